/*
 * Shows a titleless activity that holds only a dialog. The dialog lists three deletion choices in
 * a checkable list and has the seconds since boot, read from preferences, in its title. The
 * DelItem list is built in onCreate and handed to DelAdapter. The delete and cancel buttons go to
 * separate listeners, and a key listener handles key presses while the dialog is open.
 */
package me.peltevel.uasiu.Widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import General.prefs.PrefStore;
import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import me.appmanager.ui.R;
import me.appmanager.ui.StratApp.DelAdapter;
import me.appmanager.ui.StratApp.DelItem;

public class PowerDel extends Activity {

	/**
	 * A raw list of DelItem entries, filled in onCreate and handed to both the adapter and,
	 * through the activity, the delete listener.
	 */
	ArrayList items = new ArrayList();
	
	private long startTime;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		DelItem sms = new DelItem();
		sms.label = context.getString(R.string.del_type_sms);
		// Each item carries a kind code (2, 1, 0); only this first entry starts unchecked.
		sms.kind = 2;
		sms.checked = false;
		items.add(sms);
		
		DelItem ie = new DelItem();
		ie.label = context.getString(R.string.del_type_ie);
		ie.kind = 1;
		ie.checked = true;
		items.add(ie);
		
		DelItem tel = new DelItem();
		tel.label = context.getString(R.string.del_type_tel);
		tel.kind = 0;
		tel.checked = true;
		items.add(tel);
		
		// Read from the "Soft_1" store; 60 is used when nothing has been saved.
		startTime = new PrefStore(context, "Soft_1").get("start_time", 60L);
		DeleteClickListener posClickListener = new DeleteClickListener(this, this);
		FinishClickListener cancelClickListener = new FinishClickListener(this);
		ConfirmDialog dialog = new DialogBuilder(this).create();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because the dialog hosts the view through setView.
		View view = inflater.inflate(R.layout.appwidget_power_del, null);
		// The list must use the platform id android.R.id.list in the appwidget_power_del layout.
		ListView list = (ListView)view.findViewById(android.R.id.list);
		list.setAdapter(new DelAdapter(this, items));
		dialog.setView(view);
		
		// The title embeds startTime, followed by the seconds unit.
		dialog.setTitle("本次开机" + startTime + "秒");
		dialog.setPositiveButton("删除", posClickListener);
		dialog.setNegativeButton(getString(R.string.alt_cancel), cancelClickListener);
		dialog.setOnKeyListener(new KeyDismissListener(this, dialog));
		dialog.show();
	}
}
