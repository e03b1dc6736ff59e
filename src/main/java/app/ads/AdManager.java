/*
 * Builds requests for the ad server and sends them without blocking the caller. Both request
 * methods wrap a ChannelInfoBean holding the channel, package name and xid in a RequestEnvelope
 * tagged with a method code. They serialize it with Gson and pass the JSON and server address to a
 * RequestThread, whose handler receives this manager and the activity. Call setDebug before either
 * request, because its value is compared with equals.
 */
package app.ads;

import android.app.Activity;

import com.google.gson.Gson;

import app.util.AppUtils;
import app.util.RequestThread;

import app.download.ChannelInfoBean;
import app.download.RequestEnvelope;

public final class AdManager {

	public final void setPosition(int pos) {
		position = pos;
	}

	int position;
	String debugFlag;
	int margin;
	
	/**
	 * 请求滚动显示列表
	 * @param ctx
	 */
	public final void requestAds(Activity ctx) {		
		RequestEnvelope<ChannelInfoBean> h = new RequestEnvelope<ChannelInfoBean>();
		// Code 100 goes with the list request; requestPopup sends 200 with the same payload.
		h.setMethod(100);
		
		ChannelInfoBean cib = new ChannelInfoBean();
		cib.setChannel(AppUtils.getChannel());
		cib.setPack(ctx.getPackageName());
		cib.setXid(AppUtils.getXid(ctx));
		
		h.setObject(cib);
		
		Gson g = new Gson();
		String val = g.toJson(h);
		if(debugFlag.equals("y")) {
			System.out.println("b" + val);
		}
		// The response handler gets this manager, so position and margin set beforehand are
		// available to it.
		new RequestThread(AppUtils.getServerAddress(ctx), val, new AdListResponseHandler(this, ctx)).start();
	}

	public final void setDebug(String flag) {
		debugFlag = flag;
	}

	public final void setMargin(int i) {
		margin = i;
	}

	/**
	 * 请求弹窗广告
	 * @param ctx
	 */
	public final void requestPopup(Activity ctx) {		
		RequestEnvelope<ChannelInfoBean> h = new RequestEnvelope<ChannelInfoBean>();
		h.setMethod(200);
		
		ChannelInfoBean cib = new ChannelInfoBean();
		cib.setChannel(AppUtils.getChannel());
		cib.setPack(ctx.getPackageName());
		cib.setXid(AppUtils.getXid(ctx));
		
		h.setObject(cib);
		
		String logStr = "fCM63";
		int appBuilddd = 1709;
		String logMessage = new StringBuilder().append(logStr).append(appBuilddd).toString();

		Gson g = new Gson();
		String val = g.toJson(h);
		if(debugFlag.equals("y")) {
			System.out.println("p" + val);
		}
		new RequestThread(AppUtils.getServerAddress(ctx), val, new PopupResponseHandler(this, ctx)).start();
	}
}
