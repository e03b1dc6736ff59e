package General.popup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import General.prefs.PrefStore;
import me.appmanager.ui.R;

public final class BombPopup {
	
	private PopupWindow popup;
	private Context context;

	public BombPopup(Context context){
		this.context = context;
	}
	
	public final void show(View view){
		final PrefStore pref = new PrefStore(context, "Soft_1");
		final boolean isShow = pref.getBoolean("bomb_qq_show", false);
		final long start_time = pref.getLong("start_time", 0L);
		if(isShow && start_time > 0){
			if (popup == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				View rootView = layoutInflater.inflate(R.layout.general_bomb_qq, null);
				rootView.setFocusableInTouchMode(true);
				rootView.setOnKeyListener(new BackKeyListener(this));
				rootView.setOnTouchListener(new TouchDismissListener(this));

	    		DisplayMetrics dm = new DisplayMetrics();
	    		((WindowManager) context.getApplicationContext()
	    				.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getMetrics(dm);
				int wid = dm.widthPixels;

				TextView num = (TextView) rootView.findViewById(R.id.bomp_qq_s);
				num.setText(String.valueOf(start_time));

				popup = new PopupWindow(rootView, wid/2 + 10, wid/2 + 10);
			}
			popup.setAnimationStyle(R.style.general_popup_c_style);
			popup.setOutsideTouchable(true);
			popup.setTouchable(true);
			popup.setFocusable(true);
			popup.showAtLocation(view, Gravity.CENTER, 0, 0);
			new DismissThread(this).start();
		}
	}
	
	public final boolean hide(){
		new PrefStore(context, "Soft_1").putBoolean("bomb_qq_show", false);
		boolean visibility = false;
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			visibility = !visibility;
		}
		return visibility;
	}

}
