package General.image;

import General.System.Logger;
import General.config.ResourceIds;

public final class TaskThread extends Thread{
	
	private AsyncLoader task = null;
	
	public TaskThread(AsyncLoader task){
		super();
		this.task = task;
	}
	
	@Override
	public final void run(){
		try{
			try{
				if(task.state == 0){
					String url = task.getUrl();
					// Relative paths are resolved against the configured host.
					String fullUrl = url.toLowerCase().indexOf("http://") == -1 && url.toLowerCase().indexOf("https://") == -1
							? task.context.getString(ResourceIds.urlHostId) + url
							: url;
					task.state = 1;
					int result = HttpFetcher.fetch(fullUrl, task);
			        if(task.state == 1){
			        	task.onResult(result);
						task.onSuccess();
						Logger.log(HttpFetcher.class, "thread is stop");
			        }
				}
			} catch (Exception e) {
				Logger.log(HttpFetcher.class, "Inter get Http:e" + e.getMessage());
				task.onFailed();
			}
		} catch (Exception e) {
			Logger.log(getClass(), "online 505");
		}
	}
	
}
