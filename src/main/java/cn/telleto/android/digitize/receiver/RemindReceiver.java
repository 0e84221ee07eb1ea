/*
 * When the reminder broadcast arrives, posts a notification titled with the app name and carrying
 * the reminder text, unless reminders are switched off in settings, where they default to on. The
 * channel is created on every receive, which has no further effect once it exists. notify always
 * uses id 1, so a new reminder replaces one that is still showing.
 */
package cn.telleto.android.digitize.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.hdlg_hyfylm.R;
import cn.telleto.android.digitize.tools.AppConfig;

/**
 * 学习提醒闹钟到时，发出提醒通知
 */
public class RemindReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppConfig.getInstance().isReminderEnabled()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.remind_text))
                .setAutoCancel(true)
                .build();
        manager.notify(1, notification);
    }
}
