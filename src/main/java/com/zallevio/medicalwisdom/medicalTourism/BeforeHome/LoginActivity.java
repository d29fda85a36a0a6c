/*
 * Shows the login form and, when the screen is created, requests the camera, storage and location
 * permissions if any of them is missing. The login button goes through `Patient_login`, which
 * checks connectivity and non-empty fields, then `login`. `login` waits 500 ms, posts the
 * credentials as JSON and passes the reply to `data`. `data` stores the token and user details in
 * shared preferences, opens Home and creates the login session. The fields `userId`,
 * `sin_password`, `isInternetPresent` and `pd` carry state between these steps, including into the
 * delayed runnable and the network callback.
 */
package com.zallevio.medicalwisdom.medicalTourism.BeforeHome;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.AsteriskPasswordTransformationMethod;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCallWithOutBasicAuth;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Displays the registered user Login view.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Supplies the login endpoint read by `login`.
     */
    ApiUrls myApiUrls;

    EditText username;
    EditText Edit_password;
    /**
     * Starts true and is overwritten by each connectivity read.
     */
    Boolean isInternetPresent = true;
    public ConnectionDetector cd;// Connection detector class
    public TransparentProgressDialog pd;

    String url = "";

    /**
     * Trimmed input captured by `login`. The delayed runnable reads these fields when it runs, not
     * when it is posted.
     */
    String userId = "";
    String sin_password = "";

    Context context;
    SharedPreferenceClass sharedPrefClassObj;

    /**
     * Set only when `data` finds the matching key, so a value from an earlier response in this
     * activity stays when a later one lacks the key.
     */
    String user_username, user_last_name, user_first_name, user_email;

    /**
     * Must match the case handled in `onRequestPermissionsResult`.
     */
    public static final int RequestPermissionCode = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        myApiUrls = new ApiUrls();

        // One progress dialog is shared by the request, its callback and `data`, which each check
        // `isShowing` before dismissing.
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());

        // Connectivity is read here and read again by Patient_login and login before they use it.
        isInternetPresent = cd.isConnectingToInternet();

        username = findViewById(R.id.edit_userId);
        Edit_password = findViewById(R.id.edit_password);

        final TextInputLayout name = findViewById(R.id.Name);
        final TextInputLayout pass = findViewById(R.id.pass);

        final TextView usernam = findViewById(R.id.username);
        final TextView pasword = findViewById(R.id.Password);

        // On focus, the floating hint of the layout is cleared, the hint moves into the field and
        // the label turns accent-coloured. On blur, the label turns black.
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    name.animate();
                    name.setHint("");
                    username.setHint(R.string.username_hint);
                    usernam.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    username.setHint("");
                    username.setHint(R.string.username_hint);
                    usernam.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        Edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    pass.animate();
                    pass.setHint("");
                    Edit_password.setHint(R.string.password_hint);
                    pasword.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    Edit_password.setHint(R.string.password_hint);
                    pasword.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        // Shows the password as asterisks instead of the default dots.
        Edit_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        // If any of the three permissions is missing, all three are requested again, including
        // those already granted.
        if (!CheckingPermissionIsEnabledOrNot()) {
            RequestMultiplePermission();
        }
    }
    //Function for getting permission from user to use Camera,Storage and Location
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(LoginActivity.this, new String[]
                {
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, RequestPermissionCode);

    }
    /**
     * Only request code 7 is handled; other codes leave the switch with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {

                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteStoragePermission =grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean FineLocationPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                }

                break;
        }
    }
    /**
     * True only when all three are granted. For example, camera and storage granted but location
     * denied gives false, so `onCreate` requests permissions.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;    }

    public void signup(View v) {
        Intent signup = new Intent(getApplicationContext(), Signup.class);
        // If `Signup` is already in the back stack, the activities above it are finished and that
        // instance is brought forward.
        signup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(signup);
    }

    /**
     * Connectivity is checked before the fields. Input of only spaces trims to "" and shows the
     * empty-field message.
     */
    public void Patient_login(View v) {
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            userId = username.getText().toString().trim();
            sin_password = Edit_password.getText().toString().trim();

            if (userId.equals("") || sin_password.equals("")) {
                Toast.makeText(getApplicationContext(), "Please enter Id or password", Toast.LENGTH_SHORT).show();
            } else {
                login();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-reads the fields and connectivity itself, so it behaves the same when called directly.
     * The try only covers posting the runnable; an exception thrown inside `run` happens later and
     * is not caught here.
     */
    public void login() {
        url = myApiUrls.MedTourloginUrl.toString();
        userId = username.getText().toString().trim();
        sin_password = Edit_password.getText().toString().trim();
        isInternetPresent = cd.isConnectingToInternet();
        try {
            // The `Handler` is bound to the calling thread's looper, so `run` and the dialog calls
            // happen on that thread after 500 ms.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isInternetPresent) {
                        // Shows the dialog only if it is not already visible, so quick repeated
                        // taps do not stack it.
                        if (!pd.isShowing()) {
                            pd.show();
                        }
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("email_or_username", userId);
                        params.put("password", sin_password);

                        // The body has exactly two keys, `email_or_username` and `password`, built
                        // from the captured fields.
                        final JSONObject jo = new JSONObject(params);
                        VolleyApiCallWithOutBasicAuth volleyApiCAll = new VolleyApiCallWithOutBasicAuth(getApplicationContext());
                        volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCallWithOutBasicAuth.VolleyCallbackGET() {
                            @Override
                            public void onSuccessResponse(String result) {
                                try {
                                    // the response carries the session token, so it is not logged
                                    Log.d("VOLLEY_RESULT", "response received");
                                    // matches tests the whole response against the pattern, so
                                    // this branch needs a response made of exactly that text. It
                                    // is also what a refused login (an HTTP error) gives.
                                    if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                        Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    } else if (result.matches(("Already logged in as user1."))) {
                                        Toast.makeText(getApplicationContext(),"Something went wrong. Please Try again",Toast.LENGTH_LONG).show();
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    } else {
                                        // The dialog is dismissed before parsing; `data` checks
                                        // `isShowing` again, so a second dismiss is skipped.
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        // data() catches its own exceptions; only a login it
                                        // completed has created the session.
                                        data(result);
                                        if (new CustomSessionManager(getApplicationContext()).isLoggedIn()) {
                                            sharedPrefClassObj.setLoginType("LoggedIn");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet is not present", Toast.LENGTH_LONG).show();
                    }
                }

            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tapping yes moves the whole task to the background instead of finishing this activity.
        // No has a null listener and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_app)
                .setCancelable(true)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                moveTaskToBack(true);
                            }
                        });
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    /**
     * Shows an information dialog only. It cannot be cancelled by back or an outside tap, and the
     * empty OK handler relies on the button closing the dialog.
     */
    public void forgot_password(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.attention);
        dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
        dialog.setMessage(R.string.forgot_msg);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Expects an object with a string token and a user object holding an int id. If either is
     * missing, the JSONException is caught here, nothing after the failing line runs, Home is
     * not opened and the user is told. Optional username, first_name, last_name and email are
     * stored only when present and not JSON null. For example,
     * {"token":"t","user":{"id":5,"email":null}} stores the token and skips email.
     */
    public void data(String result) {
        try {
            final JSONObject jo = new JSONObject(result);

            String token = jo.getString("token");

            //Shared preference to store the login Token
            sharedPrefClassObj.setToken(token);

            // Throws when `user` is absent or not an object, so the stored token stays but no user
            // data or session is written.
            JSONObject enter_user = jo.getJSONObject("user");

            int user_id = enter_user.getInt("id");
            // The reminder screens send this id as patientId.
            sharedPrefClassObj.setLoginUserId(new Integer(user_id).toString());

            if (!enter_user.isNull("username")) {
                user_username = enter_user.getString("username");
                sharedPrefClassObj.setLoginUsername(user_username);
            }
            if (!enter_user.isNull("first_name")) {
                user_first_name = enter_user.getString("first_name");
                sharedPrefClassObj.setSignupRecordFirstName(user_first_name);
            }
            if (!enter_user.isNull("last_name")) {
                user_last_name = enter_user.getString("last_name");
                sharedPrefClassObj.setSignupRecordLastName(user_last_name);
            }
            // The drawers of the symptom and reminder screens read the name from here.
            sharedPrefClassObj.setLoginRecordFullName(user_first_name + " " + user_last_name);
            if (!enter_user.isNull("email")) {
                user_email = enter_user.getString("email");
                sharedPrefClassObj.setLoginUserEmail(user_email);
            }
            // dismissing the progress dialog
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // `startActivity` only queues the launch, so the preference writes and session
            // creation below still run in this call.
            Intent home = new Intent(this, HomeActivity.class);
            startActivity(home);
            // The callback sets this value again, but only after the session exists.
            sharedPrefClassObj.setLoginType("LoggedIn");
            sharedPrefClassObj.setUserLoginType("native");
            sharedPrefClassObj.setLanguage("english");
            CustomSessionManager session = new CustomSessionManager(getApplicationContext());
            // Created last, so any exception on an earlier line leaves `isLoggedIn` in the
            // callback unchanged by this call.
            session.createLoginSession(user_username);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or storage failure ends here with the generic error message.
            Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
