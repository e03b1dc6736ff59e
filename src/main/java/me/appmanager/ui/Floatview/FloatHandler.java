/*
 * Runs FloatView work that is posted as messages on the handler's thread. Message 0 refreshes the
 * statistics. Message 1 resumes them after a network change. Message 2 carries HideThread's result
 * after a still hold.
 */
package me.appmanager.ui.Floatview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FloatHandler
        extends Handler {
    private FloatView owner;

    FloatHandler(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.refreshStats();
            return;
        }
        if (msg.what == 1) {
            owner.resumeStats();
            return;
        }
        // downTime is zeroed once the finger drags 20 pixels or more, so a drag that starts after
        // HideThread posts still cancels the hide. If hide_windows is true, both windows are
        // removed, GprsService is stopped and the state is set to removed. If it is false, the
        // views are only made invisible, and the flags that setHidden checks are set.
        if ((msg.what == 2) && (owner.downTime > 0L)) {
            if (msg.getData().getBoolean("hide_windows")) {
                owner.state = 2;
                GprsService.stop(FloatView.appContext);
                owner.windowManager.removeView(owner.floatView);
                owner.windowManager.removeView(owner.infoView);
            } else {
                owner.infoView.setVisibility(View.INVISIBLE);
                owner.floatView.setVisibility(View.INVISIBLE);
                owner.disabled = true;
                owner.wasHidden = true;
            }
        }
    }
}
