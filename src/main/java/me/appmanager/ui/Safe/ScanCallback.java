/*
 * Gathers candidate trusted apps in the background, then asks the user to confirm them. load walks
 * the installed packages and adds each system-flagged package whose process name starts with
 * "com.android." or "system" to owner.candidateApps, updating the progress message for each match.
 * onLoaded shows that list in a confirmation dialog whose add button hands off to
 * AddDialogListener.
 */
package me.appmanager.ui.Safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import me.appmanager.ui.R;

final class ScanCallback implements General.System.LoadListener{

    final SoftSafe owner;

    ScanCallback(SoftSafe owner){
        this.owner=owner;
    }

    @Override
    public final void load(){
        try {
            // Flags 0 requests only basic package info, which is all the filter below needs.
            List installedPackages = owner.context.getPackageManager()
                    .getInstalledPackages(0);
            PackageManager packageManager = owner.context
                    .getPackageManager();
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = (PackageInfo) installedPackages
                        .get(i);
                // Packages with no versionName are skipped entirely.
                if (packageInfo.versionName != null) {
                    // indexOf(...) == 0 is a prefix test: "com.android.phone" passes, but
                    // "org.system" does not. All three conditions must hold, including the
                    // FLAG_SYSTEM bit.
                    if ((packageInfo.applicationInfo.processName != null)
                            && (((packageInfo.applicationInfo.processName
                            .indexOf("com.android.") == 0) || (packageInfo.applicationInfo.processName
                            .indexOf("system") == 0))
                            && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))) {
                        SafeAppItem safeAppItem = new SafeAppItem();
                        // Every candidate starts out enabled, and AddCallback later counts only
                        // those that are still enabled.
                        safeAppItem.enabled = true;
                        safeAppItem.label = packageInfo.applicationInfo
                                .loadLabel(packageManager).toString();
                        safeAppItem.packageName = packageInfo.packageName;
                        safeAppItem.icon = packageInfo.applicationInfo
                                .loadIcon(packageManager);
                        owner.candidateApps.add(safeAppItem);
                        // Only the label of the most recent match stays visible, since each match
                        // overwrites the message.
                        owner.progressDialog.setMessage("信任程序：" + safeAppItem.label);
                    }
                }
            }
        }catch (Exception e) {
        }
    }

    @Override
    public final void onLoaded(){
        // The listener receives this callback, which gives it a path back to the owning activity.
        AddDialogListener dialogListener=new AddDialogListener(this);
        View view = LayoutInflater.from(owner.context).inflate(
                R.layout.safe_ai_menu_list, null);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        MenuAdapter menuAdapter = new MenuAdapter(owner.context,listView,owner.candidateApps);
        listView.setAdapter(menuAdapter);
        Context context=owner.context;
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        ConfirmDialog confirmDialog = dialogBuilder.create();
        confirmDialog.setView(view);
        confirmDialog.setTitle("智能提取信任程序");
        confirmDialog.setPositiveButton("添加", dialogListener);
        // Cancel has no listener, so dismissing the dialog saves nothing.
        confirmDialog.setNegativeButton(context.getString(R.string.alt_cancel), null);
        confirmDialog.show();
    }
}
