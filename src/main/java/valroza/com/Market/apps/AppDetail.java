package valroza.com.Market.apps;

import General.System.ApkRecordStore;
import General.System.FileNameUtil;
import General.System.Logger;
import General.config.ResourceIds;
import General.download.DownloadItem;
import General.util.UrlParser;

import android.content.Context;
import android.os.Handler;

import me.appmanager.ui.R;

import app.data.ApplicationStore;
import valroza.com.marketdata.MarketDataBase;
import valroza.com.marketdata.UrlBuilder;

/**
 * 处理获取软件或游戏详细信息请求的数据处理类
 */
public class AppDetail extends MarketDataBase {

    /**
     * Starts as the item passed to the constructor. It is replaced by the parsed item after each
     * process call that completes.
     */
    private DownloadItem appInfo = new DownloadItem();

    /**
     * 应用评论
     */
    private int commentCount = 0;

    /**
     * 详细信息
     */
    private String info = null;

    /**
     * 功能介绍
     */
    private String features = null;

    /**
     * 应用程序权限
     */
    private String[] permissions = null;

    /**
     * 图片地址
     */
    private String imageUrl = null;

    /**
     * 游戏好评
     */
    private int goodCount = 0;

    /**
     * 游戏差评
     */
    private int badCount = 0;

    /**
     * 安全度
     */
    private int safeCount = 1;

    /**
     * 软件或游戏评分
     */
    private int score = 30;

    /**
     * Holds the raw detail text per package name, so needsDownload can rebuild the details without
     * a request.
     */
    private ApkRecordStore store;

    public AppDetail(Context context, Handler handler, DownloadItem info) {
        this.context = context;
        this.handler = handler;
        appInfo = info;

        store = new ApkRecordStore(context);
    }

    /**
     * @return 软件或游戏推荐地址
     */
    private String inviteUrl() {
        String url = null;

        if ( isSoft() ) {
            url = context.getString(R.string.market_invite_url_soft) + appInfo.id;
        }
        else {
            url = context.getString(R.string.market_invite_url_game) + appInfo.id;
        }

        return url;
    }

    /**
     * Null-safe. Any other type, including null, counts as a game here.
     */
    private boolean isSoft() {
        return (appInfo.type != null && appInfo.type.equals("soft")) ? true : false;
    }

    /**
     * 解析消息包文本，把它转换为本地所需的列表对象项
     * 
     * @param data
     *            待解析文本
     * @return 返回1
     */
    @Override
    public final int process(String data) {
        // Any exception while parsing is logged and swallowed, and 1 is still returned. Counters
        // set before the failure keep their new values, while appInfo and the stored text change
        // only when the whole text parses.
        try {

            DownloadItem info = new DownloadItem();

            String ct = UrlParser.getParam(data, "type");
            // A missing or empty type keeps the caller's type, which the icon, file and image URLs
            // below depend on.
            if ( ct != null && ct.length() > 0 ) {
                info.type = UrlParser.getParam(data, "type");
            }
            else {
                info.type = appInfo.type;
            }

            String no = UrlParser.getParam(data, "id");
            if ( no != null && no.length() > 0 ) {
                info.id = Integer.parseInt(no);
            }

            String good = UrlParser.getParam(data, "good");
            if ( good != null && good.length() > 0 ) {
                goodCount = Integer.parseInt(good);
            }

            String bad = UrlParser.getParam(data, "bad");
            if ( bad != null && bad.length() > 0 ) {
                badCount = Integer.parseInt(bad);
            }

            String safe = UrlParser.getParam(data, "safe");
            if ( safe != null && safe.length() > 0 ) {
                safeCount = Integer.parseInt(safe);
            }

            String id = UrlParser.getParam(data, "tid");
            if ( id != null && id.length() > 0 ) {
                info.tid = Integer.parseInt(id);
            }

            // Must run after tid is parsed, because the URL builders take info.tid.
            id = UrlParser.getParam(data, "icon");
            if ( id != null && id.length() > 0 ) {
                info.iconUrl = UrlBuilder.buildIconUrl(context, info.tid, id, info.type);
            }

            info.name = UrlParser.getParam(data, "name");
            // 只保留应用程序名中第一个空格之前的部分
            if ( info.name.indexOf(' ') > 0 ) {
                info.name = info.name.substring(0, info.name.indexOf(' '));
            }
            info.packageName = UrlParser.getParam(data, "packname");
            info.versionName = UrlParser.getParam(data, "version");

            id = UrlParser.getParam(data, "versioncode");
            if ( id != null && id.length() > 0 ) {
                info.versionCode = Integer.parseInt(id);
            }

            id = UrlParser.getParam(data, "size");
            if ( id != null && id.length() > 0 ) {
                info.size = Long.parseLong(id);
            }
            id = UrlParser.getParam(data, "comment");
            if ( id != null && id.length() > 0 ) {
                commentCount = Integer.parseInt(id);
            }

            id = UrlParser.getParam(data, "score");
            if ( id != null && id.length() > 0 ) {
                score = Integer.parseInt(id);
                // Scaled by 5 so getRating can divide by 10. A reply score of 7 becomes 35 and
                // rates 3.5.
                score = score * 5;// 分数
            }

            id = UrlParser.getParam(data, "file");
            info.url = UrlBuilder.buildFileUrl(context, info.tid, id, info.type);
            id = UrlParser.getParam(data, "img");
            if ( id != null && id.length() > 0 ) {
                imageUrl = UrlBuilder.buildImageUrl(context, info.tid, id, info.type);
            }

            this.info = UrlParser.getParam(data, "info");
            if ( this.info != null && this.info.length() > 0 ) {
                // Both spellings of the line break tag become newlines, and carriage returns
                // become spaces before sanitizing.
                this.info = this.info.replaceAll("<br />", "\n");
                this.info = this.info.replaceAll("<br/>", "\n");
                this.info = this.info.replace('\r', ' ');
                this.info = FileNameUtil.sanitize(this.info);
            }

            features = UrlParser.getParam(data, "features");
            if ( features != null && features.length() > 0 ) {
                features = features.replaceAll("<br />", "\n");
                features = features.replaceAll("<br/>", "\n");
                features = features.replace('\r', ' ');
                features = FileNameUtil.sanitize(features);
            }

            String permission = UrlParser.getParam(data, "permission");
            if ( permission != null && permission.length() > 0 ) {
                // Split on commas only. Spaces after a comma stay in the entries.
                permissions = permission.split(",");
            }

            info.itemType = 1;

            info.state = appInfo.state;
            ApplicationStore appManager = new ApplicationStore(context);
            info.state = appManager.getApplicationState(info);

            Logger.log(AppDetail.class, "mVersionCode:" + info.versionCode + " s:" + appInfo.versionCode);

            // A higher versionCode, or an equal code with a different non-null versionName, counts
            // as an update. The state is then reset to 0 unless it is 30 or 40.
            if ( info.versionCode > appInfo.versionCode
                    || (info.versionCode == appInfo.versionCode && info.versionName != null
                            && appInfo.versionName != null && !info.versionName
                            .equals(appInfo.versionName)) ) {

                if ( info.state != 30
                        && info.state != 40 ) {
                    info.state = 0;
                }
            }

            // Later calls to getUrl, inviteUrl and getShareText use the parsed id, type and name.
            appInfo = info;

            String key = info.packageName;
            // Stored under the parsed package name. needsDownload looks up by the package name of
            // the current item.
            store.save(key, data);
        } catch ( Exception e ) {
            Logger.log(AppDetail.class, "sdd:" + e.getMessage());
        }
        return 1;
    }

