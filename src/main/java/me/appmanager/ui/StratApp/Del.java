/*
 * Activity listing three clearing categories as checkable rows, with a select-all button, a
 * delete-all button that opens a confirmation dialog, and a start-time view. onCreate binds the
 * views, registers this activity as their click handler, reads the stored start time, then builds
 * the item list and hands it to a DelAdapter. onClick and CheckChangeListener both change that
 * same list in place. The start time and popup flag come from the "Soft_1" preference store, which
 * StarReceiver writes.
 */
package me.appmanager.ui.StratApp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.appmanager.ui.R;
import me.appmanager.ui.Refreshable;
import General.System.LoadListener;
import General.prefs.PrefStore;
import General.popup.BombPopup;
import General.System.AlertHelper;

public class Del extends Activity implements View.OnClickListener, Refreshable {
	LoadListener callback = new DeleteTask(this);
	ArrayList items = new ArrayList();
	private Button deleteAllButton, selectButton;
	Context context;
	private ListView listView;
	private TextView startTimeView;
	private DelAdapter adapter;

	@Override
	public void onClick(View view) {
		if (view == deleteAllButton) {// 删除所有自启动
			// The deletion goes through a confirmation dialog; the dialog's listener receives this
			// activity.
			DeleteClickListener listener = new DeleteClickListener(this);
			String title = context.getString(R.string.del_title);
			String message = context.getString(R.string.del_message);
			AlertHelper.showConfirm(context, title, message, listener);
		} else if (view == selectButton) {// 全选
			// Marks every item checked in the shared list. The adapter must be notified afterward,
			// or the visible check boxes keep their old state.
			for (int i = 0; i < items.size(); i++) {
				((DelItem) items.get(i)).checked = true;
			}
			adapter.notifyDataSetChanged();
		} else if (view == startTimeView) {
			PrefStore store = new PrefStore(context, "Soft_1");
			long startTime = store.getLong("start_time", 0);
			// A stored value of 0 or less, including the default 0 when the key is absent, means
			// no start time is recorded, so only a toast is shown.
			if (startTime <= 0) {
				Toast.makeText(context, R.string.start_get_time,
						Toast.LENGTH_SHORT).show();
			} else {
				// Sets the flag in the same store before the popup is shown, anchored to the list
				// view.
				store.putBoolean("bomb_qq_show", true);
				BombPopup popup = new BombPopup(context);
				popup.show(listView);
			}
		}
	}

	@Override
	public final void refresh() {
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starapp_del);
		
		context = this;

		// Each lookup and listener registration runs only while its field is still null.
		if (listView == null) {
			listView = (ListView) findViewById(R.id.del_list);
		}
		if (deleteAllButton == null) {
			deleteAllButton = (Button) findViewById(R.id.btn_del_all);
			deleteAllButton.setOnClickListener(this);
		}
		if (selectButton == null) {
			selectButton = (Button) findViewById(R.id.btn_del_select);
			selectButton.setOnClickListener(this);
		}
		if (startTimeView == null) {
			startTimeView = (TextView) findViewById(R.id.start_time);
			startTimeView.setOnClickListener(this);
		}
		// 获取准备时间
		PrefStore store = new PrefStore(context, "Soft_1");
		long startTime = store.getLong("start_time", 0);
		// Values of 0 or less keep the layout's default text; a stored 64 is shown as "64".
		if (startTime > 0) {
			startTimeView.setText(new StringBuilder().append(startTime)
					.toString());
		}
		// 清理分类
		DelItem item = new DelItem();
		item.label = getString(R.string.del_type_sms);
		item.kind = 2;// 短信拦截
		item.checked = false;
		items.add(item);
		item = new DelItem();
		item.label = getString(R.string.del_type_ie);
		item.kind = 1;
		item.checked = true;
		items.add(item);
		item = new DelItem();
		item.label = getString(R.string.del_type_tel);
		item.kind = 0;// 来去电拦截
		item.checked = true;
		items.add(item);
		// The adapter receives this same list, so changes made by onClick and CheckChangeListener
		// show after a notify.
		adapter = new DelAdapter(this, items);
		listView.setAdapter(adapter);
	}
}
