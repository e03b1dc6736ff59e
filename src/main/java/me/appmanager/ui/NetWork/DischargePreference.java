/*
 * Dialog preference for entering the monthly traffic allowance as a whole number.
 * onPrepareDialogBuilder inflates the input layout, fills its field with the current value from
 * SoftSettingFloat, centres it in a vertical container and schedules InputFocusTask.
 * onDialogClosed reads the same field, shared through flowText, and on a positive close stores a
 * valid value as a string under this preference's key. The value goes into the shared preferences
 * file named after the package plus _preferences.
 */
package me.appmanager.ui.NetWork;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Timer;

import me.appmanager.ui.R;
import me.appmanager.ui.SoftSettingFloat;

public class DischargePreference extends DialogPreference
{
    public DischargePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        if (positiveResult)
        {
            // flowText is set in onPrepareDialogBuilder, so this relies on the dialog having been
            // built first.
            String str = flowText.getText().toString().trim();
            try
            {
                // Empty, zero and negative input is rejected, and non-numeric text throws and
                // lands in the catch below. Valid text is parsed again before saving, so an entry
                // of 007 is stored as 7.
                if ((str.equals("")) || (Integer.parseInt(str) <= 0))
                    Toast.makeText(context, "输入错误", Toast.LENGTH_SHORT).show();
                else
                    context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString(getKey(), new StringBuilder(String.valueOf(Integer.parseInt(str))).toString()).commit();
            }
            catch (NumberFormatException e)
            {
                Toast.makeText(context, "输入错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.network_discharge_flow, null);
        flowText = ((EditText)view.findViewById(R.id.discharge_flow_text));
        flowText.setText(new StringBuilder(String.valueOf(SoftSettingFloat.getMonthlyFlow(getContext()))).toString());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        layout.addView(view);
        builder.setView(layout);
        // A new Timer is created each time the dialog is prepared. It runs InputFocusTask once,
        // 100 ms later, on the timer's own thread.
        new Timer().schedule(new InputFocusTask(this), 100L);
    }

    private Context context;
    /**
     * Package-private so that classes in this package, such as InputFocusTask, can reach the
     * field.
     */
    EditText flowText;
}
