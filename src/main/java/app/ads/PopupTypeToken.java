/*
 * Gson type token for a single AppInfoBean.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import app.download.AppInfoBean;

/**
 *	弹窗的Json
 */
final class PopupTypeToken extends TypeToken<AppInfoBean> {
	PopupTypeToken(PopupResponseHandler popupResponseHandler) {
		super();
		parent = popupResponseHandler;
	}
	final PopupResponseHandler parent;
}
