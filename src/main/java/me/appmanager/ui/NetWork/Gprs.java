/*
 * Preference screen for SMS queries of traffic and balance, plus the monthly traffic allowance.
 * onCreate loads the preference XML and layout, opens the Gprs PrefStore, wires the reset and send
 * buttons and fills the summaries. Taps on the number, traffic-text and balance-text entries open
 * either a number menu or showEditDialog, whose listeners receive this activity. Send texts the
 * stored number with each enabled message. Changes to the allowance preference redraw its summary
 * and the floating display.
 */
package me.appmanager.ui.NetWork;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;
import me.appmanager.ui.Refreshable;

public class Gprs extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, Refreshable
{
    public Gprs()
    {
    }

    /**
     * Creates the TrafficDao lazily on first use. The summary joins the allowance in M from
     * SoftSettingFloat with this month's used amount, formatted by SizeFormatter.
     */
    private void updateDischargeSummary()
    {
        if (trafficDao == null)
            trafficDao = new me.appmanager.ui.db.TrafficDao(context);
        String str = General.System.SizeFormatter.formatSize(trafficDao.getMonthlyUsed());
        dischargePref.setSummary("本月流量" + SoftSettingFloat.getMonthlyFlow(context) + "M，已用" + str);
    }

    @Override
    public final void refresh()
    {
    }

