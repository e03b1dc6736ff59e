package General.System;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import General.View.AlertDialog.LoadingDialog;

/**
 * 进度对话框: 显示后在工作线程执行load(), 再在界面线程执行onLoaded()并关闭
 */
public class ProgressDialog extends LoadingDialog {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ProgressDialog(Context context, String title, String message, final LoadListener listener) {
		super(context);
		initView();
		setTitle(title);
		setMessage(message);
		setCancelable(false);
		show();
		// 工作线程在构造返回(调用者保存本对话框)之后才启动
		handler.post(new Runnable() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						listener.load();
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onLoaded();
								dismiss();
							}
						});
					}
				}.start();
			}
		});
	}

	/**
	 * 可在任意线程调用
	 */
	@Override
	public void setMessage(final CharSequence message) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.setMessage(message);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ProgressDialog.super.setMessage(message);
				}
			});
		}
	}
}
