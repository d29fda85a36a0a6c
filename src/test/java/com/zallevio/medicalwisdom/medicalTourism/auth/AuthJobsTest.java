/*
 * Tests that drive each job of the sign-in area through the UI, against the stub server. They use
 * the helpers inherited from AuthSupport: startApp or logIn to begin, and drawer or a click to
 * act. A started intent returned by nextStarted is checked for its target class and then handed to
 * open to build the next screen. Preferences and the session are read back through new
 * SharedPreferenceClass and CustomSessionManager instances, so what is checked is what was stored,
 * not state held by the screen.
 */
package com.zallevio.medicalwisdom.medicalTourism.auth;

import static com.zallevio.medicalwisdom.medicalTourism.auth.AuthSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;
import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.Signup;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.StringFormatter;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.UIHeaderTitle;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.UIInputTextField;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.UIPrimaryButton;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.UIShadow;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.FullImage;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailModel;
import com.zallevio.medicalwisdom.medicalTourism.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** One test per job of this area (log-in to help, controls and helpers), from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest extends AuthSupport {
    @Test
    public void loginStoresTheUserAndOpensHome() throws Exception {
        LoginActivity login = startApp();
        // The forgot-password link shows a dialog rather than opening a screen, and back on the
        // login screen asks for confirmation instead of closing it.
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals(login.getString(R.string.forgot_msg), message(ShadowDialog.getLatestDialog()));
        login.onBackPressed();
        assertEquals(login.getString(R.string.exit_app), message(ShadowDialog.getLatestDialog()));

        type(login, R.id.edit_userId, "ann@example.com");
        type(login, R.id.edit_password, "pw-ann");
        // The click sends the typed credentials to the stub server. The values asserted below come
        // from that server's record for the account: user id "1", its username, last name and
        // email.
        login.findViewById(R.id.login_button).performClick();

        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPreferenceClass prefs = new SharedPreferenceClass(login);
        assertNotNull(prefs.getToken());
        assertEquals("1", prefs.getLoginUserId());
        assertEquals("ann", prefs.getLoginUsername());
        assertEquals("Lee", prefs.getSignupRecordLastName());
        assertEquals("ann@example.com", prefs.getLoginUserEmail());
        assertTrue(new CustomSessionManager(login).isLoggedIn());
        // Building Home from the started intent shows that the screen it targets inflates with its
        // document list.
        assertNotNull(open(HomeActivity.class, home).findViewById(R.id.document_list));
    }

    @Test
    public void drawersOfOtherScreensShowTheLoggedInName() throws Exception {
        // The symptoms screen, opened from Home's drawer, has its own navigation header. That
        // header must show the stored first and last name joined by one space.
        drawer(logIn("ann", "pw-ann"), R.id.symptoms);
        Symptom_fav_recnt_list symptoms = open(Symptom_fav_recnt_list.class, nextStarted());
        View header = ((NavigationView) symptoms.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ann Lee", text(header, R.id.nevigation_header_name));
    }

    @Test
    public void signupCreatesAUserWhoCanLogIn() throws Exception {
        startApp().findViewById(R.id.signup_link).performClick();
        Signup signup = open(Signup.class, nextStarted());
        type(signup, R.id.firstname, "Bo");
        type(signup, R.id.lastname, "Ng");
        type(signup, R.id.email, "bo@example.com");
        type(signup, R.id.password, "pw-bo");
        // With all four fields filled, the form is sent to the server. On success the user goes
        // back to login with a toast.
        signup.findViewById(R.id.signup_button).performClick();

        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        // The new account must then be able to log in, and its first name comes back from the
        // server into the preferences.
        assertEquals("Bo", new SharedPreferenceClass(logIn("bo", "pw-bo")).getSignupRecordFirstName());
    }

    @Test
    public void homeDrawerReachesEveryScreen() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        // The drawer is opened from the toolbar's menu button before its header name is read.
        home.findViewById(R.id.action_menu).performClick();
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.nevigation_header_name)).getText().toString());

        // The tips item shows a dialog, not a new screen, so it is checked apart from the loop
        // below.
        drawer(home, R.id.tips);
        assertEquals(home.getString(R.string.tips_dialog), message(ShadowDialog.getLatestDialog()));

        // Each pair holds a drawer item id and the activity class that item must start; each
        // item's intent is taken and checked before the next item is clicked.
        Object[][] items = {{R.id.symptoms, Symptom_fav_recnt_list.class}, {R.id.reminder, Reminder.class},
                {R.id.near_by, NearByHospital.class}, {R.id.about_us, Aboutus.class}};
        for (Object[] item : items) {
            drawer(home, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals("home", new SharedPreferenceClass(home).getSymptomNameSearchTerm());
    }

    @Test
    public void uploadStoresAndListsThePickedImage() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        // Upload type 1 is expected to store a single row whose type is the medical report string
        // id.
        upload(home, 1);

        List<UserMedicalDetailModel> rows = UserMedicalDetailDatabase.getDatabase(home).userMedicalDetailDao().getusermedicaldetail();
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(R.string.medical_report1), rows.get(0).imagetype);
        // Stored dates use the MM/dd/yyyy pattern with today's date.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals(today, rows.get(0).imagedate);
        assertEquals(40, HomeActivity.decodeBase64(rows.get(0).image).getWidth());
        View row = row(home);
        // The list row shows the type's display text, not the stored id string.
        assertEquals("Medical Report", text(row, R.id.drname_prescription));
        assertEquals(today, text(row, R.id.prescription_date));
    }

    @Test
    public void aDocumentOpensZoomsAndDeletes() throws Exception {
        UserMedicalDetailDatabase db = UserMedicalDetailDatabase.getDatabase(app());
        // The row is inserted straight into Room before logging in, so Home lists it when it is
        // created. Its type is the string id of the doctor prescription, and its image is a 20 by
        // 20 PNG.
        db.userMedicalDetailDao().addusermedicaldetail(new UserMedicalDetailModel(0,
                String.valueOf(R.string.doctor_prescription1), "01/02/2024", android.util.Base64.encodeToString(png(20, 20), 0)));
        HomeActivity home = logIn("ann", "pw-ann");
        row(home).findViewById(R.id.documentshow).performClick();

        Intent show = nextStarted();
        // The extras carry the type's display text, not its id, together with the stored date.
        assertEquals("Doctor Prescription", show.getStringExtra("prestype"));
        assertEquals("01/02/2024", show.getStringExtra("presdate"));
        FullImage full = open(FullImage.class, show);
        // Tapping the image opens a dialog whose own fullimage view must have a drawable.
        full.findViewById(R.id.fullimage).performClick();
        ImageView zoomed = ShadowDialog.getLatestDialog().findViewById(R.id.fullimage);
        assertNotNull(zoomed.getDrawable());

        // Delete asks for confirmation first, and only the positive button removes the row and
        // returns to Home.
        full.findViewById(R.id.delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = nextStarted();
        assertTrue(db.userMedicalDetailDao().getusermedicaldetail().isEmpty());
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The rebuilt Home's adapter count of zero shows that the list is read again from the
        // database, not kept from before.
        assertEquals(0, ((ListView) open(HomeActivity.class, back).findViewById(R.id.document_list)).getAdapter().getCount());
    }

    @Test
    public void signOutClearsTheSessionForGood() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        String token = new SharedPreferenceClass(home).getToken();
        drawer(home, R.id.signout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with both bits and comparing to the mask checks that each flag is set, whatever
        // other flags the intent carries. For example, NEW_TASK alone would give a result unequal
        // to the mask.
        int gone = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(gone, login.getFlags() & gone);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreferenceClass(home).getToken());
        assertFalse(new CustomSessionManager(home).isLoggedIn());
        // After sign-out, posting the old token to the logout endpoint must give status -10, the
        // server's answer for an unknown token. This shows the token was dropped on the server
        // too.
        assertTrue(post("logout/", "{\"token\":\"" + token + "\"}").contains("\"status\":-10"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        drawer(home, R.id.about_us);
        Aboutus about = open(Aboutus.class, nextStarted());
        // The version line is the version name, a newline, then the version code in parentheses.
        assertEquals("App version - 1.0\n(1)", text(about.getWindow().getDecorView(), R.id.Tv_App_Version));

        // links and urls are matched by index; the first and third links are expected to open the
        // same address.
        int[] links = {R.id.zallevio_link, R.id.mwlink, R.id.tech_link};
        String[] urls = {"http://company.example/", "http://product.example/", "http://company.example/"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent browser = nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());
        }
    }

    @Test
    public void feedbackAndHelpAskTheChatForTheirConversations() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        drawer(home, R.id.feedback);
        // The chat SDK's last conversation options record the tag list and title that each drawer
        // item passed.
        assertEquals(Arrays.asList("medical-tourism"), Freshchat.getLastConversationOptions().getTags());
        assertEquals("medical-tourism", Freshchat.getLastConversationOptions().getFilteredViewTitle());
        drawer(home, R.id.help);
        assertEquals(Arrays.asList("leisure"), Freshchat.getLastConversationOptions().getTags());
        assertEquals("Leisure", Freshchat.getLastConversationOptions().getFilteredViewTitle());
    }

    @Test
    public void controlsStyleThemselves() throws Exception {
        startApp().findViewById(R.id.signup_link).performClick();
        Signup signup = open(Signup.class, nextStarted());
        UIInputTextField first = signup.findViewById(R.id.firstname);
        // A styled input field has white text and hint, and hides its cursor until touched.
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.WHITE, first.getHintTextColors().getDefaultColor());
        assertFalse(first.isCursorVisible());
        // The arguments are down time, event time, action, x, y and meta state; a single
        // ACTION_DOWN must show the cursor and clear the hint.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(first.isCursorVisible());
        assertEquals("", first.getHint().toString());

        HomeActivity home = logIn("ann", "pw-ann");
        UIShadow shadow = home.findViewById(R.id.shadow);
        // The shadow view starts hidden but already has its background set.
        assertEquals(View.GONE, shadow.getVisibility());
        assertNotNull(shadow.getBackground());
        // The header title is read as the toolbar's first child, so this cast depends on the
        // toolbar's child order.
        UIHeaderTitle title = (UIHeaderTitle) ((android.view.ViewGroup) home.findViewById(R.id.toolbar)).getChildAt(0);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertFalse("keeps its Montserrat face", title.getTypeface() == Typeface.DEFAULT_BOLD);

        // A button made in code with no attributes falls back to the "Search" text and a solid
        // purple background.
        UIPrimaryButton button = new UIPrimaryButton(home);
        assertEquals("Search", button.getText().toString());
        assertEquals(Color.parseColor("#9c4dcc"), ((ColorDrawable) button.getBackground()).getColor());
        // A button given its own text keeps it; a field made in code (no id) styles itself too.
        UIPrimaryButton next = new UIPrimaryButton(home, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Next").build());
        assertEquals("Next", next.getText().toString());
        assertEquals(Color.WHITE, new UIInputTextField(home).getCurrentTextColor());
    }

    @Test
    public void sessionRoutesAndStringsAreFormatted() throws Exception {
        CustomSessionManager session = new CustomSessionManager(app());
        // With no session, checkLogin starts Login with all four flags set.
        session.checkLogin();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int all = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY;
        assertEquals(all, login.getFlags() & all);
        session.createLoginSession("ann");
        // A fresh manager instance routes to Home after createLoginSession, so the session is read
        // from storage, not from the instance that created it.
        new CustomSessionManager(app()).checkLogin();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        StringFormatter formatter = new StringFormatter();
        // A null, the literal text "null", an empty string and a blank string all map to the same
        // placeholder.
        for (String empty : new String[]{null, "null", "", "  "}) {
            assertEquals("Not Given", formatter.getFormattedString(empty));
        }
        // Other input comes back with its surrounding spaces trimmed.
        assertEquals("Ann", formatter.getFormattedString(" Ann "));
        assertEquals("c2VjcmV0", formatter.passwordFormatter("secret"));
    }

    static String message(Dialog dialog) {
        // This relies on the dialog using the framework's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first row of Home's document list. */
    static View row(HomeActivity home) {
        ListView list = home.findViewById(R.id.document_list);
        // populateItems makes the shadow list build its child views from the adapter; without it
        // the list has no children to return. With an empty adapter getChildAt(0) is null.
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }
}
