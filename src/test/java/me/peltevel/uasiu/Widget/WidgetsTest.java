package me.peltevel.uasiu.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.SoftDao;
import General.download.DownloadItem;
import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private String text(int widget, int id) {
		return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
	}

	// 系统的定时刷新
	private void redraw(int widget) {
		widgets.getAppWidgetProviderFor(widget).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widget }));
	}

	private int indicator(int widget, int id) {
		return shadowOf(((ImageView) widgets.getViewFor(widget).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private Intent last(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	@Test
	public void coreServiceCountsTrafficEveryThreeSecondsAndForwardsBattery() throws Exception {
		String pkg = app.getPackageName();
		ShadowTrafficStats.setMobileRxBytes(1000);
		ShadowTrafficStats.setTotalRxBytes(5000);
		ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		for (int i = 0; i < 100 && last(pkg + ".Discharge.ToDay") == null; i++) {
			Thread.sleep(50);
		}
		ShadowTrafficStats.setMobileRxBytes(4000);
		ShadowTrafficStats.setTotalRxBytes(9000);
		for (int i = 0; i < 100 && last(pkg + ".Discharge.ToDay").getLongExtra("gprs_today", 0) == 0; i++) {
			Thread.sleep(50);
		}
		Intent today = last(pkg + ".Discharge.ToDay");
		assertEquals(1000, today.getIntExtra("gprs_run", -1));
		assertEquals(3000L, today.getLongExtra("gprs_today", -1));
		assertEquals(1000L, today.getLongExtra("wifi_today", -1));
		assertEquals(3000L, last(pkg + ".Discharge.Month").getLongExtra("gprs_month", -1));

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
		ShadowLooper.idleMainLooper();
		assertEquals(40, last(pkg + ".Battery.Change").getIntExtra("level", -1));
		service.destroy();
	}

	@Test
	public void appWidgetCountsAppsAndUpdatesAndOpensUpdateTab() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		info.applicationInfo = new ApplicationInfo();
		shadowOf(app.getPackageManager()).installPackage(info);
		DownloadItem update = new DownloadItem();
		update.packageName = "com.example.game";
		update.itemType = 1;
		new SoftDao(app).saveSoftList(new ArrayList<DownloadItem>(Collections.singletonList(update)));

		int widget = widgets.createWidget(AppWidget.class, R.layout.appwidget_app);
		assertEquals("2", text(widget, R.id.appwidget_app));
		assertEquals("1", text(widget, R.id.appwidget_app_up));
		widgets.getViewFor(widget).findViewById(R.id.appwidget_task_btn).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AppManager.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("update", false));
	}

	@Test
	public void batteryWidgetSwitchesAndShowsState() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		int widget = widgets.createWidget(BatteryWidget.class, R.layout.appwidget_battery);
		assertEquals(R.drawable.appwidget_settings_ind_off_l, indicator(widget, R.id.ind_wifi));

		widgets.getViewFor(widget).findViewById(R.id.btn_wifi).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(wifi.isWifiEnabled());
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDataEnabled(true);
		widgets.getViewFor(widget).findViewById(R.id.btn_gprs).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(phone.isDataEnabled());
		widgets.getViewFor(widget).findViewById(R.id.btn_bluetooth).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		widgets.getViewFor(widget).findViewById(R.id.btn_battery).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
		widgets.getViewFor(widget).findViewById(R.id.btn_gps).performClick();
		ShadowLooper.idleMainLooper();
		ArrayList<Intent> sent = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
		assertEquals(BatteryWidget.settingsComponent, sent.get(sent.size() - 1).getComponent());
		app.sendBroadcast(new Intent(app.getPackageName() + ".Battery.Change").putExtra("level", 80).putExtra("scale", 100));
		ShadowLooper.idleMainLooper();

		redraw(widget);
		assertEquals(R.drawable.appwidget_settings_ind_on_l, indicator(widget, R.id.ind_wifi));
		assertEquals(R.drawable.appwidget_settings_ind_on_r, indicator(widget, R.id.ind_bluetooth));
		assertEquals(R.drawable.appwidget_settings_ind_on_c, indicator(widget, R.id.ind_battery));
	}

	@Test
	public void dischargeWidgetShowsMonthAgainstLimitAndSendsQuery() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_2g3g), "10").commit();
		app.getSharedPreferences("Discharge", Context.MODE_PRIVATE).edit().putLong("gprs_month", 9L * 1048576).commit();
		int widget = widgets.createWidget(DischargeWidget.class, R.layout.appwidget_task);
		assertEquals("9.0M", text(widget, R.id.appwidget_task_info));
		assertEquals(app.getResources().getColor(R.color.widget_task_h_color),
				((TextView) widgets.getViewFor(widget).findViewById(R.id.appwidget_task_info)).getCurrentTextColor());
		// 流量统计的本月流量广播
		app.sendBroadcast(new Intent(app.getPackageName() + ".Discharge.Month").putExtra("gprs_month", 6L * 1048576));
		ShadowLooper.idleMainLooper();
		assertEquals(60, DischargeWidget.state.percent);

		widgets.getViewFor(widget).findViewById(R.id.appwidget_task_btn).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		Activity send = Robolectric.buildActivity(DischargeSend.class, opened).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals("10086", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("CXLL", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertTrue(send.isFinishing());
	}

	@Test
	public void powerWidgetShowsBootTimeAndWipesRecords() throws Exception {
		app.getSharedPreferences("Soft_1", Context.MODE_PRIVATE).edit().putLong("start_time", 42L).commit();
		int widget = widgets.createWidget(PowerWidget.class, R.layout.appwidget_task);
		assertEquals("42s", text(widget, R.id.appwidget_task_info));

		widgets.getViewFor(widget).findViewById(R.id.appwidget_task_btn).performClick();
		Activity del = Robolectric.buildActivity(PowerDel.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		for (int i = 0; i < 50 && !del.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(del.isFinishing());
		assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().contains(CallLog.Calls.CONTENT_URI));
		assertFalse(shadowOf(app.getContentResolver()).getDeletedUris().contains(android.provider.Telephony.Sms.CONTENT_URI));
	}
}
