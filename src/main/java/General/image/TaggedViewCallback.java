package General.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class TaggedViewCallback implements DrawableCallback{
	
	private final View view;
	private final IconLoader loader;
	
	TaggedViewCallback(View view,
			IconLoader loader){
		this.view = view;
		this.loader = loader;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView)view.findViewWithTag(url);
		if(imageView != null){
			if(drawable != null){
				imageView.setImageDrawable(drawable);
			}else{
				imageView.setImageResource(loader.getDefaultIconRes());
			}
		}
	}

}
