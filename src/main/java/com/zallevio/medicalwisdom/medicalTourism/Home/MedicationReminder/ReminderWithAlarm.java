/*
 * Alarm screen for a medication reminder that shows the medication name passed in the
 * "medication_name" extra. close_reminder stops AlarmService and RingtonePlayingService, stops the
 * local ringtone if one was resolved and returns to Reminder. snooze schedules a wake-up broadcast
 * to AlarmReceiver time_to_multiply hours from now.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.Calendar;
import java.util.Date;

public class ReminderWithAlarm extends AppCompatActivity {

    AlarmManager alarmManager;
    Intent myIntent;
    private PendingIntent pendingIntent;
    TextView medication_text;
    SharedPreferenceClass sharedPrefClassObj;

    Ringtone ringtone;
    Uri alarmUri;
    /**
     * Delay in milliseconds; 30000 is 30 seconds.
     */
    long ringDelay = 30000;

    String time_interval = "";
    /**
     * Snooze length in hours; an int field that starts at 0.
     */
    int time_to_multiply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminderwithalarm);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());


        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An android.resource URI only resolves when its package part matches the package that
        // holds the raw "alarm" resource. This one names another package, so getRingtone may give
        // null; RingtonePlayingService plays the sound.
        alarmUri = Uri.parse("android.resource://com.Zallevio.MedicaKolkataApp/raw/alarm");
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmUri);
        medication_text = findViewById(R.id.medicationnametext);

        myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses any matching broadcast PendingIntent and
        // replaces its extras.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);

        // The title comes only from the launching intent, not from shared preferences.
        String titleText = getIntent().getStringExtra("medication_name");
        medication_text.setText(titleText);

    }

    public void close_reminder(View view) {

        // Everything is skipped when the AlarmManager service could not be obtained in onCreate.
        if (alarmManager != null) {

            stopService(new Intent(this, AlarmService.class));
            stopAlarmManager();

            Intent stopIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
            stopService(stopIntent);

            // NEW_TASK with CLEAR_TOP brings Reminder forward and removes this alarm screen if it
            // sits above it in the task.
            Intent intent = new Intent(getApplicationContext(), Reminder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Stops AlarmService and the ringtone from onCreate; the null check covers getRingtone
     * returning nothing for the URI.
     */
    public void stopAlarmManager() {
        stopService(new Intent(this, AlarmService.class));
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    public void snooze() {

        // Request code 0 and flags 0 make a PendingIntent separate from the code-1 one built in
        // onCreate.
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        // Get the AlarmManager Service
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar c = Calendar.getInstance();
        // Hours are turned into minutes, so a time_to_multiply of 2 moves the alarm 120 minutes
        // ahead.
        c.add(Calendar.MINUTE,time_to_multiply * 60);
        Date currentTime = c.getTime();

        // RTC_WAKEUP uses wall-clock time and wakes the device; since API 19, set may deliver the
        // alarm later than asked.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, currentTime.getTime(), pendingIntent);

    }


}
