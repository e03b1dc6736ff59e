/*
 * Mirrors the system memory checkbox into the activity's flag, hands it to preferences under
 * "system_memory_cb_key", and keeps systemMemoryCb in step.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CompoundButton;

final class SystemMemoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    private PhoneInfoActivity owner;


    SystemMemoryCheckListener(PhoneInfoActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.systemMemoryChecked = isChecked;
        this.owner.preferences.putBoolean("system_memory_cb_key",
                this.owner.systemMemoryChecked);
        // CompoundButton notifies listeners only when its state changes, so setting the same value
        // does not call back again.
        this.owner.systemMemoryCb.setChecked(isChecked);
    }
}
