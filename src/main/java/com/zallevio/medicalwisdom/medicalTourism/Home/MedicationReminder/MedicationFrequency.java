/*
 * Lets the user choose how often, and at what point in their daily routine, a medication is taken;
 * this is one step of the medication reminder flow. onCreate shows a header with the stored
 * medication name in purple. It fills two spinners with localized labels whose first entry is a
 * disabled hint, and preselects the first real option in each. Both spinners share one
 * onItemSelected listener, which identifies the chosen label by its text and records that label's
 * string resource id in MedicationUserValue (schedule) or MedicationUserUnit (routine).
 * medication_dosing requires both values, saves them through SharedPreferenceClass and opens
 * MedicationDosageQuantity; the rest wires an end-side navigation drawer.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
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

public class MedicationFrequency extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {
    SharedPreferenceClass sharedPrefClassObj;
    public TransparentProgressDialog pd;
    ApiUrls myApiUrls;
    NumberPicker picker_medication_day;
    NumberPicker picker_medication_meals;
    String[] meals;
    String[] day;

    /**
     * Opening and closing font tags that replace the "<(>" and "<)>" markers around the medication
     * name, so Html.fromHtml renders the name in purple.
     */
    private String colorCodeStart = "<font color='#6a1b9a'>";
    private String colorCodeEnd = "</font>";
    String LoginUserName;
    public ConnectionDetector cd;
    String imgadres = "drawable://2131230911";
    Bitmap bm = null;
    Boolean isInternetPresent = false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Both start empty and are filled only by onItemSelected; medication_dosing refuses to
     * continue while either is still empty.
     */
    String MedicationUserValue = "";
    String MedicationUserUnit = "";
    String compareValue = "";
    String PaymentUrl;
    /**
     * temp holds the resource id of the last matched routine label and temp1 that of the last
     * schedule label; they persist between selections, and the string fields are rebuilt from
     * them.
     */
    int temp, temp1, temp2;
    TextView var_schedule_text, var_routine_text;

    ImageView drawerImage;
    Spinner spinnerschedule, spinnerroutine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_medfrequency);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        TextView blueColorTextView = findViewById(R.id.frequency_header);
        // The medication name is wrapped in "<(>" and "<)>" markers, which become the purple font
        // tags; the coloured name is the format argument of the header, rendered as HTML.
        String yourString = "<(>" + sharedPrefClassObj.getMedicationName() + "<)>";
        String yourNewString = yourString.replace("<(>", colorCodeStart);
        String yourNewnewString = yourNewString.replace("<)>", colorCodeEnd);
        String finalString = getString(R.string.medication_frequency, yourNewnewString);

        blueColorTextView.setText(Html.fromHtml(finalString));

        var_schedule_text = findViewById(R.id.schedule_text);
        var_schedule_text.setText(getResources().getString(R.string.frequency));

        var_routine_text = findViewById(R.id.routine_text);
        var_routine_text.setText(getResources().getString(R.string.frequency_time));

        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
         myApiUrls = new ApiUrls();
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        spinnerschedule = findViewById(R.id.NumberPicker_medication_day);
        spinnerroutine = findViewById(R.id.NumberPicker_medication_meals);


        // One listener serves both spinners, so onItemSelected never checks which spinner fired
        // and instead tells the lists apart by the label text, since the two label sets differ.
        spinnerschedule.setOnItemSelectedListener(this);
        spinnerroutine.setOnItemSelectedListener(this);

        List<String> schedulelist = new ArrayList<String>();

        // Position 0 is a hint label (the same text as the header above the spinner), not a real
        // choice; the order of the remaining entries only affects display, because selections are
        // matched by text.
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


        List<String> routinelist = new ArrayList<String>();

        routinelist.add(getResources().getString(R.string.frequency_time));
        routinelist.add(getResources().getString(R.string.empty_stomach));
        routinelist.add(getResources().getString(R.string.before_meal));
        routinelist.add(getResources().getString(R.string.after_meals));
        routinelist.add(getResources().getString(R.string.before_bed));
        routinelist.add(getResources().getString(R.string.Others));


        // Both overrides treat position 0 as a hint: isEnabled returning false keeps it from being
        // picked in the dropdown, and getDropDownView greys it while real options stay black.
        ArrayAdapter<String> dataAdapterschedule = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, schedulelist) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner

                    return false;
                } else {

                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // The cast relies on the platform dropdown item layout having a TextView as its
                // root view.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);

                } else {
                    // Set the color of dropdown items
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        // Same hint handling as the schedule adapter: the first routine entry is disabled and
        // greyed in the dropdown.
        ArrayAdapter<String> dataAdapterroutine = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, routinelist) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner

                    return false;
                } else {

                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);

                } else {
                    // Set the color of dropdown items
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        dataAdapterschedule.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterroutine.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerschedule.setAdapter(dataAdapterschedule);
        // Starting at index 1 skips the disabled hint, so the spinner opens on a real option. Once
        // the spinners are laid out, the listener is normally called with these preselected items,
        // which fills both values without further user action.
        spinnerschedule.setSelection(1);

        spinnerroutine.setAdapter(dataAdapterroutine);
        spinnerroutine.setSelection(1);


        // Making the spinner focusable in touch mode lets it receive focus, which drives the label
        // colour: accent colour while focused, black otherwise.
        spinnerschedule.setFocusableInTouchMode(true);
        spinnerschedule.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The accent colour is applied only while the spinner is attached to a window,
                    // that is, when getWindowToken is non-null.
                    if (spinnerschedule.getWindowToken() != null) {

                        var_schedule_text.setTextColor(getResources().getColor(R.color.colorAccent));

                    }


                }
                else {
                    var_schedule_text.setTextColor(getResources().getColor(R.color.black));
                }

            }
        });


        spinnerroutine.setFocusableInTouchMode(true);
        spinnerroutine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (spinnerroutine.getWindowToken() != null) {

                        // Unlike the schedule spinner, gaining focus here also opens the routine
                        // dropdown at once, but only when the view is attached to a window so that
                        // the popup has a window to show in.
                        spinnerroutine.performClick();


                    }

                    var_routine_text.setTextColor(getResources().getColor(R.color.colorAccent));

                }
                else {
                    var_routine_text.setTextColor(getResources().getColor(R.color.black));
                }

            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden; the header TextView set above takes its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ImageView action_menu = findViewById(R.id.action_menu);

        // The drawer slides in from the end side, so both this menu icon and the toolbar
        // navigation button open and close it at Gravity.END rather than the default start side.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView view = findViewById(R.id.nevigation_header_name);
                }
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The default drawer indicator is hidden after syncing, which leaves action_menu and the
        // toolbar click handler as the ways to open the drawer.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Passing null removes the default tint, so drawer menu icons keep their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        final TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        drawerImage = (ImageView) header.findViewById(R.id.drawerImage);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // LoginUserName is read once in onCreate; an empty value or the literal text
                    // "null" gives a blank header instead of that text.
                    if (LoginUserName.matches("")
                            || LoginUserName.equals("") || LoginUserName.equals("null")) {
                        navheader.setText("");
                    } else {
                        navheader.setText(LoginUserName);
                    }
                }
            }
        });


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected label's text is the only thing used to decide which field to update; the
        // position and id are ignored.
        String item = parent.getItemAtPosition(position).toString();


        // Routine branch: when the text equals one of the five routine labels, the matching
        // resource id goes into temp. The hint at position 0 matches no label, so selecting it
        // changes nothing.
        if (item.matches(getResources().getString(R.string.empty_stomach)) ||
                item.matches(getResources().getString(R.string.before_meal)) ||
                item.matches(getResources().getString(R.string.after_meals)) ||
                item.matches(getResources().getString(R.string.before_bed)) ||
                item.matches(getResources().getString(R.string.Others))) {

            if (item.matches(getResources().getString(R.string.empty_stomach)))
            {

                temp =R.string.empty_stomach;

            }

            if (item.matches(getResources().getString(R.string.before_meal))) {

                temp =R.string.before_meal;


            }

            if (item.matches(getResources().getString(R.string.after_meals))) {

                temp =R.string.after_meals;


            }

            if (item.matches(getResources().getString(R.string.before_bed))) {

                temp =R.string.before_bed;


            }

            if (item.matches(getResources().getString(R.string.Others)))
            {

                temp =R.string.Others;

            }

            // Stores the resource id as decimal digits rather than the label text, so the saved
            // value does not depend on the language of the labels. Choosing the before-meal label,
            // for example, stores the digits of R.string.before_meal.
            MedicationUserUnit = "" + temp;

        }



        // Schedule branch: the outer test compares the text with equals against the eleven
        // schedule labels, and the inner tests pick the one matching resource id for temp1. A
        // schedule label and a routine label never both match, so one selection updates at most
        // one field.
        if (item.equals(getResources().getString(R.string.once_a_day)) ||
                item.equals(getResources().getString(R.string.twice_a_day)) ||
                item.equals(getResources().getString(R.string.thrice_a_day)) ||
                item.equals(getResources().getString(R.string.four_a_day)) ||
                item.equals(getResources().getString(R.string.every_one_hr)) ||
                item.equals(getResources().getString(R.string.every_two_hr)) ||
                item.equals(getResources().getString(R.string.every_three_hr)) ||
                item.equals(getResources().getString(R.string.every_four_hr)) ||
                item.equals(getResources().getString(R.string.every_six_hr)) ||
                item.equals(getResources().getString(R.string.once_a_week)) ||
                item.equals(getResources().getString(R.string.once_a_month))) {

            if (item.matches(getResources().getString(R.string.once_a_day)))
            {

                temp1 =R.string.once_a_day;

            }

            if (item.matches(getResources().getString(R.string.twice_a_day))) {

                temp1 =R.string.twice_a_day;


            }

            if (item.matches(getResources().getString(R.string.thrice_a_day))) {

                temp1 =R.string.thrice_a_day;


            }

            if (item.matches(getResources().getString(R.string.four_a_day))) {

                temp1 =R.string.four_a_day;


            }

            if (item.matches(getResources().getString(R.string.every_one_hr))) {

                temp1 =R.string.every_one_hr;


            }

            if (item.matches(getResources().getString(R.string.every_two_hr))) {

                temp1 =R.string.every_two_hr;


            }

            if (item.matches(getResources().getString(R.string.every_three_hr)))
            {

                temp1 =R.string.every_three_hr;

            }

            if (item.matches(getResources().getString(R.string.every_four_hr))) {

                temp1 =R.string.every_four_hr;


            }

            if (item.matches(getResources().getString(R.string.every_six_hr)))
            {

                temp1 =R.string.every_six_hr;

            }

            if (item.matches(getResources().getString(R.string.once_a_week))) {

                temp1 =R.string.once_a_week;


            }
            if (item.matches(getResources().getString(R.string.once_a_month))) {

                temp1 =R.string.once_a_month;


            }

            // Same id-as-decimal-text encoding as the routine unit; for example, choosing
            // once-a-week stores the digits of R.string.once_a_week.
            MedicationUserValue = "" + temp1;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings action is consumed here with no further effect; every other menu item goes
        // to the default handler.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer header name is refreshed from preferences on each drawer item click.
        TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        // Handle navigation view item clicks.
        int id = item.getItemId();
        // Tips opens a dialog that cannot be cancelled by tapping outside it; its OK button only
        // dismisses it.
        if (id == R.id.tips) {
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
            alert.show();
        } else if (id == R.id.symptoms) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            // The symptoms and reminder screens start with FLAG_ACTIVITY_NEW_TASK, because the
            // intent is built from the application context. The nearby and about screens use
            // FLAG_ACTIVITY_CLEAR_TOP instead, which reuses an existing instance already in the
            // task by clearing the activities above it.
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


            // Feedback and help both open Freshchat conversations filtered to a single tag; they
            // differ only in the tag and the title passed with it.
            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");

            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "medical-tourism");
            Freshchat.showConversations(this, convOptions);

        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<>();
            tags.add("leisure");

            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "Leisure");
            Freshchat.showConversations(this, convOptions);

        }

        // The drawer is closed after every item, including ones that match no branch. Returning
        // true marks the item as handled and selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);

        return true;
    }


    /**
     * Its View parameter matches the signature of a layout onClick handler. It moves to the dosage
     * step only when both a schedule and a routine have been recorded.
     */
    public void medication_dosing(View view) {


        if (MedicationUserValue.equals("") || MedicationUserUnit.equals(""))
        {
            Toast.makeText(getApplicationContext(),"All field are Mandetory. Please Select",Toast.LENGTH_LONG).show();
        }

        else {

            // The two ids are saved to preferences before MedicationDosageQuantity starts; no
            // extras are put on the intent.
            sharedPrefClassObj.setMedicatonFrequencyValue(MedicationUserValue);
            sharedPrefClassObj.setMedicatonFrequencyUnit(MedicationUserUnit);

            Intent intent = new Intent(getApplicationContext(), MedicationDosageQuantity.class);
            startActivity(intent);
        }


    }

    /**
     * Both CANCEL and gotoHome behave exactly like the system Back button and leave this screen.
     */
    public void CANCEL(View v) {
        super.onBackPressed();

    }

    public void gotoHome(View v) {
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
     * Reads the Base64 profile image saved in preferences and decodes it. It then crops it to a
     * circle, using the image width as the size, and shows it in the drawer header with no
     * padding. The stored string must decode to a valid image, because its width is read right
     * after decoding.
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
     * Flag 0 is Base64.DEFAULT. BitmapFactory returns null when the decoded bytes are not a
     * supported image format.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64
                .decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0,
                decodedBytes.length);
    }

    /**
     * Resolves a string resource id from its name in this app's package; getIdentifier returns 0
     * when no string resource has that name.
     */
    public int getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return resId;
    }


}
