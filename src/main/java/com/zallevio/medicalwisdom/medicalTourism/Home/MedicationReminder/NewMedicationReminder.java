/*
 * Collects one medication reminder from a form and hands it on to the screen that sets its alert
 * time. onCreate wires up a time picker, start and end date pickers, three spinners that each
 * begin with a hint, and a quantity field. As the user edits, the date listeners and
 * onItemSelected keep the chosen values in fields and in SharedPreferenceClass.
 * submit_reminder_detail checks the name, frequency, timing, amount and form and writes them to
 * the same preferences. It then compares the end date against the stored start date through getAge
 * and, only when that result is positive, starts SpecificTimeRemindersForMedication with the
 * picked hour and minute; a right-side drawer leads to other screens, support chats and a sign-out
 * that posts the session token to a logout URL.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves both drawer item clicks and spinner selections; the single onItemSelected below handles
 * all three spinners.
 */
public class NewMedicationReminder extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemSelectedListener {
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ApiUrls myApiUrls;
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * MedicationUserValue, MedicationUserUnit and dose_unit start empty and are filled by
     * onItemSelected with a resource id written as decimal text; submit_reminder_detail treats an
     * empty string as "not chosen yet".
     */
    public String LoginUserName, LoginUid, Struserinput_medicationname, MedicationUserValue = "", MedicationUserUnit = "", dose_unit = "", dose_value = "";
    EditText userinput_medicationname;
    DatePicker medicationStartDatePicker, medicationEndDatePicker;
    Spinner spinnerroutine, spinnerschedule, spinnerDoseForm;
    TextView var_routine_text, var_schedule_text, var_unit_header_text, var_doses_text;
    EditText ET_Quantity_Value;
    TimePicker picker;
    ImageView drawerImage;
    /**
     * Hold the last end and start dates as day/month/year text; the locals with the same names
     * inside onCreate are separate variables and never write these fields.
     */
    public String dateStr = "", dateStr1 = "";
    public String month, year, date1;
    /**
     * temp, temp1 and temp2 keep the resource ids last matched for timing, frequency and form;
     * endyr, endmnt and enddy keep the end date with months counted from 1, which is what getAge
     * compares against.
     */
    int temp, temp1, temp2, endyr, endmnt, enddy;
    int devapiVersion, devapiVersion2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id looked up below, including the drawer, toolbar and navigation view, must
        // come from this layout.
        setContentView(R.layout.nav_new_reminder);
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        // Connectivity is read once here, so logout_frm_Setting decides on the state at screen
        // creation, not at the moment of sign-out.
        isInternetPresent = cd.isConnectingToInternet();
        myApiUrls = new ApiUrls();
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();


        picker = (TimePicker) findViewById(R.id.timepick);
        // With the 24-hour view the hour handed to the next screen matches what is shown, from 0
        // to 23.
        picker.setIs24HourView(true);

        userinput_medicationname = (EditText) findViewById(R.id.medicine_name);


        medicationStartDatePicker = (DatePicker) findViewById(R.id.dpResult);
        medicationEndDatePicker = (DatePicker) findViewById(R.id.dpResult1);

        // Routine
        var_schedule_text = (TextView) findViewById(R.id.schedule_text);
        var_schedule_text.setText(R.string.frequency);

        var_routine_text = (TextView) findViewById(R.id.routine_text);
        var_routine_text.setText(R.string.frequency_time);

        // spinnerschedule receives the frequency list and spinnerroutine the timing list built
        // further down.
        spinnerschedule = (Spinner) findViewById(R.id.NumberPicker_medication_day);
        spinnerroutine = (Spinner) findViewById(R.id.NumberPicker_medication_meals);

        var_doses_text = (TextView) findViewById(R.id.dosesform_header_text);
        var_doses_text.setText(getResources().getString(R.string.dose_form));
        spinnerDoseForm = (Spinner) findViewById(R.id.TV_QuantityUnit);


