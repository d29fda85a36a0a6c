/*
 * Drives the medication reminder wizard under Robolectric by building each step's activity,
 * filling its views, calling its confirm handler and checking which screen it started. Values one
 * step saves in shared preferences are read by later steps, so tests either walk the steps in
 * order or seed those preferences directly. A StubServer answers the network calls made while
 * saving. The Room database is reset afterwards so rows from one test never reach the next.
 * Private helpers take the single next started screen, check the coloured medication name in step
 * headers, read view text and fetch a URL body.
 */
package com.zallevio.medicalwisdom.medicalTourism.stepwise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.AppDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationDosageQuantity;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationEndDate;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationFrequency;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationStartDate;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationTimeInterval;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationUserInput;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.NewMedicationReminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.SpecificTimeRemindersForMedication;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.UserModel;
import com.zallevio.medicalwisdom.medicalTourism.R;
import com.zallevio.medicalwisdom.medicalTourism.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StepwiseReminderTest {
    /**
     * The Robolectric application; every screen started by the wizard is read from its shadow,
     * whichever activity started it.
     */
    private Application app;
    /**
     * Logged-in preferences from TestSupport; tests seed wizard values through it and read back
     * what the screens saved.
     */
    private SharedPreferenceClass prefs;

    /** What LoginActivity.data() leaves after a login. */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        prefs = TestSupport.loggedIn(app);
    }

    @Test
    public void eachStepToastsItsMissingFieldAndStays() {
        // A name of only spaces must be rejected like an empty one, so the field is not empty yet
        // the toast is still expected.
        MedicationUserInput input = Robolectric.setupActivity(MedicationUserInput.class);
        ((EditText) input.findViewById(R.id.medicine_name)).setText("   ");
        input.confirm_payment(null);
        assertEquals("Please enter medication name.", ShadowToast.getTextOfLatestToast());

        // Seeded directly because the first screen above refused to save a name.
        prefs.setMedicationName("Aspirin");
        MedicationDosageQuantity dosage = Robolectric.setupActivity(MedicationDosageQuantity.class);
        // With no quantity the amount message comes first; once a quantity is typed the dose-form
        // message follows, showing the checks run in that order.
        dosage.confirm_dosage(null);
        assertEquals(app.getString(R.string.amount_check), ShadowToast.getTextOfLatestToast());
        ((EditText) dosage.findViewById(R.id.TV_QuantityValue)).setText("2");
        dosage.confirm_dosage(null);
        assertEquals(app.getString(R.string.form_check), ShadowToast.getTextOfLatestToast());

        // An end date before the start date: the start is ten days ahead, the end is left today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 10);
        // Stored as day/month/year with a one-based month and no zero padding, the same shape as
        // the seeded dates in the French test.
        prefs.setMedicatonStartDate(start.get(Calendar.DAY_OF_MONTH) + "/" + (start.get(Calendar.MONTH) + 1) + "/" + start.get(Calendar.YEAR));
        MedicationEndDate end = Robolectric.setupActivity(MedicationEndDate.class);
        // The end picker is left at its default of today, ten days before the stored start, so the
        // order check fails.
        end.confirm_start_date(null);
        assertEquals("Please choose correct end date of Medication", ShadowToast.getTextOfLatestToast());

        // None of the rejected steps may start a screen, and no dosage may be saved even though a
        // quantity was typed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(prefs.getMedicationDoesValue());
    }

    @Test
    public void walkFromUserInputToPreview() throws Exception {
        StubServer server = StubServer.start();
        try {
            MedicationUserInput input = Robolectric.setupActivity(MedicationUserInput.class);
            ((EditText) input.findViewById(R.id.medicine_name)).setText("Aspirin");
            // A valid name moves on; next() then insists exactly one screen was started.
            input.confirm_payment(null);

            MedicationStartDate startDate = next(MedicationStartDate.class);
            assertPurpleName(startDate, R.id.TvBasicInfo, "When do you start taking Aspirin?");
            startDate.confirm_start_date(null);

            MedicationFrequency frequency = next(MedicationFrequency.class);
            assertPurpleName(frequency, R.id.frequency_header, "How often do you take Aspirin?");
            ((Spinner) frequency.findViewById(R.id.NumberPicker_medication_day)).setSelection(2);
            ((Spinner) frequency.findViewById(R.id.NumberPicker_medication_meals)).setSelection(3);
            // Runs the spinners' posted selection callbacks before the confirm handler reads what
            // was chosen.
            ShadowLooper.idleMainLooper();
            frequency.medication_dosing(null);

            MedicationDosageQuantity dosage = next(MedicationDosageQuantity.class);
            assertPurpleName(dosage, R.id.dosage_header, "How much Aspirin do you take?");
            ((Spinner) dosage.findViewById(R.id.TV_QuantityUnit)).setSelection(6);
            ShadowLooper.idleMainLooper();
            ((EditText) dosage.findViewById(R.id.TV_QuantityValue)).setText("5");
            dosage.confirm_dosage(null);

            MedicationEndDate endDate = next(MedicationEndDate.class);
            assertPurpleName(endDate, R.id.TvBasicInfo, "When do you stop taking Aspirin?");
            Calendar end = Calendar.getInstance();
            // Three days ahead, so the end falls after the start confirmed earlier and passes the
            // check the first test trips.
            end.add(Calendar.DAY_OF_MONTH, 3);
            ((DatePicker) endDate.findViewById(R.id.Mendate)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
            endDate.confirm_start_date(null);

            // The time step saves over the network and starts the preview only when that finishes,
            // so the test waits for a pending start before taking it.
            next(SpecificTimeRemindersForMedication.class);
            TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            MedicationTimeInterval preview = next(MedicationTimeInterval.class);
            // The reminderId extra is the key that ties the preview to both the server entry and
            // the local row.
            String nid = preview.getIntent().getStringExtra("reminderId");

            JSONObject stored = null;
            // Lists reminders for id "7" from the stub server and keeps the entry whose numeric
            // reminderId, as text, equals the extra; if none matches, stored stays null and the
            // asserts below throw.
            JSONArray list = new JSONArray(get(new ApiUrls().show_medication_reminder + "7"));
            for (int i = 0; i < list.length(); i++) {
                if (String.valueOf(list.getJSONObject(i).getInt("reminderId")).equals(nid)) {
                    stored = list.getJSONObject(i);
                }
            }
            // The server copy holds readable text, including "12" as the frequency for the two
            // spinner choices made above.
            assertEquals("Aspirin", stored.getString("medicationName"));
            assertEquals("Syrup", stored.getString("medicationDoseForm"));
            assertEquals("5", stored.getString("medicationUnit"));
            assertEquals("12", stored.getString("medicationFrequency"));

            UserModel row = null;
            // The local Room row is matched by its code instead of the server's reminderId.
            for (UserModel each : AppDatabase.getDatabase(app).userDao().getMedication()) {
                if (String.valueOf(each.getCode()).equals(nid)) {
                    row = each;
                }
            }
            // Locally the dose form is the decimal string of its string resource id, not the word
            // shown to the user.
            assertEquals("" + R.string.Syrup, row.getMedicationdoseform());
            assertEquals("5", row.getMedicationdose());

            assertEquals("Aspirin", text(preview, R.id.medicationnameValue_preview));
            // The preview puts the quantity and the dose form on two lines.
            assertEquals("5\nSyrup", text(preview, R.id.medicationdosageValue_preview));
            assertEquals("Twice a day", text(preview, R.id.howoftentaken));
            assertEquals("After meals", text(preview, R.id.whentaken));
        } finally {
            server.stop();
            // Reset even on failure so stored reminders don't reach later tests.
            TestSupport.resetDatabases(AppDatabase.class);
        }
    }

    @Test
    public void othersIsStoredOnlyForTheListItWasChosenFrom() {
        // The single-page form that collects the same fields as the wizard steps.
        NewMedicationReminder form = Robolectric.setupActivity(NewMedicationReminder.class);
        ((EditText) form.findViewById(R.id.medicine_name)).setText("Aspirin");
        ((EditText) form.findViewById(R.id.TV_QuantityValue)).setText("2");
        Spinner routine = form.findViewById(R.id.NumberPicker_medication_meals);
        Spinner doseForm = form.findViewById(R.id.TV_QuantityUnit);

        // Each list holds its own "Others" entry, at index 8 for the dose form and index 5 for the
        // routine.
        routine.setSelection(2); // Before meal
        ShadowLooper.idleMainLooper();
        doseForm.setSelection(8); // Others
        ShadowLooper.idleMainLooper();
        form.submit_reminder_detail(null);
        // "Others" picked from the dose form is saved only as the dose form; the routine keeps
        // Before meal.
        assertEquals("" + R.string.before_meal, prefs.getMedicatonFrequencyUnit());
        assertEquals("" + R.string.Others, prefs.getMedicationDoesFrom());

        doseForm.setSelection(6); // Syrup
        ShadowLooper.idleMainLooper();
        routine.setSelection(5); // Others
        ShadowLooper.idleMainLooper();
        form.submit_reminder_detail(null);
        // Swapped the other way, "Others" lands only in the frequency unit and the dose form keeps
        // Syrup.
        assertEquals("" + R.string.Others, prefs.getMedicatonFrequencyUnit());
        assertEquals("" + R.string.Syrup, prefs.getMedicationDoesFrom());
    }

    @Test
    @Config(qualifiers = "fr")
    public void savingAReminderLeavesTheScreenInTheUsersLanguage() throws Exception {
        // Runs under the "fr" qualifier so the check below can tell whether saving changes the
        // screen's language.
        StubServer server = StubServer.start();
        try {
            prefs.setMedicationName("Aspirin");
            // Resource-backed choices are stored as decimal resource ids, as the wizard itself
            // saves them.
            prefs.setMedicationDoesFrom("" + R.string.Syrup);
            prefs.setMedicationDoesValue("5");
            prefs.setMedicatonFrequencyValue("" + R.string.once_a_day);
            prefs.setMedicatonFrequencyUnit("" + R.string.after_meals);
            prefs.setMedicatonStartDate("1/1/2030");
            prefs.setMedicatonEndDate("9/1/2030");
            // The hourOfDay and minute extras give the saving screen a reminder time of 8:30.
            SpecificTimeRemindersForMedication saving = Robolectric.buildActivity(SpecificTimeRemindersForMedication.class,
                    new Intent(app, SpecificTimeRemindersForMedication.class).putExtra("hourOfDay", 8).putExtra("minute", 30)).setup().get();
            TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // Saving succeeded once the preview screen is started.
            assertEquals(MedicationTimeInterval.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // The platform's cancel label in French proves the activity's resources still resolve
            // in French after saving.
            assertEquals("Annuler", saving.getString(android.R.string.cancel));
            assertEquals("fr", saving.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            server.stop();
            TestSupport.resetDatabases(AppDatabase.class);
        }
    }

    /** The one screen the last step started (a second start fails), set up from its intent. */
    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so a null peek afterwards proves
        // nothing else was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Built from the started intent so its extras reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertPurpleName(Activity screen, int header, String expected) {
        // The cast needs the header text to be Spanned; plain text would throw ClassCastException.
        Spanned text = (Spanned) ((TextView) screen.findViewById(header)).getText();
        assertEquals(expected, text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span, starting where the name begins in the sentence, e.g. 25 in
        // "When do you start taking Aspirin?".
        assertEquals(1, spans.length);
        assertEquals(expected.indexOf("Aspirin"), text.getSpanStart(spans[0]));
        // The colour must equal this exact ARGB constant.
        assertEquals(0xff6a1b9a, spans[0].getForegroundColor());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException, and the stream is closed either way.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
