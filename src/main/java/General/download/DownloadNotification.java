/*
 * Wraps one status-bar Notification for a download. It is built once with the system download icon
 * and a tap intent, then reposted under a fixed id. Callers construct it and call showOngoing
 * repeatedly with fresh RemoteViews to update progress. They switch to showAutoCancel when the
 * download finishes and call cancel to remove the notification. Every call shares the same
 * Notification object and id.
 */
package General.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public final class DownloadNotification {

    private Context context;
    private NotificationManager manager;
    private Notification notification;
    private PendingIntent contentIntent;

    //通知栏的Id
    private int notificationId = 0;

    public DownloadNotification(Context context, String contentTitle, int notificationId,
                                Intent contentIntent) {
        this.context = context;
        manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationId = notificationId;
        //得到PendingIntent
        this.contentIntent = PendingIntent.getActivity(context, notificationId, contentIntent, 0);

        notification = new Notification(android.R.drawable.stat_sys_download, contentTitle, System.currentTimeMillis());
        notification.contentIntent = this.contentIntent;
    }

    /**
    * Cancel notification: call manager to cancel notification
    */
    public final void cancel() {
        manager.cancel(notificationId);
    }

    /**
    * Ongoing : 表示正在运行的事件（Ongoing）,可以用来显示下载进度
    * INSISTENT：通知的提醒会一直重复
    */
    public final void showOngoing(RemoteViews contentView) {
        // Flags are assigned, not combined, so this overwrites whatever showAutoCancel set earlier
        // on the shared Notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT;
        notification.contentView = contentView;
        manager.notify(notificationId, notification);
    }

    /**
    * AutoCancel : 把FLAG_AUTO_CANCEL设为1，该通知被点击后会自动删除
    */
    public final void showAutoCancel(RemoteViews contentView) {
        // Assigning replaces the ongoing and insistent flags, so after this call the notification
        // can be dismissed instead of staying pinned.
        notification.flags = Notification.FLAG_AUTO_CANCEL; //auto cancel
        notification.contentView = contentView;
        manager.notify(notificationId, notification);
    }

}
