package me.appmanager.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动程序(不是测试, surefire默认不运行): 启动替身服务器, 像桌面那样打开启动器界面,
 * 打印屏幕上的文字并把界面截图到 target/start.png; -Dclick=N 再点主菜单第N项, 对打开的界面做同样的事.
 * -Dlauncher=类名 打开启动器里的其他入口.
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dclick=N] [-Dlauncher=类名]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ads.AdServer adServer = SoftTest.startStandIns(app);
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			String entry = System.getProperty("launcher");
			if (entry != null && entry.length() > 0) {
				launch.setClassName(app, entry); // 启动器里的其他入口, 如酷站推荐 me.appmanager.ui.WebSite.WebSitePop
			}
			Activity soft = show(launch, "start");
			String click = System.getProperty("click");
			if (click != null && click.length() > 0) {
				ListView list = (ListView) soft.findViewById(android.R.id.list);
				int n = Integer.parseInt(click);
				list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
				show(shadowOf(soft).getNextStartedActivity(), "start-" + n);
			}
		} finally {
			adServer.stop();
		}
	}

	/** 按intent启动界面, 等后台的回复, 打印文字, 写截图 */
	private static Activity show(Intent intent, String name) throws Exception {
		System.out.println("== " + intent.getComponent().getClassName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		List<Dialog> before = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root, "");
		Bitmap image = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		root.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (before.contains(dialog) || !dialog.isShowing()) {
				continue;
			}
			View top = dialog.getWindow().getDecorView();
			System.out.println("-- dialog");
			printTexts(top, "");
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate((image.getWidth() - top.getWidth()) / 2, (image.getHeight() - top.getHeight()) / 2);
			top.draw(canvas);
			canvas.restore();
		}
		File png = new File("target/" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getPath());
		return activity;
	}

	/** 可见的文字; 列表按适配器打印每一行 */
	private static void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE || (view.isAttachedToWindow() && view.getHeight() == 0)) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				printTexts(adapter.getView(i, null, (ViewGroup) view), indent + "  [" + i + "] ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
