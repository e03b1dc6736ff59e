/*
 * Runs a multi-threaded, resumable download of an APK into the external storage download
 * directory. startDownload() must run before monitorThreads(). It parses the URL, records a new
 * task and its size in the store, works out the block size, and loads or resets the per-thread
 * positions. monitorThreads() opens a file handle for each unfinished block and starts a
 * DownloadThread for it. It then polls once a second, reporting progress to the listener, until
 * every thread says it is finished. Worker threads call back into savePosition() and
 * addDownloaded(), which share the position map and the downloaded counter.
 */
package General.download;

import General.System.FileNameUtil;
import General.System.Logger;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {

	private Context context;
	private ApkInfo task;
	private DownloadStore store;
	private String fileName;
	//下载线程数组
	private DownloadThread[] threads;
	private File targetFile;//下载目标文件
	//下载文件URL
	private URL url;
	private int downloaded = 0;//已经下载好的字节数
	private int total = 0;//总大小
	//多数线程的定位信息 存储线程ID和位置
	private Map threadPositions = new ConcurrentHashMap();
	private int blockSize;//每一个线程下载大小
	private File downloadDir = new File(Environment.getExternalStorageDirectory() + "/download/");

	/**
	 * Returns null for a null or empty URL. Otherwise it builds the path the same way the
	 * constructor builds targetFile.
	 */
	public static String getDownloadPath(String fileUrl) {
		String strPath = null;
		String fileName;
		if (fileUrl != null && fileUrl.length() > 0) {
			fileName = FileNameUtil.getFileName(fileUrl, ".apk");
			strPath = Environment.getExternalStorageDirectory() + "/download/" + fileName;
		}
		return strPath;
	}

	public Downloader(Context context, ApkInfo task, DownloadStore store) {
		if (downloadDir.exists() == false)
			downloadDir.mkdirs();
		this.context = context;
		this.store = store;
		this.task = task;
		fileName = FileNameUtil.getFileName(task.url, ".apk");
		targetFile = new File(downloadDir, fileName);
	}

	/**
	 * 获取下载文件的大小
	 */
	private int fetchFileSize() {
		// A positive task.size is used directly and no request is made.
		if (task.size > 0)
			return (int) task.size;
		int fileSize = 0;
		try {
			// Sets JVM-wide default timeouts as well as the per-connection timeouts set below.
			System.setProperty("sun.net.client.defaultConnectTimeout", "30000");
			System.setProperty("sun.net.client.defaultReadTimeout", "30000");
		} catch (Exception e) {
			Logger.log(Downloader.class, "getUrlFileSize System:" + e.toString());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash,"
							+ " application/xaml+xml, application/vnd.ms-xpsdocument,"
							+ " application/x-ms-xbap, application/x-ms-application,"
							+ " application/vnd.ms-excel, application/vnd.ms-powerpoint,"
							+ " application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", task.url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET"
							+ " CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152;"
							+ " .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			// The size is taken only on HTTP 200; any other status leaves 0. getContentLength()
			// gives -1 when the length is unknown, and a non-positive size later stops
			// startDownload() from setting up threads.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				fileSize = conn.getContentLength();
			}
			conn.disconnect();
		} catch (Exception e) {
			Logger.log(Downloader.class, "getUrlFileSize:" + e.toString());
		}
		return fileSize;
	}

	public final Context getContext() {
		return this.context;
	}

	/**
	 * 增加已下载数据长度
	 */
	protected synchronized final void addDownloaded(int downloaded) {
		this.downloaded += downloaded;
	}

	/**
	 * Synchronized so that each map update and its store write happen together. The full map is
	 * rewritten after every chunk.
	 */
	protected synchronized final void savePosition(int threadId, int position) {
		threadPositions.put(threadId, position);
		store.updateThreadMap(task.id, threadPositions);
	}

	/**
	 * 下载前准备工作
	 */
	public final void startDownload(int threadNumber, ProgressListener listener) {
		try {
			Logger.log(Downloader.class, task.url);
			// On a malformed URL the error is only logged and url stays null.
			url = new URL(task.url);
		} catch (MalformedURLException e) {
			Logger.log(Downloader.class, "init:" + e.getMessage());
			e.printStackTrace();
		}
		// The task and its size are stored only the first time. Later runs reuse the stored size.
		if (store.isNewFile(task.id)) {
			store.saveTask(task);
			int fileSize = fetchFileSize();
			store.saveFileSize(task.id, fileSize);
		}
		total = store.getFileSize(task.id);
		if (total > 0)//文件大小 断点续传
		{
			// 把分段下载的线程保存在数组中
			threads = new DownloadThread[threadNumber];
			// 获得已经下载数据的线程Position
			threadPositions = store.loadThreadMap(task.id);
			// 每一个线程下载长度(文件大小/线程数)
			blockSize = (total / threads.length) + ((total % threads.length) > 0 ? 1 : 0);
			//初始化下载长度
			downloaded = 0;
			// Resumes only when the stored map has one entry per thread. If the thread count
			// differs from the previous run, the positions restart at each block start.
			if (threadPositions.size() == threads.length) {
				//算出下载长度
				for (int i = 0; i < threads.length; i++) {
					// Bytes done by this thread are its position minus its block start. Example:
					// thread 2 at 400 with blockSize 251 gives 149.
					int downloadedForThread = (Integer) threadPositions.get(i + 1) - (blockSize * i);
					this.downloaded += downloadedForThread;
				}
				//通知当前已下载的长度
				if (listener != null)
					listener.onProgress(downloaded, false);
				Logger.log(Downloader.class, "down ok length:" + downloaded);
			} else {
				Logger.log(Downloader.class, "new this.data");
				threadPositions.clear();
				// 每个线程从自己位置开始下载
				for (int i = 0; i < threads.length; i++) {
					// With blockSize 251 and 4 threads the starts are 0, 251, 502 and 753.
					threadPositions.put(i + 1, (blockSize * i));
				}
				store.saveThreadMap(task.id, threadPositions);
			}
		}
	}

	/**
	 * 新建下载文件，同时启动下载线程
	 */
	public final void monitorThreads(ProgressListener listener) {
		// A total of 0 means startDownload() found no usable size, so nothing is started.
		if (total <= 0)
			return;
		int isRun = 0;//所有线程是否已结束标志
		int downThreadCount = 0;//已完成无需启动的线程数
		try {
			if (threads == null || threads.length <= 0)
				return;
			for (int i = 0; i < threads.length; i++) {
				//判断线程是否已经完成下载,否则继续下载
				if (((Integer) threadPositions.get(i + 1) - (blockSize * i)) < blockSize && ((Integer) threadPositions.get(i + 1)) < total) {
					//新建下载文件，读写 java.io.RandomAccessFile 由模式指定
					final RandomAccessFile threadfile = new RandomAccessFile(this.targetFile, "rw");
					//设置文件大小
					threadfile.setLength(total);
					threadfile.seek((Integer) threadPositions.get(i + 1));
					threads[i] = new DownloadThread(this, url, threadfile, blockSize, (Integer) threadPositions.get(i + 1), i + 1);
					// Priority 7 is above Thread.NORM_PRIORITY (5).
					threads[i].setPriority(7);
					threads[i].start();
				} else {
					Logger.log(Downloader.class, "the threads:" + i + "is ok!no start");
					// A null slot counts as finished in the polling loop below.
					threads[i] = null;
					downThreadCount++;
				}
			}
			//等待下载线程结束，并通知下载进度
			if (downThreadCount < threads.length) {
				isRun = 0;
				while (isRun == 0) {
					Thread.sleep(1000);
					for (int i = 0; i < threads.length; i++) {
						if (threads[i] != null && !threads[i].isFinished()) {
							isRun = 0;
							break;
						} else
							isRun = 1;
					}
					if (listener != null) {
						// The second argument is true only when all threads are done but fewer
						// than total bytes arrived. It is false while threads are still running
						// and after a complete download.
						if (downloaded < total && isRun == 1)
							listener.onProgress(downloaded, true);
						else
							listener.onProgress(downloaded, false);
					}
				}
			}

		} catch (Exception e) {
			// On any failure, started threads are cancelled and the bytes received so far are
			// reported with the flag set to true.
			stopThreads();
			Logger.log(Downloader.class, "download:" + e.toString());
			//通知目前已经下载完成的数据长度
			if (listener != null)
				listener.onProgress(downloaded, true);
		}
	}

	public final void stopThreads() {
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null)
				threads[i].cancel();
		}
	}

	/**
	 * 返回文件的大小
	 */
	public final int getTotalLength() {
		// Stays 0 until startDownload() reads the size from the store.
		return total;
	}

	public final String getFilePath() {
		return targetFile.getPath();
	}
}
