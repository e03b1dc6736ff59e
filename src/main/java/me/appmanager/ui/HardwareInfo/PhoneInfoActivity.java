/*
 * Shows a phone-information screen with four collapsible sections: RAM and internal storage,
 * per-app cache, default apps, and battery. It starts background threads that fill them in. Each
 * update*View method looks up its views on first call, wires them to onClick, and shows or hides
 * its section through layout params. An expanded flag drives this; onCreate reads it from
 * PrefStore and onClick writes it back on every toggle. onClick and the worker threads trigger
 * redraws by posting numbered messages to the shared handler. The scan methods fill fields
 * (appInfoList, sdcardFilePaths, sdcardFilesSize, cacheTotalSize) that keep their values across
 * later scans and are read by initCacheView and the threads.
 */
package me.appmanager.ui.HardwareInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import General.prefs.PrefStore;
import General.System.AppLauncher;
import General.System.LayoutParamsFactory;
import General.System.SizeFormatter;
import General.System.StorageUtil;
import General.View.AlertDialog.LoadingDialog;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.R;
import me.appmanager.ui.db.AppDataStore;

public class PhoneInfoActivity extends Activity implements View.OnClickListener {
    Context context;
    Button batteryPowerButton;
    Button batteryUserButton;
    Button defaultAppButton; // 默认执行程序
    Button userAppClearButton; // 应用程序垃圾清理
    Button hardwareAllClearButton; // 一键优化
    LinearLayout defaultAppLayout;
    LinearLayout batteryLayout;
    /**
     * Public so the worker threads and check listeners constructed with this activity can post
     * redraw messages; the numeric what codes used here (0, 3, 4, 5, 10) are interpreted by
     * PhoneInfoHandler.
     */
    public Handler handler = new PhoneInfoHandler(this);
    private FunctionButton functionButton;
    PrefStore preferences;
    LinearLayout systemLayout;
    LinearLayout systemShowLayout;
    TextView ramText;
    TextView ramNumText;
    ProgressBar ramProgress;
    TextView romText;
    TextView romNumText;
    ProgressBar romProgress;
    LinearLayout networkLayout;
    LinearLayout networkShowLayout;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives battery updates
     * while the screen is in the foreground.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    TextView batteryLevelText;
    TextView batteryTemperatureVoltageText;
    TextView batteryPluggedText;
    TextView batteryHealthText;
    TextView batteryStatusText;
    ProgressBar batteryProgress;
    LinearLayout batteryShowLayout;
    AppDataStore dataHelper;
    ImageView systemIcon;
    ImageView defaultAppIcon;
    ImageView batteryIcon;
    ImageView networkIcon;
    LinearLayout defaultAppShowLayout;
    LinearLayout defaultAppListLayout;
    LoadingDialog loadingDialog = null;
    /**
     * The true initializers here are overwritten in onCreate by stored preferences, whose defaults
     * differ (false for the default-app, battery and cache sections).
     */
    boolean systemExpanded = true; // 系统信息视图是否可见
    boolean systemMemoryChecked = true, sdcardDumpChecked = true;
    CheckBox systemMemoryCb, sdcardDumpCb;
    /**
     * Holds path strings of matched files found by scanFiles; together with sdcardFilesSize it
     * only grows, because scanFiles never clears either.
     */
    ArrayList sdcardFilePaths = new ArrayList();
    long sdcardFilesSize = 0;
    boolean networkExpanded = true;
    /**
     * Holds AppItem entries filled by loadInstalledApps; once non-empty it is not reloaded, and
     * initCacheView reads its cacheSize and packageName values.
     */
    ArrayList appInfoList = new ArrayList();
    ApplicationCache cacheView = null;
    /**
     * Zero means no cache total has been recorded yet; onClick uses that to decide whether
     * expanding the cache section must start a new scan.
     */
    long cacheTotalSize = 0;
    /**
     * Set just before cacheView.removeChecked() in onClick and reset at the start of
     * loadInstalledApps.
     */
    boolean cacheClearPending = false; // 清理用户指定应用的缓存
    private LinearLayout cacheListLayout;
    boolean defaultExpanded = true;
    DefaultAppManager defaultAppView = null;
    boolean batteryExpanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        context = this;

