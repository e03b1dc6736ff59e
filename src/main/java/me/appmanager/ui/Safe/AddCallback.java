/*
 * Acts as a load step. load saves the candidate list through the repository while the progress
 * dialog is showing. onLoaded then reports how many apps were added and restarts the scan, so the
 * list is reloaded from storage.
 */
package me.appmanager.ui.Safe;

import android.widget.Toast;

final class AddCallback implements General.System.LoadListener{
    private SoftSafe owner;

    AddCallback(SoftSafe softSafe){
        owner=softSafe;
    }

    @Override
    public final void load(){
        owner.repository.saveAll(owner.candidateApps, owner.progressDialog);
    }

    @Override
    public final void onLoaded(){
        // Counts only items that are still enabled and have a non-empty package name.
        int i = 0;
        for (int num = 0; num < owner.candidateApps.size(); num++) {
            if (((SafeAppItem) owner.candidateApps.get(num)).enabled) {
                String s = ((SafeAppItem) owner.candidateApps.get(num)).packageName;
                if (s != null && s.length() > 0) {
                    i++;
                }
            }
        }
        Toast.makeText(owner.context, "共添加" + i + "个信任程序！", Toast.LENGTH_SHORT).show();
        owner.startScan();
    }
}
