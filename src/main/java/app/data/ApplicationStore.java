/*
 * Keeps a database table of installed applications and works out each one's display state by
 * combining its stored row with the download records in DownloadStore. Every public method builds
 * a ReadOperation or WriteOperation and hands it to the shared DownloadDbHelper instance. Query
 * results come back in the operation's payload, and each reader falls back to a default when the
 * payload is null. isNewApplication acts as the existence check that decides whether a write
 * inserts, updates or is skipped. getApplicationState may write corrected states back while it
 * computes its result.
 */
package app.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import General.download.ApkInfo;
import app.Market.DownLoad.DownloadRegistry;

public class ApplicationStore {
    private DownloadDbHelper database;
    private DownloadStore downloadStore;

    public ApplicationStore(Context context) {
        this.database = DownloadDbHelper.getInstance(context);
        if(this.downloadStore == null)this.downloadStore = new DownloadStore(context);
    }

    /**
     * Seeds the table only when the row-count query reports zero or gives no payload, so calling
     * it again after seeding adds nothing. Any exception during the scan is logged and swallowed.
     */
    public static void scanInstalledApps(Context context){
        ApplicationStore appManager = new ApplicationStore(context);
        General.database.ReadOperation q = new AppRowCountQuery(appManager);
        appManager.database.runQuery(q);
        int appCount = q.payload!=null?(Integer)q.payload : 0;
        try{
            if (appCount <= 0) {
                ArrayList<ApkInfo> appList = new ArrayList();
                List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                for (int i = 0; i < packageInfoList.size(); i++) {
                    PackageInfo packageInfo = packageInfoList.get(i);
                    // Packages without a versionName are skipped. Among the rest, a package is
                    // kept if it lacks FLAG_SYSTEM or if its name contains neither "com.android."
                    // nor "com.google.". For example, a system package named "org.example.x" is
                    // still kept.
                    if (packageInfo.versionName != null) {
                        boolean isUserApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                        boolean isCom = (packageInfo.packageName.indexOf("com.android.") == -1) && (packageInfo.packageName.indexOf("com.google.") == -1);
                        if (isUserApp == true || isCom) {
                            ApkInfo appInfo = new ApkInfo();
                            appInfo.name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                            appInfo.packageName = packageInfo.packageName;
                            appInfo.versionName = packageInfo.versionName;
                            appInfo.versionCode = packageInfo.versionCode;
                            appInfo.state = 50;
                            appList.add(appInfo);
                        }
                    }
                }

                // An empty list skips the batch writer, so no write is issued.
                if(appList.size() > 0){
                    AppBatchInsertWriter writer = new AppBatchInsertWriter(appManager, appList);
                    appManager.database.runWriter(writer);
                }
            }
        }catch(Exception e){
            General.System.Logger.log(ApplicationStore.class , "initApplication:"+e.getMessage());
        }

    }

    public final String getSavedString() {
        General.database.ReadOperation q = new AppVersionListQuery(this);
        database.runQuery(q);
        // Returns an empty string when the query gives no payload.
        return (q.payload!=null)?q.payload.toString():"";
    }

    /**
     * Inserts only when the package name is non-empty and no row exists yet. An existing row is
     * left untouched.
     */
    public final void updateApplication(ApkInfo appInfo) {
        if (appInfo.packageName != null && appInfo.packageName.length() > 0 && isNewApplication(appInfo.packageName)) {
            AppInsertWriter writer = new AppInsertWriter(this, appInfo);
            database.runWriter(writer);
        }
    }

    /**
     * Changes the stored state only for a package that already has a row. Unknown or empty names
     * are ignored, so this never creates a row.
     */
    public final void addApplication(String packageName, int state) {
        if (packageName != null && packageName.length() > 0 && !isNewApplication(packageName)) {
            AppItemTypeWriter writer= new AppItemTypeWriter(this, packageName, state);
            database.runWriter(writer);
        }
    }

    // true when no stored row was found for the package
    public final boolean isNewApplication(String packageName) {
        boolean isNewApp = true;
        if (packageName == null || packageName.length() <= 0) return isNewApp;

        General.database.ReadOperation q = new AppExistsQuery(this, packageName);
        database.runQuery(q);
        return (q.payload!=null)?((Boolean)q.payload).booleanValue():isNewApp;
    }

    /**
     * Starts from the caller's appInfo.state and returns it unchanged when the package name is
     * null or empty.
     */
    public final int getApplicationState(ApkInfo appInfo) {
        General.System.Logger.log(getClass(), "getApplicationState");
        int state = appInfo.state;
        if (appInfo.packageName != null && appInfo.packageName.length() > 0) {
            int saveMinorVersionCode = appInfo.versionCode;
            String saveVersionName = appInfo.versionName;
            General.database.ReadOperation q = new AppInfoQuery(this, appInfo);
            database.runQuery(q);
            if(q.payload!=null){
                String[] values = (String[])q.payload;
                // The row values are read as state, versionName, versionCode. With fewer than
                // three values, the caller's own version fields stay in place, so the comparison
                // below cannot find a change.
                if(values.length >= 3){
                    state = Integer.parseInt(values[0]);
                    saveVersionName = values[1];
                    saveMinorVersionCode = Integer.parseInt(values[2]);
                }
                // A newer versionCode, or an equal code with a different non-null versionName,
                // resets the stored state to 0. For example, stored code 5 against incoming 6
                // gives state 0.
                if (appInfo.versionCode > saveMinorVersionCode || (appInfo.versionCode == saveMinorVersionCode && saveVersionName != null && appInfo.versionName != null && !saveVersionName.equals(appInfo.versionName))) {
                    addApplication(appInfo.packageName, 0);
                    state = 0;
                }
            }

            // For states 0 and 10, the download file state takes over. A result of -1 means no
            // file row exists, and the current state is kept.
            if (state == 0 || state == 10) {
                int newstate = this.downloadStore.getFileState(appInfo.packageName);
                if (newstate != -1) {
                    state = newstate;
                }
            }
            // State 20 with no active download in DownloadRegistry is settled by size. A stored
            // current size equal to appInfo.size gives 40, otherwise 30, and the result is written
            // back.
            if (state == 20 && !DownloadRegistry.isActive(appInfo.id)) {
                General.System.Logger.log(getClass(), "item_type_resume");
                if (this.downloadStore.getFileCurSize(appInfo.id) == appInfo.size) {
                    state = 40;
                } else {
                    state = 30;
                }
                addApplication(appInfo.packageName, state);
            }
        }
        return state;
    }

    /**
     * Deletes only when a row exists, so unknown names never reach the writer.
     */
    public final void removeApplication(String packageName) {
        General.System.Logger.log(getClass(), "removeApplication:" + packageName);
        if (packageName != null && packageName.length() > 0 && !isNewApplication(packageName)) {
            RemoveApplicationTask task = new RemoveApplicationTask(this, packageName);
            database.runWriter(task);
        }
    }

    /**
     * Updates an existing row. For a new package it falls through to updateApplication, which
     * checks existence again before inserting.
     */
    public final void saveApplication(ApkInfo appInfo){
        if (appInfo.packageName != null && appInfo.packageName.length() > 0) {
            if (!isNewApplication(appInfo.packageName)) {
                AppUpdateWriter writer = new AppUpdateWriter(this, appInfo);
                database.runWriter(writer);
            }else{
                updateApplication(appInfo);
            }
        }
    }
}
