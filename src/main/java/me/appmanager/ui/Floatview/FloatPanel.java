package me.appmanager.ui.Floatview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.ProcessManager;
import General.System.SizeFormatter;
import me.appmanager.ui.AppManager.ManagedItem;
import me.appmanager.ui.R;

/**
 * 任务浮动窗口: 桌面上的任务按钮(本视图), 点击滑出面板(panelView: 内存、一键清理、正在运行的程序)
 */
public final class FloatPanel extends ImageView {

	ArrayList<ManagedItem> apps = new ArrayList<ManagedItem>();
	// 一键清理结束的程序数, 再按一次收起面板
	int clearCount;
	Context context;
	AppListAdapter adapter;
	// 按钮的位置, 面板在按钮左边随之滑动
	WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams();
	Handler handler = new PanelHandler(this);
	// 2 展开
	int state;
	// 按下按钮的时刻: 展开时按住600毫秒关闭任务浮窗
	long downTime;
	WindowManager windowManager;
	View panelView;
	boolean released;
	private boolean hidden = true;
	private PanelViews views = new PanelViews(this);

	public FloatPanel(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		setImageResource(R.drawable.float_panel_button);
		setOnClickListener(new PanelClickListener(this));
		panelView = LayoutInflater.from(context).inflate(R.layout.float_panel, null);
		views.progress = (ProgressBar) panelView.findViewById(R.id.float_panel_memory);
		views.statusText = (TextView) panelView.findViewById(R.id.float_panel_status);
		views.sizeText = (TextView) panelView.findViewById(R.id.float_panel_size);
		views.clearButton = (Button) panelView.findViewById(R.id.float_panel_clear);
		views.clearButton.setOnClickListener(new ClearAllListener(this));
		views.grid = (GridView) panelView.findViewById(R.id.float_panel_grid);
		adapter = new AppListAdapter(context, this);
		views.grid.setAdapter(adapter);

		Resources res = context.getResources();
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = res.getDimensionPixelSize(R.dimen.float_panel_button_size);
		layoutParams.height = layoutParams.width;
		layoutParams.y = res.getDisplayMetrics().heightPixels / 3;
		panelParams.copyFrom(layoutParams);
		panelParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		panelParams.width = res.getDisplayMetrics().widthPixels - layoutParams.width;
		panelParams.height = res.getDimensionPixelSize(R.dimen.float_panel_height);
		setVisibility(INVISIBLE);
		panelView.setVisibility(INVISIBLE);
		windowManager.addView(panelView, panelParams);
		windowManager.addView(this, layoutParams);
		updateLayout();
		refreshMemory();
	}

	/**
	 * 内存与程序数
	 */
	final void updateInfo() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		if (memory.totalMem > 0) {
			views.progress.setProgress((int) ((memory.totalMem - memory.availMem) * 100 / memory.totalMem));
		}
		views.sizeText.setText("可用内存" + SizeFormatter.formatSize(memory.availMem) + "/"
				+ SizeFormatter.formatSize(memory.totalMem));
		views.statusText.setText(apps.size() + "个程序正在运行");
	}

	/**
	 * 重新读取正在运行的用户程序与内存
	 */
	final void refreshMemory() {
		PackageManager pm = context.getPackageManager();
		apps.clear();
		for (String packageName : ProcessManager.getRunningPackages(context)) {
			if (packageName.equals(context.getPackageName())) {
				continue;
			}
			try {
				ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}
				ManagedItem item = new ManagedItem();
				item.packageName = packageName;
				item.label = pm.getApplicationLabel(info).toString();
				item.icon = pm.getApplicationIcon(info);
				apps.add(item);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		clearCount = 0;
		adapter.notifyDataSetChanged();
		updateInfo();
	}

	final void togglePanel() {
		if (state == 2) {
			state = 0;
			new ShrinkThread(this).start();
		} else {
			state = 2;
			refreshMemory();
			new ExpandThread(this, panelParams.width + layoutParams.width, layoutParams.width).start();
		}
	}

	/**
	 * 按钮与面板的位置: 面板的右边贴着按钮
	 */
	final void updateLayout() {
		panelParams.x = layoutParams.x - panelParams.width;
		panelView.setVisibility(hidden || layoutParams.x <= 0 ? INVISIBLE : VISIBLE);
		windowManager.updateViewLayout(this, layoutParams);
		windowManager.updateViewLayout(panelView, panelParams);
	}

	/**
	 * 只在桌面上显示
	 */
	final void setHidden(boolean hide) {
		hidden = hide;
		setVisibility(hide ? INVISIBLE : VISIBLE);
		panelView.setVisibility(hide || layoutParams.x <= 0 ? INVISIBLE : VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
			new IdleWatchThread(this).start();
		} else if (event.getAction() != MotionEvent.ACTION_MOVE) {
			downTime = 0;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 按钮仍被按住: 满600毫秒时通知关闭任务浮窗
	 */
	final boolean isIdle() {
		if (System.currentTimeMillis() - downTime < 600L) {
			return true;
		}
		handler.sendEmptyMessage(2);
		return false;
	}

	final void release() {
		released = true;
		state = 0;
		apps.clear();
	}
}
