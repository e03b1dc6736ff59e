package General.System;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import General.config.ResourceIds;
import me.appmanager.ui.R;

/**
 * 常用对话框: 确认、帮助页、列表菜单、详情
 */
public final class AlertHelper {

	public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		showConfirm(context, title, message, context.getString(R.string.alt_define), listener);
	}

	/**
	 * 确认对话框: 确定按钮执行listener, 取消按钮关闭
	 */
	public static void showConfirm(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new DialogBuilder(context).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveText, listener);
		dialog.setNegativeButton(context.getString(R.string.alt_cancel), null);
		dialog.show();
	}

	/**
	 * 显示布局(帮助页): 第一个按钮关闭, 第二个按钮执行listener
	 */
	public static void showDialog(Context context, int layoutId, String okText, String otherText,
			DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new DialogBuilder(context).create();
		dialog.setView(LayoutInflater.from(context).inflate(layoutId, null));
		dialog.setPositiveButton(okText, null);
		dialog.setNegativeButton(otherText, listener);
		dialog.show();
	}

	private static void listDialog(Context context, Drawable icon, String title, String[] items,
			MenuItemListener listener) {
		ConfirmDialog dialog = new DialogBuilder(context).create();
		if (icon != null) {
			dialog.setIcon(icon);
		}
		dialog.setTitle(title);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, ResourceIds.selectDialogItemLayoutId, android.R.id.text1, items));
		listener.dialog = dialog;
		list.setOnItemClickListener(listener);
		dialog.setView(list);
		dialog.show();
	}

	/**
	 * 菜单列表: 点击项的序号交给listener
	 */
	public static void showList(Context context, Drawable icon, String title, String[] items,
			DialogInterface.OnClickListener listener) {
		listDialog(context, icon, title, items, new MenuItemListener(listener, null));
	}

	public static void showMenu(Context context, Drawable icon, String title, String[] items, IndexCallback callback) {
		listDialog(context, icon, title, items, new MenuItemListener(null, callback));
	}

	/**
	 * 详情对话框: button2(确定位置)、button3(中间)执行各自的listener, button1关闭
	 */
	public static void showDetail(Context context, Drawable icon, String title, CharSequence message,
			String button2, DialogInterface.OnClickListener listener2, String button3,
			DialogInterface.OnClickListener listener3, String button1) {
		ConfirmDialog dialog = new DialogBuilder(context).create();
		if (icon != null) {
			dialog.setIcon(icon);
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(button2, listener2);
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, button3, listener3);
		dialog.setNegativeButton(button1, null);
		dialog.show();
	}
}
