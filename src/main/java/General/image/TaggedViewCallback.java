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
		ImageView view1 = (ImageView)view.findViewWithTag(url);
		if(view1 != null){
			if(drawable != null){
				view1.setImageDrawable(drawable);
			}else{
				view1.setImageResource(loader.getDefaultIconRes());
			}
		}
	}

}
