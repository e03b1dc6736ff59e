/*
 * Activity group with two tabs: a list of installed apps holding the INTERNET permission, with
 * their traffic and running state, and the Gprs activity. Showing the list tab with an empty list
 * calls refresh, which clears appList and opens a ProgressDialog with the scan callback.
 * loadInstalledApps fills appList and writes progress into that dialog. handleAction and
 * uninstallChecked change entries by index and notify appAdapter, and the FunctionButton show mode
 * decides which entries are checked. appList, appAdapter, scanDialog and scanNeeded are
 * package-private, so the listener classes built in the constructor can reach them.
 */
package me.appmanager.ui.NetWork;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.appmanager.ui.ActionListener;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.ToolbarListener;
import me.appmanager.ui.R;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftSetting;
import me.appmanager.ui.Refreshable;
import me.appmanager.ui.db.AppDataStore;
import me.appmanager.ui.model.ListItem;
import me.appmanager.ui.adapter.MainMenuAdapter;
import me.appmanager.ui.SoftMenuController;

public class NetWork extends ActivityGroup
        implements TabHost.OnTabChangeListener, Refreshable
{
    /**
     * The listeners are built with this activity before onCreate runs. scanNeeded starts true so
     * that the first refresh scans.
     */
    public NetWork()
    {
        packageListener = new PackageListener(this);
        contextListener = new ManageItemListener(this);
        settingsListener = new SettingsChangeListener(this);
        itemListener = new ContextListener(this);
        appList = new ArrayList();
        scanNeeded = true;
        scanCallback = new ScanCallbackListener(this);
    }

    /**
     * Clears every check first, then rechecks by mode. Modes 0 and 3 check all entries, 1 checks
     * user apps (userApp 1) and 2 checks system apps (userApp 0); any other mode leaves everything
     * unchecked. Unlike the load-time rule, running state is ignored here.
     */
    public final void applyShowMode()
    {
        int mode = functionButton.getShowMode();
        for (int j = 0; j < appList.size(); j++)
        {
            ((AppInfo)appList.get(j)).checked = false;
            switch (mode)
            {
                case 0:
                    ((AppInfo)appList.get(j)).checked = true;
                    break;
                case 1:
                    if (((AppInfo)appList.get(j)).userApp == 1)
                        ((AppInfo)appList.get(j)).checked = true;
                    break;
                case 2:
                    if (((AppInfo)appList.get(j)).userApp == 0)
                        ((AppInfo)appList.get(j)).checked = true;
                    break;
                case 3:
                    ((AppInfo)appList.get(j)).checked = true;
                    break;
            }
        }
        appAdapter.notifyDataSetChanged();
    }

    public final void showHelp(Context ctx)
    {
        // The dialog is shown on ctx, but its button texts come from this activity's context.
        General.System.AlertHelper.showDialog(ctx, R.layout.network_help, context.getString(R.string.alt_define), context.getString(R.string.alt_cancel), null);
    }

    public final void updateTabTitle(int count)
    {
        // A count of zero or less leaves the first tab's title unchanged. Otherwise the title is
        // tab_network, then tab_s, the count and tab_e, joined with no separators.
        if (count > 0)
        {
            String str1 = context.getString(R.string.tab_network);
            String str2 = context.getString(R.string.tab_s);
            String str3 = context.getString(R.string.tab_e);
            ((TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setText(new StringBuilder(String.valueOf(str1)).append(str2).append(count).append(str3).toString());
        }
    }

    /**
     * position indexes appList as it is at call time. Action 0 kills the process and marks it
     * stopped and unchecked, 1 opens app info with its state, 2 shares it, 3 trusts it, 4 starts
     * it silently and marks it running, and 5 launches it. Other codes do nothing.
     */
    protected final void handleAction(int action, int position)
    {
        String packageName = ((AppInfo)appList.get(position)).packageName;
        switch (action)
        {
            case 0:
                General.System.ProcessManager.killProcess(context, packageName);
                ((AppInfo)appList.get(position)).state = 0;
                ((AppInfo)appList.get(position)).checked = false;
                appAdapter.notifyDataSetChanged();
                return;
            case 1:
                Soft.openAppInfo(this, packageName, ((AppInfo)appList.get(position)).state);
                return;
            case 2:
                Soft.shareSoft(context, (ListItem)appList.get(position));
                return;
            case 3:
                // Entries without a package name cannot be trusted.
                if ((packageName == null) || (packageName.length() <= 0))
                {
                    Toast.makeText(context, "服务进程不可加入信任列表！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trusted package leaves the list now, and loadInstalledApps skips trusted
                // packages, so it stays out after later scans.
                trustList.ensureEntry(packageName);
                appList.remove(position);
                appAdapter.notifyDataSetChanged();
                Toast.makeText(context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                General.System.AppLauncher.launchSilently(context, packageName);
                ((AppInfo) appList.get(position)).state = 1;
                appAdapter.notifyDataSetChanged();
                return;
            case 5:
                General.System.AppLauncher.launch(context, packageName);
                return;
        }
    }

    @Override
    public final void refresh()
    {
        // Scans only while scanNeeded is true and clears it at once, so repeated calls do nothing
        // until it is set again.
        if (scanNeeded)
        {
            scanNeeded = false;
            appList.clear();
            // The dialog is kept in scanDialog because loadInstalledApps writes its progress
            // messages into it.
            scanDialog = new General.System.ProgressDialog(context, "联网程序扫描", "正在扫描联网程序...", scanCallback);
        }
    }

    /**
     * Builds one AppInfo per installed package that passes the filters. The filters skip system
     * apps when the filter setting is on, this app itself, trusted packages and packages without a
     * granted required permission.
     */
    public final void loadInstalledApps()
    {
        ArrayList arraylist = General.System.ProcessManager.getRunningPackages(context);
        PackageManager packagemanager = context.getPackageManager();
        List list = packagemanager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        // Any exception while reading one package is swallowed by the catch below, so that package
        // is left out and the loop goes on.
        for (int i = 0; i < list.size(); i++)
            try
            {
                PackageInfo packageinfo = (PackageInfo)list.get(i);
                boolean flag = false;
                // flag is true for non-system apps and later becomes userApp 1.
                if ((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    flag = true;
                if ((SoftSetting.isFilterSystem(context)) && (!flag))
                    continue;
                AppInfo appinfo = new AppInfo();
                String packageName = packageinfo.applicationInfo.packageName;
                if (packageName.equals(context.getPackageName()))
                    continue;
                boolean trusted = trustList.exists(packageName);
                if (trusted)
                    continue;
                // granted collects the indexes of granted permissions as digits. With the single
                // INTERNET entry it is either the string 0 or stays empty, and empty means the
                // package is skipped.
                String granted = "";
                for (int j = 0; j < requiredPermissions.length; j++)
                    if (packagemanager.checkPermission(requiredPermissions[j], packageName) == PackageManager.PERMISSION_GRANTED)
                        granted = new StringBuilder(String.valueOf(granted)).append(j).toString();

                if (granted.equals(""))
                    continue;
                appinfo.icon = packageinfo.applicationInfo.loadIcon(packagemanager);
                // Upload and download counters are read per app uid.
                appinfo.uploadBytes = General.System.SizeFormatter.getUidTxBytes(packageinfo.applicationInfo.uid);
                appinfo.downloadBytes = General.System.SizeFormatter.getUidRxBytes(packageinfo.applicationInfo.uid);
                appinfo.label = packageinfo.applicationInfo.loadLabel(packagemanager).toString();
                appinfo.processName = packageinfo.applicationInfo.processName;
                appinfo.userApp = (flag ? 1 : 0);
                appinfo.packageName = packageName;
                appinfo.versionText = "Version：" + packageinfo.versionName;
                scanDialog.setMessage("扫描程序：" + appinfo.label);
                // An app counts as running, state 1, when its package name appears in the running
                // list taken at the start. Otherwise its state is left at the AppInfo default.
                for (int k = 0; k < arraylist.size(); k++)
                    if (((String) arraylist.get(k)).toString().equals(appinfo.packageName))
                    {
                        appinfo.state = 1;
                        break;
                    }

                appinfo.checked = false;
                // At load time, mode 0 checks running apps, 1 running user apps, 2 running system
                // apps, and 3 every app. This differs from applyShowMode, where mode 0 checks all.
                switch (functionButton.getShowMode())
                {
                case 0:
                    if (appinfo.state == 1)
                        appinfo.checked = true;
                    break;
                case 1:
                    if ((appinfo.userApp == 1) && (appinfo.state == 1))
                        appinfo.checked = true;
                    break;
                case 2:
                    if ((appinfo.userApp == 0) && (appinfo.state == 1))
                        appinfo.checked = true;
                    break;
                case 3:
                    appinfo.checked = true;
                }
                appList.add(appinfo);
            }
            catch (Exception e)
            {
            }

    }

    /**
     * Kills the process of every checked entry and marks it stopped and unchecked; no entry is
     * removed from the list.
     */
    public final void uninstallChecked()
    {
        for (int i = 0; i < appList.size(); i++)
            if (((AppInfo)appList.get(i)).checked)
            {
                General.System.ProcessManager.killProcess(context, ((AppInfo)appList.get(i)).packageName);
                ((AppInfo)appList.get(i)).state = 0;
                ((AppInfo)appList.get(i)).checked = false;
            }

        appAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which the window feature
        // request needs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // This store keeps the last chosen tab under network_tab.
        prefs = new General.prefs.PrefStore(context, "Soft_1");
        setContentView(R.layout.network);
        tabHost = ((TabHost)findViewById(android.R.id.tabhost));
        // A tab whose content is an Intent needs setup with the local activity manager; without it
        // the Gprs tab cannot host its activity.
        tabHost.setup(getLocalActivityManager());
        tabHost.requestFocus();
        LayoutInflater.from(this).inflate(R.layout.network_tab, tabHost.getTabContentView(), true);
        // The first tab shows the inflated list view; the second hosts the Gprs activity.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("network").setIndicator(context.getString(R.string.tab_network)).setContent(R.id.tab_network);
        tabHost.addTab(tabSpec);
        listView = ((ListView)findViewById(android.R.id.list));
        Intent intent = new Intent();
        intent.setClass(this, Gprs.class);
        tabSpec = tabHost.newTabSpec("gprs").setIndicator(context.getString(R.string.tab_gprs)).setContent(intent);
        tabHost.addTab(tabSpec);
        General.View.tab.TabStyler.styleTabs(tabHost, context);
        tabHost.setOnTabChangedListener(this);
        Bundle args = new Bundle();
        // Index 5 is passed both in the bundle and to MainMenuAdapter.
        args.putInt("index", 5);
        MainMenuAdapter menuAdapter = new MainMenuAdapter(this, settingsListener, 5);
        functionButton = new FunctionButton(args, this, contextListener, packageListener, menuAdapter);
        menuHelper = new SoftMenuController(args, this, settingsListener);
        trustList = new AppDataStore(context);
        // Restores the last tab. A true gprs extra in the launching intent forces the Gprs tab.
        int i = prefs.getInt("network_tab", 0);
        Bundle extras = getIntent().getExtras();
        if ((extras != null) && (extras.getBoolean("gprs")))
            i = 1;
        tabHost.setCurrentTab(i);
        // Tab 0 is already current after the first addTab, so selecting it again does not fire the
        // change listener. The first scan is therefore started by calling onTabChanged directly.
        if (i == 0)
            onTabChanged("network");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // addMenuItems is static; menuHelper only decides whether items are added.
        if (menuHelper != null)
            SoftMenuController.addMenuItems(menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        if (functionButton != null)
            functionButton.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (menuHelper != null)
            menuHelper.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        if (functionButton != null)
            functionButton.pause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        if (menuHelper != null)
            menuHelper.updateMenuVisibility(menu);
        return true;
    }

    @Override
    public void onRestart()
    {
        // Called before the superclass so the function button updates as the activity comes back.
        if (functionButton != null)
            functionButton.refresh();
        super.onRestart();
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // Remembers the chosen tab and scans only while the list is empty, so returning to the
        // list keeps earlier results.
        if (tabId.equals("network"))
        {
            prefs.putInt("network_tab", 0);
            if (appList.size() <= 0)
                refresh();
        }
        else if (tabId.equals("gprs"))
        {
            prefs.putInt("network_tab", 1);
        }
    }

    //常量
    private static String[] requiredPermissions = {"android.permission.INTERNET"};
    Context context;
    /**
     * Raw list of AppInfo entries, cast on every access.
     */
    ArrayList appList;
    AppListAdapter appAdapter;
    AppItemListener itemListener;
    private FunctionButton functionButton;
    TabHost tabHost;
    private ActionListener packageListener;
    private OptionsMenuListener settingsListener;
    private ToolbarListener contextListener;
    /**
     * Set false by refresh once a scan starts; in this class nothing sets it true again.
     */
    boolean scanNeeded;
    private General.prefs.PrefStore prefs;
    ListView listView;
    /**
     * Created by refresh; loadInstalledApps assumes it already exists.
     */
    General.System.ProgressDialog scanDialog;
    private General.System.LoadListener scanCallback;
    private SoftMenuController menuHelper;
    private AppDataStore trustList;

}
