/*
 * Handler that, on any message, rebuilds the Battery's list display.
 */
package me.appmanager.ui.HardwareInfo;

import android.os.Handler;
import android.os.Message;

final class BatteryHandler extends Handler {
    final Battery battery;

    BatteryHandler(Battery battery) {
        this.battery = battery;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message content is ignored: each message builds a fresh BatteryListAdapter, attaches
        // it and a click listener to the list view, then refreshes it.
        this.battery.adapter = new BatteryListAdapter(this.battery, this.battery.context);
        this.battery.listView.setAdapter(this.battery.adapter);
        this.battery.listView.setOnItemClickListener(new BatteryItemClickListener(this));
        this.battery.adapter.notifyDataSetChanged();
    }
}
