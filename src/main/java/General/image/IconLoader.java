package General.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import General.System.FileNameUtil;
import General.System.Logger;
import me.appmanager.ui.R;

/**
 * 图标加载: 内存缓存, 磁盘缓存, 否则后台下载后回调
 */
public final class IconLoader {

	private static IconLoader instance;
	private final Context context;
	private final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private IconLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized IconLoader getInstance(Context context) {
		if (instance == null) {
			instance = new IconLoader(context);
		}
		return instance;
	}

	public int getDefaultIconRes() {
		return R.drawable.general_logo;
	}

	/**
	 * 图标在磁盘上的缓存文件
	 */
	public static String getIconPath(String url) {
		return Environment.getExternalStorageDirectory() + "/download/.icon/" + FileNameUtil.getFileName(url, ".png");
	}

	public static Drawable loadFromDisk(String url) {
		if (url == null || !new File(getIconPath(url)).exists()) {
			return null;
		}
		return Drawable.createFromPath(getIconPath(url));
	}

	/**
	 * 返回已缓存的图标; 没有时后台下载, 完成后回调
	 */
	public Drawable loadImage(final String url, final DrawableCallback callback) {
		if (url == null || url.length() == 0) {
			return null;
		}
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		Drawable drawable = loadFromDisk(url);
		if (drawable != null) {
			synchronized (cache) {
				cache.put(url, drawable);
			}
			return drawable;
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable loaded = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDrawableLoaded(loaded, url);
					}
				});
			}
		}.start();
		return null;
	}

	private Drawable download(String url) {
		try {
			File file = new File(getIconPath(url));
			file.getParentFile().mkdirs();
			InputStream in = ChunkValidator.open(context, url).getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			long total = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				total += n;
			}
			out.close();
			in.close();
			new TrafficCounter(context).addPicBytes(total);
			Drawable drawable = loadFromDisk(url);
			if (drawable != null) {
				synchronized (cache) {
					cache.put(url, drawable);
				}
			}
			return drawable;
		} catch (Exception e) {
			Logger.log(IconLoader.class, "image:" + e.getMessage());
			new File(getIconPath(url)).delete();
			return null;
		}
	}
}
