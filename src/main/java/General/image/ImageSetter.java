package General.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageSetter {

	public static void setImage(IconLoader loader,
			String url, ImageView target){
		target.setTag(url);
		Drawable cachedDrawable = loader.loadImage(url, new ImageViewCallback(target, loader));
		if(cachedDrawable != null){
			target.setImageDrawable(cachedDrawable);
		}else{
			target.setImageResource(loader.getDefaultIconRes());
		}
	}
	
	public static void setImageInView(IconLoader loader,
			String url, ImageView target, View parentView){
		target.setTag(url);
		Drawable cachedDrawable = loader.loadImage(url, new TaggedViewCallback(parentView, loader));
		if(cachedDrawable != null){
			target.setImageDrawable(cachedDrawable);
		}else{
			target.setImageResource(loader.getDefaultIconRes());
		}
	}
}
