/*
 * Update and task settings screen. The update-time list is enabled only while key_update is on.
 * The task notice checkbox is enabled only while key_task is on, and it is also unchecked when
 * that is off. The list summary shows the chosen update mode. onCreate sets all of this from
 * stored values, onPreferenceTreeClick updates it when either checkbox is tapped, and the change
 * listener registered in onCreate and removed in onDestroy keeps the summary in step.
 */
package me.appmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Window;

public class SoftSettingApp extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Context context;

	private CheckBoxPreference updateCheck;
	private ListPreference updateTimePref;
	private CheckBoxPreference taskNoticeCheck;
	private CheckBoxPreference taskCheck;

	public static boolean isUpdateEnabled(Context context) {
		boolean boo = false;
		// Same default preferences file the screen writes to; the bool resource is the fallback
		// when nothing has been saved yet.
		SharedPreferences sp = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Activity.MODE_PRIVATE);
		boo = sp.getBoolean(context.getString(R.string.key_update), context
				.getResources().getBoolean(R.bool.default_update));
		return boo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置界面特征
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.app_setting);
		setContentView(R.layout.setting);

		// button
		Bundle b = new Bundle();
		b.putInt("index", 6);
		SettingsPopup popup = new SettingsPopup(this);
		new FunctionButton(b, this, popup);

		// update
		context = this;
		updateCheck = (CheckBoxPreference) findPreference(context
				.getString(R.string.key_update));
		SharedPreferences sp = updateCheck.getSharedPreferences();
		// Uses the resource default when the update checkbox has never been saved.
		boolean update = sp.getBoolean(updateCheck.getKey(), context.getResources().getBoolean(R.bool.default_update));
		// 更新时间
		updateTimePref = (ListPreference) findPreference(context.getString(R.string.key_update_time));
		updateTimePref.setEnabled(update);
		// 调整摘要
		SharedPreferences sp2 = updateTimePref.getSharedPreferences();
		String entry = sp2.getString(updateTimePref.getKey(), context.getString(R.string.default_update_time));
		String[] entries = getResources().getStringArray(R.array.Soft_update_preference);
		// Maps the stored value to a label: "everytime" uses entries[0], "everyday" entries[1] and
		// "everyweek" entries[2]. Any other value keeps the summary from the XML, and the array
		// needs at least three entries.
		if (entry.equals("everytime")) {
			updateTimePref.setSummary("当前模式:" + entries[0]);
		} else if (entry.equals("everyday")) {
			updateTimePref.setSummary("当前模式:" + entries[1]);
		} else if (entry.equals("everyweek")) {
			updateTimePref.setSummary("当前模式:" + entries[2]);
		}

		// 任务通知开关随任务开关启用
		taskNoticeCheck = (CheckBoxPreference) findPreference(context
				.getString(R.string.key_task_notice));
		taskCheck = (CheckBoxPreference) findPreference(context
				.getString(R.string.key_task));
		SharedPreferences spTask = taskCheck.getSharedPreferences();
		boolean task = spTask.getBoolean(taskCheck.getKey(), context
				.getResources().getBoolean(R.bool.default_task));
		
		if (task) {
			taskNoticeCheck.setEnabled(true);
		} else {
			taskNoticeCheck.setEnabled(false);
			// setChecked stores false as well; this runs before the change listener is registered,
			// and that listener only handles the update-time key anyway.
			taskNoticeCheck.setChecked(false);
		}
		// add listener
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so the destroyed activity is no longer called
		// back.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == updateCheck) {
			// The checkbox has already toggled and saved its value before this callback runs, so
			// this read gets the new state.
			SharedPreferences sp = updateCheck.getSharedPreferences();
			boolean update = sp.getBoolean(updateCheck.getKey(),context.getResources().getBoolean(R.bool.default_update));
			updateTimePref.setEnabled(update);
		} else if (preference == taskCheck) {
			SharedPreferences spTask = taskCheck.getSharedPreferences();
			// Here the task flag falls back to true when nothing has been stored.
			boolean task = spTask.getBoolean(taskCheck.getKey(), true);
			if (task) {
				taskNoticeCheck.setEnabled(true);
			} else {
				taskNoticeCheck.setEnabled(false);
				taskNoticeCheck.setChecked(false);
			}
		}
		// false lets the default handling continue.
		return false;
	}


	/**
	 * 监听设置值的变化
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Other keys are ignored; the summary is rebuilt with the same value-to-label mapping that
		// onCreate uses.
		if (key.equals(updateTimePref.getKey())) {
			SharedPreferences sp = updateTimePref.getSharedPreferences();
			String entry = sp.getString(updateTimePref.getKey(), context.getString(R.string.default_update_time));
			String[] entries = getResources().getStringArray(R.array.Soft_update_preference);
			if (entry.equals("everytime")) {
				updateTimePref.setSummary("当前模式:" + entries[0]);
			} else if (entry.equals("everyday")) {
				updateTimePref.setSummary("当前模式:" + entries[1]);
			} else if (entry.equals("everyweek")) {
				updateTimePref.setSummary("当前模式:" + entries[2]);
			}
		}
	}

}
