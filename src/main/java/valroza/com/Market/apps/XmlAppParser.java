package valroza.com.Market.apps;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import me.appmanager.ui.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.data.ApplicationStore;
import General.download.DownloadItem;
import General.image.IconLoader;
import valroza.com.marketdata.UrlBuilder;

/**
 * 解析用于显示软件或游戏信息列表的XML
 */
public final class XmlAppParser {

    /**
     * 资源文件XML中需要解析部分的标志
     */
    private String tagName;

    /**
     * XML文件输入流
     */
    private InputStream stream = null;

    private NodeList nodes;

    /**
     * 文件内容
     */
    private String source = null;

    private DocumentBuilder builder;
    private Document document;
    private DocumentBuilderFactory factory;

    /**
     * 总共可显示的分组数目
     */
    private int count = 0;

    /**
     * 应用程序上下文
     */
    private Context context;

    /**
     * 列表项
     */
    private ArrayList groups = new ArrayList();

    /**
     * Private. Instances are only created by parseApps.
     */
    private XmlAppParser(Context context, InputStream stream, String tag) {
        this.context = context;
        this.stream = stream;
        tagName = tag;
    }

    /**
     * 把表示软件或游戏信息的XML解析为本地列表对象项
     * 
     * @param context
     *            应用程序上下文
     * @param data
     *            软件或游戏列表XML字符串
     * @return 列表对象项，解析失败时为空列表
     */
    public final static ArrayList parseApps(Context context, String data) {
        // Builds one flat list in which each group header (itemType 0) is followed directly by its
        // items (itemType 1).
        ApplicationStore appManager = new ApplicationStore(context);

        ArrayList apks = new ArrayList();
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes());
        XmlAppParser parser = new XmlAppParser(context, bais, "Resource");
        // Returns an empty list when the text cannot be parsed or has no Resource element.
        if ( !parser.parseDocument() ) {
            return apks;
        }

        // Numeric attributes are parsed without a catch, so a non-numeric value throws
        // NumberFormatException out of parseApps.
        parser.readGroups();

        DownloadItem parent, child;
        ArrayList groups = parser.groups;

        for ( int i = 0; i < groups.size(); i++ ) {
            SoftRecord app = ((AppGroup) groups.get(i)).app;
            ArrayList items = ((AppGroup) groups.get(i)).items;

            parent = new DownloadItem();
            parent.name = app.name;
            parent.itemType = 0;
            parent.appType = app.appType;
            parent.progress = 0;
            parent.childCount = app.count;
            parent.tid = app.tid;
            // The group's update attribute is carried in the size field.
            parent.size = app.update;
            parent.iconUrl = app.icon;

            int count = items.size();
            apks.add(parent);

            for ( int ii = 0; ii < items.size(); ii++ ) {
                // 把子项目（具体的软件或游戏项）添加到当前分组下
                child = new DownloadItem();
                child.id = ((AppItem) items.get(ii)).id;
                child.tid = ((AppItem) items.get(ii)).typeId;
                child.type = ((AppItem) items.get(ii)).category;
                child.name = ((AppItem) items.get(ii)).name;
                child.packageName = ((AppItem) items.get(ii)).packageName;
                child.versionName = ((AppItem) items.get(ii)).versionName;
                child.versionCode = ((AppItem) items.get(ii)).versionCode;
                child.iconUrl = ((AppItem) items.get(ii)).iconUrl;
                child.icon = IconLoader.loadFromDisk(child.iconUrl);
                child.size = ((AppItem) items.get(ii)).size;
                // 下载地址
                child.url = ((AppItem) items.get(ii)).downloadUrl;
                // 用户代理
                child.userAgent = ((AppItem) items.get(ii)).userAgent;
                // 更新时间
                child.date = ((AppItem) items.get(ii)).updateTime;
                child.itemType = 1;
                // Replaced below by getApplicationState.
                child.state = 10;

                child.appType = ((AppItem) items.get(ii)).appType;
                child.progress = 0;
                // 软件或游戏分数
                child.star = ((AppItem) items.get(ii)).score * 5;
                // 下载状态
                child.state = appManager.getApplicationState(child);
                // Backgrounds alternate by position within the group and restart in each group, so
                // every group's first item uses list_layout_color.
                if ( ii % 2 == 0 ) {
                    child.background = R.xml.list_layout_color;
                }
                else {
                    child.background = R.xml.list_layout_color_2;
                }
                apks.add(child);
            }
        }

