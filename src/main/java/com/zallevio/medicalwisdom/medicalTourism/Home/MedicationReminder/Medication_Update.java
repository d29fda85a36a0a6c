/*
 * Shows one medication reminder, passed in through the launching Intent, and lets the user change
 * or delete its reminder times. onCreate copies the reminder fields and three parallel arrays
 * (slot times, alarm request codes, server slot ids) from the extras and fills the first N of 24
 * time views in order, so index i of every array belongs to view tm(i+1). showtime opens a time
 * picker on a tapped slot: choosing a time rewrites that view's text, while Delete hides it, sets
 * its text to "null", marks it in delete_position and calls slot_time_delete_api_call. update is
 * reached only through the dialog in updatemedication. It compares each view with the original
 * time, moves the AlarmManager alarm of every changed slot to a new request code, sends the
 * changes through slot_time_edit_api_call and opens Reminder. The remaining methods run the
 * navigation drawer and sign-out.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import org.json.JSONObject;

/**
 * Also acts as the NavigationView item listener. The static inst lets other components reach the
 * running screen through instance().
 */
public class Medication_Update extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled once from the Intent extras in onCreate. Medicationname goes into the alarm's
     * notification extra, and MedicationUserValue picks the repeat interval in update.
     */
    String Medicationname;
    String MedicationStartDate;
    String MedicationTime;
    String MedicationActiveInactive;
    String MedicationEndDate;
    String MedicationUserValue;
    String MedicationUserUnit;
    String MedicationUserDoseQuantity;
    String Medicationdoseform;
    String Medicationdose;

    String Medicationname2;
    String MedicationStartDate2;
    String MedicationTime2;
    String MedicationActiveInactive2;
    String MedicationEndDate2;
    String MedicationUserValue2;
    String MedicationUserUnit2;
    String MedicationUserDoseQuantity2;
    String Medicationdoseform2;
    String Medicationdose2;
    public ConnectionDetector cd;
    /**
     * tm1 to tm24 are the 24 slot views, and their text holds the pending edits: the original
     * time, a new "HH:mm" time, or "null" for a slot deleted on this screen.
     */
    TextView medicinename,tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24,userval,useunitinput,enddate,doseform,doseqty,medicinstartdt,wntaken,howofntaken,medicationstartdateValue,medicationenddateValue,medicationdosageValue;
    SharedPreferenceClass sharedPrefClassObj;
    ApiUrls myApiUrls;
    /**
     * Read once in onCreate. The edit, delete and logout calls use this saved value and do not
     * check the connection again.
     */
    Boolean isInternetPresent = true;
    String code1;
    public TransparentProgressDialog pd;
    /**
     * Set in onStart and cleared in onDestroy, so it refers to the most recently started instance,
     * or is null.
     */
    private static Medication_Update inst;
    /**
     * Parsed from the "code1" extra. It is sent as reminderId to the server and stored as the
     * reminder id on each local slot row.
     */
    int code;
    String LoginUserName;
    /**
     * Parallel arrays from the Intent that share one index per slot. Their length may not exceed
     * 24, because onCreate indexes the 24-element view array with it.
     */
    String[] timeslotArray;
    int[] broadcastArray;
    String[] slotIdArray;
    Intent myIntent;
    /**
     * Assigned only inside update's loop, so it stays null until update has scheduled a changed
     * slot.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Intent stopIntent;
    Intent stopAlarm;
    ImageView drawerImage;
    public MedicationReminderSlotDatabase medicationreminderslotdatabase;

    /**
     * Returns the activity between onStart and onDestroy. Before the first start, or after
     * destruction, it returns null.
     */
    public static Medication_Update instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        inst = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance that started in the meantime from being
        // cleared when an older one is destroyed.
        if (inst == this) inst = null;
        super.onDestroy();
    }

    /**
     * A non-zero entry at index i means slot i was deleted in the dialog and its delete request is
     * still pending. The stored value is i+1, so zero can mean "not pending" for index 0 too.
     * slot_time_delete_api_call sets the entry back to zero once it acts on it.
     */
    int[] delete_position;
    int time_to_multiply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_medupdate);
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        myApiUrls = new ApiUrls();
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        medicationreminderslotdatabase = MedicationReminderSlotDatabase.getDatabase(getApplication());
        code1 = getIntent().getExtras().getString("code1");
        // For example, the extra "42" gives code 42.
        code = Integer.parseInt(code1);
        Medicationdoseform = getIntent().getExtras().getString("Medicationdoseform");
        Medicationdose = getIntent().getExtras().getString("Medicationdose");
        Medicationname = getIntent().getExtras().getString("Medicationname");
        MedicationStartDate = getIntent().getExtras().getString("MedicationStartDate");
        MedicationActiveInactive = getIntent().getExtras().getString("MedicationActiveInactive");
        MedicationUserValue = getIntent().getExtras().getString("MedicationUserValue");
        MedicationUserUnit = getIntent().getExtras().getString("MedicationUserUnit");
        MedicationUserDoseQuantity = getIntent().getExtras().getString("MedicationUserDoseQuantity");
        MedicationEndDate = getIntent().getExtras().getString("MedicationEndDate");
        MedicationTime = getIntent().getExtras().getString("MedicationTime");
        timeslotArray = getIntent().getExtras().getStringArray("timeslotArray");
        broadcastArray = getIntent().getExtras().getIntArray("broadcastidArray");
        slotIdArray = getIntent().getExtras().getStringArray("slotidArray");
        // Created after timeslotArray is read, so it holds one entry per slot.
        delete_position = new int[timeslotArray.length];

        medicinename = findViewById(R.id.medicationnameValue);
        medicinename.setText(Medicationname);
        // Removing the key listener stops the keyboard from editing these fields while they still
        // show text.
        medicinename.setKeyListener(null);

        medicinstartdt = findViewById(R.id.medicationstartdateValue);
        medicinstartdt.setText(MedicationStartDate);
        medicinstartdt.setKeyListener(null);

        doseform = findViewById(R.id.dosesform);
        doseform.setText(Medicationdoseform);

        userval = findViewById(R.id.medicationhowmuchtakenValue);
        userval.setText(MedicationUserValue);

        useunitinput = findViewById(R.id.medicationwhenneedtotakeValue);
        useunitinput.setText(MedicationUserUnit);

        doseqty = findViewById(R.id.medicationhowoftenValue);
        // Shows the quantity above the dose form. For example, "2" and "Tablet" become
        // "2\nTablet".
        doseqty.setText(MedicationUserDoseQuantity + "\n" + Medicationdoseform);

        enddate = findViewById(R.id.validity_ins);
        enddate.setText(MedicationEndDate);
        enddate.setKeyListener(null);

        //Alarm Dismiss
        stopIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
        stopAlarm = new Intent(getApplicationContext(), AlarmService.class);

        // All 24 views get the accent colour. Only those that hold a slot are made visible in the
        // loop below; the rest keep their layout visibility.
        tm1 = findViewById(R.id.time1);
        tm1.setTextColor(getResources().getColor(R.color.colorAccent));
        tm2 = findViewById(R.id.time2);
        tm2.setTextColor(getResources().getColor(R.color.colorAccent));
        tm3 = findViewById(R.id.time3);
        tm3.setTextColor(getResources().getColor(R.color.colorAccent));
        tm4 = findViewById(R.id.time4);
        tm4.setTextColor(getResources().getColor(R.color.colorAccent));
        tm5 = findViewById(R.id.time5);
        tm5.setTextColor(getResources().getColor(R.color.colorAccent));
        tm6 = findViewById(R.id.time6);
        tm6.setTextColor(getResources().getColor(R.color.colorAccent));
        tm7 = findViewById(R.id.time7);
        tm7.setTextColor(getResources().getColor(R.color.colorAccent));
        tm8 = findViewById(R.id.time8);
        tm8.setTextColor(getResources().getColor(R.color.colorAccent));
        tm9 = findViewById(R.id.time9);
        tm9.setTextColor(getResources().getColor(R.color.colorAccent));
        tm10 = findViewById(R.id.time10);
        tm10.setTextColor(getResources().getColor(R.color.colorAccent));
        tm11 = findViewById(R.id.time11);
        tm11.setTextColor(getResources().getColor(R.color.colorAccent));
        tm12 = findViewById(R.id.time12);
        tm12.setTextColor(getResources().getColor(R.color.colorAccent));
        tm13 = findViewById(R.id.time13);
        tm13.setTextColor(getResources().getColor(R.color.colorAccent));
        tm14 = findViewById(R.id.time14);
        tm14.setTextColor(getResources().getColor(R.color.colorAccent));
        tm15 = findViewById(R.id.time15);
        tm15.setTextColor(getResources().getColor(R.color.colorAccent));
        tm16 = findViewById(R.id.time16);
        tm16.setTextColor(getResources().getColor(R.color.colorAccent));
        tm17 = findViewById(R.id.time17);
        tm17.setTextColor(getResources().getColor(R.color.colorAccent));
        tm18 = findViewById(R.id.time18);
        tm18.setTextColor(getResources().getColor(R.color.colorAccent));
        tm19 = findViewById(R.id.time19);
        tm19.setTextColor(getResources().getColor(R.color.colorAccent));
        tm20 = findViewById(R.id.time20);
        tm20.setTextColor(getResources().getColor(R.color.colorAccent));
        tm21 = findViewById(R.id.time21);
        tm21.setTextColor(getResources().getColor(R.color.colorAccent));
        tm22 = findViewById(R.id.time22);
        tm22.setTextColor(getResources().getColor(R.color.colorAccent));
        tm23 = findViewById(R.id.time23);
        tm23.setTextColor(getResources().getColor(R.color.colorAccent));
        tm24 = findViewById(R.id.time24);
        tm24.setTextColor(getResources().getColor(R.color.colorAccent));

        // The order of this array ties view position to array index. update and
        // slot_time_delete_api_call build the same array in the same order and rely on that.
        TextView[] textviews={tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24};

        // For example, with ["08:00","14:00","20:00"] the views tm1 to tm3 show those times and
        // become visible, and tm4 onward are not touched.
        for(int i=0;i<timeslotArray.length;i++)
        {
            textviews[i].setText(timeslotArray[i]+"");
            textviews[i].setVisibility(View.VISIBLE );
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ImageView action_menu = findViewById(R.id.action_menu);

        // The custom menu icon opens and closes the drawer on the END side, because the toggle's
        // own indicator is turned off below.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                    final TextView view = (TextView) findViewById(R.id.nevigation_header_name);
                }
            }
        });
        // The toggle is still registered as a drawer listener and synced, but its indicator is
        // disabled, so only action_menu and the toolbar navigation listener open the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        final View header = navigationView.getHeaderView(0);
        final TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);
        // Read once here. The toolbar listener below reuses this value rather than reading the
        // preferences again.
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        navheader.setText(LoginUserName);
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        drawerImage = header.findViewById(R.id.drawerImage);

        // Mirrors the action_menu behaviour and also refreshes the header name each time the
        // drawer opens.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);

                    final TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // An empty name or the literal text "null" leaves the header blank instead of
                    // showing it.
                    if(LoginUserName.matches("")||LoginUserName.equals("")||LoginUserName.equals("null")) {
                        navheader.setText("");
                    }
                    else
                    {
                        navheader.setText(LoginUserName);
                    }
                }
            }
        });
    }

    /**
     * Acts like pressing Back. The View parameter matches the signature Android requires for
     * handlers named in a layout's onClick attribute.
     */
    public void gotoHome(View v) {
        super.onBackPressed();

    }

    /**
     * Asks for confirmation before saving. Only OK runs update, and Cancel just closes the dialog.
     */
    public void updatemedication(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setIcon(R.drawable.baseline_announcement_black_48dp);
        builder.setMessage(getResources().getString(R.string.update_med));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                update();
            }
        });

        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }


    int sethr = 0;
    /**
     * mHour and mMinute seed the picker with the slot's current time. time, hour and mint are
     * shared fields written by the picker callback.
     */
    private int mHour, mMinute;
    String time, hour, mint;

    /**
     * v must be one of the 24 slot views, and its text must be "HH:mm". The picker callback writes
     * the chosen time back into that same view, and the Delete button marks it for removal.
     */
    public void showtime(final View v) {
        TextView ghonta_min =  (TextView) findViewById(v.getId());

        // For example, "08:30" splits into "08" and "30", giving 8 and 30. Text without a colon
        // throws when separated[1] is read.
        String[] separated = ghonta_min.getText().toString().split(":");
        mHour = Integer.parseInt(separated[0]);
        mMinute = Integer.parseInt(separated[1]);

        // Pads hour and minute to two digits, so 9 and 5 become "09:05" and 14 and 30 become
        // "14:30". The final false argument only selects a 12-hour picker display; the stored text
        // is always 24-hour. Nothing is saved here: update later finds the change by comparing
        // this text with the original time.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = String.valueOf(hourOfDay);
                }
                if (minute < 10) {
                    mint = "0" + minute;
                } else {
                    mint = String.valueOf(minute);
                }

                time = hour + ":" + mint;

                // Only the view whose id matches the tapped view gets the new text.
                if (v.getId() == R.id.time1) {
                    tm1.setText(time);
                }
                if (v.getId() == R.id.time2) {
                    tm2.setText(time);
                }
                if (v.getId() == R.id.time3) {
                    tm3.setText(time);
                }
                if (v.getId() == R.id.time4) {
                    tm4.setText(time);
                }
                if (v.getId() == R.id.time5) {
                    tm5.setText(time);
                }
                if (v.getId() == R.id.time6) {
                    tm6.setText(time);
                }
                if (v.getId() == R.id.time7) {
                    tm7.setText(time);
                }
                if (v.getId() == R.id.time8) {
                    tm8.setText(time);
                }
                if (v.getId() == R.id.time9) {
                    tm9.setText(time);
                }
                if (v.getId() == R.id.time10) {
                    tm10.setText(time);
                }
                if (v.getId() == R.id.time11) {
                    tm11.setText(time);
                }
                if (v.getId() == R.id.time12) {
                    tm12.setText(time);
                }
                if (v.getId() == R.id.time13) {
                    tm13.setText(time);
                }
                if (v.getId() == R.id.time14) {
                    tm14.setText(time);
                }
                if (v.getId() == R.id.time15) {
                    tm15.setText(time);
                }
                if (v.getId() == R.id.time16) {
                    tm16.setText(time);
                }
                if (v.getId() == R.id.time17) {
                    tm17.setText(time);
                }
                if (v.getId() == R.id.time18) {
                    tm18.setText(time);
                }
                if (v.getId() == R.id.time19) {
                    tm19.setText(time);
                }
                if (v.getId() == R.id.time20) {
                    tm20.setText(time);
                }
                if (v.getId() == R.id.time21) {
                    tm21.setText(time);
                }
                if (v.getId() == R.id.time22) {
                    tm22.setText(time);
                }
                if (v.getId() == R.id.time23) {
                    tm23.setText(time);
                }
                if (v.getId() == R.id.time24) {
                    tm24.setText(time);
                }
            }
        }, mHour, mMinute, false);

        // The dialog cannot be dismissed with Back, so the user must pick a time, press Delete, or
        // use the remaining button.
        timePickerDialog.setCancelable(false);
        // The negative button is replaced with Delete, which opens a second confirmation rather
        // than deleting at once.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.DELETE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_NEGATIVE){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Medication_Update.this);
                    builder.setTitle(R.string.attention);
                    builder.setIcon(R.drawable.baseline_announcement_black_48dp);
                    builder.setMessage(getResources().getString(R.string.delete_med));

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // On confirm, the tapped view is hidden and its text is set to "null".
                            // update skips that text, and slot_time_delete_api_call looks for it.
                            // The delete_position entry for the slot is set to its 1-based
                            // position.
                            if (v.getId() == R.id.time1) {
                                tm1.setVisibility(View.INVISIBLE );
                                tm1.setText("null");
                                delete_position[0]=1;

                            }
                            if (v.getId() == R.id.time2) {
                                tm2.setVisibility(View.INVISIBLE );
                                tm2.setText("null");
                                delete_position[1]=2;
                            }
                            if (v.getId() == R.id.time3) {
                                tm3.setVisibility(View.INVISIBLE );
                                tm3.setText("null");
                                delete_position[2]=3;
                            }
                            if (v.getId() == R.id.time4) {
                                tm4.setVisibility(View.INVISIBLE );
                                tm4.setText("null");
                                delete_position[3]=4;
                            }
                            if (v.getId() == R.id.time5) {
                                tm5.setVisibility(View.INVISIBLE );
                                tm5.setText("null");
                                delete_position[4]=5;
                            }
                            if (v.getId() == R.id.time6) {
                                tm6.setVisibility(View.INVISIBLE );
                                tm6.setText("null");
                                delete_position[5]=6;
                            }
                            if (v.getId() == R.id.time7) {
                                tm7.setVisibility(View.INVISIBLE );
                                tm7.setText("null");
                                delete_position[6]=7;
                            }
                            if (v.getId() == R.id.time8) {
                                tm8.setVisibility(View.INVISIBLE );
                                tm8.setText("null");
                                delete_position[7]=8;
                            }
                            if (v.getId() == R.id.time9) {
                                tm9.setVisibility(View.INVISIBLE );
                                tm9.setText("null");
                                delete_position[8]=9;
                            }
                            if (v.getId() == R.id.time10) {
                                tm10.setVisibility(View.INVISIBLE );
                                tm10.setText("null");
                                delete_position[9]=10;
                            }
                            if (v.getId() == R.id.time11) {
                                tm11.setVisibility(View.INVISIBLE );
                                tm11.setText("null");
                                delete_position[10]=11;
                            }
                            if (v.getId() == R.id.time12) {
                                tm12.setVisibility(View.INVISIBLE );
                                tm12.setText("null");
                                delete_position[11]=12;
                            }
                            if (v.getId() == R.id.time13) {
                                tm13.setVisibility(View.INVISIBLE );
                                tm13.setText("null");
                                delete_position[12]=13;
                            }
                            if (v.getId() == R.id.time14) {
                                tm14.setVisibility(View.INVISIBLE );
                                tm14.setText("null");
                                delete_position[13]=14;
                            }
                            if (v.getId() == R.id.time15) {
                                tm15.setVisibility(View.INVISIBLE );
                                tm15.setText("null");
                                delete_position[14]=15;
                            }
                            if (v.getId() == R.id.time16) {
                                tm16.setVisibility(View.INVISIBLE );
                                tm16.setText("null");
                                delete_position[15]=16;
                            }
                            if (v.getId() == R.id.time17) {
                                tm17.setVisibility(View.INVISIBLE );
                                tm17.setText("null");
                                delete_position[16]=17;
                            }
                            if (v.getId() == R.id.time18) {
                                tm18.setVisibility(View.INVISIBLE );
                                tm18.setText("null");
                                delete_position[17]=18;
                            }
                            if (v.getId() == R.id.time19) {
                                tm19.setVisibility(View.INVISIBLE );
                                tm19.setText("null");
                                delete_position[18]=19;
                            }
                            if (v.getId() == R.id.time20) {
                                tm20.setVisibility(View.INVISIBLE );
                                tm20.setText("null");
                                delete_position[19]=20;
                            }
                            if (v.getId() == R.id.time21) {
                                tm21.setVisibility(View.INVISIBLE );
                                tm21.setText("null");
                                delete_position[20]=21;
                            }
                            if (v.getId() == R.id.time22) {
                                tm22.setVisibility(View.INVISIBLE );
                                tm22.setText("null");
                                delete_position[21]=22;
                            }
                            if (v.getId() == R.id.time23) {
                                tm23.setVisibility(View.INVISIBLE );
                                tm23.setText("null");
                                delete_position[22]=23;
                            }
                            if (v.getId() == R.id.time24) {
                                tm24.setVisibility(View.INVISIBLE );
                                tm24.setText("null");
                                delete_position[23]=24;
                            }
                            // Called after the view is marked so that the scan finds this slot. It
                            // can also pick up any other slot that is still marked and unsent.
                            slot_time_delete_api_call();
                        }
                    });

                    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                    builder.show();

                }
            }
        });
        timePickerDialog.setTitle(getResources().getString(R.string.edit_time));
        timePickerDialog.show();
    }

    /**
     * Reads the arrays from the Intent again, so the comparison baseline is always the times the
     * screen was opened with. Slots that are unchanged or deleted keep "null" in reminder_time and
     * 0 in broadcast_id, which tells slot_time_edit_api_call to skip them.
     */
    public void update()
    {
        timeslotArray = getIntent().getExtras().getStringArray("timeslotArray");
        broadcastArray = getIntent().getExtras().getIntArray("broadcastidArray");
        slotIdArray = getIntent().getExtras().getStringArray("slotidArray");

        // Defaults are "null" so that untouched slots can be told apart from edited ones in the
        // arrays sent to the edit call.
        String[] reminder_time =  new String[timeslotArray.length];
        String[] new_slotIdArray =  new String[timeslotArray.length];

        for(int i=0;i<timeslotArray.length;i++)
        {
            reminder_time[i] = "null";
            new_slotIdArray[i] = "null";
        }

        // Java zero-fills these arrays, so broadcast_id stays 0 for every slot that is not
        // rescheduled.
        int[] broadcast_id =  new int[timeslotArray.length];
        int[] position_array =  new int[timeslotArray.length];
        int[] Hr_array =  new int[timeslotArray.length];
        int[] mint_array =  new int[timeslotArray.length];


        TextView[] textviews={tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24};
        // The current time in milliseconds is cast to int, which keeps its low 32 bits, and then
        // made non-negative. Slots changed in one update get consecutive codes first_id + i; for
        // example, with first_id 1000, changed slots 0 and 2 get 1000 and 1002.
        int first_id = Math.abs((int) System.currentTimeMillis());
        try {
            for(int i=0;i<timeslotArray.length;i++)
            {
                String time_val = textviews[i].getText().toString();
                // Skips a slot whose text still equals its original time or was marked deleted.
                // Only a real edit is rescheduled and sent.
                if(time_val.equals(timeslotArray[i])||time_val.equals("null"))
                {
                }
                else
                {
                    // For example, if slot 1 changed from "14:00" to "15:30", reminder_time[1]
                    // becomes "15:30" and new_slotIdArray[1] takes slotIdArray[1].
                    reminder_time[i] = time_val;
                    new_slotIdArray[i] = slotIdArray[i];
                    position_array[i] = i;

                    //get time
                    String[] separated = time_val.split(":");
                    Hr_array[i] = Integer.parseInt(separated[0]);
                    mint_array[i] = Integer.parseInt(separated[1]);

                    //delete services
                    stopService(new Intent(this, AlarmService.class));
                                // This PendingIntent uses the old request code and a plain
                                // AlarmReceiver Intent. Because Intent equality ignores extras, it
                                // matches the alarm registered for this slot, so cancel can remove
                                // that alarm.
                                myIntent = new Intent(this, AlarmReceiver.class);
                                pendingIntent = PendingIntent.getBroadcast(this, broadcastArray[i], myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                if (alarmManager != null) {
                                    alarmManager.cancel(pendingIntent);
                                }
                                stopService(stopIntent);
                                stopService(stopAlarm);
                            // FLAG_NO_CREATE returns the existing PendingIntent, or null if none
                            // was registered. Cancelling it stops the old broadcast from being
                            // delivered.
                            PendingIntent broadcast = PendingIntent.getBroadcast(this, broadcastArray[i], myIntent, PendingIntent.FLAG_NO_CREATE);
                            if (broadcast != null) {
                                broadcast.cancel();
                            }

                    //set new alarm
                                int _id = first_id + i;
                                broadcast_id[i] = _id;
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                myIntent = new Intent(this, AlarmReceiver.class);
                                // The receiver gets the alarm id as a string and a ready-made
                                // notification text that includes the medication name.
                                myIntent.putExtra("alarm_id",""+ _id);
                                myIntent.putExtra("medication_name","Its time to take medicine " + Medicationname);
                                // FLAG_UPDATE_CURRENT replaces the extras of any existing
                                // PendingIntent with the same request code.
                                pendingIntent = PendingIntent.getBroadcast(this, _id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // The alarm starts from the current time, keeping its seconds,
                                // then gets the slot's hour and minute minus one, plus 5 seconds.
                                // At 10:00:20, slot "14:30" gives 14:29:25 today. Calendar is
                                // lenient by default, so minute 0 becomes minute 59 of the
                                // previous hour; "08:00" gives 07:59 plus the seconds.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                calendar.set(Calendar.HOUR_OF_DAY, Hr_array[i]);
                                calendar.set(Calendar.MINUTE,(mint_array[i]-1));
                                calendar.add(Calendar.SECOND,5);
                                // If the trigger time has already passed today, it moves 24 hours
                                // later. At 15:00, slot "14:30" first fires tomorrow at 14:29 plus
                                // the seconds.
                                if (calendar.getTimeInMillis() <= (System.currentTimeMillis())) {
                                    calendar.add(Calendar.HOUR,24);
                                }
                                // The repeat interval comes from the frequency text compared with
                                // localized strings: weekly repeats every 7 days, monthly every 30
                                // days, and any other value repeats daily.
                                if(MedicationUserValue.equals(getString(R.string.once_a_week)))
                                {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY*7, pendingIntent);
                                }
                                else if(MedicationUserValue.equals(getString(R.string.once_a_month)))
                                {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY*30, pendingIntent);
                                }
                                else
                                {
                                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
                                }
                }
            }
            // Runs after every slot has been rescheduled, and Reminder opens at once without
            // waiting for server responses. If any step in the loop throws, for example on a time
            // that is not numeric, the edit call and the navigation are both skipped.
            slot_time_edit_api_call(broadcast_id,reminder_time,new_slotIdArray);
            // NEW_TASK with CLEAR_TOP brings Reminder forward and finishes any activities above it
            // in its task.
            Intent intent = new Intent(getApplicationContext(), Reminder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends one PUT for each index whose broadcast_id is non-zero. Each response's "nid" becomes
     * the primary key of the local slot row, which is then updated with the new time and request
     * code.
     */
    public void slot_time_edit_api_call(final int[] broadcast_id, final String[] reminder_time, final String[] new_slotIdArray)
    {
        String url = myApiUrls.edit_reminder_time_slot.toString();
        try {
            // When offline, only a toast is shown. The alarms that update already moved stay in
            // place.
            if (isInternetPresent) {
                for(int i=0;i<broadcast_id.length;i++)
                {
                    if(broadcast_id[i]==0)
                    {
                    }
                    else {
                        // The progress dialog is shown only if it is not already up. Every
                        // response, success or failure, dismisses it, so the first reply closes it
                        // even while other requests are still running.
                        if (!pd.isShowing()) {
                            pd.show();
                        }
                        // Final copies let the asynchronous callback use the values of this
                        // iteration.
                        final String time = reminder_time[i];
                        final int bdcId = broadcast_id[i];

                        // slotId is sent as the string "null" when an edited slot has no server
                        // id.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("reminderId", "" + code);
                        params.put("timing", "" + reminder_time[i]);
                        params.put("systemReminderId", "" + broadcast_id[i]);
                        params.put("patientId", sharedPrefClassObj.getLoginUserId());
                        params.put("slotId", ""+ new_slotIdArray[i]);

                        JSONObject jo = new JSONObject(params);
                        VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                        volleyApiCAll.makeServiceCallPut(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                            @Override
                            public void onSuccessResponse(String result) {
                                try {
                                    Log.d("VOLLEY_RESULT", "" + result);
                                    // VolleyApiCAll reports a failed request by passing this exact
                                    // text to the success callback, so it is checked before any
                                    // JSON parsing.
                                    if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    } else {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // "nid" must be numeric text. Missing or non-numeric
                                        // values throw into the outer catch, which shows the error
                                        // toast.
                                        String nid = jsonObject.getString("nid");
                                        int slot_id = Integer.parseInt(nid);
                                        try {
                                            // The setters repeat the constructor arguments and add
                                            // the primary key, which the DAO update uses to find
                                            // the row. A failure here is only logged, and the
                                            // progress dialog is still dismissed below.
                                            MedicationReminderSlotModel medicationReminderSlotModel = new MedicationReminderSlotModel(code, time, bdcId);
                                            medicationReminderSlotModel.setPkey(slot_id);
                                            medicationReminderSlotModel.setReminderId(code);
                                            medicationReminderSlotModel.setTimeslot(time);
                                            medicationReminderSlotModel.setBroadcastId(bdcId);
                                            medicationreminderslotdatabase.medicationReminderSlotDao().updateMedicationRemSlot(medicationReminderSlotModel);
                                        } catch (Exception e) {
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
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Scans all slots. For each one whose text is "null" and whose delete_position entry is set,
     * it cancels that slot's alarm, sends a DELETE request to the url with the slot id appended,
     * and removes the local row when the server replies.
     */
    public void slot_time_delete_api_call()
    {
        String url = myApiUrls.delete_reminder_time_slot.toString();
        TextView[] textviews={tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24};
        try {
            for(int i=0;i<timeslotArray.length;i++)
            {
                String val = textviews[i].getText().toString();
                // Both tests are needed: slots deleted earlier on this screen keep the "null"
                // text, and only a non-zero delete_position entry shows that the slot has not been
                // sent yet.
                if (val.equals("null") && delete_position[i] != 0)
                {
                    // Cleared once sent, so a later deletion does not send this one again.
                    delete_position[i] = 0;
                    // Captured before the callback, which uses it as the primary key of the local
                    // row to delete.
                    String slotId = slotIdArray[i];
                    // The lookup matches the alarm registered under this slot's original request
                    // code, even though this Intent has no extras, because extras do not count
                    // toward Intent equality. If nothing is registered, the lookup returns null
                    // and both cancels are skipped.
                    PendingIntent deleted = PendingIntent.getBroadcast(this, broadcastArray[i], new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
                    if (deleted != null) {
                        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(deleted);
                        deleted.cancel();
                    }
                    // The slot id is appended directly to the base url with no separator added
                    // here.
                    String deleteUrl = url + slotId;
                    // When offline, the alarm above is still cancelled and the pending mark is
                    // still cleared, but only a toast is shown.
                    if (isInternetPresent) {
                        if (!pd.isShowing()) {
                            pd.show();
                        }
                    VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                    volleyApiCAll.makeServiceCallDelete(deleteUrl, new VolleyApiCAll.VolleyCallbackGET() {
                        @Override
                        public void onSuccessResponse(String result) {
                            try {
                                Log.d("VOLLEY_RESULT", "" + result);
                                if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } else {
                                        // Only the primary key matters for the delete, so the time
                                        // and request code are placeholders. parseInt throws if
                                        // slotId is not numeric, and that is caught and logged
                                        // below.
                                        MedicationReminderSlotModel deletedSlot = new MedicationReminderSlotModel(code, "null", 0);
                                        deletedSlot.setPkey(Integer.parseInt(slotId));
                                        medicationreminderslotdatabase.medicationReminderSlotDao().deleteMedicationRemSlot(deletedSlot);
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.rem_del), Toast.LENGTH_LONG).show();
                                        if (pd.isShowing()) {
                                            pd.dismiss();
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
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * The settings item is consumed here and every other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the header name from preferences and then handles the tapped item. It returns true
     * for every item, which tells NavigationView to show that item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.tips) {
            // The dialog is informational only. It cannot be dismissed with Back, and its OK
            // button does nothing beyond closing it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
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
            // NEW_TASK is added because the Intent is built with the application context.
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.reminder) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);

        } else if (id == R.id.near_by) {
            // CLEAR_TOP reuses an existing NearByHospital instance in the task and finishes the
            // activities above it.
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.feedback) {
            // Opens the chat conversations filtered by the "medical-tourism" tag. The help item
            // below does the same with the "leisure" tag.
            List<String> tags = new ArrayList<String>();
            tags.add("medical-tourism");
            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags,"medical-tourism");
            Freshchat.showConversations(this, convOptions);

        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<String>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "Leisure");
            Freshchat.showConversations(this, convOptions);

        } else if (id == R.id.signout) {
            // Asks for confirmation. Only "yes" starts the logout, and "no" closes the dialog.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle(R.string.info_title);
            builder1.setIcon(R.drawable.alart);
            builder1.setCancelable(true);
            builder1.setMessage(R.string.sign_out_text);
            builder1.setPositiveButton(
                    R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            logout_frm_Setting();
                            // logout_frm_Setting returns as soon as the request is queued, so the
                            // login type is set before the server responds.
                            sharedPrefClassObj.setLoginType("LoggedOut");
                        }
                    });
            builder1.setNegativeButton(
                    R.string.no,
                    null);
            builder1.show();


        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        return true;
    }

    /**
     * Posts the saved username and password to the logout url. Every response path, including a
     * network error, a false loginStatus, a true one and a parse failure, ends with logoutUser.
     * When offline, only a toast is shown and no local logout happens.
     */
    public void logout_frm_Setting() {
        String url = myApiUrls.logout.toString();

        try {
            String password = sharedPrefClassObj.getLoginPassword();
            String username = sharedPrefClassObj.getLoginUsername();

            if (isInternetPresent) {
                if (!pd.isShowing()) {
                    pd.show();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);

                JSONObject jo = new JSONObject(params);
                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT", "" + result);
                            // On a network error the local session is still ended, so the user is
                            // logged out even without reaching the server.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                CustomSessionManager session;
                                session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();
                            } else {
                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");
                                boolean status = jo.getBoolean("loginStatus");
                                // When loginStatus is false, the server's message is shown before
                                // the local logout. Both branches then end the session the same
                                // way.
                                if (!status) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                } else {

                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON, or lacks message or loginStatus,
                            // still ends the local session before the stack trace is logged.
                            CustomSessionManager session;
                            session = new CustomSessionManager(getApplicationContext());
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
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
