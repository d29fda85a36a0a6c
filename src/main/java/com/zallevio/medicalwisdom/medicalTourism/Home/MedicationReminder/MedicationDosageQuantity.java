/*
 * Collects the dose amount and dose form for the reminder being set up. The header shows the
 * medication name saved by an earlier step, and a spinner offers the dose forms after a disabled
 * prompt. The chosen form is held in dose_unit from onItemSelected until confirm_dosage checks it
 * together with the typed amount. The same END-side drawer as on the other screens leads to tips,
 * other screens and support chats. A static helper crops a bitmap to a circle.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Third step of setting up a medication reminder, between MedicationFrequency and
 * MedicationEndDate: the user picks the dose form and types the amount. Both are saved to shared
 * preferences before the end-date screen opens.
 */
public class MedicationDosageQuantity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * Read once in onCreate for the drawer header.
     */
    String LoginUserName;
    Spinner spinnerDoseForm;
    EditText ET_Quantity_Value;

    /**
     * Wraps the medication name so that Html.fromHtml shows it in this colour in the header.
     */
    private String colorCodeStart = "<font color='#6a1b9a'>";
    private String colorCodeEnd = "</font>";
    /**
     * The dose forms in spinner order, after the "doseform" prompt at position 0.
     */
    int[] doseForms = {R.string.Tablet, R.string.Capsule, R.string.Injection, R.string.Inhale,
            R.string.Ointment, R.string.Syrup, R.string.External_Use, R.string.Others};
    /**
     * Empty until a real form is picked, and confirm_dosage treats empty as no form chosen. After
     * a pick it holds the decimal text of the form's string id.
     */
    String dose_unit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_meddosage);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();

        TextView blueColorTextView = findViewById(R.id.dosage_header);
        String yourNewString = colorCodeStart + sharedPrefClassObj.getMedicationName() + colorCodeEnd;
        // The coloured name is passed as a format argument into medication_dosage, and the whole
        // result is parsed as HTML.
        blueColorTextView.setText(Html.fromHtml(getString(R.string.medication_dosage, yourNewString)));

        ET_Quantity_Value = findViewById(R.id.TV_QuantityValue);
        spinnerDoseForm = findViewById(R.id.TV_QuantityUnit);
        spinnerDoseForm.setOnItemSelectedListener(this);

        // The list order must match doseForms: entry i+1 is doseForms[i], and onItemSelected
        // relies on that offset.
        List<String> FormOfTaken = new ArrayList<String>();
        FormOfTaken.add(getResources().getString(R.string.doseform));
        for (int form : doseForms) {
            FormOfTaken.add(getResources().getString(form));
        }

        // Position 0 holds the "doseform" prompt: disabled and grey. It is not skipped by a
        // preselection, so the user has to pick a form.
        ArrayAdapter<String> dataAdapterDoseForm = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, FormOfTaken) {
            @Override
            public boolean isEnabled(int position) {
                // Disabled so that tapping the prompt in the drop-down cannot select it.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                // Drop-down views are recycled, so the colour is set for every position and not
                // only for the prompt.
                tv.setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
                return tv;
            }
        };
        dataAdapterDoseForm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDoseForm.setAdapter(dataAdapterDoseForm);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView action_menu = findViewById(R.id.action_menu);
        // Only this icon toggles the END drawer; the toggle's own indicator is hidden below.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                }
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // The header name is set once here from the login record; onNavigationItemSelected
        // refreshes it on each tap.
        View header = navigationView.getHeaderView(0);
        TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);
        navheader.setText(LoginUserName);
    }

    /**
     * Stores the chosen form as the decimal text of its R.string id, as NewMedicationReminder
     * does. The prompt at position 0 leaves the previous value.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 maps to doseForms[1], so the id of R.string.Capsule is stored as
        // digits.
        if (position > 0) {
            dose_unit = "" + doseForms[position - 1];
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Refreshes the header name on every item tap, before the item is acted on.
        TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        int id = item.getItemId();
        if (id == R.id.tips) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            // The listener does nothing; the dialog closes on its own when the button is pressed.
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            dialog.create().show();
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
            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");
            Freshchat.showConversations(this, new ConversationOptions().filterByTags(tags, "medical-tourism"));
        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<>();
            tags.add("leisure");
            Freshchat.showConversations(this, new ConversationOptions().filterByTags(tags, "Leisure"));
        }
        return true;
    }

    /**
     * Click handler for the next-step button. The amount and the form are both mandatory and are
     * checked in that order, as NewMedicationReminder does; then the end-date screen opens.
     */
    public void confirm_dosage(View view) {
        String dose_value = ET_Quantity_Value.getText().toString().trim();
        // Only blank or whitespace-only input is rejected. The amount is kept as text and is not
        // checked to be a number.
        if (dose_value.equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.amount_check), Toast.LENGTH_LONG).show();
        } else if (dose_unit.equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.form_check), Toast.LENGTH_LONG).show();
        } else {
            // Both values are written before MedicationEndDate starts, so that screen can read
            // them from preferences.
            sharedPrefClassObj.setMedicationDoesValue(dose_value);
            sharedPrefClassObj.setMedicationDoesFrom(dose_unit);

            Intent intent = new Intent(getApplicationContext(), MedicationEndDate.class);
            // This screen is not finished, so it stays below the end-date screen on the back
            // stack.
            startActivity(intent);
        }
    }

    /**
     * Cancel and home both only go back to the previous screen, as in the other steps.
     */
    public void CANCEL(View v) {
        // Acts like the back key: it closes this step and returns to the screen below it.
        super.onBackPressed();
    }

    public void gotoHome(View v) {
        super.onBackPressed();
    }

    /**
     * Scales the bitmap to radius x radius and cuts the largest circle out of it.
     */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, int radius) {
        // Reuses the bitmap when it is already radius x radius. Otherwise it scales without
        // filtering, and a non-square source is stretched because both sides become radius; for
        // example, 200x100 with radius 50 becomes 50x50.
        Bitmap scaled = (bitmap.getWidth() != radius || bitmap.getHeight() != radius)
                ? Bitmap.createScaledBitmap(bitmap, radius, radius, false) : bitmap;
        // The output is radius pixels on each side, so the circle's diameter equals radius.
        // ARGB_8888 provides the alpha channel that the transparent corners need.
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, radius, radius);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The circle is drawn first as a mask. With SRC_IN, the bitmap drawn next keeps only the
        // pixels that fall inside the circle, so the corners stay transparent.
        canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, rect, rect, paint);
        return output;
    }
}
