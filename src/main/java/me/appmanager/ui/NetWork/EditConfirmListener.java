package me.appmanager.ui.NetWork;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 编辑确定: 0 其他号码(同时记为自定义号码), 1 流量查询短信, 2 话费查询短信
 */
final class EditConfirmListener implements DialogInterface.OnClickListener
{
    private Gprs owner;
    private int type;

    EditConfirmListener(Gprs gprs, int type)
    {
        owner = gprs;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String text = owner.editText.getText().toString().trim();
        if (type == 0)
        {
            try
            {
                int number = Integer.parseInt(text);
                owner.prefs.putInt("gprs_number", number);
                owner.prefs.putInt("gprs_diy_number", number);
            }
            catch (NumberFormatException e)
            {
                Toast.makeText(owner.context, "输入错误", Toast.LENGTH_SHORT).show();
            }
        }
        else if (text.length() == 0)
            Toast.makeText(owner.context, "输入错误", Toast.LENGTH_SHORT).show();
        else if (type == 1)
            owner.prefs.putString("gprs_text", text);
        else
            owner.prefs.putString("money_text", text);
        owner.refreshSummaries();
        owner.editDialog.dismiss();
    }
}
