/*
 * Lets the user type a medication name, the first step before picking a start date.
 * confirm_payment trims the text and refuses an empty name with a toast. Otherwise it stores the
 * name, a numeric code taken from the clock and a "medicine" list value in shared preferences,
 * then opens MedicationStartDate, which reads the name back for its prompt. onCreate sets the
 * focus colour of the input label and the same right-side navigation drawer as the other reminder
 * screens, with the logged-in user's name in its header.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the medication-name screen; it is also the listener for its own navigation drawer.
 */
public class MedicationUserInput extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public ConnectionDetector cd;
    public TransparentProgressDialog pd;
    Boolean isInternetPresent = false;

    SharedPreferenceClass sharedPrefClassObj;
    /**
     * Trimmed name taken from the input when confirm_payment runs.
     */
    String u_i_medication_nm = "";
    EditText medicine_name;
    ApiUrls myApiUrls;

    EditText var_edit_medicine;
    TextView var_header_text;
    ImageView drawerImage;
    String LoginUserName, LoginUid;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String imgadres = "drawable://2131230911";
    Bitmap bm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_userinput);

        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        myApiUrls = new ApiUrls();

        TextView blueColorTextView = (TextView) findViewById(R.id.userinput_header);

        // The header text resource holds HTML markup, so it is parsed with Html.fromHtml rather
        // than set as plain text.
        String blueString = getResources().getString(R.string.medication_user_input);
        blueColorTextView.setText(Html.fromHtml(blueString));

        var_edit_medicine = (EditText) findViewById(R.id.medicine_name);
        var_header_text = (TextView) findViewById(R.id.medication_name_text);

        // Colours the label above the input with the accent colour while the input has focus and
        // black once focus leaves.
        var_edit_medicine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    var_header_text.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    var_header_text.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        // Name captured once here; the toolbar navigation click shows this copy when it opens the
        // drawer.
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        LoginUid = sharedPrefClassObj.getLoginUserId();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Custom menu icon that toggles the right-side (END) drawer.
        final ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);

                    TextView view = (TextView) findViewById(R.id.nevigation_header_name);

                }
            }
        });


        // The indicator is disabled after syncState, so the toolbar shows no hamburger icon; the
        // drawer opens only through action_menu or the navigation click.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header shows the full name from preferences; onNavigationItemSelected sets it
        // again on each item click.
        View header = navigationView.getHeaderView(0);
        final TextView navheader = header.findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        drawerImage = header.findViewById(R.id.drawerImage);

        // Toggles the END drawer. On opening it shows LoginUserName, or nothing when that value is
        // empty or the literal "null".
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                    TextView navheader = findViewById(R.id.nevigation_header_name);
                    if (LoginUserName.matches("") || LoginUserName.equals("") || LoginUserName.equals("null")) {
                        navheader.setText("");
                    } else {
                        navheader.setText(LoginUserName);
                    }
                }
            }
        });

    }

    /**
     * action_settings is consumed without doing anything; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the header name, then runs the branch for the chosen item: a tips dialog that cannot
     * be cancelled, new-task starts for symptoms and reminder, CLEAR_TOP starts for near-by and
     * about-us, or tag-filtered Freshchat conversations for feedback and help. The drawer is
     * closed afterwards in every case, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TextView navheader = findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        int id = item.getItemId();
        if (id == R.id.tips) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = dialog.create();
            alert.show();

        } else if (id == R.id.symptoms) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.reminder) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.feedback) {

            List<String> tags = new ArrayList<String>();
            tags.add("medical-tourism");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "medical-tourism");

            Freshchat.showConversations(MedicationUserInput.this, convOptions);
        } else if (id == R.id.help) {

            List<String> tags = new ArrayList<String>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Leisure");
            Freshchat.showConversations(MedicationUserInput.this, convOptions);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);

        return true;
    }

    /**
     * Reads the name from the medicine_name field again on each click instead of using
     * var_edit_medicine, then trims it, so input made only of spaces counts as empty.
     */
    public void confirm_payment(View view) {


        medicine_name = (EditText) findViewById(R.id.medicine_name);
        u_i_medication_nm = medicine_name.getText().toString().trim();

        // An empty name shows a short toast and returns before anything is stored or any screen
        // opens.
        if (u_i_medication_nm.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter medication name.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The code is the millisecond part of the current time, a value from 0 to 999; a clock
            // reading ending in ...4587 gives "587".
            Long tsLong = System.currentTimeMillis() % 1000;
            String medication_code = new Long(Math.abs(tsLong)).toString();

            // These three preference writes must come before MedicationStartDate starts, because
            // that screen reads the medication name in its onCreate.
            sharedPrefClassObj.setMedicationName(u_i_medication_nm);
            sharedPrefClassObj.setSeletedMedicatonCodedValue(medication_code);
            sharedPrefClassObj.setMedicationlistDoesValue("medicine");

            Intent intent = new Intent(getApplicationContext(), MedicationStartDate.class);

            // NEW_TASK together with CLEAR_TOP means that if MedicationStartDate is already in the
            // task, the activities above it are cleared instead of a copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns to the Reminder screen with CLEAR_TOP, not through a back press as CANCEL does.
     */
    public void gotoHome(View v) {
        Intent intent = new Intent(getApplicationContext(), Reminder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void CANCEL(View view) {
        super.onBackPressed();
    }

    /**
     * Decodes Base64 text with the DEFAULT flag into a Bitmap; malformed text makes decode throw,
     * and bytes that are not an image give null.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

}
