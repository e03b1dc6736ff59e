package General.System;

import android.content.Context;

import me.appmanager.ui.R;

/**
 * 列表文字颜色: 醒目(运行中、新版本、信任)与普通
 */
public final class ThemeColors {

	public static int getAccentColor(Context context) {
		return context.getResources().getColor(R.color.theme_accent);
	}

	public static int getNormalColor(Context context) {
		return context.getResources().getColor(R.color.theme_normal);
	}
}
