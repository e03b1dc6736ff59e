/*
 * Keeps Android resource IDs in public static fields so other code reads them from here instead of
 * from R directly. Three init methods each fill one group: app branding, tab widget layout, and
 * dialog layout and style. Each method checks one field of its group for zero and runs only once;
 * a valid Android resource ID is never 0, so later calls do nothing. Callers must call the
 * matching init method before reading a group. Until then its fields read 0, except urlHostId,
 * which is set when the class loads.
 */
package General.config;

import me.appmanager.ui.R;
import me.appmanager.ui.ThemeAttrs;

/**
 * 管理程序用到的资源ID
 */
public final class ResourceIds {

	/**
	 * 通用资源ID
	 */
	//logo图标Id
	public static int logoDrawableId;
	//服务器地址
	public static int urlHostId = R.string.url_host;
	//从资源文件得到的程序名称、软件邀请、分享方式，Id
	public static int appNameStringId;
	/**
	 * Like appNameStringId, these stay 0 until initAppResources() runs.
	 */
	public static int softInviteStringId;
	public static int shareTypeStringId;

	/**
	 * TabWidget相关的资源(只初始化一次)
	 */
	public static void initTabResources() {
		// tabMenuLeftDimenId is the sentinel for the whole tab group, so it must stay the first
		// field assigned in this block.
		if (tabMenuLeftDimenId == 0) {
			//从dimens里得到tab菜单的距离数值
			tabMenuLeftDimenId = R.dimen.TabWidget_menutype_left;
			// Together with the left value above, these four are dimension resource IDs, not pixel
			// sizes. Callers must resolve them through Resources to get the actual distances.
			tabMenuTopDimenId = R.dimen.TabWidget_menutype_top;
			tabMenuRightDimenId = R.dimen.TabWidget_menutype_right;
			tabMenuBottomDimenId = R.dimen.TabWidget_menutype_bottom;
			//tab菜单的title高度
			tabTitleHeightDimenId = R.dimen.TabWidget_title_height;
			//tab菜单的icon高度
			tabIconHeightDimenId = R.dimen.TabWidget_icon_height;
			//tab菜单绘画布局资源文件
			tabLineDrawableId = R.drawable.general_tab_line;
			//模拟tab菜单布局的XML文件
			tabIndicatorXmlId = R.xml.general_tab_indicator;
			//tab菜单的icon距离顶部的距离
			tabIconTopDimenId = R.dimen.TabWidget_icon_top;
			//tab菜单的title字体到底部的距离
			tabTextBottomDimenId = R.dimen.TabWidget_text_bottom;
			//tab菜单标题的文字样式
			tabTextAppearanceStyleId = R.style.TextAppearance_Widget_TabWidget;
		}
	}

	/**
	 * These tab fields are all 0 until initTabResources() has run once.
	 */
	public static int tabMenuLeftDimenId;
	public static int tabMenuTopDimenId;
	public static int tabMenuRightDimenId;
	public static int tabMenuBottomDimenId;
	public static int tabTitleHeightDimenId;
	public static int tabIconHeightDimenId;
	public static int tabLineDrawableId;
	public static int tabIndicatorXmlId;
	public static int tabIconTopDimenId;
	public static int tabTextBottomDimenId;
	public static int tabTextAppearanceStyleId;


