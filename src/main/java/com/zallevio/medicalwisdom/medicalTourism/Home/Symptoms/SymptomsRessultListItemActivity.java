/*
 * Shows the results of a symptom search as a two-column grid, with a navigation drawer that opens
 * from the end side. onCreate builds the request URL from the search term saved in shared
 * preferences and sets up the grid. When a connection is detected, it starts a GET through
 * VolleyApiCAll. The callback parses the XML reply with getDomElement and turns each "document"
 * element into one map in originalValuesSymptoms. It then binds a SymptomsAdapter, or sends the
 * user back to SymptomsSearchByTypeActivity if the reply is the network-error sentinel or holds no
 * documents. The progress dialog pd is shown before the call and dismissed on every path through
 * the callback.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCAll;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SymptomsRessultListItemActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView recyclerView;
    private SymptomsAdapter adapter;
    Dialog custom_connection_dialog;
    public ConnectionDetector cd;
    public TransparentProgressDialog pd;
    public Handler h;
    public Runnable r;
    private Context context;
    /**
     * Holds the raw XML text of the latest reply; the success callback sets it just before
     * parsing.
     */
    String symptomsResultUnparsed = "symptomsResultUnparsed";
    /**
     * The organization name, title and summary of the document being parsed, reset for each one.
     */
    String symptom_organization_name, symptom_title, SymptomFullSummary = "SymptomFullSummary";
    Boolean isInternetPresent = false;
    /**
     * Number of "document" elements found in the latest parsed reply.
     */
    int totalData = 0;
    /**
     * One map per parsed document, under the keys symptom_organization_name, symptom_title,
     * symptom_concatinated_group_name and symptomFullSummary. It is only ever appended to, so
     * after one parse an empty list means the reply had no document elements.
     */
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<HashMap<String, Object>>();

    /**
     * Read once in onCreate and shown in the drawer header each time the toolbar's navigation
     * click opens the drawer.
     */
    String LoginUserName;
    SharedPreferenceClass sharedPrefClassObj;
    ApiUrls myApiUrls;
    ImageView drawerImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_sympsearchresult);

        myApiUrls = new ApiUrls();

        context = this;
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        pd = new TransparentProgressDialog(this);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();

        // The term SymptomsSearchByTypeActivity stores through setSymptomNameSearchTerm.
        String textFromSharedPref = sharedPrefClassObj.getSymptomNameSearchTerm();
        // The term is percent-encoded with spaces sent as "+", so "head ache" is sent as "head+ache"
        // and a "&", "#" or "%" stays part of the term.
        String symptomSearchUrl = myApiUrls.symptomSearchUrl + Uri.encode(textFromSharedPref, " ").replace(" ", "+");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns with 10 dp spacing; the callback sets these again when it binds the results.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holding data is created and set in the request callback once results are
        // parsed.
        recyclerView.setAdapter(adapter);

        // Connectivity is checked once, at creation; without it no request is made and the grid
        // stays empty after the toast.
        if (isInternetPresent) {
            getSymptomsSearchResultsAsyncTask(symptomSearchUrl);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet is not present,check your Internet connection", Toast.LENGTH_LONG).show();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        //  for opening nevigation tab
        ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        // Toggles the drawer anchored at Gravity.END; the toolbar's navigation click below does
        // the same, and also refreshes the header name.
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView view1 = (TextView) findViewById(R.id.nevigation_header_name);
                }
            }
        });

        // The toggle follows the drawer state, but its indicator is disabled, so the toolbar's own
        // navigation click listener set below opens the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // removing iCON COLOR
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The header name is filled from shared preferences once here, and again on each toolbar
        // open and on each item selection.
        View header = navigationView.getHeaderView(0);
        final TextView navheader = header.findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        drawerImage = header.findViewById(R.id.drawerImage);

        // opening the navigation drawer from the toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    final TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                    // A missing or blank name, or the literal text "null", shows an empty header
                    // instead.
                    if (LoginUserName == null || LoginUserName.matches("") || LoginUserName.equals("") || LoginUserName.equals("null")) {
                        navheader.setText("");
                    } else {
                        navheader.setText(LoginUserName);
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item is consumed without doing anything; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the header name, then acts on the chosen item's id. Every branch falls through to
     * closing the drawer, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        final int id = item.getItemId();

        if (id == R.id.tips) {

            // Tips opens a dialog that cannot be cancelled, so only its OK button closes it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);

            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            AlertDialog alert = dialog.create();
            alert.show();
        } else if (id == R.id.symptoms) {

            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            // The symptoms and reminder items start with NEW_TASK, while near_by and about_us use
            // CLEAR_TOP, which removes activities above an existing instance of the target.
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

            // Feedback and help each open the Freshchat conversations filtered by a single tag,
            // with the second argument as the title.
            List<String> tags = new ArrayList<>();
            tags.add("feedback");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "FeedBack");
            Freshchat.showConversations(this, convOptions);
        } else if (id == R.id.help) {

            List<String> tags = new ArrayList<>();
            tags.add("help");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Help");
            Freshchat.showConversations(this, convOptions);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    /**
     * Shows pd unless it is already up, then starts an asynchronous GET; all result handling
     * happens in the callback. The outer catch only sees exceptions thrown while the request is
     * being set up.
     */
    private void getSymptomsSearchResultsAsyncTask(String symptomSearchUrl) {
        try {
            if (!pd.isShowing()) {
                pd.show();
            }

            final VolleyApiCAll volleyApiCAll = new VolleyApiCAll(context);
            volleyApiCAll.makeServiceCall(symptomSearchUrl, new VolleyApiCAll.VolleyCallbackGET() {
                public void onSuccessResponse(String result) {
                    try {
                        Log.d("VOLLEY_RESULT", result + "");
                        // matches tests the whole string, and this pattern has no regex
                        // metacharacters, so only a reply exactly equal to "VOLLEY_NETWORK_ERROR"
                        // takes this branch. It shows "Error" and returns to the search screen.
                        if (result.matches("VOLLEY_NETWORK_ERROR")) {
                            Toast.makeText(SymptomsRessultListItemActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(),
                                    SymptomsSearchByTypeActivity.class);
                            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(MoveToSymptomsSearch);

                            if (pd.isShowing()) pd.dismiss();
                            return;
                        } else {

                            symptomsResultUnparsed = result;
                            // getDomElement returns null when the text is not well-formed XML, so
                            // the next call then throws into the catch below.
                            Document doc = getDomElement(symptomsResultUnparsed);
                            // Merges adjacent text nodes, so getTextContent returns each field in
                            // one piece.
                            doc.getDocumentElement().normalize();
                            ArrayList<String> symptomSearchList = new ArrayList<String>();
                            // Collects every element named "document" at any depth, in document
                            // order.
                            NodeList nl = doc.getElementsByTagName("document");

                            totalData = nl.getLength();

                            for (int i = 0; i < nl.getLength(); i++) {
                                String symptom_concatinated_group_name = "";
                                symptom_organization_name = symptom_title = SymptomFullSummary = "";

                                Node eNode = nl.item(i);
                                if (eNode.getNodeType() == Node.ELEMENT_NODE) {
                                    Element eElement = (Element) eNode;

                                    // Content elements at any depth below this document. Each is
                                    // told apart by its name attribute, and matches requires the
                                    // whole attribute to equal the name.
                                    NodeList el = eElement.getElementsByTagName("content");
                                    for (int j = 0; j < el.getLength(); j++) {

                                        Element e = (Element) el.item(j);
                                        // When several content elements share a name, the last one
                                        // wins for the organization name, title and summary. All
                                        // groupName values are kept.
                                        if (e.getAttribute("name").matches("organizationName")) {
                                            symptom_organization_name = String.valueOf(stripHtml(e.getTextContent()));
                                        }
                                        if (e.getAttribute("name").matches("title")) {
                                            symptom_title = stripHtml(e.getTextContent());
                                        }
                                        // Group names are joined with "; ", so the values "Neuro"
                                        // and "Pain" give "Neuro; Pain".
                                        if (e.getAttribute("name").matches("groupName")) {

                                            if (symptom_concatinated_group_name.isEmpty()) {
                                                symptom_concatinated_group_name = symptom_concatinated_group_name +
                                                        stripHtml(e.getTextContent());
                                            } else {

                                                symptom_concatinated_group_name = symptom_concatinated_group_name + "; " +
                                                        stripHtml(e.getTextContent());
                                            }
                                        }
                                        // The summary is stored raw, neither trimmed nor passed
                                        // through stripHtml, unlike the other fields.
                                        if (e.getAttribute("name").matches("FullSummary")) {
                                            SymptomFullSummary = (e.getTextContent());
                                        }
                                    }
                                }

                                // A map is added even for a document with no matching content
                                // fields; its values are then empty strings.
                                HashMap<String, Object> temp = new HashMap<String, Object>();
                                temp.put("symptom_organization_name", symptom_organization_name);
                                temp.put("symptom_title", symptom_title);
                                temp.put("symptom_concatinated_group_name", symptom_concatinated_group_name);
                                temp.put("symptomFullSummary", SymptomFullSummary);

                                originalValuesSymptoms.add(temp);
                            }

                            if (pd.isShowing()) pd.dismiss();
                        }

                        // Reached only with a parsed reply; a network error returns above.
                        if (originalValuesSymptoms.isEmpty()) {
                            // No documents: toast, then back to the search screen with CLEAR_TOP.
                            Toast.makeText(context, "Result not found...", Toast.LENGTH_SHORT).show();

                            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(),
                                    SymptomsSearchByTypeActivity.class);
                            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(MoveToSymptomsSearch);
                        } else {
                            // Builds a new adapter and layout manager over the whole list each
                            // time results are bound.
                            SymptomsAdapter adapter = new SymptomsAdapter(context, originalValuesSymptoms);
                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                            recyclerView.setLayoutManager(mLayoutManager);
                            // onCreate has added the spacing already; a second one would double it.
                            if (recyclerView.getItemDecorationCount() == 0) {
                                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
                            }
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that does not parse ends the wait with the network error's toast.
                        if (pd.isShowing()) pd.dismiss();
                        Toast.makeText(SymptomsRessultListItemActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Must equal the grid's column count, because the column is derived as position %
         * spanCount.
         */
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
            // Position in the adapter, so the first two items (positions 0 and 1) form the top row
            // of a two-column grid.
            int position = parent.getChildAdapterPosition(view); // Item position
            int column = position % spanCount; // Item column

            // With edges, spacing 30 px and 2 columns: column 0 gets left 30 - 0 = 30 and right
            // 1*30/2 = 15, and column 1 gets left 30 - 15 = 15 and right 2*30/2 = 30. The outer
            // edges get 30, and the gap between columns is 15 + 15 = 30.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so rows end
                // up one spacing apart.
                if (position < spanCount) { // Top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // Item bottom
            } else {
                // Without edges, spacing 30 px and 2 columns: column 0 gets left 0 and right 30 -
                // 15 = 15, and column 1 gets left 15 and right 30 - 30 = 0. The outer edges get
                // nothing, and the inner gap is 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the display density and rounds to the nearest pixel; 10 dp at density 2.0
        // gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Returns the parsed DOM, or null when building the parser or parsing throws; those exceptions
     * are swallowed here.
     */
    public Document getDomElement(String xml) {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations where the parser supports it
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
        }
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            // The parser reads characters straight from the string, so an encoding named in the
            // XML declaration does not change how the text is decoded.
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);
        } catch (Exception e) {
        }
        return doc;
    }

    public String stripHtml(String html) {
        // Trims the text and renders the HTML to plain text. Tags are dropped and entities
        // decoded, so "&amp;" becomes "&". A null argument throws.
        return Html.fromHtml(html.trim()).toString();
    }

    /**
     * Instead of the default finish, starts Symptom_fav_recnt_list with CLEAR_TOP. If that
     * activity is already in the task, this also closes this screen and any others above it.
     */
    @Override
    public void onBackPressed() {

        Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(MoveToSymptomsSearch);
    }

    /**
     * Calls the superclass's back handling, bypassing the override above, so this screen finishes
     * in the default way.
     */
    public void gotoHome(View view) {
        super.onBackPressed();
    }
}
