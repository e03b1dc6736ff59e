/*
 * An activity that lists the user's trusted apps. onCreate sets up the repository, the list and
 * the function button, then calls startScan. startScan builds a progress dialog bound to
 * ScanResultCallback, which fills appList or, when it is empty, calls promptAutoExtract. The
 * callbacks and listeners read and write this activity's package-private fields directly.
 */
package me.appmanager.ui.Safe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import General.System.AlertHelper;
import General.System.AppLauncher;
import General.System.LoadListener;
import General.System.ProcessManager;
import me.appmanager.ui.ActionListener;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.FunctionButton;
import me.appmanager.ui.R;
import me.appmanager.ui.Soft;
import me.appmanager.ui.db.AppDataStore;

public class SoftSafe extends Activity {
	Context context;
	ListView listView;
	SoftSafeAdapter adapter;
	FunctionButton functionButton;
	AppDataStore repository;
	/**
	 * Set to false in startScan and back to true in ScanResultCallback.load. While it is false,
	 * startScan does nothing, so scans cannot overlap.
	 */
	boolean canScan = true;
	General.System.ProgressDialog progressDialog;
	/**
	 * These are raw lists: appList entries are cast to SoftInfo and candidateApps entries to
	 * SafeAppItem wherever they are used.
	 */
	ArrayList appList = new ArrayList();
	ArrayList candidateApps = new ArrayList();
	AppItemListener menuListener = new MenuClickHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.soft);
		// The null check keeps an existing repository if onCreate runs again on the same instance.
		if (repository == null) {
			repository = new AppDataStore(context);
		}
		listView = (ListView) findViewById(android.R.id.list);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 8);
		SafeMenuListener safeMenuListener = new SafeMenuListener(
				SoftSafe.this);
		functionButton = new FunctionButton(bundle, SoftSafe.this,
				packageChangeListener, safeMenuListener);
		startScan();
	}

	@Override
	public void onDestroy() {
		if (functionButton != null) {
			functionButton.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (functionButton != null) {
			functionButton.pause();
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		if (functionButton != null) {
			functionButton.refresh();
		}
		super.onRestart();
	}

	/**
	 * Field initializers run before onCreate, so these callbacks hold the activity from the start
	 * but read context and progressDialog only later, once those are set.
	 */
	LoadListener addCallback = new AddCallback(this);

	LoadListener scanCallback = new ScanCallback(this);

	private LoadListener scanResultCallback = new ScanResultCallback(this);

	public final void startScan() {
		if (canScan) {
			canScan = false;
			// Stale rows are cleared before the reload fills the list again.
			appList.clear();
			progressDialog = new General.System.ProgressDialog(context, "信任程序扫描",
					"正在扫描信任程序...", scanResultCallback);
		}
	}

	private ActionListener packageChangeListener = new PackageStateListener(
			SoftSafe.this);

	/**
	 * type selects the action and index selects the row in appList, so index must be in range. For
	 * example, type 3 deletes the stored record keyed by that row's type field, then removes the
	 * row and refreshes the list.
	 */
	protected final void handleMenuAction(int type, int index) {
		String packageName = ((SoftInfo) appList.get(index)).packageName;
		// position: 1 = running, 0 = stopped
		switch (type) {
		case 0:
			ProcessManager.killProcess(context, packageName);
			((SoftInfo) appList.get(index)).position = 0;
			adapter.notifyDataSetChanged();
			break;
		case 1:
			AppLauncher.launch(context, packageName);
			((SoftInfo) appList.get(index)).position = 1;
			adapter.notifyDataSetChanged();
			break;
		case 2:
			Soft.openAppInfo(SoftSafe.this, packageName, ((SoftInfo) appList
					.get(index)).position);
			break;
		case 3:
			// The repository key is the item's type field, not its package name.
			repository.removeById(((SoftInfo) appList.get(index)).type);
			appList.remove(index);
			adapter.notifyDataSetChanged();
			break;
		case 4:
			// Only the uninstall is started here; the row is not removed.
			AppLauncher.uninstall(context, packageName);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks whether to auto-extract trusted apps, and the positive button is handled by
	 * ExtractConfirmListener.
	 */
	public final void promptAutoExtract() {
		DialogInterface.OnClickListener onClickListener=new ExtractConfirmListener(this);
		AlertHelper.showConfirm(context, "智能提取", "您未添加过任何信任程序，是否智能提取信任程序？",
				"提取",onClickListener);
	}
}
