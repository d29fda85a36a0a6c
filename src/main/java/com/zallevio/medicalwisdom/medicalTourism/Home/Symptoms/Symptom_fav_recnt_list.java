/*
 * Shows the symptoms screen: a row of saved favourites and a row of recent items, both read from
 * local databases, plus server search results when a search term is pending. A search started from
 * the keyboard or the search image stores the term in shared preferences and opens a new instance
 * of this activity. That instance's onCreate reads the stored term, fetches the XML reply and
 * parses each document element into a map for a two-column grid. The right-side drawer leads to
 * other screens, to feedback or help conversations, and to a sign-out that posts a logout request
 * and then ends the local session.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.CustomSessionManager;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.VolleyApiCAll;
import com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp.Aboutus;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.MedicationDosageQuantity;
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Registers itself as the drawer's item listener, so menu taps arrive in onNavigationItemSelected.
 * Every drawer open or close in this class uses the END side.
 */
public class Symptom_fav_recnt_list extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    Toolbar toolbar;
    TextView var_textmain;
    EditText var_enteredsymptomname;
    ImageView drawerImage;
    public ConnectionDetector cd;
    /**
     * Set once in onCreate and refreshed by both search actions; the sign-out path reads whatever
     * value was last stored here instead of checking again.
     */
    Boolean isInternetPresent = false;
    public TransparentProgressDialog pd;
    ApiUrls myApiUrls;
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * getsymptom_name becomes the header title and falls back to "Symptoms" when the intent has no
     * extra; LoginUserName is read once in onCreate and reused whenever the toolbar opens the
     * drawer.
     */
    String getsymptom_name, LoginUserName;
    /**
     * searchresult stays hidden until a search returns rows; editsearch and the toolbar swap
     * visibility so only one of them shows at a time.
     */
    LinearLayout favtext,searchresult,editsearch;

    /**
     * Both databases are opened in onCreate, and each returns SymptomFavModel rows that the two
     * display methods copy into maps.
     */
    public SymptomFavDatabase symptomfavdatabase;
    public SymptomRecentDatabase symptomrecentdatabase;
    private RecyclerView recyclerViewfavourit,recyclerViewrecentsearch,recyclerViewsearchresult;
    private SymptomFavAdapter adapter1;
    private SymptomsAdapter adapter2,adapter3;
    /**
     * Each list backs one adapter and is cleared before it is refilled. Every row map uses the
     * keys symptom_organization_name, symptom_title, symptom_concatinated_group_name and
     * symptomFullSummary; rows from the local databases also carry "code".
     */
    ArrayList<HashMap<String, Object>> SymptomsfavouritValues = new ArrayList<HashMap<String, Object>>();
    ArrayList<HashMap<String, Object>> SymptomssearchValues = new ArrayList<HashMap<String, Object>>();
    ArrayList<HashMap<String, Object>> originalValuesSymptoms = new ArrayList<HashMap<String, Object>>();
    /**
     * Overwritten with the raw reply text before it is parsed.
     */
    String symptomsResultUnparsed = "symptomsResultUnparsed";
    String symptom_organization_name, symptom_title;
    /**
     * Reset to empty for each parsed document and then filled from its FullSummary content, if the
     * document has one.
     */
    String  SymptomFullSummary = "SymptomFullSummary";

    /**
     * Holds the number of document elements in the most recently parsed reply.
     */
    int totalData = 0;
    private Context mContext;
    /**
     * Spreads spacing evenly across grid columns. With spanCount 2, spacing 20 and includeEdge,
     * column 0 gets left 20 and right 10, and column 1 gets left 10 and right 20. The gap between
     * the cells is therefore 10 + 10 = 20, the same as each outer edge.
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
            // With 2 spans, position 5 falls in column 1 and position 4 in column 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset while every item gets a bottom offset, so
                // each pair of rows is separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 20 give column 0 left 0 and right 10, and
                // column 1 left 10 and right 0. The gap between cells is 20 and the outer sides
                // get none.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top offset, so the first row sits flush against the
                // top of the list.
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
        // Scales by the display density and rounds; for example 10 dp at density 2.0 gives 20 px,
        // and at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The layout must be set before any findViewById call below; otherwise those lookups would
       // return null.
       setContentView(R.layout.nav_symptom_home);
       myApiUrls = new ApiUrls();
       mContext = this;
       cd = new ConnectionDetector(getApplicationContext());
       // This reading is used only for the pending search below. Both submit actions check
       // connectivity again when they run.
       isInternetPresent = cd.isConnectingToInternet();
       pd = new TransparentProgressDialog(this);
       sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
       LoginUserName = sharedPrefClassObj.getLoginRecordFullName();

       searchresult = (LinearLayout) findViewById(R.id.symptom_result_card);
       searchresult.setVisibility(View.GONE);

       editsearch = (LinearLayout) findViewById(R.id.search);
       editsearch.setVisibility(View.GONE);

       // A new search passes the typed text here, and the drawer's Symptoms item passes the
       // literal text "null".
       getsymptom_name = getIntent().getStringExtra("symptom_name");
       if(getsymptom_name == null)
       {
           getsymptom_name = "Symptoms";
       }
       // The literal "null" from the drawer shows the localized symptoms title instead of a
       // symptom name. Both branches look up the same two views, so either path leaves the text
       // field ready for the listener below.
       if(getsymptom_name.equalsIgnoreCase("null")){
        var_textmain = (TextView) findViewById(R.id.textmain);
        var_enteredsymptomname = (EditText) findViewById(R.id.enteredSymptomName);
        var_textmain.setText(getResources().getString(R.string.symptoms));
       }else{
           var_textmain = (TextView) findViewById(R.id.textmain);
           var_enteredsymptomname = (EditText) findViewById(R.id.enteredSymptomName);
           var_textmain.setText(getsymptom_name);
       }

       // Both databases must be open before the two display calls further down read from them.
       symptomfavdatabase = SymptomFavDatabase.getDatabase(getApplication());
       symptomrecentdatabase = SymptomRecentDatabase.getDatabase(getApplication());

       sharedPrefClassObj.setePrescriptionFlag("home");

       // These adapters are placeholders built over the empty lists; each display or search method
       // replaces its adapter with a new one once rows exist.
       adapter1 = new SymptomFavAdapter(this, SymptomsfavouritValues);
       adapter2 = new SymptomsAdapter(this, SymptomssearchValues);
       adapter3 = new SymptomsAdapter(this, originalValuesSymptoms);

       // The display methods clear these views' recycled pools, so both lookups must stay ahead of
       // those calls.
       recyclerViewfavourit = (RecyclerView) findViewById(R.id.recycler_view_favourit);
       recyclerViewrecentsearch = (RecyclerView) findViewById(R.id.recycler_view_recent_search);

       // The stored term is set by the search actions. "home" means no search is pending, and any
       // other value is searched every time this screen is created. This class never writes "home"
       // back.
       String textFromSharedPref = sharedPrefClassObj.getSymptomNameSearchTerm();
       if(!textFromSharedPref.equals("home")) {
           // The term is percent-encoded with spaces sent as "+", so "back pain" becomes "back+pain"
           // and a "&", "#" or "%" stays part of the term.
           String symptomSearchUrl = myApiUrls.symptomSearchUrl + Uri.encode(textFromSharedPref, " ").replace(" ", "+");
           // The search result list is looked up only in this branch.
           // getSymptomsSearchResultsAsyncTask uses it right away, so that call has to stay inside
           // here.
           recyclerViewsearchresult = (RecyclerView) findViewById(R.id.recycler_view);
           if (isInternetPresent)
           {
               getSymptomsSearchResultsAsyncTask(symptomSearchUrl);

           } else {
               Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check),Toast.LENGTH_SHORT).show();
           }
       }

       // Submitting from the keyboard follows the same path as search_symptomp_byimage: check the
       // connection, reject empty text, store the term and open a fresh instance of this screen.
       var_enteredsymptomname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

               boolean handled = false;

               // Only the keyboard's Next action starts a search. Returning false leaves the
               // keyboard's default handling in place.
               if (actionId == EditorInfo.IME_ACTION_NEXT) {
                   // Connectivity is checked at submit time, because the value from onCreate may
                   // be out of date.
                   isInternetPresent = cd.isConnectingToInternet();
                   if (isInternetPresent) {
                       if (var_enteredsymptomname.getText().toString().length() > 0)
                       {
                               // The term is stored before the new instance starts, because that
                               // instance's onCreate reads it back from preferences to run the
                               // search. The extra only sets the new header title.
                               sharedPrefClassObj.setSymptomNameSearchTerm(var_enteredsymptomname.getText().toString());
                               Intent i = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
                               i.putExtra("symptom_name",var_enteredsymptomname.getText().toString());
                               startActivity(i);

                       } else {
                           Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_symptom),Toast.LENGTH_SHORT).show();
                       }
                   } else {
                       Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                   }

               }
               return handled;
           }
       });

       // Local favourites and recent items are shown straight away; they do not wait for the
       // network search started above.
       displaysymptom_fav_listlocalDB();

       displaysymptom_recent_listlocalDB();

       toolbar = (Toolbar) findViewById(R.id.toolbar);
       setSupportActionBar(toolbar);
       // The default title is hidden because var_textmain shows the screen title.
       getSupportActionBar().setDisplayShowTitleEnabled(false);
       final DrawerLayout drawer  = (DrawerLayout) findViewById(R.id.drawer_layout);
       ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
       // The action_menu image toggles the END drawer, closing it when it is open and opening it
       // otherwise.
       action_menu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (drawer.isDrawerOpen(GravityCompat.END))
               {
                   drawer.closeDrawer(GravityCompat.END);
               }else
               {
                   drawer.openDrawer(GravityCompat.END);
                   final TextView navheader = (TextView)findViewById(R.id.nevigation_header_name);}
           }
       });

       // With the indicator disabled, the toggle draws no drawer icon. Opening the drawer is left
       // to the action_menu image and to the toolbar navigation listener set below.
       ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
               this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
       drawer.addDrawerListener(toggle);
       toggle.syncState();
       toggle.setDrawerIndicatorEnabled(false);
       NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
       navigationView.setNavigationItemSelectedListener(this);
       navigationView.setItemIconTintList(null);
       navigationView.setNavigationItemSelectedListener(this);
       /**************************** Set username in drawer***************************/
       View header = navigationView.getHeaderView(0);
       TextView navheader = (TextView) header.findViewById(R.id.nevigation_header_name);

       // The header shows the stored full name as soon as the drawer is built;
       // onNavigationItemSelected sets it again on every selection.
       navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

       navheader.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           }
       });

       drawerImage = (ImageView)header.findViewById(R.id.drawerImage);
       String  Img_fid = sharedPrefClassObj.getImageFid();

       // No id (as a fresh login leaves it), "-1", empty, "null" and a single space all mean no
       // stored image, so the drawer keeps its layout default.
       if((Img_fid == null) || (Img_fid.equals("-1")) || (Img_fid.equals("")) || (Img_fid.equals("null"))  || (Img_fid.equals(" "))) {

       } else {
           // An "API" flag asks HomeActivity to fetch the patient image, and "SHARED" decodes a
           // Base64 image kept in preferences. Any other flag leaves the default drawer image.
           if(sharedPrefClassObj.getUserImageFlag().equals("API"))
           {
               HomeActivity getuserimage = new HomeActivity();
               getuserimage.getpatientImageFromServer();
           }else if(sharedPrefClassObj.getUserImageFlag().equals("SHARED")){
               String image_file=sharedPrefClassObj.getImageBitMap();
               Bitmap patient_img = HomeActivity.decodeBase64(image_file);

               int w = patient_img.getWidth();
               Bitmap roundBitmap = MedicationDosageQuantity.getRoundedCroppedBitmap( patient_img, w);
               drawerImage.setImageBitmap(roundBitmap);
               // Padding is cleared so the rounded bitmap fills the whole view.
               drawerImage.setPadding(0, 0, 0, 0);
           }
       }

       // Opening the drawer from the toolbar also refreshes the header from LoginUserName. An
       // empty name or the text "null" blanks the header.
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (drawer.isDrawerOpen(GravityCompat.END))
               {
                   drawer.closeDrawer(GravityCompat.END);
               }
               else
               {
                   drawer.openDrawer(GravityCompat.END);
                   /************* Set username drawer*****************/
                   final TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
                   if (LoginUserName.matches("") || LoginUserName.equals("") || (LoginUserName.equals("null"))) {
                       navheader.setText("");
                   } else {
                       navheader.setText(LoginUserName);
                   }
               }
           }
       });
    }

    /**
     * Reverses open_search: the toolbar comes back, the search bar hides and the keyboard closes.
     * Its View parameter matches the signature a layout onClick attribute needs.
     */
    public void backsearch_text(View v){
        toolbar.setVisibility(View.VISIBLE);
        editsearch.setVisibility(View.GONE);
        var_enteredsymptomname.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the text field's window token, so the field must already be
        // attached to a window.
        imm.hideSoftInputFromWindow(var_enteredsymptomname.getWindowToken(), 0);
    }

    /**
     * Replaces the toolbar with the search bar and asks for the soft keyboard on the text field.
     * SHOW_IMPLICIT lets the system decline the request.
     */
    public void open_search(View v){
        toolbar.setVisibility(View.GONE);
        editsearch.setVisibility(View.VISIBLE);
        var_enteredsymptomname.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(var_enteredsymptomname, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Same rules as the keyboard's Next action: it needs a connection and non-empty text, and a
     * valid search stores the term and relaunches this screen with it as the title.
     */
    public void search_symptomp_byimage(View v) {
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (var_enteredsymptomname.getText().toString().length() > 0)
            {
                sharedPrefClassObj.setSymptomNameSearchTerm(var_enteredsymptomname.getText().toString());
                Intent SymptomsSearchResultListIntent = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
                SymptomsSearchResultListIntent.putExtra("symptom_name", var_enteredsymptomname.getText().toString());
                startActivity(SymptomsSearchResultListIntent);

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_symptom), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the old results and the view pool first, so no stale cells come back, and then queues
     * the request. Parsing, the toasts, navigation and the adapter setup all happen later in the
     * callback, not in this method.
     */
    private void getSymptomsSearchResultsAsyncTask(String url) {
        originalValuesSymptoms.clear();
        recyclerViewsearchresult.getRecycledViewPool().clear();
        recyclerViewsearchresult.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewsearchresult.setHasFixedSize(true);
        try {
            // Shown only if not already visible. The network-error branch, the end of parsing and
            // a reply that does not parse dismiss it.
            if (!pd.isShowing()) {
                pd.show();
            }

            VolleyApiCAll volleyApiCAll = new VolleyApiCAll(mContext);
            // The callback gets either the marker text VOLLEY_NETWORK_ERROR or the XML reply body.
            volleyApiCAll.makeServiceCall(url, new VolleyApiCAll.VolleyCallbackGET() {
                @Override
                public void onSuccessResponse(String result) {
                    try {
                        Log.d("VOLLEY_RESULT", "" + result);
                        // On a network error the screen goes to SymptomsSearchByTypeActivity, and
                        // CLEAR_TOP drops any activities above it if it is already in the task.
                        if (result.matches("VOLLEY_NETWORK_ERROR")) {
                            Toast.makeText(Symptom_fav_recnt_list.this, getResources().getString(R.string.error),Toast.LENGTH_SHORT).show();
                            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), SymptomsSearchByTypeActivity.class);
                            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(MoveToSymptomsSearch);
                            if(pd.isShowing()) {
                                pd.dismiss();
                            }
                            return;
                        } else {
                            symptomsResultUnparsed = result;
                            // getDomElement returns null for a reply it cannot parse. The next
                            // line then throws, and the catch at the bottom of this callback
                            // handles it.
                            Document doc = getDomElement(symptomsResultUnparsed); // getting DOM element
                            // normalize merges adjacent text nodes before the content values are
                            // read.
                            doc.getDocumentElement().normalize();

                            ArrayList<String> arrListSymptomSearchResults = new ArrayList<String>();

                            // Collects document elements at any depth, and each one becomes one
                            // row in the results grid.
                            NodeList nl = doc.getElementsByTagName("document");
                            totalData = nl.getLength();

                            //Getting each document from the result
                            for (int i = 0; i < nl.getLength(); i++) {
                                // Reset for each document, so a document lacking one of these
                                // shows it blank.
                                String symptom_concatinated_group_name = "";
                                symptom_organization_name = symptom_title = SymptomFullSummary = "";
                                Node eNode = nl.item(i);
                                if(eNode.getNodeType() == Node.ELEMENT_NODE) {
                                    Element eElement = (Element) eNode;
                                    //Traversing through each document and getting all the needed node values
                                    NodeList el = eElement.getElementsByTagName("content");
                                    // Each content child is matched on its name attribute.
                                    // matches() tests the whole string as a pattern, and these
                                    // names have no pattern characters, so it acts as an exact
                                    // comparison. A repeated title or organizationName replaces
                                    // the earlier value.
                                    for(int j=0;j<el.getLength();j++){
                                        Element e = (Element) el.item(j);
                                        if (e.getAttribute("name").matches("organizationName")) {
                                            // The organization name and title are trimmed and
                                            // converted from HTML to plain text; FullSummary is
                                            // stored without that conversion.
                                            symptom_organization_name = stripHtml(e.getTextContent());
                                        }
                                        if (e.getAttribute("name").matches("title")) {
                                            symptom_title= stripHtml(e.getTextContent());
                                        }
                                        if (e.getAttribute("name").matches("groupName")) {
                                            // The "; " separator goes only between groups: "A"
                                            // then "B" gives "A; B".
                                            if(symptom_concatinated_group_name.isEmpty()) {
                                                symptom_concatinated_group_name = symptom_concatinated_group_name + stripHtml(e.getTextContent());
                                            } else {
                                                symptom_concatinated_group_name = symptom_concatinated_group_name + "; " + stripHtml(e.getTextContent());
                                            }
                                        }
                                        if (e.getAttribute("name").matches("FullSummary")) {
                                            SymptomFullSummary = e.getTextContent();
                                        }
                                    }
                                }
                                // The keys match the ones SymptomsAdapter receives from the local
                                // lists, but search rows carry no "code" entry.
                                HashMap<String, Object> temp = new HashMap<String, Object>();
                                temp.put("symptom_organization_name", symptom_organization_name);
                                temp.put("symptom_title", symptom_title);
                                temp.put("symptom_concatinated_group_name", symptom_concatinated_group_name);
                                temp.put("symptomFullSummary",  SymptomFullSummary);
                                originalValuesSymptoms.add(temp);
                            }
                            // The progress dialog closes only after every document has been
                            // parsed.
                            if(pd.isShowing())
                            {
                                pd.dismiss();
                            }
                        }
                        // Reached only with a parsed reply; a network error returns above.
                        if (originalValuesSymptoms.isEmpty())
                        {
                            // An empty result shows a toast and goes to HomeActivity with
                            // CLEAR_TOP, leaving this screen's search unfinished.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.result_not_found), Toast.LENGTH_SHORT).show();
                            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), HomeActivity.class);
                            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(MoveToSymptomsSearch);
                        } else {

                           // Results show in a two-column grid with 10 dp spacing, and the result
                           // card becomes visible only at this point.
                           searchresult.setVisibility(View.VISIBLE);
                           adapter3 = new SymptomsAdapter(Symptom_fav_recnt_list.this, originalValuesSymptoms);
                           RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Symptom_fav_recnt_list.this, 2);
                           recyclerViewsearchresult.setLayoutManager(mLayoutManager);
                           recyclerViewsearchresult.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
                           recyclerViewsearchresult.setItemAnimator(new DefaultItemAnimator());
                           recyclerViewsearchresult.setAdapter(adapter3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that does not parse ends the wait with the network error's toast.
                        if(pd.isShowing()) {
                            pd.dismiss();
                        }
                        Toast.makeText(Symptom_fav_recnt_list.this, getResources().getString(R.string.error),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the whole string from a character reader, so the text is used as it stands and no
     * byte decoding takes place. Any parse failure is swallowed and null is returned, so callers
     * must handle a null Document.
     */
    public Document getDomElement(String xml){
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory
                .newInstance();
        // Refuse DOCTYPE declarations so no external entities get resolved, where the parser supports it
        try {
            // A parser that does not know this feature throws ParserConfigurationException; it is
            // ignored and parsing goes ahead with the parser's defaults.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

        } catch (Exception e) {
        }
        // return DOM
        return doc;
    }

    /**
     * Trims, then renders HTML to plain text: tags are dropped and entities such as &amp; become
     * characters. Null input throws on trim().
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html.trim()).toString();
    }

    /**
     * CLEAR_TOP reuses an existing HomeActivity in the task and finishes the activities above it,
     * this screen included.
     */
    public void gotoHome(View v) {
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
    }

    /**
     * The settings item is consumed without any action, and every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The header name is set again on every selection, so it reflects the latest stored name.
        final TextView navheader = (TextView)findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The tips dialog cannot be cancelled by a back press or an outside tap; only its OK
        // button closes it.
        if (id == R.id.tips) {

            android.support.v7.app.AlertDialog.Builder dialog =new android.support.v7.app.AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);

            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            android.support.v7.app.AlertDialog alert = dialog.create();
            alert.show();
        }

        else if (id == R.id.symptoms) {

            // Reopens this screen in a fresh instance with the literal "null" name, which shows
            // the localized title. A pending search term stored in preferences still runs in that
            // new instance.
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MoveToSymptomsSearch.putExtra("symptom_name", "null");
            startActivity(MoveToSymptomsSearch);

        }  else if (id == R.id.reminder) {

            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(),Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);

        }  else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            // Opens the chat conversations limited to the "feedback" tag, with "FeedBack" as the
            // title of the filtered view; help uses the same call with the "help" tag.
            List<String> tags = new ArrayList<String>();
            tags.add("feedback");

            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags,"FeedBack");

            Freshchat.showConversations(Symptom_fav_recnt_list.this, convOptions);

        }else if (id == R.id.help) {
            List<String> tags = new ArrayList<String>();
            tags.add("help");

            ConversationOptions convOptions = new ConversationOptions()
                    .filterByTags(tags, "Help");

            Freshchat.showConversations(Symptom_fav_recnt_list.this, convOptions);
        } else if (id == R.id.signout) {

            // The sign-out confirmation can be cancelled. "No" only closes it, while "Yes" starts
            // the logout request.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The login type is set right after the logout request is queued, not when its
                    // reply arrives, and only when the request was sent.
                    logout_frm_Setting();
                    if (isInternetPresent) {
                        sharedPrefClassObj.setLoginType("LoggedOut");
                    }
                }
            });

            builder.setNegativeButton(R.string.no, null);
            builder.show();
        }

        // The drawer closes after any selection, dialogs included, and returning true marks the
        // tapped item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Rebuilds the favourites row from the favourites database, running the query on the calling
     * thread. An empty or null result leaves the row with no adapter. Any exception is only
     * logged.
     */
    public void displaysymptom_fav_listlocalDB() {

        SymptomsfavouritValues.clear();
        recyclerViewfavourit.getRecycledViewPool().clear();
        recyclerViewfavourit.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewfavourit.setHasFixedSize(true);
        try {

            List<SymptomFavModel> userList = symptomfavdatabase.symptomfavDao().getsymptomFav();
            if ((userList == null) || userList.isEmpty()) {

            } else {
                for (SymptomFavModel model : userList) {

                    int code =  model.symid;
                     String org_name =  model.symptom_organization_name;
                     String symp_title =  model.symptom_title;
                     String symp_grp_name =  model.symptom_concatinated_group_name;
                     String symp_summary =  model.symptomFullSummary;

                    HashMap<String, Object> temp = new HashMap<String, Object>();

                    // Concatenating with "" turns a null column into the text "null", so a missing
                    // title shows as "null" rather than failing.
                    temp.put("symptom_organization_name", ""+org_name);
                    temp.put("symptom_concatinated_group_name", ""+symp_grp_name);
                    temp.put("symptom_title", ""+symp_title);
                    temp.put("symptomFullSummary", ""+symp_summary);
                    // The numeric id is stored as text, so symid 7 becomes "7".
                    temp.put("code", ""+code);
                    SymptomsfavouritValues.add(temp);

                }
                if (SymptomsfavouritValues.isEmpty())
                {
                    favtext.setVisibility(View.VISIBLE);
                    if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    Toast.makeText(mContext, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter is built over the refilled list on every call instead of
                    // reusing the one from onCreate.
                    adapter1 = new SymptomFavAdapter(mContext, SymptomsfavouritValues);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
                    recyclerViewfavourit.setLayoutManager(mLayoutManager);
                    recyclerViewfavourit.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
                    recyclerViewfavourit.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewfavourit.setAdapter(adapter1);
                    // The last manager set wins, so favourites appear as one horizontally
                    // scrolling row, not as the grid configured above.
                    recyclerViewfavourit.setLayoutManager(new LinearLayoutManager(Symptom_fav_recnt_list.this, LinearLayoutManager.HORIZONTAL, false));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the favourites method but reads the recent database, and its results fill the
     * recent row through SymptomsAdapter.
     */
    public void displaysymptom_recent_listlocalDB() {

        SymptomssearchValues.clear();
        recyclerViewrecentsearch.getRecycledViewPool().clear();
        recyclerViewrecentsearch.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewrecentsearch.setHasFixedSize(true);
        try {

            List<SymptomFavModel> userList = symptomrecentdatabase.symptomrecentDao().getsymptomRecent();
            if ((userList == null) || userList.isEmpty()) {

            } else {
                for (SymptomFavModel model : userList) {

                    int code =  model.symid;
                    String org_name =  model.symptom_organization_name;
                    String symp_title =  model.symptom_title;
                    String symp_grp_name =  model.symptom_concatinated_group_name;
                    String symp_summary =  model.symptomFullSummary;

                    HashMap<String, Object> temp = new HashMap<String, Object>();
                    temp.put("symptom_organization_name", ""+org_name);
                    temp.put("symptom_concatinated_group_name", ""+symp_grp_name);
                    temp.put("symptom_title", ""+symp_title);
                    temp.put("symptomFullSummary", ""+symp_summary);
                    // As with favourites, the id is kept as text under "code", and any null column
                    // becomes the text "null".
                    temp.put("code", ""+code);
                    SymptomssearchValues.add(temp);
                }
                if (SymptomssearchValues.isEmpty()) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    adapter2 = new SymptomsAdapter(mContext, SymptomssearchValues);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
                    recyclerViewrecentsearch.setLayoutManager(mLayoutManager);
                    recyclerViewrecentsearch.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
                    recyclerViewrecentsearch.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewrecentsearch.setAdapter(adapter2);
                    // This horizontal manager replaces the grid manager set above, so recent items
                    // also scroll sideways in a single row.
                    recyclerViewrecentsearch.setLayoutManager(new LinearLayoutManager(Symptom_fav_recnt_list.this, LinearLayoutManager.HORIZONTAL, false));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the information dialog for the search results card. Like the two dialogs after it, it
     * cannot be cancelled and closes only through OK.
     */
    public void more_symptom_result_option (View v)
    {
        android.support.v7.app.AlertDialog.Builder dialog =new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.attention);
        dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
        dialog.setMessage(R.string.fav_symptom_result_dialog);

        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        android.support.v7.app.AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Shows the information dialog for the favourites row.
     */
    public void more_fav_symptom_option (View v)
    {
        android.support.v7.app.AlertDialog.Builder dialog =new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.attention);
        dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
        dialog.setMessage(R.string.fav_symptom_dialog);

        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        android.support.v7.app.AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Shows the information dialog for the recent row.
     */
    public void more_recent_symptom_option (View v){

        android.support.v7.app.AlertDialog.Builder dialog =new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.attention);
        dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
        dialog.setMessage(R.string.recent_symptom_dialog);

        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        android.support.v7.app.AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * super is not called, so Back does not finish this screen by default. Instead it launches
     * HomeActivity with NEW_TASK and CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {

        Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), HomeActivity.class);
        MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(MoveToSymptomsSearch);
    }

    /**
     * Posts the stored username and password as JSON to the logout URL. Every reply path ends in
     * logoutUser: a network error, a false or true loginStatus, and a reply that throws while
     * being handled. When isInternetPresent is false, only a toast appears and the local session
     * stays as it is.
     */
    public void logout_frm_Setting(){
        final String url = myApiUrls.logout.toString();
        try {

            final String password = sharedPrefClassObj.getLoginPassword();
            final String username = sharedPrefClassObj.getLoginUsername();
            if(isInternetPresent){

                if(!pd.isShowing())
                {
                    pd.show();
                }
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("username", username);
                params.put("password", password);

                final JSONObject jo = new JSONObject(params);

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT", ""+result);

                            // A network error still ends the local session, after showing the
                            // went_wrong toast.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                CustomSessionManager session;
                                session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();

                            } else {
                                // The reply must contain a "message" string and a boolean
                                // "loginStatus". A missing key throws, and the catch below logs
                                // the user out anyway.
                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");
                                boolean status = jo.getBoolean("loginStatus");
                                // Both branches end the session; a false status also shows the
                                // server's message to the user.
                                if (!status) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();

                                }else {
                                    CustomSessionManager session;
                                    session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();

                                }
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Even a failure while handling the reply ends the local session and
                            // closes the progress dialog.
                            CustomSessionManager session;
                            session = new CustomSessionManager(getApplicationContext());
                            session.isLoggedIn();
                            session.logoutUser();
                            e.printStackTrace();
                            if (pd.isShowing()) {
                                pd.dismiss();

                            }
                        }
                    }
                });

            }else{
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check),Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
