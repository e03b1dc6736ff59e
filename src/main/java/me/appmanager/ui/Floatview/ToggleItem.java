/*
 * Base class for the floating window's toggles. Subclass codes 0 and 1 are settled states, 2 and 3
 * are transitions, and 4 is anything else. The base folds that code and a pending flag into 0, 1
 * or busy 5, which drive refresh and updateView. refresh picks a target, sets pending and calls
 * apply. updateBusy clears pending once a settled code arrives.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.widget.ToggleButton;

/**
 * 开关钮的基类
 */
abstract class ToggleItem {

    private boolean pending;
    private FloatView window;
    /**
     * The last target chosen by refresh; null until the first refresh.
     */
    private Boolean enabled;

    ToggleItem(FloatView window) {
    	this.window = window;
        pending = false;
        enabled = null;
    }
    
    public abstract ToggleButton getToggle();
    
    /**
     * A pending change, or any code other than 0 or 1, collapses to 5.
     */
    private int getStateCode(Context context) {
        if (pending) {
            return 5;
        }
        switch (getNetworkState(context)) {
        case 0:
            return 0;
        case 1:
            return 1;
        default:
            return 5;
        }
    }
    
    protected final void updateBusy(int state) {
        switch (state) {
        case 0:
            pending = false;
            break;
        case 1:
            pending = false;
            break;
        // Transition codes keep a change pending; code 4 leaves the flag as it is.
        case 2:
            pending = true;
            break;
        case 3:
            pending = true;
            break;
        case 4:
        default:
            break;
        }
    }
    
    public final void refresh(Context context) {
        boolean wantEnable = false;
        switch (getStateCode(context)) {
        // While busy, the target flips from the previous one; with no previous target it stays
        // false.
        case 5:
            if (enabled != null) {
                wantEnable = !enabled;
            }
            break;
        case 0:
            wantEnable = true;
            break;
        case 1:
            wantEnable = false;
            break;
        }
        enabled = wantEnable;
        
        // pending blocks a second apply until updateBusy sees a settled code. For example, tapping
        // twice while Wi-Fi is enabling only flips the recorded target.
        if (!pending) {
            pending = true;
            apply(context, wantEnable);
        }
    }
    
    protected abstract void apply(Context context, boolean enable);
    
    public abstract long getSpeed();
    
    public final void updateView(Context context) {
        ToggleButton btn = getToggle();
        switch (getStateCode(context)) {
        // A busy toggle shows a disabled, checked button.
        case 5:
            btn.setEnabled(false);
            btn.setChecked(true);
            break;
        case 0:
            btn.setEnabled(true);
            btn.setChecked(false);
            break;
        case 1:
            btn.setEnabled(true);
            btn.setChecked(true);
            break;
        }
        updateText();
    }
    
    public abstract int getNetworkState(Context context);

	public final void updateText() {
		long speed = getSpeed();
		getToggle().setText(FloatView.formatSize(speed));
	}
}
