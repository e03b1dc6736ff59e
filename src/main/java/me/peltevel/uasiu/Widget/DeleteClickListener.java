package me.peltevel.uasiu.Widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import General.System.LoadListener;
import General.System.ProgressDialog;
import General.clean.BookmarksCleaner;
import General.clean.CallLogCleaner;
import General.clean.SmsCleaner;
import me.appmanager.ui.R;
import me.appmanager.ui.StratApp.DelItem;

/**
 * 删除: 清除勾选的短信(2)、浏览器记录(1)、通话记录(0)
 */
final class DeleteClickListener implements DialogInterface.OnClickListener, LoadListener {

	private PowerDel owner;
	private Context context;

	DeleteClickListener(PowerDel owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ProgressDialog(context, "删除", "正在删除...", this);
	}

	@Override
	public void load() {
		for (int i = 0; i < owner.items.size(); i++) {
			DelItem item = (DelItem) owner.items.get(i);
			if (!item.checked) {
				continue;
			}
			if (item.kind == 2) {
				SmsCleaner.clear(context);
			} else if (item.kind == 1) {
				BookmarksCleaner.clear(context);
			} else if (item.kind == 0) {
				CallLogCleaner.clear(context);
			}
		}
	}

	@Override
	public void onLoaded() {
		Toast.makeText(context, R.string.del_sucess, Toast.LENGTH_SHORT).show();
		owner.finish();
	}
}
