package me.appmanager.ui.Install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import General.System.SizeFormatter;
import General.config.ResourceIds;
import me.appmanager.ui.R;
import me.appmanager.ui.db.AppDataStore;

/** APK管理(主菜单第4项 SoftInstall)与其"清理"标签页(Clear) */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
	Context app = RuntimeEnvironment.getApplication();
	File sd = Environment.getExternalStorageDirectory();

	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SoftInstall.apkList.clear();
	}

	static void await(Dialog progress) throws InterruptedException {
		for (int i = 0; i < 1200 && progress.isShowing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertFalse(progress.isShowing());
	}

	File copy(String apk, String to) throws Exception {
		File file = new File(sd, to);
		file.getParentFile().mkdirs();
		Files.copy(new File("stubs/data/market/file/" + apk).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	static void pick(int index) {
		ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(ResourceIds.customId)).getChildAt(0);
		menu.performItemClick(null, index, index);
	}

	SoftInstall startSoftInstall() throws Exception {
		// 主菜单第4项给出的Intent
		SoftInstall si = Robolectric.buildActivity(SoftInstall.class, new Intent(app, SoftInstall.class)).setup().get();
		await(si.scanDialog);
		return si;
	}

	@Test
	public void apkManagerListsActsOnDeletesAndRescans() throws Exception {
		File notes = copy("soft/3/notes.apk", ".hidden/notes.apk");
		File boxes = copy("game/5/boxes.apk", "boxes.apk");
		PackageInfo same = new PackageInfo(), older = new PackageInfo();
		same.packageName = "com.example.notes";
		same.versionName = "2.0";
		older.packageName = "com.example.boxes";
		older.versionName = "1.0";
		older.versionCode = 2;
		shadowOf(app.getPackageManager()).installPackage(same);
		shadowOf(app.getPackageManager()).installPackage(older);
		ComponentName notesMain = new ComponentName("com.example.notes", "com.example.notes.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(notesMain);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(notesMain, launcher);

		SoftInstall si = startSoftInstall();
		assertEquals("安装包(2)", text(si.tabHost.getTabWidget().getChildAt(0), android.R.id.title));
		ListView list = si.listView;
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(boxes.getPath(), text(row, R.id.soft_install_filepath));
		assertEquals("Version：1.1", text(row, R.id.soft_app_version));
		assertEquals(SizeFormatter.formatSize(boxes.length()), text(row, R.id.soft_app_size));
		assertEquals("新版本", text(row, R.id.soft_app_date));
		assertEquals("已安装", text(list.getAdapter().getView(1, null, list), R.id.soft_app_date));

		// 已安装的APK: 菜单第3项"加入信任列表"
		list.performItemClick(null, 1, 1);
		pick(2);
		assertTrue(new AppDataStore(app).exists("com.example.notes"));
		assertEquals("成功加入信任列表！", ShadowToast.getTextOfLatestToast());
		// 菜单第5项"创建快捷": 程序没有图标时只有名字
		list.performItemClick(null, 1, 1);
		pick(4);
		List<Intent> sent = shadowOf(si).getBroadcastIntents();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());

		// 其他APK的详情: 安装(系统安装程序), 删除(确认后)
		list.performItemClick(null, 0, 0);
		click(ResourceIds.button1Id);
		Intent installer = shadowOf(si).getNextStartedActivity();
		assertEquals(Uri.fromFile(boxes), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		list.performItemClick(null, 0, 0);
		click(ResourceIds.button3Id);
		click(ResourceIds.button1Id);
		assertFalse(boxes.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// 全部选中, 全部取消, 勾选一行后删除所选
		View selectButton = si.findViewById(R.id.soft_btn_setting);
		selectButton.performClick();
		assertTrue(SoftInstall.apkList.get(0).enabled);
		selectButton.performClick();
		assertFalse(SoftInstall.apkList.get(0).enabled);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.soft_app_cb)).setChecked(true);
		si.findViewById(R.id.soft_btn_sort).performClick();
		click(ResourceIds.button1Id);
		assertFalse(notes.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("成功删除1个APK包", ShadowToast.getTextOfLatestToast());

		// 菜单"刷新"重新扫描
		copy("game/5/boxes.apk", "boxes.apk");
		shadowOf(si).clickMenuItem(R.id.soft_menu_reload);
		await(si.scanDialog);
		assertEquals(1, list.getAdapter().getCount());

		// 安装了不在列表中的程序(如市场下载的APK): 广播使列表重新扫描
		copy("soft/3/notes.apk", "download/notes.apk");
		si.sendBroadcast(new Intent(app.getPackageName() + ".application.change")
				.putExtra("application_packname", "com.example.notes").putExtra("application_state", 50));
		ShadowLooper.idleMainLooper();
		await(si.scanDialog);
		assertEquals(2, list.getAdapter().getCount());
	}

	static File write(File file, int bytes, int daysOld) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[bytes]);
		file.setLastModified(System.currentTimeMillis() - daysOld * 86400000L);
		return file;
	}

	@Test
	public void junkCleanerScansOpensTicksByAgeAndDeletes() throws Exception {
		File oldLog = write(new File(sd, "a.log"), 100, 40);
		File newLog = write(new File(sd, "logs/b.log"), 50, 3);
		File tmp = write(new File(sd, "c.tmp"), 30, 400);
		write(new File(sd, ".skip/d.log"), 10, 400);
		write(new File(sd, "e.txt"), 10, 400);
		ShadowStatFs.registerStats(sd, 1000, 300, 250);

		SoftInstall si = startSoftInstall();
		// "清理"标签页
		si.tabHost.setCurrentTab(1);
		Clear clear = (Clear) si.getLocalActivityManager().getActivity("clear");
		await(clear.dialog);
		String total = SizeFormatter.formatSize(1000L * ShadowStatFs.BLOCK_SIZE);
		String free = SizeFormatter.formatSize(250L * ShadowStatFs.BLOCK_SIZE);
		assertEquals("存储卡共" + total + ", 可用" + free, text(clear.getWindow().getDecorView(), R.id.sdcard));
		assertEquals("75%", text(clear.getWindow().getDecorView(), R.id.sdcard_num));

		ViewGroup groups = (ViewGroup) clear.findViewById(R.id.clear_date_l);
		assertEquals(4, groups.getChildCount());
		GroupViewHolder logs = clear.typeHolderMap.get(0);
		assertEquals("日志文件(2)", logs.title.getText().toString());
		assertEquals(SizeFormatter.formatSize(150), logs.summary.getText().toString());
		assertEquals("临时文件(1)", clear.typeHolderMap.get(1).title.getText().toString());

		// 展开日志文件: 只显示这一组
		logs.container.performClick();
		assertEquals(1, groups.getChildCount());
		View row = logs.adapter.getView(0, null, logs.listView);
		assertEquals("a.log", text(row, R.id.clear_title));

		// 打开文件
		logs.listView.performItemClick(row, 0, 0);
		Intent view = shadowOf(clear).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(oldLog), view.getData());
		assertEquals("*/*", view.getType());

		// 按时间选中: 一天前的文件, 全部取消, 一个月前的文件
		clear.findViewById(R.id.clear_find).performClick();
		pick(5);
		assertTrue(((CacheItem) logs.adapter.items.get(1)).enabled);
		clear.findViewById(R.id.clear_find).performClick();
		pick(0);
		assertFalse(((CacheItem) logs.adapter.items.get(1)).enabled);
		clear.findViewById(R.id.clear_find).performClick();
		pick(6);
		clear.findViewById(R.id.clear_find).performClick();
		pick(2);
		assertTrue(((CacheItem) logs.adapter.items.get(0)).enabled);
		assertFalse(((CacheItem) logs.adapter.items.get(1)).enabled);

		// 删除所选, 显示节省的空间
		clear.findViewById(R.id.clear_del).performClick();
		click(ResourceIds.button1Id);
		await(clear.dialog);
		assertFalse(oldLog.exists());
		assertTrue(newLog.exists() && tmp.exists());
		assertEquals("共清理1个文件，节省了" + SizeFormatter.formatSize(100) + "空间！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.messageId)).getText().toString());
		assertEquals("日志文件(1)", clear.typeHolderMap.get(0).title.getText().toString());

		// 按名排序: 名字是另一个的前缀时短的在前
		CacheItem shorter = new CacheItem(), longer = new CacheItem();
		shorter.name = "a.log";
		longer.name = "a.log.log";
		assertTrue(new CacheNameComparator().compare(shorter, longer) < 0);
	}
}
