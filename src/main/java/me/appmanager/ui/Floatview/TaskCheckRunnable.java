/*
 * Once a second on the service's handler, shows the task panel only while a launcher is on top. It
 * also refreshes the panel's memory figure once every intervalMs of counted time. It learns the
 * launcher package the first time it sees one, storing it under launcher_key. Rescheduling stops
 * once handler or panel is null.
 */
package me.appmanager.ui.Floatview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 用于检查当前进程信息，并且刷新内存
 */
final class TaskCheckRunnable implements Runnable {
    
    private TaskService service;
    
    TaskCheckRunnable(TaskService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        if ((service.handler != null) && (service.panel != null)) {
            ActivityManager am = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if ((taskList != null) && (taskList.size()>0)) {
                ComponentName cn = taskList.get(0).topActivity;
                if (cn != null) {
                    String packageName = cn.getPackageName();
                    if (((service.launcherKey == null) || (service.launcherKey.length() <= 0)) && 
                            (!packageName.equals(service.context.getPackageName()))) {
                        service.launcherKey = packageName;
                        service.prefs.putString("launcher_key", service.launcherKey);
                    }
                    // A launcher match is the launcher2 package, the learned key, or any name
                    // ending in launcher, ignoring case.
                    if ((packageName != null) && 
                            ((packageName.equals("com.android.launcher2")) 
                            || (packageName.equals(service.launcherKey)) 
                            || (packageName.toLowerCase().endsWith("launcher")))) {
                        service.panel.setHidden(false);
                    } else {
                        service.panel.setHidden(true);
                    }
                }
            }
            // Time is counted in fixed 1000 ms steps, not measured. For example, an intervalMs of
            // 5000 refreshes on every fifth run.
            service.elapsedMs += 1000L;
            if (service.elapsedMs >= service.intervalMs) {
                service.elapsedMs = 0L;
                service.panel.refreshMemory();
            }
            service.handler.postDelayed(service.checkTask, 1000L);
        }
    }
}
