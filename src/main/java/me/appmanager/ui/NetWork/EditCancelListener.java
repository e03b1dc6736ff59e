package me.appmanager.ui.NetWork;

import android.content.DialogInterface;

final class EditCancelListener implements DialogInterface.OnClickListener
{
    private Gprs owner;

    EditCancelListener(Gprs gprs)
    {
        owner = gprs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.editDialog.dismiss();
    }
}
