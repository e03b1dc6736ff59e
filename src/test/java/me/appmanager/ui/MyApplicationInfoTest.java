package me.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.appmanager.ui.AppManager.Phone;
import me.appmanager.ui.db.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationInfoTest {

	private static String text(MyApplicationInfo a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 列表的"详细信息": 程序信息、广播提示, 各按钮的动作与广播 */
	@Test
	public void detailsShowTheAppAndItsButtonsActAndBroadcast() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Phone.install("com.a.mail", "Mail", false, "android.permission.RECEIVE_SMS",
				"android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.INTERNET");
		PackageInfo p = app.getPackageManager().getPackageInfo("com.a.mail", 0);
		ActivityInfo receiver = new ActivityInfo();
		receiver.name = "com.a.mail.Boot";
		receiver.packageName = "com.a.mail";
		receiver.applicationInfo = p.applicationInfo;
		shadowOf(app.getPackageManager()).addOrUpdateReceiver(receiver);

		Intent intent = new Intent(app, MyApplicationInfo.class).putExtra("application_packname", "com.a.mail")
				.putExtra("application_open", false);
		MyApplicationInfo info = Robolectric.buildActivity(MyApplicationInfo.class, intent).setup().get();
		Phone.idleUntil(() -> !info.loadingDialog.isShowing());
		assertEquals("Mail", text(info, R.id.application_name));
		assertEquals("－com.a.mail", text(info, R.id.application_packname));
		assertEquals("1.0", text(info, R.id.application_version));
		assertEquals("3", text(info, R.id.application_version_code));
		assertEquals("3", text(info, R.id.permissions_num));
		assertEquals("1", text(info, R.id.receiver_num));
		assertEquals(0, info.findViewById(R.id.receiver_tel).getLayoutParams().height);
		assertTrue(info.findViewById(R.id.receiver_sms).getLayoutParams().height != 0);
		assertTrue(info.findViewById(R.id.receiver_home).getLayoutParams().height != 0);

		info.findViewById(R.id.application_run_stop_btn).performClick();
		assertEquals("com.a.mail", shadowOf(info).getNextStartedActivity().getPackage());
		assertEquals("停止", text(info, R.id.application_run_stop_btn));
		assertTrue(lastChange().getBooleanExtra("application_open", false));

		info.findViewById(R.id.application_info_btn).performClick();
		assertEquals("Mail", shadowOf(info).getNextStartedActivity().getStringExtra("APK_INFO_ITEM_NAME"));
		info.findViewById(R.id.application_clear_cache_btn).performClick();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(info).getNextStartedActivity().getAction());
		info.findViewById(R.id.application_uninstall_btn).performClick();
		assertEquals(Intent.ACTION_DELETE, shadowOf(info).getNextStartedActivity().getAction());

		AppDataStore store = new AppDataStore(app);
		info.findViewById(R.id.application_add_safe_btn).performClick();
		assertTrue(store.exists("com.a.mail"));
		assertTrue(lastChange().getBooleanExtra("application_addsafe", false));
		assertEquals("移除程序信任列表", text(info, R.id.application_add_safe_btn));
		info.findViewById(R.id.application_add_safe_btn).performClick();
		assertFalse(store.exists("com.a.mail"));

		info.findViewById(R.id.application_forbid_run_btn).performClick();
		assertEquals(110, store.loadApp("com.a.mail").action);
		assertTrue(lastChange().getBooleanExtra("application_task", false));
		assertEquals("允许程序自启动运行", text(info, R.id.application_forbid_run_btn));
		info.findViewById(R.id.application_forbid_run_btn).performClick();
		assertFalse(store.hasTask("com.a.mail"));
	}

	private static Intent lastChange() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".application.change", last.getAction());
		return last;
	}
}
