package me.appmanager.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import General.View.menu.FunctionMenuListener;
import me.appmanager.ui.OptionsMenuListener;
import me.appmanager.ui.R;

/**
 * 标题栏弹出菜单: 0 重新加载, 4 帮助, 其余(分享、关于、退出)由FunctionMenuListener处理
 */
public final class MainMenuAdapter extends FunctionMenuListener {

	private final OptionsMenuListener listener;

	public MainMenuAdapter(Activity activity, OptionsMenuListener listener, int screenIndex) {
		super(activity, R.array.menu_list_value, R.array.menu_list_icon);
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			dismiss();
			listener.onReload();
		} else if (position == 4) {
			dismiss();
			listener.onHelp();
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}
}