        return apks;
    }

    /**
     * @return 指示是否XML文件符合指定标准
     */
    private boolean parseDocument() {

        // The factory and builder are created once and reused if this instance parses again.
        if ( factory == null ) {
            factory = DocumentBuilderFactory.newInstance();
        }

        if ( builder == null ) {
            try {
                builder = factory.newDocumentBuilder();
            } catch ( ParserConfigurationException e ) {
                e.printStackTrace();
                return false;
            }
        }

        try {

            document = builder.parse(stream);
        } catch ( SAXException e ) {
            e.printStackTrace();
            return false;
        } catch ( IOException e ) {
            e.printStackTrace();
            return false;
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }

        if ( document == null ) {
            return false;
        }

        // getElementsByTagName matches at any depth. Only the first Resource element is read
        // afterwards.
        nodes = document.getElementsByTagName(tagName);

        return (nodes.getLength() != 0);
    }

    private void readGroups() {
        // Counts ApkType elements at any depth under the first Resource element.
        this.count = ((Element) nodes.item(0)).getElementsByTagName("ApkType").getLength();

        Element group;
        Element child;

        AppGroup apkGroup;
        AppItem appItem;
        NodeList apkTypeNodes = ((Element) nodes.item(0)).getElementsByTagName("ApkType");

        for ( int i = 0; i < count; i++ ) {
            apkGroup = new AppGroup();

            group = (Element) apkTypeNodes.item(i);
            // 一个子项表示一个具体的软件或游戏
            NodeList apkItemNodes = group.getElementsByTagName("ApkItemInfo");
            // 子项个数
            int itemCount = apkItemNodes.getLength();
            // 当前资源组名称
            String groupName = null;
            // Shows the item count in the header when there are more items than market_show_num.
            // For example, 12 items with a limit of 10 gives "Name [12]".
            if ( itemCount > context.getResources().getInteger(R.integer.market_show_num) ) {
                groupName = group.getAttribute("name") + " [" + itemCount + "]";
                apkGroup.app.name = groupName;
            }
            else {
                groupName = group.getAttribute("name");
                apkGroup.app.name = groupName;
            }

            String type = group.getAttribute("type");
            if ( type != null && type.length() > 0 ) {
                apkGroup.app.appType = Integer.parseInt(type);
            }

            String id = group.getAttribute("tid");
            if ( id != null && id.length() > 0 ) {
                apkGroup.app.tid = Integer.parseInt(id);
            }

            // 子项个数，根据资源文件定义解析此值
            if ( itemCount > 0 ) {
                apkGroup.app.count = itemCount;
            }
            else {
                // Without item elements, the count comes from the no attribute. A header can then
                // announce items that this document does not list.
                String no = group.getAttribute("no");
                if ( no != null && no.length() > 0 ) {
                    apkGroup.app.count = Integer.parseInt(no);
                }
            }

            apkGroup.app.icon = group.getAttribute("icon");

            String update = group.getAttribute("update");
            if ( update != null && update.length() > 0 ) {
                apkGroup.app.update = Integer.parseInt(update);
            }

            for ( int ii = 0; ii < itemCount; ii++ ) {
                appItem = new AppItem();

                child = (Element) apkItemNodes.item(ii);

                // 资源编号
                String srcId = child.getAttribute("id");
                if ( srcId != null && srcId.length() > 0 ) {
                    appItem.id = Integer.parseInt(srcId);
                }

                type = child.getAttribute("tid");
                if ( type != null && type.length() > 0 ) {
                    appItem.typeId = Integer.parseInt(type);
                }

                String score = child.getAttribute("score");
                if ( score != null && score.length() > 0 ) {
                    appItem.score = Integer.parseInt(score);
                }

                appItem.name = child.getAttribute("name");

                // Taken from the group's type attribute, so every item in a group shares the same
                // appType.
                String atype = group.getAttribute("type");
                if ( atype != null && atype.length() > 0 ) {
                    appItem.appType = Integer.parseInt(atype);
                }

                // The item's own type wins. Otherwise appType 1 means "soft", and anything else,
                // including a missing group type, means "game".
                String category = child.getAttribute("type");
                if ( category != null && category.length() > 0 ) {
                    appItem.category = category;
                }
                else {
                    if ( appItem.appType == 1 ) {
                        appItem.category = "soft";
                    }
                    else {
                        appItem.category = "game";
                    }
                }

                appItem.packageName = child.getAttribute("packname");
                appItem.versionName = child.getAttribute("version");

                String vc = child.getAttribute("versioncode");
                if ( vc != null && vc.length() > 0 ) {
                    appItem.versionCode = Integer.parseInt(vc);
                }

                String size = child.getAttribute("size");
                if ( size != null && size.length() > 0 ) {
                    appItem.size = Long.parseLong(size);
                }

                String lastupdate = child.getAttribute("lastupdate");
                if ( lastupdate != null && lastupdate.length() > 0 ) {
                    appItem.updateTime = Long.parseLong(lastupdate);
                }

                // When both attributes are present, time overrides lastupdate.
                String time = child.getAttribute("time");
                if ( time != null && time.length() > 0 ) {
                    appItem.updateTime = Long.parseLong(time);
                }

                appItem.userAgent = child.getAttribute("ua");

                // The category must be settled first, because the URL builders take it.
                appItem.iconUrl = UrlBuilder.buildIconUrl(context, appItem.typeId, child.getAttribute("icon"),
                        appItem.category);
                appItem.downloadUrl = UrlBuilder.buildFileUrl(context, appItem.typeId, child.getAttribute("file"),
                        appItem.category);
                appItem.imageUrl = UrlBuilder.buildImageUrl(context, appItem.typeId, child.getAttribute("image"),
                        appItem.category);

                apkGroup.items.add(appItem);
            }

            groups.add(apkGroup);
        }
    }
}
