/*
 * Shows a list of medicine rows in a RecyclerView and, when a row is tapped, saves that row's
 * medicine into shared preferences before opening MedicationStartDate. onBindViewHolder copies
 * four map values into four TextViews, and each click handler reads those same TextViews back.
 * What is saved is therefore exactly what the card shows for its most recent binding, whatever
 * position the recycled holder had before.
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

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class is adapter for Medication list
 */
public class MedicationAddAdapter extends RecyclerView.Adapter<MedicationAddAdapter.MyViewHolder> {
    Context mContext;
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * Each row map is read by the keys key_field_value_3, consumer_value, key_field_value_2 and
     * code in onBindViewHolder.
     */
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<>();
    String symptom_title, symptom_organization_name;
    String symptomsResultUnparsed = "symptomsResultUnparsed";
    String SymptomFullSummary = "SymptomFullSummary";

    /**
     * The list is kept by reference, not copied, so getItemCount and onBindViewHolder read the
     * caller's list directly; changes to it appear only after the adapter is notified.
     */
    public MedicationAddAdapter(Context mContext, ArrayList<HashMap<String, Object>> medicinelist) {
        this.mContext = mContext;
        this.originalValuesSymptoms = medicinelist;
    }

    @Override
    public MedicationAddAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_card_design, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MedicationAddAdapter.MyViewHolder holder, final int position) {

        // Concatenating with "" turns a missing key into the text "null" instead of throwing, and
        // any other object into its toString().
        holder.title.setText("" + originalValuesSymptoms.get(position).get("key_field_value_3"));
        holder.thumbnail.setText("" + originalValuesSymptoms.get(position).get("consumer_value"));
        holder.name.setText("" + originalValuesSymptoms.get(position).get("key_field_value_2"));
        holder.count.setText("" + originalValuesSymptoms.get(position).get("code"));

    }

    @Override
    public int getItemCount() {
        return originalValuesSymptoms.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, thumbnail, name, count;
        public LinearLayout fullmedicinecard;


        /**
         * The four text views and the card layout are looked up once per holder. The
         * shared-preference helper is recreated for every holder and stored in the adapter-wide
         * field, so every handler uses whichever instance was created last.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (TextView) view.findViewById(R.id.thumbnail);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            fullmedicinecard = (LinearLayout) view.findViewById(R.id.fullmedicinecard);
            sharedPrefClassObj = new SharedPreferenceClass(mContext);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The views map to saved values as follows: thumbnail is the medication name
                    // (consumer_value), count is the code, name is the dose form
                    // (key_field_value_2) and title is the dose value (key_field_value_3).
                    String medicine_name = thumbnail.getText().toString();
                    String medicine_code = count.getText().toString();
                    String medicine_dose_form = name.getText().toString();
                    String medicine_dose_value = title.getText().toString();


                    sharedPrefClassObj.setSeletedMedicatonCodedValue(medicine_code);
                    sharedPrefClassObj.setMedicationDoesFrom(medicine_dose_form);
                    sharedPrefClassObj.setMedicationlistDoesValue(medicine_dose_value);
                    sharedPrefClassObj.setMedicationName(medicine_name);
                    // NEW_TASK lets startActivity work from a non-activity mContext; CLEAR_TOP
                    // drops any activities above an existing MedicationStartDate.
                    Intent intent = new Intent(mContext, MedicationStartDate.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);

                }
            });

            // Taps on the card layout get their own listener with the same steps as the item view:
            // read the four texts, save them and open MedicationStartDate.
            fullmedicinecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String medicine_name = thumbnail.getText().toString();
                    String medicine_code = count.getText().toString();
                    String medicine_dose_form = name.getText().toString();
                    String medicine_dose_value = title.getText().toString();


                    sharedPrefClassObj.setSeletedMedicatonCodedValue(medicine_code);
                    sharedPrefClassObj.setMedicationDoesFrom(medicine_dose_form);
                    sharedPrefClassObj.setMedicationlistDoesValue(medicine_dose_value);
                    sharedPrefClassObj.setMedicationName(medicine_name);
                    Intent intent = new Intent(mContext, MedicationStartDate.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);

                }
            });

            // The same steps again for taps on the thumbnail text; any change to what is saved has
            // to be made in all three handlers.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String medicine_name = thumbnail.getText().toString();
                    String medicine_code = count.getText().toString();
                    String medicine_dose_form = name.getText().toString();
                    String medicine_dose_value = title.getText().toString();


                    sharedPrefClassObj.setSeletedMedicatonCodedValue(medicine_code);
                    sharedPrefClassObj.setMedicationDoesFrom(medicine_dose_form);
                    sharedPrefClassObj.setMedicationlistDoesValue(medicine_dose_value);
                    sharedPrefClassObj.setMedicationName(medicine_name);
                    Intent intent = new Intent(mContext, MedicationStartDate.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);

                }
            });

        }
    }
}
