/*
 * Screen where the user picks the last day of a medication course. onCreate shows the medication
 * name in a coloured heading, sets the picker to today with earlier days blocked, and wires the
 * right-side drawer. Every picker change goes through enddayListener into setHumanReadableDate,
 * which keeps the chosen day, month and year in fields and as a day/month/year string.
 * confirm_start_date compares those fields with the saved start date via getAge and, when the end
 * is not before the start, saves the end date and opens SpecificTimeRemindersForMedication.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicationEndDate extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    DatePicker medicationEndDatePicker;
    /**
     * End day, 1-based month and year of the current picker choice; setHumanReadableDate writes
     * them and getAge reads them.
     */
    int enddy,endmnt,endyr;
    public ConnectionDetector cd;
    Boolean isInternetPresent = false;
    // SharedPreference class object
    SharedPreferenceClass sharedPrefClassObj;
    public TransparentProgressDialog pd;
    ApiUrls myApiUrls;
    private String colorCodeStart = "<font color='#6a1b9a'>";
    private String colorCodeEnd = "</font>";
    int devapiVersion, devapiVersion2;
    /**
     * The picker choice as day/month/year without zero padding; this is the value saved as the end
     * date.
     */
    public String dateStr="";
    String PaymentUrl, LoginUserName;
    ImageView drawerImage;
    String imgadres = "drawable://2131230911";
    Bitmap bm = null;
    /**
     * Day, month and year strings split out of the saved start date by confirm_start_date; they
     * keep their last values if a later date string has neither separator.
     */
    String date1, month, year;

    private BroadcastReceiver mRegistrationBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_medenddate);
        // init SharedPreferenceClass class object
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());

        // Read once here; the toolbar handler shows this cached name rather than reading
        // preferences again.
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();

        medicationEndDatePicker = (DatePicker) findViewById(R.id.Mendate);

        myApiUrls = new ApiUrls();
        // Progress dialog
        pd = new TransparentProgressDialog(this);

        // creating connection detector class instance
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        TextView blueColorTextView = (TextView) findViewById(R.id.TvBasicInfo);

        // Wraps the medication name in placeholder markers, swaps them for the purple font tags
        // and puts the result into the medication_enddate format string, so Html.fromHtml colours
        // only the name.
        final String yourString = "<(>" + sharedPrefClassObj.getMedicationName() + "<)>";
        final String yourNewString = yourString.replace("<(>", colorCodeStart);
        final String yourNewnewString = yourNewString.replace("<)>", colorCodeEnd);
        final  String finalString = getString(R.string.medication_enddate, yourNewnewString);
        blueColorTextView.setText(Html.fromHtml(finalString));


        devapiVersion = android.os.Build.VERSION.SDK_INT;
        devapiVersion2 = android.os.Build.VERSION_CODES.HONEYCOMB;

        // On API 22 and below the picker is switched to spinner mode instead of the calendar view.
        if(devapiVersion <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            medicationEndDatePicker.setCalendarViewShown(false);
            medicationEndDatePicker.setSpinnersShown(true);
        }
        // Today is formatted as MM/dd/yyyy only so it can be split back into month, day and year
        // integers; this local dateStr shadows the field, which setHumanReadableDate fills.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("MM/dd/yyyy");
        String dateStr = sdfDateTime.format(new Date());

        // The minimum date is one second before now, so days before today cannot be picked while
        // today stays selectable.
        medicationEndDatePicker.setMinDate(System.currentTimeMillis() - 1000);

        String[] dateSplit = dateStr.split("/");
        int currentMonth = Integer.parseInt(dateSplit[0]);
        int currentDay = Integer.parseInt(dateSplit[1]);
        int currentYear = Integer.parseInt(dateSplit[2]);
        // Seeds the end fields with today, so confirming without touching the picker uses today as
        // the end date.
        setHumanReadableDate(currentYear, currentMonth, currentDay);

        // DatePicker months are zero-based, hence currentMonth - 1; the listener adds 1 back
        // before storing.
        medicationEndDatePicker.init(currentYear, currentMonth - 1, currentDay,enddayListener);

        // for Navigation bar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        // Closes the drawer if it is open at the END edge, otherwise opens it there.
        action_menu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(drawer.isDrawerOpen(GravityCompat.END))
                {
                    drawer.closeDrawer(GravityCompat.END);
                }
                else
                {
                    drawer.openDrawer(GravityCompat.END);
                    final TextView view = (TextView)findViewById(R.id.nevigation_header_name);
                }
            }
        });//action_menu.setOnClickListener

        // The toggle keeps the drawer state in step with the toolbar, but its indicator is turned
        // off; the drawer is opened by action_menu and the toolbar navigation click instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        final TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });//navheader.setOnClickListener

        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);
        // Toggles the drawer like action_menu and, when opening it, shows LoginUserName in the
        // header unless that name is empty or the literal text "null".
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(GravityCompat.END))
                {
                    drawer.closeDrawer(GravityCompat.END);
                }
                else
                {
                    drawer.openDrawer(GravityCompat.END);
                    // update the navbar header
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    if(!(LoginUserName.matches("")) && !(LoginUserName.equals("")) && !(LoginUserName.equals("null"))){
                        navheader.setText(LoginUserName);
                    }else {
                        navheader.setText("");
                    }

                }
            }
        });//toolbar.setNavigationOnClickListener

    }//onCreate()

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }//onOptionsItemSelected()

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // The header name is refreshed from preferences on every menu selection.
        TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        int id = item.getItemId();
        // Dispatches on the item id: tips shows a non-cancelable dialog whose OK button only
        // dismisses it, feedback and help open chat conversations filtered by one tag each, and
        // the other ids start their screens.
        if (id == R.id.tips) {
            // custom dialog
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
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
            // show it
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
            List<String> tags = new ArrayList < String > ();
            tags.add("medical-tourism");
            String filteredViewTitle = "medical-tourism";
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, filteredViewTitle);
            Freshchat.showConversations(this, convOptions);
        }
        else if (id == R.id.help) {
            List<String> tags2 = new ArrayList < String > ();
            tags2.add("leisure");
            String filteredViewTitle2 = "Leisure";
            ConversationOptions convOptions2 = new ConversationOptions().filterByTags(tags2, filteredViewTitle2);
            Freshchat.showConversations(this, convOptions2);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        // The drawer closes for every item, recognised or not, and returning true marks the item
        // as handled.
        return true;
    }//onNavigationItemSelected

    //---------------------------------------------
    /*** Calendar ****/

    public void setHumanReadableDate(int newYear, int newMonth, int newDay)
    {
        // Example: day 7 of month 3 gives "7/3/" followed by the year; the month must already be
        // 1-based here.
        dateStr =  newDay+"/"+newMonth+"/"+newYear;

        endyr = newYear;
        endmnt = newMonth;
        enddy = newDay;
    }
    /**
     * The picker calls this on every change, passing a zero-based month.
     */
    DatePicker.OnDateChangedListener enddayListener = new DatePicker.OnDateChangedListener()
    {
        @Override
        public void onDateChanged(DatePicker birthDayDatePicker,int newYear, int newMonth, int newDay)
        {
            try {
                // newMonth + 1 because the picker's January index is zero
                setHumanReadableDate(newYear, newMonth + 1, newDay);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * Click handler that returns to the previous screen through onBackPressed.
     */
    public void gotoHome(View v)
    {
        super.onBackPressed();
    }

    /**
     * The saved start date is split on "/" or "-" and read as day, month, year. If it has neither
     * separator, the values from an earlier call are used; on the first call Integer.parseInt then
     * throws NumberFormatException.
     */
    public void confirm_start_date(View v)
    {
        // get start date
        String startdate = sharedPrefClassObj.getMedicatonStartDate();
        String date = startdate;

        if (date.contains("/"))
        {
            String[] items1 = date.split("/");
            date1 = items1[0];
            month = items1[1];
            year = items1[2];

        }
        if (date.contains("-"))
        {
            String[] items1 = date.split("-");
            date1 = items1[0];
            month = items1[1];
            year = items1[2];

        }
        int day = Integer.parseInt(date1);
        int mnth = Integer.parseInt(month);
        int yr = Integer.parseInt(year);

        // getAge is positive exactly when the chosen end date is on or after the start date, so
        // only the sign decides the branch.
        int age = getAge(yr,mnth,day);

        if (age > 0)
        {
            Intent intent = new Intent(getApplicationContext(), SpecificTimeRemindersForMedication.class);
            // The end date string goes under the Start_Date extra key and is also saved as the end
            // date in preferences.
            intent.putExtra("Start_Date",dateStr);
            sharedPrefClassObj.setMedicatonEndDate(dateStr);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
        else {
            Toast.makeText(getApplicationContext(),"Please choose correct end date of Medication",Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Compares a start date (the parameters) with the stored end date (the fields). A later end
     * year gives the year difference. In the same year, a later end month gives the month
     * difference, and in the same month a later end day gives the day difference. The same day
     * gives 1, and any earlier end gives 0. Example: start day 10 of month 3 with end day 15 of
     * month 3 in the same year gives 5; end day 2 of month 4 gives 1.
     */
    public int getAge (int DOByear, int DOBmonth, int DOBday)
    {
        int age = 0;
        int endYear = endyr;
        int endMonth = endmnt;
        int endDay = enddy;
        if (endYear > DOByear) {
            age =  endYear - DOByear;
        }
        else if (DOByear == endYear){

            if (DOBmonth > endMonth) {
                age = 0;

            }
            else if (DOBmonth == endMonth) {
                if (DOBday > endDay) {
                    age = 0;
                } else if (DOBday == endDay) {
                    age = 1;
                } else {
                    age = endDay - DOBday;
                }
            }
            else if (endMonth > DOBmonth) {
                age =  endMonth - DOBmonth;


            }

        }

        else if (DOByear > endYear){
            age = 0;
        }
        else{
            age = 30 + endDay - DOBday;
        }
        return age;
    }// getAge function ends here

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }



    /**
     * Decodes the profile image stored in preferences as Base64, crops it round at its own width
     * and shows it in the drawer header with the padding removed.
     */
    public void getuserImageFromshared()
    {
        String file = sharedPrefClassObj.getImageBitMap();
        Bitmap patient_img =  decodeBase64(file);

        int w = patient_img.getWidth();
        Bitmap roundBitmap = MedicationDosageQuantity.getRoundedCroppedBitmap(patient_img, w);
        try {
            drawerImage.setImageBitmap(roundBitmap);
            drawerImage.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//getuserImageFromshared()
    // method for base64 to bitmap
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }



    /**
     * Cancel click handler; like gotoHome, it returns to the previous screen.
     */
    public  void CANCEL(View v){
        super.onBackPressed();
    }
}//MedicationEndDate()
