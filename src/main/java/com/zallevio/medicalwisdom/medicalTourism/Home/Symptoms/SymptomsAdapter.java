/*
 * Binds a list of symptom maps to card rows and turns taps on a row into writes to two local
 * tables, one for recents and one for favourites. onBindViewHolder copies four map values into the
 * row's text views. The click listeners built in each holder read those texts back, scan the
 * matching table for a row equal on all four fields, and insert one only when none matches. Each
 * scan hands its result to the insert step through the adapter-wide flag found. mContext must be
 * set before a holder is built, because the holder fetches its databases and preferences from it.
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
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one symptom per row from a list of maps, and records taps into the recent and favourite
 * symptom databases. The flag found belongs to the adapter and is shared by every row; each holder
 * keeps its own switchStatus.
 */
public class SymptomsAdapter extends RecyclerView.Adapter<SymptomsAdapter.MyViewHolder> {

    /**
     * Starts as the constructor's context and is replaced by each onCreateViewHolder call.
     * Holders, toasts, intents and both insert methods read whichever context was stored last.
     */
    Context mContext;
    /**
     * The empty list built here is discarded at once, because the constructor assigns the caller's
     * list object itself. Later changes the caller makes to that list show up here once the
     * adapter is notified.
     */
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<>();
    public SymptomFavDatabase symptomfavDatabase;
    public SymptomRecentDatabase symptomrecentDatabase;
    SharedPreferenceClass sharedPrefClassObj;

    String symptomsResultUnparsed= "symptomsResultUnparsed";
    String SymptomFullSummary= "SymptomFullSummary";

    String symptom_title, symptom_organization_name;
    /**
     * Shared by every row and by all five tap handlers. Its value before a scan never changes the
     * outcome, because the first stored row visited always overwrites it. After a scan that
     * completes, it is back to false.
     */
    boolean found = false;


