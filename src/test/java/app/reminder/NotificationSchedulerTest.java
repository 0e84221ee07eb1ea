/*
 * Checks under Robolectric that the app's start sets two repeating wake-up alarms, one at the
 * start and one at the end of the reminder window, and that firing one posts the reminder
 * notification. It also checks how NotificationScheduler.scheduleReminders reacts to the
 * "reminder_times" and "reminder_enabled" preferences. The helpers read the shadow AlarmManager's
 * list afresh on each call, so they always reflect the latest scheduling. The first test calls
 * nothing itself; it relies on the application's own start having scheduled the alarms.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import cn.telleto.android.digitize.hdlg_hyfylm.R;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
    /**
     * 86,400,000 ms; it is the expected repeat interval and the latest allowed first trigger.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; scheduleReminders reads the settings these tests write here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(AppConfig.PREFS_NAME, 0);
    private final NotificationManager notifications = (NotificationManager) app
            .getSystemService(Context.NOTIFICATION_SERVICE);

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
    }

    /** Trigger time of the alarm with that request code. */
    private long trigger(int requestCode) {
        // The alarms are told apart only by their PendingIntent request code: 1 is the window
        // start and 2 is the end, as the 8 and 22 hour checks show.
        for (ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm.getTriggerAtMs();
            }
        }
        // Throwing instead of returning a sentinel makes a missing alarm fail the test at once.
        throw new AssertionError("no alarm " + requestCode);
    }

    private void fire() throws Exception {
        // Only the first alarm in the shadow's list is sent; idling the main looper delivers the
        // broadcast so the notification is posted before anything is asserted.
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsTwoDailyAlarmsThatPostTheReminder() throws Exception {
        // Taken after the start had already scheduled, so each trigger must lie strictly after now
        // and at most one DAY later.
        long now = System.currentTimeMillis();
        assertEquals(2, alarms().size());
        for (ScheduledAlarm alarm : alarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(DAY, alarm.getIntervalMs());
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + DAY);
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(trigger(1));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(trigger(2));
        // Calendar.getInstance uses the default time zone, so these are local hours of the default
        // 8-to-22 window.
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(22, end.get(Calendar.HOUR_OF_DAY));

        fire();
        // get(0) throws IndexOutOfBoundsException if firing posted nothing.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.remind_text),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pastTimesMoveToTheNextDayAndBadSettingsLeaveNoAlarm() throws Exception {
        // The start, 00:00, has always passed by the time this runs, so its trigger is expected
        // one DAY after parseTime("00:00"); the end, 23:59, is expected within the next day.
        prefs.edit().putString("reminder_times", "00:00-23:59").commit();
        NotificationScheduler.scheduleReminders(app);
        long now = System.currentTimeMillis();
        assertEquals(StringUtils.parseTime("00:00") + DAY, trigger(1));
        assertTrue(trigger(2) > now && trigger(2) <= now + DAY);

        // A window across midnight, set between its end and its start: the end moves a day.
        prefs.edit().putString("reminder_times", "23:59-00:00").commit();
        NotificationScheduler.scheduleReminders(app);
        assertEquals(StringUtils.parseTime("00:00") + DAY, trigger(2));

        // Disabled: the alarms set before stay, and a firing one posts nothing.
        prefs.edit().putBoolean("reminder_enabled", false).putString("reminder_times", "0800").commit();
        // "0800" is malformed, but with reminders disabled the call keeps the two earlier alarms,
        // and firing one posts nothing.
        NotificationScheduler.scheduleReminders(app);
        assertEquals(2, alarms().size());
        fire();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        prefs.edit().putBoolean("reminder_enabled", true).commit();
        // The malformed times are already stored, so this enabled call is the one that reads them
        // and leaves no alarm at all.
        NotificationScheduler.scheduleReminders(app);
        assertEquals(0, alarms().size());
    }
}
