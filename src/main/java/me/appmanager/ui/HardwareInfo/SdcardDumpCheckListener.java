/*
 * Mirrors the SD card dump checkbox into the activity's flag, hands it to preferences under
 * "sdcard_dump_cb_key", and keeps sdcardDumpCb in step.
 */
package me.appmanager.ui.HardwareInfo;

import android.widget.CompoundButton;

final class SdcardDumpCheckListener implements CompoundButton.OnCheckedChangeListener {

    private PhoneInfoActivity owner;


    SdcardDumpCheckListener(PhoneInfoActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.sdcardDumpChecked = isChecked;
        this.owner.preferences.putBoolean("sdcard_dump_cb_key",
                this.owner.sdcardDumpChecked);
        // CompoundButton notifies listeners only when its state changes, so setting the same value
        // does not call back again.
        this.owner.sdcardDumpCb.setChecked(isChecked);
    }
}
