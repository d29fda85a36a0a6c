/*
 * Tests the rules under the sign-in jobs and their error paths: empty and refused logins, how
 * login replies are parsed into preferences, signup's field order, and the sign-out branches. Each
 * branch is driven through the UI against the stub server. Where a reply arrives off the main
 * thread, the test idles the main looper and then polls with await until the toast or dialog state
 * shows the outcome. The sign-out test stops the shared server and starts it again, so later code
 * that uses the server field finds one running.
 */
package com.zallevio.medicalwisdom.medicalTourism.auth;

import static com.zallevio.medicalwisdom.medicalTourism.TestSupport.await;
import static com.zallevio.medicalwisdom.medicalTourism.auth.AuthSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;
import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.Signup;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailModel;
import com.zallevio.medicalwisdom.medicalTourism.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The rules the login, signup, sign-out and upload jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest extends AuthSupport {
    @Test
    public void loginTellsARefusalAndStoresOnlyTheUserFieldsItGets() throws Exception {
        LoginActivity login = startApp();
        // With both fields empty, the click only toasts.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter Id or password", ShadowToast.getTextOfLatestToast());

        // The server refuses a wrong password: the user is told; no session, no home.
        refusedLogin(login, "wrong");
        assertNull(new SharedPreferenceClass(login).getToken());

        // A server that answers with an error object and no token (here the signup endpoint's
        // refusal): the user is told, and the login is not marked as done.
        String base = System.getProperty("MedTourbaseUrl");
        // The base URL is pointed at the signup path only while this screen is built and is
        // restored right after, so the test relies on the URL being read as the screen starts.
        System.setProperty("MedTourbaseUrl", base + "signup/");
        LoginActivity refused = startApp();
        System.setProperty("MedTourbaseUrl", base);
        // Both refusals end in the same toast, so it is reset first; otherwise refusedLogin could
        // pass on the earlier toast.
        ShadowToast.reset();
        refusedLogin(refused, "pw-ann");
        assertNull(new SharedPreferenceClass(refused).getLoginType());

        SharedPreferenceClass prefs = new SharedPreferenceClass(login);
        prefs.setLoginUserEmail("old@example.com");
        // data() is fed a reply directly. The numeric id 5 is stored as "5", and the null email
        // leaves the earlier stored email in place.
        login.data("{\"token\":\"t1\",\"user\":{\"id\":5,\"email\":null}}");
        assertEquals("t1", prefs.getToken());
        assertEquals("5", prefs.getLoginUserId());
        assertEquals("old@example.com", prefs.getLoginUserEmail());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A reply without a user keeps the token it read first, and opens nothing.
        login.data("{\"token\":\"t2\"}");
        assertEquals("t2", prefs.getToken());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void signupChecksItsFieldsInOrderAndShowsTheServersRefusal() throws Exception {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        int[] fields = {R.id.firstname, R.id.lastname, R.id.email, R.id.password};
        String[] toasts = {"Please enter firstname", "Please enter lastname", "Please enter email", "Please enter password"};
        // Each click stops at the first empty field, in the order first name, last name, email,
        // password. For example, the first click toasts the first-name message, then "x" is typed
        // there, and the next click moves on to the last name.
        for (int i = 0; i < fields.length; i++) {
            signup.findViewById(R.id.signup_button).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(signup, fields[i], "x");
        }
        // An email already taken: the server's reason shows, and the form stays.
        type(signup, R.id.email, "ann@example.com");
        signup.findViewById(R.id.signup_button).performClick();
        // The looper clock is advanced before polling so that delayed main-thread work, such as
        // handling the reply, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> "A user with this email already exists".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on the refusal path as well.
        assertFalse(signup.pd.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void signOutBranchesOnTheServersStatus() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline case.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Both screens have a sign-out drawer item and must follow the same branches.
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, Aboutus.class)) {
            // An unknown token (-10): the message only, the session stays.
            Activity activity = signedInScreen(screen, "stale");
            signOut(activity);
            await(() -> "Invalid token".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new CustomSessionManager(activity).isLoggedIn());
            assertNull(shadowOf(app()).getNextStartedActivity());

            // Offline: the connection message, no request, the session stays.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            signOut(signedInScreen(screen, "t"));
            assertEquals(app().getString(R.string.net_check), ShadowToast.getTextOfLatestToast());
            assertTrue(new CustomSessionManager(activity).isLoggedIn());
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
        // No server: the error message, and the session is cleared all the same.
        server.stop();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, Aboutus.class)) {
            Activity activity = signedInScreen(screen, "t");
            signOut(activity);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(app().getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
            assertNull(new SharedPreferenceClass(activity).getToken());
        }
        // The restarted server is stored back in the shared field.
        server = StubServer.start();
    }

    @Test
    public void eachDocumentTypeIsStoredAsTheStringIdFullImageReads() throws Exception {
        HomeActivity home = logIn("ann", "pw-ann");
        // Types 0, 1 and 2 are uploaded once each, and the stored rows are read back in insertion
        // order.
        for (int type = 0; type < 3; type++) {
            upload(home, type);
        }
        List<String> stored = new ArrayList<>();
        for (UserMedicalDetailModel row : UserMedicalDetailDatabase.getDatabase(home).userMedicalDetailDao().getusermedicaldetail()) {
            stored.add(row.imagetype);
        }
        // FullImage writes these literal ids back for doctor prescription, medical report, medical summary.
        assertEquals(Arrays.asList("2131755110", "2131755257", "2131755259"), stored);
    }

    /** Logs in as ann where the server refuses: the user is told and nothing opens. */
    static void refusedLogin(LoginActivity login, String password) throws Exception {
        type(login, R.id.edit_userId, "ann");
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.login_button).performClick();
        // The clock is advanced first, and then the test polls until the progress dialog closes,
        // which marks that the reply was handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> !login.pd.isShowing());
        // The same went_wrong toast is expected for a wrong password and for an error object
        // without a token.
        assertEquals(app().getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    static Activity signedInScreen(Class<? extends Activity> screen, String token) {
        SharedPreferenceClass prefs = new SharedPreferenceClass(app());
        // The token and session are stored before the screen is built, so it starts signed in with
        // the given token; "stale" is a token the server does not know.
        prefs.setToken(token);
        new CustomSessionManager(app()).createLoginSession("ann");
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void signOut(Activity activity) {
        drawer(activity, R.id.signout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work already posted to the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
