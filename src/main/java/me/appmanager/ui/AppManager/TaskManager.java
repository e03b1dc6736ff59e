/*
 * Activity that lists running processes, services or installed apps, picked by the intent extra
 * "index", and lets the user kill, launch, trust, share or uninstall them. onCreate builds the
 * toolbar, menu and data stores, then startScan clears items and opens a progress dialog bound to
 * one of three load callbacks. The static scan methods fill the shared items list and write their
 * progress into that dialog. Each row's checked flag follows the toolbar's show mode, set during a
 * scan and recomputed by applyFilter. Listener objects hold this activity and call back into its
 * package-private fields and methods.
 */
package me.appmanager.ui.AppManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.appmanager.ui.ActionListener;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.ToolbarListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.R;
import me.appmanager.ui.Soft;
import me.appmanager.ui.SoftMenuController;
import me.appmanager.ui.SoftSetting;
import me.appmanager.ui.model.ListItem;
import me.appmanager.ui.adapter.MainMenuAdapter;

public class TaskManager extends Activity
{
	  /**
	   * Created in onCreate; the menu callbacks skip it while it is null.
	   */
	  private SoftMenuController optionsMenu;
	  ListView listView;
	  /**
	   * Field initializers run before onCreate, so these listeners receive this activity while
	   * context, functionButtons and the stores are still null; they may only use them once
	   * onCreate has run.
	   */
	  private ToolbarListener buttonListener = new TaskActionListener(this);
	  Context context;
	  app.data.SoftDao packageInfoCache;
	  me.appmanager.ui.db.AppDataStore trustList;
	  General.System.ProgressDialog scanDialog;
	  FunctionButton functionButtons;
	  /**
	   * Read from the intent in onCreate; 1, 3 and 7 pick a load callback in startScan, and
	   * scanRunningProcesses and onItemAction also branch on it.
	   */
	  int index;

	  private ActionListener broadcastListener = new TaskStateReceiver(this);

	  private OptionsMenuListener tabListener = new TaskTabListener(this);
	  /**
	   * Starts true so the startScan in onCreate runs; startScan clears it, and later calls do
	   * nothing until it is set again, as TaskTabListener.onReload does.
	   */
	  boolean reloadPending = true;
	    /**
	     * Raw list of ManagedItem rows, cast back at each use. Positions passed by the listeners
	     * index into it, so a removal shifts every later row down by one.
	     */
	    ArrayList items = new ArrayList();

		private General.System.LoadListener taskCallback = new TaskLoadCallback(this);
		 private General.System.LoadListener serviceCallback = new ServiceLoadCallback(this);

		 private General.System.LoadListener appCallback = new InstalledAppLoadCallback(this);
		  ManagerListAdapter listAdapter;
		  me.appmanager.ui.AppItemListener itemListener = new TaskItemListener(this);

