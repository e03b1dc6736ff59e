package me.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import market.MarketServer;
import me.appmanager.ui.AppManager.AppManager;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {

	@Test
	public void emptyListOffersAutoUpdateThenShowsUpdatableApps() throws Exception {
		SoftTest.freshDb();
		final Application app = RuntimeEnvironment.getApplication();
		MarketServer.start(Uri.parse(app.getString(R.string.url_host)).getPort());
		SoftTest.install(app, "com.example.notes", "便签");
		SoftTest.settings(app).putBoolean("key_update", false).commit();
		// 应用程序界面的"升级"页
		AppManager appManager = Robolectric.buildActivity(AppManager.class, new Intent(app, AppManager.class)).setup().get();
		((TabHost) appManager.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		final Manage manage = (Manage) appManager.getLocalActivityManager().getActivity("update");
		SoftTest.waitFor(() -> manage.marketHelper != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button1).getVisibility() == View.VISIBLE);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.update_open_msg),
				((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.findViewById(R.id.button1).performClick(); // 开启
		assertTrue(SoftSettingApp.isUpdateEnabled(app));

		final ListView list = (ListView) manage.findViewById(R.id.market_all_update_list);
		SoftTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		ShadowLooper.idleMainLooper();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("便签", ((TextView) row.findViewById(R.id.market_name)).getText().toString());
		assertEquals("2010-01-01", ((TextView) row.findViewById(R.id.market_date)).getText().toString());
		assertEquals("156.91KB", ((TextView) row.findViewById(R.id.market_size)).getText().toString());
		assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.market_rating)).getRating(), 0.01f);
		assertEquals("　更新　", ((TextView) row.findViewById(R.id.market_down)).getText().toString());
		SoftTest.freshDb(); // 别的测试不见这些升级
	}
}
