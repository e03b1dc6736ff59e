package General.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import General.View.AlertDialog.ConfirmDialog;
import General.View.AlertDialog.DialogBuilder;
import General.config.ResourceIds;

public final class LoadingDialog{
	
	private Handler handler = null;
	AsyncLoader task;
	ConfirmDialog dialog;
	
	public LoadingDialog(AsyncLoader task){
		handler = new DialogHandler(this);
		this.task = task;
	}
	
	public final void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public final void showMessage(String message){
		if(message != null && message.length() > 0){
			if(task == null || task.context == null){
				return;
			}
			dismissDialog();
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("message", message);
			msg.setData(b);
			msg.what = 1;
			if(handler != null){
				handler.sendMessage(msg);
			}
		}
	}
	
	public final void showDialog(boolean cancelable){
		if(cancelable && task.context != null){
			dialog = new DialogBuilder(task.context).create
					(ResourceIds.loadingStyleId);
			dialog.show();
			dialog.setContentView(ResourceIds.loadingLayoutId);
			dialog.setOnKeyListener(new DialogKeyListener(this));
		}else{
			dialog = null;
		}
	}
}
