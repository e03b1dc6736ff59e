package me.appmanager.ui.WebSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.appmanager.ui.R;

@RunWith(RobolectricTestRunner.class)
public class WebSitePopTest {

	@Test
	public void showsSitesOfFirstCategoryAndOpensThem() throws Exception {
		WebSitePop pop = Robolectric.buildActivity(WebSitePop.class, new Intent()).setup().get();
		RelativeLayout sites = (RelativeLayout) pop.findViewById(R.id.website_rl);
		long end = System.currentTimeMillis() + 10000;
		while (sites.getChildCount() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(8, sites.getChildCount());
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
