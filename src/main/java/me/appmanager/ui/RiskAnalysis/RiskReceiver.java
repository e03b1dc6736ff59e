/*
 * Reacts to a package broadcast by posting a notification that gives the app's
 * requested-permission count and receiver count, but only when the install-check preference is on.
 * The package name comes from the intent data, or from the UID extra when the data is absent. The
 * package's info, label and icon are loaded and put into a RiskNoticeViews, and tapping the notice
 * opens MyApplicationInfo for that package. Each call ends with
 * InterceptNotifier.notifyIntercepted, whether or not the check ran.
 */
package me.appmanager.ui.RiskAnalysis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import me.appmanager.ui.MyApplicationInfo;
import me.appmanager.ui.R;
import me.appmanager.ui.StratApp.InterceptNotifier;

public class RiskReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by receiver instances in this process. It serves as both the
	 * notification id and the PendingIntent request code, and is incremented after each post so a
	 * later notice neither replaces nor cancels an earlier one.
	 */
	private static int notificationId = 404;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the prefs file named after the package plus "_preferences". When the key is unset,
		// the fallback comes from the default_install boolean resource.
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		boolean installAnalyse = preferences.getBoolean(
				context.getString(R.string.key_install), context.getResources()
						.getBoolean(R.bool.default_install));
		if (installAnalyse) {
			String packName = intent.getDataString();
			PackageManager pm = context.getPackageManager();
			if (packName == null) {
				int uid = intent.getExtras().getInt(Intent.EXTRA_UID);
				packName = pm.getNameForUid(uid);
			}
			// Data strings look like "package:com.example", and removing the scheme leaves the
			// bare name. A name from getNameForUid has no prefix and is left as it is.
			packName = packName.replaceAll("package:", "");
			try {
				int permissionNum = 0;
				int receiverNum = 0;
				PackageInfo packageInfo = pm.getPackageInfo(packName,
						PackageManager.GET_RECEIVERS
								| PackageManager.GET_PERMISSIONS);
				CharSequence appName = packageInfo.applicationInfo
						.loadLabel(pm);
				String[] permission = packageInfo.requestedPermissions;
				ActivityInfo[] receivers = packageInfo.receivers;
				// Either array is null when the package declares none, so that count stays at 0.
				if (permission != null) {
					permissionNum = permission.length;
				}
				if (receivers != null) {
					receiverNum = receivers.length;
				}
				String appNameStr = appName + "－安装检测";
				Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
				// 图标不一定是BitmapDrawable(Android 8起多为自适应图标): 画到位图上
				Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				// The bounds are set to the full bitmap so the drawable is scaled to fill it
				// before it is drawn.
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.draw(new Canvas(bitmap));
				RiskNoticeViews riskNoticeViews = new RiskNoticeViews(context,
						appNameStr, permissionNum, bitmap, receiverNum);
				Intent appIntent = new Intent(Intent.ACTION_VIEW);
				appIntent.setClass(context, MyApplicationInfo.class);
				Bundle bundle = new Bundle();
				// MyApplicationInfo receives the package name, with "application_open" set to
				// false.
				bundle.putString("application_packname", packName);
				bundle.putBoolean("application_open", false);
				appIntent.putExtras(bundle);

				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// FLAG_CANCEL_CURRENT with a request code unique to each notice means every
				// pending intent keeps its own extras for its own package.
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, notificationId, appIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				Resources resources = context.getResources();
				CharSequence contentTitle = resources
						.getString(R.string.app_name) + "安装检测:" + appName;
				Notification notification = new Notification(R.drawable.icon,
						contentTitle, System.currentTimeMillis());
				// The notice is dismissed once it is tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView = riskNoticeViews.getViews();
				notification.contentIntent = contentIntent;

				notification.defaults = Notification.DEFAULT_ALL;
				notificationManager.notify(notificationId, notification);
				notificationId++;
			} catch (Exception e) {
			}
		}
		InterceptNotifier.notifyIntercepted(context, 1000);
	}
}
