/*
 * Runs a background service that creates a FloatPanel and posts a check task to a main-thread
 * handler, but only when the task float setting is on. It first reads a launcher key and a refresh
 * interval from preferences. Destroying the service cancels that task, then releases the panel and
 * removes it and its view from the window manager. The static helpers start or stop the service
 * only when its running state calls for it.
 */
package me.appmanager.ui.Floatview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import General.prefs.PrefStore;
import me.appmanager.ui.SoftSettingFloat;
import me.peltevel.uasiu.Widget.CoreService;

/**
 * 任务管理进程
 */
public class TaskService extends Service {
    
    Context context;
    FloatPanel panel;
    PrefStore prefs;
    String launcherKey = "";
    Handler handler = null;
    /**
     * The same instance is posted in onCreate and removed in onDestroy, so removeCallbacks can
     * find it.
     */
    Runnable checkTask = new TaskCheckRunnable(this);
    // 内存信息刷新时间间隔
    long intervalMs;
    // 经过的时间
    long elapsedMs;

    public static void start(Context context) {
        if (!CoreService.isServiceRunning(context, TaskService.class)) {
            context.startService(new Intent(context, TaskService.class));
        }
    }

    public static void stop(Context context) {
        if (CoreService.isServiceRunning(context, TaskService.class)) {
            context.stopService(new Intent(context, TaskService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        if (SoftSettingFloat.isTaskFloatEnabled(this)) {
            prefs = new PrefStore(context, "Soft_1");
            launcherKey = prefs.getString("launcher_key", "");
            // The value is multiplied by 1000 to get milliseconds, so a setting of 3 gives 3000.
            intervalMs = SoftSettingFloat.getRefreshInterval(this) * 1000;

            panel = new FloatPanel(context);

            handler = new Handler(context.getMainLooper());
            handler.post(checkTask);
        }
    }

    @Override
    public void onDestroy() {
        // The handler stays null when the float setting was off, because then nothing was posted.
        if (handler != null) {
            handler.removeCallbacks(checkTask);
        }
        // The released check stops the panel from being released and removed a second time.
        if (panel != null && !panel.released) {
            panel.release();
            panel.windowManager.removeView(panel);
            panel.windowManager.removeView(panel.panelView);
        }
        
        handler = null;
        panel = null;
        
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
