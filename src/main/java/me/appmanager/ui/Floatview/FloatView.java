/*
 * Manages a draggable overlay made of two windows: a small bar that shows traffic figures and a
 * larger info panel with wifi and mobile-data toggles. Both views share one LayoutParams and are
 * added with zero size. showFloatView or showInfo gives the visible view its size, and state
 * records whether the bar, the panel or neither is in use. handleBroadcast stores the new figures
 * from intents and posts messages to FloatHandler, so the views are redrawn on the handler's
 * thread. A touch moves the window, opens the panel on a short tap, or starts HideThread on a
 * still hold.
 */
package me.appmanager.ui.Floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;

public final class FloatView implements View.OnTouchListener {
    /**
     * Static so that the listeners, the handler and HideThread can reach it; each new FloatView
     * overwrites it.
     */
    static Context appContext;
    private WifiToggle wifiMonitor = new WifiToggle(this);
    private GprsToggle gprsMonitor = new GprsToggle(this);
    private TrafficIndicator trafficStats = new TrafficIndicator(this);
    private float rawX;
    private float rawY;
    private float downX;
    private float downY;
    private WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    private LayoutInflater inflater;
    View floatView;
    View infoView;
    private ImageView closeButton;
    /**
     * Time of ACTION_DOWN in milliseconds, or 0 once a drag passes the 20 pixel threshold. When it
     * is 0, HideThread and FloatHandler both stop acting on the hold.
     */
    long downTime;
    /**
     * Last MotionEvent action. HideThread reads it from its own thread to see whether the finger
     * is still held in a move.
     */
    int action;
    /**
     * One of the STATE_ constants. Once it is STATE_REMOVE, touches, setHidden and refreshStats do
     * nothing.
     */
    int state = STATE_BOTTOM_BAR;
    /**
     * Set when the hold-to-hide path made the views invisible. setHidden then refuses to show them
     * while awayFromLauncher is true.
     */
    boolean wasHidden = false;
    /**
     * True while the views are hidden. It starts true, so nothing is sized or refreshed until the
     * first setHidden(false, ...) call runs showFloatView.
     */
    boolean disabled = true;
    /**
     * False between a close tap and showFloatView. While it is false in panel state, refreshStats
     * and resumeStats skip their updates.
     */
    boolean clickable = true;
    /**
     * Cleared while a tap is opening the panel, so bar refreshes are skipped during the switch.
     */
    private boolean ready = true;
    /**
     * True while a HideThread runs for the current gesture, so each gesture starts at most one. It
     * is reset on ACTION_UP.
     */
    private boolean checking = false;
    private static final int STATE_BOTTOM_BAR = 0;
    private static final int STATE_FLOAT_WINDOW = 1;
    private static final int STATE_REMOVE = 2;
    /**
     * Created on the thread that constructs FloatView and bound to that thread's Looper, so posted
     * messages run there.
     */
    Handler handler = new FloatHandler(this);

    public FloatView(Context context) {
        appContext = context;
        windowManager = (WindowManager) appContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 3;
        inflater = LayoutInflater.from(appContext);
        floatView = inflater.inflate(R.layout.float_gprs, null);
        floatView.setOnTouchListener(this);
        inflater = LayoutInflater.from(appContext);
        infoView = inflater.inflate(R.layout.float_gprs_info, null);
        closeButton = ((ImageView) infoView.findViewById(R.id.float_info_close));
        closeButton.setOnClickListener(new CloseClickListener(this));
        // A zero size keeps both windows invisible until showFloatView or showInfo sizes them. The
        // same params object is reused for both views, so every later size or position change
        // edits the shared fields.
        layoutParams.width = 0;
        layoutParams.height = 0;
        windowManager.addView(floatView, layoutParams);
        windowManager.addView(infoView, layoutParams);
    }

    // Formats a byte count into a short label such as "3G", "12M" or "0.5K".
    static String formatSize(long bytes) {
        String result = null;
        if (bytes >= 1073741824L) {
            result = (bytes / 1073741824L) + "G";
        } else if (bytes >= 1048576L) {
            long megabytes = bytes / 1048576L;
            // From 100 MB up the suffix is dropped: 157,286,400 bytes gives 150, while 1,572,864
            // gives 1M.
            result = megabytes + (megabytes >= 100L ? "" : "M");
        } else if (bytes >= 1024L) {
            result = (bytes / 1024L) + "K";
        } else if (bytes < 1024L) {
            result = bytes >= 1000L ? "0.9K"
                    : bytes >= 100L ? "0." + bytes / 100L + "K"
                    : bytes >= 10L ? "0.0" + bytes / 10L + "K" : "0K";
        }
        return result;
    }

    private void updatePosition(View view) {
        // The raw screen position minus the touch offset inside the view gives the window's
        // top-left corner. Example: a raw finger at (300, 525) becomes (300, 500) after onTouch
        // subtracts 25; with a touch 40, 20 into the view, the window moves to (260, 480).
        layoutParams.x = ((int) (this.rawX - this.downX));
        layoutParams.y = ((int) (this.rawY - this.downY));
        windowManager.updateViewLayout(view, layoutParams);
    }

