/*
 * Binds each AppInfo in a list to a recycled row that shows the icon, a system or user badge,
 * start triggers, allowed or blocked state, intercept count and running state. The constructor
 * stores the list it is given without copying it, so outside changes show up after
 * notifyDataSetChanged. Each bind attaches a fresh ItemCheckListener, so ticking a row writes back
 * into the AppInfo at that position.
 */
package me.appmanager.ui.StratApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.appmanager.ui.R;
import me.appmanager.ui.AppItemListener;

public final class AppListAdapter extends BaseAdapter {
    /**
     * ItemCheckListener reads and writes this list; the constructor replaces the initial empty
     * list with the one passed in.
     */
    ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, ListView listView, ArrayList items, AppItemListener appItemListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        // Builds an AppListSource from this adapter, the list view and the item listener; no
        // reference to it is kept here.
        new AppListSource(this, context, listView, appItemListener);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a ViewHolder tag; later binds then skip the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.starapp_list_item, null);
            holder = new ViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.soft_start_image);
            holder.typeView = (ImageView) view.findViewById(R.id.soft_start_type);
            holder.nameView = (TextView) view.findViewById(R.id.soft_start_name);
            holder.infoView = (TextView) view.findViewById(R.id.soft_start_info);
            holder.runView = (TextView) view.findViewById(R.id.soft_start_run);
            holder.taskView = (TextView) view.findViewById(R.id.soft_start_task);
            holder.checkBox = (CheckBox) view.findViewById(R.id.soft_start_cb);

            holder.taskLayout = (LinearLayout) view.findViewById(R.id.soft_start_task_ll);
            holder.taskNumView = (TextView) view.findViewById(R.id.soft_start_task_num);
            holder.taskDateView = (TextView) view.findViewById(R.id.soft_start_task_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This is replaced on every bind, and before setChecked below, because a recycled row
        // still carries the listener for its old position; otherwise setChecked would overwrite
        // another item's enabled flag.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));

        // Kind 0 shows the system badge; any other value shows the user badge.
        if (((AppInfo) items.get(position)).kind == 0) {
            holder.typeView.setImageResource(R.drawable.system);
        } else {
            holder.typeView.setImageResource(R.drawable.user);
        }
        if (((AppInfo) items.get(position)).icon != null) {
            holder.iconView.setImageDrawable(((AppInfo) items.get(position)).icon);
        } else {
            holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }


        // Build the list of start triggers, joined with "+"
        boolean hasTrigger = false;
        // The action value packs one trigger per decimal digit: thousands for install, hundreds
        // for boot, tens for SMS and units for calls. For 1101 the text becomes "(安装+开机+来去电)";
        // with no digit set it stays "(". A later part adds "+" only after an earlier match.
        String action = "(";
        if (((AppInfo) items.get(position)).action / 1000 > 0) {
            action = new StringBuilder(String.valueOf(action)).append("安装").toString();
            hasTrigger = true;
        }
        if (((AppInfo) items.get(position)).action % 1000 / 100 > 0) {
            if (hasTrigger)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("开机").toString();
            hasTrigger = true;
        }
        if (((AppInfo) items.get(position)).action % 100 / 10 > 0) {
            if (hasTrigger)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("短信").toString();
            hasTrigger = true;
        }
        if (((AppInfo) items.get(position)).action % 10 > 0) {
            if (hasTrigger)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("来去电").toString();
        }

        holder.nameView.setText(((AppInfo) items.get(position)).label);
        holder.infoView.setText(new StringBuilder(String.valueOf(action)).append(")自启动").toString());
        // Level 1 marks the app as blocked and shows it in the accent color; the intercept row
        // expands only when at least one interception was counted.
        if (((AppInfo) items.get(position)).level == 1) {   //禁止
            holder.taskView.setTextColor(General.System.ThemeColors.getAccentColor(context));
            holder.taskView.setText("禁止");

            int num = ((AppInfo) items.get(position)).interceptCount;
            if (num > 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.taskLayout.setLayoutParams(param);

                holder.taskNumView.setText(new StringBuilder().append(num).toString());

                holder.taskDateView.setText(General.System.DateFormatter.format(((AppInfo) items.get(position)).time));
            } else {
                // Zero-size layout params collapse the intercept row; recycled rows need this
                // reset or they keep a previous item's count and date.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
                holder.taskLayout.setLayoutParams(param);
            }
        } else {                                    //允许

            holder.taskView.setTextColor(General.System.ThemeColors.getNormalColor(context));
            holder.taskView.setText("允许");

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
            holder.taskLayout.setLayoutParams(param);
        }
        //选定框处理
        holder.checkBox.setVisibility(View.VISIBLE);
        // Restores the item's saved selection; the listener set above echoes the same value back
        // into the item.
        holder.checkBox.setChecked(((AppInfo) items.get(position)).enabled);

        // This position is the AppInfo field, not the list index: 1 means running, and any other
        // value shows the stopped text resource.
        if (((AppInfo) items.get(position)).position == 1) {   //运行中
            holder.runView.setTextColor(General.System.ThemeColors.getAccentColor(context));
            holder.runView.setText("运行中");
        } else {
            holder.runView.setTextColor(General.System.ThemeColors.getNormalColor(context));
            holder.runView.setText(context.getResources().getString(R.string.soft_stop_type));
        }

        return view;
    }
}
