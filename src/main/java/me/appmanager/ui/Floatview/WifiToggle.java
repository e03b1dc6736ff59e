/*
 * Wi-Fi toggle in the info view. It maps WifiManager states into ToggleItem's codes and switches
 * Wi-Fi through WifiToggleTask. onStateChanged passes WIFI_STATE_CHANGED broadcasts to updateBusy,
 * so the pending flag clears once the radio settles.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ToggleButton;

import me.appmanager.ui.R;

/**
 * WIFI按钮管理
 */
final class WifiToggle extends ToggleItem {
	
	private ToggleButton button;
	long speed = 0;
	private FloatView window;
	
	WifiToggle(FloatView window) {
		super(window);
		this.window = window;
		
	}
	
	/**
	 * DISABLED gives 0, ENABLED 1, ENABLING 2 and DISABLING 3. Anything else, including -1 from a
	 * missing extra, gives 4, which leaves pending unchanged.
	 */
	private static int mapWifiState(int wifiState) {
	    switch (wifiState) {
	    case WifiManager.WIFI_STATE_DISABLING:
	        return 3;
	    case WifiManager.WIFI_STATE_DISABLED:
	        return 0;
	    case WifiManager.WIFI_STATE_ENABLING:
	        return 2;
	    case WifiManager.WIFI_STATE_ENABLED:
	        return 1;
	    default:
	        return 4;
	    }
	}
	
	@Override
	public final ToggleButton getToggle() {
	    if (button == null) {
	        // Looked up once from infoView; WifiClickListener is attached on that first call.
	        button = (ToggleButton)window.infoView.findViewById(R.id.float_wifi_btn);
	        button.setOnClickListener(new WifiClickListener(this));
	    }
	    return button;
	}
	
	@Override
	protected final void apply(Context context, boolean enable) {
	    WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	    if (wifimanager != null) {
	        // setWifiEnabled runs off the UI thread inside the task; without a WifiManager,
	        // nothing is started.
	        new WifiToggleTask(this, wifimanager, enable).execute(new Void[0]);
	    }
	}
	
	public final void onStateChanged(Intent intent) {
	    if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
	        // 更新WIFI的开启状态
	        updateBusy(mapWifiState(intent.getIntExtra("wifi_state", -1)));
	    }
	}
	
	@Override
	public final long getSpeed() {
	    return speed;
	}
	
	@Override
	public final int getNetworkState(Context context) {
	    // A missing Wi-Fi service reports 4.
	    WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	    if (wifimanager != null) {
	        return mapWifiState(wifimanager.getWifiState());
	    }
	    return 4;
	}
}
