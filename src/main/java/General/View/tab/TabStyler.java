package General.View.tab;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import General.config.ResourceIds;

/**
 * 统一TabHost标签的高度、背景与文字样式
 */
public final class TabStyler {

	public static void styleTabs(TabHost tabHost, Context context) {
		ResourceIds.initTabResources();
		Resources res = context.getResources();
		TabWidget widget = tabHost.getTabWidget();
		for (int i = 0; i < widget.getChildCount(); i++) {
			View tab = widget.getChildAt(i);
			tab.getLayoutParams().height = res.getDimensionPixelSize(ResourceIds.tabTitleHeightDimenId);
			tab.setBackgroundDrawable(res.getDrawable(ResourceIds.tabIndicatorXmlId));
			TextView title = (TextView) tab.findViewById(android.R.id.title);
			if (title != null) {
				title.setTextAppearance(context, ResourceIds.tabTextAppearanceStyleId);
			}
		}
	}
}
