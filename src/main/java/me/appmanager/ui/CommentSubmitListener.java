/*
 * Handles the submit button of a comment dialog. Both the comment and the contact field are
 * required. On success the dialog is closed, the comment is saved in prefs, and the dialog's item
 * is filled in and started.
 */
package me.appmanager.ui;

import General.prefs.PrefStore;

import android.content.DialogInterface;
import android.widget.Toast;

final class CommentSubmitListener implements DialogInterface.OnClickListener {
	private CommentDialog dialog;

	CommentSubmitListener(final CommentDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		String comment = this.dialog.commentInput.getText().toString();
		String contact = this.dialog.contactInput.getText().toString();
		// If either field is empty, an error is shown and the dialog stays open.
		if (comment == null || comment.length() <= 0 || contact == null || contact.length() <= 0) {
			this.dialog.showInputError();
			Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.marker_subcomment_input_error), Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			this.dialog.alertDialog.dismiss();
			if (this.dialog.prefs == null) {
				// The prefs store is created on the first successful submit and then reused.
				this.dialog.prefs = new PrefStore(this.dialog.context, "Market_Comment_1");
			}
			this.dialog.prefs.put("Comment_KEY", comment);
			// The rating is scaled by ten and truncated, so 3.5 stars is stored as 35.
			this.dialog.item.pageSize = (int) (this.dialog.ratingBar.getRating() * 10F);
			this.dialog.item.keyword = comment;
			this.dialog.item.channel = contact;
			this.dialog.item.start(true);
			return;
		}
	}
}
