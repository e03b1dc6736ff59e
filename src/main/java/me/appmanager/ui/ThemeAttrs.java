/*
 * Lists ten theme attribute ids in a fixed order, so each array index identifies one attribute.
 */
package me.appmanager.ui;

public final class ThemeAttrs {
	public static final int[] attrIds = {
		R.attr.backgroundLight, R.attr.backgroundMedium, R.attr.textColorSystem, R.attr.textColorDark, R.attr.textColorLight, R.attr.textColorHighlight,
		R.attr.appSplit, R.attr.appDivider, R.attr.titleLight, R.attr.titleDark
	};
}