        // The keys read below must stay identical to the ones onClick writes, spelling included,
        // or a toggled state will not survive a restart.
        preferences = new PrefStore(context, "PhoneInfo_1");
        dataHelper = new AppDataStore(context);

        setContentView(R.layout.hardware_info);

        // 从设置文件中读取展开/收起视图的状态
        systemExpanded = preferences.getBoolean("system_type_key", true);
        defaultExpanded = preferences.getBoolean(
                "application_defaule_type_key", false);
        batteryExpanded = preferences.getBoolean("battery_type_key", false);
        networkExpanded = preferences.getBoolean(
                "application_network_type_key", false);
        // 从设置文件中读取选中状态
        systemMemoryChecked = preferences.getBoolean("system_memory_cb_key", true);
        sdcardDumpChecked = preferences.getBoolean("sdcard_dump_cb_key", false);


        loadingDialog = new LoadingDialog(context);
        loadingDialog.initView();
        loadingDialog.setTitle("\u624b\u673a\u4fe1\u606f");
        loadingDialog.setMessage(
                "\u624b\u673a\u4fe1\u606f\u521d\u59cb\u5316...");
        loadingDialog.setButtonsVisible(false);
        loadingDialog.setCancelable(true);
        // onResume runs right after onCreate, and while this dialog is still up its guard skips
        // the full rescan, so only InitScanThread runs on first entry.
        loadingDialog.show();
        // 首次进入该界面触发全面扫描
        Thread fullthread = new InitScanThread(this);
        fullthread.start();

        // 功能键
        Bundle bundle = new Bundle();
        // FunctionButton receives index 0 in its bundle.
        bundle.putInt("index", 0);
        functionButton = new FunctionButton(bundle, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerReceiver(
                batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // 没有正在显示的加载框时重新扫描
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.initView();
            loadingDialog.setTitle("\u624b\u673a\u4fe1\u606f");
            loadingDialog.setMessage(
                    "\u624b\u673a\u4fe1\u606f\u521d\u59cb\u5316...");
            loadingDialog.setButtonsVisible(false);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            Thread fullthread = new FullScanThread(this);
            fullthread.start();
        }
    }




    /****************
     ** 应用程序信息 **
     ****************/
    final void initCacheView() {
        // Looked up once and reused on later redraws of the cache section.
        if (cacheListLayout == null) {
            cacheListLayout = (LinearLayout) findViewById(
                    R.id.application_cache_list_ll);
        }

        // Passes data only when apps are known and a nonzero total cache was recorded; otherwise
        // ApplicationCache receives a null intent.
        if (appInfoList.size() > 0 && cacheTotalSize > 0) {
            // Two parallel arrays share the index order of appInfoList, so cacheSize[i] belongs to
            // packageName[i].
            long[] cacheSize = new long[appInfoList.size()];
            String[] packageName = new String[appInfoList.size()];
            for (int i = 0; i < appInfoList.size(); i++) {
                cacheSize[i] = ((AppItem) appInfoList.get(i)).cacheSize;
                packageName[i] = ((AppItem) appInfoList.get(i)).packageName;
            }
            // The Intent is used only as a carrier for the two arrays and is handed to the
            // ApplicationCache constructor; no activity is started with it.
            Intent intent = new Intent();
            intent.setClass(context, ApplicationCache.class);
            Bundle bundle = new Bundle();
            bundle.putLongArray("MY_CACHE_APPLICATION_SIZE", cacheSize);
            bundle.putStringArray("MY_CACHE_APPLICATION_PACKNAME",
                    packageName);
            intent.putExtras(bundle);

            cacheView = new ApplicationCache(context, intent);
        } else {
            cacheView = new ApplicationCache(context, null);
        }

        cacheView.buildView(cacheListLayout);
    }

