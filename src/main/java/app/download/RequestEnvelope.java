package app.download;

/**
 *	请求信封: 方法号(100 广告列表, 200 弹窗)和内容
 */
public class RequestEnvelope<T> {
	private int method;
	private T object;

	public void setMethod(int method) {
		this.method = method;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
