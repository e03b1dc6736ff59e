package General.popup;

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
		// 在界面线程关闭
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				owner.hide();
			}
		});
	}

}
