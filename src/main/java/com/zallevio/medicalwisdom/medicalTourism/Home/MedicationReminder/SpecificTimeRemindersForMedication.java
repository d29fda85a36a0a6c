/*
 * Takes the dose time chosen on the previous screen, registers a new medication reminder with the
 * server, saves it in the local Room database and hands the returned time slots to the interval
 * screen. onCreate reads the dose frequency from shared preferences and the hour and minute from
 * the launching intent, then calls showtime. showtime formats the start time and, when online,
 * calls insert_reminderdata_in_server. That method posts the reminder as JSON, and on a reply
 * other than the network error marker, data parses it, stores a UserModel row and starts
 * MedicationTimeInterval. Most inputs come from shared preferences written before this screen
 * opens.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCAll;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificTimeRemindersForMedication extends AppCompatActivity {

    private TimePicker alarmTimePicker;
    private TextView alarmTextView;
    public ConnectionDetector cd;
    AlarmManager alarmManager;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public TransparentProgressDialog pd;
    private static SpecificTimeRemindersForMedication inst;
    public String currentChartId;
    Context context;
    NumberPicker numberPickerHrs, numberPickerMints;
    DatePicker vitalDatePicker;
    PendingIntent pendingIntent;

    String hour, mint, time, date, day, month;
    int hourOfDay, minute;
    public String   dateStr = "00-00-00";
    public String parameterDateTime = "0000-00-00 00:00:00";
    int currentHrs=0,currentMins=0, AM_PM=0,  selectedYear=0, currentYear=0, currentMonth=0, currentDay=0, selectedMonth=0, selectedDay=0;
    Boolean isInternetPresent = true;
    Intent myIntent;
    /**
     * Seconds between the stored start and end dates, set by showtime; it keeps its earlier value
     * (0 at first) if either date fails to parse.
     */
    long getSecondsInterval;
    long secinterval;

    /**
     * Returns the activity last passed through onStart, or null if none has started yet or it
     * has been destroyed.
     */
    public static SpecificTimeRemindersForMedication instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        inst = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this activity, so a newer instance that has
        // already run onStart keeps its reference.
        if (inst == this) inst = null;
        super.onDestroy();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=context;
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        myApiUrls = new ApiUrls();
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled once here; showtime and insert_reminderdata_in_server both read
        // this stored value rather than checking again.
        isInternetPresent = cd.isConnectingToInternet();
        appDatabase = AppDatabase.getDatabase(getApplication());

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        // The stored frequency must be the decimal text of a string resource id; get_time_interval
        // turns it into hours between doses, e.g. the id of twice_a_day gives 12.
        time_interval = sharedPrefClassObj.getMedicatonFrequencyValue();
        time_to_multiply = get_time_interval(time_interval);

        // The launching intent must carry extras; a missing hourOfDay or minute key reads as 0.
        hourOfDay = getIntent().getExtras().getInt("hourOfDay");
        minute = getIntent().getExtras().getInt("minute");
        // showtime also starts the server call, so creating this activity uploads the reminder
        // straight away.
        showtime(hourOfDay,minute);
    }

    public void showtime( int hourOfDay , int minute) {
        Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Zero-pads to two digits, so 9 and 5 give "09" and "05" and time becomes "09:05".
        if (hourOfDay < 10)
            hour = "0" + hourOfDay;
        else
            hour = String.valueOf(hourOfDay);

        if (minute < 10)
            mint = "0" + minute;
        else
            mint = String.valueOf(minute);

        time = hour + ":" + mint;

        // Dates are stored as dd/MM/yyyy; two dates two days apart differ by 172800000 ms, giving
        // getSecondsInterval 172800 and diffDaysval 2. A parse failure is only printed.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date d1 = null;
            Date d2 = null;
              d1 = format.parse(sharedPrefClassObj.getMedicatonStartDate());
              d2 = format.parse(sharedPrefClassObj.getMedicatonEndDate());


            //in milliseconds
             long diff = d2.getTime() - d1.getTime();
             getSecondsInterval = diff/1000;
             long diffDaysval= getSecondsInterval/60/60/24;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // java.sql.Time wraps the current instant; its getHours and getMinutes read the hour and
        // minute in the default time zone.
        Date currentTime = new Time(System.currentTimeMillis());
        int currentHh = currentTime.getHours();
        int currentmm = currentTime.getMinutes();
        // step forward by the dose interval until the hour is no longer in the past
        if(hourOfDay < currentHh){
            sethr = hourOfDay;
            // With start hour 6, current hour 14 and an 8 hour interval this gives 14; with 12
            // hours it gives 18. The loop ends because get_time_interval never returns less than
            // 1, and no wrap past 23 is applied.
            while (sethr < currentHh){
                sethr = sethr + time_to_multiply;
            }
        }else {
            sethr = hourOfDay;
        }

        // data later reads this "HH:mm" string back into the row's MedicationTime.
        sharedPrefClassObj.setMedicatonTime(time);


        // Same padding as hour and mint; these are the fields sent to the server and passed on to
        // MedicationTimeInterval.
        if (hourOfDay < 10)
            startTimeHour = "0" + hourOfDay;
        else
            startTimeHour = String.valueOf(hourOfDay);

        if (minute < 10)
            startTimeMinute = "0" + minute;
        else
            startTimeMinute = String.valueOf(minute);

        if (isInternetPresent) {
            insert_reminderdata_in_server();
        } else {
            // Offline, nothing is uploaded or stored; the user returns to NewMedicationReminder,
            // and CLEAR_TOP removes activities above an existing instance of it in the task.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), NewMedicationReminder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * AlarmManager.cancel matches by Intent.filterEquals and request code, so this cancels an
     * alarm set with an AlarmReceiver broadcast intent and request code 1.
     */
    public void cancel_alarm(){

        myIntent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public void gotoBack(View v){
        super.onBackPressed();
    }


    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Hours between doses; written by get_time_interval both inside it and from its return value.
     */
    int time_to_multiply;

    /**
     * Parses the frequency preference as an int and compares it with string resource ids, giving
     * hours between doses: 24 once a day, 6 for four a day or every six hours, 168 for a week, 720
     * (30 days) for a month, and 2 for any unmatched id. Non-numeric text throws
     * NumberFormatException.
     */
    public int get_time_interval(String time_interval){
        int tm_inetval = Integer.valueOf(time_interval);
        if(tm_inetval ==  R.string.once_a_day){
            time_to_multiply = 24;
        }else if(tm_inetval ==  R.string.twice_a_day){
            time_to_multiply = 12;
        }else if(tm_inetval ==  R.string.thrice_a_day){
            time_to_multiply = 8;
        }else if(tm_inetval ==  R.string.four_a_day){
            time_to_multiply = 6;
        }else if(tm_inetval ==  R.string.every_one_hr){
            time_to_multiply = 1;
        }else if(tm_inetval ==  R.string.every_two_hr){
            time_to_multiply = 2;
        }else if(tm_inetval ==  R.string.every_three_hr){
            time_to_multiply = 3;
        }else if(tm_inetval ==  R.string.every_four_hr){
            time_to_multiply = 4;
        }else if(tm_inetval ==  R.string.every_six_hr){
            time_to_multiply = 6;
        }else if(tm_inetval ==  R.string.once_a_week){
            time_to_multiply = 168;
        }else if(tm_inetval ==  R.string.once_a_month){
            time_to_multiply = 720;
        }else {
            time_to_multiply = 2;
        }
        return time_to_multiply;
    }


    /**
     * Routine code 1 to 5, written by getRutine_value.
     */
    int routine_value = 0;

    /**
     * Maps a resource id in text form to 1 to 4 for empty stomach, before meal, after meals and
     * before bed, and 5 for anything else; non-numeric text throws NumberFormatException.
     */
    public int getRutine_value(String rutine_time){
        int rtn_tm = Integer.valueOf(rutine_time);
        if(rtn_tm ==  R.string.empty_stomach){
            routine_value = 1;
        }else if(rtn_tm ==  R.string.before_meal){
            routine_value = 2;
        }else if(rtn_tm ==  R.string.after_meals){
            routine_value = 3;
        }else if(rtn_tm ==  R.string.before_bed){
            routine_value = 4;
        }else {
            routine_value = 5;
        }
        return routine_value;
    }

    public void insert_reminderdata_in_server() {


        String url = myApiUrls.create_medication_reminder.toString();

        String Medicationdoseform2 = sharedPrefClassObj.getMedicationDoesFrom();

        String Medicationdose = sharedPrefClassObj.getMedicationDoesValue();
        String Medicationname = sharedPrefClassObj.getMedicationName();
        String MedicationStartDate = sharedPrefClassObj.getMedicatonStartDate();
        String MedicationUserUnit = sharedPrefClassObj.getMedicatonFrequencyUnit();
        String MedicationEndDate = sharedPrefClassObj.getMedicatonEndDate();
        time_interval = sharedPrefClassObj.getMedicatonFrequencyValue();
        time_to_multiply = get_time_interval(time_interval);
        // resolve the dose form string in English for the server
        Configuration conf = new Configuration(getResources().getConfiguration());
        conf.locale = new Locale("en");
        Resources resources = createConfigurationContext(conf).getResources();
        String Medicationdoseform = resources.getString(Integer.valueOf(Medicationdoseform2));

        // The routine code is derived here from the stored frequency unit preference.
        routine_value = getRutine_value(MedicationUserUnit);
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        String tm_zone_id = tz.getID();

        try {
            if (isInternetPresent) {
                // The progress dialog is dismissed on every callback path below, including the
                // exception path.
                if (!pd.isShowing())
                    pd.show();
                HashMap<String, String> params = new HashMap<>();
                // Frequency goes as hours between doses, e.g. "12" for twice a day, and routine as
                // its 1 to 5 code, not as the stored resource ids.
                params.put("medicationFrequency", "" + time_to_multiply);
                params.put("medicationName", Medicationname);
                params.put("medicationRoutine", "" + routine_value);
                params.put("medicationUnit", Medicationdose);
                params.put("medicationTimeZone", tm_zone_id);
                params.put("medicationId", "-1");
                params.put("medicationStartDate", MedicationStartDate);
                params.put("medicationEndDate", MedicationEndDate);
                params.put("startTimeHour", startTimeHour);
                params.put("startTimeMinute", startTimeMinute);
                params.put("medicationDoseForm", Medicationdoseform);
                String patient_id = sharedPrefClassObj.getLoginUserId();
                params.put("patientId", patient_id);
                params.put("medicationCodingSystem", "-1");

                JSONObject jo = new JSONObject(params);

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {

                        try {
                            Log.d("VOLLEY_RESULT", ""+result);
                            // matches() with this literal pattern is true only when the whole
                            // result equals the marker, which is treated as a failed request.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing())
                                    pd.dismiss();
                            } else {
                                // An exception from data other than the JSONException it handles
                                // itself, such as a non-numeric nid, lands in the catch below and
                                // shows the error toast.
                                data(result);
                                if (pd.isShowing())
                                    pd.dismiss();
                            }

                        } catch (Exception exc) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                            exc.printStackTrace();
                            if (pd.isShowing())
                                pd.dismiss();
                        }

                    }
                });


            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    SharedPreferenceClass sharedPrefClassObj;
    ApiUrls myApiUrls;
    public AppDatabase appDatabase;
    String routine_string,timeinterval_string;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Expects a JSON object with a string nid and a slots array, e.g. {"nid":"42","slots":[...]};
     * nid becomes the row's primary key. A missing key raises JSONException, which shows the error
     * toast.
     */
    public void data(String result){
        try {
            JSONObject jo = null;
            jo = new JSONObject(result);
            String get_nid = jo.getString("nid");
            JSONArray ja = jo.getJSONArray("slots");
            String[] timeslotArray = new String[ja.length()];
            for(int i=0; i<ja.length(); i++){
                // Each slot is copied with toString, so numbers or nested objects become their
                // JSON text.
                timeslotArray[i] = ja.get(i).toString().toString();
            }
            // parseInt throws NumberFormatException, not JSONException, for a non-numeric nid, so
            // that case escapes this method to the caller's catch.
            int code = Integer.parseInt(get_nid);
            String Medicationdoseform = sharedPrefClassObj.getMedicationDoesFrom();
            String Medicationdose = sharedPrefClassObj.getMedicationDoesValue();
            String Medicationname = sharedPrefClassObj.getMedicationName();
            String MedicationStartDate = sharedPrefClassObj.getMedicatonStartDate();
            String MedicationActiveInactive = sharedPrefClassObj.getMedicatonActiveInactive();
            String MedicationUserValue = sharedPrefClassObj.getMedicatonFrequencyValue();
            String MedicationUserUnit = sharedPrefClassObj.getMedicatonFrequencyUnit();
            String MedicationUserDoseQuantity = sharedPrefClassObj.getMedicationlistDoesValue();
            String MedicationEndDate = sharedPrefClassObj.getMedicatonEndDate();
            String MedicationTime = sharedPrefClassObj.getMedicatonTime();
            // The row keeps the raw preference values, so dose form and frequency stay resource id
            // strings, unlike the English text and hour count sent to the server. The setters
            // below repeat the constructor's values.
            UserModel userModel = new UserModel(code, Medicationname, Medicationdoseform, Medicationdose, MedicationStartDate, MedicationActiveInactive, MedicationUserValue, MedicationUserUnit, MedicationUserDoseQuantity, MedicationEndDate, MedicationTime );
            userModel.setCode(code);
            userModel.setMedicationname(Medicationname);
            userModel.setMedicationdoseform(Medicationdoseform);
            userModel.setMedicationdose(Medicationdose);
            userModel.setMedicationStartDate(MedicationStartDate);
            userModel.setMedicationActiveInactive(MedicationActiveInactive);
            userModel.setMedicationUserValue(MedicationUserValue);
            userModel.setMedicationUserUnit(MedicationUserUnit);
            userModel.setMedicationUserDoseQuantity(MedicationUserDoseQuantity);
            userModel.setMedicationEndDate(MedicationEndDate);
            userModel.setMedicationTime(MedicationTime);


            // With a non-zero nid, Room stores it as the key instead of generating one, and
            // REPLACE makes a repeated nid overwrite the earlier row.
            appDatabase.userDao().addMedication(userModel);
            String timeToMultiplyText = String.valueOf(time_to_multiply);
            Intent intent = new Intent(getApplicationContext(), MedicationTimeInterval.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharedPrefClassObj.setTimeSlotFlag("ADD");
            // All extras are strings: the interval in hours, the padded start hour and minute, the
            // server nid and the slot array.
            intent.putExtra("time_to_multiply",timeToMultiplyText);

            intent.putExtra("hourOfDay",startTimeHour);
            intent.putExtra("minute",startTimeMinute);
            intent.putExtra("reminderId",get_nid);

            intent.putExtra("timeslotArray",timeslotArray);

            startActivity(intent);

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
    /**
     * Two-digit start time strings, filled by showtime before insert_reminderdata_in_server and
     * data read them.
     */
    String startTimeHour= "", startTimeMinute = "";
    String time_interval = "";
    /**
     * Start hour moved forward past the current hour by showtime.
     */
    int sethr=0;
}
