/*
 * Asks the market server whether installed applications have newer versions and, when it reports
 * some, saves them and notifies the user. checkUpdate builds a "package,versionCode" list, posts
 * it as multipart form data to update.php on the configured host, and parses the XML reply into
 * DownloadItems. It then stores the items through SoftDao, raises notifications and sends a
 * broadcast. proxyMode and retryCount persist across calls on one instance: the first records the
 * detected network route, and the second limits a failed check to a single retry over the other
 * route.
 */
package valroza.com.Market.apps;

import General.System.Logger;
import General.download.DownloadItem;
import General.network.ProxyDetector;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.appmanager.ui.AppManager.AppManager;
import me.appmanager.ui.R;

import valroza.com.Market.MarketInfo;
import app.data.ApplicationStore;
import app.data.SoftDao;

public final class UpdateChecker {
	// 0 means not detected yet; modes 1 and 4 connect through the default proxy
	private int proxyMode = 0;
	private int retryCount = 0;

	private byte[] magicBytes = { 0x3c, 0x3f, 0x78, 0x6d, 0x6c, 0x20, 0x76,
			0x65 };
	private int attemptFlag = 0;

	/**
	 * Rescans installed apps and takes ApplicationStore's saved string. If that is empty, it falls
	 * back to PackageManager, skipping packages with no versionName and names starting with
	 * com.android. The trailing separator is then cut, so "com.a,3|com.b,7|" becomes
	 * "com.a,3|com.b,7".
	 */
	private String buildPackageInfo(final Context context) {
		ApplicationStore.scanInstalledApps(context);
		ApplicationStore appDao = new ApplicationStore(context);
		String packageList = appDao.getSavedString();
		Logger.log(getClass(), "packageList length:"+packageList.length());
		if (packageList == null || packageList.length() <= 0) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
			Logger.log(getClass(), "update info size:" + installedPackages.size());
			try {
				// An exception while walking the packages ends the fallback but keeps the entries
				// appended so far.
				for (int i = 0; i < installedPackages.size(); i++) {
					PackageInfo packageInfo = installedPackages.get(i);
					if (packageInfo.versionName == null
							|| packageInfo.packageName.indexOf("com.android") == 0) {
						continue;
					}
					packageList = packageList + packageInfo.packageName + ","
							+ packageInfo.versionCode + "|";
				}
			} catch (Exception ex) {
			}
		}
		if (packageList != null && packageList.length() > 0) {
			packageList = packageList.substring(0, packageList.length() - 1);
		}
		return packageList;
	}
	
	public final void checkUpdate(final Context context) {
		try {
			String packageList = buildPackageInfo(context);
			if (packageList == null || packageList.length() <= 0) {
				Logger.log(getClass(), "update info is null");
				return;
			}
			String[] paramNames = { "info" };
			String[] paramValues = { packageList };
			// Each field is written as a boundary line, a Content-Disposition header, a blank line
			// and then the value. The closing boundary adds a trailing "--", and the boundary text
			// must match the one in the Content-Type header set below.
			StringBuffer params = new StringBuffer();
			for (int i = 0; i < paramNames.length; i++) {
				params.append("--").append("----------kkA3Za5m4NHYpnjfzDs0fG").append("\r\n")
						.append("Content-Disposition: form-data; name=\"" + paramNames[i] + "\"\r\n\r\n")
						.append(paramValues[i]).append("\r\n");
			}
			byte[] paramBuff = params.append("--" + "----------kkA3Za5m4NHYpnjfzDs0fG" + "--\r\n").toString().getBytes("UTF-8");
			Logger.log(getClass(), "MULTIPART_FORM_DATA");
			URL url;
			HttpURLConnection con;
			// Detection runs only while proxyMode is still 0, so a mode forced by the retry path
			// is not overwritten.
			if (proxyMode == 0) {
				proxyMode = ProxyDetector.detectProxyMode(context);
			}
			String urlPath = context.getString(R.string.url_host)+"update.php";
			url = new URL(urlPath);
			if (proxyMode != 1 && proxyMode != 4) {
				con = (HttpURLConnection) url.openConnection();
			} else {
				con = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort())));
			}
			con.setRequestProperty("X-Online-Host", url.getHost()); 
			con.setConnectTimeout(20 * 1000);
			con.setReadTimeout(20 * 1000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + "----------kkA3Za5m4NHYpnjfzDs0fG");

			DataOutputStream request = new DataOutputStream(con.getOutputStream());
			request.write(paramBuff);
			request.flush();
			request.close();

			// Any status other than 200 ends the check quietly, without touching stored data and
			// without retrying.
			int responseCode = con.getResponseCode();
			Logger.log(getClass(), "getResponseCode:" + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream ins = con.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedInputStream in = new BufferedInputStream(ins);

				int ch;
				while ((ch = in.read()) != -1) {
					baos.write(ch);
				}
				in.close();
				ins.close();
				String xmlText = new String(baos.toByteArray(), "UTF-8");
				Logger.log(getClass(), xmlText);
				ArrayList<DownloadItem> appList = XmlAppParser.parseApps(
						context, xmlText);

				// clearSoftInfo runs before the count, so saveSoftList and the notifications
				// follow only when at least one parsed item has itemType 1.
				SoftDao softDao = new SoftDao(context);
				softDao.clearSoftInfo();
				int updateCount = 0;
				for (int i = 0; i < appList.size(); i++) {
					DownloadItem tmpInfo = appList.get(i);
					if (tmpInfo.itemType == 1) {
						updateCount++;
					}
				}
				if (updateCount > 0) {
					softDao.saveSoftList(appList);
					NotificationManager nm2 = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Cancelling id 100 first replaces any earlier reminder. FLAG_CANCEL_CURRENT
					// likewise replaces an older PendingIntent so the new extras take effect.
					nm2.cancel(100);
					Intent intent = new Intent(context,AppManager.class);
					intent.putExtra("update", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pendingIntent = PendingIntent.getActivity(
							context, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					String notifyInfo = context.getString(R.string.app_name)+ "\u68c0\u6d4b\u5230" + (updateCount) + "\u4e2a\u53ef\u5347\u7ea7\u8f6f\u4ef6";
					Notification notification = new Notification(android.R.drawable.stat_notify_sync,notifyInfo, System.currentTimeMillis());
					notification.setLatestEventInfo(context, "\u5347\u7ea7\u63d0\u9192", notifyInfo,
							pendingIntent);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_ALL;
					nm2.notify(100, notification);

					// A second notification, id 500, opens MarketInfo for this app's own package
					// when hasPackage returns true for that name.
					if(softDao.hasPackage(context.getPackageName())){
						
						NotificationManager nm3 = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						nm3.cancel(500);
						
						Intent appIntent = new Intent();
						appIntent.setClass(context, MarketInfo.class);
						appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						Bundle b =new Bundle();
						b.putString("APK_INFO_ITEM_PACKNAME", context.getPackageName());
						appIntent.putExtras(b);
						
						PendingIntent intent2 = PendingIntent.getActivity(context, 0,appIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						
						String notifyInfo2 = context.getString(R.string.app_name)+"\u5347\u7ea7\u63d0\u9192";
						Notification notification2 = new Notification(R.drawable.notice_icon, notifyInfo2,System.currentTimeMillis());
						notification2.setLatestEventInfo(context, notifyInfo2, "\u70b9\u51fb\u8fdb\u5165\u67e5\u770b\u65b0\u7248\u672c\u8be6\u60c5", intent2);
						notification2.flags = Notification.FLAG_AUTO_CANCEL;
						notification2.defaults = Notification.DEFAULT_ALL;
						nm3.notify(500, notification2);
					}
					
					Intent i = new Intent(context.getPackageName() + ".app.update");
					context.sendBroadcast(i);
				}
			}
		} catch (Exception e) {
			Logger.log(getClass(), "Exception " + e.getMessage());

			// At most one retry is sent. The first failure sets retryCount to 1, swaps the route
			// (2 becomes 1, any other mode becomes 2) and calls checkUpdate again. A failure
			// inside that call sees retryCount 1, resets it to 0 and stops. For example, mode 3
			// fails and retries with 2, which connects directly; if that fails too, the count is
			// back to 0 for the next check.
			if (retryCount > 0) {
				retryCount = 0;
			} else {
				++retryCount;
				if (proxyMode == 2) {
					proxyMode = 1;
				} else {
					proxyMode = 2;
				}
				checkUpdate(context);
			}
			e.printStackTrace();
		}
	}
}
