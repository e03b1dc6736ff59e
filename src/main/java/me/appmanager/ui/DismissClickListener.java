/*
 * Closes the alert dialog held by the given CommentDialog whenever the button it is attached to is
 * clicked, whichever id it reports.
 */
package me.appmanager.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private CommentDialog dialog;

	DismissClickListener(final CommentDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int id) {
		this.dialog.alertDialog.dismiss();
	}
}
