/*
 * Loads website.xml from the activity's assets into a ConfigParser on a background thread and
 * parses categories only if loading succeeded, then sends message 0 to the activity's handler and
 * cancels the progress dialog.
 */
package me.appmanager.ui.WebSite;

import java.io.InputStream;

final class LoadThread extends Thread {
	private WebSitePop activity;
	
	LoadThread(WebSitePop activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		boolean success = false;
		InputStream input;
		try{
			input = activity.context.getAssets().open("website.xml");
			activity.config = new ConfigParser(input, "Navigator", "website");
			success = activity.config.load();
			input.close();
		} catch(Exception e) {
			success = false;
		}

		try {
			if (success) {
				if(activity.config != null)
					activity.config.parseCategories();
			}
			// Skipped when parseCategories throws, though the dialog is still cancelled.
			activity.handler.sendEmptyMessage(0);				
			activity.progressDialog.cancel();
		} catch(Exception e) {
			activity.progressDialog.cancel();
		}
	}
}