	/**
	 * AlertDialog相关的资源(只初始化一次)
	 */
	public static void initDialogResources() {
		// alertDialogLayoutId is the sentinel for the dialog group. If it is 0, none of the fields
		// below have been set yet.
		if (alertDialogLayoutId == 0) {
			//从layout里对话框布局
			alertDialogLayoutId = R.layout.general_select_alert_dialog;
			//从id里对话框contentPanel
			contentPanelId = R.id.contentPanel;
			topPanelId = R.id.topPanel;
			buttonPanelId = R.id.buttonPanel;
			customPanelId = R.id.customPanel;
			customId = R.id.custom;
			titleDividerId = R.id.titleDivider;
			titleTemplateId = R.id.title_template;
			iconId = R.id.icon;
			alertTitleId = R.id.alertTitle;
			scrollViewId = R.id.scrollView;
			messageId = R.id.message;
			button1Id = R.id.button1;
			button2Id = R.id.button2;
			button3Id = R.id.button3;
			leftSpacerId = R.id.leftSpacer;
			rightSpacerId = R.id.rightSpacer;
			dialogStyleId = R.style.Dialog;
			// Stores the same array object that ThemeAttrs holds, so a change made through either
			// reference is seen through both.
			attrIds = ThemeAttrs.attrIds;
			// The index fields get the literal values 0 through 9, not resource IDs.
			index0 = 0;
			index1 = 1;
			index2 = 2;
			index3 = 3;
			index4 = 4;
			index5 = 5;
			index6 = 6;
			index7 = 7;
			index8 = 8;
			index9 = 9;
			dialogMenuDrawableId = R.drawable.general_dialog_menu_generic;
			dialogBgTopDrawableId = R.drawable.general_dialog_bg_top;
			dialogCenterDrawableId = R.drawable.general_dialog_center;
			dialogBottomDrawableId = R.drawable.general_dialog_bottom;
			selectDialogLayoutId = R.layout.general_select_dialog;
			selectDialogMultichoiceLayoutId = R.layout.general_select_dialog_multichoice;
			selectDialogSinglechoiceLayoutId = R.layout.general_select_dialog_singlechoice;
			selectDialogItemLayoutId = R.layout.general_select_dialog_item;
			alertProgressLayoutId = R.layout.general_select_alert_dialog_progress;
			progressNumberId = R.id.progress_number;
			progressPercentId = R.id.progress_percent;
			selectProgressLayoutId = R.layout.general_select_progress_dialog;
			// These four are integer resource IDs; the numbers they refer to must be read with
			// Resources.getInteger.
			alertProcessLandscapeInt = R.integer.AlertDialog_process_LANDSCAPE;
			alertProcessPortraitInt = R.integer.AlertDialog_process_PORTRAIT;
			alertViewLandscapeInt = R.integer.AlertDialog_view_LANDSCAPE;
			alertViewPortraitInt = R.integer.AlertDialog_view_PORTRAIT;
			// The loading dialog reuses the same style as dialogStyleId and the same layout as
			// selectProgressLayoutId.
			loadingStyleId = R.style.Dialog;
			loadingLayoutId = R.layout.general_select_progress_dialog;
		}
	}

	/**
	 * All dialog fields below stay 0, and attrIds stays null, until initDialogResources() runs.
	 */
	public static int alertDialogLayoutId;
	public static int contentPanelId;
	public static int topPanelId;
	public static int buttonPanelId;
	public static int customPanelId;
	public static int customId;
	public static int titleDividerId;
	public static int titleTemplateId;
	public static int iconId;
	public static int alertTitleId;
	public static int scrollViewId;
	public static int messageId;
	public static int button1Id;
	public static int button2Id;
	public static int button3Id;
	public static int leftSpacerId;
	public static int rightSpacerId;
	public static int dialogStyleId;
	public static int[] attrIds;
	public static int index0;
	public static int index1;
	public static int index2;
	public static int index3;
	public static int index4;
	public static int index5;
	public static int index6;
	public static int index7;
	public static int index8;
	public static int index9;
	public static String label;
	public static int dialogMenuDrawableId;
	public static int dialogBgTopDrawableId;
	public static int dialogCenterDrawableId;
	public static int dialogBottomDrawableId;
	public static int selectDialogLayoutId;
	public static int selectDialogMultichoiceLayoutId;
	public static int selectDialogSinglechoiceLayoutId;
	public static int selectDialogItemLayoutId;
	public static int alertProgressLayoutId;
	public static int progressNumberId;
	public static int progressPercentId;
	public static int selectProgressLayoutId;
	public static int alertProcessLandscapeInt;
	public static int alertProcessPortraitInt;
	public static int alertViewLandscapeInt;
	public static int alertViewPortraitInt;
	public static int loadingStyleId;
	public static int loadingLayoutId;


	/**
	 * 初始化应用程序资源Id(只初始化一次)
	 */
	public static void initAppResources() {
		// logoDrawableId is the sentinel for the app group, which holds the logo and the three
		// string IDs.
		if (logoDrawableId == 0) {
			logoDrawableId = R.drawable.general_logo;
			appNameStringId = R.string.app_name;
			softInviteStringId = R.string.soft_invite;
			shareTypeStringId = R.string.share_type;
		}
	}

}
