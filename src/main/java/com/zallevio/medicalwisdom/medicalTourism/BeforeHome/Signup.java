/*
 * Collects first name, last name, email and password, rejects the attempt if any is empty, and
 * after a half-second delay POSTs them as a JSON body to the sign-up endpoint when the device
 * reports connectivity. The values are copied into the str* fields on each attempt, and the
 * delayed task reads those fields when it runs. The reply goes to data, which stores the returned
 * token and opens the login screen when status is 1, or shows the server's message otherwise. One
 * progress dialog is shared across this path: it is shown before the request and closed once the
 * reply is handled or fails to parse.
 */
package com.zallevio.medicalwisdom.medicalTourism.BeforeHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.AsteriskPasswordTransformationMethod;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCallWithOutBasicAuth;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    /**
     * Shown before the POST and closed by whichever branch finishes handling the reply; the
     * isShowing checks stop a second show or a dismiss when it is not showing.
     */
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    String url;
    ApiUrls myApiUrls;
    EditText varfirstname, varlastname, varemail, varpassword;
    /**
     * Set in onCreate and set again inside the delayed task; only the later value decides whether
     * the request is sent.
     */
    Boolean isInternetPresent = true;
    /**
     * The reads in onCreate give empty strings on a fresh layout; final_confirmation overwrites
     * all four on every attempt before the delayed task reads them.
     */
    String strfirstname = "", strlastname = "", stremail = "", strpassword = "", strotp = "";

    SharedPreferenceClass sharedPrefClassObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signup);
        myApiUrls = new ApiUrls();
        pd = new TransparentProgressDialog(Signup.this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());


        varfirstname = (EditText) findViewById(R.id.firstname);
        strfirstname = varfirstname.getText().toString();

        varlastname = (EditText) findViewById(R.id.lastname);
        strlastname = varlastname.getText().toString();

        varemail = (EditText) findViewById(R.id.email);
        stremail = varemail.getText().toString();

        varpassword = (EditText) findViewById(R.id.password);
        strpassword = varpassword.getText().toString();
        // A TransformationMethod changes only how the text is drawn; getText still returns what
        // was typed, and that is what gets sent.
        varpassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        final TextInputLayout pass = (TextInputLayout) findViewById(R.id.pass);
        final TextView pasword = (TextView) findViewById(R.id.Password);

        // On focus the hint is moved from the TextInputLayout into the field itself. Both branches
        // set the same field hint and the same black label colour, so losing focus does not
        // restore the layout hint.
        varpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pass.animate();
                    pass.setHint("");
                    varpassword.setHint(R.string.password_hint);
                    pasword.setTextColor(getResources().getColor(R.color.black));
                } else {
                    varpassword.setHint(R.string.password_hint);
                    pasword.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });


    }


    /**
     * The View argument is not used; each call only forwards to final_confirmation.
     */
    public void signup(View view) {
        final_confirmation();
    }


    /**
     * Fields are checked in a fixed order and only the first empty one is reported: with all four
     * empty, only the first-name message appears. Only the exact empty string fails, so a single
     * space passes.
     */
    public void final_confirmation() {

        strfirstname = varfirstname.getText().toString();
        strlastname = varlastname.getText().toString();
        stremail = varemail.getText().toString();
        strpassword = varpassword.getText().toString();


        if (strfirstname.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter firstname", Toast.LENGTH_SHORT).show();
        } else if (strlastname.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter lastname", Toast.LENGTH_SHORT).show();
        } else if (stremail.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (strpassword.equals("")) {

            Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();

        } else {


            url = myApiUrls.MedToursignupUrl.toString();


            try {

                // A Handler built without a looper posts to the calling thread's looper, which is
                // the main thread here. The task, its toasts and the dialog therefore all run on
                // the UI thread 500 ms later.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked again at run time. When it is absent, only a
                        // toast is shown and the dialog is never opened.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            if (!pd.isShowing()) {
                                pd.show();
                            }
                            // These four keys make up the request body, for example
                            // {"firstName":"Ann","lastName":"Lee","email":"...","password":"..."}.
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("firstName", strfirstname);
                            params.put("lastName", strlastname);
                            params.put("email", stremail);
                            params.put("password", strpassword);
                            JSONObject jo = new JSONObject(params);

                            VolleyApiCallWithOutBasicAuth volleyApiCAll = new VolleyApiCallWithOutBasicAuth(getApplicationContext());
                            volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCallWithOutBasicAuth.VolleyCallbackGET() {
                                @Override
                                public void onSuccessResponse(String result) {
                                    Log.d("volley_result", result);
                                    try {

                                        // matches tests the whole string, and the pattern has no
                                        // special characters. Only a result exactly equal to this
                                        // marker is treated as a network failure; any other body
                                        // goes to data.
                                        if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                            Toast.makeText(getApplicationContext(), "Something Went Wrong. Please try again.", Toast.LENGTH_SHORT).show();
                                            if (pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        } else {
                                            data(result);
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
                            Toast.makeText(getApplicationContext(), "Internet is not present", Toast.LENGTH_SHORT).show();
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
    }

    /**
     * message and status must be present: getString and getInt throw JSONException when a key is
     * missing, and the caller catches it. On success, token and a user object with an integer id
     * are also required.
     */
    public void data(String result) throws JSONException {


        //For Main Json Object formation
        JSONObject jo = new JSONObject(result);

        String message = jo.getString("message");
        int status = jo.getInt("status");
        // A refused signup carries no token or user: show the server's reason and stop.
        if (status != 1) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            if (pd.isShowing()) {
                pd.dismiss();
            }
            return;
        }
        String token = jo.getString("token");
        // The token is saved before the user object is read, so it stays stored even if a later
        // required key is missing and parsing then throws.
        sharedPrefClassObj.setToken(token);
        JSONObject enter_user = jo.getJSONObject("user");

        int user_id = enter_user.getInt("id");
        String strid = new Integer(user_id).toString();


        if (!enter_user.isNull("username")) {
            enter_user.getString("username");
        }
        if (!enter_user.isNull("first_name")) {
            enter_user.getString("first_name");
        }
        if (!enter_user.isNull("last_name")) {
            enter_user.getString("last_name");
        }

        if (!enter_user.isNull("email")) {
            enter_user.getString("email");
        }
        if (status == 1) {

            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            // CLEAR_TOP brings an existing login activity in this task to the front and closes the
            // activities above it.
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        }


        // Reached only on success, because a refused signup returns earlier.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

}
