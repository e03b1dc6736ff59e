package me.appmanager.ui.NetWork;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 流量输入框弹出后显示软键盘
 */
final class InputFocusTask extends TimerTask
{
    private DischargePreference owner;

    InputFocusTask(DischargePreference preference)
    {
        owner = preference;
    }

    @Override
    public final void run()
    {
        InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.flowText, InputMethodManager.SHOW_IMPLICIT);
    }
}
