/*
 * Runs on the handler's thread and turns integer message codes from the scan threads into UI work
 * on the shared PhoneInfoActivity. Most codes first set the loading dialog's text and then call
 * one update method on the activity. Codes 5 and 6 copy a package's cache size into the matching
 * AppItem in appInfoList and add it to cacheTotalSize. Code 11 shows a confirm dialog. Any unknown
 * code is ignored.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

import General.System.PackageStatsFetcher;
import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import me.appmanager.ui.R;

final class PhoneInfoHandler extends Handler {

    private PhoneInfoActivity activity;


    PhoneInfoHandler(PhoneInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message msg) {
        // Each dialog text update is guarded because loadingDialog may be null. In that case the
        // view update still runs.
        switch (msg.what) {
            case 0: {
                if (this.activity.loadingDialog != null) this.activity.loadingDialog.setMessage("构件初始化...");
                this.activity.updateSystemView();
                break;
            }
            case 1: {
                if (this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage("手机系统信息初始化...");
                this.activity.updateMemoryInfo();
                break;
            }
            // Code 2 only changes the dialog text and triggers no view update.
            case 2: {
                if (this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage("手机基本信息初始化...");
                break;
            }
            case 3: {
                if (this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage("手机网络信息初始化...");
                this.activity.updateNetworkView();
                break;
            }
            case 4: {
                if (this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage("手机电池信息初始化...");
                this.activity.updateBatteryView();
                break;
            }
            case 5: {
                String packageName = (String) msg.obj;
                try {
                    // A null or empty package name skips the lookup. Any exception in this block
                    // is swallowed, so one failing package does not stop message handling.
                    if (packageName != null && packageName.length() > 0) {
                        PackageStats mPackageStatus = PackageStatsFetcher.fetch(
                                this.activity.context, packageName, this.activity.handler,
                                6);
                        if (mPackageStatus != null) {
                            // The loop stops at the first item whose package name matches, so
                            // duplicate entries after it keep their old size. Items with a null
                            // package name are skipped.
                            for (int i = 0; i < this.activity.appInfoList.size(); i++) {
                                AppItem item = (AppItem) this.activity.appInfoList.get(i);
                                if (item.packageName != null && item.packageName.equals(mPackageStatus.packageName)) {
                                    ((AppItem) this.activity.appInfoList.get(i)).cacheSize = mPackageStatus.cacheSize;
                                    // Sizes accumulate. For example, matches of 2048 and then 1024
                                    // bytes leave cacheTotalSize 3072 bytes above its starting
                                    // value.
                                    this.activity.cacheTotalSize += ((AppItem) this.activity.appInfoList.get(i)).cacheSize;
                                    // The cache list is rebuilt only when the package actually has
                                    // cached data.
                                    if (mPackageStatus.cacheSize > 0)
                                        this.activity.initCacheView();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 6: {
                // The stats arrive as a Parcelable under the "PackageStats" key of the message's
                // data Bundle. If it is absent, nothing changes.
                PackageStats mPackageStatus = msg.getData().getParcelable("PackageStats");
                if (mPackageStatus != null) {
                    for (int i = 0; i < this.activity.appInfoList.size(); i++) {
                        AppItem item = (AppItem) this.activity.appInfoList.get(i);
                        if (item.packageName != null && item.packageName.equals(mPackageStatus.packageName)) {
                            ((AppItem) this.activity.appInfoList.get(i)).cacheSize = mPackageStatus.cacheSize;
                            this.activity.cacheTotalSize += ((AppItem) this.activity.appInfoList.get(i)).cacheSize;
                            // Unlike code 5, a nonzero size here refreshes the network view
                            // instead of the cache list.
                            if (mPackageStatus.cacheSize > 0) this.activity.updateNetworkView();
                            break;
                        }
                    }
                }
                break;
            }
            case 7: {
                this.activity.initCacheView();
                break;
            }
            // Code 9 carries the progress text in obj. A null text leaves the dialog unchanged.
            case 9: {
                String info = (String) msg.obj;
                if (info != null && this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage(info);
                break;
            }
            case 10: {
                if (this.activity.loadingDialog != null)
                    this.activity.loadingDialog.setMessage("系统默认执行程序初始化...");
                this.activity.updateDefaultAppView();
                break;
            }
            case 11: {
                ConfirmDialog builder = new DialogBuilder(this.activity.context).create();
                builder.setIcon(R.drawable.smiley);
                builder.setTitle(this.activity.context.getResources().getString(R.string.info_user));
                // obj must be non-null here, because toString is called on it directly.
                builder.setMessage(msg.obj.toString());
                builder.setPositiveButton("确定", new DismissDialogListener(this, builder));
                builder.show();
                break;
            }
            default:
                break;
        }
    }
}
