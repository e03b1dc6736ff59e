package General.popup;

import android.os.Handler;
import android.os.Looper;

final class DismissThread extends Thread {
	
	private BombPopup owner;
	
	DismissThread(BombPopup owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 气泡只能在界面线程关闭
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				owner.hide();
			}
		});
	}

}