    // Collects the running processes; used by the process scan (index 1) and the service scan.
    static void scanRunningProcesses(TaskManager manager)
    {
        try
        {
            // Any exception in the loop, including a null process list, ends the scan silently and
            // keeps the rows gathered so far.
            List<ActivityManager.RunningAppProcessInfo> processes =
                    ((ActivityManager)manager.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            PackageManager packageManager = manager.context.getPackageManager();
            int size = processes.size();
            for (int i = 0; i < size; i++)
            {
                ActivityManager.RunningAppProcessInfo info = processes.get(i);
                ManagedItem item = new ManagedItem();
                item.id = info.pid;
                item.processName = info.processName;
                // Maps importance to a state label and stateLevel 4 down to 0; any other
                // importance leaves both at their ManagedItem defaults.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                {
                    item.stateText = "后台状态";
                    item.stateLevel = 4;
                } else if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    item.stateText = "前置状态";
                    item.stateLevel = 3;
                } else if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
                {
                    item.stateText = "服务状态";
                    item.stateLevel = 2;
                } else if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
                {
                    item.stateText = "可见状态";
                    item.stateLevel = 1;
                } else if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY)
                {
                    item.stateText = "空闲状态";
                    item.stateLevel = 0;
                }

                try
                {
                    // Looks the process name up as a package. When that throws, for example for a
                    // process named "com.example:remote", the catch keeps the process name as
                    // label and packageName, userApp and icon are never assigned.
                    PackageInfo packageInfo = packageManager.getPackageInfo(info.processName, 0);
                    item.packageName = packageInfo.applicationInfo.packageName;
                    // This app itself and trusted packages are skipped with continue, so they
                    // never reach items.
                    if (item.packageName.equals(manager.context.getPackageName())
                            || manager.trustList.exists(item.packageName))
                        continue;

                    int userApp;
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        userApp = 1;
                    else
                        userApp = 0;
                    // With system filtering on, system apps (FLAG_SYSTEM set, userApp 0) are
                    // dropped.
                    if (SoftSetting.isFilterSystem(manager.context) && userApp == 0)
                        continue;
                    item.userApp = userApp;
                    item.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    item.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                } catch (Exception e)
                {
                    item.label = info.processName;
                }

                // Every running process counts as running, so only userApp decides: modes 0 and 3
                // check each row, 1 checks user apps, 2 system apps, 4 none.
                item.position = 1;
                item.checked = false;
                switch (manager.functionButtons.getShowMode())
                {
                case 0:
                    if (item.position == 1)
                        item.checked = true;
                    break;

                case 1:
                    if (item.userApp == 1 && item.position == 1)
                        item.checked = true;
                    break;

                case 2:
                    if (item.userApp == 0 && item.position == 1)
                        item.checked = true;
                    break;

                case 3:
                    item.checked = true;
                    break;

                case 4:
                    item.checked = false;
                    break;

                default:
                    break;
                }

                // At index 1 only labels without a dot are kept, so rows that fell back to a
                // dotted process name are left out; any other index keeps every row.
                if (manager.index == 1)
                {
                    if (item.label.indexOf('.') < 0)
                    {
                        manager.items.add(item);
                        // Each added row updates the progress dialog, so scanDialog must already
                        // have been set by startScan.
                        manager.scanDialog.setMessage("扫描进程：" + item.label);
                    }
                } else
                {
                    manager.items.add(item);
                    manager.scanDialog.setMessage("扫描服务：" + item.label);
                }
            }
        } catch (Exception e)
        {
        }
    }

    // Fills in the memory usage of the listed processes from the output of "ps".
    static void readProcessMemory(TaskManager manager)
    {
        // Handles are declared outside the try so the finally block can close the reader and
        // stream and destroy the process even when reading throws.
        InputStream stream = null;
        BufferedReader reader = null;
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec("ps");
            stream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            DecimalFormat format = new DecimalFormat("0.00");
            String line;
            while ((line = reader.readLine()) != null)
            {
                // A line whose pid or size column is not a number throws here and is skipped
                // without stopping the loop.
                try
                {
                    // Splits each trimmed line on whitespace runs. Only 9-column lines are used,
                    // skipping those whose first column is root and the line for ps itself; column
                    // 1 is read as the pid and column 4 as the size.
                    String[] columns = line.trim().split("\\s+");
                    if (columns.length == 9 && !columns[0].equals("root") && !columns[8].equals("ps"))
                    {
                        int pid = Integer.valueOf(columns[1]);
                        int size = manager.items.size();
                        // Linear search of items for the pid; the first match is updated and the
                        // search stops.
                        for (int i = 0; i < size; i++)
                        {
                            ManagedItem item = (ManagedItem)manager.items.get(i);
                            if (item.id == pid)
                            {
                                // Example: 20480 gives "20.00M", and 20480 / 10240 = 2 gives
                                // memoryLevel 1. The cut-offs 10240, 30720 and 61440 end levels 0,
                                // 1 and 2; anything larger is 3.
                                double value = Double.valueOf(columns[4]);
                                String text = format.format(value / 1024.0) + "M";
                                if (value / 10240.0 <= 1.0)
                                    item.memoryLevel = 0;
                                else if (value / 10240.0 <= 3.0)
                                    item.memoryLevel = 1;
                                else if (value / 10240.0 <= 6.0)
                                    item.memoryLevel = 2;
                                else
                                    item.memoryLevel = 3;
                                item.memoryText = text;
                                break;
                            }
                        }
                    }
                } catch (Exception e)
                {
                }
            }
        } catch (IOException e)
        {
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                }
            }
            if (stream != null)
            {
                try
                {
                    stream.close();
                } catch (IOException e)
                {
                }
            }
            if (process != null)
                process.destroy();
        }
    }

    // Collects the installed applications together with their permission counts.
    static void scanInstalledApps(TaskManager manager)
    {
        try
        {
            // Running package names are fetched once and compared below with each installed
            // package through toString.
            ArrayList runningPackages = General.System.ProcessManager.getRunningPackages(manager.context);
            List<PackageInfo> installedPackages =
                    manager.context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < installedPackages.size(); i++)
            {
                PackageInfo info = installedPackages.get(i);
                // Packages without a versionName and this app itself are skipped; system apps are
                // skipped too when system filtering is on.
                if (info.versionName != null
                        && !info.applicationInfo.packageName.equals(manager.context.getPackageName()))
                {
                    int userApp;
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        userApp = 1;
                    else
                        userApp = 0;
                    if (!SoftSetting.isFilterSystem(manager.context) || userApp != 0)
                    {
                        ManagedItem item = new ManagedItem();
                        item.userApp = userApp;
                        item.packageName = info.packageName;
                        // Trusted packages are left out of the list.
                        if (!item.packageName.equals(manager.context.getPackageName())
                                && !manager.trustList.exists(item.packageName))
                        {
                            item.label = info.applicationInfo.loadLabel(manager.context.getPackageManager()).toString();
                            String[] requestedPermissions = info.requestedPermissions;
                            if (requestedPermissions != null)
                                item.order = requestedPermissions.length;
                            else
                                item.order = 0;
                            // Here id holds the uid, while scanRunningProcesses stores a pid in
                            // the same field.
                            item.id = info.applicationInfo.uid;
                            item.versionName = info.versionName;
                            item.versionCode = info.versionCode;
                            item.icon = info.applicationInfo.loadIcon(manager.context.getPackageManager());
                            // updateState records whether packageInfoCache already has this
                            // package.
                            item.updateState = manager.packageInfoCache.hasPackage(info.packageName);
                            // A package found among the running ones gets position 1; the break
                            // ends the search at the first match.
                            for (int j = 0; j < runningPackages.size(); j++)
                            {
                                if (runningPackages.get(j).toString().equals(item.packageName))
                                {
                                    item.position = 1;
                                    item.checked = true;
                                    break;
                                }
                            }
                            // checked is reset and then set by show mode: 0 checks running
                            // packages, 1 running user apps, 2 running system apps, 3 every row,
                            // others none.
                            item.checked = false;
                            switch (manager.functionButtons.getShowMode())
                            {
                            case 0:
                                if (item.position == 1)
                                    item.checked = true;
                                break;

                            case 1:
                                if (item.userApp == 1 && item.position == 1)
                                    item.checked = true;
                                break;

                            case 2:
                                if (item.userApp == 0 && item.position == 1)
                                    item.checked = true;
                                break;

                            case 3:
                                item.checked = true;
                                break;

                            default:
                                break;
                            }
                            manager.items.add(item);
                            // The dialog message shows the app label and its permission count.
                            manager.scanDialog.setMessage("扫描程序：" + item.label + "\n共开通" + item.order
                                    + "个权限");
                        }
                    }
                }
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Recomputes every row's checked flag from the current show mode and redraws. Unlike the
     * scans, modes 1 and 2 check by userApp alone, ignoring position; mode 4 and unknown modes
     * leave every row unchecked because each flag is cleared first.
     */
    public final void applyFilter()
    {
        int showMode = functionButtons.getShowMode();

        for (int i = 0; i < items.size(); i++)
        {
            ((ManagedItem)items.get(i)).checked = false;

            switch (showMode)
            {
            case 0:
                if (((ManagedItem)items.get(i)).position == 1)
                    ((ManagedItem)items.get(i)).checked = true;
                break;

            case 1:
                if (((ManagedItem)items.get(i)).userApp == 1)
                    ((ManagedItem)items.get(i)).checked = true;
                break;

            case 2:
                if (((ManagedItem)items.get(i)).userApp == 0)
                    ((ManagedItem)items.get(i)).checked = true;
                break;

            case 3:
                ((ManagedItem)items.get(i)).checked = true;
                break;
            }
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Runs a row action: 0 kill, 1 app info, 2 share, 3 trust, 4 launch, 5 uninstall; any other
     * code does nothing. position must be a valid index into items.
     */
    protected final void onItemAction(int action, int position)
    {
        String packageName = ((ManagedItem)items.get(position)).packageName;
        switch(action)
        {
        case 0:
            General.System.ProcessManager.killProcess(context, packageName);
            // At index 3 the row stays and only its running flag changes; other lists ask for a
            // rescan instead.
            if (index == 3)
            {
                ((ManagedItem)items.get(position)).position = 0;
                listAdapter.notifyDataSetChanged();
            } else
            {
                startScan();
            }
            break;

        case 1:
            // At index 3 the row's position is passed to openAppInfo; other lists pass true.
            if (index == 3)
                Soft.openAppInfo(this, packageName, ((ManagedItem)items.get(position)).position);
            else
                Soft.openAppInfo(this, packageName, true);
            break;

        case 2:
            Soft.shareSoft(context, (ListItem)items.get(position));
            break;

        case 3:
            // Rows whose package lookup threw in scanRunningProcesses have no packageName and get
            // the refusal toast.
            if (packageName != null && packageName.length() > 0)
            {
            	trustList.ensureEntry(packageName);
                // The row is removed right after the entry is stored, so the list leaves out the
                // trusted package without a rescan.
                items.remove(position);
                listAdapter.notifyDataSetChanged();
                Toast.makeText(context, "成功加入信任列表！", Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(context, "服务进程不可加入信任列表！", Toast.LENGTH_SHORT).show();
            }
            break;

        case 4:
            General.System.AppLauncher.launch(context, packageName);
            if (index == 3)
            {
                ((ManagedItem)items.get(position)).position = 1;
                listAdapter.notifyDataSetChanged();
            } else
            {
                startScan();
            }
            break;

        case 5:
            // Uninstall leaves the row in place.
            General.System.AppLauncher.uninstall(context, packageName);
            break;

        default:
            break;
        }
    }

    public final void showHelp(Context context)
    {
		TaskHelpDialogListener onClickListener = new TaskHelpDialogListener(this, context);

		// The dialog is shown on the context passed in, while its button text comes from the
		// activity's own context field.
		General.System.AlertHelper.showDialog(context,
    		                     R.layout.soft_help,
    		                   this.context.getString(R.string.alt_define),
    		                   this.context.getString(R.string.alt_next_page),
    		                    onClickListener);
    }

    /**
     * Only while reloadPending is set, clears items and opens a progress dialog bound to the
     * callback for index 7, 3 or 1. Clearing the flag first makes repeated calls do nothing. For
     * any other index items are still cleared, but no dialog is created and scanDialog keeps its
     * previous value.
     */
    public final void startScan()
    {
        if (reloadPending)
        {
            reloadPending = false;
            items.clear();

            switch (index)
            {
            case 7:
                scanDialog = new General.System.ProgressDialog(context, "系统服务扫描", "正在扫描...", serviceCallback);
                break;

            case 3:
                scanDialog = new General.System.ProgressDialog(context, "应用程序扫描", "正在扫描...", appCallback);
                break;

            case 1:
                scanDialog = new General.System.ProgressDialog(context, "运行进程扫描", "正在扫描...", taskCallback);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // context is set before anything here that reads it, including the listeners already built
        // in field initializers.
        context = this;
        setContentView(R.layout.soft);
        // Read before the toolbar and menu are built, since both receive it through args.
        index = getIntent().getExtras().getInt("index");

        Bundle args = new Bundle();
        args.putInt("index", index);
        MainMenuAdapter menuAdapter = new MainMenuAdapter(this, tabListener, index);

        functionButtons = new FunctionButton(args, this, buttonListener,
																				broadcastListener, menuAdapter, (byte)0);
        optionsMenu = new SoftMenuController(args, this, tabListener);

        listView = (ListView)findViewById(android.R.id.list);
        // The trust list and package cache are created before startScan because the scans read
        // both.
        trustList = new me.appmanager.ui.db.AppDataStore(context);
        packageInfoCache = new app.data.SoftDao(context);
        // First scan; reloadPending is still true from its initializer, so this call runs.
        startScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // Returning true shows the menu; items are added only once optionsMenu exists.
        if(optionsMenu!=null)
        {
          SoftMenuController.addMenuItems(menu);
        }

        return true;
    }

    @Override
    public void onDestroy()
    {
        // Lifecycle events reach the toolbar only if onCreate got far enough to create it.
        if (functionButtons != null)
            functionButtons.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if(optionsMenu!=null)
          optionsMenu.handleMenuItem(menuItem);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause()
    {
        if (functionButtons != null)
            functionButtons.pause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
         if(optionsMenu!=null)
           optionsMenu.updateMenuVisibility(menu);
        return true;
    }

    @Override
    public void onRestart()
    {
        if (functionButtons != null)
            functionButtons.refresh();
        super.onRestart();
    }
}
