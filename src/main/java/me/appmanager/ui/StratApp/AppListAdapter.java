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
    ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, ListView listView, ArrayList arraylist, AppItemListener appItemListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = arraylist;
        AppListSource appListSource = new AppListSource(this, context, listView, appItemListener);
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
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder myholder;
        if (view == null) {
            view = inflater.inflate(R.layout.starapp_list_item, null);
            myholder = new ViewHolder(this);
            myholder.iconView = (ImageView) view.findViewById(R.id.soft_start_image);
            myholder.typeView = (ImageView) view.findViewById(R.id.soft_start_type);
            myholder.nameView = (TextView) view.findViewById(R.id.soft_start_name);
            myholder.infoView = (TextView) view.findViewById(R.id.soft_start_info);
            myholder.runView = (TextView) view.findViewById(R.id.soft_start_run);
            myholder.taskView = (TextView) view.findViewById(R.id.soft_start_task);
            myholder.checkBox = (CheckBox) view.findViewById(R.id.soft_start_cb);

            myholder.taskLayout = (LinearLayout) view.findViewById(R.id.soft_start_task_ll);
            myholder.taskNumView = (TextView) view.findViewById(R.id.soft_start_task_num);
            myholder.taskDateView = (TextView) view.findViewById(R.id.soft_start_task_date);
            view.setTag(myholder);
        } else {
            myholder = (ViewHolder) view.getTag();
        }

        myholder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, i));

        if (((AppInfo) items.get(i)).kind == 0) {
            myholder.typeView.setImageResource(R.drawable.system);
        } else {
            myholder.typeView.setImageResource(R.drawable.user);
        }
        if (((AppInfo) items.get(i)).icon != null) {
            myholder.iconView.setImageDrawable(((AppInfo) items.get(i)).icon);
        } else {
            myholder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }


        // Build the list of start triggers, joined with "+"
        boolean log = false;
        String action = "(";
        if (((AppInfo) items.get(i)).action / 1000 > 0) {
            action = new StringBuilder(String.valueOf(action)).append("安装").toString();
            log = true;
        }
        if (((AppInfo) items.get(i)).action % 1000 / 100 > 0) {
            if (log)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("开机").toString();
            log = true;
        }
        if (((AppInfo) items.get(i)).action % 100 / 10 > 0) {
            if (log)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("短信").toString();
            log = true;
        }
        if (((AppInfo) items.get(i)).action % 10 > 0) {
            if (log)
                action = new StringBuilder(String.valueOf(action)).append("+").toString();
            action = new StringBuilder(String.valueOf(action)).append("来去电").toString();
        }

        myholder.nameView.setText(((AppInfo) items.get(i)).label);
        myholder.infoView.setText(new StringBuilder(String.valueOf(action)).append(")自启动").toString());
        if (((AppInfo) items.get(i)).level == 1) {   //禁止
            myholder.taskView.setTextColor(General.System.ThemeColors.getAccentColor(context));
            myholder.taskView.setText("禁止");

            int num = ((AppInfo) items.get(i)).interceptCount;
            if (num > 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                myholder.taskLayout.setLayoutParams(param);

                myholder.taskNumView.setText(new StringBuilder().append(num).toString());

                String str = General.System.DateFormatter.format(((AppInfo) items.get(i)).time);
                myholder.taskDateView.setText(str);
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
                myholder.taskLayout.setLayoutParams(param);
            }
        } else {                                    //允许

            myholder.taskView.setTextColor(General.System.ThemeColors.getNormalColor(context));
            myholder.taskView.setText("允许");

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
            myholder.taskLayout.setLayoutParams(param);
        }
        //选定框处理
        myholder.checkBox.setVisibility(View.VISIBLE);
        myholder.checkBox.setChecked(((AppInfo) items.get(i)).enabled);

        if (((AppInfo) items.get(i)).position == 1) {   //运行中
            myholder.runView.setTextColor(General.System.ThemeColors.getAccentColor(context));
            myholder.runView.setText("运行中");
        } else {
            myholder.runView.setTextColor(General.System.ThemeColors.getNormalColor(context));
            myholder.runView.setText(context.getResources().getString(R.string.soft_stop_type));
        }

        return view;
    }
}
