/*
 * Shows hospitals near the user in a two-column grid, using data fetched from a remote endpoint.
 * onCreate sets up the progress dialog, the connectivity check and a single-column RecyclerView,
 * then calls gethospitalListFromApi. That method shows the dialog and sends a GET request through
 * VolleyApiCallWithOutBasicAuth. The callback passes the response body to data, which parses the
 * practice_details array into string maps in the shared nearbyhospital list. If any rows were
 * read, data switches the view to a grid layout with NearByHospital_Card as its adapter. The
 * callback dismisses the dialog on a network error, after parsing, and on any exception.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Nearby;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCallWithOutBasicAuth;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearByHospital extends AppCompatActivity {

    private Context mContext;
    /**
     * Holds one map per hospital, using the five keys that data writes. After onCreate, the list
     * is only cleared and refilled in place, so every adapter built over it sees the same object.
     */
    ArrayList<HashMap<String, Object>> nearbyhospital = new ArrayList<>();
    SharedPreferenceClass sharedPrefClassObj;
    private RecyclerView recyclerView;
    private NewNearbyAdapter adapter;
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    /**
     * Set once in onCreate. gethospitalListFromApi reads this snapshot and does not check
     * connectivity again.
     */
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_nearby);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        mContext = this;

        pd = new TransparentProgressDialog(NearByHospital.this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Starts as a one-column list. data replaces it with a two-column grid once rows arrive.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);

        nearbyhospital = new ArrayList<>();
        // Wraps the same nearbyhospital list, so it sees whatever data later adds to it.
        adapter = new NewNearbyAdapter(NearByHospital.this, nearbyhospital);
        gethospitalListFromApi();
    }

    /**
     * Clears the current rows and recycled views, then requests the list. The rows are filled only
     * when the callback runs data.
     */
    public void gethospitalListFromApi() {
        nearbyhospital.clear();
        // Drops cached item views and installs a fresh pool, so view holders from an earlier
        // adapter are not reused for the new cards.
        recyclerView.getRecycledViewPool().clear();
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setHasFixedSize(true);
        String api_url = new ApiUrls().MedTourNearbyHospitalUrl;
        try {
            if (isInternetPresent) {
                // This guard stops a repeated call from showing the dialog twice.
                if (!pd.isShowing()) {
                    pd.show();
                }
                VolleyApiCallWithOutBasicAuth volleyApiCAll = new VolleyApiCallWithOutBasicAuth(getApplicationContext());
                volleyApiCAll.makeServiceCall(api_url, new VolleyApiCallWithOutBasicAuth.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT", "" + result);
                            // The wrapper reports a network failure as this literal body instead
                            // of JSON. The pattern has no special characters, so matches succeeds
                            // only when the whole body equals it.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), "Something went wrong. Please Try again", Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } else {
                                // Parsing happens before the dismiss, so the dialog stays visible
                                // while the grid is built.
                                data(result);
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Internet is not present,check your Internet connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Parses JSON shaped like {"practice_details": [{hospital_name, hospital_distance,
     * hospital_address, latitude, longitude}, ...]}. A missing key or a body that is not an object
     * throws inside the try, and rows parsed before the failure are kept. For example, if the
     * third entry lacks latitude, two rows are shown.
     */
    public void data(String result) {

        nearbyhospital.clear();
        recyclerView.getRecycledViewPool().clear();
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setHasFixedSize(true);
        try {
            JSONObject jo = new JSONObject(result);
            JSONArray ja = jo.getJSONArray("practice_details");

            for (int i = 0; i < ja.length(); i++) {
                JSONObject dl = ja.getJSONObject(i);
                String prac_nam = dl.getString("hospital_name");
                String prac_sec = dl.getString("hospital_distance");
                String prac_dtls = dl.getString("hospital_address");
                String prac_stps = dl.getString("latitude");
                String steps = dl.getString("longitude");

                HashMap<String, Object> temp = new HashMap<>();
                // Each value is stored as a String under the same key the card adapters read back.
                temp.put("hospital_name", "" + prac_nam);
                temp.put("hospital_distance", "" + prac_sec);
                temp.put("hospital_address", "" + prac_dtls);
                temp.put("latitude", "" + prac_stps);
                temp.put("longitude", "" + steps);

                nearbyhospital.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty array and a body that fails before the first row both end here with the same
        // message.
        if (nearbyhospital.isEmpty()) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
        } else {
            // A new NearByHospital_Card is built for each successful parse, wrapping the list that
            // was just filled.
            NearByHospital_Card adapter = new NearByHospital_Card(mContext, nearbyhospital);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            // dpToPx(0) gives a spacing of 0, so every offset the decoration computes is 0.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Converts density-independent pixels to screen pixels, rounded to the nearest int. At a
     * density of 2.0, dpToPx(8) returns 16.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spaces grid items by splitting the gap across columns, based on each item's adapter
     * position.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is computed as if every item spans one cell. With spanCount 2, position 3
            // is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 16 and spanCount 2, column 0 gets left 16 and right 8, and column 1
                // gets left 8 and right 16. The gap between the columns then totals 16, the same
                // as each outer edge. Integer division rounds down when spacing is not a multiple
                // of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap. Later rows rely on the bottom gap of the row
                // above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives column 0 left 0 and right 8, and column 1
                // left 8 and right 0. Only the space between columns is filled.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row except the first gets a top gap, so the grid has no gap above or below
                // it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
