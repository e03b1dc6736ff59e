/*
 * Builds a list of installed apps that have cache to clear, using two parallel arrays passed as
 * Intent extras: package names and cache sizes. The constructor resolves each pair through
 * PackageManager into an AppItem in cacheList. The other methods all work from that one list:
 * getCount, buildView (draws one row per item, or a placeholder when empty), removeChecked and
 * getButtonLayoutParams. Rows pass their list index to their listeners, so after removeChecked
 * shrinks the list, buildView must run again to keep rows and indices matched.
 */
package me.appmanager.ui.HardwareInfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import General.System.AppLauncher;
import General.System.LayoutParamsFactory;
import General.System.SizeFormatter;
import me.appmanager.ui.R;

// 缓存管理
public class ApplicationCache {

    private static String TAG = "ApplicationCache";

    /**
     * Raw list that only ever holds AppItem objects, so every read casts back to AppItem.
     */
    ArrayList cacheList = new ArrayList<>();

    /**
     * Cache sizes read by the same index as packageNames; entry i of each describes one app.
     */
    private long[] sizes;
    private String[] packageNames;

    /**
     * Decoded once here and reused as the type badge on every row instead of decoding per row.
     */
    private Bitmap systemIcon;
    private Bitmap userIcon;

    Context context;

    /**
     * If the intent or its extras are null, loadPackages is never called and cacheList stays
     * empty, so getCount returns 0 and buildView shows the empty placeholder.
     */
    public ApplicationCache(Context context, Intent intent) {
        this.context = context;
        this.systemIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.system);
        this.userIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.user);
        // 获取缓存大小
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // These key strings must match the ones the sending component used; Bundle returns
                // null for a key it does not hold.
                this.sizes = bundle.getLongArray("MY_CACHE_APPLICATION_SIZE");
                this.packageNames = bundle.getStringArray("MY_CACHE_APPLICATION_PACKNAME");
                // 初始化应用程序
                this.loadPackages();
            }
        }
    }

    /**
     * Keeps only entries with a name and a positive size; for example, names {a, b} with sizes {0,
     * 2048} yield one item, for b.
     */
    private void loadPackages() {
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < this.packageNames.length; i++) {
            try {
                if (this.packageNames[i] != null && this.sizes[i] > 0) {
                    // getPackageInfo throws NameNotFoundException for a package that is no longer
                    // installed; the catch below skips that entry and the loop goes on to the next
                    // one.
                    PackageInfo pInfo = pm.getPackageInfo(this.packageNames[i], 0);

                    AppItem item = new AppItem();
                    item.cacheSize = this.sizes[i];
                    item.label = pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    item.packageName = pInfo.packageName;
                    item.uid = pInfo.applicationInfo.uid;
                    item.versionName = pInfo.versionName;
                    item.versionCode = pInfo.versionCode;
                    item.icon = pInfo.applicationInfo.loadIcon(pm);

                    // System apps start unchecked with userType 0; apps without FLAG_SYSTEM start
                    // checked with userType 1, so by default removeChecked acts only on user apps.
                    item.enabled = false;
                    int userType = 0;
                    if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        item.enabled = true;
                        userType = 1;
                    }
                    item.userType = userType;
                    this.cacheList.add(item);
                }
            } catch (Exception e) {
                // The catch sits inside the loop, so one failing entry does not stop the rest from
                // loading.
                e.printStackTrace();
            }
        }
    }

    public final int getCount() {
        return this.cacheList.size();
    }

    /**
     * Rebuilds the whole parent from cacheList on each call and returns that same parent.
     */
    public final View buildView(LinearLayout parent) {
        // Clearing first lets the method be called again after removeChecked without duplicating
        // rows.
        parent.removeAllViews();
        for (int current = 0; current < this.cacheList.size(); current++) {

            View mView = null;

            if (this.cacheList.size() > 0 && current < this.cacheList.size()) {

                mView = LayoutInflater.from(context).inflate(
                        R.layout.application_default_list_item, null);
                CacheViewHolder viewHolder = new CacheViewHolder(this);
                viewHolder.icon = (ImageView) mView.findViewById(R.id.soft_app_image);
                viewHolder.typeIcon = (ImageView) mView.findViewById(R.id.soft_app_type);
                viewHolder.title = (TextView) mView.findViewById(R.id.soft_app_name);
                viewHolder.info = (TextView) mView.findViewById(R.id.soft_app_info);
                viewHolder.checkBox = (CheckBox) mView.findViewById(R.id.soft_app_cb);
                mView.setTag(viewHolder);

                // Each listener keeps the index this row had when it was built, which stays valid
                // only until cacheList changes.
                mView.setOnClickListener(new ItemClearListener(this, current));
                viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, current));

                // 初始化数据
                // 程序图标
                if (((AppItem) this.cacheList.get(current)).icon != null)
                    viewHolder.icon.setImageDrawable(((AppItem) this.cacheList.get(current)).icon);
                else viewHolder.icon.setImageResource(android.R.drawable.sym_def_app_icon);

                viewHolder.title.setText(((AppItem) this.cacheList.get(current)).label);
                viewHolder.info.setText(SizeFormatter.formatSize(((AppItem) this.cacheList.get(current)).cacheSize));

                viewHolder.checkBox.setChecked(((AppItem) this.cacheList.get(current)).enabled);

                // userType 0 marks a system app and gets the system badge; any other value gets
                // the user badge.
                if (((AppItem) this.cacheList.get(current)).userType == 0)
                    viewHolder.typeIcon.setImageBitmap(this.systemIcon);
                else viewHolder.typeIcon.setImageBitmap(this.userIcon);
            }
            parent.addView(mView, LayoutParamsFactory.matchParentParams());
        }

        // With no items, a single styled TextView with the empty-list message replaces the rows.
        if (this.cacheList.size() <= 0) {
            TextView t = new TextView(context);
            LayoutParams lp = LayoutParamsFactory.marginParams();
            lp.leftMargin = (int) context.getResources().getDimensionPixelSize(
                    R.dimen.phone_title_left);
            t.setText(this.context.getResources().getString(
                    R.string.cache_application_null));
            t.setTextColor(this.context.getResources().getColor(R.color.category_title_color));
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(
                    R.dimen.phone_title_size));
            parent.addView(t, lp);
        }

        return parent;
    }

    /**
     * Walks backwards so that removing index i does not shift the indices still to be visited.
     */
    public final void removeChecked() {
        for (int i = this.cacheList.size() - 1; i >= 0; i--) {
            if (((AppItem) this.cacheList.get(i)).enabled) {
                // For each checked item, opens that package's details through AppLauncher before
                // dropping it from the list.
                AppLauncher.openAppDetails(context, ((AppItem) this.cacheList.get(i)).packageName);
                this.cacheList.remove(i);
            }
        }

        // The toast is shown even when no item was checked and nothing was removed.
        Toast.makeText(this.context,
                this.context.getResources().getString(R.string.cache_application_toast),
                Toast.LENGTH_LONG).show();
    }

    // 获取按钮样式
    public final LayoutParams getButtonLayoutParams() {
        LayoutParams tmpTitleParams;
        // An empty list gets hidden params, so the action button disappears along with the rows.
        // Otherwise the button is full width with left, top and right margins and no bottom
        // margin.
        if (this.cacheList.size() <= 0)
            tmpTitleParams = LayoutParamsFactory.hiddenParams();
        else {
            tmpTitleParams = LayoutParamsFactory.matchParentParams();
            tmpTitleParams.setMargins(
                    context.getResources().getDimensionPixelSize(R.dimen.phone_btn_left),
                    context.getResources().getDimensionPixelSize(R.dimen.phone_btn_top),
                    context.getResources().getDimensionPixelSize(R.dimen.phone_btn_right),
                    0);
        }
        return tmpTitleParams;
    }
}
