package me.appmanager.ui.NetWork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import General.System.SizeFormatter;
import General.System.ThemeColors;
import me.appmanager.ui.AppItemListener;
import me.appmanager.ui.ListAdapterBase;
import me.appmanager.ui.R;
import me.appmanager.ui.model.ListItem;

/**
 * 联网程序列表: 图标、名称、版本、上传/下载流量、运行状态、选择框; 点击行弹出菜单
 */
public final class AppListAdapter extends BaseAdapter
{
    ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, ListView listView, ArrayList arraylist, AppItemListener appItemListener)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = arraylist;
        new ListAdapterBase(context, listView, appItemListener)
        {
            @Override
            public int getItemCount()
            {
                return items.size();
            }

            @Override
            public ListItem getItemAt(int position)
            {
                return (ListItem) items.get(position);
            }
        };
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AppViewHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.network_list_item, null);
            holder = new AppViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.network_icon);
            holder.labelView = (TextView) view.findViewById(R.id.network_name);
            holder.versionView = (TextView) view.findViewById(R.id.network_version);
            holder.trafficView = (TextView) view.findViewById(R.id.network_traffic);
            holder.flagView = (TextView) view.findViewById(R.id.network_run);
            holder.checkView = (CheckBox) view.findViewById(R.id.network_cb);
            view.setTag(holder);
        }
        else
        {
            holder = (AppViewHolder) view.getTag();
        }

        final AppInfo info = (AppInfo) items.get(i);
        if (info.icon != null)
            holder.iconView.setImageDrawable(info.icon);
        else
            holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        holder.labelView.setText(info.label);
        holder.versionView.setText(info.versionText);
        holder.trafficView.setText("上传：" + SizeFormatter.formatSize(info.uploadBytes) + "  下载：" + SizeFormatter.formatSize(info.downloadBytes));
        if (info.state == 1)
        {
            holder.flagView.setTextColor(ThemeColors.getAccentColor(context));
            holder.flagView.setText("运行中");
        }
        else
        {
            holder.flagView.setTextColor(ThemeColors.getNormalColor(context));
            holder.flagView.setText("未运行");
        }
        holder.checkView.setOnCheckedChangeListener(null);
        holder.checkView.setChecked(info.checked);
        holder.checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked)
            {
                info.checked = checked;
            }
        });
        return view;
    }
}