    @Override
    public void onClick(View view)
    {
        boolean flag = false;
        // Reset writes the resource defaults for the number and both messages, then redraws the
        // summaries; checkbox state is left as it was.
        if (view == resetButton)
        {
            prefs.putInt("gprs_number", context.getResources().getInteger(R.integer.cmcc));
            prefs.putString("gprs_text", context.getString(R.string.cmcc_gprs));
            prefs.putString("money_text", context.getString(R.string.cmcc_money));
            refreshSummaries();
        }
        else if (view == sendButton)
        {
            // The checkboxes are found inside the preference list view on each tap. Their state is
            // saved before the store is read back below.
            gprsCheck = (CheckBox)getListView().findViewById(R.id.cb_gprs);
            prefs.putBoolean("gprs_cb", gprsCheck.isChecked());
            moneyCheck = (CheckBox)getListView().findViewById(R.id.cb_money);
            prefs.putBoolean("money_cb", moneyCheck.isChecked());
            Context ctx = context;
            // This local PrefStore over the same Gprs name shadows the field for the rest of the
            // branch.
            General.prefs.PrefStore prefs = new General.prefs.PrefStore(ctx, "Gprs");
            // The number is stored as an int and turned into a string by concatenation for
            // sendSms.
            String str = prefs.getInt("gprs_number", ctx.getResources().getInteger(R.integer.cmcc)) + "";
            // Both switches default to true when they were never saved.
            if (prefs.getBoolean("gprs_cb", true))
            {
                General.System.AppLauncher.sendSms(str, prefs.getString("gprs_text", ctx.getString(R.string.cmcc_gprs)));
                flag = true;
            }
            if (prefs.getBoolean("money_cb", true))
            {
                General.System.AppLauncher.sendSms(str, prefs.getString("money_text", ctx.getString(R.string.cmcc_money)));
                flag = true;
            }
            // flag is set only when at least one message was sent, so unchecking both shows the
            // error toast.
            if (flag)
                Toast.makeText(ctx, R.string.gprs_send_ok, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(ctx, R.string.gprs_send_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.gprs_setting);
        setContentView(R.layout.network_gprs);
        context = this;
        prefs = new General.prefs.PrefStore(this, "Gprs");
        // Every creation of the activity resets gprs_setting_open to false.
        prefs.putBoolean("gprs_setting_open", false);
        numberPref = ((PreferenceScreen)findPreference("gprs_number"));
        textPref = ((PreferenceScreen)findPreference("gprs_text"));
        moneyPref = ((PreferenceScreen)findPreference("money_text"));
        resetButton = ((Button)findViewById(R.id.gprs_reset));
        sendButton = ((Button)findViewById(R.id.gprs_send));
        resetButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        refreshSummaries();
        // The allowance entry is found by the key_2g3g string resource and must be a
        // DischargePreference for the cast to hold.
        dischargePref = ((DischargePreference)findPreference(getString(R.string.key_2g3g)));
        updateDischargeSummary();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the allowance key matters here: its summary is rebuilt and the floating display is
        // refreshed.
        if (key.equals(dischargePref.getKey()))
        {
            updateDischargeSummary();
            SoftSettingFloat.refreshFloat(this);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference)
    {
        // With a saved non-zero custom number, the alternate array is used and its third item is
        // replaced by a label carrying that number, so that array needs at least three items.
        // NumberSelectListener receives the custom number.
        if (preference == numberPref)
        {
            Resources resources = context.getResources();    //原始的号码数组
            String[] numbers = resources.getStringArray(R.array.gprs_send_number);
            int diyNumber = prefs.getInt("gprs_diy_number", 0);    //提取自定义的号码，存为名字叫gprs_diy_number的数字
            if (diyNumber != 0)
            {
                numbers = resources.getStringArray(R.array.gprs_send_number_m);    //包含了自定义号码的数组
                numbers[2] = ("自定义号码(" + diyNumber + ")");
            }
            String str = context.getString(R.string.gprs_number_title);
            NumberSelectListener numberListener = new NumberSelectListener(this, diyNumber);
            General.System.AlertHelper.showMenu(this, null, str, numbers, numberListener);
        }
        else if (preference == textPref)
            showEditDialog(1);
        else if (preference == moneyPref)
            showEditDialog(2);
        // Returning false lets normal preference handling continue.
        return false;
    }

    /**
     * type 0 starts with an empty field for a number, 1 edits the traffic message, and any other
     * value edits the balance message. The message cases are prefilled from the store or their
     * resource default.
     */
    public final void showEditDialog(int type) {
        editView = LayoutInflater.from(context).inflate(R.layout.network_gprs_edite, null);
        editText = ((EditText) editView.findViewById(R.id.gprs_phonenum));
        explainText = ((TextView) editView.findViewById(R.id.gprs_expain));
        if (type == 0) {
            editText.setText("");
            explainText.setText(R.string.gprs_number_edite);
        } else if (type == 1) {
            editText.setText(prefs.getString("gprs_text", context.getString(R.string.cmcc_gprs)));
            explainText.setText(R.string.gprs_text_edite);
        } else {
            editText.setText(prefs.getString("money_text", context.getString(R.string.cmcc_money)));
            explainText.setText(R.string.gprs_text_edite);
        }
        // A new dialog and view are built on every call, replacing editView, editText and
        // editDialog. EditConfirmListener gets type, and EditCancelListener gets this activity.
        editDialog = new General.View.AlertDialog.DialogBuilder(context).create();
        if (type == 0) {
            editDialog.setTitle(context.getString(R.string.gprs_number_other));    //为弹窗设置标题
        } else if (type == 1) {
            editDialog.setTitle(context.getString(R.string.gprs_text_title));
        } else {
            editDialog.setTitle(context.getString(R.string.money_text_title));
        }
        editDialog.setView(editView);    //设置弹窗的显示内容
        editDialog.setPositiveButton("确定", new EditConfirmListener(this, type));    //设置确定时候的响应内容
        editDialog.setNegativeButton("取消", new EditCancelListener(this));    //设置保持原样时候的响应内容
        editDialog.show();
    }

    /**
     * Each value is read with its resource default, so the summaries show the defaults before
     * anything is saved.
     */
    public final void refreshSummaries()
    {
        int i = context.getResources().getInteger(R.integer.cmcc);
        int j = prefs.getInt("gprs_number", i);     //提取电话号码，若无，由i确定
        numberPref.setSummary(j+"");

        String str = prefs.getString("gprs_text", context.getString(R.string.cmcc_gprs));
        textPref.setSummary(str);

        str = prefs.getString("money_text", context.getString(R.string.cmcc_money));
        moneyPref.setSummary(str);
    }

    Context context;    //上下文
    private PreferenceScreen numberPref;    //电话号码
    private PreferenceScreen textPref;
    private PreferenceScreen moneyPref;
    private me.appmanager.ui.db.TrafficDao trafficDao;   //流量
    private DischargePreference dischargePref;
    private Button resetButton; //重置按钮
    private Button sendButton;  //开始查询按钮
    private CheckBox gprsCheck; //流量开关
    private CheckBox moneyCheck;    //话费开关
    /**
     * Package-private, like context, editText and prefs, so other classes in this package can
     * reach it.
     */
    General.View.AlertDialog.ConfirmDialog editDialog; //可编辑输入框
    private View editView;
    EditText editText;
    private TextView explainText;
    General.prefs.PrefStore prefs;    //持有多种参数，如话费查询默认发送信息内容等
}
