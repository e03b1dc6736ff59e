/*
 * Background check that runs during a still hold on the overlay. It polls every 100 ms while the
 * last action is ACTION_MOVE and downTime is non-zero. After 600 ms, if hiding is still enabled,
 * it asks ActivityManager for the top task. It sends a single message 2 to FloatHandler, with
 * hide_windows true when that task's package looks like a launcher, and then stops. Lifting the
 * finger or dragging ends the loop without any message.
 */
package me.appmanager.ui.Floatview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

import General.prefs.PrefStore;
import me.appmanager.ui.SoftSettingFloat;

final class HideThread
        extends Thread {
    private FloatView owner;

    HideThread(FloatView owner) {
        this.owner = owner;
    }

    // Polls while the finger is held still; once 600 ms have passed and the setting
    // is on, tells the handler whether the top activity is a launcher.
    @Override
    public final void run() {
        boolean hide;
        Message msg;

        // onTouch writes action and downTime on another thread. ACTION_UP changes action and a
        // drag zeroes downTime; either one ends polling.
        while ((owner.action == 2) && (owner.downTime > 0)) {
            if (System.currentTimeMillis() - owner.downTime >= 600L) {
                if ((SoftSettingFloat.isHideEnabled(FloatView.appContext)) && (owner.action == 2)) {
                    // getRunningTasks(1) returns at most the top task. A null or empty list, or a
                    // missing activity or package, leaves hide false.
                    List<ActivityManager.RunningTaskInfo> runningTaskList = ((ActivityManager) FloatView.appContext
                            .getSystemService(
                                    Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                    hide = false;
                    if (runningTaskList != null) {
                        if (runningTaskList.size() > 0) {
                            ComponentName componentName = runningTaskList.get(0).topActivity;
                            if (componentName != null) {
                                String currentDefaultLauncher = new PrefStore(FloatView.appContext,
                                        "Soft_1")
                                        .getString("launcher_key_2", "");
                                String appPackageName = componentName.getPackageName();
                                if (appPackageName != null) {
                                    // A package counts as a launcher if it equals the package
                                    // stored under launcher_key_2, equals com.android.launcher2,
                                    // or ends with launcher.
                                    if ((appPackageName.equals(currentDefaultLauncher))
                                            || (appPackageName.equals("com.android.launcher2"))
                                            || (appPackageName.endsWith("launcher")))
                                        hide = true;
                                    else {
                                        hide = false;
                                    }
                                }
                            }
                        }
                    }
                    msg = new Message();
                    msg.what = 2;
                    Bundle data = new Bundle();


                    data.putBoolean("hide_windows", hide);
                    msg.setData(data);
                    // The handler removes the windows when hide is true and only hides them when
                    // it is false.
                    owner.handler.sendMessage(msg);
                    // Only one result is sent per hold; the loop ends here.
                    break;
                }
            }
            try {
                // The 100 ms sleep between checks means the top-task check comes at most about one
                // interval after the 600 ms mark.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