    /**
     * Fills appInfoList once per activity instance: later calls return immediately while the list
     * has entries, apart from clearing cacheClearPending.
     */
    public final void loadInstalledApps() {
        cacheClearPending = false;

        // A partially filled list also counts as loaded, so an exception that stops the loop
        // part-way is not retried.
        if (appInfoList.size() > 0) {
            return;
        }

        try {
            // 获取已经安装的软件列表
            List<PackageInfo> list = context.getPackageManager()
                    .getInstalledPackages(PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < list.size(); i++) {
                PackageInfo pi = list.get(i);
                // 排除versionName为空的应用及com.android开头的应用(浏览器除外)
                if (pi.versionName == null
                        || pi.packageName.indexOf("com.android") == 0
                        && pi.packageName
                        .indexOf("com.android.browser") != 0) {
                    continue;
                }
                // 排除com.google.开头的应用
                if (pi.packageName.indexOf("com.google.") == 0) {
                    continue;
                }
                // 排除自身
                if (pi.applicationInfo.packageName
                        .equals(context.getPackageName())) {
                    continue;
                }

                // 1 when FLAG_SYSTEM is clear and 0 otherwise.
                int isUserApp = 0;
                if ((pi.applicationInfo.flags &
                        ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 用户自行安装的应用程序
                    isUserApp = 1;
                } else {
                    // 系统预装的应用程序
                    isUserApp = 0;
                }

                AppItem item = new AppItem();
                item.label = pi.applicationInfo.loadLabel(
                        context.getPackageManager()).toString();
                item.packageName = pi.packageName;
                item.uid = pi.applicationInfo.uid;
                item.versionName = pi.versionName;
                item.versionCode = pi.versionCode;
                item.userApp = isUserApp;
                appInfoList.add(item);
                // One message per kept app, carrying its package name, is posted as the list grows
                // instead of a single message at the end.
                Message msg = new Message();
                msg.obj = item.packageName;
                msg.what = 5;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recursively walks f and adds the size and path of each file whose lowercased name contains
     * any entry of fileSuffix, anywhere in the name, to sdcardFilesSize and sdcardFilePaths. The
     * entries must be lowercase to match; ".log" matches both "a.log" and "a.log.bak".
     */
    public final void scanFiles(File f, String[] fileSuffix) {
        // Checked again on every recursive call, so the walk stops adding files if storage becomes
        // unavailable part-way.
        if (!StorageUtil.isExternalStorageReady()) {
            return;
        }
        String name = "";
        File[] files = f.listFiles();
        // listFiles returns null when f is not a directory or cannot be read, so unreadable
        // folders are skipped rather than failing.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            try {
                if (files[i] == null) {
                    continue;
                } else if (files[i].isDirectory()) {
                    // Recurses with no depth limit or visited set.
                    scanFiles(files[i], fileSuffix);
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                name = files[i].getName();
                name = name.toLowerCase();
                for (int k = 0; k < fileSuffix.length; k++) {
                    if (name.indexOf(fileSuffix[k]) != -1) {
                        sdcardFilesSize += files[i].length();
                        sdcardFilePaths.add(files[i].getPath());
                        // Stops at the first matching entry, so a file that matches several
                        // entries is counted only once.
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows or hides the cache section. When expanded, it rebuilds cacheView from the current
     * appInfoList and cacheTotalSize on every call and takes the clear button's layout params from
     * it.
     */
    void updateNetworkView() {
        if (networkLayout == null) {
            networkLayout = (LinearLayout) findViewById(
                    R.id.application_network_ll);
        }
        if (networkShowLayout == null) {
            networkShowLayout = (LinearLayout) findViewById(
                    R.id.application_network_ll_show);
            // The listener is attached only on first lookup, so repeated redraws do not
            // re-register it.
            networkShowLayout.setOnClickListener(this);
        }
        if (networkIcon == null) {
            networkIcon = (ImageView) findViewById(
                    R.id.application_network_icon);
        }

        if (networkExpanded) {
            networkLayout.setLayoutParams(LayoutParamsFactory.matchParentParams());
            networkIcon.setBackgroundResource(R.drawable.phoneinfo_down);
            if (userAppClearButton == null) {
                userAppClearButton = (Button) findViewById(
                        R.id.hardware_user_application_clear);
                userAppClearButton.setOnClickListener(this);
            }
            initCacheView();
            if (cacheView != null) {
                userAppClearButton.setLayoutParams(
                        cacheView.getButtonLayoutParams());
            }
        } else {
            networkLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
            networkIcon.setBackgroundResource(R.drawable.phoneinfo_right);
        }
    }

    /**
     * Shows or hides the default-app section. The DefaultAppManager is created once on first
     * expansion and reused, but its list is rebuilt into defaultAppListLayout on every expanded
     * redraw.
     */
    void updateDefaultAppView() {
        if (defaultAppLayout == null) {
            defaultAppLayout = (LinearLayout) findViewById(
                    R.id.application_default_ll);
        }
        if (defaultAppShowLayout == null) {
            defaultAppShowLayout = (LinearLayout) findViewById(
                    R.id.application_default_ll_show);
            defaultAppShowLayout.setOnClickListener(this);
        }
        if (defaultAppIcon == null) {
            defaultAppIcon = (ImageView) findViewById(
                    R.id.application_default_icon);
        }

        if (defaultExpanded) {
            defaultAppLayout.setLayoutParams(LayoutParamsFactory.matchParentParams());
            defaultAppIcon.setBackgroundResource(R.drawable.phoneinfo_down);
            if (defaultAppListLayout == null) {
                defaultAppListLayout = (LinearLayout) findViewById(
                        R.id.application_default_list_ll);
            }
            if (defaultAppView == null) {
                defaultAppView = new DefaultAppManager(context);
            }
            defaultAppView.buildView(defaultAppListLayout);
            if (defaultAppButton == null) {
                defaultAppButton = (Button) findViewById(
                        R.id.hardware_default_application);
                defaultAppButton.setOnClickListener(this);
            }
            // Called on each expanded redraw, so the button's size follows the manager's current
            // content.
            defaultAppButton.setLayoutParams(
                    defaultAppView.getButtonLayoutParams());
        } else {
            defaultAppLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
            defaultAppIcon.setBackgroundResource(R.drawable.phoneinfo_right);
        }
    }

    /**********
     ** 电池 **
     **********/
    void updateBatteryView() {
        if (batteryLayout == null) {
            batteryLayout = (LinearLayout) findViewById(R.id.battery_ll);
        }
        if (batteryShowLayout == null) {
            batteryShowLayout = (LinearLayout) findViewById(
                    R.id.battery_ll_show);
            batteryShowLayout.setOnClickListener(this);
        }
        if (batteryIcon == null) {
            batteryIcon = (ImageView) findViewById(R.id.battery_icon);
        }

        if (batteryExpanded) {
            batteryLayout.setLayoutParams(LayoutParamsFactory.matchParentParams());
            batteryIcon.setBackgroundResource(R.drawable.phoneinfo_down);
            // Both buttons are looked up together, so checking one of them is enough to know both
            // are bound.
            if (batteryPowerButton == null) {
                batteryPowerButton = (Button) findViewById(
                        R.id.battery_power_btn);
                batteryUserButton = (Button) findViewById(
                        R.id.battery_user_btn);
                batteryPowerButton.setOnClickListener(this);
                batteryUserButton.setOnClickListener(this);
            }
        } else {
            batteryLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
            batteryIcon.setBackgroundResource(R.drawable.phoneinfo_right);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == batteryPowerButton) {
            // 启动系统电量界面
            AppLauncher.openBatteryUsage(context);
        } else if (v == batteryUserButton) {
            Intent intent = new Intent();
            intent.setClass(this, Battery.class);
            startActivity(intent);
        } else if (v == defaultAppButton) {
            // The redraw message below is sent even when there is nothing to clear.
            if (defaultAppView != null && defaultAppView.getCount() > 0) { // 若不为空
                defaultAppView.clearSelected();
            }
            handler.sendEmptyMessage(10);

        } else if (v == userAppClearButton) {
            if (cacheView != null && cacheView.getCount() > 0) {
                // Set before removeChecked so the pending flag is already on when that removal
                // runs.
                cacheClearPending = true;
                cacheView.removeChecked();
            }
        } else if (v == hardwareAllClearButton) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.initView();
            loadingDialog.setTitle("\u4e00\u952e\u4f18\u5316");
            loadingDialog.setMessage(
                    "\u4e00\u952e\u4f18\u5316\u521d\u59cb\u5316...");
            loadingDialog.setButtonsVisible(false);
            loadingDialog.setCancelable(true);
            loadingDialog.show();

            // 一键优化移动到后台处理
            Thread clearHardwareThread = new CleanThread(this);
            clearHardwareThread.start();
        } else if (v == systemShowLayout) {
            systemExpanded = !systemExpanded;
            preferences.putBoolean("system_type_key", systemExpanded);
            handler.sendEmptyMessage(0);
        } else if (v == networkShowLayout) {
            networkExpanded = !networkExpanded;
            preferences.putBoolean(
                    "application_network_type_key", networkExpanded);

            // 展开且尚未统计缓存时才扫描
            if (networkExpanded && cacheTotalSize == 0) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.initView();
                loadingDialog.setTitle("\u624b\u673a\u4fe1\u606f");
                loadingDialog.setMessage(
                        "\u624b\u673a\u4fe1\u606f\u521d\u59cb\u5316...");
                loadingDialog.setButtonsVisible(false);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                Thread checkThread = new NetworkCacheScanThread(this);
                checkThread.start();

            } else { // 显式切换展开/收起动作
                handler.sendEmptyMessage(3);
            }
        } else if (v == defaultAppShowLayout) {
            defaultExpanded = !defaultExpanded;
            preferences.putBoolean(
                    "application_defaule_type_key", defaultExpanded);

            // 展开且尚未加载时才扫描
            if (defaultExpanded && defaultAppView == null) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.initView();
                loadingDialog.setTitle("\u9ed8\u8ba4\u6267\u884c\u7a0b\u5e8f");
                loadingDialog.setMessage(
                        "\u7cfb\u7edf\u9ed8\u8ba4\u6267\u884c\u7a0b\u5e8f\u521d\u59cb\u5316...");
                loadingDialog.setButtonsVisible(false);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                Thread checkThread = new DefaultAppScanThread(this);
                checkThread.start();
            } else { // 显式切换展开/收起动作
                handler.sendEmptyMessage(10);
            }

        } else if (v == batteryShowLayout) {
            batteryExpanded = !batteryExpanded;
            preferences.putBoolean("battery_type_key", batteryExpanded);
            handler.sendEmptyMessage(4);
        }
    }


    /**********
     ** 系统 **
     **********/
    void updateSystemView() {
        if (systemLayout == null) {
            systemLayout = (LinearLayout) findViewById(R.id.system_ll);
        }
        if (systemShowLayout == null) {
            systemShowLayout = (LinearLayout) findViewById(R.id.system_ll_show);
            systemShowLayout.setOnClickListener(this);
        }
        if (systemIcon == null) {
            systemIcon = (ImageView) findViewById(R.id.system_icon);
        }
        // setChecked is called before the listener is attached, so restoring the stored state does
        // not fire SystemMemoryCheckListener.
        if (systemMemoryCb == null) {
            systemMemoryCb = (CheckBox) findViewById(R.id.system_memory_cb);
            systemMemoryCb.setChecked(systemMemoryChecked);
            systemMemoryCb.setOnCheckedChangeListener(
                    new SystemMemoryCheckListener(this));
        }
        if (sdcardDumpCb == null) {
            sdcardDumpCb = (CheckBox) findViewById(R.id.sdcard_dump_cb);
            sdcardDumpCb.setChecked(sdcardDumpChecked);
            sdcardDumpCb.setOnCheckedChangeListener(
                    new SdcardDumpCheckListener(this));
        }

        if (systemExpanded) {
            systemLayout.setLayoutParams(LayoutParamsFactory.matchParentParams());
            systemIcon.setBackgroundResource(R.drawable.phoneinfo_down);
            if (hardwareAllClearButton == null) {
                hardwareAllClearButton = (Button) findViewById(
                        R.id.hardware_all_clear_btn);
                hardwareAllClearButton.setOnClickListener(this);
            }
        } else {
            systemLayout.setLayoutParams(LayoutParamsFactory.hiddenParams());
            systemIcon.setBackgroundResource(R.drawable.phoneinfo_right);
        }
    }

    /**
     * Fills the RAM and internal-storage rows with text (total and available) and a 0 to 100 usage
     * bar. Totals come from MemoryUtil and StatFs on the data directory, and available RAM from
     * ActivityManager.
     */
    void updateMemoryInfo() {
        if (ramText == null) {
            ramText = (TextView) findViewById(R.id.ram);
            ramNumText = (TextView) findViewById(R.id.ram_num);
            romText = (TextView) findViewById(R.id.rom);
            romNumText = (TextView) findViewById(R.id.rom_num);
            ramProgress = (ProgressBar) findViewById(R.id.ramgraph);
            romProgress = (ProgressBar) findViewById(R.id.romgraph);
        }

        // 内存总量及可用量
        String totalRam = SizeFormatter.formatSize(MemoryUtil.getTotalMemory());
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        ramText.setText("\u5171" + totalRam + ", \u53ef\u7528"
                + SizeFormatter.formatSize(memoryInfo.availMem));

        // 内部存储总量及可用量
        StatFs totalFs = new StatFs(Environment.getDataDirectory().getPath());
        // getBlockSize is long here, so the int block count is widened before multiplying and the
        // byte total does not overflow int.
        long totalBlockSize = totalFs.getBlockSize();
        String totalRom = SizeFormatter.formatSize(
                totalFs.getBlockCount() * totalBlockSize);
        StatFs availFs = new StatFs(Environment.getDataDirectory().getPath());
        long availBlockSize = availFs.getBlockSize();
        romText.setText("\u5171" + totalRom + ", \u53ef\u7528"
                + SizeFormatter.formatSize(
                        availFs.getAvailableBlocks() * availBlockSize));

        // 内存使用百分比
        ActivityManager activityManager2 = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        activityManager2.getMemoryInfo(memoryInfo2);
        // 1048576 is 1024 × 1024, converting bytes to MiB.
        double availRamMb = memoryInfo2.availMem * 1.0 / 1048576.0;
        double totalRamMb = 1.0 * MemoryUtil.getTotalMemory() / 1048576.0;
        float ramUsed;
        // A zero total yields 0% instead of dividing by zero. Example: total 2048 MiB and
        // available 512 MiB give (2048 − 512) / 2048 = 0.75, which becomes 75.
        if (totalRamMb != 0.0) {
            ramUsed = (float) ((totalRamMb - availRamMb) / totalRamMb);
        } else {
            ramUsed = 0.0F;
        }
        // Clamped to the range 0 to 1, because total and available come from different sources and
        // can disagree; a negative or above-100 value would otherwise reach the progress bar.
        if (ramUsed < 0.0F) {
            ramUsed = 0.0F;
        } else if (ramUsed > 1.0F) {
            ramUsed = 1.0F;
        }
        // The cast truncates, so 0.759 shows as 75, not 76.
        int ramPercent = (int) (ramUsed * 100.0F);

        // 内部存储使用百分比
        StatFs romFs = new StatFs(Environment.getDataDirectory().getPath());
        long romBlockSize = romFs.getBlockSize();
        // The (long) cast and the 1.0 factor make the product floating-point, so large block
        // counts cannot overflow.
        double availRomMb = (long) romFs.getAvailableBlocks()
                * (1.0 * romBlockSize) / 1048576.0;
        double totalRomMb = (long) romFs.getBlockCount()
                * (romBlockSize * 1.0) / 1048576.0;
        float romUsed;
        // Same rule as RAM: zero total gives 0%, and the result is clamped below and truncated to
        // a whole percent.
        if (totalRomMb != 0.0) {
            romUsed = (float) ((totalRomMb - availRomMb) / totalRomMb);
        } else {
            romUsed = 0.0F;
        }
        if (romUsed < 0.0F) {
            romUsed = 0.0F;
        } else if (romUsed > 1.0F) {
            romUsed = 1.0F;
        }
        int romPercent = (int) (romUsed * 100.0F);

        // Text and bar are set from the same integer, so the label always matches the bar's
        // position.
        ramNumText.setText(String.valueOf(ramPercent) + "%");
        ramProgress.setProgress(ramPercent);
        romNumText.setText(String.valueOf(romPercent) + "%");
        romProgress.setProgress(romPercent);
    }
}
