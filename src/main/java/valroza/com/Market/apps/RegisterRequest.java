/*
 * Builds the registration request and handles its reply for the market data layer. getUrl calls
 * buildRegisterCode, which collects device, SIM, build, package and init.xml values into one
 * pipe-separated string. That string is Base64-encoded, padded with random characters, URL-encoded
 * and placed in the reg.php query. When a non-empty reply arrives, process stores the device ID in
 * the Soft_reg_1 preferences. readInitFlag separately reads the type value from the same asset.
 */
package valroza.com.Market.apps;

import General.prefs.PrefStore;
import General.util.UrlParser;
import General.image.TextUtil;
import General.image.UrlEncoder;
import General.network.ProxyDetector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

import valroza.com.marketdata.MarketDataBase;

/**
 * 注册请求的数据处理类
 */
public final class RegisterRequest extends MarketDataBase {

    /**
     * @param context
     *            应用程序上下文
     */
    public RegisterRequest(Context context) {
        // The context field is inherited from MarketDataBase, and both process and getUrl depend
        // on it being set here.
        this.context = context;
    }

    /**
     * 读资源包init.xml中的type标记
     * 
     * @param context
     *            应用程序上下文
     * @return type标记大于0或缺失时返回true，读取失败时返回false
     */
    public final static boolean readInitFlag(Context context) {
        boolean initFlag = false;
        try {
            InputStream in = context.getAssets().open("init.xml");
            BufferedInputStream bis = new BufferedInputStream(in);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int current = 0;
            // Copies the asset into memory one byte at a time so the whole file can be decoded as
            // UTF-8 before parsing.
            while ( (current = bis.read()) != -1 ) {
                buffer.write(current);
            }

            byte[] data = buffer.toByteArray();

            bis.close();
            in.close();

            String xml = EncodingUtils.getString(data, "UTF-8");

            String type = UrlParser.getParam(xml, "type");

            // A missing or empty type counts as enabled. For example, type 2 returns true, while 0
            // or -1 returns false. A non-numeric value throws, is printed, and falls through to
            // false.
            if ( type == null || type.length() <= 0 )
                return true;
            int InitType = Integer.parseInt(type);

            return (InitType > 0) ? true : false;
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

        return initFlag;
    }

    /**
     * @param context
     *            应用程序上下文
     * @return 注册码
     */
    private static String buildRegisterCode(Context context) {
        String version = "v1.0";

        int versionCode = 1;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imei = telephonyManager.getDeviceId();
        // The placeholder values keep each field non-empty when telephony returns no ID, so the
        // joined string always has a value at every position.
        if ( imei == null ) {
            imei = "imeitest";
        }

        String imsi = telephonyManager.getSubscriberId();
        if ( imsi == null ) {
            imsi = "imsitest";
        }

        String mobileType = Build.MODEL;
        String mobileAndroidVer = Build.VERSION.RELEASE;
        // Only the width is halved. For example, a desired minimum of 960 by 800 gives "480X800".
        String resolution = context.getWallpaperDesiredMinimumWidth() / 2 + "X"
                + context.getWallpaperDesiredMinimumHeight();

        int isSelfVersion = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            version = packInfo.versionName;
            versionCode = packInfo.versionCode;
            // Set to 1 when the package lacks the system flag, otherwise 0. If the lookup fails,
            // version stays "v1.0", versionCode stays 1 and the flag stays 0.
            isSelfVersion = (packInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0 ? 1
                    : 0;
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        String product = "00001";
        String channel = "00001";
        try {
            InputStream in = context.getAssets().open("init.xml");
            BufferedInputStream bis = new BufferedInputStream(in);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int current = 0;
            while ( (current = bis.read()) != -1 ) {
                buffer.write(current);
            }

            byte[] data = buffer.toByteArray();

            bis.close();
            in.close();

            String xml = EncodingUtils.getString(data, "UTF-8");
            // Adding 100000 and dropping the first digit zero-pads the value to five digits. For
            // example, chanel 23 becomes 100023 and then "00023". The asset is read as key
            // "chanel". If a read or parse fails, the value not yet set keeps its default "00001".
            channel = String.valueOf(Integer.parseInt(UrlParser.getParam(xml, "chanel")) + 100000)
                    .substring(1);
            product = String.valueOf(Integer.parseInt(UrlParser.getParam(xml, "product")) + 100000)
                    .substring(1);
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

        String DynaMessage = "";
        // Eleven fields are joined with | in a fixed order: product, channel, imei, imsi, model,
        // resolution, Android release, self flag, versionName, versionCode, then the proxy mode.
        DynaMessage = "" + product + "|" + channel + "|" + imei + "|" + imsi + "|" + mobileType
                + "|" + resolution + "|" + mobileAndroidVer + "|" + isSelfVersion + "|" + version
                + "|" + versionCode + "|" + ProxyDetector.detectProxyMode(context);
        final String encodeValue = TextUtil.base64Encode(DynaMessage);
        final String msgKeyStart = TextUtil.randomString(2);
        final String msgKeyEnd = TextUtil.randomString(3);
        // The Base64 text sits between a 2-character random prefix and a 3-character random
        // suffix. It therefore starts at index 2 and ends three characters before the end.
        final String msg = msgKeyStart + encodeValue + msgKeyEnd;
        String regcode = UrlEncoder.encode(msg, "UTF-8");

        return regcode;
    }

    /**
     * 请求成功后保存设备ID
     * 
     * @return 返回1
     */
    @Override
    public final int process(String data) {
        // Only a non-empty reply stores the device ID, under REG_KEY. The method returns 1
        // whatever the reply is.
        if ( data != null && data.length() > 0 ) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String imei = telephonyManager.getDeviceId();

            PrefStore prefs = new PrefStore(context, "Soft_reg_1");
            prefs.put("REG_KEY", imei);
        }

        return 1;
    }

    /**
     * @return 注册请求所连接的地址
     */
    @Override
    public final String getUrl() {
        // The code is rebuilt on every call, so the random padding differs between calls.
        String url = "reg.php?code=" + buildRegisterCode(context);
        return url;
    }
}
