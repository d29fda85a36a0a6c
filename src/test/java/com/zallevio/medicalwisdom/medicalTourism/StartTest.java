/*
 * Smoke tests that the app starts at all under Robolectric. The first test resolves the launcher
 * intent and builds the screen it names. The second runs every activity declared in the manifest.
 * Each activity gets the extras and preferences it reads, with the stub server answering any
 * network calls, and failures are collected so one assertion reports them all.
 */
package com.zallevio.medicalwisdom.medicalTourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new instance of this class for each test method, so this field holds the
     * application Robolectric built for the current test.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensLoginForm() {
        // The intent is resolved from the manifest's launcher entry, and it is null when there is
        // none, so the next line would fail with a NullPointerException rather than an assertion.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the view lookups below run against a fully inflated layout.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.edit_userId));
        assertNotNull(activity.findViewById(R.id.edit_password));
    }

    /** Opens every declared activity with the extras and preferences its real starters give. */
    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // The server is started before any screen is built, so requests made while starting have
        // something to answer them, and it is stopped in the finally block even when an assertion
        // fails.
        StubServer server = StubServer.start();
        try {
            // These preferences are written before the loop because some screens read them as they
            // start.
            SharedPreferenceClass prefs = TestSupport.loggedIn(context);
            prefs.setSymptomNameSearchTerm("home");
            prefs.setMedicationName("Aspirin");
            prefs.setMedicatonStartDate("1/1/2027");
            prefs.setMedicatonEndDate("1/2/2027");
            // Each of these preferences stores a resource id as its decimal string, not the text
            // it names.
            prefs.setMedicatonFrequencyValue(String.valueOf(R.string.twice_a_day));
            prefs.setMedicatonFrequencyUnit(String.valueOf(R.string.after_meals));
            prefs.setMedicationDoesValue("1");
            prefs.setMedicationDoesFrom(String.valueOf(R.string.Tablet));
            // The image preference is filled with a real PNG, made from a 4 by 4 bitmap at quality
            // 100 and Base64 encoded, so any screen that decodes it gets a valid bitmap.
            Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            prefs.setTempImageBitMap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

            List<String> failed = new ArrayList<>();
            // GET_ACTIVITIES is needed to fill the activities array.
            ActivityInfo[] declared = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : declared) {
                // asSubclass throws for a class that is not an Activity; this runs outside the
                // try, so such an entry aborts the test instead of being recorded.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = new Intent(context, type);
                String name = type.getSimpleName();
                // Screens not named here get a bare intent with no extras.
                switch (name) {
                    case "FullImage":
                        intent.putExtra("prestype", String.valueOf(R.string.medical_report1)).putExtra("presdate", "1/1/2027").putExtra("id", "1");
                        break;
                    case "SymptomsItemDetailsActivity":
                        intent.putExtra("summary", "<p>Summary</p>").putExtra("title", "Headache");
                        break;
                    case "SpecificTimeRemindersForMedication":
                        // Here the hour and minute go in as ints, while MedicationTimeInterval
                        // below gets the same key names as strings, so each screen gets the type
                        // it reads.
                        intent.putExtra("hourOfDay", 8).putExtra("minute", 30);
                        break;
                    case "MedicationTimeInterval":
                        intent.putExtra("time_to_multiply", "2").putExtra("hourOfDay", "08").putExtra("minute", "30")
                                .putExtra("reminderId", "1").putExtra("timeslotArray", new String[]{"08:30", "20:30"});
                        break;
                    case "MedicationDetails":
                    case "Medication_Update":
                        for (String key : new String[]{"code1", "Medicationdoseform", "Medicationdose", "Medicationname", "MedicationStartDate",
                                "MedicationActiveInactive", "MedicationUserValue", "MedicationUserUnit", "MedicationUserDoseQuantity",
                                "MedicationEndDate", "MedicationTime"}) {
                            // Every key gets "Tablet" except code1, which gets "1".
                            intent.putExtra(key, key.equals("code1") ? "1" : "Tablet");
                        }
                        intent.putExtra("timeslotArray", new String[]{"08:30"}).putExtra("broadcastidArray", new int[]{7})
                                .putExtra("slotidArray", new String[]{"1"});
                        break;
                    case "ReminderWithAlarm":
                        intent.putExtra("medication_name", "Its time to take medicine Aspirin");
                        break;
                    case "LocationOnMap":
                        intent.putExtra("hospital_name", "Hospital").putExtra("hospital_address", "Street")
                                .putExtra("hospital_latitude", "22.5").putExtra("hospital_longitude", "88.3");
                        break;
                }
                try {
                    // Catching Throwable also records errors such as a failed assertion or a
                    // linkage error from a screen, so one bad screen does not hide the others.
                    Robolectric.buildActivity(type, intent).setup();
                    // The real sleep gives background threads time to deliver their replies before
                    // the main looper is run.
                    Thread.sleep(300);
                    // Advancing the paused main looper's clock by one second runs posted work and
                    // delayed tasks that fall within that second.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                } catch (Throwable e) {
                    failed.add(name + ": " + e);
                }
            }
            // Comparing with an empty list makes a failure print every recorded screen and its
            // error.
            assertEquals(new ArrayList<String>(), failed);
        } finally {
            server.stop();
        }
    }
}
