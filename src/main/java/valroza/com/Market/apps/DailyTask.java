/*
 * Runs one background pass that checks for an app update, records the finish time under
 * EVERYDAY_KEY, and then sends empty message 0 to the handler.
 */
package valroza.com.Market.apps;

import General.prefs.PrefStore;

import android.content.Context;
import android.os.Handler;

/**
 * 每天的自动任务
 */
final class DailyTask extends Thread {
    private final Context context;
    private final PrefStore prefs;
    private final Handler handler;

    DailyTask(Context context, PrefStore prefs, Handler handler) {
        super();
        this.context = context;
        this.prefs = prefs;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            new UpdateChecker().checkUpdate(context);
            prefs.put("EVERYDAY_KEY", System.currentTimeMillis());
            
            // The handler may be null. Any exception thrown by the check or the store skips both
            // the timestamp and the message.
            if ( handler != null ) {
                handler.sendEmptyMessage(0);
            }
        } catch ( Exception e ) {
        }
    }

}
