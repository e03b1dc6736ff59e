package General.image;

import android.content.Context;

public abstract class AsyncLoader {
	
	public Context context = null;

	private TaskThread thread = null;
	private LoadingDialog dialogHelper = null;
	public volatile int state = 0;
	public int progress = 0;

	public AsyncLoader(){

	}
	
	public abstract String getUrl();

	public abstract int process(String chunkResponse);
	public abstract void onResult(int result);

	public final void start(boolean cancelable){
		if(dialogHelper == null){
			dialogHelper = new LoadingDialog(this);
		}
		dialogHelper.showDialog(cancelable);
		state = 0;
		progress = 0;
		if(thread == null){
			thread = new TaskThread(this);
		}
		thread.start();
	}
	
	public final void reportMessage(String s){
		if(dialogHelper != null){
			dialogHelper.showMessage(s);
		}
	}
	
	public final void onFailed(){
		state = 3;
		if(dialogHelper != null){
			dialogHelper.dismissDialog();
		}
		thread = null;
	}
	
	public final void onSuccess(){
		state = 2;
		if(dialogHelper != null){
			dialogHelper.dismissDialog();
		}
		thread = null;
	}
}
