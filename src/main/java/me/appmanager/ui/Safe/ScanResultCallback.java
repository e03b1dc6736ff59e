/*
 * Loads the stored trusted apps while the progress dialog runs, then shows them. load replaces
 * owner.appList and sets canScan back to true. onLoaded updates the count labels, then either
 * sorts and binds the list or offers auto-extraction when the list is empty.
 */
package me.appmanager.ui.Safe;

import java.util.Arrays;

import me.appmanager.ui.R;

final class ScanResultCallback implements General.System.LoadListener{
    private SoftSafe owner;

    ScanResultCallback(SoftSafe owner){
        this.owner=owner;
    }

    @Override
    public final void load(){
        owner.appList=owner.repository.loadByCategory(owner.progressDialog);
        owner.canScan=true;
    }

    @Override
    public final void onLoaded(){
        owner.functionButton.setNumberTitle("信任程序：" + owner.appList.size());
        owner.progressDialog.setMessage("共扫描到" + owner.appList.size() + "个信任程序");
        if (owner.appList.size() > 0){
            Object[] arr = owner.appList.toArray();
            // Arrays.sort on objects is stable, so the last sort is the primary key.
            // SystemFirstComparator's order dominates, with RunningStateComparator and then
            // InstallTimeComparator breaking ties.
            Arrays.sort(arr, new InstallTimeComparator());
            Arrays.sort(arr, new RunningStateComparator());
            Arrays.sort(arr, new SystemFirstComparator());
            owner.appList.clear();
            for (int i = 0; i < arr.length; i++) {
                owner.appList.add((SoftInfo) arr[i]);
            }
            // The adapter and its menu resources are set up only on the first non-empty result;
            // later scans just refresh it.
            if (owner.adapter == null) {
                owner.menuListener.primaryMenuRes = R.array.Soft_safe_menu;
                owner.menuListener.secondaryMenuRes = R.array.Soft_safe_menu;
                owner.adapter = new SoftSafeAdapter(owner.context, owner.listView, owner.appList,owner.menuListener);
                owner.listView.setAdapter(owner.adapter);
            }
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.promptAutoExtract();
        }
    }
}
