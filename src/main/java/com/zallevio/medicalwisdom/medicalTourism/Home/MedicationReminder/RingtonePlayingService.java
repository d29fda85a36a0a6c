/*
 * Plays the device's default alarm sound while the service is started and stops it when the
 * service is destroyed. Repeated start commands reuse one Ringtone, so a second start while the
 * sound plays changes nothing.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

/**
 * Plays the default alarm sound from its start until it is stopped.
 */
public class RingtonePlayingService extends Service {
    private Ringtone ringtone;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only used through start and stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        }
        // getRingtone can return null, for example when no alarm sound is available, and then
        // nothing plays.
        if (ringtone != null && !ringtone.isPlaying()) {
            // setLooping exists only from API 28. On older devices the sound plays once and then
            // ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
        // If the system kills the service, it is not restarted, so the alarm stays silent until
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (ringtone != null) {
            ringtone.stop();
        }
        super.onDestroy();
    }
}
