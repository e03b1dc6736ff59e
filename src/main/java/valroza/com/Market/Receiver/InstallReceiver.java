package valroza.com.Market.Receiver;

import General.download.DownloadItem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.Market.DownLoad.ApplicationReceiver;
import app.data.ApplicationStore;

/**
 * 应用程序状态变更广播，安装、更新、卸载等动作发生时收到这个Intent
 */
public class InstallReceiver extends BroadcastReceiver {

    /**
     * Turns package add, replace and remove broadcasts into a DownloadItem, updates the local
     * application records, then forwards the item through ApplicationReceiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            // The data string has the form "package:<name>". When it is absent, the name is looked
            // up from the UID extra instead.
            String packageName = intent.getDataString();
            if (packageName == null) {
                PackageManager pm = context.getPackageManager();
                Bundle extras = intent.getExtras();
                int uid = extras.getInt(Intent.EXTRA_UID);
                packageName = pm.getNameForUid(uid);
            }
            // Strips the URI scheme so only the bare package name is stored and compared.
            packageName = packageName.replaceAll("package:", "");

            DownloadItem app = new DownloadItem();
            app.packageName = packageName;

            if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                app.state = 50;

                PackageManager pm = context.getPackageManager();
                try {
                    // Throws NameNotFoundException if the package cannot be found. The records are
                    // then left unchanged, but the item is still broadcast below.
                    PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                    app.name = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    app.versionName = info.versionName;
                    app.versionCode = info.versionCode;

                    /**
                     * 更新或保存该应用的信息
                     */
                    ApplicationStore appManager = new ApplicationStore(context);
                    if (appManager.isNewApplication(packageName)) {
                        appManager.updateApplication(app);
                    }
                    else {
                        appManager.saveApplication(app);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
            else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                app.state = 10;

                /**
                 * 删除该应用的信息
                 */
                ApplicationStore appManager = new ApplicationStore(context);
                appManager.removeApplication(packageName);
            }

            // Sent for every non-null action. Actions other than the three handled ones carry only
            // the package name.
            ApplicationReceiver.sendAppInfo(context, app);
        }
    }
}
