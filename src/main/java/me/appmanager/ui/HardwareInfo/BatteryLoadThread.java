/*
 * Background thread that runs Battery.loadBattery and then cancels the progress dialog, whether
 * the load succeeds or throws an Exception.
 */
package me.appmanager.ui.HardwareInfo;

final class BatteryLoadThread extends Thread {
    private Battery battery;

    BatteryLoadThread(Battery battery) {
        this.battery = battery;
    }

    @Override
    public final void run() {
        try {
            this.battery.loadBattery();
            this.battery.progressDialog.cancel();
        } catch (Exception e) {
            this.battery.progressDialog.cancel();
        }
    }
}
