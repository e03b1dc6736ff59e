/*
 * Switches mobile data on or off from a background thread. It passes enable or disable to
 * MobileDataSwitch.setMobileData, based on the flag fixed when the task is constructed.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.os.AsyncTask;

import me.appmanager.ui.NetWork.MobileDataSwitch;

final class MobileDataTask
        extends AsyncTask {
    private final boolean enable;
    private final Context context;
    private GprsToggle monitor;

    MobileDataTask(GprsToggle monitor, boolean enable, Context context) {
        this.monitor = monitor;
        this.enable = enable;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        if (enable) {
            MobileDataSwitch.setMobileData(context, "enable");
        } else {
            MobileDataSwitch.setMobileData(context, "disable");
        }
        // The result is the requested state, boxed, rather than anything reported by the switch
        // call.
        return enable;
    }
}