        //Quantity Units and Value
        var_unit_header_text = (TextView) findViewById(R.id.unit_header_text);
        var_unit_header_text.setText(getResources().getString(R.string.dose_quantity));

        ET_Quantity_Value = (EditText) findViewById(R.id.TV_QuantityValue);
        ET_Quantity_Value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    var_unit_header_text.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    var_unit_header_text.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // Places the cursor in the middle of any text the field starts with; for example 4
        // characters puts it at index 2, and an empty field puts it at 0.
        ET_Quantity_Value.setSelection(ET_Quantity_Value.getText().length() / 2);
        // start date

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // On API 22 and below the start picker is forced into spinner mode with the calendar
        // hidden.
        if (currentapiVersion <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            medicationStartDatePicker.setCalendarViewShown(false);
            medicationStartDatePicker.setSpinnersShown(true);
        }

        // Today's date is formatted and split back into numbers; zero-padded parts such as "03"
        // parse to 3.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("MM/dd/yyyy");
        String dateStr = sdfDateTime.format(new Date());
        String[] dateSplit = dateStr.split("/");
        int currentMonth = Integer.parseInt(dateSplit[0]);
        int currentDay = Integer.parseInt(dateSplit[1]);
        int currentYear = Integer.parseInt(dateSplit[2]);
        // Seeds the end-date preference and the endyr, endmnt, enddy fields with today, so an
        // untouched end picker equals the start date and getAge returns 1.
        setHumanReadableDate(currentYear, currentMonth, currentDay);

        // DatePicker months are zero-based, so the 1-based month is lowered by one here and raised
        // again by the listeners before storing.
        medicationStartDatePicker.init(currentYear, currentMonth - 1, currentDay, birthdayListener);


        //end date

        devapiVersion = android.os.Build.VERSION.SDK_INT;
        devapiVersion2 = android.os.Build.VERSION_CODES.HONEYCOMB;
        if (devapiVersion <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            medicationEndDatePicker.setCalendarViewShown(false);
            medicationEndDatePicker.setSpinnersShown(true);
        }

        SimpleDateFormat sdfDateTime1 = new SimpleDateFormat("MM/dd/yyyy");
        String dateStr1 = sdfDateTime1.format(new Date());
        // A minimum of one second before now keeps today selectable while blocking earlier days in
        // the end picker.
        medicationEndDatePicker.setMinDate(System.currentTimeMillis() - 1000);
        String[] dateSplit1 = dateStr1.split("/");
        int currentMonth1 = Integer.parseInt(dateSplit1[0]);
        int currentDay1 = Integer.parseInt(dateSplit1[1]);
        int currentYear1 = Integer.parseInt(dateSplit1[2]);
        // Seeds the start-date preference with today, in the same d/M/yyyy form the start listener
        // writes.
        setHumanReadableDate1(currentYear1, currentMonth1, currentDay1);


        // Starts the end picker on today's values taken from the start-date block; its later
        // changes go through enddayListener.
        medicationEndDatePicker.init(currentYear, currentMonth - 1, currentDay, enddayListener);

        // All three spinners share this activity as listener, and onItemSelected tells them apart.
        spinnerschedule.setOnItemSelectedListener(this);
        spinnerroutine.setOnItemSelectedListener(this);
        spinnerDoseForm.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> schedulelist = new ArrayList<String>();

        // Position 0 of each list is a hint label that the adapters below disable and show in
        // grey.
        schedulelist.add(getResources().getString(R.string.frequency));
        schedulelist.add(getResources().getString(R.string.once_a_day));
        schedulelist.add(getResources().getString(R.string.twice_a_day));
        schedulelist.add(getResources().getString(R.string.thrice_a_day));
        schedulelist.add(getResources().getString(R.string.four_a_day));
        schedulelist.add(getResources().getString(R.string.every_one_hr));
        schedulelist.add(getResources().getString(R.string.every_two_hr));
        schedulelist.add(getResources().getString(R.string.every_three_hr));
        schedulelist.add(getResources().getString(R.string.every_four_hr));
        schedulelist.add(getResources().getString(R.string.every_six_hr));
        schedulelist.add(getResources().getString(R.string.once_a_week));
        schedulelist.add(getResources().getString(R.string.once_a_month));