    /**
     * @return 待请求软件或游戏详细信息的地址
     */
    @Override
    public final String getUrl() {
        super.getUrl();

        // Falls back to p_info.php when the type is neither "soft" nor "game".
        String url = "p_info.php?";

        if ( appInfo.type != null && appInfo.type.equals("soft") ) {
            url = "soft_info.php?";
        }
        else if ( appInfo.type != null && appInfo.type.equals("game") ) {
            url = "game_info.php?";
        }

        // A positive id is preferred. Otherwise the lookup is by package name.
        if ( appInfo.id > 0 ) {
            // 通过软件或游戏编号查询
            url = url + "&r=" + ResourceIds.label + "&id=" + appInfo.id;
        }
        else {
            url = url + "&r=" + ResourceIds.label + "&pname=" + appInfo.packageName;
        }

        return url;
    }

    /**
     * @return 待分享给好友的信息文本
     */
    public final String getShareText() {
        String url = context.getString(R.string.market_invite_part_game) + "'" + appInfo.name
                + "'，下载地址：" + inviteUrl();

        if ( isSoft() ) {
            url = context.getString(R.string.market_invite_part_soft) + "'" + appInfo.name
                    + "'，下载地址：" + inviteUrl();
        }

        return url;
    }

    /**
     * @return 指示是否需要重新获取列表对象信息
     */
    public final boolean needsDownload() {

        // Returns false only when stored text exists for the package. That text is processed and
        // onResult(1) is called as if it had just been fetched.
        boolean need = true;
        String key = appInfo.packageName;
        try {
            String text = store.load(key);

            if ( text != null && text.length() > 0 ) {
                process(text);

                onResult(1);

                need = false;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return need;
    }

    // Getters

    /**
     * @return 软件或游戏评分
     */
    public final float getRating() {
        // The default score of 30 rates 3.0.
        return score / 10.0f;
    }

    public final DownloadItem getAppInfo() {
        return appInfo;
    }

    /**
     * @return 详细信息
     */
    public final String getInfo() {
        return info;
    }

    /**
     * @return 功能介绍
     */
    public final String getFeatures() {
        return features;
    }

    /**
     * @return 应用程序权限
     */
    public final String[] getPermissions() {
        return permissions;
    }

    /**
     * @return 程序所需权限个数
     */
    public final int getPermissionCount() {
        return permissions != null ? permissions.length : 0;
    }

}
