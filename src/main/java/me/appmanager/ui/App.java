/*
 * At process start, runs the ResourceIds initializers (app, tab, dialog) in order, before any
 * activity starts.
 */
package me.appmanager.ui;

import android.app.Application;

import General.config.ResourceIds;

public class App extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		ResourceIds.initAppResources();
		ResourceIds.initTabResources();
		ResourceIds.initDialogResources();
	}
}
