package app.util;

import android.app.Activity;
import android.content.Intent;

import java.net.URISyntaxException;

import app.download.AppInfoBean;

/**
 *	内部广告(type 0): 条目的地址是一个Intent URI(程序内的界面, 或网页)
 */
public class InternalAdOpener {

	public static void open(Activity ctx, AppInfoBean item) {
		try {
			ctx.startActivity(Intent.parseUri(item.getUrl(), 0));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
