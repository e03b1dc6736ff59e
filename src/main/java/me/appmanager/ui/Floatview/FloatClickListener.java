/*
 * On click, calls refresh and then updateView on the GprsToggle, both with the context that
 * FloatView holds statically, so its state is refreshed before the view is redrawn.
 */
package me.appmanager.ui.Floatview;

import android.view.View;

final class FloatClickListener
        implements View.OnClickListener {
    private GprsToggle monitor;

    FloatClickListener(GprsToggle monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View v) {
        this.monitor.refresh(FloatView.appContext);
        this.monitor.updateView(FloatView.appContext);
    }
}
