package General.image;

import android.content.Context;

import me.appmanager.ui.R;

final class UrlResolveThread extends Thread {
	
	private final String url;
	private final Context context;
	private UrlFetcher owner;
	private final int hostResId;
	
	UrlResolveThread(UrlFetcher owner, String url, Context context){
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.hostResId = R.string.url_host;
	}

	@Override
	public final void run(){
		String apiUrl = url;
        if(apiUrl.toLowerCase().indexOf("http://") == -1){
        	final String urlHost = context.getString(hostResId);
        	apiUrl = urlHost + url;
        }
        
		owner.fetch(apiUrl);
		
	}
	
}
