package General.image;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DialogHandler extends Handler {

	private final LoadingDialog owner;

	DialogHandler(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && owner.task.context != null) {
			Toast.makeText(owner.task.context, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
