/*
 * Traffic readout in the floating view. It picks the Wi-Fi or mobile speed according to the proxy
 * mode and shows it with a matching icon. It extends ToggleItem but has no button and an empty
 * apply. Only getSpeed, getNetworkState and updateIndicator do any work.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import General.network.ProxyDetector;
import me.appmanager.ui.R;

/**
 * 网络流量
 */
final class TrafficIndicator extends ToggleItem {
	
	private ImageView icon;
	private TextView speedText;
	long mobileSpeed = 0;
	long wifiSpeed = 0;
	private FloatView window;
	
	TrafficIndicator(FloatView window) {
		super(window);
		this.window = window;
	}
	
	@Override
	public final ToggleButton getToggle() {
		// With no button here, updateView and updateText must not be called on this item.
		return null;
	}
	
	@Override
	public final void apply(Context context, boolean enable) {
	}
	
	@Override
	public final long getSpeed() {
		// No context is passed in, so the shared FloatView.appContext is used. Mode 3 gives the
		// Wi-Fi speed, mode 0 gives 0, and any other mode gives the mobile speed.
		int mode = ProxyDetector.detectProxyMode(FloatView.appContext);
		if (mode == 3) {
	        return wifiSpeed;
	    }
	    if (mode == 0) {
	        return 0;
	    }
	    
	    return mobileSpeed;
	}
	
	@Override
	public final int getNetworkState(Context context) {
		return ProxyDetector.detectProxyMode(context);
	}
	
	public final void updateIndicator(Context context) {
		int mode = ProxyDetector.detectProxyMode(context);
		// Views are found lazily on the first call, so floatView must be inflated by then.
		if (icon == null) {
	        icon = ((ImageView)window.floatView.findViewById(R.id.float_gprs_icon));
	    }
	    if (speedText == null) {
	        speedText = ((TextView)window.floatView.findViewById(R.id.float_gprs_run));
	    }
	    
	    if (mode == 3) {
	        icon.setBackgroundResource(R.drawable.float_wifi_on);
	        speedText.setText(FloatView.formatSize(wifiSpeed) + "/s");
	    } else if (mode == 0) {
	        icon.setBackgroundResource(R.drawable.float_gprs_null);
	        // Mode 0 shows a fixed zero rate without formatting.
	        speedText.setText("0K/s");
	    } else {
	        icon.setBackgroundResource(R.drawable.float_gprs_on);
	        speedText.setText(FloatView.formatSize(mobileSpeed) + "/s");
	    }
	}
}
