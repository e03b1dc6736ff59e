package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.net.URISyntaxException;

import app.download.AppInfoBean;

/**
 *	内部广告(type 0): 条目的地址是一个Intent URI(网页等可浏览的地址), 不指定组件
 */
public class InternalAdOpener {

	public static void open(Activity ctx, AppInfoBean item) {
		try {
			Intent intent = Intent.parseUri(item.getUrl(), 0);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			ctx.startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
