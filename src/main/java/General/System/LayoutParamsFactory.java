package General.System;

import android.widget.LinearLayout;

/**
 * 常用的LinearLayout布局参数
 */
public final class LayoutParamsFactory {

	/**
	 * 高度为0: 隐藏(收起)
	 */
	public static LinearLayout.LayoutParams hiddenParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
	}

	/**
	 * 占满宽度: 显示(展开)
	 */
	public static LinearLayout.LayoutParams matchParentParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams wrapParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams marginParams() {
		LinearLayout.LayoutParams params = wrapParams();
		params.setMargins(5, 5, 5, 5);
		return params;
	}
}