    private void showInfo() {
        state = STATE_FLOAT_WINDOW;
        layoutParams.width = appContext.getResources()
                .getDimensionPixelSize(R.dimen.float_gprs_info_width);
        layoutParams.height = appContext.getResources()
                .getDimensionPixelSize(R.dimen.float_gprs_info_height);
        floatView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.VISIBLE);
        // Only the info view's layout is updated with the panel size; the bar stays attached but
        // invisible.
        windowManager.updateViewLayout(infoView, layoutParams);
        wifiMonitor.updateView(appContext);
        gprsMonitor.updateView(appContext);
        wifiMonitor.updateText();
        gprsMonitor.updateText();
        ready = true;
    }

    public final void showFloatView() {
        state = STATE_BOTTOM_BAR;
        layoutParams.width = appContext.getResources()
                .getDimensionPixelSize(R.dimen.float_gprs_width);
        layoutParams.height = appContext.getResources()
                .getDimensionPixelSize(R.dimen.float_gprs_height);
        floatView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.INVISIBLE);
        windowManager.updateViewLayout(floatView, layoutParams);
        trafficStats.updateIndicator(appContext);
        // Restoring clickable lets the next close tap, and panel-state refreshes, go through
        // again.
        clickable = true;
    }

    public final void handleBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The custom action carries current speeds as ints and today's totals as longs. wifi_today
        // and gprs_today go into the toggles' speed fields, and missing extras count as 0. Message
        // 0 then redraws on the handler's thread.
        if (action.equals(appContext.getPackageName() + ".Discharge.ToDay")) {
            trafficStats.wifiSpeed = intent.getIntExtra("wifi_run", 0);
            trafficStats.mobileSpeed = intent.getIntExtra("gprs_run", 0);

            wifiMonitor.speed = intent.getLongExtra("wifi_today", 0L);
            gprsMonitor.speed = intent.getLongExtra("gprs_today", 0L);
            handler.sendEmptyMessage(0);
            return;
        }
        // Wifi and connectivity changes post message 1, which calls resumeStats to redraw whole
        // toggle views rather than just their text.
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            wifiMonitor.onStateChanged(intent);
            handler.sendEmptyMessage(1);
            return;
        }
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            gprsMonitor.syncState(appContext);
            handler.sendEmptyMessage(1);
            return;
        }
    }

    public final void setHidden(boolean hide, boolean awayFromLauncher) {
        // Returns early when the views are already in the requested state or the windows have been
        // removed.
        if (disabled == hide) {
            return;
        }
        if (state == STATE_REMOVE) {
            return;
        }
        // This check only matters for show requests, because wasHidden implies disabled is already
        // true. Any request that gets past it clears wasHidden.
        if ((awayFromLauncher) && (wasHidden)) {
            return;
        }

        wasHidden = false;
        disabled = hide;
        if (hide) {
            infoView.setVisibility(View.INVISIBLE);
            floatView.setVisibility(View.INVISIBLE);
            return;
        }
        // Showing again restores whichever view the state says was current before hiding.
        if (state == STATE_BOTTOM_BAR) {
            showFloatView();
            return;
        }
        if (state == STATE_FLOAT_WINDOW) {
            showInfo();
            return;
        }
    }

    public final void refreshStats() {
        // Skips while hidden or removed, and during a switch: clickable is false in the panel, or
        // ready is false on the bar.
        if ((disabled) || (state == STATE_REMOVE)) {
            return;
        }
        if ((state == STATE_FLOAT_WINDOW) && (!clickable)) {
            return;
        }
        if ((state == STATE_BOTTOM_BAR) && (!ready)) {
            return;
        }
        // A bar refresh updates the traffic indicator; a panel refresh only rewrites the toggles'
        // text.
        if (state == STATE_BOTTOM_BAR) {
            trafficStats.updateIndicator(appContext);
        } else if (state == STATE_FLOAT_WINDOW) {
            wifiMonitor.updateText();
            gprsMonitor.updateText();
        }
    }

    public final void resumeStats() {
        // Uses the same guards as refreshStats except the STATE_REMOVE check. In panel state it
        // redraws the full toggle views with updateView instead of only their text.
        if (disabled) {
            return;
        }
        if ((state == STATE_FLOAT_WINDOW) && (!clickable)) {
            return;
        }
        if ((state == STATE_BOTTOM_BAR) && (!ready)) {
            return;
        }
        if (state == STATE_BOTTOM_BAR) {
            trafficStats.updateIndicator(appContext);
        } else if (state == STATE_FLOAT_WINDOW) {
            wifiMonitor.updateView(appContext);
            gprsMonitor.updateView(appContext);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (state == STATE_REMOVE) {
            return true;
        }
        this.rawX = event.getRawX();
        this.rawY = (event.getRawY() - 25.0F);
        this.action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the press time and the touch offset inside the view. The offset keeps
                // the window from jumping under the finger when it is dragged.
                this.downTime = System.currentTimeMillis();
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                checking = false;
                if (state == STATE_REMOVE) {
                    break;
                }
                // After a drag, downTime is 0, so the elapsed time is huge and the window is
                // placed. A still press of 500 ms or more also just repositions it. A shorter tap
                // on the bar opens the panel.
                if (System.currentTimeMillis() - this.downTime >= 500L) {
                    updatePosition(view);
                } else if ((state == STATE_BOTTOM_BAR) && (ready)) {
                    ready = false;
                    showInfo();
                    ready = true;
                }
                // The offsets are reset so the next gesture starts from its own ACTION_DOWN.
                this.downY = 0;
                this.downX = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving 20 pixels or more from the press point counts as a drag. Zeroing downTime
                // ends any HideThread loop and blocks a pending hide in FloatHandler.
                if ((Math.abs(event.getX() - this.downX) >= 20.0F)
                        || (Math.abs(event.getY() - this.downY) >= 20.0F)) {
                    this.downTime = 0;
                    updatePosition(view);
                } else {
                    // Smaller moves count as a still hold; if hiding is enabled, a single
                    // HideThread per gesture watches it.
                    if ((SoftSettingFloat.isHideEnabled(appContext)) && (!checking)) {
                        checking = true;
                        new HideThread(this).start();
                    }
                }
        }
        // Every event is consumed, including in the removed state.
        return true;
    }
}
