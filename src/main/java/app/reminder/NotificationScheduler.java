/*
 * Re-arms two daily RTC_WAKEUP alarms that broadcast to RemindReceiver, one at the start and one
 * at the end of the reminder window stored in AppConfig, after cancelling the previous pair.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.receiver.RemindReceiver;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

public class NotificationScheduler {
    
    /**
     * 启动提醒
     * 
     * @param context
     */
    public static void scheduleReminders(Context context) {
        // When reminders are disabled, nothing is cancelled either, so any alarms already set stay
        // in place.
        if (!AppConfig.getInstance().isReminderEnabled()) {
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // Both alarms share this intent and action and differ only by request codes 1 and 2.
            // Cancel and set must use the same codes, or the old alarms stay registered next to
            // the new ones.
            Intent intent = new Intent(context, RemindReceiver.class);
            intent.setAction("cn.telleto.android.digitize.hdlg_hyfylm.receiver.RemindReceiver");
            // 取消已有的起始时间闹钟
            PendingIntent sender1 = PendingIntent.getBroadcast(context, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(sender1);
            // 取消已有的停止时间闹钟
            PendingIntent sender2 = PendingIntent.getBroadcast(context, 2, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(sender2);
            
            // The window is read as "start-end". Text without a "-" makes split(...)[1] throw
            // after both old alarms are already cancelled, leaving no reminder set.
            String reminderTimes = AppConfig.getInstance().getReminderTimes();
            long startTime = StringUtils.parseTime(
                    reminderTimes.split("-")[0]);
            long endTime = StringUtils.parseTime(
                    reminderTimes.split("-")[1]);
            long currentTime = System.currentTimeMillis();
            // Each time already past moves to the next day. With an 08:00-22:00 window at 12:00,
            // start becomes tomorrow 08:00 and end stays today 22:00. At 23:00 both move a day. With a
            // 22:00-06:00 window at 12:00, end becomes tomorrow 06:00 and start stays today 22:00.
            if (currentTime >= startTime) {
                startTime += AlarmManager.INTERVAL_DAY;
            }
            if (currentTime >= endTime) {
                endTime += AlarmManager.INTERVAL_DAY;
            }
            // 设置定时任务
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY,
                    sender1);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, endTime, AlarmManager.INTERVAL_DAY,
                    sender2);
        } catch (Exception e) {
            // Only the exception message is logged, at debug level, and scheduling stops at the
            // point of failure.
            Logger.debug("NotificationScheduler",
                    e.getMessage());
        }
    }
}
