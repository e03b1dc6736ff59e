package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.provider.Settings;

import java.net.InetSocketAddress;

/**
 *	广告模块的工具方法, 资源一律按名字查找
 */
public class AppUtils {
	private static final String CHANNEL = "default";

	public static int getResId(String name, String type, Context ctx) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	/**
	 * 读取广告设置(字符串资源): i7DFV 位置, kKHF 边距, tJ80L 调试
	 */
	public static String getValue(Activity ctx, String key) {
		return ctx.getString(getResId(key, "string", ctx));
	}

	/**
	 * 广告服务器地址, 设置 ad_server_address 形如 host:port
	 */
	public static InetSocketAddress getServerAddress(Activity ctx) {
		String address = getValue(ctx, "ad_server_address");
		int colon = address.lastIndexOf(':');
		return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
	}

	public static String getChannel() {
		return CHANNEL;
	}

	public static String getXid(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isPortrait(Context ctx) {
		return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static int dpToPx(Context ctx, int dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 按比例缩放; 视图尚未布局(比例为0)时原样返回
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, float factor) {
		int w = (int) (bmp.getWidth() * factor);
		int h = (int) (bmp.getHeight() * factor);
		if (w <= 0 || h <= 0) {
			return bmp;
		}
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}
}
