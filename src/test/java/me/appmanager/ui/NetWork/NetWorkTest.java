package me.appmanager.ui.NetWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import me.appmanager.ui.MyApplicationInfo;
import me.appmanager.ui.R;
import me.appmanager.ui.db.AppDataStore;
import valroza.com.Market.MarketInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {
	/** 装一个程序: 有无联网权限, 系统程序与否, 可启动 */
	static void install(String pkg, String label, boolean internet, boolean system) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.processName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		if (internet) {
			info.requestedPermissions = new String[] { "android.permission.INTERNET" };
			info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		}
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
	}

	static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** 最新对话框(列表放在custom里)的第index项 */
	static void pick(int index) {
		ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom);
		((ListView) custom.getChildAt(0)).performItemClick(null, index, index);
	}

	static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.network_name)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.network_version)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.network_traffic)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.network_run)).getText();
	}

	/** 等后台扫描建好列表 */
	static ListView scanned(NetWork net) throws InterruptedException {
		for (int i = 0; i < 500 && (net.appAdapter == null || net.scanDialog.isShowing()); i++) idle(1);
		return (ListView) net.findViewById(android.R.id.list);
	}

	/** 点列表第i行, 在弹出的菜单里选action */
	static void rowMenu(ListView list, int i, int action) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		pick(action);
	}

	@Test
	public void networkTabListsInternetAppsAndRowMenuActs() throws Exception {
		install("com.a.net", "ANet", true, false);
		install("com.b.net", "BNet", true, false);
		install("com.c.off", "COff", false, false);
		install("com.d.sys", "DSys", true, true);
		install("com.e.trust", "ETrust", true, false);
		Context app = RuntimeEnvironment.getApplication();
		new AppDataStore(app).ensureEntry("com.e.trust");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.a.net", 1, new String[] { "com.a.net" })));

		// 主菜单第5项: new Intent(context, NetWork.class)
		NetWork net = Robolectric.buildActivity(NetWork.class, new Intent(app, NetWork.class)).setup().get();
		ListView list = scanned(net);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("ANet|Version：1.0|上传：0B  下载：0B|运行中", row(list, 0));
		assertEquals("BNet|Version：1.0|上传：0B  下载：0B|未运行", row(list, 1));
		TextView title = (TextView) net.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		assertEquals("联网程序(2)", title.getText().toString());

		rowMenu(list, 0, 1); // 属性
		Intent started = shadowOf(net).getNextStartedActivity();
		assertEquals(MyApplicationInfo.class.getName(), started.getComponent().getClassName());
		assertEquals("com.a.net", started.getStringExtra("application_packname"));
		assertTrue(started.getBooleanExtra("application_open", false));
		rowMenu(list, 0, 2); // 分享: 市场页
		started = shadowOf(net).getNextStartedActivity();
		assertEquals(MarketInfo.class.getName(), started.getComponent().getClassName());
		assertEquals("com.a.net", started.getStringExtra("APK_INFO_ITEM_PACKNAME"));
		rowMenu(list, 1, 5); // 运行
		assertEquals("com.b.net.Main", shadowOf(net).getNextStartedActivity().getComponent().getClassName());
		rowMenu(list, 1, 4); // 后台打开: 启动后回到本界面
		assertEquals(NetWork.class.getName(), shadowOf(net).getNextStartedActivity().getComponent().getClassName());
		assertEquals("com.b.net.Main", shadowOf(net).getNextStartedActivity().getComponent().getClassName());
		assertTrue(row(list, 1).endsWith("运行中"));
		rowMenu(list, 0, 0); // 结束
		assertEquals("com.a.net", shadowOf(am).getBackgroundPackage());
		assertTrue(row(list, 0).endsWith("未运行"));

		// 全部选中, 终止所选程序
		net.findViewById(R.id.soft_btn_setting).performClick();
		assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.network_cb)).isChecked());
		net.findViewById(R.id.soft_btn_sort).performClick();
		assertEquals("com.b.net", shadowOf(am).getBackgroundPackage());
		assertTrue(row(list, 1).endsWith("未运行"));

		rowMenu(list, 1, 3); // 加入信任列表
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(new AppDataStore(app).exists("com.b.net"));
		assertEquals("成功加入信任列表！", ShadowToast.getTextOfLatestToast());

		// 不过滤系统程序, 菜单"重新加载": 系统程序在列, 选中方案"选中系统程序"
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
				.putBoolean(app.getString(R.string.key_filter_system), false).commit();
		shadowOf(net).clickMenuItem(R.id.soft_menu_reload);
		list = scanned(net);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("DSys", ((AppInfo) net.appList.get(1)).label);
		net.findViewById(R.id.soft_btn_setting).performClick();
		pick(2);
		assertTrue(!((AppInfo) net.appList.get(0)).checked && ((AppInfo) net.appList.get(1)).checked);

		shadowOf(net).clickMenuItem(R.id.soft_menu_help);
		TextView help = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
		assertEquals(app.getString(R.string.network_help_text), help.getText().toString());

		// 标签记住: 再打开时在流量查询页
		net.tabHost.setCurrentTab(1);
		NetWork again = Robolectric.buildActivity(NetWork.class, new Intent(app, NetWork.class)).setup().get();
		assertEquals("gprs", again.tabHost.getCurrentTabTag());
	}

	/** 查询设置页的第i项 */
	static void clickPref(Gprs gprs, int i) {
		gprs.getListView().performItemClick(null, i, i);
	}

	/** 编辑对话框: 填入文字, 点确定 */
	static void edit(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.gprs_phonenum)).setText(text);
		d.findViewById(R.id.button1).performClick();
	}

	static String summary(Gprs gprs, String key) {
		return gprs.findPreference(key).getSummary().toString();
	}

	static String lastSms() {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		return sms.getDestinationAddress() + ":" + sms.getText();
	}

	@Test
	public void gprsTabSetsQueryAndSendsItBySms() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Discharge", 0).edit().putLong("gprs_month", 3 * 1024 * 1024).commit();
		// 流量小部件的"设置"打开流量查询页: extra gprs
		NetWork net = Robolectric.buildActivity(NetWork.class, new Intent(app, NetWork.class).putExtra("gprs", true))
				.setup().get();
		idle(3);
		assertEquals("gprs", net.tabHost.getCurrentTabTag());
		Gprs gprs = (Gprs) net.getLocalActivityManager().getActivity("gprs");
		assertEquals("10086", summary(gprs, "gprs_number"));
		String flow = app.getString(R.string.key_2g3g);
		assertEquals("本月流量30M，已用3.00MB", summary(gprs, flow));

		clickPref(gprs, 0);
		pick(1); // 中国联通
		assertEquals("10010", summary(gprs, "gprs_number"));
		clickPref(gprs, 1);
		edit("LL");
		clickPref(gprs, 2);
		edit("HF");
		clickPref(gprs, 2);
		edit(" ");
		assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
		assertEquals("LL", summary(gprs, "gprs_text"));
		assertEquals("HF", summary(gprs, "money_text"));

		gprs.findViewById(R.id.gprs_send).performClick();
		assertEquals("10010:HF", lastSms());
		assertEquals(app.getString(R.string.gprs_send_ok), ShadowToast.getTextOfLatestToast());
		((CheckBox) gprs.getListView().findViewById(R.id.cb_money)).setChecked(false);
		gprs.findViewById(R.id.gprs_send).performClick();
		assertEquals("10010:LL", lastSms());
		((CheckBox) gprs.getListView().findViewById(R.id.cb_gprs)).setChecked(false);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		gprs.findViewById(R.id.gprs_send).performClick();
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(app.getString(R.string.gprs_send_error), ShadowToast.getTextOfLatestToast());

		gprs.findViewById(R.id.gprs_reset).performClick();
		assertEquals("10086", summary(gprs, "gprs_number"));
		assertEquals("CXLL", summary(gprs, "gprs_text"));
		assertEquals("YE", summary(gprs, "money_text"));

		// 每月流量
		clickPref(gprs, 3);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText limit = (EditText) d.findViewById(R.id.discharge_flow_text);
		assertEquals("30", limit.getText().toString());
		limit.setText("50");
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(2);
		assertEquals("50", app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString(flow, null));
		assertEquals("本月流量50M，已用3.00MB", summary(gprs, flow));
		clickPref(gprs, 3);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.discharge_flow_text)).setText("99999999999");
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(2);
		assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
		assertEquals("本月流量50M，已用3.00MB", summary(gprs, flow));
	}

	@Test
	public void customNumberIsUsedWhenChosen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NetWork net = Robolectric.buildActivity(NetWork.class, new Intent(app, NetWork.class)).setup().get();
		net.tabHost.setCurrentTab(1);
		idle(3);
		Gprs gprs = (Gprs) net.getLocalActivityManager().getActivity("gprs");
		clickPref(gprs, 0);
		pick(2); // 其他号码
		edit("12580");
		assertEquals("12580", summary(gprs, "gprs_number"));
		clickPref(gprs, 0);
		pick(0); // 中国移动
		assertEquals("10086", summary(gprs, "gprs_number"));
		clickPref(gprs, 0);
		ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
		assertEquals("自定义号码(12580)", menu.getAdapter().getItem(2));
		pick(2);
		assertEquals("12580", summary(gprs, "gprs_number"));
		gprs.findViewById(R.id.gprs_send).performClick();
		assertEquals("12580:YE", lastSms());
	}
}
