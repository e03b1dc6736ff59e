/*
 * Handles taps on the info panel's close button by switching the overlay back to its small bar
 * view.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

final class CloseClickListener
        implements View.OnClickListener {
    private FloatView owner;

    CloseClickListener(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // clickable is cleared before the switch, and showFloatView sets it true again. A second
        // tap that arrives before then is ignored.
        if (owner.clickable) {
            owner.clickable = false;
            owner.showFloatView();
        }
    }
}
