/*
 * Handles a fired medication alarm: from the broadcast's medication name and numeric alarm id it
 * posts a notification that opens Reminder, brings ReminderWithAlarm to the front, starts
 * AlarmService and RingtonePlayingService, and vibrates the device. The alarm id is both the
 * notification id and the pending-intent request code, so alarms with different ids get separate
 * notifications, while a repeat of the same id replaces the earlier one.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Vibrator;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zallevio.medicalwisdom.medicalTourism.R;

/**
 * Broadcast Receiver in which mobile alarm receives
 */
public class AlarmReceiver extends BroadcastReceiver {
    long ringDelay = 30000;
    String message;
    int id;
    Context context;
    Ringtone ringtone;
    Vibrator v;
    private NotificationManager alarmNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        String titleText = intent.getStringExtra("medication_name");

        String notification_id = intent.getStringExtra("alarm_id");
        // Integer.parseInt throws NumberFormatException if the alarm_id extra is missing or not a
        // whole number, and then nothing after this line runs.
        int NOTIFY_ID = Integer.parseInt(notification_id);

        Intent notificationIntent = new Intent(context, Reminder.class);

        // FLAG_UPDATE_CURRENT reuses an existing pending intent with the same request code and
        // replaces its extras instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NOTIFY_ID,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        context.getResources();

        // Auto-cancel removes the notification once it is tapped, and the tap opens Reminder
        // through contentIntent.
        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.new_app_icon)
                .setAutoCancel(true)
                .setContentTitle("Alarm")
                .setContentText(titleText);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());


        Intent intent1 = new Intent(context, ReminderWithAlarm.class);
        intent1.putExtra("medication_name", titleText);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity;
        // CLEAR_TOP drops any activities above an existing ReminderWithAlarm.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent1);

        Intent alarmServiceIntent = new Intent(context, AlarmService.class);
        context.startService(alarmServiceIntent);

        Intent startIntent = new Intent(context, RingtonePlayingService.class);
        context.startService(startIntent);

        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        //Vibrate for 2000 milliseconds
        v.vibrate(2000);

        // The same alarmServiceIntent object gets an explicit AlarmService component and goes to
        // startWakefulService, which holds a wake lock while the service starts.
        ComponentName comp = new ComponentName(context.getPackageName(),
                AlarmService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        WakefulBroadcastReceiver.startWakefulService(context, (alarmServiceIntent.setComponent(comp)));
        // The result code only has an effect when the alarm arrives as an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }

}
