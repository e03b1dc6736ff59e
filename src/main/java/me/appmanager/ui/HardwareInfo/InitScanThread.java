/*
 * Performs the first full scan off the UI thread and hands every view update to the activity's
 * handler. The network-cache load and the default-app manager are prepared only for the sections
 * that are expanded. Each step first posts a progress text as message 9. After that, a fixed
 * series of messages is queued, and the handler runs them in that order on its own thread. Finally
 * the loading dialog is closed, and it is also closed if the scan fails.
 */
package me.appmanager.ui.HardwareInfo;

import android.os.Message;

final class InitScanThread extends Thread {

    private PhoneInfoActivity activity;


    InitScanThread(PhoneInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        try {
            if (this.activity.networkExpanded) {
                // 扫描程序网络缓存
                Message msg = new Message();
                msg.obj = "扫描程序网络缓存....";
                msg.what = 9;
                this.activity.handler.sendMessage(msg);
                // 缓存信息
                this.activity.loadInstalledApps();
            }

            if (this.activity.defaultExpanded) {
                // 扫描系统默认执行程序
                Message msg = new Message();
                msg.obj = "扫描系统默认执行程序....";
                msg.what = 9;
                this.activity.handler.sendMessage(msg);
                // 系统默认应用程序信息
                if (this.activity.defaultAppView == null)
                    this.activity.defaultAppView = new DefaultAppManager(this.activity.context);
            }
            // Messages are handled in the order sent: system view (0), memory info (1), a
            // text-only step (2), network view (3), default-app view (10), then battery view (4).
            this.activity.handler.sendEmptyMessage(0);
            this.activity.handler.sendEmptyMessage(1);
            this.activity.handler.sendEmptyMessage(2);
            this.activity.handler.sendEmptyMessage(3);
            this.activity.handler.sendEmptyMessage(10);
            this.activity.handler.sendEmptyMessage(4);
            this.activity.loadingDialog.cancel();
        } catch (Exception e) {
            this.activity.loadingDialog.cancel();
        }
    }
}
