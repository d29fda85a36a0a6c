/*
 * Shows a preview of a medication reminder and lets the user edit or delete its time slots before
 * submitting it. onCreate reads the medication details from shared preferences, reads the slot
 * times, start hour and minute, multiplier and reminder id from the launching intent, and shows
 * one slot view per time. showtime edits a single slot with a time picker, or deletes it by hiding
 * the view and setting its text to "null". gotonext turns every remaining slot into a repeating
 * AlarmManager broadcast to AlarmReceiver, then passes the times and broadcast request codes to
 * add_reminder_time_slot_to_server, which posts each slot and stores the returned key in the local
 * slot database. A navigation drawer links to other screens, Freshchat conversations and sign-out.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCAll;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity behind the reminder preview screen; it also acts as the drawer's item listener, so
 * onNavigationItemSelected below handles the menu taps.
 */
public class MedicationTimeInterval extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Last "HH:mm" text built by the picker callback in showtime, kept in a field because the
     * anonymous listener writes it.
     */
    String time;
    private String colorCodeStart = "<font color='#03A9F4'>";
    private String colorCodeEnd = "</font>";

    /**
     * Static handle to the most recently started instance, read through instance(); it is null
     * before any onStart and after that instance is destroyed.
     */
    private static MedicationTimeInterval inst;

    /**
     * Can return null, so callers must check before using the activity.
     */
    public static MedicationTimeInterval instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart overwrites the handle, so the latest started instance wins.
        inst = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is destroyed late from clearing a newer
        // instance's registration.
        if (inst == this) inst = null;
        super.onDestroy();
    }

    public ConnectionDetector cd;
    public TransparentProgressDialog pd;
    /**
     * Both database handles come from getDatabase in onCreate; the slot database receives one row
     * per slot the server accepts.
     */
    public AppDatabase appDatabase;
    public MedicationReminderSlotDatabase medicationreminderslotdatabase;
    PendingIntent pendingIntent;
    ApiUrls myApiUrls;
    AlarmManager alarmManager;
    Intent myIntent;
    SharedPreferenceClass sharedPrefClassObj;
    String imgadres = "drawable://2131230911";
    Bitmap bm=null;
    Boolean isInternetPresent = false;
    TextView name,freq,routin,dose,strt_date,end_date,head,cancel_remdr,submit;

    TextView howofntaken,wntaken;
    TextView medicationdosageValue,medicationstartdateValue,medicationenddateValue;

    TextView tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24;
    ImageView drawerImage;

    String select_lang,Medicationname,LoginUserName;
    int sethr = 0,time_interval;
    int time_slot_length = 0;
    String hourOfDay,minute;

    /**
     * Parsed copies of the hour and minute extras that onCreate reads as strings.
     */
    int current_hr,current_min;

    /**
     * Seed values for the time picker, taken from the tapped slot's current text in showtime.
     */
    private int mHour,mMinute;
    long getSecondsInterval;

    String PaymentUrl;

    int bd_id1=0,bd_id2=0,bd_id3=0,bd_id4=0,bd_id5=0,bd_id6=0,bd_id7=0,bd_id8=0,bd_id9=0,bd_id10=0,bd_id11=0,bd_id12=0,bd_id13=0,bd_id14=0,
            bd_id15=0,bd_id16=0,bd_id17=0,bd_id18=0,bd_id19=0,bd_id20=0,bd_id21=0,bd_id22=0,bd_id23=0,bd_id24=0;

    String reminderId,code;
    int time_to_multiply;
    String timeing;
    /**
     * Slot texts from the intent; its length sets how many slot views are used and the size of
     * every per-slot array in gotonext, and it must not exceed the 24 slot views.
     */
    String[] timeslotArray;
    String system_reminder_id;
    /**
     * Zero-padded hour and minute parts written by the picker callback before they are joined into
     * time.
     */
    String hour;
    String mint;
    String med_reminder_id;
    long secinterval;
    /**
     * Per-slot deletion marker: entry k holds 0 until slot k is deleted in showtime, then k + 1.
     */
    int[] delete_position;


    /**
     * Builds the whole screen from preferences and intent extras; every extra read below must be
     * present or the screen fails to open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zallevio.medicalwisdom.medicalTourism.R.layout.nav_timeinterval);

        // Preferences supply the login name, language and every medication field shown on this
        // preview.
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        appDatabase = AppDatabase.getDatabase(getApplication());
        medicationreminderslotdatabase = MedicationReminderSlotDatabase.getDatabase(getApplication());
        select_lang = sharedPrefClassObj.getLanguage();

        myApiUrls = new ApiUrls();

        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once here; add_reminder_time_slot_to_server and
        // logout_frm_Setting reuse this snapshot, so a connection change while the screen is open
        // is not seen.
        isInternetPresent = cd.isConnectingToInternet();

        // The extras carry numbers as strings; a missing extras bundle or non-numeric text throws
        // here.
        hourOfDay = getIntent().getExtras().getString("hourOfDay");
        current_hr = Integer.parseInt(hourOfDay);

        minute = getIntent().getExtras().getString("minute");
        current_min = Integer.parseInt(minute);

        // The multiplier also arrives as a string and is parsed the same way.
        time_to_multiply = Integer.parseInt(getIntent().getExtras().getString("time_to_multiply").toString());
        reminderId = getIntent().getExtras().getString("reminderId");
        timeslotArray = getIntent().getExtras().getStringArray("timeslotArray");

        // Sized like timeslotArray so index k lines up with slot k.
        delete_position = new int[timeslotArray.length];

        // The alarm service is fetched once and reused for every slot scheduled in gotonext.
        alarmManager = (AlarmManager) this.getSystemService(AppCompatActivity.ALARM_SERVICE);


        // The medication name is kept for the alarm message text built in gotonext.
        Medicationname = sharedPrefClassObj.getMedicationName();
        name = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.medicationnameValue_preview);
        name.setText(sharedPrefClassObj.getMedicationName());

        freq = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.age_patient);
        routin = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.gender_patient_details);
        dose = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.blood_group_patient_details);
        strt_date = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.start_date_text);
        end_date = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.end_date_text);
        head = (TextView) findViewById(R.id.header);
        submit = (TextView)findViewById(R.id.sumit_reminder);
        cancel_remdr = (TextView)findViewById(R.id.cancel_reminder);

        String Medicationdoseform = "";
        String MedicationUserValue = "";
        String MedicationUserUnit = "";

        // The stored dose form, frequency value and frequency unit are resource ids kept as
        // decimal strings; a Resources object built with the chosen locale resolves those ids in
        // that language. For any language other than the two handled, the three strings stay empty
        // and the label views keep their layout text.
        if(select_lang.equals("english")) {

            Configuration conf =  getResources().getConfiguration();
            conf.locale = new Locale("en");

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Resources resources = new Resources(getAssets(),metrics,conf);
            // Integer.valueOf throws on a non-numeric stored value, and getString throws if no
            // resource has that id.
            Medicationdoseform = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicationDoesFrom()));
            MedicationUserValue = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicatonFrequencyValue()));
            MedicationUserUnit = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicatonFrequencyUnit()));

            // The labels use the activity's own resources, not the locale-specific Resources
            // object built above.
            freq.setText(getResources().getString(R.string.Frequency));
            routin.setText(getResources().getString(R.string.Routine));
            dose.setText(getResources().getString(R.string.Dosage));
            strt_date.setText(getResources().getString(R.string.Start_Date));
            end_date.setText(getResources().getString(R.string.End_Date));
            head.setText(getResources().getString(R.string.Reminder_Preview));
            head.setText(getResources().getString(R.string.Reminder_Preview));
            submit.setText(getResources().getString(R.string.SUBMIT));
            cancel_remdr.setText(getResources().getString(R.string.cancel));

        }

        // Same as the English branch, with the Bengali locale used to resolve the stored ids.
        if(select_lang.equals("bengali")) {

            Configuration conf =  getResources().getConfiguration();
            conf.locale = new Locale("bn");

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Resources resources = new Resources(getAssets(),metrics,conf);
            // These three lookups fail the same way as in the English branch when a stored id is
            // missing or not numeric.
            Medicationdoseform = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicationDoesFrom()));
            MedicationUserValue = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicatonFrequencyValue()));
            MedicationUserUnit = resources.getString(Integer.valueOf(sharedPrefClassObj.getMedicatonFrequencyUnit()));

            freq.setText(getResources().getString(R.string.Frequency));
            routin.setText(getResources().getString(R.string.Routine));
            dose.setText(getResources().getString(R.string.Dosage));
            strt_date.setText(getResources().getString(R.string.Start_Date));
            end_date.setText(getResources().getString(R.string.End_Date));
            head.setText(getResources().getString(R.string.Reminder_Preview));
            submit.setText(getResources().getString(R.string.SUBMIT));
            cancel_remdr.setText(getResources().getString(R.string.cancel));

        }

        howofntaken = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.howoftentaken);
        // Shows the frequency value resolved above, or an empty text if neither language branch
        // ran.
        howofntaken.setText(MedicationUserValue);

        wntaken = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.whentaken);
        wntaken.setText(MedicationUserUnit);

        medicationdosageValue = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.medicationdosageValue_preview);
        // The dose amount and the resolved form go on two lines, for example "2" above "Tablet".
        medicationdosageValue.setText(sharedPrefClassObj.getMedicationDoesValue()+"\n"+Medicationdoseform);

        medicationstartdateValue =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.medicationstartdateValue_preview);
        medicationstartdateValue.setText(sharedPrefClassObj.getMedicatonStartDate());

        medicationenddateValue =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.medicationenddateValue_preview);
        medicationenddateValue.setText(sharedPrefClassObj.getMedicatonEndDate());

        // All 24 slot views take the accent colour, whether or not a time is shown in them.
        tm1 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time1);
        tm1.setTextColor(getResources().getColor(R.color.colorAccent));

        tm2 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time2);
        tm2.setTextColor(getResources().getColor(R.color.colorAccent));

        tm3 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time3);
        tm3.setTextColor(getResources().getColor(R.color.colorAccent));

        tm4 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time4);
        tm4.setTextColor(getResources().getColor(R.color.colorAccent));

        tm5 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time5);
        tm5.setTextColor(getResources().getColor(R.color.colorAccent));

        tm6 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time6);
        tm6.setTextColor(getResources().getColor(R.color.colorAccent));

        tm7 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time7);
        tm7.setTextColor(getResources().getColor(R.color.colorAccent));

        tm8 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time8);
        tm8.setTextColor(getResources().getColor(R.color.colorAccent));

        tm9 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time9);
        tm9.setTextColor(getResources().getColor(R.color.colorAccent));

        tm10 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time10);
        tm10.setTextColor(getResources().getColor(R.color.colorAccent));

        tm11 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time11);
        tm11.setTextColor(getResources().getColor(R.color.colorAccent));

        tm12 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time12);
        tm12.setTextColor(getResources().getColor(R.color.colorAccent));

        tm13 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time13);
        tm13.setTextColor(getResources().getColor(R.color.colorAccent));

        tm14 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time14);
        tm14.setTextColor(getResources().getColor(R.color.colorAccent));

        tm15 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time15);
        tm15.setTextColor(getResources().getColor(R.color.colorAccent));

        tm16 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time16);
        tm16.setTextColor(getResources().getColor(R.color.colorAccent));

        tm17 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time17);
        tm17.setTextColor(getResources().getColor(R.color.colorAccent));

        tm18 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time18);
        tm18.setTextColor(getResources().getColor(R.color.colorAccent));

        tm19 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time19);
        tm19.setTextColor(getResources().getColor(R.color.colorAccent));

        tm20 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time20);
        tm20.setTextColor(getResources().getColor(R.color.colorAccent));

        tm21 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time21);
        tm21.setTextColor(getResources().getColor(R.color.colorAccent));

        tm22 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time22);
        tm22.setTextColor(getResources().getColor(R.color.colorAccent));

        tm23 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time23);
        tm23.setTextColor(getResources().getColor(R.color.colorAccent));

        tm24 =(TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.time24);
        tm24.setTextColor(getResources().getColor(R.color.colorAccent));


        // Maps index k to view tm(k+1) so slots can be handled by position; gotonext rebuilds the
        // same mapping.
        TextView[] textviews = new TextView[24];
        textviews[0]=tm1;textviews[1]=tm2;textviews[2]=tm3;textviews[3]=tm4;textviews[4]=tm5;textviews[5]=tm6;textviews[6]=tm7;
        textviews[7]=tm8;textviews[8]=tm9;textviews[9]=tm10;textviews[10]=tm11;textviews[11]=tm12;textviews[12]=tm13;
        textviews[13]=tm14;textviews[14]=tm15;textviews[15]=tm16;textviews[16]=tm17;textviews[17]=tm18;textviews[18]=tm19;
        textviews[19]=tm20;textviews[20]=tm21;textviews[21]=tm22;textviews[22]=tm23;textviews[23]=tm24;

        // Only the first timeslotArray.length views get text and become visible; with 3 slots, tm1
        // to tm3 show and tm4 to tm24 keep their layout visibility.
        for(int i=0;i<timeslotArray.length;i++)
        {
            // The string concatenation turns a null entry into the text "null", which gotonext
            // then skips as a deleted slot.
            textviews[i].setText(""+timeslotArray[i]);
            textviews[i].setVisibility(View.VISIBLE);
        }

        Toolbar toolbar = (Toolbar) findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is hidden, leaving the header text view as the visible title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = (DrawerLayout) findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.drawer_layout);

        ImageView action_menu = (ImageView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.action_menu);

        // The menu icon toggles the drawer that opens from the end side.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawer.isDrawerOpen(Gravity.END))
                {

                    drawer.closeDrawer(Gravity.END);

                }
                else
                {

                    drawer.openDrawer(Gravity.END);

                    TextView navheader = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.nevigation_header_name);
                }

            }
        });

        // The toggle is registered with the drawer and synced, but its indicator is turned off
        // below, so the icon and toolbar listeners open the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps each menu icon's own colours.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 holds the user name and image shown at the top of the drawer.
        View header = navigationView.getHeaderView(0);

        final TextView navheader = (TextView)header.findViewById(R.id.nevigation_header_name);

        // The header starts with the stored full name, and both listeners below refresh it.
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // This image is filled only when getuserImageFromshared is called.
        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);


        // Toolbar navigation taps toggle the drawer too, and on opening refresh the header name
        // from LoginUserName.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawer.isDrawerOpen(Gravity.END))
                {

                    drawer.closeDrawer(Gravity.END);
                }
                else
                {
                    drawer.openDrawer(Gravity.END);

                    final TextView navheader = (TextView)findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.nevigation_header_name);

                    // An empty login name, or the literal text "null", leaves the header blank.
                    if(LoginUserName.matches("") || LoginUserName.equals("") || LoginUserName.equals("null")) {

                        navheader.setText("");
                    }
                    else
                    {
                        navheader.setText(""+ LoginUserName);
                    }
                }

            }
        });

    }

    /**
     * action_settings is consumed with no action, and other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == com.zallevio.medicalwisdom.medicalTourism.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Every branch ends by closing the drawer and returning true, so the tapped item counts as
     * handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // The header name is refreshed from preferences on every item tap.
        TextView navheader = (TextView) findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.tips) {

            // The tips dialog can't be dismissed by back or by tapping outside; only OK closes it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog alert = dialog.create();
            alert.show();

        }
        else if (id == R.id.symptoms) {

            // The symptoms and reminder screens start with NEW_TASK, while near-by and about-us
            // below use CLEAR_TOP.
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);

        }
        else if (id == R.id.reminder) {


            // Opens the reminder list, the same screen gotoHome and gotonext return to.
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        }

        else if (id == R.id.near_by) {

            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else if (id == R.id.about_us) {

            Intent intent = new Intent(getApplicationContext(),Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        else if (id == R.id.feedback) {

            // Opens Freshchat conversations filtered by the "medical-tourism" tag; the help item
            // uses the "leisure" tag instead.
            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");
            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "medical-tourism");

            Freshchat.showConversations(this, convOptions);

        }

        else if (id == R.id.help) {

            List<String> tags = new ArrayList<>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "Leisure");

            Freshchat.showConversations(this, convOptions);


        }
        else if (id == R.id.signout) {

            // Sign-out asks first; "no" or dismissing the dialog leaves the session untouched.
            android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this);
            builder1.setTitle(com.zallevio.medicalwisdom.medicalTourism.R.string.info_title);
            builder1.setIcon(com.zallevio.medicalwisdom.medicalTourism.R.drawable.alart);
            builder1.setCancelable(true);
            builder1.setMessage(com.zallevio.medicalwisdom.medicalTourism.R.string.sign_out_text);
            builder1.setPositiveButton(com.zallevio.medicalwisdom.medicalTourism.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The logout request runs asynchronously, so setLoginType on the next
                            // line runs right away, before the server answers.
                            logout_frm_Setting();

                            sharedPrefClassObj.setLoginType("LoggedOut");
                        }
                    });

            builder1.setNegativeButton(com.zallevio.medicalwisdom.medicalTourism.R.string.no, null);
            builder1.show();

        }

        // The drawer closes for every item, including those that only open a dialog.
        DrawerLayout drawer = (DrawerLayout) findViewById(com.zallevio.medicalwisdom.medicalTourism.R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    /**
     * Returns to Reminder with CLEAR_TOP, so an existing Reminder in the back stack is brought
     * forward and the activities above it are finished.
     */
    public void gotoHome(View v)
    {
        Intent i = new Intent(this, Reminder.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Decodes the stored base64 image, crops it round and shows it in the drawer header.
     */
    public void getuserImageFromshared()
    {
        String file = sharedPrefClassObj.getImageBitMap();
        Bitmap patient_img = decodeBase64(file);
        // The bitmap width serves as the crop size; if decoding yields null, this call throws
        // before the try block is reached.
        int w = patient_img.getWidth();
        Bitmap roundBitmap = MedicationDosageQuantity.getRoundedCroppedBitmap(patient_img, w);

        try
        {
            drawerImage.setImageBitmap(roundBitmap);
            drawerImage.setPadding(0,0,0,0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Flag 0 is Base64.DEFAULT; decode throws IllegalArgumentException on malformed base64, and
     * decodeByteArray returns null when the bytes aren't a supported image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Not calling super means the back key does nothing here, so the user leaves through gotoHome,
     * submit or the drawer.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Opens a time picker for the tapped slot view v; the picker either writes a new "HH:mm" time
     * into that view or, through its delete button, marks the slot deleted.
     */
    public void showtime(final View v)
    {
        String start_time = "";

        // The view is looked up again by id to read the text it shows now.
        TextView ghonta_min = (TextView)findViewById(v.getId());
        start_time = ghonta_min.getText().toString();

        // Text such as "08:30" gives mHour 8 and mMinute 30; text without a colon throws
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
        String[] separated = start_time.split(":");
        mHour = Integer.parseInt(separated[0]);
        mMinute = Integer.parseInt(separated[1]);


        // The last argument false shows a 12-hour clock, but the callback still receives the hour
        // in 24-hour form.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Hour and minute are zero-padded so the text splits back cleanly; 7 and 5
                        // give "07:05", 14 and 30 give "14:30".
                        if(hourOfDay<10)
                        {
                            hour = "0"+hourOfDay;
                        }
                        else
                        {
                            hour = String.valueOf(hourOfDay);
                        }
                        if(minute<10)
                        {
                            mint="0"+minute;
                        }
                        else
                        {
                            mint= String.valueOf(minute);
                        }

                        time = hour + ":" + mint;

                        // Exactly one of these id checks matches the tapped view, and only that
                        // slot gets the new time.
                        if (v.getId()==R.id.time1)
                        {
                            tm1.setText(time);
                        }
                        if (v.getId()==R.id.time2)
                        {
                            tm2.setText(time);
                        }
                        if (v.getId()==R.id.time3)
                        {
                            tm3.setText(time);
                        }
                        if (v.getId()==R.id.time4)
                        {
                            tm4.setText(time);
                        }
                        if (v.getId()==R.id.time5)
                        {
                            tm5.setText(time);
                        }
                        if (v.getId()==R.id.time6)
                        {
                            tm6.setText(time);
                        }
                        if (v.getId()==R.id.time7)
                        {
                            tm7.setText(time);
                        }
                        if (v.getId()==R.id.time8)
                        {
                            tm8.setText(time);
                        }
                        if (v.getId()==R.id.time9)
                        {
                            tm9.setText(time);
                        }
                        if (v.getId()==R.id.time10)
                        {
                            tm10.setText(time);
                        }
                        if (v.getId()==R.id.time11)
                        {
                            tm11.setText(time);
                        }
                        if (v.getId()==R.id.time12)
                        {
                            tm12.setText(time);
                        }
                        if (v.getId()==R.id.time13)
                        {
                            tm13.setText(time);
                        }
                        if (v.getId()==R.id.time14)
                        {
                            tm14.setText(time);
                        }
                        if (v.getId()==R.id.time15)
                        {
                            tm15.setText(time);
                        }
                        if (v.getId()==R.id.time16)
                        {
                            tm16.setText(time);
                        }
                        if (v.getId()==R.id.time17)
                        {
                            tm17.setText(time);
                        }
                        if (v.getId()==R.id.time18)
                        {
                            tm18.setText(time);
                        }
                        if (v.getId()==R.id.time19)
                        {
                            tm19.setText(time);
                        }
                        if (v.getId()==R.id.time20)
                        {
                            tm20.setText(time);
                        }
                        if (v.getId()==R.id.time21)
                        {
                            tm21.setText(time);
                        }
                        if (v.getId()==R.id.time22)
                        {
                            tm22.setText(time);
                        }
                        if (v.getId()==R.id.time23)
                        {
                            tm23.setText(time);
                        }

                        if (v.getId()==R.id.time24)
                        {
                            tm24.setText(time);
                        }

                    }


                }, mHour, mMinute, false);

        // Back and outside taps don't close the picker; the negative button is replaced below by
        // DELETE.
        timePickerDialog.setCancelable(false);

        timePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.DELETE), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == AlertDialog.BUTTON_NEGATIVE)
                {
                    // A confirmation step comes before deletion; its cancel button leaves the slot
                    // unchanged.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MedicationTimeInterval.this);
                    builder.setTitle(R.string.attention);
                    builder.setIcon(R.drawable.alart);
                    builder.setMessage(R.string.delete_med);
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Deleting hides the view and sets its text to "null", which gotonext
                            // treats as no reminder for that slot; delete_position records k + 1
                            // for slot k, so time3 stores 3 at index 2.
                            if (v.getId()==R.id.time1)
                            {
                                tm1.setVisibility(View.INVISIBLE);
                                tm1.setText("null");

                                delete_position[0]=1;
                            }
                            if (v.getId()==R.id.time2)
                            {
                                tm2.setVisibility(View.INVISIBLE);
                                tm2.setText("null");

                                delete_position[1]=2;
                            }
                            if (v.getId()==R.id.time3)
                            {
                                tm3.setVisibility(View.INVISIBLE);
                                tm3.setText("null");

                                delete_position[2]=3;
                            }
                            if (v.getId()==R.id.time4)
                            {
                                tm4.setVisibility(View.INVISIBLE);
                                tm4.setText("null");

                                delete_position[3]=4;
                            }
                            if (v.getId()==R.id.time5)
                            {
                                tm5.setVisibility(View.INVISIBLE);
                                tm5.setText("null");

                                delete_position[4]=5;
                            }
                            if (v.getId()==R.id.time6)
                            {
                                tm6.setVisibility(View.INVISIBLE);
                                tm6.setText("null");

                                delete_position[5]=6;
                            }
                            if (v.getId()==R.id.time7)
                            {
                                tm7.setVisibility(View.INVISIBLE);
                                tm7.setText("null");

                                delete_position[6]=7;
                            }
                            if (v.getId()==R.id.time8)
                            {
                                tm8.setVisibility(View.INVISIBLE);
                                tm8.setText("null");

                                delete_position[7]=8;
                            }
                            if (v.getId()==R.id.time9)
                            {
                                tm9.setVisibility(View.INVISIBLE);
                                tm9.setText("null");

                                delete_position[8]=9;
                            }
                            if (v.getId()==R.id.time10)
                            {
                                tm10.setVisibility(View.INVISIBLE);
                                tm10.setText("null");

                                delete_position[9]=10;
                            }
                            if (v.getId()==R.id.time11)
                            {
                                tm11.setVisibility(View.INVISIBLE);
                                tm11.setText("null");

                                delete_position[10]=11;
                            }
                            if (v.getId()==R.id.time12)
                            {
                                tm12.setVisibility(View.INVISIBLE);
                                tm12.setText("null");

                                delete_position[11]=12;
                            }
                            if (v.getId()==R.id.time13)
                            {
                                tm13.setVisibility(View.INVISIBLE);
                                tm13.setText("null");

                                delete_position[12]=13;
                            }
                            if (v.getId()==R.id.time14)
                            {
                                tm14.setVisibility(View.INVISIBLE);
                                tm14.setText("null");

                                delete_position[13]=14;
                            }
                            if (v.getId()==R.id.time15)
                            {
                                tm15.setVisibility(View.INVISIBLE);
                                tm15.setText("null");

                                delete_position[14]=15;
                            }
                            if (v.getId()==R.id.time16)
                            {
                                tm16.setVisibility(View.INVISIBLE);
                                tm16.setText("null");

                                delete_position[15]=16;
                            }
                            if (v.getId()==R.id.time17)
                            {
                                tm17.setVisibility(View.INVISIBLE);
                                tm17.setText("null");

                                delete_position[16]=17;
                            }
                            if (v.getId()==R.id.time18)
                            {
                                tm18.setVisibility(View.INVISIBLE);
                                tm18.setText("null");

                                delete_position[17]=18;
                            }
                            if (v.getId()==R.id.time19)
                            {
                                tm19.setVisibility(View.INVISIBLE);
                                tm19.setText("null");

                                delete_position[18]=19;
                            }
                            if (v.getId()==R.id.time20)
                            {
                                tm20.setVisibility(View.INVISIBLE);
                                tm20.setText("null");

                                delete_position[19]=20;
                            }
                            if (v.getId()==R.id.time21)
                            {
                                tm21.setVisibility(View.INVISIBLE);
                                tm21.setText("null");

                                delete_position[20]=21;
                            }
                            if (v.getId()==R.id.time22)
                            {
                                tm22.setVisibility(View.INVISIBLE);
                                tm22.setText("null");

                                delete_position[21]=22;
                            }
                            if (v.getId()==R.id.time23)
                            {
                                tm23.setVisibility(View.INVISIBLE);
                                tm23.setText("null");

                                delete_position[22]=23;
                            }

                            if (v.getId()==R.id.time24)
                            {
                                tm24.setVisibility(View.INVISIBLE);
                                tm24.setText("null");

                                delete_position[23]=24;
                            }


                        }
                    });

                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
            }
        });

        // Title and show come last, after both buttons are configured.
        timePickerDialog.setTitle(R.string.edit_time);
        timePickerDialog.show();
    }

    /**
     * Submit handler: schedules one repeating alarm per remaining slot, sends the slots to the
     * server and returns to the reminder list.
     */
    public void gotonext(View v)
    {
        // All per-slot arrays have one entry per slot; a deleted slot keeps 0 in broadcast_id,
        // Hr_array and mint_array.
        String[] reminder_time = new String[timeslotArray.length];
        int[] broadcast_id = new int[timeslotArray.length];
        int[] Hr_array = new int[timeslotArray.length];
        int[] mint_array = new int[timeslotArray.length];

        // "null" is the default, so any slot not filled in the next loop counts as deleted both
        // here and in add_reminder_time_slot_to_server.
        for (int i =0;i<timeslotArray.length;i++)
        {
            reminder_time[i] = "null";
        }

        TextView[] textviews = new TextView[24];
        textviews[0]=tm1;textviews[1]=tm2;textviews[2]=tm3;textviews[3]=tm4;textviews[4]=tm5;textviews[5]=tm6;textviews[6]=tm7;
        textviews[7]=tm8;textviews[8]=tm9;textviews[9]=tm10;textviews[10]=tm11;textviews[11]=tm12;textviews[12]=tm13;
        textviews[13]=tm14;textviews[14]=tm15;textviews[15]=tm16;textviews[16]=tm17;textviews[17]=tm18;textviews[18]=tm19;
        textviews[19]=tm20;textviews[20]=tm21;textviews[21]=tm22;textviews[22]=tm23;textviews[23]=tm24;

        // Deleted slots carry the text "null" and are skipped
        for (int i =0;i<timeslotArray.length;i++)
        {
            String time_val = textviews[i].getText().toString();

            if (!time_val.equals("null"))
            {
                // Only visible times are copied and parsed, which keeps the "null" text out of
                // Integer.parseInt.
                reminder_time[i] = time_val;

                String[] separated = time_val.split(":");
                Hr_array[i] = Integer.parseInt(separated[0]);
                mint_array[i] = Integer.parseInt(separated[1]);

            }
        }

        // The low 32 bits of the current time, made positive, are the base request code; slot i
        // uses first_id + i, so one submit gets distinct consecutive codes, for example 1000, 1001
        // and 1002, and a deleted slot still takes up its offset.
        int first_id = Math.abs((int) System.currentTimeMillis());
        for (int i =0;i<timeslotArray.length;i++)
        {

            if (!reminder_time[i].equals("null"))
            {
                int _id = first_id + i;
                // The receiver gets the request code as the string extra alarm_id, plus the full
                // message text.
                myIntent = new Intent(MedicationTimeInterval.this, AlarmReceiver.class);
                myIntent.putExtra("alarm_id", ""+_id);
                myIntent.putExtra("medication_name", "Its time to take medicine "+Medicationname);

                // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent,
                // and setRepeating with an equal PendingIntent replaces that earlier alarm.
                pendingIntent = PendingIntent.getBroadcast(MedicationTimeInterval.this, _id, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                // The request code is kept so the server and the local slot row can point back to
                // this alarm.
                broadcast_id[i] = _id;


                final Calendar calendar = Calendar.getInstance();

                int hourValue = Hr_array[i];
                int minuteValue = mint_array[i];

                // The trigger keeps the current seconds, then takes the slot hour, one minute
                // before the slot minute, plus 5 seconds; slot "08:30" at 09:00:20 gives 08:29:25
                // today. Calendar is lenient, so minute 0 becomes 59 of the previous hour, "07:00"
                // giving 06:59.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, Hr_array[i]);
                calendar.set(Calendar.MINUTE, mint_array[i] - 1);
                calendar.add(Calendar.SECOND, 5);

                // A trigger at or before now moves to the next day, so the 08:29:25 example first
                // fires tomorrow.
                if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                    calendar.add(Calendar.DATE, 1);

                // The stored frequency value is a resource id in decimal form, so it is compared
                // with the string form of each R.string id.
                if(sharedPrefClassObj.getMedicatonFrequencyValue().equals("" + R.string.once_a_week))
                {

                    // Weekly: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an
                    // int.
                    alarmManager.setRepeating(alarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),7 * 24 * 60 * 60 * 1000, pendingIntent);
                }
                else if(sharedPrefClassObj.getMedicatonFrequencyValue().equals("" + R.string.once_a_month))
                {

                    // Monthly repeats every 30 days: 2,592,000,000 ms exceeds the int maximum of
                    // 2,147,483,647, so the long literal 30L keeps the product from overflowing.
                    alarmManager.setRepeating(alarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),30L * 24 * 60 * 60 * 1000, pendingIntent);
                }
                else
                {

                    // Any other frequency repeats every day; on newer Android versions
                    // setRepeating is inexact, so delivery can drift.
                    alarmManager.setRepeating(alarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                }

            }
        }


        // reminderId must be numeric; a NumberFormatException here comes after the alarms are
        // already scheduled.
        int code = Integer.parseInt(reminderId);

        // The upload is started without waiting for its responses, and the next lines leave for
        // the reminder list straight away, so the responses arrive after this screen may have been
        // replaced.
        add_reminder_time_slot_to_server(code,broadcast_id,reminder_time);

        Intent intent = new Intent(getApplicationContext(), Reminder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Posts each non-deleted slot as its own request and saves each accepted slot locally;
     * reminder_time and broadcast_id must be indexed like timeslotArray.
     */
    public void add_reminder_time_slot_to_server(final int code, final int[] broadcast_id, final String[] reminder_time)
    {
        // Every slot goes to the same endpoint.
        final String url = myApiUrls.add_medication_reminder_time_slot.toString();

        try
        {

            // Uses the connectivity snapshot from onCreate; in the offline branch the alarms set
            // in gotonext stay scheduled but no slot reaches the server or the local database.
            if (isInternetPresent)
            {
                for (int i =0;i<timeslotArray.length;i++)
                {
                    if (!reminder_time[i].equals("null"))
                    {
                        // The progress dialog is shown once for the first slot, and any response
                        // dismisses it, so it can close while other slot requests are still
                        // pending.
                        if (!pd.isShowing()) {
                            pd.show();
                        }

                        // Per-iteration final copies let each callback save the time and request
                        // code of its own slot.
                        final String timings = reminder_time[i];
                        final int broad_id = broadcast_id[i];

                        Map<String,String> params = new HashMap<String, String>();
                        // The body carries the reminder id, the "HH:mm" time, the alarm request
                        // code and the logged-in user id, all as strings.
                        params.put("reminderId", ""+code);
                        params.put("timing",reminder_time[i]);
                        params.put("systemReminderId",broadcast_id[i]+"");
                        params.put("patientId", sharedPrefClassObj.getLoginUserId());

                        JSONObject jo = new JSONObject(params);


                        VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                        volleyApiCAll.makeServiceCallPost(url, jo,new VolleyApiCAll.VolleyCallbackGET() {

                            @Override
                            public void onSuccessResponse(String result) {

                                try
                                {
                                    Log.d("VOLLEY_RESULT", "" + result);

                                    // VOLLEY_NETWORK_ERROR is the helper's failure text; as a
                                    // regex with no special characters, matches behaves like an
                                    // equality test.
                                    if (result.matches("VOLLEY_NETWORK_ERROR")) {


                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();

                                        if (pd.isShowing()) {
                                            pd.dismiss();

                                        }

                                    } else {

                                        // A successful body must be JSON with a numeric "nid";
                                        // otherwise the outer catch shows the error toast.
                                        JSONObject jo = new JSONObject(result);
                                        String nid = jo.getString("nid");

                                        int slot_id = Integer.parseInt(nid);

                                        try
                                        {

                                            // The server's nid becomes the local primary key, so
                                            // the local slot row and the server record share an
                                            // id; the setters repeat the constructor values and
                                            // add that key.
                                            MedicationReminderSlotModel medicationReminderSlotModel = new MedicationReminderSlotModel(code,timings,broad_id);

                                            medicationReminderSlotModel.setPkey(slot_id);
                                            medicationReminderSlotModel.setReminderId(code);
                                            medicationReminderSlotModel.setTimeslot(timings);
                                            medicationReminderSlotModel.setBroadcastId(broad_id);


                                            // A failed local insert is only logged; the server
                                            // already holds the slot and the user is not told.
                                            medicationreminderslotdatabase.medicationReminderSlotDao().addMedicationRemSlot(medicationReminderSlotModel);

                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        if (pd.isShowing()) {
                                            pd.dismiss();

                                        }
                                    }


                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                    e.printStackTrace();

                                    if (pd.isShowing()) {
                                        pd.dismiss();

                                    }


                                }

                            }

                        });
                    }
                }

            }
            else
            {

                // Offline, only this toast is shown and nothing is sent.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored username and password to the logout endpoint; a network error, a false or
     * true loginStatus, and a parse failure all end in session.logoutUser, and offline only a
     * toast is shown.
     */
    public void logout_frm_Setting() {

        final String url = myApiUrls.logout.toString();


        try
        {

            // Credentials come from preferences; null values would still go into the map and the
            // JSON body.
            final String password = sharedPrefClassObj.getLoginPassword();
            final String username = sharedPrefClassObj.getLoginUsername();



            if (isInternetPresent) {

                if (!pd.isShowing()) {
                    pd.show();

                }

                Map<String,String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("password", password);

                JSONObject jo = new JSONObject(params);
                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo,new VolleyApiCAll.VolleyCallbackGET() {

                    @Override
                    public void onSuccessResponse(String result) {

                        try {
                            Log.d("VOLLEY_RESULT", "" + result);

                            // Even on a network failure the local session is ended, so sign-out
                            // doesn't depend on reaching the server.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {


                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();

                                if (pd.isShowing()) {
                                    pd.dismiss();

                                }


                                final CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();


                            } else {

                                // The body must carry "message" and "loginStatus"; a missing key
                                // throws into the catch, which still logs out.
                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");



                                Boolean status = jo.getBoolean("loginStatus");



                                // A false status shows the server's message before the session is
                                // cleared; a true status clears it without a message.
                                if (!status) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    final CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }
                                else {


                                    final CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }

                                if (pd.isShowing()) {
                                    pd.dismiss();

                                }
                            }


                        } catch (Exception e) {

                            // Parse or other errors also clear the session, so every path that
                            // reached the server ends logged out.
                            final CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                            session.isLoggedIn();
                            session.logoutUser();


                            e.printStackTrace();

                            if (pd.isShowing()) {
                                pd.dismiss();

                            }


                        }

                    }


                });
            } else {



                // Offline, only this toast is shown; the session stays active, although the caller
                // has already set the login type to "LoggedOut".
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }

        }

        catch (Exception e)
        {
            e.printStackTrace();

        }
    }
}
