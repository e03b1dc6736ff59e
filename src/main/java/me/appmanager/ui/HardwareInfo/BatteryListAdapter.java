/*
 * Feeds the items list of a Battery object into a list view, one DeviceInfoItem per row, reusing
 * row views through an ItemViewHolder kept in each view's tag. Each row is drawn in one of two
 * styles: an entry when its label is non-empty, or else a section heading that shows packageName.
 * getView also reads battery.context for dimensions, so that context must be set before the list
 * is shown.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import General.System.LayoutParamsFactory;
import me.appmanager.ui.R;

public final class BatteryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Battery battery;

    public BatteryListAdapter(Battery battery, Context context) {
        this.battery = battery;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return battery.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return battery.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id; no stable ids come from the items.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {

        ItemViewHolder msgHolder;
        // Views are inflated and looked up only on first use; a recycled view gets its holder back
        // from its tag.
        if (convertView == null) {
            msgHolder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.battery_list_view, null);
            msgHolder.iconLayout = (LinearLayout) convertView
                    .findViewById(R.id.battery_title_ll);
            msgHolder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.battery_info_ll);
            msgHolder.titleView = (TextView) convertView.findViewById(android.R.id.title);
            msgHolder.summaryView = (TextView) convertView.findViewById(R.id.battery_name);
            msgHolder.infoView = (TextView) convertView.findViewById(R.id.battery_info);
            msgHolder.checkBox = (CheckBox) convertView.findViewById(R.id.battery_cb);
            convertView.setTag(msgHolder);
        } else {
            msgHolder = (ItemViewHolder) convertView.getTag();
        }

        // New params are built on every call because recycled rows may have shown the other style;
        // both branches reset iconLayout and contentLayout so no layout state carries over.
        LayoutParams contentParams = LayoutParamsFactory.matchParentParams();
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) battery.context.getResources().getDimensionPixelOffset(R.dimen.category_height));
        // Hidden params are used to collapse whichever parts a row style does not show.
        LayoutParams titleImgParams = LayoutParamsFactory.hiddenParams();
        LayoutParams titleCBParams = LayoutParamsFactory.marginParams();

        // 文本样式
        if (((DeviceInfoItem) battery.items.get(position)).label != null && ((DeviceInfoItem) battery.items.get(position)).label.length() > 0) {
            msgHolder.iconLayout.setLayoutParams(titleImgParams);
            msgHolder.contentLayout.setLayoutParams(contentParams);
            // Only items with systemApp set get a visible checkbox with margins; for other entries
            // the checkbox is collapsed.
            if (((DeviceInfoItem) battery.items.get(position)).systemApp) {

                titleCBParams.rightMargin = battery.context.getResources().getDimensionPixelOffset(R.dimen.battery_cb_right);
                titleCBParams.topMargin = battery.context.getResources().getDimensionPixelOffset(R.dimen.battery_cb_top);
                titleCBParams.bottomMargin = battery.context.getResources().getDimensionPixelOffset(R.dimen.battery_cb_bottom);
                msgHolder.checkBox.setLayoutParams(titleCBParams);
            } else
                msgHolder.checkBox.setLayoutParams(titleImgParams);
            // The summary joins versionCode and packageName with a full-width dot, e.g. code 2 and
            // name x give "2．x".
            msgHolder.summaryView.setText(((DeviceInfoItem) battery.items.get(position)).versionCode + "．"
                    + ((DeviceInfoItem) battery.items.get(position)).packageName);
            msgHolder.infoView.setText(((DeviceInfoItem) battery.items.get(position)).label);
        } else { // 标题样式
            // The heading style shows the title band at category_height and collapses the content
            // part, with packageName as the heading text.
            msgHolder.iconLayout.setLayoutParams(titleParams);
            msgHolder.contentLayout.setLayoutParams(titleImgParams);
            msgHolder.titleView.setText(((DeviceInfoItem) battery.items.get(position)).packageName);
        }

        return convertView;
    }
}
