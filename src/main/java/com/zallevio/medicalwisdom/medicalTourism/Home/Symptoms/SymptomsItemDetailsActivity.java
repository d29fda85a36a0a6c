/*
 * Displays a symptom summary, passed as HTML in the launching Intent, inside a WebView, with a
 * right-hand navigation drawer for opening other screens, starting support conversations or
 * signing out. onCreate reads the extras and hands the summary to loadonweb, which renders only
 * when connectivity was detected during onCreate. The MyBrowser client shows the shared progress
 * dialog pd while a page loads and dismisses it when the page finishes. logout_frm_Setting uses
 * the same dialog: it posts the stored credentials and then ends the local session whatever the
 * response is. The back key and gotoHome both return to Symptom_fav_recnt_list.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that also acts as the drawer's item listener, so onNavigationItemSelected below
 * receives menu taps.
 */
public class SymptomsItemDetailsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    SharedPreferenceClass sharedPrefClassObj;
    public TransparentProgressDialog pd;
    public ConnectionDetector cd;
    /**
     * Checked once in onCreate, so loadonweb and logout_frm_Setting act on that snapshot rather
     * than the current network state.
     */
    Boolean isInternetPresent = false;
    ApiUrls myApiUrls;
    String LoginUserName;
    TextView header_title, toolbar_header;

    /**
     * full_summary holds the HTML body from the "summary" extra, and title holds the heading text
     * from the "title" extra.
     */
    String full_summary,title;
    WebView browser;
    /**
     * Kept only so onBackPressed can hand the same symptom name back to the list screen.
     */
    String getsymptom_name;
    public Typeface TextViewFontStyle;
    ImageView drawerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_issuedetail);

        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        LoginUserName = sharedPrefClassObj.getLoginRecordFullName();
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        // Must run before loadonweb, which reads isInternetPresent to decide whether to render
        // anything at all.
        isInternetPresent = cd.isConnectingToInternet();
        myApiUrls = new ApiUrls();

        header_title = (TextView) findViewById(R.id.title_name);
        toolbar_header = (TextView) findViewById(R.id.issue_name);
        // browser must be found before loadonweb is called, because loadonweb calls methods on it
        // directly.
        browser=(WebView)findViewById(R.id.WV_issue_details);

        getsymptom_name = getIntent().getStringExtra("symptom_name");
        full_summary = getIntent().getStringExtra("summary");
        title=getIntent().getStringExtra("title");
        toolbar_header.setText(title);
        loadonweb(full_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The system title is hidden because toolbar_header already shows the title from the
        // Intent.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // nevigation Menu iteam
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ImageView action_menu = (ImageView) findViewById(R.id.action_menu);
        action_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer is attached at Gravity.END, so it is opened and closed by hand here
                // instead of by the toggle's default start-side behaviour.
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView view = (TextView)findViewById(R.id.nevigation_header_name);
                }
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Hides the toggle's hamburger icon, but the toggle stays registered as a drawer listener;
        // toolbar navigation clicks go to the handler set below.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView   navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own drawable colours instead of a single
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // get your header inflated view here and then from that view get your textview
        View header = navigationView.getHeaderView(0);
        final TextView navheader = (TextView)header.findViewById(R.id.nevigation_header_name);
        // Filled straight from preferences here, while the toolbar handler below uses
        // LoginUserName cached at creation.
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        navheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        drawerImage=(ImageView)header.findViewById(R.id.drawerImage);

        // Click listener added for toggle side menu dynamically on toolbar icon click
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView navheader = (TextView)findViewById(R.id.nevigation_header_name);
                    // Treats null, empty and the literal text "null" as no name, so a stored value
                    // of "null" shows as a blank header rather than the word.
                    if(LoginUserName != null && !LoginUserName.matches("")&&!LoginUserName.equals("")&&!LoginUserName.equals("null"))
                    {
                        navheader.setText(LoginUserName);
                    }
                    else{
                        navheader.setText("");
                    }
                }
            }
        });
    }

    /**
     * Unlike onBackPressed, this does not pass symptom_name to the list screen.
     */
    public void gotoHome(View v) {
        Intent i = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * super is not called, so back does not finish this activity by itself;
     * FLAG_ACTIVITY_CLEAR_TOP removes it only if a Symptom_fav_recnt_list instance is already
     * below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("symptom_name",getsymptom_name);
        startActivity(i);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //setText login username in header
        TextView navheader = (TextView)findViewById(R.id.nevigation_header_name);
        navheader.setText(sharedPrefClassObj.getLoginRecordFullName());
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.tips) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(SymptomsItemDetailsActivity.this);
            // Not cancelable, so the tips dialog closes only through its OK button, whose listener
            // does nothing further.
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            AlertDialog alert = dialog.create();
            alert.show();
        } else if (id == R.id.symptoms) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.reminder) {
            Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
            MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(MoveToSymptomsSearch);
        } else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(),NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity(intent);
        }else if (id == R.id.feedback){
            List<String> tags = new ArrayList<>();
            tags.add("feedback");
            // Opens Freshchat conversations filtered to the "feedback" tag, with "FeedBack" as the
            // title shown for that filtered list; help below works the same way with "help".
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "FeedBack");
            Freshchat.showConversations(this, convOptions);
        }else if (id == R.id.help){
            List<String> tags = new ArrayList<>();
            tags.add("help");
            ConversationOptions convOptions = new ConversationOptions().filterByTags(tags, "Help");
            Freshchat.showConversations(this, convOptions);
        }
        else if (id == R.id.signout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SymptomsItemDetailsActivity.this);
            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The login type is set as soon as logout_frm_Setting returns, not in the
                    // request callback, so it is marked "LoggedOut" even if the server reply
                    // fails.
                    logout_frm_Setting();
                    sharedPrefClassObj.setLoginType("LoggedOut");
                }
            });
            // A null listener means "no" only dismisses the dialog.
            builder.setNegativeButton(R.string.no, null);
            builder.show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the END-side drawer to match the gravity used when opening it.
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    public void loadonweb(String issue_summary)
    {
        // When no connection was seen in onCreate, nothing is loaded and no message is shown, so
        // the WebView stays empty.
        if(isInternetPresent)
        {
            // The summary is treated as an HTML document, not a URL, so '#' and '%' in it stay text.
            browser.loadDataWithBaseURL(null, issue_summary, "text/html", "UTF-8", null);
            // Outside-overlay scrollbars are drawn over the content edge instead of taking width
            // from the page.
            browser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // clearCache(true) also deletes disk-cached files, and clearHistory stops back
            // navigation inside the WebView to earlier pages.
            browser.clearCache(true);
            browser.clearHistory();
            //  for zoom in out
            browser.getSettings().setSupportZoom(true);
            browser.getSettings().setBuiltInZoomControls(true);
            // JavaScript must be on for the javascript: URLs that MyBrowser runs to hide the
            // page's loader element.
            browser.getSettings().setJavaScriptEnabled(true);
            browser.setWebViewClient(new MyBrowser());
        }
    }

    /**
     * Sends the saved username and password as a JSON body to the logout URL; the progress dialog
     * is shown only when online, and offline the user just gets a toast and stays logged in.
     */
    public void logout_frm_Setting() {
        String url = myApiUrls.logout.toString();
        try {
            //Create json body for request
            String password = sharedPrefClassObj.getLoginPassword();
            String username = sharedPrefClassObj.getLoginUsername();

            if (isInternetPresent) {
                //Progress bar show
                if (!pd.isShowing()) {
                    pd.show();
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);

                // The map becomes a flat object of the form {"username": ..., "password": ...}.
                JSONObject jo = new JSONObject(params);

                VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());
                volleyApiCAll.makeServiceCallPost(url, jo,new VolleyApiCAll.VolleyCallbackGET() {
                    @Override
                    public void onSuccessResponse(String result) {
                        try {
                            Log.d("VOLLEY_RESULT", "" + result);
                            // VolleyApiCAll reports network failure as this marker string instead
                            // of a body; matches() compares the whole string, and the marker has
                            // no regex metacharacters, so this acts as an exact comparison.
                            if (result.matches("VOLLEY_NETWORK_ERROR")) {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                // Even when the server cannot be reached, the local session is
                                // ended, so sign-out always succeeds on the device.
                                CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                session.isLoggedIn();
                                session.logoutUser();
                            } else {
                                JSONObject jo = new JSONObject(result);
                                String message = jo.getString("message");
                                boolean status = jo.getBoolean("loginStatus");
                                // Both status branches end the session; a false loginStatus only
                                // adds a toast with the server's message.
                                if (status == false) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                } else {
                                    CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                                    session.isLoggedIn();
                                    session.logoutUser();
                                }
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Reached when the reply is not JSON or lacks "message" or
                            // "loginStatus"; the session is still ended and the dialog dismissed.
                            CustomSessionManager session = new CustomSessionManager(getApplicationContext());
                            session.isLoggedIn();
                            session.logoutUser();
                            e.printStackTrace();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });
            }
            else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Covers failures while building or sending the request, outside the callback; no
            // session change happens on this path.
            e.printStackTrace();
        }
    }

    /**
     * WebView client that keeps link navigation inside this view and ties the progress dialog to
     * page loading.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView, and returning true stops the WebView from
            // handling the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at each page start, and dismissed in onPageFinished, so each navigation pairs
            // one show with one dismiss.
            if (!pd.isShowing()) {
                pd.show();
            }
            // Hides the first element with class 'loader'; the same script also runs on each
            // resource load and when the page becomes visible, so it takes effect even if the
            // element appears later in the load.
            browser.loadUrl("javascript:(function() { document.getElementsByClassName('loader')[0].style.display='none'; })()");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url){
            browser.loadUrl("javascript:(function() { document.getElementsByClassName('loader')[0].style.display='none'; })()");
        }

        @Override
        public void onPageCommitVisible(WebView view, String url){
            browser.loadUrl("javascript:(function() { document.getElementsByClassName('loader')[0].style.display='none'; })()");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The isShowing check avoids a second dismiss if the dialog is already closed.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }
}
