/*
 * Lets the user type a symptom name and starts the search flow. The keyboard's next action calls
 * GoToSearchResultsIntentForSymptomsSearchByName, which checks connectivity first and then checks
 * for non-empty text. When both pass, it saves the term to shared preferences and opens
 * Symptom_fav_recnt_list; otherwise error_Dialog shows the reason. The back key and the home and
 * previous handlers each go to Symptom_fav_recnt_list.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.R;

public class SymptomsSearchByTypeActivity extends AppCompatActivity {
    public Button TurnAgain;
    public Dialog custom_name_error_dialog;
    public Button TryAgain;
    public ConnectionDetector cd;
    public TransparentProgressDialog pd;
    public Handler h;
    public Runnable r;
    public String loginStatus;
    public Button Button_Move_To_Next;
    EditText enteredSymptomName;
    Boolean isInternetPresent = false;

    SharedPreferenceClass sharedPrefClassObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_symptoms_enter_symptom_name);
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        enteredSymptomName = findViewById(R.id.enteredSymptomName);

        cd = new ConnectionDetector(getApplicationContext());


        Button_Move_To_Next = findViewById(R.id.ButtonNext);
        Button_Move_To_Next.setText(getResources().getString(R.string.search));

        enteredSymptomName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_NEXT is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Passing null works because the method ignores its view argument.
                    GoToSearchResultsIntentForSymptomsSearchByName(null);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void GoToSearchResultsIntentForSymptomsSearchByName(View view) {
        // Connectivity is checked again on every attempt, so reconnecting and retrying works
        // without reopening the screen.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // Only the length is checked, so text made only of spaces passes and is saved as
            // typed.
            if (enteredSymptomName.getText().toString().length() > 0) {
                // This saved term is what SymptomsRessultListItemActivity reads in onCreate to
                // build its request URL.
                sharedPrefClassObj.setSymptomNameSearchTerm(enteredSymptomName.getText().toString());
                Intent SymptomsSearchResultListIntent = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
                startActivity(SymptomsSearchResultListIntent);
            } else {
                error_Dialog("Please enter at least one symptom");
            }
        } else {
            error_Dialog("Internet connection not available");
        }
    }

    /**
     * Shows msg in white on a cancelable black dialog with no title. requestWindowFeature has to
     * be called before setContentView and show().
     */
    public void error_Dialog(String msg) {
        Dialog custom_email_error = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        ColorDrawable draw_dlg = new ColorDrawable(Color.BLACK);
        custom_email_error.getWindow().setBackgroundDrawable(draw_dlg);
        custom_email_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key or a tap outside closes it.
        custom_email_error.setCancelable(true);
        TextView message = new TextView(this);
        message.setText(msg);
        message.setTextColor(Color.WHITE);
        custom_email_error.setContentView(message);
        custom_email_error.getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, Color.parseColor("#FFFFFF"));

        custom_email_error.show();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void donothing(View view) {
    }

    /**
     * Uses NEW_TASK, while gotoHome and onBackPressed use CLEAR_TOP to reach the same screen.
     */
    public void gotopreviousactivity(View v) {
        Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(MoveToSymptomsSearch);
    }

    public void gotoHome(View view) {
        Intent i = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
}
