package me.appmanager.ui.HardwareInfo;

import android.content.Context;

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

/**
 * Turns one XML stream into BatteryGroup entries. parse must return true before loadBatteries is
 * called.
 */
public final class BatteryXmlParser {

    private DocumentBuilderFactory factory;
    private DocumentBuilder builder;
    private Document document;
    private NodeList batteryNodes;

    private String name = null;
    private InputStream input = null;
    private int batteryCount = 0;
    private String tagName;
    public ArrayList batteries = new ArrayList<>();
    private Context context;

    public BatteryXmlParser(Context context, InputStream input, String name) {
        this.context = context;
        this.input = input;
        this.tagName = name;
    }

    /**
     * The factory and builder are created once and reused. Any parse failure returns false instead
     * of throwing.
     */
    public final boolean parse() {
        if (this.factory == null) this.factory = DocumentBuilderFactory.newInstance();
        if (this.builder == null) {
            try {
                this.builder = this.factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            this.document = this.builder.parse(this.input);
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (this.document == null) return false;

        this.batteryNodes = this.document.getElementsByTagName(this.tagName);
        // True only when at least one element named tagName exists.
        return this.batteryNodes.getLength() != 0;
    }

    public final void loadBatteries() {

        // Only the first tagName element is read. If parse failed, batteryNodes is null or empty
        // and this line throws.
        Element rootNode = (Element) this.batteryNodes.item(0);
        NodeList nodes = rootNode.getElementsByTagName("Battery");
        this.batteryCount = nodes.getLength();

        for (int x = 0; x < this.batteryCount; x++) {
            // 添加分组元素
            BatteryGroup group = new BatteryGroup();
            Element e = (Element) nodes.item(x);
            NodeList infoNodes = e.getElementsByTagName("BatteryInfo");
            int accessoryCount = infoNodes.getLength();
            // The child count is appended only at or above phone_show_num. For example, name
            // "Main" with 5 children and a threshold of 3 gives "Main [5]".
            if (accessoryCount >= context.getResources().getInteger(R.integer.phone_show_num))
                group.title.value = e.getAttribute("name").toString() + " [" + accessoryCount + "]";
            else group.title.value = e.getAttribute("name").toString();
            // A missing or non-numeric type throws NumberFormatException and aborts the whole
            // load.
            group.title.code = Integer.parseInt(e.getAttribute("type"));

            for (int j = 0; j < accessoryCount; j++) {

                // 添加子项元素
                DeviceInfoItem appItem = new DeviceInfoItem();
                Element el = (Element) infoNodes.item(j);
                String versionCode = el.getAttribute("id");
                // getAttribute returns an empty string for a missing id, so versionCode keeps its
                // default.
                if (versionCode != null && versionCode.length() > 0)
                    appItem.versionCode = Integer.parseInt(versionCode);
                appItem.packageName = el.getAttribute("name").toString();
                appItem.label = el.getAttribute("info").toString();
                appItem.versionName = el.getAttribute("key").toString();

                String systemApp = el.getAttribute("checkbox");
                if (systemApp != null && systemApp.length() > 0)
                    appItem.systemApp = Boolean.parseBoolean(systemApp);
                // uid takes the parent Battery's type, not a per-item value.
                appItem.uid = Integer.parseInt(e.getAttribute("type"));

                group.children.add(appItem);
            }

            // 添加非空分组
            if (accessoryCount > 0) this.batteries.add(group);
        }
    }
}
