/*
 * Downloads one block of a file into a shared target file, and resumes from where the block left
 * off. It sends an HTTP Range request from its current offset and writes into a RandomAccessFile
 * that the Downloader has already positioned. After each chunk it reports the absolute position
 * back through savePosition() and the byte count through addDownloaded(). Failed connections and
 * an invalid first chunk are retried up to four attempts in total. The Downloader polls
 * isFinished() until every thread reports done.
 */
package General.download;

import General.image.ChunkValidator;
import General.image.TrafficCounter;
import General.network.ProxyDetector;
import General.System.Logger;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 支持断点续传
 */
public final class DownloadThread extends Thread {

	private Downloader downloader;//所属下载器
	private URL url;//URL
	private int startPos;//开始位置
	private int downloadedLength;//下载长度
	private RandomAccessFile file;// 随机访问的文件

	private volatile boolean finished = false;//是否下载完毕
	private volatile boolean stopped = false;//是否停止下载

	private int threadId = -1;
	private TrafficCounter trafficCounter;

	private int blockSize;//每个线程下载大小
	private int retryCount = 0;

	public DownloadThread(Downloader downloader, URL url, RandomAccessFile file, int blockSize, int startPos, int threadId) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.startPos = startPos;
		this.downloader = downloader;
		this.threadId = threadId;
		// Works out how much of this block is already done. Example: blockSize 1000, threadId 3,
		// startPos 2300 gives 2300 − 2000 = 300 bytes.
		this.downloadedLength = startPos - (threadId - 1) * blockSize;
		stopped = false;
		trafficCounter = new TrafficCounter(downloader.getContext());
		Logger.log(this.getClass(), "Thread: " + threadId + " startPos:" + startPos + " downLength:" + this.downloadedLength + " block:" + this.blockSize);
	}

	/**
	 * A cancelled thread, or one that gave up after too many failures, counts as finished. This
	 * lets the monitor loop end.
	 */
	public boolean isFinished() {
		if (stopped)
			return true;
		return finished;
	}

	public void cancel() {
		stopped = true;
	}

	/**
	 * 开始下载文件
	 */
	@Override
	public final void run() {
		// If the block is already complete, no connection is made and the thread is marked
		// finished in the else branch.
		if (downloadedLength < blockSize) {
			//首块数据尚未校验通过
			boolean onErrorFlag = true;
			// Each exception or rejected first chunk raises retryCount. Attempts run while it is 0
			// to 3, so at most four attempts are made.
			while (retryCount <= 3 && !finished && !stopped) {
				try {
					int webServerMode = ProxyDetector.detectProxyMode(this.downloader.getContext());
					// Mode 3 reads 160 KB at a time and other modes read 16 KB. Modes 1 and 4 go
					// through the system default HTTP proxy.
					int readSize = 16 * 1024;
					if (webServerMode == 3)//wifi模式
						readSize = 160 * 1024;
					HttpURLConnection http = null;
					if (webServerMode == 1 || webServerMode == 4) {
						final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
						http = (HttpURLConnection) url.openConnection(proxy);
					} else
						http = (HttpURLConnection) url.openConnection();
					http.setRequestMethod("GET");
					http.setRequestProperty("X-Online-Host", url.getHost());
					http.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, "
							+ "application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap,"
							+ " application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint,"
							+ " application/msword, */*");
					http.setRequestProperty("Accept-Language", "zh-CN");
					http.setRequestProperty("Referer", url.toString());
					http.setRequestProperty("Charset", "UTF-8");
					// The range is open-ended, so the server may send past the block. The read
					// loop stops at the block boundary by itself.
					http.setRequestProperty("Range", "bytes=" + startPos + "-");
					http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0"
							+ "; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727;"
							+ " .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
					http.setRequestProperty("Connection", "Keep-Alive");
					http.setConnectTimeout(30 * 1000);
					http.setReadTimeout(30 * 1000);
					InputStream inStream = http.getInputStream();
					// A buffer never needs to be larger than the block, so readSize is capped at
					// blockSize.
					if (blockSize <= readSize) {
						readSize = blockSize;
					}
					byte[] buffer = new byte[readSize];
					int offset = 0;
					Logger.log(this.getClass(), "Thread: " + threadId + " connection_num:" + retryCount + " block:" + blockSize + " Location:" + startPos + " StartDownLoad downLength:" + downloadedLength);
					while (downloadedLength < blockSize && (offset = inStream.read(buffer, 0, readSize)) != -1 && !stopped) {
						// onErrorFlag is declared outside the retry loop. Only the first chunk
						// that arrives before any valid chunk is checked, and reconnects after
						// that skip the check.
						if (onErrorFlag) {
							//首块数据无效时放弃本次连接并重试
							if (ChunkValidator.isInvalid(buffer) == true) {
								break;
							}
							onErrorFlag = false;
						}
						file.write(buffer, 0, offset);
						if (trafficCounter != null)
							trafficCounter.addDownloadBytes(offset);
						this.downloadedLength += offset;//下载位置
						this.startPos += offset;//下载位置
						// Saves the absolute offset in the file. Example: thread 2, blockSize
						// 1000, downloadedLength 250 gives 1250, the value Downloader keeps in its
						// position map.
						downloader.savePosition(threadId, blockSize * (threadId - 1) + downloadedLength);
						downloader.addDownloaded(offset);
						// Shrinks the last read so it does not go past the block end. Example:
						// blockSize 1000, downloadedLength 990, readSize 16384 gives 10.
						if ((blockSize - downloadedLength) < readSize) {
							readSize = blockSize - downloadedLength;
						}
					}
					inStream.close();
					Logger.log(this.getClass(), "Thread: " + threadId + " DownLoad downLength:" + downloadedLength);
					// If the flag is still true, no valid data was written, so the attempt counts
					// as a failure. Otherwise the thread is marked finished unless it was
					// cancelled.
					if (onErrorFlag == true)
						retryCount++;
					else {
						if (!stopped)
							finished = true;
						this.interrupt();
					}
				}catch (Exception e) {//线程连接非正常断开后 多次连接获取数据
					// After more than three failures, stopped is set. isFinished() then reports
					// true and the loop exits.
					this.retryCount++;
					if (retryCount > 3) {
						stopped = true;
					}
					Logger.log(this.getClass(), this.threadId + ":" + e);
				}
			}
			//重试结束后再关闭文件
			try {
				// The file is closed only after all attempts. Reconnects continue writing at the
				// same file pointer, which stays in step with startPos.
				file.close();
			} catch (Exception e) {
				Logger.log(this.getClass(), this.threadId + ":" + e);
			}
		}else {
			stopped = false;
			finished = true;
		}
	}
}
