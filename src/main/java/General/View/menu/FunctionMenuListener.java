package General.View.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import General.System.ActivityStack;
import General.System.AppLauncher;
import General.View.popup.SharePopup;

/**
 * 弹出菜单的公共项: 1 分享, 2 关于, 3 退出; 0 由子类处理
 */
public abstract class FunctionMenuListener extends SharePopup implements AdapterView.OnItemClickListener {

	public FunctionMenuListener(Context context, int labelsId, int iconsId) {
		super(context, labelsId, iconsId);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dismiss();
		switch (position) {
		case 1:
			AppLauncher.share(context);
			break;
		case 2:
			context.startActivity(new Intent().setClassName(context, "me.appmanager.ui.About"));
			break;
		case 3:
			ActivityStack.getInstance().exit();
			break;
		default:
			break;
		}
	}
}
