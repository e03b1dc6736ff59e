package General.image;

import android.content.Context;

import General.prefs.PrefStore;

public final class TrafficCounter {
	
	private PrefStore prefs;
	
	public TrafficCounter(Context context){
		prefs = new PrefStore(context, "bytescount_1");
	}
	public final void addPicBytes(long bytes){
		long lastValue = prefs.getLong("bytes_pic", 0L);
		lastValue += bytes;
		prefs.putLong("bytes_pic", lastValue);
	}
	public final void addDownloadBytes(long bytes){
		long lastValue = prefs.getLong("bytes_download", 0L);
		lastValue += bytes;
		prefs.putLong("bytes_download", lastValue);
	}
}