        // Timing list; its Others label is the same resource as the last entry of the dose-form
        // list, which is why onItemSelected checks the parent spinner.
        List<String> routinelist = new ArrayList<String>();

        routinelist.add(getResources().getString(R.string.frequency_time));
        routinelist.add(getResources().getString(R.string.empty_stomach));
        routinelist.add(getResources().getString(R.string.before_meal));
        routinelist.add(getResources().getString(R.string.after_meals));
        routinelist.add(getResources().getString(R.string.before_bed));
        routinelist.add(getResources().getString(R.string.Others));

        List<String> FormOfTaken = new ArrayList<String>();
        FormOfTaken.add(getResources().getString(R.string.doseform));
        FormOfTaken.add(getResources().getString(R.string.Tablet));
        FormOfTaken.add(getResources().getString(R.string.Capsule));
        FormOfTaken.add(getResources().getString(R.string.Injection));
        FormOfTaken.add(getResources().getString(R.string.Inhale));
        FormOfTaken.add(getResources().getString(R.string.Ointment));
        FormOfTaken.add(getResources().getString(R.string.Syrup));
        FormOfTaken.add(getResources().getString(R.string.External_Use));
        FormOfTaken.add(getResources().getString(R.string.Others));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterschedule = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, schedulelist) {

            // Returning false for position 0 keeps the hint from being picked in the dropdown.
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Sets the colour on every call because a recycled row view may still carry the
                // grey of the hint row.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        ArrayAdapter<String> dataAdapterroutine = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, routinelist) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        ArrayAdapter<String> dataAdapterDoseForm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FormOfTaken) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        // Drop down layout style
        dataAdapterschedule.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterroutine.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterDoseForm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerschedule.setAdapter(dataAdapterschedule);
        // Preselects the first real option instead of the disabled hint at position 0.
        spinnerschedule.setSelection(1);
        spinnerroutine.setAdapter(dataAdapterroutine);
        spinnerroutine.setSelection(1);

        // Letting the spinner take focus on touch is what makes the focus listener below fire.
        spinnerschedule.setFocusableInTouchMode(true);
        spinnerschedule.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The accent colour is applied only while the spinner is attached to a window;
                    // losing focus always resets the header to black.
                    if (spinnerschedule.getWindowToken() != null) {
                        var_schedule_text.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                } else {
                    var_schedule_text.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        spinnerroutine.setFocusableInTouchMode(true);
        spinnerroutine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // When attached to a window, performClick opens the dropdown on focus, so the
                    // touch that gives focus also shows the list.
                    if (spinnerroutine.getWindowToken() != null) {
                        spinnerroutine.performClick();
                    }
                    var_routine_text.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    var_routine_text.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        // attaching data adapter to Quantity Units spinner
        spinnerDoseForm.setAdapter(dataAdapterDoseForm);
        // Preselects the option after the hint, which is Tablet.
        spinnerDoseForm.setSelection(1);
        spinnerDoseForm.setFocusableInTouchMode(true);
        spinnerDoseForm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (spinnerDoseForm.getWindowToken() != null) {
                        spinnerDoseForm.performClick();
                    }
                    var_doses_text.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    var_doses_text.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The toolbar shows no title text; the layout's own views fill it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Declared final so both click listeners below can open and close it.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits on the end edge, so every open, close and state check uses
                // Gravity.END.
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    // The header name is refreshed on each opening, so stored name changes show
                    // the next time the drawer opens.
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // The header is left blank when the first name or the last name is empty or
                    // the text "null". Otherwise it shows the first and last names joined by a
                    // space.
                    if (sharedPrefClassObj.getSignupRecordFirstName().matches("") || sharedPrefClassObj.getSignupRecordFirstName().equals("") || sharedPrefClassObj.getSignupRecordFirstName().equals("null") || sharedPrefClassObj.getSignupRecordLastName().matches("") || sharedPrefClassObj.getSignupRecordLastName().equals("") || sharedPrefClassObj.getSignupRecordLastName().equals("null")) {
                        navheader.setText("");
                    } else {
                        navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());
                    }
                }
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Hides the toggle's own indicator; the drawer is opened by the action_menu image and the
        // toolbar navigation click instead.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 is the navigation header that holds the drawer image.
        View header = navigationView.getHeaderView(0);
        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // Here the header is blank when the first name is empty, when the first name
                    // is "null" and the last name is empty, or when the last name is empty or
                    // "null"; otherwise first and last names are joined by a space.
                    if (sharedPrefClassObj.getSignupRecordFirstName().matches("") || sharedPrefClassObj.getSignupRecordFirstName().equals("") || (sharedPrefClassObj.getSignupRecordFirstName().equals("null") && sharedPrefClassObj.getSignupRecordLastName().matches("")) || sharedPrefClassObj.getSignupRecordLastName().equals("") || sharedPrefClassObj.getSignupRecordLastName().equals("null")) {
                        navheader.setText("");
                    } else {
                        navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());
                    }
                }
            }
        });


    }

    /**
     * Attached to the start picker; it stores the start date after raising the zero-based month by
     * one.
     */
    DatePicker.OnDateChangedListener birthdayListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker birthDayDatePicker, int newYear,
                                  int newMonth, int newDay) {
            try {
                // For example, day 7 with month index 2 stores "7/3/" followed by the year.
                setHumanReadableDate1(newYear, newMonth + 1, newDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Attached to the end picker; it updates both the end-date preference and the fields that
     * getAge reads.
     */
    DatePicker.OnDateChangedListener enddayListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker birthDayDatePicker, int newYear,
                                  int newMonth, int newDay) {
            try {
                setHumanReadableDate(newYear, newMonth + 1, newDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the end date as day/month/year without zero padding and keeps its parts for getAge;
     * the month argument must already be 1-based.
     */
    public void setHumanReadableDate(int newYear, int newMonth, int newDay) {
        dateStr = newDay + "/" + (newMonth) + "/" + newYear;
        endyr = newYear;
        endmnt = newMonth;
        enddy = newDay;
        sharedPrefClassObj.setMedicatonEndDate(dateStr);
    }

    /**
     * Stores the start date text that submit_reminder_detail later reads back and splits on "/".
     */
    public void setHumanReadableDate1(int newYear, int newMonth, int newDay) {
        dateStr1 = newDay + "/" + (newMonth) + "/" + newYear;
        sharedPrefClassObj.setMedicatonStartDate(dateStr1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without any action; every other id goes to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch handles one drawer item; after any of them the drawer is closed and true is
        // returned to mark the click as handled.
        if (id == R.id.tips) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // The tips dialog cannot be dismissed by back or outside taps, only by its OK button,
            // whose empty handler relies on the dialog closing after a button press.
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = dialog.create();
            alert.show();
        } else if (id == R.id.symptoms) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passes the literal text "null" as symptom_name.
            MoveToSymptomsSearch.putExtra("symptom_name", "null");
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.reminder) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            // CLEAR_TOP brings an existing instance of the target to the front and finishes the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.feedback) {

            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");

            // The feedback item opens support chats limited to the medical-tourism tag.
            ConversationOptions convOptions =
                    new ConversationOptions()
                            .filterByTags(tags, "medical-tourism");

            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.help) {

            List<String> tags = new ArrayList<>();
            tags.add("leisure");

            // The help item opens chats limited to the leisure tag.
            ConversationOptions convOptions =
                    new ConversationOptions()
                            .filterByTags(tags, "Leisure");

            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.signout) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    logout_frm_Setting();
                    // Runs as soon as logout_frm_Setting returns, without waiting for the server
                    // reply handled inside it.
                    sharedPrefClassObj.setLoginType("LoggedOut");
                }
            });
            // A null listener lets "no" simply close the dialog.
            builder.setNegativeButton(R.string.no, null);
            builder.show();

        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    /**
     * One listener serves all three spinners and tells them apart by the label text of the
     * chosen item. Each group stores the R.string id of the label as decimal text, not the label
     * itself. The "Others" label is in both the routine and the dose-form lists, so those two
     * groups also check which spinner reported the choice.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label text drives all matching below; the position itself is not used.
        String item = parent.getItemAtPosition(position).toString();

        // Timing labels count only when spinnerroutine reports the choice, because Others also
        // appears in the dose-form list.
        if (parent == spinnerroutine && (item.matches(getResources().getString(R.string.empty_stomach)) || item.matches(getResources().getString(R.string.before_meal)) || item.matches(getResources().getString(R.string.after_meals)) || item.matches(getResources().getString(R.string.before_bed)) || item.matches(getResources().getString(R.string.Others)))) {
            if (item.matches(getResources().getString(R.string.empty_stomach))) {
                temp = R.string.empty_stomach;
            }
            if (item.matches(getResources().getString(R.string.before_meal))) {
                temp = R.string.before_meal;
            }
            if (item.matches(getResources().getString(R.string.after_meals))) {
                temp = R.string.after_meals;
            }
            if (item.matches(getResources().getString(R.string.before_bed))) {
                temp = R.string.before_bed;
            }
            if (item.matches(getResources().getString(R.string.Others))) {
                temp = R.string.Others;
            }

            // For example, choosing the before-meal label stores the decimal value of
            // R.string.before_meal in MedicationUserUnit.
            MedicationUserUnit = "" + temp;
        }
        // Frequency labels appear only in the schedule list, so this group does not check which
        // spinner reported the choice.
        if (item.equals(getResources().getString(R.string.once_a_day)) || item.equals(getResources().getString(R.string.twice_a_day)) || item.equals(getResources().getString(R.string.thrice_a_day)) || item.equals(getResources().getString(R.string.four_a_day)) || item.equals(getResources().getString(R.string.every_one_hr)) || item.equals(getResources().getString(R.string.every_two_hr)) || item.equals(getResources().getString(R.string.every_three_hr)) || item.equals(getResources().getString(R.string.every_four_hr)) || item.equals(getResources().getString(R.string.every_six_hr)) || item.equals(getResources().getString(R.string.once_a_week)) || item.equals(getResources().getString(R.string.once_a_month))) {
            if (item.matches(getResources().getString(R.string.once_a_day))) {
                temp1 = R.string.once_a_day;
            }
            if (item.matches(getResources().getString(R.string.twice_a_day))) {
                temp1 = R.string.twice_a_day;
            }
            if (item.matches(getResources().getString(R.string.thrice_a_day))) {
                temp1 = R.string.thrice_a_day;
            }
            if (item.matches(getResources().getString(R.string.four_a_day))) {
                temp1 = R.string.four_a_day;
            }
            if (item.matches(getResources().getString(R.string.every_one_hr))) {
                temp1 = R.string.every_one_hr;
            }
            if (item.matches(getResources().getString(R.string.every_two_hr))) {
                temp1 = R.string.every_two_hr;
            }

            if (item.matches(getResources().getString(R.string.every_three_hr))) {
                temp1 = R.string.every_three_hr;
            }
            if (item.matches(getResources().getString(R.string.every_four_hr))) {
                temp1 = R.string.every_four_hr;
            }
            if (item.matches(getResources().getString(R.string.every_six_hr))) {
                temp1 = R.string.every_six_hr;
            }
            if (item.matches(getResources().getString(R.string.once_a_week))) {
                temp1 = R.string.once_a_week;
            }
            if (item.matches(getResources().getString(R.string.once_a_month))) {
                temp1 = R.string.once_a_month;
            }
            // Kept as text so that submit_reminder_detail can test it against the empty string.
            MedicationUserValue = "" + temp1;
        }
        // Uses the same parent check as the timing group, so Others sets dose_unit here only when
        // it comes from spinnerDoseForm.
        if (parent == spinnerDoseForm && (item.matches(getResources().getString(R.string.Tablet)) || item.matches(getResources().getString(R.string.Capsule)) || item.matches(getResources().getString(R.string.Injection)) || item.matches(getResources().getString(R.string.Inhale)) || item.matches(getResources().getString(R.string.Ointment)) || item.matches(getResources().getString(R.string.Syrup)) || item.matches(getResources().getString(R.string.External_Use)) || item.matches(getResources().getString(R.string.Others)))) {
            if (item.matches(getResources().getString(R.string.Tablet))) {
                temp2 = R.string.Tablet;
            }
            if (item.matches(getResources().getString(R.string.Capsule))) {
                temp2 = R.string.Capsule;
            }
            if (item.matches(getResources().getString(R.string.Injection))) {
                temp2 = R.string.Injection;
            }
            if (item.matches(getResources().getString(R.string.Inhale))) {
                temp2 = R.string.Inhale;
            }
            if (item.matches(getResources().getString(R.string.Ointment))) {
                temp2 = R.string.Ointment;
            }
            if (item.matches(getResources().getString(R.string.Syrup))) {
                temp2 = R.string.Syrup;
            }
            if (item.matches(getResources().getString(R.string.External_Use))) {
                temp2 = R.string.External_Use;
            }
            if (item.matches(getResources().getString(R.string.Others))) {
                temp2 = R.string.Others;
            }

            dose_unit = "" + temp2;

        }

    }

    /**
     * Choosing nothing leaves the values stored by earlier selections unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    // Returns a positive value when the end date is on or after the given start date, otherwise 0
    public int getAge(int DOByear, int DOBmonth, int DOBday) {
        // Counts whole years, months or days, depending on the first part that differs, so the
        // value only signals order; for example, start day 5 and end day 10 in the same month and
        // year give 5, while start month 2 and end month 6 in the same year give 4.
        int age = 0;

        int thisYear = endyr, thisMonth = endmnt, thisDay = enddy;
        if (thisYear > DOByear) {
            age = thisYear - DOByear;
        } else if ((DOByear == thisYear)) {
            if (DOBmonth > thisMonth) {
                age = 0;
            } else if (DOBmonth == thisMonth) {
                if (DOBday > thisDay) {
                    age = 0;
                } else if (DOBday == thisDay) {
                    // Equal dates give 1, so a reminder that starts and ends on the same day still
                    // passes the greater-than-zero check in submit_reminder_detail.
                    age = 1;
                } else {
                    age = thisDay - DOBday;
                }
            } else if (thisMonth > DOBmonth) {
                age = thisMonth - DOBmonth;
            }
        } else if (DOByear > thisYear) {
            age = 0;

        } else {
            age = 30 + thisDay - DOBday;
        }

        return age;
    }

    public void submit_reminder_detail(View v) {


        // The name is the only field whose absence stops the method before any preference is
        // written.
        Struserinput_medicationname = userinput_medicationname.getText().toString();
        if (Struserinput_medicationname.equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.med_name_check), Toast.LENGTH_SHORT).show();
        } else {
            long low = 0;
            long high = 1000;

            // Derives a code from 0 to 999 from the clock; for example, a time ending in 123456
            // milliseconds gives 456.
            long number = Math.abs(System.currentTimeMillis()) % (high - low);
            number += low;
            String medication_code = new Long(number).toString();

            sharedPrefClassObj.setMedicationName(Struserinput_medicationname);
            sharedPrefClassObj.setSeletedMedicatonCodedValue(medication_code);
            sharedPrefClassObj.setMedicationlistDoesValue("medicine");
            // A missing frequency only shows a toast without returning; the checks below still
            // run.
            if (MedicationUserValue.equals("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.frequency_name_check), Toast.LENGTH_LONG).show();

            }
            // The frequency value and the timing are written together, and only when a timing has
            // been chosen.
            if (MedicationUserUnit.equals("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.whentake_name_check), Toast.LENGTH_LONG).show();
            } else {
                sharedPrefClassObj.setMedicatonFrequencyValue(MedicationUserValue);
                sharedPrefClassObj.setMedicatonFrequencyUnit(MedicationUserUnit);
            }
            // Amount and form are the last gate: the date comparison and the next screen are
            // reached only when both are present.
            dose_value = ET_Quantity_Value.getText().toString();

            if (dose_value.equals("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.amount_check), Toast.LENGTH_LONG).show();
            } else if (dose_unit.equals("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.form_check), Toast.LENGTH_LONG).show();
            } else {
                sharedPrefClassObj.setMedicationDoesValue(dose_value);
                sharedPrefClassObj.setMedicationDoesFrom(dose_unit);

                String startdate = sharedPrefClassObj.getMedicatonStartDate();
                String date =startdate;
                // The start date is expected as day, month and year joined by "/", as
                // setHumanReadableDate1 writes it; text separated by "-" is split the same way.
                if (date.contains("/")) {
                    String[] items1 = date.split("/");
                    date1 = items1[0];
                    month = items1[1];
                    year = items1[2];

                }
                if (date.contains("-")) {
                    String[] items1 = date.split("-");
                    date1 = items1[0];
                    month = items1[1];
                    year = items1[2];
                }
                int day = Integer.parseInt(date1);
                int mnth = Integer.parseInt(month);
                int yr = Integer.parseInt(year);


                // Passes the start date as year, month, day; getAge compares it with the end-date
                // fields, so identical start and end dates give 1 and the reminder goes ahead.
                int age1 = getAge(yr, mnth, day);
                if (age1 > 0) {
                    int hour, minute;
                    // TimePicker's getHour and getMinute exist from API 23; older versions use
                    // getCurrentHour and getCurrentMinute, whose Integer results are unboxed here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        hour = picker.getHour();
                        minute = picker.getMinute();

                    } else {
                        hour = picker.getCurrentHour();
                        minute = picker.getCurrentMinute();
                    }
                    // Only hour and minute travel as extras; the name, code, frequency, dose and
                    // dates reach the next screen through the preferences written above.
                    Intent intent = new Intent(getApplicationContext(), SpecificTimeRemindersForMedication.class);
                    intent.putExtra("hourOfDay", hour);
                    intent.putExtra("minute", minute);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.enddate_check), Toast.LENGTH_LONG).show();
                }
            }
        }


    }

    /**
     * The View parameter fits the form Android needs for a click handler named in a layout; both
     * this method and gotoHome only perform the back action.
     */
    public void cancel_reminder_detail(View v) {
        super.onBackPressed();
    }

    public void gotoHome(View v) {
        super.onBackPressed();
    }


    public void logout_frm_Setting() {

        String url = myApiUrls.MedTourlogoutUrl.toString();

        try {
            if (isInternetPresent) {
                // The progress dialog is shown once and dismissed on every reply path below.
                if (!pd.isShowing()) {
                    pd.show();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", sharedPrefClassObj.getToken());
                // Sends the stored token as a JSON object with the single key "token".
                JSONObject jo = new JSONObject(params);
                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());

                volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {


                        try {
                            Log.d("VOLLEY_RESULT", "" + result);


                            // The helper reports a network failure as this literal text; the user
                            // is then logged out locally anyway.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();

                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();
                            } else {
                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");
                                int status = jo.getInt("status");
                                // Status 1 shows the server message and ends the local session,
                                // -10 shows the message but keeps the session, and any other
                                // status ends the session without a message.
                                if (status == 1) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();

                                } else if (status == -10) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                } else {
                                    CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }


                        } catch (Exception e) {
                            // A reply that is not valid JSON, or that lacks message or status,
                            // also ends the local session.
                            CustomSessionManager session = new CustomSessionManager(getApplicationContext());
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
                // With no connection at screen creation, nothing is sent and the local session is
                // not ended here.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
