package General.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageViewCallback implements DrawableCallback {
	
	private final ImageView view;
	private final IconLoader loader;
	
	ImageViewCallback(ImageView view, IconLoader loader){
		this.view = view;
		this.loader = loader;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {
		if(drawable != null){
			view.setImageDrawable(drawable);
		}else{
			view.setImageResource(loader.getDefaultIconRes());
		}
	}

}
