/*
 * Fills the MarketInfo screen with the details its AppDetail loader fetched. Each message,
 * whatever its contents, replaces the screen's apkInfo with the loader's record. The screen is
 * closed when that record has no positive id. Otherwise the handler binds the fields, text
 * sections, rating and permission count, then builds a permission list view through the system's
 * permission widget.
 */
package valroza.com.Market;

import General.System.LayoutParamsFactory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.appmanager.ui.R;

final class InfoUpdateHandler extends Handler {

	private MarketInfo info;

	InfoUpdateHandler(MarketInfo info) {
		this.info = info;
	}

	@Override
	public final void handleMessage(Message msg) {
		info.apkInfo = info.infoLoader.getAppInfo();
		// An id of zero or less means no usable record came back, so a short toast is shown and
		// the activity finishes.
		if (info.apkInfo.id <= 0) {
			Toast.makeText(info.context, R.string.market_update_new, Toast.LENGTH_SHORT).show();
			info.finish();
		} else {
			info.bindInfo(info.apkInfo);

			// Missing or empty text hides the whole section through the hidden layout params
			// instead of leaving a blank block; the features section below follows the same rule.
			if (info.infoLoader.getInfo() != null && info.infoLoader.getInfo().length() > 0)
				info.infoView.setText(info.infoLoader.getInfo());
			else
				info.infoSectionLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());

			if (info.infoLoader.getFeatures() != null && info.infoLoader.getFeatures().length() > 0)
				info.featuresView.setText(info.infoLoader.getFeatures());
			else
				info.featuresLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());

			info.updateActionButton(info.apkInfo);
			info.ratingBar.setRating(info.infoLoader.getRating());
			info.permissionNumView.setText("软件权限 [" + info.infoLoader.getPermissionCount() + "]");
			if (info.infoLoader.getPermissionCount() > 0) {
				PackageManager pm = info.context.getPackageManager();
				String perms[] = info.infoLoader.getPermissions();
				List permList = new ArrayList();
				// Permission names the PackageManager cannot resolve throw and are skipped, so
				// permList can end up shorter than perms.
				for (int i = 0; i < perms.length; i++) {
					PermissionInfo pi;
					try {
						pi = pm.getPermissionInfo(perms[i], 0);
						permList.add(pi);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The layout is looked up lazily on first use and then kept on the activity.
				if (info.permissionLayout == null)
					info.permissionLayout = (LinearLayout) info.findViewById(R.id.security_settings_list);
				Context context = info.context;
				LinearLayout layout = info.permissionLayout;

				// The system permissions view is not public API, so it is created by reflection
				try {
					Class cls = Class.forName("android.widget.AppSecurityPermissions");
					Object obj = cls.getConstructor(new Class[]{Context.class, List.class}).newInstance(new Object[]{context, permList});
					Method method = cls.getDeclaredMethod("getPermissionCount", new Class[0]);
					// The reflective result is boxed; it is converted to an int through
					// String.valueOf, and the view is added only when it reports at least one
					// permission.
					int permissionCount = Integer.valueOf(String.valueOf(method.invoke(obj, new Object[0]))).intValue();
					if (permissionCount > 0) {
						layout.addView((View) cls.getDeclaredMethod("getPermissionsView", new Class[0]).invoke(obj, new Object[0]));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
