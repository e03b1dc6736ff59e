package me.peltevel.uasiu.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

	private Intent last(Application app, String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	@Test
	public void countsTrafficEveryThreeSecondsAndForwardsBattery() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String pkg = app.getPackageName();
		ShadowTrafficStats.setMobileRxBytes(1000);
		ShadowTrafficStats.setTotalRxBytes(5000);
		ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		Thread.sleep(500);
		ShadowTrafficStats.setMobileRxBytes(4000);
		ShadowTrafficStats.setTotalRxBytes(9000);
		Thread.sleep(3000);

		Intent today = last(app, pkg + ".Discharge.ToDay");
		assertEquals(1000, today.getIntExtra("gprs_run", -1));
		assertEquals(3000L, today.getLongExtra("gprs_today", -1));
		assertEquals(1000L, today.getLongExtra("wifi_today", -1));
		assertEquals(3000L, last(app, pkg + ".Discharge.Month").getLongExtra("gprs_month", -1));

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
		ShadowLooper.idleMainLooper();
		assertEquals(40, last(app, pkg + ".Battery.Change").getIntExtra("level", -1));
		service.destroy();
	}
}
