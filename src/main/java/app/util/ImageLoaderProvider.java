package app.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 *	第一次使用时初始化的图片加载器
 */
public class ImageLoaderProvider {

	public static synchronized ImageLoader getImageLoader(Context ctx) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(ctx.getApplicationContext()));
		}
		return loader;
	}
}
