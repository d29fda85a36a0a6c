package com.zallevio.medicalwisdom.medicalTourism.auth;

import static com.zallevio.medicalwisdom.medicalTourism.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.EditText;

import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailModel;
import com.zallevio.medicalwisdom.medicalTourism.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * Starts the app as the launcher does and walks the screens the way the user does. Its tests run
 * against a fresh stub server holding Ann Lee's account.
 */
class AuthSupport {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        clearDocuments();
        account("Ann", "Lee", "ann@example.com", "pw-ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent, from the manifest, opens the login form. */
    static LoginActivity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // It first asks for the camera, storage and location permissions, which login does not wait for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        return login;
    }

    /** The next activity the app starts (from any context), waiting for replies to arrive. */
    static Intent nextStarted() throws Exception {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login form and opens the screen it starts. */
    static HomeActivity logIn(String user, String password) throws Exception {
        LoginActivity login = startApp();
        type(login, R.id.edit_userId, user);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.login_button).performClick();
        return open(HomeActivity.class, nextStarted());
    }

    /** Selects a drawer item as a tap on it does. */
    static void drawer(android.app.Activity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    /** Creates an account on the stub server directly (the signup screen's own job is tested in AuthJobsTest). */
    static void account(String first, String last, String email, String password) throws Exception {
        post("signup/", "{\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\"}");
    }

    /** Posts JSON to the MedTour base of the stub server; the reply's body. */
    static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("MedTourbaseUrl") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Uploads a small picked image on Home and chooses the type at that position of the type dialog. */
    static void upload(HomeActivity home, int type) {
        home.findViewById(R.id.upload).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/" + type);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30)));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).populateItems();
        items.performItemClick(items.getChildAt(type), type, type);
    }

    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The documents table is a process-wide singleton: start every test from an empty one. */
    static void clearDocuments() {
        UserMedicalDetailDatabase db = UserMedicalDetailDatabase.getDatabase(app());
        for (UserMedicalDetailModel row : db.userMedicalDetailDao().getusermedicaldetail()) {
            db.userMedicalDetailDao().deleteusermedicaldetail(row);
        }
    }
}
