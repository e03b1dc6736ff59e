/*
 * Settings screen built from the soft_setting preferences XML. The entries keyed key_app and
 * key_float open SoftSettingApp and SoftSettingFloat, and the key_filter_system checkbox is
 * reloaded from storage whenever the screen restarts. The static isFilterSystem reads that same
 * stored value for callers that do not open this screen.
 */
package me.appmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Window;

import General.System.AppLauncher;

import me.appmanager.ui.Safe.SoftSafe;

public class SoftSetting extends PreferenceActivity {

	private Context context;

	private Preference appPref;
	private Preference floatPref;

	public static void openSoftSafe(Context context) {
		Intent i = new Intent();
		i.setClass(context, SoftSafe.class);
		context.startActivity(i);
	}

	/**
	 * 检测是否过滤系统程序
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isFilterSystem(Context context) {
		boolean boo = false;
		// packageName + "_preferences" in private mode is the default file that preference screens
		// write to, so this reads what the checkbox stored; the bool resource is the fallback when
		// nothing has been saved yet.
		SharedPreferences sp = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Activity.MODE_PRIVATE);
		boo = sp.getBoolean(context.getString(R.string.key_filter_system),
						context.getResources()	.getBoolean(R.bool.default_filter_system));
		return boo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置界面特征
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.soft_setting);
		// Called after the preferences are added; this layout has to provide the list a
		// PreferenceActivity shows them in.
		setContentView(R.layout.setting);

		// button
		Bundle b = new Bundle();
		b.putInt("index", 6);
		SettingsPopup popup = new SettingsPopup(this);
		// The FunctionButton is not kept in a field.
		new FunctionButton(b, this, popup);

		context = this;

		appPref = findPreference(context.getString(R.string.key_app));
		floatPref = findPreference(context
				.getString(R.string.key_float));

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == appPref) {
			AppLauncher.launch(context, SoftSettingApp.class);
		} else if (preference == floatPref) {
			AppLauncher.launch(context, SoftSettingFloat.class);
		}
		// Returning false leaves the click to the default handling, so checkboxes still toggle.
		return false;
	}

	@Override
	public void onRestart() {
		// 系统程序过滤
		CheckBoxPreference checkbox = (CheckBoxPreference) findPreference(getString(R.string.key_filter_system));
		checkbox.setChecked(isFilterSystem(this));
		super.onRestart();
	}

}
