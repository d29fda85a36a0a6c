/*
 * Lets the user pick the start date for a medication reminder and passes it on to
 * MedicationFrequency. onCreate reads the medication name from shared preferences and shows it
 * highlighted in the prompt. It also sets the date picker to today and seeds dateStr, and the
 * picker's listener rewrites dateStr through setHumanReadableDate on every change.
 * confirm_start_date saves dateStr with an "active" flag and sends it as an extra, so the value
 * sent is the one last written there. The rest sets up a right-side navigation drawer whose items
 * open other screens, a tips dialog or Freshchat conversations, and whose header shows the
 * logged-in user's name.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity for the start-date screen; it is also the navigation listener for its own drawer, so
 * onNavigationItemSelected handles the drawer menu.
 */
public class MedicationStartDate extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DatePicker medicationStartDatePicker;
    SharedPreferenceClass sharedPrefClassObj;
    String LoginUserName;

    /**
     * Opening and closing font tags that wrap the medication name, so Html.fromHtml draws the name
     * in purple inside the prompt.
     */
    private String colorCodeStart = "<font color='#6a1b9a'>";
    private String colorCodeEnd = "</font>";
    /**
     * Picked start date as "day/month/year" with a 1-based month and no zero padding; onCreate
     * seeds it with today's date, the picker listener updates it and confirm_start_date sends it
     * on.
     */
    public String dateStr = "";

    String PaymentUrl;

    ApiUrls myApiUrls;
    public ConnectionDetector cd;
    /**
     * Connectivity is sampled once in onCreate and is not refreshed afterwards.
     */
    Boolean isInternetPresent = false;

    public TransparentProgressDialog pd;

    ImageView drawerImage;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String imgadres = "drawable://2131230911";
    Bitmap bm = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_medstartdate);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        // Name read once here; the toolbar navigation click shows this copy rather than reading
        // preferences again.
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();

        medicationStartDatePicker = (DatePicker) findViewById(R.id.dpResult);
        myApiUrls = new ApiUrls();

        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        TextView blueColorTextView = (TextView) findViewById(R.id.TvBasicInfo);

        // The name is wrapped in "<(>" and "<)>" placeholders, which are then swapped for the font
        // tags; for a name "Aspirin" the result is "<font color='#6a1b9a'>Aspirin</font>".
        String yourString = "<(>" + sharedPrefClassObj.getMedicationName() + "<)>";

        String yourNewString = yourString.replace("<(>", colorCodeStart);
        yourNewString = yourNewString.replace("<)>", colorCodeEnd);
        // The tagged name fills the format argument of the medication_startdate string, and the
        // whole string is then parsed as HTML.
        String finalString = getString(R.string.medication_startdate, yourNewString);
        blueColorTextView.setText(Html.fromHtml(finalString));


        // On API 22 and below the picker is forced into spinner mode with its calendar view
        // hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            medicationStartDatePicker.setCalendarViewShown(false);
            medicationStartDatePicker.setSpinnersShown(true);
        }

        String[] dateSplit;

        // Today's date is formatted as MM/dd/yyyy and split on "/", so index 0 is the 1-based
        // month, index 1 the day and index 2 the year; parseInt drops leading zeros, so "04"
        // becomes 4.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDateTime = new SimpleDateFormat("MM/dd/yyyy");
        String currentDateTimeString = sdfDateTime.format(new Date());

        dateSplit = currentDateTimeString.split("/");
        int currentMonth = Integer.parseInt(dateSplit[0]);
        int currentDay = Integer.parseInt(dateSplit[1]);
        int currentYear = Integer.parseInt(dateSplit[2]);

        // Seeds dateStr before the user touches the picker, so confirming right away sends today's
        // date.
        setHumanReadableDate(currentYear, currentMonth, currentDay);

        // DatePicker.init expects a 0-based month, so 1 is subtracted here; the listener adds it
        // back when the date changes.
        medicationStartDatePicker.init(currentYear, currentMonth - 1, currentDay, birthdayListener);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Custom menu icon that opens the right-side (END) drawer when it is closed and closes it
        // when it is open.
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


        // The toggle is synced and then its indicator is disabled, so the toolbar shows no
        // hamburger icon; the drawer is opened through action_menu or the navigation click
        // instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // The name view in the drawer header gets the full name from preferences;
        // onNavigationItemSelected sets it again on every item click.
        View header = navigationView.getHeaderView(0);
        final TextView navheader = header.findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        drawerImage = header.findViewById(R.id.drawerImage);

        // Toggles the END drawer. On opening it refreshes the header from LoginUserName, showing
        // nothing when the stored name is empty or the literal text "null".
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
     * The action_settings item is consumed with no action; other items go to the default handling.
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
     * Each call first resets the header name from preferences and then runs the branch for the
     * item. Tips shows a dialog that cannot be cancelled and whose OK only dismisses it. Symptoms
     * and reminder start new-task activities, near-by and about-us start with CLEAR_TOP, and
     * feedback and help open Freshchat conversations filtered by one tag. The drawer is closed for
     * every item, and returning true marks the item as handled.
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

            // Only conversations tagged "medical-tourism" are listed, under a title of the same
            // text.
            List<String> tags = new ArrayList<String>();
            tags.add("medical-tourism");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "medical-tourism");

            Freshchat.showConversations(MedicationStartDate.this, convOptions);
        } else if (id == R.id.help) {

            // The help item filters on the "leisure" tag and shows "Leisure" as the title.
            List<String> tags = new ArrayList<String>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Leisure");
            Freshchat.showConversations(MedicationStartDate.this, convOptions);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);

        return true;
    }

    /**
     * Called on each picker change with a 0-based month; adding 1 keeps dateStr in the same
     * 1-based form as the onCreate seed, so a newMonth of 0 is stored as month 1.
     */
    DatePicker.OnDateChangedListener birthdayListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker birthDayDatePicker, int newYear, int newMonth,
                                  int newDay) {
            try {
                int mo = newMonth + 1;
                setHumanReadableDate(newYear, mo, newDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the "day/month/year" text with no padding; year Y, month 3 and day 5 give "5/3/Y".
     */
    public void setHumanReadableDate(int year, int month, int day) {
        dateStr = day + "/" + month + "/" + year;
    }

    /**
     * Leaves the screen the same way as a back press.
     */
    public void gotoHome(View v) {
        super.onBackPressed();
    }


    /**
     * Sends dateStr as the "Start_Date" extra and also stores it in preferences with the
     * medication marked "active", so later screens can read it from either place.
     */
    public void confirm_start_date(View view) {
        Intent intent = new Intent(getApplicationContext(), MedicationFrequency.class);
        intent.putExtra("Start_Date", dateStr);

        sharedPrefClassObj.setMedicatonActiveInactive("active");
        sharedPrefClassObj.setMedicatonStartDate(dateStr);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void CANCEL(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Decodes the Base64 image stored in preferences, crops it round at its own width through
     * MedicationDosageQuantity, and shows it in the drawer header; only the view update sits
     * inside the try, after decoding and cropping.
     */
    public void getuserImageFromshared() {
        String file = sharedPrefClassObj.getImageBitMap();
        Bitmap patient_img = decodeBase64(file);

        int w = patient_img.getWidth();
        Bitmap roundBitmap = MedicationDosageQuantity.getRoundedCroppedBitmap(patient_img, w);

        try {
            drawerImage.setImageBitmap(roundBitmap);
            drawerImage.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64 flag 0 is DEFAULT. Base64.decode throws IllegalArgumentException on malformed text,
     * and BitmapFactory.decodeByteArray returns null when the bytes are not an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }



}
