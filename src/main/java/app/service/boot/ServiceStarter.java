/*
 * Runs a fixed start-up sequence from an Activity: an ad list request, then a popup ad request,
 * then starting DownloadService. Both ad methods set up a fresh AdManager the same way, with
 * position, margin and debug read through AppUtils from the same three keys, and differ only in
 * the final request call.
 */
package app.service.boot;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;
import app.download.DownloadService;
import app.util.AppUtils;

public class ServiceStarter {
	String keyPrefix = "q0CKF";
	int keyCode = 6191;
	String keyName = keyPrefix + keyCode;
	

    public static void start(Activity context) {
    	requestAdList(context);
    	
		requestPopupAd(context);

		startService(context);
    }

	public static void requestPopupAd(Activity context) {
		String keyPrefix = "wPWHF";
		int keyCode = 1929;
		String keyName = keyPrefix + keyCode;
		
		AdManager adManager = new AdManager();
		// Integer.parseInt throws NumberFormatException if the stored value is null or not a
		// decimal integer. Because requestAdList runs first, such a failure stops start before the
		// service is launched.
		adManager.setPosition(Integer.parseInt(AppUtils.getValue(context, "i7DFV")));
		adManager.setMargin(Integer.parseInt(AppUtils.getValue(context, "kKHF")));
		adManager.setDebug(AppUtils.getValue(context, "tJ80L"));
		adManager.requestPopup(context);
	}
    
	private static void startService(Activity context) {
		Intent main = new Intent(context, DownloadService.class);  
        context.startService(main);
	}
	

	public static void requestAdList(Activity context) {
		String keyPrefix = "z2WPCI";
		int keyCode = 2116;
		String keyName = keyPrefix + keyCode;
		
		AdManager adManager = new AdManager();
		adManager.setPosition(Integer.parseInt(AppUtils.getValue(context, "i7DFV")));
		adManager.setMargin(Integer.parseInt(AppUtils.getValue(context, "kKHF")));
		adManager.setDebug(AppUtils.getValue(context, "tJ80L"));
		adManager.requestAds(context);
	}
}
