/*
 * Drives the medication-reminder screens end to end: the new-reminder form, its time preview, the
 * reminders list, the details screen, time updates and the screen that a fired alarm opens. Each
 * test uses a fresh stub server reached through the BaseUrl2 property, emptied reminder and slot
 * databases, and TestSupport.loggedIn. The tests check that three places agree: the server's
 * reminders and slots, the local tables, and the alarms set with AlarmManager. The alarms'
 * PendingIntent request codes are the slots' alarm ids. Screens are chained by taking the intent
 * the app started from started() and building the next activity from it.
 */
package com.zallevio.medicalwisdom.medicalTourism.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.AlarmService;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.AppDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationDetails;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationReminderSlotDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationReminderSlotModel;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationTimeInterval;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Medication_Update;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.NewMedicationReminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.ReminderWithAlarm;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.RingtonePlayingService;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.SpecificTimeRemindersForMedication;
import com.zallevio.medicalwisdom.medicalTourism.R;
import com.zallevio.medicalwisdom.medicalTourism.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    StubServer server;
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));

    @Before
    public void setUp() throws Exception {
        // Each test starts a new server and empties both reminder databases before loggedIn runs,
        // so the list's table starts with no rows.
        server = StubServer.start();
        TestSupport.resetDatabases(AppDatabase.class, MedicationReminderSlotDatabase.class);
        TestSupport.loggedIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    /** Waits for the screen the app starts next and returns its intent. */
    Intent started(Class<? extends Activity> screen) throws Exception {
        // Drains every intent started so far and keeps the last one for screen, dropping intents
        // for other screens, so callers ask for the screen they expect next; the await repeats the
        // drain until a match arrives.
        Intent[] found = new Intent[1];
        TestSupport.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Unlike AuthSupport.open, this does not check the intent's component, so callers may pass a
     * bare Intent and the activity runs with no extras.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view showing this text, as a user taps a button. */
    static void tap(Activity activity, int text) {
        // Finds the view by the text of a string resource rather than by id; the assertion fails
        // when performClick finds no click listener, and a text that is not on screen throws on
        // the null view.
        View view = find(activity.getWindow().getDecorView(), activity.getString(text));
        assertTrue(view.performClick());
    }

    static View find(View view, String text) {
        // Searches depth-first from the decor view and returns the first TextView whose text
        // matches; contentEquals also matches styled text, not only plain strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button of the dialog shown last; its handler runs from the main looper. */
    static void press(int which) {
        // Handles both the support and the framework AlertDialog, because the time picker pressed
        // in the update tests is a framework TimePickerDialog.
        Object dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks
        // anything or presses again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Alarms still set: the ones whose PendingIntent was neither cancelled nor removed. */
    List<ScheduledAlarm> liveAlarms() {
        List<ScheduledAlarm> live = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (!shadowOf(alarm.operation).isCanceled()) {
                live.add(alarm);
            }
        }
        return live;
    }

    /**
     * The request code of the alarm's PendingIntent, which tests compare with the alarm ids stored
     * in slots on the server and in the slot table.
     */
    static int code(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getRequestCode();
    }

    static String http(String method, String path, JSONObject body) throws Exception {
        // Calls the same server base as the app's reminder requests, through the BaseUrl2
        // property; any answer other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("BaseUrl2") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty body yields no token for the \A delimiter, so an empty string is returned
            // instead of next() throwing.
            return s.hasNext() ? s.next() : "";
        }
    }

    /** A reminder created on the server as the app creates one, its slots stored with these alarm ids. */
    static int serverReminder(String patientId, String name, int hours, int... alarmIds) throws Exception {
        // Posts the reminder with its frequency in hours as text and a start of 08:30; the
        // answer's nid is the reminder id and its slots array holds the computed times, so for 12
        // hours slot 0 is 08:30 and slot 1 is 20:30.
        JSONObject created = new JSONObject(http("POST", "medicationReminder", new JSONObject()
                .put("medicationFrequency", "" + hours).put("medicationName", name).put("medicationRoutine", "3")
                .put("medicationUnit", "2").put("medicationTimeZone", "UTC").put("medicationId", "-1")
                .put("medicationStartDate", "1/1/2030").put("medicationEndDate", "9/1/2030")
                .put("startTimeHour", "08").put("startTimeMinute", "30").put("medicationDoseForm", "Capsule")
                .put("patientId", patientId).put("medicationCodingSystem", "-1")));
        // Posts one slot per alarm id, pairing id i with the i-th computed time; passing more ids
        // than there are slots fails on getString.
        for (int i = 0; i < alarmIds.length; i++) {
            http("POST", "medicationReminderSlot", new JSONObject().put("reminderId", created.getString("nid"))
                    .put("timing", created.getJSONArray("slots").getString(i)).put("systemReminderId", "" + alarmIds[i])
                    .put("patientId", patientId));
        }
        return created.getInt("nid");
    }

    /** The reminders list as the drawer opens it, once its cards are laid out. */
    RecyclerView reminderList() throws Exception {
        Reminder list = open(Reminder.class, new Intent(app, Reminder.class));
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        // The wait needs at least one item, so it is used only when the server or the table
        // already holds a reminder; an empty list never satisfies it.
        TestSupport.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0
                && cards.findViewHolderForAdapterPosition(0) != null);
        return cards;
    }

    /** Fills and submits the new-reminder form; returns the preview the server's answer opens. */
    MedicationTimeInterval createReminder(NewMedicationReminder form, String name, int schedule) throws Exception {
        ((EditText) form.findViewById(R.id.medicine_name)).setText(name);
        ((Spinner) form.findViewById(R.id.NumberPicker_medication_day)).setSelection(schedule);
        ((EditText) form.findViewById(R.id.TV_QuantityValue)).setText("2");
        ((TimePicker) form.findViewById(R.id.timepick)).setHour(8);
        ((TimePicker) form.findViewById(R.id.timepick)).setMinute(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the spinner reports its selection
        tap(form, R.string.SUBMIT);
        // Submitting starts SpecificTimeRemindersForMedication with the chosen hour, and opening
        // that screen is what starts the preview returned here.
        Intent time = started(SpecificTimeRemindersForMedication.class);
        assertEquals(8, time.getIntExtra("hourOfDay", -1));
        open(SpecificTimeRemindersForMedication.class, time);
        return open(MedicationTimeInterval.class, started(MedicationTimeInterval.class));
    }

    // ---- Create a reminder ----

    @Test
    public void addedReminderIsCreatedOnTheServerPreviewedAndSetAsOneAlarmPerSlot() throws Exception {
        Reminder empty = open(Reminder.class, new Intent(app, Reminder.class));
        // The blank page appears asynchronously, so the test waits for it before tapping.
        TestSupport.await(() -> empty.findViewById(R.id.blank_reminderpage).getVisibility() == View.VISIBLE);
        // addMedication ignores taps within 2 s of its last one, the first counted from boot (elapsedRealtime 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(empty, R.string.add_medication);
        NewMedicationReminder form = open(NewMedicationReminder.class, started(NewMedicationReminder.class));

        // Spinner position 5 is hourly, so the preview holds 24 times, running from 08:30 through
        // 09:30 round to 07:30 the next day.
        MedicationTimeInterval preview = createReminder(form, "Aspirin", 5); // every hour
        assertEquals("Aspirin", text(preview, R.id.medicationnameValue_preview));
        assertEquals("Every 1 hour", text(preview, R.id.howoftentaken));
        assertEquals("08:30", text(preview, R.id.time1));
        assertEquals("09:30", text(preview, R.id.time2));
        assertEquals("07:30", text(preview, R.id.time24));

        // Every slot is set within the same few milliseconds: each must still get its own alarm.
        tap(preview, R.string.SUBMIT);
        Set<Integer> codes = new HashSet<>();
        for (ScheduledAlarm alarm : liveAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            codes.add(code(alarm));
        }
        // 24 slots must give 24 distinct request codes, each alarm repeating daily.
        assertEquals(24, codes.size());
        Intent list = started(Reminder.class);

        MedicationReminderSlotDatabase slots = MedicationReminderSlotDatabase.getDatabase(app);
        // The slot rows may be written after submit returns, so the test waits for all 24; their
        // broadcast ids must equal the alarm codes exactly.
        TestSupport.await(() -> slots.medicationReminderSlotDao().getMedicationRemSlot().size() == 24);
        Set<Integer> stored = new HashSet<>();
        for (MedicationReminderSlotModel slot : slots.medicationReminderSlotDao().getMedicationRemSlot()) {
            stored.add(slot.getBroadcastId());
        }
        assertEquals(codes, stored);

        // The list opened from the intent the preview sent shows the new reminder as its only
        // card.
        Reminder shown = open(Reminder.class, list);
        RecyclerView cards = shown.findViewById(R.id.recycler_view);
        TestSupport.await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Aspirin", ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail)).getText().toString());
    }

    @Test
    public void weeklyReminderRingsOnceAWeek() throws Exception {
        // Position 10 is weekly: one time, time2 hidden, and a repeat interval of seven days.
        MedicationTimeInterval preview = createReminder(open(NewMedicationReminder.class, new Intent()), "Vitamin D", 10);
        assertEquals(View.GONE, preview.findViewById(R.id.time2).getVisibility());
        tap(preview, R.string.SUBMIT);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, liveAlarms().get(0).getIntervalMs());
    }

    @Test
    public void formWithoutNameAsksForIt() {
        NewMedicationReminder form = open(NewMedicationReminder.class, new Intent());
        tap(form, R.string.SUBMIT);
        // An empty name stops at a toast and starts no screen.
        assertEquals(form.getString(R.string.med_name_check), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- Reminders list ----

    @Test
    public void emptyTableFetchesThisPatientsRemindersAndSetsTheirAlarms() throws Exception {
        // Patient 7's reminder is shown and patient 8's is not, so only the logged-in patient's
        // reminders are fetched. 12 hours reads as "Twice a day", the server's nid is kept as the
        // row's code, and slot ids 501 and 502 become the alarms' request codes.
        int id = serverReminder("7", "Ibuprofen", 12, 501, 502);
        serverReminder("8", "Someone else's", 24, 601);

        RecyclerView cards = reminderList();
        assertEquals(1, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ibuprofen", ((TextView) card.findViewById(R.id.thumbnail)).getText().toString());
        assertEquals("Twice a day", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals(id, AppDatabase.getDatabase(app).userDao().getMedication().get(0).getCode());
        TestSupport.await(() -> liveAlarms().size() == 2);
        List<Integer> codes = new ArrayList<>();
        for (ScheduledAlarm alarm : liveAlarms()) {
            codes.add(code(alarm));
        }
        assertTrue(codes.contains(501) && codes.contains(502));
    }

    @Test
    public void remindersFetchedTogetherRepeatAtTheirOwnFrequency() throws Exception {
        // 8 hours gives three slots repeating daily, and 168 hours gives one slot repeating
        // weekly; both arrive in one fetch, yet 601 repeats every 7 days and the others every day.
        serverReminder("7", "Metformin", 8, 501, 502, 503);
        serverReminder("7", "Vitamin D3", 168, 601);
        reminderList();
        TestSupport.await(() -> liveAlarms().size() == 4);
        for (ScheduledAlarm alarm : liveAlarms()) {
            assertEquals((code(alarm) == 601 ? 7 : 1) * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
    }

    @Test
    public void fetchedListOpensAgainFromTheTableWithoutTheServer() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        reminderList();
        // With the server stopped, the second open can only read the table that the first open
        // filled.
        server.stop();
        View card = reminderList().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Twice a day", ((TextView) card.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCardOpensDetailsWhenTappedOnlineAndNotWhenTappedOffline() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        reminderList();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The list opens offline from the table; the network is back when the card is tapped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View card = reminderList().findViewHolderForAdapterPosition(0).itemView;
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The tap goes by the network state at tap time, not when the list opened; online, it
        // opens MedicationDetails.
        card.performClick();
        started(MedicationDetails.class);
        // The list opens online; the network is gone when the card is tapped.
        card = reminderList().findViewHolderForAdapterPosition(0).itemView;
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline at tap time, the card only shows a toast and starts nothing.
        card.performClick();
        assertEquals("Check your Internet connection ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    // ---- Details and delete ----

    MedicationDetails details() throws Exception {
        RecyclerView cards = reminderList();
        // Waiting for both alarms ensures the list's fetch has finished before the tap; a visible
        // time2 means the times have come back from the server.
        TestSupport.await(() -> liveAlarms().size() == 2);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        MedicationDetails details = open(MedicationDetails.class, started(MedicationDetails.class));
        TestSupport.await(() -> details.findViewById(R.id.time2).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void detailsShowTheReminderAndDeleteRemovesItEverywhere() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        MedicationDetails details = details();
        assertEquals("Ibuprofen", text(details, R.id.medicationnameValue));
        assertEquals("Twice a day", text(details, R.id.medicationhowmuchtakenValue));
        // Two times 12 hours apart, as the server's slots give them.
        assertEquals("08:30", text(details, R.id.time1));
        assertEquals("20:30", text(details, R.id.time2));

        tap(details, R.string.DELETE);
        // Confirming the delete returns to the list, and must clear the row, cancel both alarms,
        // show med_del and remove the reminder from the server.
        press(DialogInterface.BUTTON_POSITIVE);
        started(Reminder.class);
        assertTrue(AppDatabase.getDatabase(app).userDao().getMedication().isEmpty());
        assertTrue(liveAlarms().isEmpty());
        TestSupport.await(() -> details.getString(R.string.med_del).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new JSONArray(http("GET", "medicationReminder?patientId=7", null)).length());
    }

    @Test
    public void deleteAfterTheTimesFailedToLoadStillRemovesTheReminderAndReturnsToTheList() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        RecyclerView cards = reminderList();
        TestSupport.await(() -> liveAlarms().size() == 2);
        server.stop();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        MedicationDetails details = open(MedicationDetails.class, started(MedicationDetails.class));
        // With the server gone the times fail to load and went_wrong is shown, yet delete still
        // clears the local row and returns to the list.
        TestSupport.await(() -> details.getString(R.string.went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        tap(details, R.string.DELETE);
        press(DialogInterface.BUTTON_POSITIVE);
        started(Reminder.class);
        assertTrue(AppDatabase.getDatabase(app).userDao().getMedication().isEmpty());
    }

    // ---- Update the times ----

    @Test
    public void editedTimeMovesItsAlarmAndReachesTheServerAndDeletedTimeStopsRinging() throws Exception {
        int id = serverReminder("7", "Ibuprofen", 12, 501, 502);
        // The slot rows the app keeps for the times of a reminder it created.
        MedicationReminderSlotDatabase table = MedicationReminderSlotDatabase.getDatabase(app);
        // Each server slot becomes a local row keyed by its slotId, holding its timing and alarm
        // id.
        JSONArray kept = new JSONArray(http("GET", "medicationReminderSlot?reminderId=" + id, null));
        for (int i = 0; i < kept.length(); i++) {
            JSONObject slot = kept.getJSONObject(i);
            MedicationReminderSlotModel row = new MedicationReminderSlotModel(id, slot.getString("timing"), slot.getInt("systemReminderId"));
            row.setPkey(slot.getInt("slotId"));
            table.medicationReminderSlotDao().addMedicationRemSlot(row);
        }
        MedicationDetails details = details();
        tap(details, R.string.update_times);
        Medication_Update update = open(Medication_Update.class, started(Medication_Update.class));

        update.findViewById(R.id.time1).performClick();
        ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 15);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("09:15", text(update, R.id.time1));

        update.findViewById(R.id.time2).performClick();
        // For time2 the picker is dismissed with its negative button and the dialog that follows
        // is confirmed; the rem_del toast shows the time was deleted.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> update.getString(R.string.rem_del).equals(ShadowToast.getTextOfLatestToast()));

        tap(update, R.string.update_label);
        // Confirming the update returns to the list with one alarm left, whose request code is new
        // rather than 501 or 502.
        press(DialogInterface.BUTTON_POSITIVE);
        started(Reminder.class);
        List<ScheduledAlarm> set = liveAlarms();
        assertEquals(1, set.size());
        int moved = code(set.get(0));
        assertFalse(moved == 501 || moved == 502);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(set.get(0).getTriggerAtMs());
        at.add(Calendar.SECOND, -5); // the app sets every alarm a minute early, plus 5 s on the current second
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(14, at.get(Calendar.MINUTE));

        // The remaining server slot must end up with the new alarm id and 09:15, and the local
        // table with one row holding that same id.
        TestSupport.await(() -> new JSONArray(http("GET", "medicationReminderSlot?reminderId=" + id, null)).getJSONObject(0).getInt("systemReminderId") == moved);
        JSONArray slots = new JSONArray(http("GET", "medicationReminderSlot?reminderId=" + id, null));
        assertEquals(1, slots.length());
        assertEquals("09:15", slots.getJSONObject(0).getString("timing"));
        TestSupport.await(() -> table.medicationReminderSlotDao().getMedicationRemSlot().size() == 1
                && table.medicationReminderSlotDao().getMedicationRemSlot().get(0).getBroadcastId() == moved);
    }

    @Test
    public void eachDeletedTimeIsDeletedOnTheServerOnce() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        tap(details(), R.string.update_times);
        Medication_Update update = open(Medication_Update.class, started(Medication_Update.class));
        int toasts = ShadowToast.shownToastCount();
        // Both times are deleted in turn with the same negative-then-positive sequence.
        for (int time : new int[]{R.id.time1, R.id.time2}) {
            update.findViewById(time).performClick();
            press(DialogInterface.BUTTON_NEGATIVE);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // One answer, one toast, per DELETE sent; one sent again would be refused as "went wrong".
        TestSupport.await(() -> ShadowToast.shownToastCount() >= toasts + 2);
        // The extra second gives any late answer time to show its toast before the count is
        // checked to be exactly two more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(update.getString(R.string.rem_del), ShadowToast.getTextOfLatestToast());
    }

    // ---- Alarm ----

    @Test
    public void firedAlarmNotifiesShowsTheMedicineAndRingsUntilClosed() throws Exception {
        serverReminder("7", "Ibuprofen", 12, 501, 502);
        reminderList();
        TestSupport.await(() -> liveAlarms().size() == 2);
        // Firing runs the alarm's PendingIntent, and idling lets what it posts run before the
        // notification is read.
        alarms.fireAlarm(liveAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification names the medicine, the phone vibrates for 2000 ms, and tapping the
        // notification opens Reminder.
        assertEquals("Its time to take medicine Ibuprofen", shadowOf(notification).getContentText());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Reminder.class.getName(), tapped.getComponent().getClassName());
        open(Reminder.class, tapped);

        // Opening Reminder from the notification starts ReminderWithAlarm; by then AlarmService
        // and RingtonePlayingService have been started and a wake lock is held.
        Intent screen = started(ReminderWithAlarm.class);
        List<String> services = new ArrayList<>();
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(AlarmService.class.getName()) && services.contains(RingtonePlayingService.class.getName()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // lastIndexOf in the class-name list gives the same index in getAllStartedServices, since
        // both lists follow one order; handling that intent releases the wake lock.
        Intent wakeful = shadowOf(app).getAllStartedServices().get(services.lastIndexOf(AlarmService.class.getName()));
        Robolectric.buildIntentService(AlarmService.class, wakeful).handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        ReminderWithAlarm ringing = open(ReminderWithAlarm.class, screen);
        assertEquals("Its time to take medicine Ibuprofen", text(ringing, R.id.medicationnametext));
        // Close must stop both services and return to the list.
        tap(ringing, R.string.close_label);
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(AlarmService.class.getName()) && stopped.contains(RingtonePlayingService.class.getName()));
        started(Reminder.class);
    }
}
