/*
 * Finds APK archives under external storage, compares each one with the installed version of its
 * package, and offers install, launch, trust, shortcut and delete actions for it. The static
 * apkList is shared by every instance of this activity and so outlives a single activity. When the
 * list is empty, onCreate calls startScan, which clears the list and opens a ProgressDialog with
 * scanListener. The static scanStorage gives classes in this package a way to run the private,
 * recursive scanDirectory, which calls parseApk for each matching file and appends the result. A
 * tap on a list item opens either an action menu or a detail dialog, and the listeners created
 * there call back into onActionSelected or the delete confirmations.
 */
package me.appmanager.ui.Install;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import General.System.AlertHelper;
import General.System.AppLauncher;
import General.System.ProcessManager;
import General.System.StorageUtil;
import General.System.LoadListener;
import General.System.ProgressDialog;
import me.appmanager.ui.ActionListener;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.ToolbarListener;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.R;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftMenuController;
import me.appmanager.ui.adapter.MainMenuAdapter;
import me.appmanager.ui.db.AppDataStore;

public class Install extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener{

	/**
	 * Set to this in onCreate and used for resources, the package manager and every dialog.
	 */
	Context context;
	ListView listView;
	/**
	 * Assigned when a scan starts; scanDirectory updates its message for each parsed package, so
	 * it must be set before scanning runs.
	 */
	General.System.ProgressDialog scanDialog;
	/**
	 * Stays null until a non-empty list is first shown; refreshSelection only notifies it once it
	 * exists.
	 */
	ApkListAdapter adapter;
	/** 存放APK对象的集合 */
	public static ArrayList<ApkItem> apkList = new ArrayList<ApkItem>();

	/**
	 * Receives the package names the user chooses to trust through action 2 on installed items.
	 */
	private AppDataStore trustStore;

	/**
	 * These callbacks are built by field initializers, so they already exist and hold this
	 * activity before onCreate runs.
	 */
	private OptionsMenuListener pageListener=new InstallCallback(this);
	private ToolbarListener buttonClickListener=new ActivityCallback(this);
	private ActionListener buttonListener=new InstallReceiver(this);
	AppItemListener itemListener=new InstallEventHandler(this);
	
	private SoftMenuController menuHelper;
	private FunctionButton functionButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		setContentView(R.layout.soft);
		
		// The same args bundle, with index 4, goes to both FunctionButton and SoftMenuController,
		// and MainMenuAdapter gets the same 4 directly.
		Bundle args = new Bundle();
		args.putInt("index", 4);
		MainMenuAdapter menuAdapter=new MainMenuAdapter(this, pageListener, 4);
		functionButton=new FunctionButton(args, this, buttonClickListener, buttonListener, menuAdapter, (byte) 0);

		menuHelper=new SoftMenuController(args, this, pageListener);
		
		listView = (ListView) findViewById(android.R.id.list);

		// 列表点击事件处理接口
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// 信任列表存储
		trustStore = new AppDataStore(context);

