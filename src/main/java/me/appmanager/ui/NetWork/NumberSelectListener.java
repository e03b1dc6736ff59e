package me.appmanager.ui.NetWork;

import General.System.IndexCallback;
import me.appmanager.ui.R;

/**
 * 查询号码的选择: 0 移动, 1 联通, 有自定义号码时2为自定义号码, 最后一项为其他号码(输入)
 */
final class NumberSelectListener implements IndexCallback
{
    private Gprs owner;
    private int diyNumber;

    NumberSelectListener(Gprs gprs, int diyNumber)
    {
        owner = gprs;
        this.diyNumber = diyNumber;
    }

    @Override
    public final void onSelected(int index)
    {
        int other = (diyNumber != 0 ? 3 : 2);
        if (index == other)
        {
            owner.showEditDialog(0);
            return;
        }
        int number = diyNumber;
        if (index == 0)
            number = owner.context.getResources().getInteger(R.integer.cmcc);
        else if (index == 1)
            number = owner.context.getResources().getInteger(R.integer.cucc);
        owner.prefs.putInt("gprs_number", number);
        owner.refreshSummaries();
    }
}
