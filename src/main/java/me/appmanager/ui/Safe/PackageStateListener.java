/*
 * Applies an app-state broadcast to the activity's list. It finds the first entry with a matching
 * package name, sets its running flag from "application_open", removes it if it was uninstalled or
 * is no longer trusted, and refreshes the adapter.
 */
package me.appmanager.ui.Safe;

import android.content.Intent;

import me.appmanager.ui.ActionListener;

final class PackageStateListener implements ActionListener {
    private SoftSafe owner;

    PackageStateListener(SoftSafe softSafe){
        this.owner=softSafe;
    }

    @Override
    public final void onAppStateChanged(Intent intent)
    {
        String packageName = intent.getExtras().getString("application_packname");
        int state = intent.getExtras().getInt("application_state");
        boolean addsafe = intent.getExtras().getBoolean("application_addsafe");
        boolean open = intent.getExtras().getBoolean("application_open");
        // A state value of 10 is treated as uninstalled.
        boolean uninstalled = (state == 10);
        for (int i = 0; i < owner.appList.size(); i++) {
            if (((SoftInfo)this.owner.appList.get(i)).packageName.equals(packageName)) {
                if (open)
                    ((SoftInfo)this.owner.appList.get(i)).position = 1;
                else
                    ((SoftInfo)this.owner.appList.get(i)).position = 0;
                // The entry is removed after its position is updated. The break that follows stops
                // the loop from reading an index that has shifted.
                if ((!addsafe) || uninstalled)
                    this.owner.appList.remove(i);
                this.owner.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
