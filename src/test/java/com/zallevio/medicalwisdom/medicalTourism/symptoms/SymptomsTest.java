/*
 * Exercises symptom search, details, recents and favourites by building the screens with
 * Robolectric against a StubServer and following the intents each screen starts. Each test starts
 * from a fresh login with the stored search term set to "home", and the two Room databases for
 * favourites and recents are reset after each test. Searches go through the entry activity into
 * the results screen, whose cards fill once the server reply arrives, so helpers wait for the
 * expected card count before finding a card by its name text. Favourite and recent rows are
 * counted by exact title to check that repeated taps store nothing twice.
 */
package com.zallevio.medicalwisdom.medicalTourism.symptoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomFavDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomFavModel;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomRecentDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomsItemDetailsActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomsRessultListItemActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.SymptomsSearchByTypeActivity;
import com.zallevio.medicalwisdom.medicalTourism.R;
import com.zallevio.medicalwisdom.medicalTourism.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** Symptom search, details with recents, favourites (Home/Symptoms). */
@RunWith(RobolectricTestRunner.class)
public class SymptomsTest {
    /**
     * Started before every test and stopped in tearDown, so each test gets its own stub server.
     */
    private StubServer server;
    private Application app;
    private SharedPreferenceClass prefs;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fresh login, and the home screen's "no search pending".
        prefs = TestSupport.loggedIn(app);
        prefs.setSymptomNameSearchTerm("home");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Resets both stores so favourites and recents added by one test never appear in another.
        TestSupport.resetDatabases(SymptomFavDatabase.class, SymptomRecentDatabase.class);
    }

    /** The Symptoms screen as the drawer opens it. */
    private Symptom_fav_recnt_list openSymptomsScreen() {
        // The extra is the literal text "null", not a missing value.
        Intent drawer = new Intent(app, Symptom_fav_recnt_list.class).putExtra("symptom_name", "null");
        return Robolectric.buildActivity(Symptom_fav_recnt_list.class, drawer).setup().get();
    }

    /** Opens the next screen the activity started, which must be of type. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Reads only intents started by that activity and removes the one it returns, so repeated
        // calls walk through later starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The result cards once the server's reply is shown. */
    private static RecyclerView results(Activity activity, int expected) throws Exception {
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits until the adapter is set and exactly the expected number of child views are
        // attached; the test fails if the count never matches.
        TestSupport.await(() -> grid.getAdapter() != null && grid.getChildCount() == expected);
        return grid;
    }

    private static View card(RecyclerView list, String title) {
        // Checks only attached rows; the first whose name text equals the title wins, otherwise an
        // AssertionError names the missing card.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The Symptoms screen after a search for term from SymptomsSearchByTypeActivity. */
    private Symptom_fav_recnt_list search(String term) {
        // Types the term, taps Next and follows the started intent into the results screen.
        SymptomsSearchByTypeActivity entry = Robolectric.buildActivity(SymptomsSearchByTypeActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.enteredSymptomName)).setText(term);
        entry.findViewById(R.id.ButtonNext).performClick();
        return open(entry, Symptom_fav_recnt_list.class);
    }

    private int favourites(String title) {
        return count(SymptomFavDatabase.getDatabase(app).symptomfavDao().getsymptomFav(), title);
    }

    private int recents(String title) {
        return count(SymptomRecentDatabase.getDatabase(app).symptomrecentDao().getsymptomRecent(), title);
    }

    /**
     * Recents use the same row model as favourites, so one exact-title counter serves both tables.
     */
    private static int count(List<SymptomFavModel> rows, String title) {
        int n = 0;
        for (SymptomFavModel row : rows) {
            n += title.equals(row.symptom_title) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void searchShowsMatchingCards() throws Exception {
        Symptom_fav_recnt_list screen = search("PAIN");

        // The stored term keeps the case it was typed in.
        assertEquals("PAIN", prefs.getSymptomNameSearchTerm());
        // Matched by title (Chest pain, Back pain) and by group (Headache).
        RecyclerView grid = results(screen, 3);
        View headache = card(grid, "Headache");
        // The thumbnail view shows the symptom's groups joined by "; " and the title view shows
        // the hospital.
        assertEquals("Neurology; Pain", text(headache, R.id.thumbnail));
        assertEquals("City General Hospital", text(headache, R.id.title));
        assertEquals("Heart and Lung Institute", text(card(grid, "Chest pain"), R.id.title));
        assertEquals("Orthopaedics; Pain", text(card(grid, "Back pain"), R.id.thumbnail));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.symptom_result_card).getVisibility());
    }

    @Test
    public void searchWithoutMatchToastsAndGoesHome() throws Exception {
        Symptom_fav_recnt_list symptoms = openSymptomsScreen();
        assertEquals("Symptoms", ((TextView) symptoms.findViewById(R.id.textmain)).getText().toString());
        // Reveals the entry field on this screen itself, so the search starts here instead of from
        // the entry activity.
        symptoms.open_search(null);
        ((EditText) symptoms.findViewById(R.id.enteredSymptomName)).setText("zebra stripes");
        symptoms.search_symptomp_byimage(null);

        Symptom_fav_recnt_list results = open(symptoms, Symptom_fav_recnt_list.class);
        assertEquals("zebra stripes", ((TextView) results.findViewById(R.id.textmain)).getText().toString());
        String notFound = app.getString(R.string.result_not_found);
        // The toast comes only after the server answers, so the test waits for it before checking
        // that the screen sent the user home.
        TestSupport.await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        Intent home = shadowOf(results).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // With no matches the results card is hidden.
        assertEquals(View.GONE, results.findViewById(R.id.symptom_result_card).getVisibility());
    }

    @Test
    public void openingResultShowsDetailsAndListsItUnderRecents() throws Exception {
        Symptom_fav_recnt_list screen = search("fever");
        // Tapping a card's name is what opens its details.
        card(results(screen, 1), "Fever").findViewById(R.id.name).performClick();

        SymptomsItemDetailsActivity details = open(screen, SymptomsItemDetailsActivity.class);
        // A single tap must start exactly one details screen.
        assertNull(shadowOf(screen).getNextStartedActivity()); // one tap, one details screen
        assertEquals("Fever", ((TextView) details.findViewById(R.id.issue_name)).getText().toString());
        String shown = shadowOf((android.webkit.WebView) details.findViewById(R.id.WV_issue_details)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<p>A fever is a body temperature"));
        // Opening details also stores exactly one recent row.
        assertEquals(1, recents("Fever"));

        // Resets the term so the reopened screen shows stored lists instead of running a search.
        prefs.setSymptomNameSearchTerm("home");
        RecyclerView recent = openSymptomsScreen().findViewById(R.id.recycler_view_recent_search);
        assertEquals("General medicine; Infections", text(card(recent, "Fever"), R.id.thumbnail));
    }

    @Test
    public void favouriteIsListedOnceAndOpensDetails() throws Exception {
        Symptom_fav_recnt_list screen = search("cough");
        ImageView heart = card(results(screen, 1), "Cough").findViewById(R.id.favarit);
        heart.performClick();

        // The heart swaps to the filled drawable once the favourite is saved.
        assertEquals(R.drawable.favorite_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, favourites("Cough"));
        // The heart reopens the Symptoms screen, which lists the favourite (and searches again).
        Symptom_fav_recnt_list again = open(screen, Symptom_fav_recnt_list.class);
        View favourite = card((RecyclerView) again.findViewById(R.id.recycler_view_favourit), "Cough");
        // A second heart tap on the same symptom toasts instead of adding a row, so the count
        // stays 1.
        card(results(again, 1), "Cough").findViewById(R.id.favarit).performClick();
        assertEquals("Already exits", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites("Cough"));

        // Tapping the stored favourite's card opens its details, passing the title as an extra.
        favourite.findViewById(R.id.fullcard).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(SymptomsItemDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cough", next.getStringExtra("title"));
    }

    @Test
    public void duplicateScansDecideOnTheFirstMatchingRow() throws Exception {
        Symptom_fav_recnt_list screen = search("fever");
        View fever = card(results(screen, 1), "Fever");
        // A favourite of the same title from another organization is another symptom.
        SymptomFavDatabase.getDatabase(app).symptomfavDao().addfavSymptom(
                new SymptomFavModel(Integer.MAX_VALUE, "Other Clinic", "Fever", "General medicine", "<p>f</p>"));
        // The heart still saves although a "Fever" row exists, giving two rows with that title, so
        // the duplicate check compares more than the title.
        fever.findViewById(R.id.favarit).performClick();
        assertEquals(2, favourites("Fever"));

        fever.findViewById(R.id.name).performClick();
        // Another symptom stored after it must not hide the stored Fever from the scan.
        SymptomRecentDatabase.getDatabase(app).symptomrecentDao().addrecentSymptom(
                new SymptomFavModel(Integer.MAX_VALUE, "Green Valley Clinic", "Cough", "Respiratory medicine", "<p>c</p>"));
        // Advances the main looper clock two seconds so delayed work from the first tap runs
        // before the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The repeat tap must still find the stored Fever although a different recent was added
        // after it, so the count stays 1.
        fever.findViewById(R.id.title).performClick();
        assertEquals("Already exits", ShadowToast.getTextOfLatestToast());
        assertEquals(1, recents("Fever"));
    }

    @Test
    public void heartSavesAFavouriteAfterAnotherRowOpenedItsDetails() throws Exception {
        Symptom_fav_recnt_list screen = search("PAIN");
        RecyclerView grid = results(screen, 3);
        // Starting details from one card must not stop another card's heart from saving below.
        card(grid, "Headache").findViewById(R.id.name).performClick();
        assertEquals(SymptomsItemDetailsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ImageView heart = card(grid, "Chest pain").findViewById(R.id.favarit);
        heart.performClick();
        assertEquals(R.drawable.favorite_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, favourites("Chest pain"));
    }

    @Test
    public void detailsShowASummaryWithHashAndPercentWhole() {
        String summary = "<p style=\"color:#c00\">Fever in 10% of cases; see #care.</p>";
        Intent open = new Intent(app, SymptomsItemDetailsActivity.class).putExtra("summary", summary).putExtra("title", "Fever");
        SymptomsItemDetailsActivity details = Robolectric.buildActivity(SymptomsItemDetailsActivity.class, open).setup().get();

        // Given as HTML text, not inside a data: URL where '#' ends the page and '%' starts an escape.
        android.webkit.WebView web = details.findViewById(R.id.WV_issue_details);
        // The summary must reach the WebView unchanged, with its '#' and '%' intact.
        assertEquals(summary, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void emptyEntryShowsItsMessage() {
        SymptomsSearchByTypeActivity entry = Robolectric.buildActivity(SymptomsSearchByTypeActivity.class).setup().get();
        assertEquals("Search", ((TextView) entry.findViewById(R.id.ButtonNext)).getText().toString());
        ((TextView) entry.findViewById(R.id.enteredSymptomName)).onEditorAction(EditorInfo.IME_ACTION_NEXT);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the first child of its content view.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please enter at least one symptom", message.getText().toString());
        // The empty entry must not start any screen.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void secondResultsScreenListsTheStoredTermsMatches() throws Exception {
        prefs.setSymptomNameSearchTerm("back pain");
        // This screen takes its term from preferences; it is built without an intent.
        SymptomsRessultListItemActivity results = Robolectric.buildActivity(SymptomsRessultListItemActivity.class).setup().get();
        assertEquals("Green Valley Clinic", text(card(results(results, 1), "Back pain"), R.id.title));
    }

    @Test
    public void searchReplyThatIsNotXmlEndsTheWaitWithAnError() throws Exception {
        // The search base pointed at a route that answers JSON (the hospital list), not XML.
        System.setProperty("BaseUrl", System.getProperty("MedTourbaseUrl") + "medicalTourism/api/hospital?");
        Symptom_fav_recnt_list screen = search("fever");
        // pd is the screen's own progress dialog; the wait ends only once the failed reply
        // dismisses it.
        TestSupport.await(() -> !screen.pd.isShowing());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        // The second results screen uses the same repointed base, so the same failure is expected
        // there.
        SymptomsRessultListItemActivity second = Robolectric.buildActivity(SymptomsRessultListItemActivity.class).setup().get();
        TestSupport.await(() -> !second.pd.isShowing());
        // Exactly one more toast is shown, and its text is checked as the literal "Error", not
        // through the string resource.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
