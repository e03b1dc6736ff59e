package General.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	
	public abstract void onDrawableLoaded(Drawable drawable, String url);

}
