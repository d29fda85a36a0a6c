/*
 * Shows a list of symptom records, each a map of string keys to values, as cards in a
 * RecyclerView, and opens a detail screen when a card is tapped. onCreateViewHolder stores the
 * parent's context in mContext before it builds each MyViewHolder. The holder's constructor uses
 * that context to fetch the two Room databases and gives four tap targets the same handler. The
 * handler reads the card's texts back from its views, writes them as a new row to the
 * recent-symptoms database through add_to_recent_local_db, and then starts
 * SymptomsItemDetailsActivity with the summary and title. add_to_favarit_local_db builds the same
 * kind of row for the favorites database.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SymptomFavAdapter extends RecyclerView.Adapter<SymptomFavAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * getItemCount and onBindViewHolder read whatever the caller's list holds at that moment.
     */
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<>();

    Context mContext;
    SharedPreferenceClass sharedPrefClassObj;
    public SymptomFavDatabase symptomfavDatabase;
    /**
     * Assigned only in the MyViewHolder constructor, so add_to_recent_local_db works only after at
     * least one view holder has been created.
     */
    public SymptomRecentDatabase symptomrecentDatabase;
    String symptomsResultUnparsed = "symptomsResultUnparsed";
    String SymptomFullSummary = "SymptomFullSummary";
    boolean switchStatus = false;
    String symptom_organization_name, symptom_title;

    public SymptomFavAdapter(Context mContext, ArrayList<HashMap<String, Object>> originalValuesSymptoms) {
        this.mContext = mContext;
        this.originalValuesSymptoms = originalValuesSymptoms;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medication_result_adapter, parent, false);
        // Must run before the MyViewHolder constructor, which reads mContext to build
        // SharedPreferenceClass and to fetch both databases.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Concatenating with "" turns a missing key or a null value into the visible text "null",
        // and a later tap copies that text into the recent row and the intent extras.
        holder.title.setText("" + originalValuesSymptoms.get(position).get("symptom_organization_name"));
        holder.thumbnail.setText("" + originalValuesSymptoms.get(position).get("symptom_concatinated_group_name"));
        holder.name.setText("" + originalValuesSymptoms.get(position).get("symptom_title"));
        // The summary is shown in the count view, and the tap handlers read it back from there as
        // FullSummary.
        holder.count.setText("" + originalValuesSymptoms.get(position).get("symptomFullSummary"));
        // Every bound row gets the same filled image, whatever its map holds.
        holder.favarit.setImageResource(R.drawable.favorite_fill);
    }

    @Override
    public int getItemCount() {
        return originalValuesSymptoms.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, name, thumbnail;
        public LinearLayout fullcard;
        public ImageView favarit;
        /**
         * Scratch copies of the card texts that the holder's four listeners share; whichever
         * listener fires overwrites them on each tap.
         */
        String organization_name, concatinated_group_name, title_of_symptom, FullSummary;



        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
            fullcard= view.findViewById(R.id.fullcard);
            favarit = view.findViewById(R.id.favarit);

            sharedPrefClassObj = new SharedPreferenceClass(mContext);

            // Both getDatabase calls return process-wide singletons, so creating many holders
            // builds each database only once.
            symptomfavDatabase = SymptomFavDatabase.getDatabase(mContext);
            symptomrecentDatabase = SymptomRecentDatabase.getDatabase(mContext);

            // The listeners on thumbnail, fullcard, name and title run identical code, so any
            // change to what a tap records or sends must be made in all four.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values come from the views, not from originalValuesSymptoms, so they are
                    // whatever onBindViewHolder last wrote, including any "null" text.
                    organization_name = title.getText().toString();
                    concatinated_group_name = thumbnail.getText().toString();
                    title_of_symptom = name.getText().toString();
                    FullSummary = count.getText().toString();
                    // The recent row is written synchronously on the UI thread, which
                    // allowMainThreadQueries on the database permits, before the activity starts.
                    add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                    Intent intent = new Intent(mContext, SymptomsItemDetailsActivity.class);
                    // Lets startActivity work when mContext is not an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The detail screen receives only the summary and title; the organization and
                    // group name go only to the recent database.
                    intent.putExtra("summary", FullSummary);
                    intent.putExtra("title", title_of_symptom);
                    mContext.startActivity(intent);
                }
            });

            fullcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organization_name = title.getText().toString();
                    concatinated_group_name = thumbnail.getText().toString();
                    title_of_symptom = name.getText().toString();
                    FullSummary = count.getText().toString();
                    add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                    Intent intent = new Intent(mContext, SymptomsItemDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("summary", FullSummary);
                    intent.putExtra("title", title_of_symptom);
                    mContext.startActivity(intent);
                }
            });

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organization_name = title.getText().toString();
                    concatinated_group_name = thumbnail.getText().toString();
                    title_of_symptom = name.getText().toString();
                    FullSummary = count.getText().toString();
                    add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                    Intent intent = new Intent(mContext, SymptomsItemDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("summary", FullSummary);
                    intent.putExtra("title", title_of_symptom);
                    mContext.startActivity(intent);
                }
            });

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organization_name = title.getText().toString();
                    concatinated_group_name = thumbnail.getText().toString();
                    title_of_symptom = name.getText().toString();
                    FullSummary = count.getText().toString();
                    add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                    Intent intent = new Intent(mContext, SymptomsItemDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("summary", FullSummary);
                    intent.putExtra("title", title_of_symptom);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void add_to_favarit_local_db(String organization_name, String concatinated_group_name, String title_of_symptom, String FullSummary) {
        // Casting the millisecond clock to int keeps its low 32 bits, so 4,294,967,301 (2^32 + 5)
        // becomes 5. Math.abs turns a negative result positive, except Integer.MIN_VALUE, which
        // stays negative. Two calls in the same millisecond give the same id, and that id is the
        // row's primary key.
        int id = Math.abs((int) System.currentTimeMillis());
        SymptomFavModel symptomfavModel = new SymptomFavModel(id, organization_name, concatinated_group_name, title_of_symptom, FullSummary);
        // Each setter writes its field by name after the constructor, so the stored row takes its
        // values from these calls.
        symptomfavModel.setSymid(id);
        symptomfavModel.setSymptom_organization_name(organization_name);
        symptomfavModel.setSymptom_concatinated_group_name(concatinated_group_name);
        symptomfavModel.setSymptom_title(title_of_symptom);
        symptomfavModel.setSymptomFullSummary(FullSummary);
        // Fetched here rather than taken from the field, so this method does not depend on a view
        // holder having been created first.
        symptomfavDatabase = SymptomFavDatabase.getDatabase(mContext);
        symptomfavDatabase.symptomfavDao().addfavSymptom(symptomfavModel);
    }

    public void add_to_recent_local_db(String organization_name, String concatinated_group_name, String title_of_symptom, String FullSummary) {
        int id = Math.abs((int) System.currentTimeMillis());
        // Recent rows use the same SymptomFavModel entity as favorites and differ only in the
        // database they go into.
        SymptomFavModel symptomfavModel = new SymptomFavModel(id, organization_name, concatinated_group_name, title_of_symptom, FullSummary);
        symptomfavModel.setSymid(id);
        symptomfavModel.setSymptom_organization_name(organization_name);
        symptomfavModel.setSymptom_concatinated_group_name(concatinated_group_name);
        symptomfavModel.setSymptom_title(title_of_symptom);
        symptomfavModel.setSymptomFullSummary(FullSummary);
        symptomrecentDatabase.symptomrecentDao().addrecentSymptom(symptomfavModel);
    }
}
