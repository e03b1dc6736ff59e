package me.appmanager.ui;

import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import General.prefs.PrefStore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import valroza.com.Market.apps.SubCommentRequest;

/**
 * 意见反馈对话框: 评分、意见与联系方式
 */
final class CommentDialog {
	Context context;
	ConfirmDialog alertDialog;
	PrefStore prefs;
	SubCommentRequest item;
	RatingBar ratingBar;
	EditText commentInput;
	EditText contactInput;
	private TextView ratingText;

	CommentDialog(final Context context, final SubCommentRequest item) {
		this.context = context;
		this.item = item;
		View view = LayoutInflater.from(context).inflate(R.layout.general_comment, null);
		ratingBar = (RatingBar) view.findViewById(R.id.comment_rating);
		ratingText = (TextView) view.findViewById(R.id.comment_rating_text);
		commentInput = (EditText) view.findViewById(R.id.comment_input);
		contactInput = (EditText) view.findViewById(R.id.comment_contact);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		updateRating(ratingBar.getRating());
		alertDialog = new DialogBuilder(context).create();
		alertDialog.setTitle("意见反馈");
		alertDialog.setView(view);
		alertDialog.dismissOnClick = false;
		alertDialog.setPositiveButton("提交", new CommentSubmitListener(this));
		alertDialog.setNegativeButton(context.getString(R.string.alt_cancel), new DismissClickListener(this));
		alertDialog.show();
	}

	final void showInputError() {
		String error = context.getString(R.string.marker_subcomment_input_error);
		if (commentInput.getText().length() <= 0) {
			commentInput.setError(error);
		}
		if (contactInput.getText().length() <= 0) {
			contactInput.setError(error);
		}
	}

	final void updateRating(float rating) {
		ratingText.setText(rating + "分");
	}
}
