/*
 * Classifies the active network into an integer code. A null Context gives 2. A missing or
 * unavailable network gives 0, and Wi-Fi gives 3. Otherwise the system default proxy host is
 * matched against two fixed addresses.
 */
package General.network;

import General.System.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 工具类 检测代理类型
 */
public class ProxyDetector {

    /**
     * 检测当前网络代理类型
     * 返回值: 0 网络不可用或代理未识别, 1 代理10.0.0.172, 2 Context为空或无代理,
     * 3 wifi, 4 代理10.0.0.200
     */
    public static int detectProxyMode(Context context) {
        if(context == null) {
            Logger.log(ProxyDetector.class, "Context is null");
            return 2;
        }

        //得到系统中所有链接信息对象
        final ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //得到正在工作链接信息，代理设置是针对它而言
        final NetworkInfo info = conn.getActiveNetworkInfo();
        // No active network, or an unavailable one, yields 0. Wi-Fi returns 3 even when a proxy is
        // configured, because the type check comes before the proxy lookup.
        if(info != null && info.isAvailable()) {//连接是否可用
            //判断当前系统使用的联网方式(检查Wifi状态)
            if(info.getType() == ConnectivityManager.TYPE_WIFI)
            	return 3;
            
            final String proxyHost = Proxy.getDefaultHost();
            Logger.log(ProxyDetector.class, "proxyHost:" + proxyHost);
            if(proxyHost != null) {
                Proxy.getDefaultPort();
                if(proxyHost.indexOf("10.0.0.172") != -1) {
                    return 1;
                }else if(proxyHost.indexOf("10.0.0.200") != -1) {
                    return 4;
                }
            }else {
                // A null host on a non-Wi-Fi connection means no proxy, reported as 2, the same
                // code as a null Context.
                return 2;
            }
        }else {
            return 0;
        }
        return 0;
    }
}
