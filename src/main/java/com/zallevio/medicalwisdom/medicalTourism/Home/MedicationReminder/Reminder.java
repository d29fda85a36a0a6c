/*
 * Lists the user's medication reminders in a two-column grid and schedules repeating alarms for
 * each reminder's time slots. On start it reads the reminder rows kept through
 * AppDatabase.userDao(). If there are none, reminderFromApi fetches the list from the server,
 * deletes the local rows, stores the server rows, and calls slot_api_call, which requests each
 * reminder's slots, cancels any alarms under the slots' system reminder ids and sets new ones.
 * Dose form, schedule and routine are stored as string resource ids in text and are resolved in
 * the selected language when shown. Fields such as pd, isInternetPresent, originalValuesSpeciality
 * and the parallel arrays carry state between these steps.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reminder extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Progress dialog shared by every loading path; each path shows it only when it is not already
     * showing and dismisses it only when it is showing, so nested calls never stack two dialogs.
     */
    public TransparentProgressDialog pd;
    SharedPreferenceClass sharedPrefClassObj;
    ImageView drawerImage;
    SwipeRefreshLayout SwipeRefreshLayout;
    public ConnectionDetector cd;
    /**
     * Set in onCreate and read again in onRefresh; reminderFromApi, slot_api_call and
     * logout_frm_Setting test this stored value rather than checking the connection again.
     */
    Boolean isInternetPresent = false;
    /**
     * Elapsed-realtime stamp of the last accepted add-medication click. It starts at 0, so the
     * first click passes once the device has been up for more than two seconds.
     */
    private long mLastClickTime = 0;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String LoginUserName, LoginUid;
    Context context;
    private MedicationReminderAdapter adapter;
    LinearLayout background_page;
    ApiUrls myApiUrls;
    public AppDatabase appDatabase;
    RecyclerView recyclerView;
    String imgadres = "drawable://2131230911";
    Bitmap bm = null;
    /**
     * Rows handed to MedicationReminderAdapter, one map per reminder with string values under
     * fixed keys such as consumer_value and key_field_value_2. Both loaders replace it with a
     * fresh list before filling it.
     */
    ArrayList<HashMap<String, Object>> originalValuesSpeciality;
    /**
     * Only "english" and "bengali" choose a locale for dose form, schedule and routine labels;
     * with any other value those labels stay empty in the local path and the dose form stays empty
     * in the server path.
     */
    String select_lang;

    /**
     * Hour and minute of each time slot in the latest slot response, indexed in step with
     * broadcast_id; each slot callback replaces them before passing them to fire_alarm_maneger.
     */
    int[] Hr_array, mint_array;

    String[] timies;
    /**
     * Hold the last result of the mapping helpers; get_timeinterval_string returns the previous
     * timeinterval_string when its input matches nothing.
     */
    String shedule_string, routine_string, routine_string2, timeinterval_string;
    int routine_value;
    int time_to_multiply;
    /**
     * Dose-form string resource id for the row being parsed; reset to the Others id at the start
     * of each row.
     */
    int tempurary;
    Intent myIntent;
    AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    /**
     * Reminder ids from the latest server list, used as the path suffix of each slot request.
     */
    int[] Array_of_reminderId;
    /**
     * System reminder ids of the latest slot response; each one is the request code of one alarm
     * PendingIntent, so it is what ties a later cancel to an earlier alarm.
     */
    int broadcast_id[];
    String medication_name[], medication_schedule[];
    String slot_id[];

    /**
     * Built once in onCreate and passed to stopService by cancle_previous_alarm to stop
     * RingtonePlayingService and AlarmService.
     */
    Intent stopIntent;
    Intent stopAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_reminder);
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        select_lang = sharedPrefClassObj.getLanguage();/*hear getting which language*/
        context = this;
        SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh_reminder);
        SwipeRefreshLayout.setOnRefreshListener(this);
        SwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.white,
                R.color.colorAccent, R.color.white);
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        myApiUrls = new ApiUrls();
        background_page = (LinearLayout) findViewById(R.id.blank_reminderpage);

        Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        LoginUid = sharedPrefClassObj.getLoginUserId();
        originalValuesSpeciality = new ArrayList<HashMap<String, Object>>();
        recyclerView = findViewById(R.id.recycler_view);
        appDatabase = AppDatabase.getDatabase(getApplication());
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        stopIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
        stopAlarm = new Intent(getApplicationContext(), AlarmService.class);


        // Runs before the drawer and toolbar are set up; it fills the grid from local rows, or
        // starts the server fetch when there are none.
        reminder_from_local_db();
        /*-------------Nevigation Header Code Hear--------------*/
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ImageView action_menu=(ImageView)findViewById(R.id.action_menu);
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the action_menu image and the toolbar navigation button toggle the drawer
                // from the END side and refresh the header name each time it opens.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // The header is blank when the first name is empty, when the last name is
                    // empty or the text "null", or when the first name is "null" and the last name
                    // is empty; otherwise it shows "first last".
                    if (sharedPrefClassObj.getSignupRecordFirstName().matches("") || sharedPrefClassObj.getSignupRecordFirstName().equals("") || (sharedPrefClassObj.getSignupRecordFirstName().equals("null") && sharedPrefClassObj.getSignupRecordLastName().matches("")) || sharedPrefClassObj.getSignupRecordLastName().equals("") || sharedPrefClassObj.getSignupRecordLastName().equals("null"))
                        navheader.setText("");
                    else
                        navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());

                }
            }
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // With the drawer indicator disabled, the toggle draws no menu icon, so the drawer opens
        // only through the two click listeners set in this method or by swiping.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawer.isDrawerOpen(GravityCompat.END)) {
                            drawer.closeDrawer(GravityCompat.END);
                        } else {
                            drawer.openDrawer(GravityCompat.END);
                            TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                            if (sharedPrefClassObj.getSignupRecordFirstName().matches("") || sharedPrefClassObj.getSignupRecordFirstName().equals("") || (sharedPrefClassObj.getSignupRecordFirstName().equals("null") && sharedPrefClassObj.getSignupRecordLastName().matches("")) || sharedPrefClassObj.getSignupRecordLastName().equals("") || sharedPrefClassObj.getSignupRecordLastName().equals("null"))
                                navheader.setText("");
                            else
                                navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());
                        }
                    }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; every other item goes to the superclass.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.tips) {
            // The tips dialog cannot be dismissed by back or outside taps; only its OK button,
            // whose listener does nothing, closes it.
            final AlertDialog.Builder dialog = new AlertDialog.Builder(Reminder.this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);

            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();

        }
        else if (id == R.id.symptoms) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            // The symptom list screen receives the text "null" rather than a name, opening it with
            // no symptom chosen.
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MoveToSymptomsSearch.putExtra("symptom_name", "null");
            startActivity(MoveToSymptomsSearch);

        }

        else if (id == R.id.reminder) {
            // Starts a new instance of this same screen, which reloads the reminders from the
            // local database.
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);

        }


        else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");
            // Opens the chat conversations filtered to the medical-tourism tag; the help item
            // below does the same for the leisure tag.
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "medical-tourism");
            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<>();
            tags.add("leisure");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Leisure");
            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.signout) {
            // Log out

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    // logout_frm_Setting only starts the request, so the login type is set to
                    // LoggedOut at once, before any server reply, and also when there is no
                    // connection.
                    logout_frm_Setting();
                    sharedPrefClassObj.setLoginType("LoggedOut");

                }
            });
            builder.setNegativeButton(R.string.no, null);

            builder.show();
        }
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);


        return true;

    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress dialog shown by reminderFromApi is
        // the visible sign of the fetch, which starts 10 ms later on the main thread.
        SwipeRefreshLayout.setRefreshing(false);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Connectivity is read again on each refresh.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    try {
                         // Any exception thrown while starting the fetch is caught here and
                         // dropped without a message.
                         reminderFromApi();
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
                }
            }
        }, 10);
    }

    /**
     * Fetches the user's reminder list from the server and, on success, replaces the local rows
     * and the grid with it. The request URL is show_medication_reminder followed by the login user
     * id.
     */
    public void reminderFromApi() {
        // Clearing the pool and installing a new one keeps view holders of the previous list from
        // being reused for the new rows.
        recyclerView.getRecycledViewPool().clear();
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setHasFixedSize(true);
        String url = myApiUrls.show_medication_reminder + sharedPrefClassObj.getLoginUserId().toString();
        try {
            if (isInternetPresent) {
                if (!pd.isShowing())
                    pd.show();
                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCall(url, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {

                            Log.d("VOLLEY_RESULT", result + "");
                            // VolleyApiCAll reports failure by passing this marker text as the
                            // result; matches compares the whole string, and the marker has no
                            // regex metacharacters, so this is an exact comparison.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing())
                                    pd.dismiss();
                                background_page.setVisibility(View.VISIBLE);
                            } else {
                                // Local rows are deleted before the server rows are added, so the
                                // local database ends up holding only the server list; reversing
                                // the two calls would delete the rows just inserted.
                                deletefromlocal();
                                insert_reminder_value_localdb(result);
                                if (pd.isShowing())
                                    pd.dismiss();
                            }
                        } catch (Exception e) {
                            // A parse or database failure leaves the blank-page view showing in
                            // place of the grid.
                            background_page.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (pd.isShowing())
                pd.dismiss();
        }
    }

    // Deletes every stored medication reminder from the local database
    public void deletefromlocal() {

        try {
            appDatabase = AppDatabase.getDatabase(getApplication());

            List<UserModel> userList2 = appDatabase.userDao().getMedication();
            if (userList2 != null && !userList2.isEmpty()) {
                for (UserModel userModel : userList2) {
                    int code1 = userModel.code;
                    String Medicationname1 = userModel.Medicationname;
                    String Medicationdoseform1 = userModel.Medicationdoseform;
                    String Medicationdose1 = userModel.Medicationdose;
                    String MedicationStartDate1 = userModel.MedicationStartDate;
                    String MedicationActiveInactive1 = userModel.MedicationActiveInactive;
                    String MedicationUserValue1 = userModel.MedicationUserValue;
                    String MedicationUserUnit1 = userModel.MedicationUserUnit;
                    String MedicationUserDoseQuantity1 = userModel.MedicationUserDoseQuantity;
                    String MedicationEndDate1 = userModel.MedicationEndDate;
                    String MedicationTime1 = userModel.MedicationTime;

                    userModel = new UserModel(
                            code1,
                            Medicationname1,
                            Medicationdoseform1,
                            Medicationdose1,
                            MedicationStartDate1,
                            MedicationActiveInactive1,
                            MedicationUserValue1,
                            MedicationUserUnit1,
                            MedicationUserDoseQuantity1,
                            MedicationEndDate1,
                            MedicationTime1

                    );


                    // Delete from local DB
                    appDatabase.userDao().deleteMedication(userModel);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the server JSON array, stores one row per reminder, builds the display maps and
     * starts alarm scheduling. Each object must hold every key read below, since getString throws
     * JSONException on a missing key, even for the values not kept. reminderId,
     * medicationFrequency and medicationRoutine must parse as int. Any exception stops the loop
     * and shows went_wrong, leaving rows already added in the database. Example: frequency "12",
     * routine "3", form "Syrup" stores the ids of twice_a_day, after_meals and Syrup as text.
     */
    public void insert_reminder_value_localdb(String result) {
        originalValuesSpeciality.clear();
        originalValuesSpeciality = new ArrayList<>();
        try {

            JSONArray ja = new JSONArray(result);
            // The arrays are indexed in step: slot_api_call pairs reminder id i with medication
            // name i and schedule i.
            Array_of_reminderId = new int[ja.length()];
            medication_name = new String[ja.length()];
            medication_schedule = new String[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String get_medicationfrequency = jo.getString("medicationFrequency");
                String get_medicationName = jo.getString("medicationName");
                String get_medicationRoutine = jo.getString("medicationRoutine");
                String get_medicationUnit = jo.getString("medicationUnit");
                // These reads keep no value; they only make a missing key fail the whole parse.
                jo.getString("medicationTimeZone");
                jo.getString("medicationId");
                String get_medicationStartDate = jo.getString("medicationStartDate");
                String get_medicationEndDate = jo.getString("medicationEndDate");
                String get_medicationDoseForm = jo.getString("medicationDoseForm");
                jo.getString("patientId");
                jo.getString("medicationCodingSystem");
                String get_reminderId = jo.getString("reminderId");
                String Medicationdoseform = "";
                // The reminder id becomes both the row code and the path suffix for slot_api_call.
                int get_reminderId_toInt = Integer.parseInt(get_reminderId);
                Array_of_reminderId[i] = get_reminderId_toInt;
                medication_name[i] = get_medicationName;
                int get_schedule_toInt = Integer.parseInt(get_medicationfrequency);

                int get_medicationRoutine_toInt = Integer.parseInt(get_medicationRoutine);
                // A dose form matching none of these names is shown as Others.
                tempurary = R.string.Others;
                // The checks are not chained with else, so the last matching name wins; since the
                // names differ, at most one matches.
                if (get_medicationDoseForm.equals("Tablet")) {
                    tempurary = R.string.Tablet;

                }

                if (get_medicationDoseForm.equals("Capsule")) {
                    tempurary = R.string.Capsule;

                }
                if (get_medicationDoseForm.equals("Injection")) {
                    tempurary = R.string.Injection;

                }
                if (get_medicationDoseForm.equals("Inhale")) {
                    tempurary = R.string.Inhale;

                }
                if (get_medicationDoseForm.equals("Ointment")) {
                    tempurary = R.string.Ointment;

                }
                if (get_medicationDoseForm.equals("Syrup")) {
                    tempurary = R.string.Syrup;

                }
                if (get_medicationDoseForm.equals("External Use")) {
                    tempurary = R.string.External_Use;

                }
                if (get_medicationDoseForm.equals("Others")) {
                    tempurary = R.string.Others;
                }

                // Routine 1 to 4 maps to its label id and anything else to the Others id;
                // frequency maps through get_timeinterval_string, for example 12 to the
                // twice_a_day id.
                routine_string = getRutine_string(get_medicationRoutine_toInt);
                shedule_string = get_timeinterval_string(get_schedule_toInt);
                medication_schedule[i] = shedule_string;
                // The dose form, schedule and routine are stored as resource ids in text, so they
                // can be resolved again in whichever language is selected when the row is read back.
                UserModel remindermodel = new UserModel(get_reminderId_toInt, get_medicationName, tempurary + "", get_medicationUnit, get_medicationStartDate, "Active",
                        shedule_string, routine_string,"medicine",get_medicationEndDate,"null");
                // The setters write the same values the constructor was given.
                remindermodel.setCode(get_reminderId_toInt);
                remindermodel.setMedicationname(get_medicationName);
                remindermodel.setMedicationdoseform(tempurary+"");
                remindermodel.setMedicationdose(get_medicationUnit);
                remindermodel.setMedicationStartDate(get_medicationStartDate);
                remindermodel.setMedicationActiveInactive("Active");
                remindermodel.setMedicationUserValue(shedule_string);
                remindermodel.setMedicationUserUnit(routine_string);
                remindermodel.setMedicationUserDoseQuantity("medicine");
                remindermodel.setMedicationEndDate(get_medicationEndDate);
                remindermodel.setMedicationTime("null");


                // Each row is written as soon as it is parsed, before its display map is built.
                appDatabase.userDao().addMedication(remindermodel);


                // A Resources object built with the chosen locale resolves the dose-form id into
                // English or Bengali text for the map.
                if (select_lang.equals("english")) {
                    //change the language of this screen form available to English
                    Configuration conf = getResources().getConfiguration();
                    conf.locale = new Locale("en");
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    Resources resources = new Resources(getAssets(), metrics, conf);
                    Medicationdoseform = resources.getString(tempurary);
                }
                if (select_lang.equals("bengali")) {
                    //change the language of this screen form available to bengali

                    Configuration conf = getResources().getConfiguration();
                    conf.locale = new Locale("bn");
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    Resources resources = new Resources(getAssets(), metrics, conf);
                    Medicationdoseform = resources.getString(tempurary);


                }
                // If the frequency matched no case in the first row, shedule_string is null and
                // Integer.valueOf throws NumberFormatException, ending the loop in the catch; in a
                // later row it keeps the previous row's schedule id.
                String shedule_text = getResources().getString(Integer.valueOf(shedule_string));
                final HashMap<String, Object> temp = new HashMap<>();
                temp.put("consumer_value", "" + get_medicationName);
                temp.put("key_field_value_3", ""+get_medicationUnit);
                temp.put("code",""+get_reminderId_toInt);
                temp.put("key_field_value_2",""+Medicationdoseform);
                temp.put("MedicationStartDate",""+get_medicationStartDate);
                temp.put("MedicationActiveInactive","Active");
                temp.put("MedicationUserValue",""+shedule_text);
                temp.put("MedicationUserUnit",""+getResources().getString(Integer.valueOf(routine_string)));
                // Shown quantity is the unit followed by the localized dose form, for example "5"
                // and Tablet giving "5 Tablet".
                temp.put("MedicationUserDoseQuantity",""+get_medicationUnit+" "+Medicationdoseform);
                temp.put("MedicationEndDate",""+get_medicationEndDate);
                temp.put("MedicationTime",shedule_text);

                originalValuesSpeciality.add(temp);
            }
            // An empty server array dismisses the dialog and shows the blank page; no slot
            // requests are made.
            if (originalValuesSpeciality.isEmpty()) {
                if (pd.isShowing())
                    pd.dismiss();
                background_page.setVisibility(View.VISIBLE);
            } else {

                // Slot requests are started before the grid is filled; their replies arrive later
                // and set the alarms independently of the adapter.
                slot_api_call(Array_of_reminderId, medication_name, medication_schedule);
                MedicationReminderAdapter adapter = new MedicationReminderAdapter(getApplicationContext(), originalValuesSpeciality);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                // With spacing 0 every offset from the decoration is 0, so the server path adds no
                // gaps between grid items.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }

            if (pd.isShowing())
                pd.dismiss();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }


    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 30 px: column 0 gets left 30 and right 15,
                // column 1 gets left 15 and right 30, so both outer edges are 30 and the inner gap
                // is 15 plus 15. With spacing 25, integer division gives column 0 right 12 and
                // column 1 left 13, still 25 together.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so each
                // inner row gap is one spacing wide.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, outer sides get nothing: with spanCount 2 and spacing 30, column
                // 0 gets left 0 and right 15, column 1 gets left 15 and right 0, and rows after
                // the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension scales by screen density and the result is rounded; for example 10 dp at
        // density 2.0 gives 20 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Shows the stored reminders, resolving each stored resource id text into the selected
     * language, or starts the server fetch when nothing is stored.
     */
    public void reminder_from_local_db() {
        originalValuesSpeciality.clear();
        originalValuesSpeciality = new ArrayList<HashMap<String, Object>>();
        if (!pd.isShowing()) {
            pd.show();
        }
        try {
            appDatabase = AppDatabase.getDatabase(getApplication());
            List<UserModel> userList1 = appDatabase.userDao().getMedication();
            if (userList1 != null && !userList1.isEmpty()) {
                // The exception handler sits outside the loop, so one bad row ends the loop; rows
                // mapped before it are still shown.
                for (UserModel userModel : userList1) {
                    String Medicationdoseform = "";
                    String MedicationUserValue = "";
                    String MedicationUserUnit = "";
                    //get the data of the list of medication_reminder
                    int code = userModel.code;
                    String Medicationdoseform2 = userModel.Medicationdoseform;
                    String Medicationdose = userModel.Medicationdose;
                    String Medicationname = userModel.Medicationname;
                    String MedicationStartDate = userModel.MedicationStartDate;
                    String MedicationActiveInactive = userModel.MedicationActiveInactive;
                    String MedicationUserValue2 = userModel.MedicationUserValue;
                    String MedicationUserUnit2 = userModel.MedicationUserUnit;
                    String MedicationUserDoseQuantity = userModel.MedicationUserDoseQuantity;
                    String MedicationEndDate = userModel.MedicationEndDate;
                    String MedicationTime = userModel.MedicationTime;

                    if (select_lang.equals("english")) {
                        //change the language of this screen form available to English
                        Configuration conf = getResources().getConfiguration();
                        conf.locale = new Locale("en");
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        Resources resources = new Resources(getAssets(), metrics, conf);
                        // Stored dose form, schedule and routine must be numeric id text;
                        // Integer.valueOf throws NumberFormatException otherwise.
                        Medicationdoseform = resources.getString(Integer.valueOf(Medicationdoseform2));
                        MedicationUserValue = resources.getString(Integer.valueOf(MedicationUserValue2));
                        MedicationUserUnit = resources.getString(Integer.valueOf(MedicationUserUnit2));
                    }
                    if (select_lang.equals("bengali")) {
                        //change the language of this screen form available to bengali

                        Configuration conf = getResources().getConfiguration();
                        conf.locale = new Locale("bn");
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        Resources resources = new Resources(getAssets(), metrics, conf);
                        Medicationdoseform = resources.getString(Integer.valueOf(Medicationdoseform2));
                        MedicationUserValue = resources.getString(Integer.valueOf(MedicationUserValue2));
                        MedicationUserUnit = resources.getString(Integer.valueOf(MedicationUserUnit2));

                    }

                    final HashMap<String, Object> temp = new HashMap<>();
                    temp.put("consumer_value", "" + Medicationname);
                    temp.put("key_field_value_3", "" + Medicationdose);
                    temp.put("code", "" + code);
                    temp.put("key_field_value_2", "" + Medicationdoseform);
                    temp.put("MedicationStartDate", "" + MedicationStartDate);
                    temp.put("MedicationActiveInactive", "" + MedicationActiveInactive);
                    temp.put("MedicationUserValue", "" + MedicationUserValue);
                    temp.put("MedicationUserUnit", "" + MedicationUserUnit);
                    temp.put("MedicationUserDoseQuantity", ""  + Medicationdose+" "+Medicationdoseform);
                    temp.put("MedicationEndDate", "" + MedicationEndDate);
                    // Rows written by insert_reminder_value_localdb hold the text "null" in
                    // MedicationTime, and this path shows it as is.
                    temp.put("MedicationTime", "" + MedicationTime);

                    originalValuesSpeciality.add(temp);
                }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        try {
            // When nothing usable was read, the dialog is dismissed and reminderFromApi shows it
            // again for the server request.
            if (originalValuesSpeciality.isEmpty()) {
                if (pd.isShowing())
                    pd.dismiss();
                reminderFromApi();
            } else {
                MedicationReminderAdapter adapter = new MedicationReminderAdapter(getApplicationContext(), originalValuesSpeciality);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                // The local path spaces grid items by 10 dp, converted to pixels for the current
                // screen.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
            if (pd.isShowing())
                pd.dismiss();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void gotoHome(View view) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the new-medication screen, ignoring repeat clicks within two seconds. mLastClickTime
     * changes only on an accepted click: accepted at 10000 ms, a click at 11500 is dropped and a
     * click at 12100 is accepted, so dropped clicks never extend the window.
     */
    public void addMedication(View view) {
        if (!pd.isShowing()) {
            pd.show();
        }
        {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                // ignore clicks within two seconds of the last one
                if (pd.isShowing())
                    pd.dismiss();
            } else {
                Intent intent = new Intent(getApplicationContext(), NewMedicationReminder.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mLastClickTime = SystemClock.elapsedRealtime();
                if (pd.isShowing())
                    pd.dismiss();
            }
        }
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
     * Decodes Base64 text with the DEFAULT flag into bytes and then into a bitmap; BitmapFactory
     * returns null when the bytes are not an image, and malformed Base64 makes decode throw
     * IllegalArgumentException.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just finish this screen; it starts HomeActivity
        // with CLEAR_TOP, which removes the screens above Home when Home is already in the task.
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);


    }

    /**
     * Sends one slot request per reminder id; the three arrays must be the same length and indexed
     * in step. Replies come back one by one, and each reply reassigns the shared slot arrays and
     * uses them within the same callback to cancel and then set that reminder's alarms.
     */
    public void slot_api_call(int[] Array_of_reminderId, String medication_name[], String medication_schedule[]) {


        for (int i = 0; i < Array_of_reminderId.length; i++) {
            String url = myApiUrls.get_reminder_time_slot_on_reminderid.toString();
            url = url + Array_of_reminderId[i];
            // The name and schedule are copied into final locals on each iteration, so each
            // asynchronous callback keeps the name and schedule of its own reminder.
            final String medicine_nam = medication_name[i];
            final String medicine_schedule = medication_schedule[i];


            try {
                // This is the connection state stored earlier; with it false, each reminder gets
                // its own net_check toast.
                if (isInternetPresent) {
                    if (!pd.isShowing())
                        pd.show();
                    VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                    volleyApiCAll.makeServiceCall(url, new VolleyApiCAll.VolleyCallbackGET() {
                        @Override
                        public void onSuccessResponse(String result) {
                            try {

                                Log.d("VOLLEY_RESULT", result + "");
                                if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                    if (pd.isShowing())
                                        pd.dismiss();
                                } else {


                                    // A slot response is a JSON array whose objects carry timing,
                                    // systemReminderId and slotId; a missing key or non-numeric id
                                    // ends this reply in the went_wrong handler before any alarm
                                    // is touched.
                                    JSONArray ja = new JSONArray(result);
                                    timies = new String[ja.length()];
                                    broadcast_id = new int[ja.length()];
                                    slot_id = new String[ja.length()];
                                    /*initializing array for getting minute and hour */
                                    Hr_array = new int[ja.length()];
                                    mint_array = new int[ja.length()];


                                    for (int i = 0; i < ja.length(); i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        String timings = jo.getString("timing");
                                        // timing must be "H:M" text; for example "08:30" gives
                                        // hour 8 and minute 30, and any part after a second colon
                                        // is ignored.
                                        String[] separated = timings.split(":");
                                        Hr_array[i] = Integer.parseInt(separated[0]);
                                        mint_array[i] = Integer.parseInt(separated[1]);
                                        timies[i] = timings;
                                        String System_reminderid = jo.getString("systemReminderId");
                                        int System_reminderid_toInt = Integer.parseInt(System_reminderid);
                                        broadcast_id[i] = System_reminderid_toInt;
                                        String slot_id1 = jo.getString("slotId");
                                        slot_id[i] = slot_id1;
                                    }
                                    if (pd.isShowing())
                                        pd.dismiss();

                                    // hear we cancel the previous alarm manager
                                    cancle_previous_alarm(broadcast_id);
                                    //hear we getting cureent date and time for the purpose alarm set.
                                    fire_alarm_maneger(broadcast_id, Hr_array, mint_array, medicine_nam, medicine_schedule);


                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();

                                e.printStackTrace();
                                if (pd.isShowing())
                                    pd.dismiss();
                            }

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
                }
            } catch (final Exception e) {
                e.printStackTrace();


            }

        }
    }


    /**
     * For each system reminder id, looks up the alarm PendingIntent with that request code and
     * cancels it both in AlarmManager and as an intent. FLAG_NO_CREATE returns null when none
     * exists, and intent matching ignores extras, so this bare AlarmReceiver intent finds the ones
     * built with extras in fire_alarm_maneger. Both services are stopped on every pass; an empty
     * array stops nothing.
     */
    public void cancle_previous_alarm(int[] broadcast_id) {

        for (int i = 0; i < broadcast_id.length; i++) {
            stopService(new Intent(this, AlarmService.class));
            myIntent = new Intent(this, AlarmReceiver.class);
            /*try delete the previous alarm */

            try {
                // A null result means no alarm exists for this id, and the cancel calls are
                // skipped for it.
                pendingIntent = PendingIntent.getBroadcast(this, broadcast_id[i], myIntent,
                        PendingIntent.FLAG_NO_CREATE
                );

                if (alarmManager == null || pendingIntent == null) {

                } else {
                    alarmManager.cancel(pendingIntent);

                }
                stopService(stopIntent);
                stopService(stopAlarm);
                if (pendingIntent != null) {
                    pendingIntent.cancel();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets one repeating wake-up alarm per slot, using its system reminder id as the request code
     * so a later call with the same id replaces it under FLAG_UPDATE_CURRENT. Each broadcast
     * carries the id as text and a message built from the medication name. The four arrays must be
     * indexed in step.
     */
    public void fire_alarm_maneger(int[] broadcast_id, int[] Hr_array, int[] mint_array, String medication_name, String shedule_string) {
        for (int i = 0; i < broadcast_id.length; i++) {


            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            myIntent = new Intent(this, AlarmReceiver.class);
            myIntent.putExtra("alarm_id", "" + broadcast_id[i]);
            myIntent.putExtra("medication_name", "Its time to take medicine " + medication_name);
            pendingIntent = PendingIntent.getBroadcast(this, broadcast_id[i], myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            // Hour and minute are set on the current time, but seconds and milliseconds are kept,
            // then 5 s is added: slot 08:30 read at 07:00:42 fires first at 08:29:47.
            Calendar calendar = Calendar.getInstance();
        /*current time millis*/

            calendar.setTimeInMillis(System.currentTimeMillis());
        /*reminder hour and minute to set in calendar instance */
            calendar.set(Calendar.HOUR_OF_DAY, Hr_array[i]);
            // Minute 0 gives -1, which the lenient Calendar rolls back into the previous hour:
            // slot 09:00 becomes 08:59 plus seconds.
            calendar.set(Calendar.MINUTE, mint_array[i] - 1);
            calendar.add(Calendar.SECOND, 5);
            // A slot time already passed today moves to the same time tomorrow, so the first
            // trigger is always in the future.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DATE, 1);
            }
            // shedule_string is the schedule id of the reminder these slots belong to. The weekly
            // interval AlarmManager.INTERVAL_DAY * 7 = 604800000 ms is computed in long arithmetic,
            // as INTERVAL_DAY is a long.
            if (shedule_string.equals("" + R.string.once_a_week)) {
                //  hear we set week count in whole 604800000 millisecond in week
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);


            } else
            if (shedule_string.equals("" + R.string.once_a_month)) {
                // AlarmManager.INTERVAL_DAY * 30 = 2592000000 ms is 30 days. It exceeds
                // Integer.MAX_VALUE, which is fine because INTERVAL_DAY is a long.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 30, pendingIntent);
            } else {

                // Any schedule id other than once_a_week or once_a_month, twice_a_day included,
                // repeats each slot once every 24 hours.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }

    /**
     * Maps a schedule label in the current language to hours between doses: the thrice_a_day label
     * gives 8 and the once_a_week label 168. four_a_day and every_six_hr both give 6, and an
     * unmatched label gives 2, the same as every_two_hr. The result is also left in
     * time_to_multiply.
     */
    public int get_time_interval(String time_interval) {

        if (time_interval.equals((context.getResources().getString(R.string.once_a_day)))) {
            time_to_multiply = 24;
        } else if (time_interval.equals((context.getResources().getString(R.string.twice_a_day)))) {
            time_to_multiply = 12;
        } else if (time_interval.equals((context.getResources().getString(R.string.thrice_a_day)))) {
            time_to_multiply = 8;
        } else if (time_interval.equals((context.getResources().getString(R.string.four_a_day)))) {
            time_to_multiply = 6;
        } else if (time_interval.equals((context.getResources().getString(R.string.every_one_hr)))) {
            time_to_multiply = 1;
        } else if (time_interval.equals((context.getResources().getString(R.string.every_two_hr)))) {
            time_to_multiply = 2;
        } else if (time_interval.equals((context.getResources().getString(R.string.every_three_hr)))) {
            time_to_multiply = 3;
        } else if (time_interval.equals((context.getResources().getString(R.string.every_four_hr)))) {
            time_to_multiply = 4;
        } else if (time_interval.equals((context.getResources().getString(R.string.every_six_hr)))) {
            time_to_multiply = 6;
        } else if (time_interval.equals((context.getResources().getString(R.string.once_a_week)))) {
            time_to_multiply = 168;
        } else if (time_interval.equals((context.getResources().getString(R.string.once_a_month)))) {
            time_to_multiply = 720;
        } else {
            time_to_multiply = 2;

        }
        return time_to_multiply;
    }


    /**
     * Gives the string id, in text, of the label get_time_interval maps to this number, 6 always
     * the four_a_day one. A number with no match returns the previous value of
     * timeinterval_string, which is null before any match.
     */
    public String get_timeinterval_string(int timeinterval_int) {
        if (timeinterval_int == 24) {
            timeinterval_string = "" + R.string.once_a_day;
        } else if (timeinterval_int == 12) {
            timeinterval_string = "" + R.string.twice_a_day;
        } else if (timeinterval_int == 8) {
            timeinterval_string = "" + R.string.thrice_a_day;
        } else if (timeinterval_int == 6) {
            timeinterval_string = "" + R.string.four_a_day;
        } else if (timeinterval_int == 1) {
            timeinterval_string = "" + R.string.every_one_hr;
        } else if (timeinterval_int == 2) {
            timeinterval_string = "" + R.string.every_two_hr;
        } else if (timeinterval_int == 3) {
            timeinterval_string = "" + R.string.every_three_hr;
        } else if (timeinterval_int == 4) {
            timeinterval_string = "" + R.string.every_four_hr;
        } else if (timeinterval_int == 168) {
            timeinterval_string = "" + R.string.once_a_week;
        } else if (timeinterval_int == 720) {
            timeinterval_string = "" + R.string.once_a_month;
        }
        return timeinterval_string;
    }


    /**
     * Maps a routine label in the current language to 1 to 4, the inverse of getRutine_string; any
     * other label gives 5. The result is also left in routine_value.
     */
    public int getRutine_value(String rutine_time) {

        if (rutine_time.equals((getResources().getString(R.string.empty_stomach)))) {
            routine_value = 1;
        } else if (rutine_time.equals((getResources().getString(R.string.before_meal)))) {
            routine_value = 2;
        } else if (rutine_time.equals((getResources().getString(R.string.after_meals)))) {
            routine_value = 3;
        } else if (rutine_time.equals((getResources().getString(R.string.before_bed)))) {
            routine_value = 4;
        } else {
            routine_value = 5;
        }
        return routine_value;
    }

    /**
     * 1 to 4 name the routines, as string ids in text. Any other value, including 5, yields Others.
     */
    public String getRutine_string(int rutine_string) {
        if (rutine_string == 1) {
            routine_string2 = "" + R.string.empty_stomach;
        } else if (rutine_string == 2) {
            routine_string2 = "" + R.string.before_meal;
        } else if (rutine_string == 3) {
            routine_string2 = "" + R.string.after_meals;
        } else if (rutine_string == 4) {
            routine_string2 = "" + R.string.before_bed;
        } else {
            routine_string2 = "" + R.string.Others;
        }
        return routine_string2;
    }

    /**
     * Sends the stored token as a JSON body {"token": ...} to the logout URL. The session is
     * cleared on a network error, status 1, any status other than -10, or a parse failure; status
     * -10 only shows the server message and keeps the session. With no connection, only a toast is
     * shown.
     */
    public void logout_frm_Setting() {

        String url = myApiUrls.MedTourlogoutUrl.toString();

        try {
            if (isInternetPresent) {
                if (!pd.isShowing())
                    pd.show();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", sharedPrefClassObj.getToken());
                JSONObject jo = new JSONObject(params);

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {

                            Log.d("VOLLEY_RESULT", result + "");
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing())
                                    pd.dismiss();
                                CustomSessionManager session;
                                session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();
                            } else {

                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");
                                // The reply must hold message and status; a missing key throws and
                                // falls into the catch, which also clears the session.
                                int status = jo.getInt("status");
                                if (status == 1) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();

                                } else if (status == -10) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                } else {
                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }
                                if (pd.isShowing())
                                    pd.dismiss();
                            }
                        } catch (Exception e) {
                            CustomSessionManager session;
                            session = new CustomSessionManager(getApplicationContext());
                            session.isLoggedIn();
                            session.logoutUser();
                            e.printStackTrace();
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