    public SymptomsAdapter(Context mContext, ArrayList<HashMap<String, Object>> symptomsDataModelArrayList) {

        this.mContext = mContext;
        this.originalValuesSymptoms = symptomsDataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The RecyclerView attaches the row itself, which is why attachToRoot is false.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medication_result_adapter, parent, false);
            // Must come before new MyViewHolder, whose constructor reads mContext to build the
            // preferences object and fetch both databases.
            mContext= parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The empty-string concatenation turns a missing key or null value into the text "null".
        // Those displayed texts, not the map values, are what the listeners later compare and
        // store.
        holder.title.setText("" + originalValuesSymptoms.get(position).get("symptom_organization_name"));
        holder.thumbnail.setText("" + originalValuesSymptoms.get(position).get("symptom_concatinated_group_name"));
        holder.name.setText("" + originalValuesSymptoms.get(position).get("symptom_title"));
        holder.count.setText("" + originalValuesSymptoms.get(position).get("symptomFullSummary"));
        // A recycled holder starts again from the outline heart.
        holder.favarit.setImageResource(R.drawable.favorite);
        holder.switchStatus = false;

    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the list passed to the constructor.
        return originalValuesSymptoms.size();
    }

    /**
     * An inner class, so each holder reads and writes the adapter's mContext, found and database
     * fields rather than its own copies.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView title,thumbnail, name, count;
        public ImageView favarit;

        public LinearLayout fullcard;
        /**
         * Overwritten from the four text views at the start of every tap. They carry what the row
         * shows into the scan, the insert and the intent extras.
         */
        String organization_name, concatinated_group_name, title_of_symptom, FullSummary;
        /**
         * Set to true after this row opens its details or is saved as a favourite. While it is
         * true, the next heart tap on this row only shows the outline icon and clears it.
         */
        boolean switchStatus = false;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (TextView) view.findViewById(R.id.thumbnail);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);

            fullcard = view.findViewById(R.id.fullcard);
            favarit = (ImageView) view.findViewById(R.id.favarit);
            // Each holder built reassigns these adapter-wide fields, so the adapter keeps whatever
            // the latest holder's calls returned.
            sharedPrefClassObj= new SharedPreferenceClass(mContext);
            symptomfavDatabase = SymptomFavDatabase.getDatabase(mContext);
            symptomrecentDatabase= SymptomRecentDatabase.getDatabase(mContext);

            // A tap on the text asks the recent table whether this entry is already there. If not,
            // the entry is added. Either way the details screen opens once, with the summary and
            // title as extras.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        organization_name = title.getText().toString();
                        concatinated_group_name = thumbnail.getText().toString();
                        title_of_symptom = name.getText().toString();
                        FullSummary = count.getText().toString();

                        // Reads the whole recents table on every tap and compares in memory rather
                        // than querying for the one entry.
                        List<SymptomFavModel> userList = symptomrecentDatabase.symptomrecentDao().getsymptomRecent();

                        if (userList != null && !userList.isEmpty()) {
                            // With stored rows A, B, C where B matches, A sets found true, then B
                            // sets it false, shows the toast and breaks, so C is never read and
                            // nothing is inserted. With no match, C leaves found true and the
                            // insert runs.
                            for (SymptomFavModel symptomFavModelobj : userList) {

                                int symptomid= symptomFavModelobj.symid;
                                String symptomOrName= symptomFavModelobj.symptom_organization_name;
                                String symptomTitle= symptomFavModelobj.symptom_title;
                                String symptomDEtails= symptomFavModelobj.symptom_concatinated_group_name;
                                String symptomSumm= symptomFavModelobj.symptomFullSummary;

                                // The first exact four-field match shows the toast, clears
                                // found and ends the scan; found stays set only when no row
                                // matches.
                                if (symptomTitle.equals(title_of_symptom) && symptomOrName.equals(organization_name)
                                        && symptomDEtails.equals(concatinated_group_name) && symptomSumm.equals(FullSummary)) {

                                    found = false;
                                    Toast.makeText(mContext,"Already exits", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    found = true;
                                }
                            }


                            if (found) {
                                found = false;
                                // Set before the insert, so the next heart tap on this row
                                // goes down the outline-icon branch.
                                switchStatus= true;

                                add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                            }

                        } else {
                            // An empty or null table skips the scan and the toast, and the entry
                            // is stored straight away.
                            switchStatus= true;
                            add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                        }


                        // This one launch runs whenever nothing above threw, for a new entry as
                        // for one already under recents.
                        Intent intent = new Intent (mContext, SymptomsItemDetailsActivity.class  );
                        // Lets startActivity succeed even if mContext is not an Activity, since a
                        // non-Activity context needs a new task to start one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the summary and title go to the details screen. The organisation
                        // and group names are stored but not passed on.
                        intent.putExtra("summary",FullSummary);
                        intent.putExtra("title",title_of_symptom);

                        mContext.startActivity(intent);

                    } catch (Exception e) {
                                    // Any exception from a table read, an insert or a null stored
                                    // field ends the tap here with only a stack trace. If it comes
                                    // before startActivity, no screen opens.
                                    e.printStackTrace();
                                }
              }
            });

            // This listener and the two below repeat the text tap's flow step for step. A change
            // to how recents are matched, stored or opened has to be made in all four.
            fullcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        organization_name = title.getText().toString();
                        concatinated_group_name = thumbnail.getText().toString();
                        title_of_symptom = name.getText().toString();
                        FullSummary = count.getText().toString();
                        // Same full read of the recents table as the text tap, so the card and
                        // each text view find the same duplicates.
                        List<SymptomFavModel> userList = symptomrecentDatabase.symptomrecentDao().getsymptomRecent();

                        if (userList != null && !userList.isEmpty()) {
                            for (SymptomFavModel symptomFavModelobj : userList) {

                                int symptomid= symptomFavModelobj.symid;
                                String symptomOrName= symptomFavModelobj.symptom_organization_name;
                                String symptomTitle= symptomFavModelobj.symptom_title;
                                String symptomDEtails= symptomFavModelobj.symptom_concatinated_group_name;
                                String symptomSumm= symptomFavModelobj.symptomFullSummary;

                                if (symptomTitle.equals(title_of_symptom) && symptomOrName.equals(organization_name)
                                        && symptomDEtails.equals(concatinated_group_name) && symptomSumm.equals(FullSummary)) {

                                    found = false;

                                    Toast.makeText(mContext,"Already exits", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    found = true;
                                }
                            }

                            if (found) {
                                found = false;

                                switchStatus= true;
                                add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                            }

                        } else {
                            // As with the text tap, an empty table stores the entry without a
                            // toast and marks the heart for its reset branch.
                            switchStatus= true;

                            add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                        }

                        Intent intent = new Intent (mContext, SymptomsItemDetailsActivity.class  );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("summary",FullSummary);
                        intent.putExtra("title",title_of_symptom);

                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A tap on the symptom title text runs the same recent-and-open flow.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        organization_name = title.getText().toString();
                        concatinated_group_name = thumbnail.getText().toString();
                        title_of_symptom = name.getText().toString();
                        FullSummary = count.getText().toString();

                        // Compares against recents, not favourites, so a symptom already saved as
                        // a favourite is still added to recents here.
                        List<SymptomFavModel> userList = symptomrecentDatabase.symptomrecentDao().getsymptomRecent();

                        if (userList != null && !userList.isEmpty()) {
                            for (SymptomFavModel symptomFavModelobj : userList) {

                                int symptomid= symptomFavModelobj.symid;
                                String symptomOrName= symptomFavModelobj.symptom_organization_name;
                                String symptomTitle= symptomFavModelobj.symptom_title;
                                String symptomDEtails= symptomFavModelobj.symptom_concatinated_group_name;
                                String symptomSumm= symptomFavModelobj.symptomFullSummary;

                                if (symptomTitle.equals(title_of_symptom) && symptomOrName.equals(organization_name)
                                        && symptomDEtails.equals(concatinated_group_name) && symptomSumm.equals(FullSummary)) {
                                    found = false;
                                    Toast.makeText(mContext,"Already exits", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    found = true;
                                }
                            }

                            if (found) {
                                found = false;
                                switchStatus= true;

                                add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                            }

                        } else {
                            switchStatus= true;

                            add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                        }


                        Intent intent = new Intent (mContext, SymptomsItemDetailsActivity.class  );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("summary",FullSummary);
                        intent.putExtra("title",title_of_symptom);

                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

           }
            });

            // A tap on the organisation text runs the same recent-and-open flow as the other
            // three.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        organization_name = title.getText().toString();
                        concatinated_group_name = thumbnail.getText().toString();
                        title_of_symptom = name.getText().toString();
                        FullSummary = count.getText().toString();

                        List<SymptomFavModel> userList = symptomrecentDatabase.symptomrecentDao().getsymptomRecent();

                        if (userList != null && !userList.isEmpty()) {
                            for (SymptomFavModel symptomFavModelobj : userList) {

                                int symptomid= symptomFavModelobj.symid;
                                String symptomOrName= symptomFavModelobj.symptom_organization_name;
                                String symptomTitle= symptomFavModelobj.symptom_title;
                                String symptomDEtails= symptomFavModelobj.symptom_concatinated_group_name;
                                String symptomSumm= symptomFavModelobj.symptomFullSummary;

                                if (symptomTitle.equals(title_of_symptom) && symptomOrName.equals(organization_name)
                                        && symptomDEtails.equals(concatinated_group_name) && symptomSumm.equals(FullSummary)) {
                                    found = false;
                                    Toast.makeText(mContext,"Already exits", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    found = true;
                                }
                            }

                            if (found) {
                                found = false;

                                switchStatus= true;

                                add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                            }

        } else {
                            // Sets switchStatus even though no favourite was saved, so the next
                            // heart tap on this row only resets the icon.
                            switchStatus= true;
                            add_to_recent_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                        }


                        Intent intent = new Intent (mContext, SymptomsItemDetailsActivity.class  );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("summary",FullSummary);
                        intent.putExtra("title",title_of_symptom);

                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The heart toggles on this row's switchStatus. When it is true, the tap only resets
            // the icon to the outline and clears the flag. Otherwise it tries to save a favourite.
            favarit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset branch touches only the icon and the flag. No row is removed from
                    // either table, and no screen opens.
                    if (switchStatus) {
                        favarit.setImageResource(R.drawable.favorite);
                        switchStatus = false;

                    } else {

                        try {

                            organization_name = title.getText().toString();
                            concatinated_group_name = thumbnail.getText().toString();
                            title_of_symptom = name.getText().toString();
                            FullSummary = count.getText().toString();
                            // Reads the favourites table, which is separate from recents. A
                            // symptom already in recents can still be saved here, and the reverse
                            // holds too.
                            List<SymptomFavModel> userList = symptomfavDatabase.symptomfavDao().getsymptomFav();

                            if (userList != null && !userList.isEmpty()) {
                                for (SymptomFavModel symptomFavModelobj : userList) {

                                    int symptomid= symptomFavModelobj.symid;
                                    String symptomOrName= symptomFavModelobj.symptom_organization_name;
                                    String symptomTitle= symptomFavModelobj.symptom_title;
                                    String symptomDEtails= symptomFavModelobj.symptom_concatinated_group_name;
                                    String symptomSumm= symptomFavModelobj.symptomFullSummary;

                                    if (symptomTitle.equals(title_of_symptom) && symptomOrName.equals(organization_name)
                                            && symptomDEtails.equals(concatinated_group_name) && symptomSumm.equals(FullSummary)) {

                                        // A match in favourites shows only the toast. The icon is
                                        // not filled, switchStatus stays false and no list screen
                                        // opens, so another tap scans again.
                                        found = false;
                                        Toast.makeText(mContext,"Already exits", Toast.LENGTH_SHORT).show();
                                        break;
                                    } else {
                                        found = true;
                                    }
                                }


                                if (found) {

                   // The icon is filled only when the four texts match no stored favourite.
                   favarit.setImageResource(R.drawable.favorite_fill);
                                    found = false;

                                    switchStatus= true;
                                    // CLEAR_TOP means that if the list screen is already in the
                                    // task, the screens above it are removed and it comes to the
                                    // front.
                                    Intent mIntent = new Intent(mContext, Symptom_fav_recnt_list.class);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    mContext.startActivity(mIntent);
                                    // The insert runs after startActivity returns. If it throws,
                                    // the list screen has already been requested and the catch
                                    // only prints the error.
                                    add_to_favarit_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                                }

                            } else {

           // An empty or null favourites table skips the scan and the toast and goes straight to
           // filling the icon, opening the list and saving.
           favarit.setImageResource(R.drawable.favorite_fill);

                                switchStatus= true;

                                Intent mIntent = new Intent(mContext,  Symptom_fav_recnt_list.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mContext.startActivity(mIntent);
                                add_to_favarit_local_db(organization_name, concatinated_group_name, title_of_symptom, FullSummary);
                            }
                        } catch (Exception e) {
                            // Covers the table read, the string comparisons, the launch and the
                            // insert alike. A failure before the icon is set leaves the heart
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                }


            });
        }
    }

    /**
     * Builds a favourite row from the four displayed texts and hands it to the favourites DAO. It
     * does not check for duplicates itself, so the heart listener's scan is the only guard against
     * saving the same symptom twice.
     */
    public void add_to_favarit_local_db(String organization_name,String concatinated_group_name,
                                                   String title_of_symptom,String FullSummary)
    {
        // The cast keeps only the low 32 bits of the clock value, and abs makes the result
        // non-negative. For example, low bits that read as -5 give id 5. Integer.MIN_VALUE stays
        // negative under Math.abs. Two calls in the same millisecond get the same id.
        int im = (int) (System.currentTimeMillis());
        im = Math.abs(im);
        SymptomFavModel symptomfavModel = new SymptomFavModel(im,organization_name,concatinated_group_name,title_of_symptom,FullSummary);

           // Sets all five fields again, so the stored values do not depend on how the constructor
           // uses its arguments.
           symptomfavModel.setSymid(im);
           symptomfavModel.setSymptom_organization_name(organization_name);
           symptomfavModel.setSymptom_concatinated_group_name( concatinated_group_name);
           symptomfavModel.setSymptom_title(title_of_symptom);
           symptomfavModel.setSymptomFullSummary(FullSummary);

        // Fetched again from the current mContext rather than reusing the field as the holder set
        // it, and the result replaces the adapter field.
        symptomfavDatabase = SymptomFavDatabase.getDatabase(mContext);
        symptomfavDatabase.symptomfavDao().addfavSymptom(symptomfavModel);
    }

    /**
     * Same id scheme and same model type as the favourite insert, but written through the recents
     * DAO. A recent and a favourite saved in the same millisecond get the same id, each in its own
     * table.
     */
    public void add_to_recent_local_db(String organization_name,String concatinated_group_name,
                                  String title_of_symptom,String FullSummary)
    {

        // As above, low 32 bits of the clock made non-negative. Ids repeat within a millisecond
        // and when the low bits differ only in sign.
        int im = (int) (System.currentTimeMillis());
        im = Math.abs(im);
        SymptomFavModel symptomfavModel = new SymptomFavModel(im,organization_name,concatinated_group_name,title_of_symptom,FullSummary);

        symptomfavModel.setSymid(im);
        symptomfavModel.setSymptom_organization_name(organization_name);
        symptomfavModel.setSymptom_concatinated_group_name( concatinated_group_name);
        symptomfavModel.setSymptom_title(title_of_symptom);
        symptomfavModel.setSymptomFullSummary(FullSummary);

        // Re-fetched from the current mContext before each insert, and the result replaces the
        // adapter field.
        symptomrecentDatabase = SymptomRecentDatabase.getDatabase(mContext);
        // The recents list grows by one row per new symptom opened. Nothing here limits its size
        // or removes older rows.
        symptomrecentDatabase.symptomrecentDao().addrecentSymptom(symptomfavModel);
    }

}
