package valroza.com.marketdata;

import General.System.FileNameUtil;

import android.content.Context;

import me.appmanager.ui.R;

/**
 * 根据参数得到URL
 */
public final class UrlBuilder {
	/**
	 * Channel must be non-null whenever iconUrl is relative, since channel.equals is called on it
	 * directly; any channel other than "game" gets the soft host.
	 */
	public static String buildIconUrl(Context context,int id, String iconUrl,String channel){
		if(iconUrl!=null&&iconUrl.length()>0){
			if(iconUrl.toLowerCase().indexOf("http://")==0||iconUrl.toLowerCase().indexOf("https://")==0){
				iconUrl=FileNameUtil.normalizeUrl(iconUrl);
			}else{
				String h=context.getString(R.string.market_icon_soft_host);
				if(channel.equals("game")){
					h=context.getString(R.string.market_icon_game_host);
				}
				String url = h+id+"/";
				// url always ends in "/" here, so a leading "/" on the path is dropped to avoid
				// doubling it: host "H", id 7, "/a.png" gives "H7/a.png", and "a.png" reaches the
				// final else and gives the same "H7/a.png".
				if(url.toLowerCase().lastIndexOf("/")==url.length()-1 && iconUrl.toLowerCase().indexOf("/")==0){
					iconUrl = url + iconUrl.substring(1);
					iconUrl = FileNameUtil.normalizeUrl(iconUrl);
				}else if(url.toLowerCase().lastIndexOf("/")!=url.length()-1 && iconUrl.toLowerCase().indexOf("/")!=0){
					iconUrl = url + "/" + iconUrl;
					iconUrl = FileNameUtil.normalizeUrl(iconUrl);
				}else{
					iconUrl = url + iconUrl;
					iconUrl = FileNameUtil.normalizeUrl(iconUrl);
				}
			}
		}
		return iconUrl;
	}
	public static String buildImageUrl(Context context,int id, String imageUrl, String channel){
		if(imageUrl!=null&&imageUrl.length()>0){
			if(imageUrl.toLowerCase().indexOf("http://")==0||imageUrl.toLowerCase().indexOf("https://")==0){
				imageUrl=FileNameUtil.normalizeUrl(imageUrl);
			}else{
				String h=context.getString(R.string.market_image_soft_host);
				if(channel.equals("game")){
					h=context.getString(R.string.market_image_game_host);
				}
				String url = h+id+"/";
				// Same slash joining as buildIconUrl: id 7 with "/p.jpg" or "p.jpg" both become
				// host + "7/p.jpg".
				if(url.toLowerCase().lastIndexOf("/")==url.length()-1 && imageUrl.toLowerCase().indexOf("/")==0){
					imageUrl = url + imageUrl.substring(1);
					imageUrl = FileNameUtil.normalizeUrl(imageUrl);
				}else if(url.toLowerCase().lastIndexOf("/")!=url.length()-1 && imageUrl.toLowerCase().indexOf("/")!=0){
					imageUrl = url + "/" + imageUrl;
					imageUrl = FileNameUtil.normalizeUrl(imageUrl);
				}else{
					imageUrl = url + imageUrl;
					imageUrl = FileNameUtil.normalizeUrl(imageUrl);
				}
			}
		}
		return imageUrl;
	}
	public static String buildFileUrl(Context context,int id, String fileUrl, String channel){
		if(fileUrl!=null&&fileUrl.length()>0){
			if(fileUrl.toLowerCase().indexOf("http://")==0||fileUrl.toLowerCase().indexOf("https://")==0){
				fileUrl = FileNameUtil.normalizeUrl(fileUrl);
			}else{
				String h=context.getString(R.string.market_file_soft_host);
				if(channel.equals("game")){
					h = context.getString(R.string.market_file_game_host);
				}
				String url = h+id+"/";
				// Same slash joining as the other two builders, using the file host resources.
				if(url.toLowerCase().lastIndexOf("/")==url.length()-1 && fileUrl.toLowerCase().indexOf("/")==0){
					fileUrl = url + fileUrl.substring(1);
					fileUrl = FileNameUtil.normalizeUrl(fileUrl);
				}else if(url.toLowerCase().lastIndexOf("/")!=url.length()-1 && fileUrl.toLowerCase().indexOf("/")!=0){
					fileUrl = url + "/" + fileUrl;
					fileUrl = FileNameUtil.normalizeUrl(fileUrl);
				}else{
					fileUrl = url + fileUrl;
					fileUrl = FileNameUtil.normalizeUrl(fileUrl);
				}
			}
		}
		return fileUrl;
	}
}
