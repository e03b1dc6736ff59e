/*
 * Callback contract reporting a download's progress value together with an error flag.
 */
package General.download;

public interface ProgressListener {

	void onProgress(int progress, boolean hasError);
}
