/*
 * Copies a raw resource's bytes into a file, refusing a destination that is an existing directory
 * and overwriting any existing file.
 */
package General.resource;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 工具类 复制资源文件
 */
public final class RawResourceCopier {
	
	public static void copyRawResource(Context context, int resourceId, File destination) throws IOException {
        if (destination.exists() && destination.isDirectory()) {
            throw new IOException("Destination '" + destination + "' exists but is a directory");
        }
        //raw下资源文件写入到目标文件
        InputStream input = context.getResources().openRawResource(resourceId);
        FileOutputStream fos = new FileOutputStream(destination);
        BufferedOutputStream output = new BufferedOutputStream(fos);
        // Both loops read one byte at a time. The first runs while at least 1024 bytes report
        // available, and the second drains until read returns -1, so every byte is written once,
        // in order.
        while (input.available() >= 1024) {
            output.write(input.read());
        }
        while (true) {
            int val = input.read();
            if (val == -1) {
                break;
            }
            output.write(val);
        }
        input.close();
        // Closing the buffered stream first flushes its pending bytes into fos before fos itself
        // is closed.
        output.close();
        fos.close();
    }
}
