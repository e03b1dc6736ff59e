/*
 * Polls the foreground task once a second on the service's handler and shows or hides the floating
 * data window to match. While no launcher is stored, the first top package that is not this app is
 * saved as launcherKey under launcher_key_2. Rescheduling stops as soon as handler or window is
 * null.
 */
package me.appmanager.ui.Floatview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 用于检查前台应用
 */
final class GprsCheckRunnable implements Runnable {
	
	private GprsService service;

	GprsCheckRunnable(GprsService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		if ((service.handler != null) && (service.window != null)) {
		    ActivityManager activityManager = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
			if ((taskList != null) && (taskList.size() > 0)) {
			    ComponentName topActivity = taskList.get(0).topActivity;
			    if (topActivity != null) {
			        String packageName = topActivity.getPackageName();
			        // Learns the key only while none is stored and the top package is not this app
			        // itself.
			        if (((service.launcherKey == null) || (service.launcherKey.length() <= 0)) && 
			                (!packageName.equals(service.context.getPackageName()))) {
			            service.launcherKey = packageName;
			            service.prefs.putString("launcher_key_2", service.launcherKey);
			        }
			        boolean systemApp = (packageName.toLowerCase().startsWith("com.android.")) 
			        		|| (packageName.toLowerCase().startsWith("com.google.")) 
			        		|| (packageName.equals(service.context.getPackageName()));
			        // Hides for com.android., com.google. or own packages unless they look like a
			        // launcher. For example, com.android.settings hides the window, but
			        // com.android.launcher2 does not.
			        boolean hideWindow = ((systemApp) 
			        		&& (!packageName.equals("com.android.launcher2")) 
			        		&& (!packageName.equals(service.launcherKey))) 
			        		&& (!packageName.toLowerCase().endsWith("launcher"));
			        boolean onLauncher = (packageName.equals("com.android.launcher2")) 
			        		|| (packageName.equals(service.launcherKey)) 
			        		|| (packageName.toLowerCase().endsWith("launcher"));
			        // The second argument is true whenever the top package is not a launcher.
			        service.window.setHidden(hideWindow, !onLauncher);
			    }
			}
			// Each run queues the next one, which is what keeps the once-a-second loop going.
			service.handler.postDelayed(service.checkTask, 1000L);
		}
	}
	
}
