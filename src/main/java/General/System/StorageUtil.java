package General.System;

import android.os.Environment;

/**
 * SD卡状态
 */
public final class StorageUtil {

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
