/*
 * Runs the default-app scan off the UI thread and passes the results back through the activity's
 * handler. When that section is expanded, it posts a progress text as message 9 and prepares a
 * DefaultAppManager. It then queues message 10 so the handler refreshes the default-app view.
 */
package me.appmanager.ui.HardwareInfo;

import android.os.Message;

final class DefaultAppScanThread extends Thread {

    private PhoneInfoActivity activity;


    DefaultAppScanThread(PhoneInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        try {
            // An existing manager is rebuilt when it reports zero or fewer entries. InitScanThread
            // only builds one when none exists.
            if (this.activity.defaultExpanded) {
                // 扫描系统默认执行程序
                Message msg = new Message();
                msg.obj = "扫描系统默认执行程序....";
                msg.what = 9;
                this.activity.handler.sendMessage(msg);
                // 系统默认应用程序信息
                if (this.activity.defaultAppView == null || this.activity.defaultAppView.getCount() <= 0)
                    this.activity.defaultAppView = new DefaultAppManager(this.activity.context);
            }
            this.activity.handler.sendEmptyMessage(10);
            this.activity.loadingDialog.cancel();
        } catch (Exception e) {
            // If an exception is thrown before message 10 is queued, the view is not refreshed,
            // but the loading dialog still closes.
            this.activity.loadingDialog.cancel();
        }
    }
}
