package com.zallevio.medicalwisdom.medicalTourism;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Waits for what the app does off the main thread (Volley replies) to reach the main looper, and
 * sets up the state a signed-in user leaves.
 */
public class TestSupport {

    /** Runs the main looper, its clock moving 100 ms a step, until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** What LoginActivity.data() leaves after a login of user 7, with its session. */
    public static SharedPreferenceClass loggedIn(Context context) {
        SharedPreferenceClass prefs = new SharedPreferenceClass(context);
        prefs.setToken("token-7");
        prefs.setLoginUserId("7");
        prefs.setLoginUsername("asha");
        prefs.setSignupRecordFirstName("Asha");
        prefs.setSignupRecordLastName("Roy");
        prefs.setLoginUserEmail("asha@example.com");
        prefs.setLoginType("LoggedIn");
        prefs.setUserLoginType("native");
        prefs.setLanguage("english");
        new CustomSessionManager(context).createLoginSession("asha");
        return prefs;
    }

    /** Closes and drops the Room singletons, which outlive Robolectric's per-test application. */
    public static void resetDatabases(Class<?>... databases) throws Exception {
        for (Class<?> database : databases) {
            Field instance = database.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((android.arch.persistence.room.RoomDatabase) instance.get(null)).close();
            }
            instance.set(null, null);
        }
    }
}
