/*
 * Reloads the installed-app cache data on a background thread, but only when the network section
 * is expanded. Progress goes to the handler as message 9, and then message 3 redraws the network
 * view.
 */
package me.appmanager.ui.HardwareInfo;

import android.os.Message;

final class NetworkCacheScanThread extends Thread {

    private PhoneInfoActivity activity;


    NetworkCacheScanThread(PhoneInfoActivity activity) {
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
            // Message 3 is sent even when the section is collapsed, so the network view is still
            // redrawn from whatever data it holds.
            this.activity.handler.sendEmptyMessage(3);
            this.activity.loadingDialog.cancel();
        } catch (Exception e) {
            this.activity.loadingDialog.cancel();
        }
    }
}
