/*
 * Declares a single no-argument callback for implementers to receive change notifications.
 */
package app.Market.DownLoad;

/**
 * application下载改变监听器
 * 
 */
public interface DownloadChangeListener {
	/**
	 * Carries no data, so implementers must fetch current state themselves.
	 */
	public void onChanged();
}
