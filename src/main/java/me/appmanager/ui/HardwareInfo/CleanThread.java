/*
 * Runs the phone cleanup chosen in the activity on a worker thread and reports progress through
 * the activity's handler. If the memory option is set, it kills running packages that neither
 * start with com.android nor are known to the data helper, then measures how much memory was
 * freed. If the storage option is set, it deletes the collected junk file paths, scanning first
 * when none are held. It builds a numbered summary, closes the loading dialog, and posts the
 * summary.
 */
package me.appmanager.ui.HardwareInfo;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

import General.System.ProcessManager;
import General.System.SizeFormatter;
import me.appmanager.ui.R;

final class CleanThread extends Thread {

    /**
     * Shared with the activity: the thread reads its option flags, context and handler, and writes
     * back its junk-file list and size total.
     */
    private PhoneInfoActivity activity;

    CleanThread(PhoneInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // i numbers the summary lines and cleanMsg collects them, each line ended by a
            // newline.
            int i = 0;
            String cleanMsg = "";
            if (this.activity.systemMemoryChecked) {
                Message progressMsg = new Message();
                progressMsg.obj = "优化手机系统内存中....";
                progressMsg.what = 9;
                this.activity.handler.sendMessage(progressMsg);
                // Available memory is sampled before and after the kills, and the difference is
                // what gets reported.
                long initialMemory = MemoryUtil.getAvailableMemory(this.activity.context);
                ArrayList<String> runningPackages = ProcessManager.getRunningPackages(this.activity.context);
                for (int k = 0; k < runningPackages.size(); k++) {
                    String packageName = runningPackages.get(k);
                    // indexOf(...) != 0 means the name does not start with com.android. Packages
                    // with that prefix, and packages the data helper already knows, are left
                    // running.
                    if (packageName != null
                            && packageName.indexOf("com.android") != 0
                            && !this.activity.dataHelper.exists(packageName)) {
                        ProcessManager.killProcess(this.activity.context, packageName);
                    }
                }
                this.activity.handler.sendEmptyMessage(1);
                long freedMemory = MemoryUtil.getAvailableMemory(this.activity.context) - initialMemory;
                // Only a positive gain is reported. If available memory fell in the meantime, no
                // line is added and i stays 0.
                if (freedMemory > 0) {
                    i = 1;
                    cleanMsg = new StringBuilder(String.valueOf(cleanMsg)).append(i).append("．已优化系统内存")
                            .append(SizeFormatter.formatSize(freedMemory)).append("\n").toString();
                }
            }
            if (this.activity.sdcardDumpChecked) {
                Message sdcardMsg = new Message();
                sdcardMsg.obj = "清理存储卡垃圾文件....";
                sdcardMsg.what = 9;
                this.activity.handler.sendMessage(sdcardMsg);
                // The scan runs only when the activity holds no earlier result, so a list that is
                // already collected is reused as is.
                if (this.activity.sdcardFilesSize <= 0 || this.activity.sdcardFilePaths.size() <= 0) {
                    this.activity.scanFiles(Environment.getExternalStorageDirectory(),
                            this.activity.context.getResources().getStringArray(R.array.dump_type));
                }
                long bytesCleared = 0;
                int filesCleared = 0;
                for (int j = 0; j < this.activity.sdcardFilePaths.size(); j++) {
                    File junkFile = new File((String) this.activity.sdcardFilePaths.get(j));
                    // The size is read before deleting because length() returns 0 once the file is
                    // gone. A failed delete adds nothing to the totals and sends no progress
                    // message.
                    long junkSize = junkFile.length();
                    if (junkFile.delete()) {
                        bytesCleared += junkSize;
                        filesCleared++;
                        Message deleteMsg = new Message();
                        deleteMsg.obj = "清理垃圾文件\n[" + junkFile.getPath();
                        deleteMsg.what = 9;
                        this.activity.handler.sendMessage(deleteMsg);
                    }
                }
                // The size total and, below, the path list are reset even when some deletes
                // failed, so the next clean starts from a fresh scan.
                this.activity.sdcardFilesSize = 0;
                if (filesCleared > 0) {
                    // i becomes 2 when the memory line was written and 1 otherwise, which keeps
                    // the numbering continuous.
                    i++;
                    cleanMsg = new StringBuilder(String.valueOf(cleanMsg)).append(i)
                            .append("．已清理垃圾文件").append(filesCleared)
                            .append("个，共").append(SizeFormatter.formatSize(bytesCleared))
                            .append("\n").toString();
                }
                this.activity.sdcardFilePaths.clear();
            }
            this.activity.loadingDialog.cancel();
            if (cleanMsg.length() > 0) {
                Message resultMsg = new Message();
                // Drops only the trailing newline, e.g. "1...\n2...\n" becomes "1...\n2...".
                resultMsg.obj = cleanMsg.substring(0, cleanMsg.length() - 1);
                resultMsg.what = 11;
                this.activity.handler.sendMessage(resultMsg);
            }
        } catch (Exception e) {
            // Any failure just closes the dialog, and no summary is sent.
            this.activity.loadingDialog.cancel();
        }
    }
}
