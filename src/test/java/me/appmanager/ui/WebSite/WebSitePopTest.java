package me.appmanager.ui.WebSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.appmanager.ui.R;
import me.appmanager.ui.Soft;

@RunWith(RobolectricTestRunner.class)
public class WebSitePopTest {

	@Test
	public void launcherEntryShowsSitesOfFirstCategoryOnScreenAndOpensThem() throws Exception {
		// 启动器里的第二个入口"酷站推荐"; 程序的启动Intent仍打开主界面
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		assertEquals(Soft.class.getName(), pm.getLaunchIntentForPackage(pkg).getComponent().getClassName());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		ResolveInfo entry = pm.queryIntentActivities(main, 0).get(1);
		assertEquals("酷站推荐", entry.loadLabel(pm).toString());
		main.setClassName(pkg, entry.activityInfo.name);
		WebSitePop pop = Robolectric.buildActivity(WebSitePop.class, main).setup().visible().get();
		RelativeLayout sites = (RelativeLayout) pop.findViewById(R.id.website_rl);
		long end = System.currentTimeMillis() + 10000;
		while (sites.getChildCount() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(8, sites.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < sites.getChildCount(); i++) { // 按钮都在屏幕内
			assertTrue(sites.getChildAt(i).getLeft() >= 0 && sites.getChildAt(i).getRight() <= sites.getWidth());
		}
		Button first = (Button) sites.getChildAt(0);
		assertEquals("百度", first.getText().toString());
		first.performClick();
		Intent intent = shadowOf(pop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.baidu.com/", intent.getDataString());

		pop.findViewById(R.id.soft_hide).performClick();
		assertTrue(pop.isFinishing());
		WebSitePop back = Robolectric.buildActivity(WebSitePop.class).setup().get();
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
	}
}