		// Because apkList is static, items from an earlier scan survive recreation of the
		// activity, and a new scan starts only when the list is empty.
		if (apkList.size() <= 0) {
			startScan();
		} else {
			// On a new instance adapter is still null, so this branch always wraps the existing
			// list in a fresh adapter.
			if (adapter == null) {
				itemListener.onListLoaded();
				// 创建适配器
				adapter = new ApkListAdapter(context, apkList);
				// 设置ListAdapter
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Menu items are added only once onCreate has built menuHelper.
		if (menuHelper != null) {
			SoftMenuController.addMenuItems(menu);
		}

		return true;// 页面会显示菜单,false页面不能显示菜单
	}

	/**
	 * 菜单点击事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (menuHelper != null) {
			menuHelper.handleMenuItem(item);
		}
		return super.onOptionsItemSelected(item);
	}
	 
	
	/**
	 *  解析APK包文件
	 *  @param apkPath APK包路径
	 */
	private ApkItem parseApk(String apkPath){
		// Returns null if the file is missing, if the archive cannot be parsed, or if anything
		// throws. Otherwise it returns an ApkItem holding the label, icon, size, modification
		// time, version text, permission count and install state.
		File file=new File(apkPath);
		if(!file.exists()) return null;  
		try{
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(file.getPath(),
					PackageManager.GET_PERMISSIONS);
			if(info == null) return null;
			ApkItem apkItem=new ApkItem();
			ApplicationInfo appInfo = info.applicationInfo;
			apkItem.label=ProcessManager.getApkLabel(pm, appInfo,
					context, file.getPath());// 程序名称
			apkItem.packageName=appInfo.packageName;
			apkItem.filePath=file.getPath();
			apkItem.icon=ProcessManager.getApkIcon(pm, appInfo,
					context, file.getPath());// 应用程序图标
			apkItem.size=file.length();// 安装包大小
			apkItem.lastModified=file.lastModified();
			apkItem.version="Version："+info.versionName; 
			String[] permissions = info.requestedPermissions;
			// When the manifest requests no permissions, permissionCount is left unchanged.
			if (permissions != null) {
				apkItem.permissionCount=permissions.length;
			}
			PackageInfo pi = null;
			try{
				// The flag 0 only asks whether the package is installed. NameNotFoundException
				// leaves pi null, which gives state 1.
				pi = pm.getPackageInfo(appInfo.packageName, 0);
			} catch (PackageManager.NameNotFoundException e){
				e.printStackTrace();// 如果程序没有安装,异常
			}
			if (pi == null) {
				apkItem.state=1;// 未安装
			} else {
				String sysVerName=pi.versionName;// 已安装版本名
				int sysVerCode=pi.versionCode;// 已安装版本号
				String apkVerName=info.versionName;// APK包版本名
				int apkVerCode=info.versionCode;// APK包版本号
				// Equal version names take precedence over codes: installed "1.0" with code 5 and
				// an APK "1.0" with code 7 still give state 2.
				if(sysVerName != null && sysVerName.equals(apkVerName)){
					apkItem.state=2;// 2:已安装(APK版本与已安装版同)
				} else if(sysVerCode<=apkVerCode){
					apkItem.state=0;// 0:安装包版本不低于已安装版本
				} else {
					apkItem.state=3;// 3:安装包版本低于已安装版本
				}
			}
			return apkItem;
		} catch (Exception e) {
			// 无法解析的安装包被跳过
		}
		return null;
		
	}
	
	/**
	 * 扫描制定目录下的所有APK安装包
	 * @param dir 制定目录
	 */
	private void scanDirectory(File dir, String extension[]){
		// listFiles returns null for non-directories and for unreadable paths; such an entry adds
		// nothing.
		File file_list[] = dir.listFiles();
		if (file_list == null){
			return;
		}
		for (int i = 0; i < file_list.length; i++){
			File file;
			try{
				file = file_list[i];
				if (file == null){
					continue;
				}
				// The scan recurses as soon as it meets a subdirectory, so that subdirectory's
				// APKs are added before those of later siblings.
				if (file.isDirectory()){
					scanDirectory(file, extension);
					continue;
				}
			} catch (Exception e){
				e.printStackTrace();
				continue;
			}
			try{
				String fileName = file.getName();
				for (int j = 0; j < extension.length; j++){
					// The extension may appear anywhere in the name, so "x.apk.bak" also matches.
					// The break stops a file whose name contains both extensions from being parsed
					// twice.
					if (fileName.indexOf(extension[j]) != -1){
						ApkItem temp = parseApk(file.getPath());
						if (temp != null){
							apkList.add(temp);
							// The item is added before the message update; any exception from here
							// on is swallowed so that one bad file does not stop the scan.
							scanDialog.setMessage("扫描：" + temp.label);
						}
						break; 
					}
				}
			} catch (Exception e){
			}
		}
	}
	
    /** 
     * 点击列表项事件
     */ 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only state 2 (the installed version name matches) gets the action menu; every other
		// state gets a detail dialog with install and delete buttons.
		if (apkList.get(position).state == 2) {
			Resources res = context.getResources();
			String items[] = res.getStringArray(R.array.Soft_install_menu);
			if (apkList.get(position).state == 2) {
				items = res.getStringArray(R.array.Soft_unstall_menu);
			}
			ApkMenuListener listener=new ApkMenuListener(this, position);
			AlertHelper.showMenu(context,
					apkList.get(position).icon,
					apkList.get(position).label, items,
					listener);
		} else {
			// 安装包
			Drawable icon=apkList.get(position).icon;
			String title=apkList.get(position).label;
			// Builds HTML for Html.fromHtml with the package name, the version line and the
			// requested permission count in a highlighted font.
			String msg = "包名："+apkList.get(position).packageName + "<br>" + apkList.get(position).version
					+ "<br>共开通<font color='#00c7ff'><big>"
					+ apkList.get(position).permissionCount + "</big></font>个权限　　　　　";
			// 广播接收器数量
			PackageInfo archive = context.getPackageManager()
					.getPackageArchiveInfo(apkList.get(position).filePath,
							PackageManager.GET_RECEIVERS);
			// The archive is parsed a second time with GET_RECEIVERS. If parsing fails or no
			// receivers are declared, the receiver line is left out.
			ActivityInfo receivers[] = archive != null ? archive.receivers : null;
			Spanned extraInfo;
			InstallButtonListener listener2=new InstallButtonListener(this, position);
			ConfirmListener listener3=new ConfirmListener(this, position);
			String button3="删除";
			String button2="安装";
			String button1="关闭";
			if (receivers != null) {
				String html = msg + "<br>共激活<font color='#00c7ff'><big>"
						+ receivers.length
						+ "</big></font>个自启动服务（例如：开机、短信、来去电等自启动）";
				extraInfo = Html.fromHtml(html);
				
				// Buttons are install, delete and close, in that order; close has no listener and
				// only dismisses the dialog.
				AlertHelper.showDetail(context, icon, title, extraInfo, button2, listener2,button3,listener3,button1);
			}
			else{
				
				extraInfo = Html.fromHtml(msg);
				
				AlertHelper.showDetail(context, icon, title, extraInfo, button2, listener2,button3,listener3,button1);
			}
		}
	}
	
