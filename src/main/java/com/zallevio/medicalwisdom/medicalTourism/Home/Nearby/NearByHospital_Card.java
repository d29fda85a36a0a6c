/*
 * Binds each hospital map in the list to a card and opens LocationOnMap for the hospital that was
 * tapped. onBindViewHolder copies the name, distance, address, latitude and longitude into the
 * card's text views. The click listeners set up in MyViewHolder read those same views back, so the
 * map is sent exactly what is displayed. Tapping the card body, the name, the distance, the
 * address or the thumbnail calls navigate_to_map with the same four values.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Nearby;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NearByHospital_Card extends RecyclerView.Adapter<NearByHospital_Card.MyViewHolder> {

    /**
     * Holds the caller's list reference rather than a copy, so getItemCount follows changes made
     * to that list.
     */
    ArrayList<HashMap<String, Object>> NearByLocation = new ArrayList<>();
    Context mContext;
    SharedPreferenceClass sharedPrefClassObj;

    public NearByHospital_Card(Context mContext, ArrayList<HashMap<String, Object>> mydoclist) {
        this.mContext = mContext;
        this.NearByLocation = mydoclist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the view itself. The
        // parent is passed only to supply layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myrxloaction_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The "" + concatenation turns a missing key into the text "null" instead of throwing. The
        // keys must match those written in NearByHospital.data.
        holder.hos_name.setText("" + NearByLocation.get(position).get("hospital_name"));
        holder.hos_distance.setText("" + NearByLocation.get(position).get("hospital_distance"));
        holder.hos_adress.setText("" + NearByLocation.get(position).get("hospital_address"));
        // The coordinates go into text views with ids lat and lng so the click listeners can read
        // them back. No other processing of them happens here.
        holder.latitude.setText("" + NearByLocation.get(position).get("latitude"));
        holder.longitude.setText("" + NearByLocation.get(position).get("longitude"));
    }

    @Override
    public int getItemCount() {
        return NearByLocation.size();
    }

    /**
     * Holds one card. Its listeners are attached once, when the holder is created, and they read
     * the views' current text at tap time. A recycled holder therefore reports whichever hospital
     * is bound to it now.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hos_name, hos_distance, hos_adress, longitude, latitude;
        public ImageView thumbnail;
        /**
         * These fields are overwritten on every tap, just before navigate_to_map is called.
         */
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

            sharedPrefClassObj = new SharedPreferenceClass(mContext);

            // Five listeners repeat the same read-and-navigate steps so that a tap anywhere on the
            // card opens the map. A change to the values sent must be made in all five.
            full_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hospital_name = hos_name.getText().toString();
                    hospital_address = hos_adress.getText().toString();
                    hospital_latitude = latitude.getText().toString();
                    hospital_longitude = longitude.getText().toString();

                    navigate_to_map(hospital_name, hospital_address, hospital_latitude, hospital_longitude);
                }
            });

            hos_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hospital_name = hos_name.getText().toString();
                    hospital_address = hos_adress.getText().toString();
                    hospital_latitude = latitude.getText().toString();
                    hospital_longitude = longitude.getText().toString();

                    navigate_to_map(hospital_name, hospital_address, hospital_latitude, hospital_longitude);
                }
            });

            hos_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hospital_name = hos_name.getText().toString();
                    hospital_address = hos_adress.getText().toString();
                    hospital_latitude = latitude.getText().toString();
                    hospital_longitude = longitude.getText().toString();

                    navigate_to_map(hospital_name, hospital_address, hospital_latitude, hospital_longitude);
                }
            });

            hos_adress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hospital_name = hos_name.getText().toString();
                    hospital_address = hos_adress.getText().toString();
                    hospital_latitude = latitude.getText().toString();
                    hospital_longitude = longitude.getText().toString();

                    navigate_to_map(hospital_name, hospital_address, hospital_latitude, hospital_longitude);
                }
            });

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hospital_name = hos_name.getText().toString();
                    hospital_address = hos_adress.getText().toString();
                    hospital_latitude = latitude.getText().toString();
                    hospital_longitude = longitude.getText().toString();

                    navigate_to_map(hospital_name, hospital_address, hospital_latitude, hospital_longitude);
                }
            });
        }
    }

    /**
     * Builds the intent for LocationOnMap, passing the four values as string extras under the keys
     * hospital_name, hospital_address, hospital_latitude and hospital_longitude.
     */
    public void navigate_to_map(String hos_name, String hospital_address, String hospital_latitude,
                                String hospital_longitude) {
        Intent Docapt = new Intent(mContext, LocationOnMap.class);
        // NEW_TASK lets startActivity work when mContext is not an Activity context.
        Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Docapt.putExtra("hospital_name", hos_name);
        Docapt.putExtra("hospital_address", hospital_address);
        Docapt.putExtra("hospital_latitude", hospital_latitude);
        Docapt.putExtra("hospital_longitude", hospital_longitude);
        mContext.startActivity(Docapt);
    }
}
