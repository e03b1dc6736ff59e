package General.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.prefs.PrefStore;
import me.appmanager.ui.R;

@RunWith(RobolectricTestRunner.class)
public class BombPopupTest {

	@Test
	public void showsBootSecondsOnceThenClearsFlag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = activity.getWindow().getDecorView();
		PrefStore prefs = new PrefStore(activity, "Soft_1");
		prefs.putBoolean("bomb_qq_show", true);
		prefs.putLong("start_time", 37L);

		BombPopup bomb = new BombPopup(activity);
		bomb.show(anchor);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("37", ((TextView) popup.getContentView().findViewById(R.id.bomp_qq_s)).getText().toString());

		assertTrue(bomb.hide());
		assertFalse(popup.isShowing());
		assertFalse(activity.getSharedPreferences("Soft_1", Context.MODE_PRIVATE).getBoolean("bomb_qq_show", true));
	}

	@Test
	public void staysHiddenWithoutBootTime() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new PrefStore(activity, "Soft_1").putBoolean("bomb_qq_show", true);
		new BombPopup(activity).show(activity.getWindow().getDecorView());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
