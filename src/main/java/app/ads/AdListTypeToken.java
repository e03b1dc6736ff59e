/*
 * Gson type token that carries the generic type List<AppInfoBean>, so fromJson can return a typed
 * list.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import app.download.AppInfoBean;

import java.util.List;

/**
 *	广告列表的Json
 */
final class AdListTypeToken extends TypeToken<List<AppInfoBean>> {
	AdListTypeToken(AdListResponseHandler adListResponseHandler) {
		super();
		parent = adListResponseHandler;
	}
	final AdListResponseHandler parent;
}
