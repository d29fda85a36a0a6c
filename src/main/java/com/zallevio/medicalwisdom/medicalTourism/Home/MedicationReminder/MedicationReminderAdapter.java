/*
 * Shows medication rows in a RecyclerView and opens the MedicationDetails screen when a card is
 * tapped. Each row is a HashMap, and onBindViewHolder copies its values as strings into the card's
 * TextViews. updateordelete later reads those same TextViews back, not the map, and packs them
 * into Intent extras. The holder constructor sets the adapter's shared preference, progress dialog
 * and connection helpers, so those fields reflect the most recently created holder. A tap opens
 * the detail screen only when the count text parses as an integer and the connection check passes.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicationReminderAdapter extends RecyclerView.Adapter<MedicationReminderAdapter.MyViewHolder> {

    Context mContext;
    SharedPreferenceClass sharedPrefClassObj;
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    public AppDatabase appDatabase;
    String symptom_title, symptom_organization_name;
    /**
     * The constructor replaces this empty list with the caller's own list reference. getItemCount
     * and onBindViewHolder therefore read whatever that list holds at the time they run. A null
     * list passed in makes getItemCount throw.
     */
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<HashMap<String, Object>>();
    String symptomsResultUnparsed = "symptomsResultUnparsed", SymptomFullSummary = "SymptomFullSummary";
    /**
     * Starts true, then is overwritten each time a holder is created and again on every tap before
     * it is tested.
     */
    Boolean isInternetPresent = true;

    /**
     * Keeps the given Context for inflating nothing but for creating helpers and starting the
     * detail activity. Row data comes only from the list passed here.
     */
    public MedicationReminderAdapter(Context context, ArrayList<HashMap<String, Object>> originalValuesSymptoms) {
        this.mContext=context;
        this.originalValuesSymptoms = originalValuesSymptoms;
    }

    /**
     * Looks up each card view once per holder, so onBindViewHolder can refill recycled views
     * without searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, thumbnail, name;
        public LinearLayout fullmedicinecard;
        public TextView Medicationstartdate,Medicationactiveinactive,Medicationuservalue,Medicationuserunit,Medicationuserdosequantity,Medicationenddate,Medicationtime;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (TextView) view.findViewById(R.id.thumbnail);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            fullmedicinecard=(LinearLayout)view.findViewById(R.id.fullmedicinecard);
            Medicationstartdate=(TextView)view.findViewById(R.id.MedicationStartDate);
            Medicationactiveinactive=(TextView)view.findViewById(R.id.MedicationActiveInactive);
            Medicationuservalue=(TextView)view.findViewById(R.id.MedicationUserValue);
            Medicationuserunit=(TextView)view.findViewById(R.id.MedicationUserUnit);
            Medicationuserdosequantity=(TextView)view.findViewById(R.id.MedicationUserDoseQuantity);
            Medicationenddate=(TextView)view.findViewById(R.id.MedicationEndDate);
            Medicationtime=(TextView)view.findViewById(R.id.MedicationTime);

            // These fields belong to the outer adapter, so each new holder overwrites them.
            // isInternetPresent is read again when a card is tapped.
            sharedPrefClassObj = new SharedPreferenceClass(mContext);
            pd = new TransparentProgressDialog(mContext);
            cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            // Setting a listener makes a view clickable, and that view then takes the touch
            // itself. For this reason the root, the card layout, the thumbnail text and the
            // dose-quantity text all forward to the same method.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    updateordelete();

                }
            });
            fullmedicinecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateordelete();
                }
            });
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateordelete();
                }
            });
            Medicationuserdosequantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateordelete();
                }
            });

        }



        /**
         * Rebuilds the row from the card's visible text rather than from the list, so the extras
         * carry whatever onBindViewHolder displayed. Extras map crosswise to the views:
         * "Medicationname" comes from thumbnail (consumer_value), "Medicationdoseform" from name
         * (key_field_value_2), "Medicationdose" from the Medicationtime view (key_field_value_3),
         * and "MedicationTime" from title (MedicationUserValue).
         */
        public void updateordelete() {
            try {
                // The count view shows the row's "code" value. For example, "12" passes the check
                // below. A row without that key displays "null", which throws
                // NumberFormatException, so nothing opens.
                String  code1 = count.getText().toString();
                // Only validates that the code is numeric; a non-number aborts via the catch below
                Integer.parseInt(code1);
                String Medicationdoseform=name.getText().toString();
                String Medicationdose=Medicationtime.getText().toString();
                String Medicationname=thumbnail.getText().toString();
                String MedicationStartDate=Medicationstartdate.getText().toString();
                String MedicationActiveInactive=Medicationactiveinactive.getText().toString();
                String MedicationUserValue=Medicationuservalue.getText().toString();
                String MedicationUserUnit=Medicationuserunit.getText().toString();
                String MedicationUserDoseQuantity=Medicationuserdosequantity.getText().toString();
                String MedicationEndDate=Medicationenddate.getText().toString();
                // title was bound from MedicationUserValue, so this extra carries the same text as
                // "MedicationUserValue".
                String MedicationTime=title.getText().toString();
                // When offline at the tap, only a toast is shown and no screen is opened.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Intent intent = new Intent(mContext, MedicationDetails.class);
                    intent.putExtra("code1",code1);
                    intent.putExtra("Medicationdoseform",Medicationdoseform);
                    intent.putExtra("Medicationdose",Medicationdose);
                    intent.putExtra("Medicationname", Medicationname);
                    intent.putExtra("MedicationStartDate", MedicationStartDate);
                    intent.putExtra("MedicationActiveInactive",MedicationActiveInactive);
                    intent.putExtra("MedicationUserValue",MedicationUserValue);
                    intent.putExtra("MedicationUserUnit",MedicationUserUnit);
                    intent.putExtra("MedicationUserDoseQuantity", MedicationUserDoseQuantity);
                    intent.putExtra("MedicationEndDate",MedicationEndDate);
                    intent.putExtra("MedicationTime", MedicationTime);
                    // NEW_TASK lets startActivity work when mContext is not an Activity. CLEAR_TOP
                    // removes any activities above an existing MedicationDetails in the task
                    // instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "Check your Internet connection ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_card_design, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Appending "" turns each value into text, and a missing key or null value shows as the
        // word "null". title and Medicationuservalue both display MedicationUserValue.
        holder.title.setText(originalValuesSymptoms.get(position).get("MedicationUserValue")+"");
        holder.thumbnail.setText(originalValuesSymptoms.get(position).get("consumer_value")+"");
        holder.name.setText(originalValuesSymptoms.get(position).get("key_field_value_2")+"");
        holder.count.setText(originalValuesSymptoms.get(position).get("code")+"");
        holder.Medicationstartdate.setText(originalValuesSymptoms.get(position).get("MedicationStartDate")+"");
        holder.Medicationactiveinactive.setText(originalValuesSymptoms.get(position).get("MedicationActiveInactive")+"");
        holder.Medicationuservalue.setText(originalValuesSymptoms.get(position).get("MedicationUserValue")+"");
        holder.Medicationuserunit.setText(originalValuesSymptoms.get(position).get("MedicationUserUnit")+"");
        holder.Medicationuserdosequantity.setText(originalValuesSymptoms.get(position).get("MedicationUserDoseQuantity")+"");
        holder.Medicationenddate.setText(originalValuesSymptoms.get(position).get("MedicationEndDate")+"");
        holder.Medicationtime.setText(originalValuesSymptoms.get(position).get("key_field_value_3")+"");

    }

    @Override
    public int getItemCount() {
        // One card per map in the caller's list. An empty list shows no cards.
        return originalValuesSymptoms.size();
    }
}
