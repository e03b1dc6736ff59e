/*
 * Submits a user comment on a software or game item and captures the server's reply text. The
 * constructor stores the category in extra and the item number in selectedIndex. getUrl builds the
 * query from these and other inherited fields, and process copies the re parameter into message.
 */
package valroza.com.Market.apps;

import General.System.Logger;
import General.config.ResourceIds;
import General.util.UrlParser;
import General.image.UrlEncoder;

import android.content.Context;
import android.os.Handler;

import valroza.com.marketdata.MarketRequestBase;

/**
 * 提交软件或游戏评论请求的数据处理类
 */
public final class SubCommentRequest extends MarketRequestBase {

    /**
     * @param context
     *            应用程序上下文
     * @param handler
     *            消息处理者
     * @param category
     *            软件或游戏类型
     * @param id
     *            软件或游戏编号
     */
    public SubCommentRequest(Context context, Handler handler, String category, int id) {
        this.context = context;
        this.handler = handler;

        extra = category;
        selectedIndex = id;
    }

    /**
     * 获取评论回馈文本
     * 
     * @param data
     *            待解析文本
     * @return 返回1
     */
    @Override
    public final int process(String data) {
        // If parsing fails, the error is logged and message keeps its previous value. The method
        // returns 1 either way.
        try {
            message = UrlParser.getParam(data, "re");
        } catch (Exception e) {
            Logger.log(getClass(), "sdd:" + e.getMessage());
        }

        return 1;
    }

    /**
     * @return 提交软件或游戏评论请求所连接的地址
     */
    @Override
    public final String getUrl() {
        super.getUrl();
        String url = "soft_subcomment.php?";

        // Only the exact value "game" selects the game endpoint; any other category uses the
        // software one. A null extra throws here.
        if (extra.equals("game")) {
            url = "game_subcomment.php?";

        }

        // Inherited fields are reused as query values. pageSize carries the rating through integer
        // division, so 50 gives 50/5/2 = 5 stars. channel is sent as nick, keyword as comment and
        // order as version.
        url = url + "&r=" + ResourceIds.label + "&id=" + selectedIndex + "&star="
                + (pageSize / 5 / 2) + "&nick="
                + UrlEncoder.encode(channel, "UTF-8") + "&comment="
                + UrlEncoder.encode(keyword, "UTF-8") + "&version="
                + UrlEncoder.encode(order, "UTF-8") + "&machinetype="
                + UrlEncoder.encode(deviceModel, "UTF-8");

        return url;
    }
}
