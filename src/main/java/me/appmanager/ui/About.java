/*
 * An about screen with feedback, back and share buttons. onCreate inflates the layout, registers
 * this activity as each button's click listener and builds the request object that the feedback
 * dialog uses. onClick then picks the action by which button was pressed.
 */
package me.appmanager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import General.System.AppLauncher;
import valroza.com.Market.apps.SubCommentRequest;

public class About extends Activity implements View.OnClickListener {
	private Handler mHandler = new AboutHandler(this);
	private Button btn_feedback;
	private SubCommentRequest mPrivateLetter;
	private Button back;
	private Button invite;
	private TextView title;

	
	
	@Override
	public void onClick(View v) {
		// Buttons are matched by reference, so this relies on onCreate having assigned the fields;
		// clicks from any other view do nothing.
		if (v == btn_feedback) {
		    new CommentDialog(this, mPrivateLetter);
		} else if (v == back) {
		    this.finish();
		} else if (v == invite) {
			AppLauncher.share(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.general_about);
		btn_feedback = (Button) findViewById(R.id.btn_feedback);
		btn_feedback.setOnClickListener(this);

		// Fields start null on a new instance, so each block runs once; the request is given this
		// activity's handler and app_id, with app_version stored in order.
		if (mPrivateLetter == null) {
		    mPrivateLetter = new SubCommentRequest(this, mHandler, "soft", getResources().getInteger(R.integer.app_id));
		    mPrivateLetter.order = getString(R.string.app_version);
		}
		
		if (back == null) {
		    back = (Button) findViewById(R.id.soft_hide);
		    back.setText("返回");
		    back.setOnClickListener(this);
		}
		if (invite == null) {
		    invite = (Button) findViewById(R.id.soft_invite);
		    invite.setText("分享");
		    invite.setOnClickListener(this);
		}
		if (title == null) {
		    title = (TextView) findViewById(R.id.soft_title);
		    title.setText("关于");
		}
	}
	

}
