/*
 * Starts a new trusted-program scan when the dialog button is pressed, showing a progress dialog
 * that reports to the owner's scan callback.
 */
package me.appmanager.ui.Safe;

import android.content.DialogInterface;

final class ExtractConfirmListener implements DialogInterface.OnClickListener{
    private SoftSafe owner;

    ExtractConfirmListener(SoftSafe  owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The candidate list is emptied first, so entries from an earlier scan are dropped before
        // scanning starts.
        owner.candidateApps.clear();
        owner.progressDialog = new General.System.ProgressDialog(owner.context,
                "智能提取", "信任程序扫描中...", owner.scanCallback);
    }
}