	/**
	 * True until a scan starts; only resetScanFlag sets it back.
	 */
	boolean scanPending=true;
    /** 
     * 长按列表项事件
     */ 
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press behaves exactly like a tap. Returning true consumes the event, so no
		// ordinary click follows it.
		this.onItemClick(parent, view, position, id);
		return true;
	}
	
	/** 删除APK包文件 */
	private void confirmDelete(String file,int position){
		// The file is deleted only after the user confirms; DeleteOneListener carries both the
		// path and the list position.
		DeleteOneListener listener1=new DeleteOneListener(this, file, position);
		AlertHelper.showConfirm(context, "删除APK包文件",
				"是否删除APK包文件", listener1);
	}
	
	private boolean enabled=true;
	protected final void onActionSelected(int action,int position) {
		// An action number means different things depending on state. For state 2: 0 launch, 1 app
		// info, 2 trust, 3 delete the file, 4 shortcut. For any other state: 0 install, 1 delete
		// the file. Any other number does nothing.
		String packageName=apkList.get(position).packageName;
		if(apkList.get(position).state==2){
			switch (action) {
			default:
				break;
			/** 启动程序 */
			case 0:
				AppLauncher.launch(context, packageName);
				break;
			/** 程序信息 */
			case 1:
				Soft.openAppInfo(this, packageName, false);
				break;
			/** 信任程序 */
			case 2:
				// Passes the package to the trust store and then always shows the success toast.
				trustStore.ensureEntry(packageName);
				Toast.makeText(context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
				break;
			/** 删除安装包 */
			case 3:
				confirmDelete(apkList.get(position).filePath,position);
				break;
			/** 创建快捷 */
			case 4:
				AppLauncher.createShortcut(context, packageName);
				break;
			}
		} else{
			switch (action) {
			default:
				break;
			/** 安装程序 */
			case 0:
				AppLauncher.installApk(context,
						apkList.get(position).filePath);
				break;
			/** 删除文件 */
			case 1:
				confirmDelete(apkList.get(position).filePath,position);
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Each lifecycle hook below forwards to functionButton before calling the superclass, and
		// skips that step if onCreate never built it.
		if (functionButton != null) {
			functionButton.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		if (menuHelper != null) {
			menuHelper.updateMenuVisibility(menu);
		}

		return true;
	}

	@Override
	public void onPause() {
		if (functionButton != null) {
			functionButton.pause();
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		if (functionButton != null) {
			functionButton.refresh();
		}
		super.onRestart();
	}
	
	
	/** 刷新安装包数量标题 */
	public final void showTabCount(int count){
		String installText=context.getString(R.string.tab_install);
		functionButton.setNumberTitle(installText+"："+count);
	}
	
	/** 刷新Checkbox */
	public final void refreshSelection(){
		// Show modes 0 to 3 enable every item and any other mode disables them all; the adapter is
		// notified only if it already exists.
		int showMode=functionButton.getShowMode();
		for(int i=0;i<apkList.size();i++){
			apkList.get(i).enabled=false;
			switch(showMode){
			default:
				break;
			case 0:
			case 1:
			case 2:
			case 3:
				apkList.get(i).enabled=true;
				break;
			}
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/** 批量删除APK包文件 */
	public final void confirmBatchDelete(){
		// Batch deletion waits for this confirmation, and DeleteAllListener receives only this
		// activity.
		DeleteAllListener listener=new DeleteAllListener(this);
		
		AlertHelper.showConfirm(context, "批量删除APK包文件",
				"是否删除所选的APK包", listener);
	}
	
	/** 恢复扫描标志 */
	static void resetScanFlag(Install install) {
		install.scanPending = true;
	}

	/** 扫描外部存储中的APK安装包 */
	static void scanStorage(Install install) {
		install.scanDirectory(Environment.getExternalStorageDirectory(), new String[] { ".apk", ".APK" });
	}
	
	/** 开启APK扫描 */
	public final void startScan(){
		// Does nothing if external storage is not ready or if a scan has started since the last
		// resetScanFlag; otherwise it empties the shared list before the new scan begins.
		if(StorageUtil.isExternalStorageReady()){
			if(scanPending){
				scanPending=false;
				apkList.clear();
				// 扫描安装包
				scanDialog = new ProgressDialog(context, "APK安装包扫描", "正在扫描APK安装包...",
						scanListener);
			}
		}
	}
	/**
	 * The field initializer runs at construction, so scanListener is already set before onCreate
	 * can reach startScan.
	 */
	private LoadListener scanListener = new ScanTask(this);
	
	}
