/*
 * Mobile data toggle in the floating window's info view. Clicks go to FloatClickListener, and
 * apply starts a MobileDataTask. getNetworkState turns the mobile network into the 0 to 4 codes
 * that ToggleItem understands. syncState passes that code to updateBusy, so a connecting or
 * disconnecting link marks the toggle pending.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ToggleButton;

import General.network.ProxyDetector;
import me.appmanager.ui.R;

/**
 * GPRS按钮管理
 */
final class GprsToggle extends ToggleItem {
	
	private ToggleButton button;
	private FloatView window;
	/**
	 * The value getSpeed returns, which updateText shows as the button text.
	 */
	long speed = 0;
	
	GprsToggle(FloatView window) {
		super(window);
		this.window = window;
	}
	
	@Override
	public final ToggleButton getToggle() {
		// Looked up lazily, so infoView must already be inflated before the first call; the
		// listener is attached only once.
		if (button == null) {
			button = (ToggleButton)window.infoView.findViewById(R.id.float_gprs_btn);
			button.setOnClickListener(new FloatClickListener(this));
		}
		return button;
	}
	
	@Override
	public final void apply(Context context, boolean enable) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// The data task is started only when a LocationManager is available.
		if (locationManager != null) {
		    new MobileDataTask(this, enable, context).execute(new Void[0]);
		}
	}
	
	@Override
	public final long getSpeed() {
		return speed;
	}
	
	@Override
	public final int getNetworkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device with no mobile network info reports 0.
		if (networkInfo == null) {
			return 0;
		}
		
		int mode = ProxyDetector.detectProxyMode(context);
		
	    // For proxy modes 3 and 0, only availability counts, giving 1 or 0. Otherwise the link
	    // state picks the code: CONNECTING gives 2, DISCONNECTING gives 3, and an unlisted state
	    // gives 4.
	    if ((mode == 3) || (mode == 0)) {
	        mode = networkInfo.isAvailable() ? 1 : 0;
	    } else {
	        NetworkInfo.State state = networkInfo.getState();
	        if (state == NetworkInfo.State.CONNECTING) {
	            mode = 2;
	        } else if (state == NetworkInfo.State.DISCONNECTING) {
	            mode = 3;
	        } else if (state == NetworkInfo.State.CONNECTED) {
	            mode = 1;
	        } else if (state == NetworkInfo.State.DISCONNECTED) {
	            mode = 0;
	        } else {
	            mode = 4;
	        }
	    }
	    
	    return mode;
	}
	
	public final void syncState(Context context) {
		updateBusy(getNetworkState(context));
	}
}
