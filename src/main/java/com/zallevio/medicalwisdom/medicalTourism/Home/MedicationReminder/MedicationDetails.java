/*
 * Shows one medication reminder whose fields arrive as Intent extras, fetches its time slots from
 * the server, and lets the user delete or edit it. onCreate copies the extras into string fields,
 * parses the reminder id into code, and starts get_time_slot_from_api, whose asynchronous callback
 * fills the parallel arrays timies, broadcast_id and slot_id and reveals one slot view per entry.
 * delete later reads broadcast_id to cancel the reminder's alarms, and updatemedication forwards
 * all three arrays, so until the slot response arrives those arrays are null. A navigation drawer
 * offers links to other screens, a chat window and a sign-out flow that posts the stored
 * credentials before ending the session.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the drawer listener so taps on drawer menu items arrive in onNavigationItemSelected;
 * onCreate registers this activity with the NavigationView.
 */
public class MedicationDetails extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * tm1 to tm24 are the 24 slot views; slot i from the server goes to view tm(i+1), so at most
     * 24 slots can be shown.
     */
    TextView name,howofntaken,wntaken,remdtime,doseform,dose,medicinename,medicationdosageValue,
            medicationstartdateValue,medicationenddateValue,
            tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,
            tm13,tm14,tm15,tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24,
            medicinstartdt,userval,useunitinput,doseqty,enddate,activeinactive;

    Intent myIntent;

    public ConnectionDetector cd;
    /**
     * Connectivity is checked once in onCreate; every later network decision in this activity
     * reuses this snapshot instead of checking again.
     */
    Boolean isInternetPresent = false;

    SharedPreferenceClass sharedPrefClassObj;
    /**
     * One progress dialog is shared by the slot, delete and logout requests; each caller checks
     * isShowing before showing or dismissing it, so overlapping requests never show it twice.
     */
    public TransparentProgressDialog pd;

    public AppDatabase appDatabase;

    AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    ImageView drawerImage;
    SpecificTimeRemindersForMedication dltreminder;

    /**
     * Parallel arrays: index i of each holds the timing, alarm request code and slot id of the
     * i-th object in the slot response.
     */
    String[] timies,slot_id;
    int[] broadcast_id;

    String Medicationdoseform,Medicationdose,Medicationname,
            MedicationStartDate,MedicationActiveInactive,
            MedicationUserValue,MedicationUserUnit,MedicationEndDate,
            MedicationTime,MedicationUserDoseQuantity;

    ApiUrls myApiUrls;

    /**
     * code is the numeric form of code1; it is appended to both request URLs and passed as the
     * first value of the UserModel removed on delete.
     */
    int code;
    String code1;

    /**
     * Intents naming the ringtone and alarm services, built in onCreate so delete can stop those
     * services.
     */
    Intent stopIntent,stopAlarm;

    /**
     * Read once in onCreate and reused whenever the drawer is opened from the toolbar.
     */
    String LoginUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_meddetail);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());

        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        myApiUrls = new ApiUrls();

        dltreminder = new SpecificTimeRemindersForMedication();

        // The code1 extra must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException, and onCreate does not catch it.
        code1 = getIntent().getExtras().getString("code1");
        code = Integer.parseInt(code1);

        Medicationdoseform = getIntent().getExtras().getString("Medicationdoseform");
        Medicationdose = getIntent().getExtras().getString("Medicationdose");
        Medicationname = getIntent().getExtras().getString("Medicationname");
        MedicationStartDate = getIntent().getExtras().getString("MedicationStartDate");
        MedicationActiveInactive = getIntent().getExtras().getString("MedicationActiveInactive");
        MedicationUserValue = getIntent().getExtras().getString("MedicationUserValue");
        MedicationUserUnit = getIntent().getExtras().getString("MedicationUserUnit");
        MedicationUserDoseQuantity = getIntent().getExtras().getString("MedicationUserDoseQuantity");
        // Keeps only the text before the first space, e.g. "2 tablets" becomes "2"; a value with
        // no space is kept whole. This shortened value is what is displayed, stored in UserModel
        // and forwarded to the update screen.
        MedicationUserDoseQuantity = MedicationUserDoseQuantity.split(" ")[0];
        MedicationEndDate = getIntent().getExtras().getString("MedicationEndDate");
        MedicationTime = getIntent().getExtras().getString("MedicationTime");

        medicinename = (TextView)findViewById(R.id.medicationnameValue);
        medicinename.setText(Medicationname);

        medicinstartdt= (TextView)findViewById(R.id.medicationstartdateValue);
        medicinstartdt.setText(MedicationStartDate);

        userval = (TextView)findViewById(R.id.medicationhowmuchtakenValue);
        userval.setText(MedicationUserValue);

        useunitinput = (TextView)findViewById(R.id.medicationwhenneedtotakeValue);
        useunitinput.setText(MedicationUserUnit);

        doseqty = (TextView)findViewById(R.id.medicationhowoftenValue);
        // Shows the quantity with the dose form on the next line, e.g. "2" and "Tablet" render as
        // two lines.
        doseqty.setText(MedicationUserDoseQuantity+"\n"+Medicationdoseform);

        enddate =(TextView)findViewById(R.id.medicationtimedurationValue);
        enddate.setText(MedicationEndDate);

        // Every slot view gets the accent colour here; only the slot callback sets text and
        // VISIBLE on the views that correspond to returned slots.
        tm1 = (TextView)findViewById(R.id.time1);
        tm1.setTextColor(getResources().getColor(R.color.colorAccent));
        tm2 = (TextView)findViewById(R.id.time2);
        tm2.setTextColor(getResources().getColor(R.color.colorAccent));
        tm3 = (TextView)findViewById(R.id.time3);
        tm3.setTextColor(getResources().getColor(R.color.colorAccent));
        tm4 = (TextView)findViewById(R.id.time4);
        tm4.setTextColor(getResources().getColor(R.color.colorAccent));
        tm5 = (TextView)findViewById(R.id.time5);
        tm5.setTextColor(getResources().getColor(R.color.colorAccent));
        tm6 = (TextView)findViewById(R.id.time6);
        tm6.setTextColor(getResources().getColor(R.color.colorAccent));
        tm7 = (TextView)findViewById(R.id.time7);
        tm7.setTextColor(getResources().getColor(R.color.colorAccent));
        tm8 = (TextView)findViewById(R.id.time8);
        tm8.setTextColor(getResources().getColor(R.color.colorAccent));
        tm9 = (TextView)findViewById(R.id.time9);
        tm9.setTextColor(getResources().getColor(R.color.colorAccent));
        tm10 = (TextView)findViewById(R.id.time10);
        tm10.setTextColor(getResources().getColor(R.color.colorAccent));
        tm11 = (TextView)findViewById(R.id.time11);
        tm11.setTextColor(getResources().getColor(R.color.colorAccent));
        tm12 = (TextView)findViewById(R.id.time12);
        tm12.setTextColor(getResources().getColor(R.color.colorAccent));
        tm13 = (TextView)findViewById(R.id.time13);
        tm13.setTextColor(getResources().getColor(R.color.colorAccent));
        tm14 = (TextView)findViewById(R.id.time14);
        tm14.setTextColor(getResources().getColor(R.color.colorAccent));
        tm15 = (TextView)findViewById(R.id.time15);
        tm15.setTextColor(getResources().getColor(R.color.colorAccent));
        tm16 = (TextView)findViewById(R.id.time16);
        tm16.setTextColor(getResources().getColor(R.color.colorAccent));
        tm17 = (TextView)findViewById(R.id.time17);
        tm17.setTextColor(getResources().getColor(R.color.colorAccent));
        tm18 = (TextView)findViewById(R.id.time18);
        tm18.setTextColor(getResources().getColor(R.color.colorAccent));
        tm19 = (TextView)findViewById(R.id.time19);
        tm19.setTextColor(getResources().getColor(R.color.colorAccent));
        tm20 = (TextView)findViewById(R.id.time20);
        tm20.setTextColor(getResources().getColor(R.color.colorAccent));
        tm21 = (TextView)findViewById(R.id.time21);
        tm21.setTextColor(getResources().getColor(R.color.colorAccent));
        tm22 = (TextView)findViewById(R.id.time22);
        tm22.setTextColor(getResources().getColor(R.color.colorAccent));
        tm23 = (TextView)findViewById(R.id.time23);
        tm23.setTextColor(getResources().getColor(R.color.colorAccent));
        tm24 = (TextView)findViewById(R.id.time24);
        tm24.setTextColor(getResources().getColor(R.color.colorAccent));

        // Array order binds slot index i to the view with id time(i+1), which the slot callback
        // relies on when it writes textviews[i].
        final TextView[] textviews = {tm1,tm2,tm3,tm4,tm5,tm6,tm7,tm8,tm9,tm10,tm11,tm12,tm13,tm14,tm15,
                tm16,tm17,tm18,tm19,tm20,tm21,tm22,tm23,tm24};

        // Without a connection the slot request is skipped, so timies, broadcast_id and slot_id
        // stay null for the life of this screen.
        if(isInternetPresent) {
            get_time_slot_from_api(textviews);
        }else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_LONG).show();
        }

        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        stopIntent = new Intent(getApplicationContext(),RingtonePlayingService.class);
        stopAlarm = new Intent(getApplicationContext(),com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.AlarmService.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        // The custom menu icon toggles the drawer that slides from the END edge.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                    TextView view = (TextView)findViewById(R.id.nevigation_header_name);
                }
            }
        });

        // The toggle keeps the drawer state in sync, but its indicator is disabled, so opening
        // happens through action_menu or the toolbar navigation listener below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // In Header Menu
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header is the first header view; its name field is filled from the saved
        // login record.
        View header = navigationView.getHeaderView(0);
        TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        navheader.setText(LoginUserName);
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);


        // Toolbar navigation taps also toggle the END drawer and rewrite the header name on every
        // open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // Together these checks show the name only when it is neither empty nor the
                    // literal text "null"; in both of those cases the header is left blank.
                    if(!LoginUserName.matches("") && !LoginUserName.equals("") && !LoginUserName.equals("null")) {
                        navheader.setText(LoginUserName);
                    }else {
                        navheader.setText("");
                    }
                }
            }
        });

    }

    //Go to Home Screen
    public void gotoHome(View v){
        // CLEAR_TOP brings an existing Reminder screen forward and finishes the activities above
        // it, this one included, when Reminder is already in the back stack.
        Intent intent = new Intent(getApplicationContext(),Reminder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //Confirmation to Delete Medication
    public void confirmdelete(View v){
        // Only the OK button runs delete; Cancel has a null listener and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MedicationDetails.this);
        builder.setTitle(R.string.attention);
        builder.setIcon(R.drawable.baseline_announcement_black_48dp);
        builder.setMessage(R.string.delete_med);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
            }
        });
        builder.setNegativeButton(R.string.cancel,null);
        builder.show();
    }

    /**
     * Starts the asynchronous server delete when online, then removes the local record and its
     * alarms whether or not the server call was made or succeeded.
     */
    public void delete(){
        if (isInternetPresent) {
            delete_from_api(); //Delete Reminder from API
        }else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_LONG).show();
        }

        //Deleting Reminder from local database and cancelling its alarms
        try {
            appDatabase = AppDatabase.getDatabase(getApplicationContext());

            // The model is rebuilt from the same values this screen received, with code as the
            // identifier and the shortened dose quantity.
            UserModel userModel = new UserModel(code,Medicationname,Medicationdoseform,Medicationdose,MedicationStartDate,MedicationActiveInactive,
                    MedicationUserValue,MedicationUserUnit,MedicationUserDoseQuantity,MedicationEndDate,MedicationTime);
            appDatabase.userDao().deleteMedication(userModel);

            // broadcast_id stays null when the time slots never loaded; the reminder still leaves the list.
            for (int i=0;broadcast_id != null && i<broadcast_id.length;i++){
                // The alarm and ringtone services are stopped on every iteration; stopping a
                // service that is not running has no effect.
                stopService(new Intent(this, AlarmService.class));
                // FLAG_NO_CREATE returns an existing PendingIntent only if one matches this
                // request code and an equivalent AlarmReceiver intent, and returns null otherwise,
                // so this lookup never schedules a new broadcast. Extras are ignored when intents
                // are matched.
                myIntent = new Intent(this, AlarmReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(this,broadcast_id[i],myIntent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null) {
                    if (alarmManager != null) {
                        // Cancelling in AlarmManager stops the scheduled delivery, and cancelling
                        // the PendingIntent itself invalidates it for any other holder.
                        alarmManager.cancel(pendingIntent);
                    }
                    pendingIntent.cancel();
                }
                stopService(stopIntent);
                stopService(stopAlarm);
            }

            // Returns to the reminder list once local removal and alarm cancelling are done;
            // NEW_TASK together with CLEAR_TOP reuses an existing Reminder instance.
            Intent intent = new Intent(getApplicationContext(),Reminder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Update Medication Intent
    public void updatemedication(View v){
        // Editing needs a connection; the update screen receives every field plus the three slot
        // arrays, which are null extras if the slots never loaded. The active flag is always sent
        // as "Active", whatever value this screen received.
        if (isInternetPresent) {
            Intent intent = new Intent(getApplicationContext(),Medication_Update.class);
            intent.putExtra("code1",code1);
            intent.putExtra("Medicationdoseform",Medicationdoseform);
            intent.putExtra("Medicationdose",Medicationdose);
            intent.putExtra("Medicationname",Medicationname);
            intent.putExtra("MedicationStartDate",MedicationStartDate);
            intent.putExtra("MedicationActiveInactive","Active");
            intent.putExtra("MedicationUserValue",MedicationUserValue);
            intent.putExtra("MedicationUserUnit",MedicationUserUnit);
            intent.putExtra("MedicationUserDoseQuantity",MedicationUserDoseQuantity);
            intent.putExtra("MedicationEndDate",MedicationEndDate);
            intent.putExtra("MedicationTime",MedicationTime);
            intent.putExtra("timeslotArray",timies);
            intent.putExtra("broadcastidArray",broadcast_id);
            intent.putExtra("slotidArray",slot_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_LONG).show();
        }
    }

    //Delete Medication Reminder from API
    public void delete_from_api(){
        // The reminder id is appended straight to the base delete URL, e.g. code 42 yields the
        // base path followed by 42.
        final String url = myApiUrls.delete_medication_reminder+code;
        try {
            if(isInternetPresent){
                if (!pd.isShowing()) {
                    pd.show();
                }

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                // Both branches of the callback only show a toast and dismiss the dialog; local
                // removal is handled separately in delete.
                volleyApiCAll.makeServiceCallDelete(url, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT",""+result);

                            // matches takes a regular expression, but this text has no special
                            // characters, so it behaves as an exact comparison with the failure
                            // marker.
                            if(result.matches("VOLLEY_NETWORK_ERROR")){
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } else{
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.med_del), Toast.LENGTH_LONG).show();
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
            }else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    //Getting Time Slot for Medication Reminder
    public void get_time_slot_from_api(final TextView[] textviews){
        // Slot URL is the base path with the reminder id appended.
        String url = myApiUrls.get_reminder_time_slot_on_reminderid.toString();
        url += code;
        try {
            if(isInternetPresent){
                if (!pd.isShowing()) {
                    pd.show();
                }

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCall(url, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT",""+result);

                            if(result.matches("VOLLEY_NETWORK_ERROR")){
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } else{

                                // The response must be a JSON array of objects holding timing,
                                // systemReminderId and slotId. The arrays are sized to the array
                                // length first, e.g. two objects give arrays of length 2 and make
                                // time1 and time2 visible with their timings.
                                JSONArray ja = new JSONArray(result);
                                timies = new String[ja.length()];
                                broadcast_id = new int[ja.length()];
                                slot_id = new String[ja.length()];
                                for (int i=0;i<ja.length();i++){
                                    JSONObject jo = ja.getJSONObject(i);

                                    String ti = jo.getString("timing");
                                    timies[i] = ti;

                                    String bc_id = jo.getString("systemReminderId");
                                    // systemReminderId must be an integer string, since it becomes
                                    // the PendingIntent request code that delete later looks up. A
                                    // non-numeric value throws, the catch shows the error toast,
                                    // and entries after it stay unfilled (null strings and 0 ids).
                                    int bc_id_int = Integer.parseInt(bc_id);
                                    broadcast_id[i] = bc_id_int;

                                    String sli_id = jo.getString("slotId");
                                    slot_id[i] = sli_id;

                                    // A response with more than 24 objects runs past the end of
                                    // textviews and ends in the catch branch below with the error
                                    // toast.
                                    textviews[i].setText(""+ti);
                                    textviews[i].setVisibility(View.VISIBLE);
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
            }else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The settings item is consumed with no action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // The header name is refreshed from the saved login record on every drawer item tap.
        TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The tips dialog cannot be dismissed by tapping outside; only OK closes it, and OK does
        // nothing else.
        if (id == R.id.tips) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(MedicationDetails.this);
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
            // Symptoms and Reminder open with NEW_TASK, while Nearby and About open with
            // CLEAR_TOP.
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
            // Both chat items open the chat SDK's conversation list filtered by a single tag; they
            // differ only in the tag and the title passed as the second argument.
            List<String> tags = new ArrayList<String>();
            tags.add("medical-tourism");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "medical-tourism");
            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<String>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Leisure");
            Freshchat.showConversations(this, convOptions);


        } else if (id == R.id.signout) {

            // Sign-out asks for confirmation; on Yes the logout request is started and the login
            // type is set to "LoggedOut" at once, without waiting for the server response.
            AlertDialog.Builder builder = new AlertDialog.Builder(MedicationDetails.this);
            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    logout_frm_Setting();

                    sharedPrefClassObj.setLoginType("LoggedOut");

                }
            });
            builder.setNegativeButton(R.string.no, null);
            builder.show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Returning true marks the tapped item as handled, and the navigation view shows it as
        // selected.
        return true;
    }

    //Logout From Application
    public void logout_frm_Setting(){
        // Posts the stored username and password to the logout URL and ends the local session from
        // the response callback.
        String url = myApiUrls.logout.toString();

        try {
            String password = sharedPrefClassObj.getLoginPassword();
            String username = sharedPrefClassObj.getLoginUsername();

            if (isInternetPresent) {

                if (!pd.isShowing()) {
                    pd.show();
                }

                //creating a map of string params
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);

                // The map becomes a JSON body of the form {"username": "...", "password": "..."}.
                JSONObject jo = new JSONObject(params);

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url,jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT",""+result);

                            // Every callback path (failure marker, loginStatus false, loginStatus
                            // true, or an exception) ends with logoutUser on a fresh session
                            // manager; the paths differ only in which toast is shown.
                            if(result.matches("VOLLEY_NETWORK_ERROR")){
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }

                                CustomSessionManager session;

                                session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();

                            } else{
                                JSONObject jo = new JSONObject(result);

                                String message = jo.getString("message");
                                // The response must carry message and loginStatus; if either is
                                // missing, a JSONException sends control to the catch, which still
                                // logs the user out.
                                boolean status = jo.getBoolean("loginStatus");
                                if (!status){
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
            }else {
                // With no connection nothing is sent and the session is not ended here; only the
                // caller's login-type change takes effect.
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_check),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
