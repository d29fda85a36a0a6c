/*
 * Binds the same hospital maps as NearByHospital_Card to the myrxloaction_card layout, without any
 * click handling. It keeps the caller's list reference, so its item count follows that list. Each
 * new view holder also creates a SharedPreferenceClass, a progress dialog and a connection
 * detector from mContext, and stores them in the adapter's fields.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Nearby;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewNearbyAdapter extends RecyclerView.Adapter<NewNearbyAdapter.MyViewHolder> {

    Context mContext;
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    SharedPreferenceClass sharedPrefClassObj;
    ArrayList<HashMap<String, Object>> hospitallist = new ArrayList<>();
    /**
     * Starts true and is overwritten with a fresh connectivity check whenever a holder is created.
     * The last holder built decides its value.
     */
    Boolean isInternetPresent = true;

    public NewNearbyAdapter(Context mContext, ArrayList<HashMap<String, Object>> hospitallist) {
        this.mContext = mContext;
        this.hospitallist = hospitallist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myrxloaction_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Uses the same keys that NearByHospital.data writes. A missing key shows the text "null".
        holder.hos_name.setText("" + hospitallist.get(position).get("hospital_name"));
        holder.hos_distance.setText("" + hospitallist.get(position).get("hospital_distance"));
        holder.hos_adress.setText("" + hospitallist.get(position).get("hospital_address"));
        holder.latitude.setText("" + hospitallist.get(position).get("latitude"));
        holder.longitude.setText("" + hospitallist.get(position).get("longitude"));
    }

    @Override
    public int getItemCount() {
        return hospitallist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hos_name, hos_distance, hos_adress, longitude, latitude;
        public ImageView thumbnail;
        String hospital_name, hospital_address, hospital_latitude, hospital_longitude, hospital_distance;
        RelativeLayout full_card;
        public MyViewHolder(final View view) {
            super(view);

            hos_name = (TextView) view.findViewById(R.id.hos_name);
            hos_distance = (TextView) view.findViewById(R.id.hos_distance);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            hos_adress = (TextView) view.findViewById(R.id.hos_adress);
            latitude = (TextView) view.findViewById(R.id.lat);
            longitude = (TextView) view.findViewById(R.id.lng);
            full_card = (RelativeLayout) view.findViewById(R.id.each_card);


            // These assignments go to the outer adapter's fields, not to the holder. Each new
            // holder replaces the objects made by the previous one instead of keeping its own.
            sharedPrefClassObj = new SharedPreferenceClass(mContext);
            pd = new TransparentProgressDialog(mContext);
            cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();

        }
    }
}
