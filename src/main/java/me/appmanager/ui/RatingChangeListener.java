/*
 * Passes each new rating value to the CommentDialog's updateRating, ignoring which bar sent it and
 * whether the user made the change.
 */
package me.appmanager.ui;

import android.widget.RatingBar;

final class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
	private CommentDialog dialog;

	RatingChangeListener(final CommentDialog dialog) {
		this.dialog = dialog;
	}

	public final void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
		this.dialog.updateRating(f);
	}
}
