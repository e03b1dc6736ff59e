package me.appmanager.ui.NetWork;

import me.appmanager.ui.model.ListItem;

/**
 * 联网程序列表的一行: 版本文字与上传、下载流量
 */
public final class AppInfo extends ListItem
{
    public String versionText;
    public long uploadBytes;
    public long downloadBytes;
}
