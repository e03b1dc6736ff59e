/*
 * Dialog button handler that opens a progress dialog using the clear-tab title and a deleting
 * message, and passes it the Del owner's context and callback.
 */
package me.appmanager.ui.StratApp;

import android.content.DialogInterface;

import General.System.ProgressDialog;
import me.appmanager.ui.R;

final class DeleteClickListener implements android.content.DialogInterface.OnClickListener {
    private Del owner;

    DeleteClickListener(Del del) {
        owner = del;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ProgressDialog(
                        owner.context,
                        owner.context.getString(R.string.tab_clear), "删除中...",
                        owner.callback);
    }
}
