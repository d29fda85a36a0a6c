/*
 * Shows an About screen with the app's version name and code, tappable links that open two web
 * addresses taken from ApiUrls in a browser, and a navigation drawer that opens from the right.
 * onCreate reads the URLs, the stored user name and the connectivity state, then wires the views.
 * The drawer menu routes through onNavigationItemSelected to other screens, a tips dialog,
 * Freshchat conversations or sign-out. Sign-out first asks for confirmation. logout_frm_Setting
 * then posts the saved token to the logout URL and, depending on the reply, ends the local session
 * through CustomSessionManager.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.AboutApp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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
import com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder.Reminder;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Aboutus extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {
  public TextView Tv_App_Version;
  public String AppVersionName;
  public int AppVerCode;
  public ConnectionDetector cd;
  public TransparentProgressDialog pd;
   /**
    * Set only once, in onCreate. logout_frm_Setting reads this stored value instead of checking
    * again, so it reflects connectivity at the moment the screen was created.
    */
   Boolean isInternetPresent=false;
  ApiUrls myApiUrls;
  /**
   * zallevioUrl is opened by both the text link and the tech logo. mwUrl is opened by the other
   * logo.
   */
  String zallevioUrl;
  String mwUrl;
  SharedPreferenceClass sharedPrefClassObj;
  String LoginUserName;
  ImageView drawerImage;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nav_about_app);
    myApiUrls = new ApiUrls();
    zallevioUrl = myApiUrls.zallevioUrl.toString();
    mwUrl = myApiUrls.medicalwisdomurl.toString();
    this.sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
    LoginUserName=sharedPrefClassObj.getLoginRecordFullName();
    pd = new TransparentProgressDialog(Aboutus.this);
    cd = new ConnectionDetector(getApplicationContext());
    isInternetPresent = cd.isConnectingToInternet();
    // If the package lookup throws, AppVersionName stays null and AppVerCode stays 0, so the label
    // reads "App version - null" with "(0)" on the second line.
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      AppVersionName = pInfo.versionName;
      AppVerCode = pInfo.versionCode;
    } catch (Exception ex){
      ex.printStackTrace();
    }
    Tv_App_Version = findViewById(R.id.Tv_App_Version);
    // For versionName "1.2" and versionCode 5 the label is "App version - 1.2", then "(5)" on a
    // new line.
    Tv_App_Version.setText("App version - " + AppVersionName + "\n(" + AppVerCode + ")");

    TextView link = findViewById(R.id.zallevio_link);
    link.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(zallevioUrl));
        startActivity(browser);
      }
    });

    ImageView gotomw = findViewById(R.id.mwlink);
    gotomw.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(mwUrl));
        startActivity(browser);
      }
    });
    ImageView gototech = findViewById(R.id.tech_link);
    gototech.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(zallevioUrl));
        startActivity(browser);
      }
    });
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);


    // Declared final so the click listeners below can capture it. The drawer is opened and closed
    // at Gravity.END, the right edge in left-to-right layouts.
    final DrawerLayout drawer = findViewById(R.id.drawer_layout);
    ImageView action_menu = findViewById(R.id.action_menu);
    action_menu.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // Acts as a toggle: a tap closes the drawer if it is open and opens it otherwise. The
        // header name is refreshed only on the opening branch.
        if(drawer.isDrawerOpen(Gravity.END))
        {
          drawer.closeDrawer(Gravity.END);
        }
        else
        {
          drawer.openDrawer(Gravity.END);
          // The header view is looked up and refilled on every open, so a name saved elsewhere
          // shows up the next time the drawer opens.
          TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
          // The full name shows when both names are non-empty and neither is the text "null".
          // Otherwise the header is blanked.
          if(!sharedPrefClassObj.getSignupRecordFirstName().matches("") && !sharedPrefClassObj.getSignupRecordFirstName().equals("")
                  && (!sharedPrefClassObj.getSignupRecordFirstName().equals("null")
                  && !sharedPrefClassObj.getSignupRecordLastName().matches("")) && !sharedPrefClassObj.getSignupRecordLastName().equals("")
                  && !sharedPrefClassObj.getSignupRecordLastName().equals("null"))
          {
            navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());
          }
          else
          {
            navheader.setText("");
          }
        }
      }
    });

    // The toggle stays registered as a drawer listener, but its indicator is hidden below. Opening
    // therefore relies on action_menu and the toolbar navigation click.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
    );
    drawer.addDrawerListener(toggle);
    toggle.syncState();

    //Hide drawertoggle....
    toggle.setDrawerIndicatorEnabled(false);

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    // Passing null keeps the menu icons in their own colours instead of the default tint.
    navigationView.setItemIconTintList(null);
    navigationView.setNavigationItemSelectedListener(this);

    // drawer header image
    View headerView = navigationView.getHeaderView(0);
    // Index 0 is the first header view of the NavigationView. The image is kept in a field for
    // later use.
    drawerImage = headerView.findViewById(R.id.drawerImage);

    //for openclose drawer start
    toolbar.setNavigationOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        if(drawer.isDrawerOpen(Gravity.END))
        {
          drawer.closeDrawer(Gravity.END);
        }
        else
        {
          drawer.openDrawer(Gravity.END);
          // This handler mirrors the action_menu one, so a change to the header rule has to be
          // made in both places.
          TextView navheader = (TextView) findViewById(R.id.nevigation_header_name);
          if(!sharedPrefClassObj.getSignupRecordFirstName().matches("") && !sharedPrefClassObj.getSignupRecordFirstName().equals("")
                  && (!sharedPrefClassObj.getSignupRecordFirstName().equals("null")
                  && !sharedPrefClassObj.getSignupRecordLastName().matches("")) && !sharedPrefClassObj.getSignupRecordLastName().equals("")
                  && !sharedPrefClassObj.getSignupRecordLastName().equals("null"))
          {
            navheader.setText(sharedPrefClassObj.getSignupRecordFirstName() + " " + sharedPrefClassObj.getSignupRecordLastName());
          }
          else
          {
            navheader.setText("");
          }
        }

      }
    });
    //for openclose drawer end
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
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
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    // setCancelable(false) blocks the back key and outside taps, so OK is the only way out. Its
    // handler is empty and relies on the dialog dismissing itself.
    if (id == R.id.tips) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(Aboutus.this);
      dialog.setCancelable(false);
      dialog.setTitle(R.string.attention);
      dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
      dialog.setMessage(R.string.tips_dialog);
      dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
        }

      });

      AlertDialog alert = dialog.create();
      alert.show();
    } else if (id == R.id.symptoms) {
      // FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is started
      // from the application context rather than an activity.
      Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
      MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(MoveToSymptomsSearch);
    } else if (id == R.id.reminder) {
      Intent MoveToSymptomsSearch = new Intent(getApplicationContext(), Reminder.class);
      MoveToSymptomsSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(MoveToSymptomsSearch);
    }
    else if (id == R.id.near_by) {
      Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

    }
    else if (id == R.id.about_us) {
      Intent intent = new Intent(getApplicationContext(), Aboutus.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

    }
    else if (id == R.id.feedback) {
      // Feedback opens Freshchat's conversation list filtered to the "medical-tourism" tag. The
      // second argument of filterByTags is the title shown for that filtered view.
      List<String> tags = new ArrayList<>();
      tags.add("medical-tourism");
      ConversationOptions convOptions = new ConversationOptions()
              .filterByTags(tags, "medical-tourism");
      Freshchat.showConversations(this, convOptions);
    } else if (id == R.id.help) {
      // Help uses the same pattern with the "leisure" tag and the title "Leisure".
      List<String> tags = new ArrayList<>();
      tags.add("leisure");
      ConversationOptions convOptions = new ConversationOptions()
              .filterByTags(tags, "Leisure");
      Freshchat.showConversations(this, convOptions);
    } else if (id == R.id.signout) {
      // The dialog is cancelable, and No has a null listener, so both cancelling and No just close
      // it without signing out.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.info_title);
      builder.setIcon(R.drawable.alart);
      builder.setCancelable(true);
      builder.setMessage(R.string.sign_out_text);
      builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          Aboutus.this.logout_frm_Setting();
          // This runs right after logout_frm_Setting returns, whichever branch it took, including
          // the no-network branch that sends no request.
          sharedPrefClassObj.setLoginType("LoggedOut");
        }
      });
      builder.setNegativeButton(R.string.no,null);
      builder.show();

    }

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // Returns true for every id, including ids that none of the branches above matched.
    return true;
  }

  /**
   * Public with a single View parameter, the form an XML onClick attribute expects. It simply
   * performs the normal back navigation.
   */
  public void backfromaboutapp(View v)
  {
    super.onBackPressed();

  }
  public void logout_frm_Setting() {
    // Sends the logout request and decides from the reply whether to clear the local session. The
    // success and error paths both run inside the callback.
    String url = myApiUrls.MedTourlogoutUrl.toString();

    try {
      // With no connection it only shows a toast: no request is sent and the local session is left
      // intact.
      if (isInternetPresent) {
        // The check prevents showing the same progress dialog twice if logout is triggered again
        // while it is visible.
        if (!pd.isShowing()) {
          pd.show();
        }


        HashMap<String, String> params = new HashMap<String, String>();
        // The body is only the stored token, sent as the JSON object {"token": value}.
        params.put("token", sharedPrefClassObj.getToken());

        JSONObject jo = new JSONObject(params);
        VolleyApiCAll volleyApiCAll = new VolleyApiCAll(getApplicationContext());

        volleyApiCAll.makeServiceCallPost(url, jo, new VolleyApiCAll.VolleyCallbackGET() {

          @Override
          public void onSuccessResponse(String result) {
            // Result Handling
            try {

              Log.d("VOLLEY_RESULT", "" + result);

              // matches treats the text as a regex, but it has no special characters, so this is
              // an exact comparison. On a network error the user is warned and is still logged out
              // locally.
              if (result.matches("VOLLEY_NETWORK_ERROR")){
                Toast.makeText(Aboutus.this.getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                if (pd.isShowing()) {
                  pd.dismiss();
                }
                CustomSessionManager session = new CustomSessionManager(Aboutus.this.getApplicationContext());
                // The result of isLoggedIn is discarded; logoutUser is what ends the session. The
                // same pair appears in each logout branch.
                session.isLoggedIn();
                session.logoutUser();
              } else {
                // Any other result must be JSON containing "message" and "status". A non-JSON body
                // or a missing key throws, and the catch below turns that into a local logout.
                JSONObject jo = new JSONObject(result);
                String message = jo.getString("message");
                int status = jo.getInt("status");
                // Status 1 shows the server message and logs out. Status -10 shows the message and
                // keeps the session. Any other status logs out with no message. For example,
                // {"status":-10,"message":"x"} leaves the session intact.
                if (status == 1) {
                  Toast.makeText(Aboutus.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                  CustomSessionManager session = new CustomSessionManager(Aboutus.this.getApplicationContext());
                  session.isLoggedIn();
                  session.logoutUser();

                } else if (status == -10) {
                  Toast.makeText(Aboutus.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                  CustomSessionManager session = new CustomSessionManager(Aboutus.this.getApplicationContext());
                  session.isLoggedIn();
                  session.logoutUser();
                }
                // Reached after every status branch, so the progress dialog is dismissed whatever
                // status came back.
                if (pd.isShowing()) {
                  pd.dismiss();
                }
              }

            } catch (Exception e) {
              CustomSessionManager session = new CustomSessionManager(Aboutus.this.getApplicationContext());
              session.isLoggedIn();
              session.logoutUser();
              e.printStackTrace();
              if (pd.isShowing()) {
                pd.dismiss();
              }
            }

          }


        });
      } else {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
      }

    } catch (Exception e) {

      // Exceptions thrown while building or queuing the request are only logged.
      e.printStackTrace();
    }
  }
}
