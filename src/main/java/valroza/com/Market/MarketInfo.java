/*
 * Shows the detail page of a single app and drives its download, pause, install, launch, uninstall
 * and share actions. createIntent packs an ApkInfo into extras, and onCreate reads them back into
 * apkInfo. onCreate then binds the views, registers an ApplicationInfoReceiver and starts an
 * AppDetail loader whose message reaches InfoUpdateHandler. The integer state in apkInfo decides,
 * through updateActionButton, updateButtonLayout and updateProgressLayout, the main button's label
 * and whether the button row and progress area are visible. The receiver and handler change that
 * state and call these methods again.
 */
package valroza.com.Market;

import General.System.AppLauncher;
import General.System.LayoutParamsFactory;
import General.System.Logger;
import General.System.SizeFormatter;
import General.download.ApkInfo;
import General.download.DownloadItem;
import General.download.Downloader;
import General.image.IconLoader;
import General.image.ImageSetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import me.appmanager.ui.R;

import app.Market.DownLoad.DownloadRegistry;
import app.Market.DownLoad.DownloadTask;
import valroza.com.Market.apps.AppDetail;

public class MarketInfo extends Activity implements View.OnClickListener {
	
	/**
	 * 软件信息
	 */
	DownloadItem apkInfo = new DownloadItem();	//软件
	
	/**
	 * Download for this app: taken from DownloadRegistry when one is already running, or from
	 * DownloadTask.obtain when the user starts or pauses one. The install case reads its file
	 * path.
	 */
	private DownloadTask downloadTask;
	
	/**
	 * UI控件
	 */
	private LinearLayout progressLayout;	//下载进度信息layout
	private TextView progressInfoView;		//下载进度信息
	private TextView progressNumView;		//下载百分比数据
	private ProgressBar progressBar;		//进度条
	
	private LinearLayout infoLayout;        //应用信息layout
	/**
	 * Package-private views like this one are filled or hidden by InfoUpdateHandler.
	 */
	LinearLayout infoSectionLayout;
	LinearLayout featuresLayout;
	private ImageView iconView ;	         //icon
	private TextView nameView;	             //软件名称
	private TextView versionView;            //版本
	private TextView sizeView;				 //文件大小
	TextView infoView;			             //软件信息
	RatingBar ratingBar;                     //软件评价分数
    TextView featuresView;			         //新特性
	
    TextView permissionNumView;             //权限信息数量
    LinearLayout permissionLayout;  //存放权限信息的layout
    
    private Button updateButton;	         //载入软件按钮 or 更新 按钮
    private LinearLayout buttonLayout;		 //button父layout
    private Button runButton;		         //启动软件按钮
    private Button uninstallButton;	         //卸载按钮

    /**
     *  其他信息
     */
	AppDetail infoLoader;

    /**
     * Set to this in onCreate; used for resources, the receiver filter and the AppLauncher calls.
     */
    Context context;
    
	/**
	 * 广播接收者
	 */
	private ApplicationInfoReceiver appReceiver = null;	 
	
	/**
	 * 处理器
	 */
	private Handler updateHandler = new InfoUpdateHandler(this);
	/**
	 * Target of the progress messages that ApplicationInfoReceiver sends while a download runs.
	 */
	Handler progressHandler = new ProgressHandler(this);	
	
	/**
	 * The extra keys written here are the ones onCreate reads back. No icon drawable is passed;
	 * onCreate reloads it from disk by URL. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
	 * existing instance of this screen in the task.
	 */
	public static Intent createIntent(Context context,ApkInfo appInfo) {
		Intent i = new Intent();
		i.setClass(context, MarketInfo.class);	
		Bundle bundle = new Bundle();
		bundle.putInt("APK_INFO_ID", appInfo.id);
		bundle.putInt("APK_INFO_ITEM_TYPE", appInfo.state);
		bundle.putString("APK_INFO_ITEM_NAME", appInfo.name);
		bundle.putString("APK_INFO_ITEM_PACKNAME", appInfo.packageName);
		bundle.putString("APK_INFO_ITEM_VERSION", appInfo.versionName);
		bundle.putInt("APK_INFO_ITEM_VERSION_CODE", appInfo.versionCode);
		bundle.putLong("APK_INFO_ITEM_SIZE", appInfo.size);
		bundle.putString("APK_INFO_ITEM_ICONURL", appInfo.iconUrl);
		bundle.putString("APK_INFO_ITEM_URL", appInfo.url);
		bundle.putString("APK_INFO_ITEM_SDCARDPATH", appInfo.sdcardPath);
		bundle.putString("APK_INFO_SOFT_TYPE", appInfo.type);
		i.putExtras(bundle);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}
	
