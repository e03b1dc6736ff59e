package me.peltevel.uasiu.Widget;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 取消: 关闭对话框所在的界面
 */
final class FinishClickListener implements DialogInterface.OnClickListener {

	private Activity owner;

	FinishClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