	public static void startInfo(Context context,ApkInfo appInfo) {
		context.startActivity(createIntent(context,appInfo));
	}
	
	/**
	 * 更新操作按钮信息
	 */
	public final void updateActionButton(DownloadItem appInfo) {
		
		// The button is enabled for every state; a state outside the switch keeps its previous
		// text and background.
		this.updateButton.setEnabled(true);

		switch(appInfo.state)
		{
			case 0:			
				this.updateButton.setBackgroundResource(R.xml.market_update_btn);	//更新背景
				this.updateButton.setText("　更新　");
				break;				
			case 10:
				this.updateButton.setBackgroundResource(R.xml.market_download_btn);	//下载背景
				this.updateButton.setText("　下载　");				
				break;
			case 20:
				this.updateButton.setBackgroundResource(R.xml.market_stop_btn);		//暂停背景
				this.updateButton.setText("暂停下载");				
				break;	
				
			case 40:			
				this.updateButton.setBackgroundResource(R.xml.market_install_btn);	//安装背景
				this.updateButton.setText("　安装　");				
				break;
			case 30:
				this.updateButton.setBackgroundResource(R.xml.market_update_btn); 	//更新背景
				this.updateButton.setText("恢复下载");				
				break;
			case 50:
				this.updateButton.setBackgroundResource(R.xml.market_download_btn); 
				this.updateButton.setText("与好友分享");
				break;
			default:				
				
				break;
		}
		
		// Setting a background resource can replace a view's padding with the drawable's own, so
		// top and bottom padding is reapplied after the switch.
		this.updateButton.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.market_info_btn_top), 0, context.getResources().getDimensionPixelOffset(R.dimen.market_info_btn_bottom));
	}
	
	/**
	 * 更新下载进度信息
	 * @param downSize
	 * @param progress
	 */
	public final void updateProgress(String downSize,int progress){
		// Progress 25 shows 25% and fills 25 of the bar's maximum of 100 set in
		// updateProgressLayout, next to the downloaded and total sizes.
		this.progressInfoView.setText(downSize+"/"+SizeFormatter.formatSize(apkInfo.size));
		this.progressNumView.setText(progress+"%");
		this.progressBar.setProgress(1 * progress);
	}
		
	/**
	 * 绑定数据
	 * @param appInfo
	 */
	public final void bindInfo(DownloadItem appInfo) {
		
		// A drawable loaded in onCreate wins. Otherwise the icon is fetched by URL through
		// iconLoader; with neither, the view keeps its current background.
		if (appInfo.icon != null) {
			this.iconView.setBackgroundDrawable(appInfo.icon);
		}
		else if (appInfo.iconUrl != null && appInfo.iconUrl.length() > 0) {
			ImageSetter.setImage(iconLoader,appInfo.iconUrl, iconView);
		}
		
        nameView.setText(appInfo.name);
        versionView.setText(appInfo.versionName);
        sizeView.setText(SizeFormatter.formatSize(appInfo.size));	//分别在各个位置设置数据
	}
	
	/**
	 * 更新button父layout
	 * @param appInfo
	 */
	public final void updateButtonLayout(DownloadItem appInfo) {
		// States 0 and 50 show the row stretched with weight 1 below a top margin. States 10, 20,
		// 30 and 40 hide it. Any other state leaves its params unchanged.
		switch (appInfo.state) {
		case 50:
		case 0:
				LinearLayout.LayoutParams params = LayoutParamsFactory.matchParentParams();
				params.weight = 1;
				params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.market_info_bottom_part), 0, 0);
				this.buttonLayout.setLayoutParams(params);
				break;
		case 40:	
		case 10:
		case 20:
		case 30:	
			this.buttonLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
			break;
		default:				
			
			break;
		}
	}
	
	/**
	 * 更新下载进度layout
	 * @param appInfo
	 */
	public final void updateProgressLayout(DownloadItem appInfo) {
		// Only state 20 shows the progress area, reset to 0 of 100 with 0KB, after looking up a
		// running task if none is held. The other listed states hide it.
		switch (appInfo.state) {
		case 40:
		case 0:
		case 10:	
		case 30:	
		case 50:
			this.progressLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
			break;
		case 20:
			if(this.downloadTask==null)this.downloadTask = DownloadRegistry.find(appInfo);
			this.progressLayout.setLayoutParams(LayoutParamsFactory.matchParentParams());
			this.progressBar.setMax(100);
			this.progressBar.setProgress(0);
			this.updateProgress("0KB", 0);
			break;
		default:				
			
			break;
		}
	}
	

	/**
	 *进行按纽事件（apk下载、安装，运行，卸载等等）
	 */
	@Override
	public void onClick(View v) {
		/**
		 * 更新、下载、安装、运行、卸载
		 */
		if(v==this.updateButton){
			// Acts on the current apkInfo, so state changes made by the receiver decide what a tap
			// does.
			DownloadItem item = this.apkInfo;			
			Logger.log(getClass(),"marketbase.item_type:"+item.state);
			switch (item.state) {			
			// States 0, 10 and 30 all start or resume through DownloadTask.obtain, keeping the
			// task for a later pause or install.
			case 0:
			case 10:
			case 30:	

				//启动下载操作
				this.downloadTask = DownloadTask.obtain(context, item);
				break;
		
			case 20:
				//暂停下载操作
				Logger.log(getClass(),"MarketBase.item_type_downrun");
				// Obtains the task first so the pause works even when the screen holds no
				// reference yet, then cancels it.
				this.downloadTask = DownloadTask.obtain(context, item);
				this.downloadTask.cancel();
				break;	
			// The install path is resolved in order: a path already on the item, then the running
			// download's file path, then the path Downloader derives from the URL.
			case 40:					
				//安装APK
				if(item.sdcardPath==null&&downloadTask!=null&&downloadTask.download!=null)	  item.sdcardPath = downloadTask.download.getFilePath();
				else if(item.sdcardPath==null) {
					item.sdcardPath = Downloader.getDownloadPath(item.url);
				}			
				AppLauncher.installApk(context, item.sdcardPath); 			
				break;
			// Sharing needs loaded details for the share text and a non-empty URL; otherwise the
			// tap does nothing. The invite button below behaves the same.
			case 50:		
				if (infoLoader != null && item.url != null && item.url.length() > 0) {
					String imageUri = IconLoader.getIconPath(item.iconUrl);
					AppLauncher.share(context, item.name, infoLoader.getShareText(), imageUri, R.string.share_type);
				}
				break;	
			default:				
				
				break;
			}		
			
		} else if (v == this.runButton) {
			AppLauncher.launch(context, this.apkInfo.packageName);
			
		} else if (v == this.uninstallButton) {
			AppLauncher.uninstall(context, this.apkInfo.packageName);
			
		} else if (v == this.hideButton) {
			this.finish();
			
		} else if (v == this.inviteButton) {
			if (infoLoader != null && this.apkInfo.url != null && this.apkInfo.url.length() > 0) {
				String imageUri = IconLoader.getIconPath(this.apkInfo.iconUrl);
				AppLauncher.share(context, this.apkInfo.name, infoLoader.getShareText(), imageUri, R.string.share_type);
			}
		}
	}

	private IconLoader iconLoader; // 图片加载器
	@Override
	protected void onCreate(android.os.Bundle icicle) {
        // activity相关
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
		super.onCreate(icicle);
		context = this;
		// The title-bar request above takes effect only because it runs before this call.
		setContentView(R.layout.market_info);
		
		//注册广播
		if (appReceiver == null) {
			appReceiver = new ApplicationInfoReceiver(this);
		}
		// The filter lists the two actions ApplicationInfoReceiver checks; the registration is
		// paired with unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(context.getPackageName()+".application.change");				//应用安装卸载更新的广播
		filter.addAction("application_download");							//应用下载广播
		registerReceiver(appReceiver, filter);		
		
		if (iconLoader == null) {
			iconLoader = IconLoader.getInstance(context);
		}
		
		//获得intent传递参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing int and long extras read as 0 and missing strings as null. The icon is
			// loaded from disk by URL because the intent carries no drawable.
			apkInfo.id = bundle.getInt("APK_INFO_ID");
			Logger.log(getClass(),"marketbase.id "+apkInfo.id);
			apkInfo.state = bundle.getInt("APK_INFO_ITEM_TYPE");		
			Logger.log(getClass(),"marketbase.item_type "+apkInfo.state);
			apkInfo.name = bundle.getString("APK_INFO_ITEM_NAME");			
			apkInfo.packageName = bundle.getString("APK_INFO_ITEM_PACKNAME");	
			Logger.log(getClass(),"marketbase.packname "+apkInfo.packageName);
			apkInfo.versionName = bundle.getString("APK_INFO_ITEM_VERSION");
			apkInfo.versionCode = bundle.getInt("APK_INFO_ITEM_VERSION_CODE");
			apkInfo.size = bundle.getLong("APK_INFO_ITEM_SIZE");			
			apkInfo.iconUrl = bundle.getString("APK_INFO_ITEM_ICONURL");
			apkInfo.url = bundle.getString("APK_INFO_ITEM_URL");			
			apkInfo.icon = IconLoader.loadFromDisk(apkInfo.iconUrl);
			apkInfo.sdcardPath = bundle.getString("APK_INFO_ITEM_SDCARDPATH");
			apkInfo.type = bundle.getString("APK_INFO_SOFT_TYPE");
		}
		final String type = "info";
		if (type.equals("info")) {
			
			// Views are looked up only while progressLayout is still null, which guards the
			// binding and loader start below against running twice.
			if (this.progressLayout == null) {
				//通过id获取控件 
				this.progressLayout = (LinearLayout) this.findViewById(R.id.market_progressbar_ll);
				this.progressInfoView = (TextView)this.findViewById(R.id.market_progressbar_info);
				this.progressNumView = (TextView)this.findViewById(R.id.market_progressbar_num);
				this.progressBar = (ProgressBar)this.findViewById(R.id.market_progressbar);
				
				this.infoLayout = (LinearLayout) this.findViewById(R.id.market_info_ll);		  
				this.infoSectionLayout = (LinearLayout) this.findViewById(R.id.market_one_ll);
				
				this.featuresLayout = (LinearLayout) this.findViewById(R.id.market_there_ll);
				this.iconView = (ImageView) this.findViewById(R.id.market_icon);
				this.nameView = (TextView) this.findViewById(R.id.market_name);
				this.versionView = (TextView) this.findViewById(R.id.market_version);
				this.sizeView = (TextView) this.findViewById(R.id.market_size);		
				this.infoView = (TextView) this.findViewById(R.id.market_info);				
				this.ratingBar = (RatingBar) this.findViewById(R.id.market_rating);
				this.featuresView = (TextView) this.findViewById(R.id.market_features);
				this.permissionNumView	= (TextView) this.findViewById(R.id.market_permission_num);		
				
				this.updateButton = (Button) this.findViewById(R.id.market_btn_update);
				this.buttonLayout = (LinearLayout) this.findViewById(R.id.market_btn_ll);	
				this.runButton = (Button) this.findViewById(R.id.market_btn_run);
				this.uninstallButton = (Button) this.findViewById(R.id.market_btn_unstall);  
				
				//为按钮addListner
				this.updateButton.setOnClickListener(this);
				this.runButton.setOnClickListener(this);
				this.uninstallButton.setOnClickListener(this);
				Logger.log(getClass(),"marketbase.id "+apkInfo.id);
				// A state of 20 from the extras is kept only when DownloadRegistry still has a
				// running task. Otherwise it becomes 30, so the screen offers to resume instead of
				// showing progress.
				if(apkInfo.state==20){
					this.downloadTask = DownloadRegistry.find(apkInfo);
					if(this.downloadTask!=null)this.apkInfo.state = 20;
					else this.apkInfo.state = 30;
				}				
				this.bindInfo(apkInfo);
				this.updateButtonLayout(apkInfo);
				this.updateProgressLayout(apkInfo);
				this.updateActionButton(apkInfo);
				Logger.log(getClass(),"marketbase.id "+apkInfo.id);
				if (infoLoader == null) {
					// The loader receives updateHandler, so its message lands in
					// InfoUpdateHandler; start(true) runs only when needsDownload returns true.
					infoLoader = new AppDetail(this, updateHandler, apkInfo);
					if (infoLoader.needsDownload()) {						
						infoLoader.start(true);
					}						
				}
			}
		}
		
		// The hide and invite buttons are bound outside the block above, also only once, and share
		// the same onClick.
		if(hideButton==null){
			hideButton = (Button)findViewById(R.id.soft_hide);
			hideButton.setOnClickListener(this);
		}
		if(inviteButton==null){
			inviteButton = (Button)findViewById(R.id.soft_invite);
			inviteButton.setOnClickListener(this);
		}
	}
	
	private Button hideButton;
	private Button inviteButton;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (appReceiver != null) {
			// Releases the receiver registered in onCreate so it no longer calls into this
			// finished screen.
			unregisterReceiver(appReceiver);
		}
	}
	

}
