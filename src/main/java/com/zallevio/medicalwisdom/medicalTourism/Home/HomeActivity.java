/*
 * Shows the signed-in user's stored medical document images and lets the user add one. A picked
 * image is shrunk, compressed as JPEG, Base64-encoded, tagged with a document type the user
 * chooses and saved to the local database, and then the list is rebuilt. A drawer on the END side
 * leads to tips, the other screens, support chats and sign-out. Sign-out posts the session token
 * to the server and then clears the local session through CustomSessionManager. The documents list
 * is shared between showDocuments and the adapter, so it is refilled in place and the adapter is
 * notified.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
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
import com.zallevio.medicalwisdom.medicalTourism.Home.Symptoms.Symptom_fav_recnt_list;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailDatabase;
import com.zallevio.medicalwisdom.medicalTourism.Home.Upload.UserMedicalDetailModel;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The screen login opens: the user's medical documents (stored in UserMedicalDetailDatabase) with an
 * upload action, and the navigation drawer of the other screens at the END side.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code that onActivityResult checks to recognise the image picker's reply.
     */
    public static final int PICK_DOCUMENT = 1;
    // Longest side of a stored image, so a row stays well under the cursor window Room reads it with.
    static final int MAX_SIDE = 1024;

    public ConnectionDetector cd;
    public TransparentProgressDialog pd;
    Boolean isInternetPresent = false;
    ApiUrls myApiUrls;
    SharedPreferenceClass sharedPrefClassObj;
    UserMedicalDetailDatabase userMedicalDetailDatabase;
    /**
     * Backs the adapter directly; showDocuments clears and refills this same list instead of
     * replacing it, so the adapter keeps seeing the current rows.
     */
    ArrayList<HashMap<String, Object>> documents = new ArrayList<HashMap<String, Object>>();
    CustomListView adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        myApiUrls = new ApiUrls();
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        // Created once and reused by logout_frm_Setting, which shows it only when it is not
        // already showing.
        pd = new TransparentProgressDialog(HomeActivity.this);
        cd = new ConnectionDetector(getApplicationContext());
        // Sampled once, as on the other screens: logout_frm_Setting uses this value.
        isInternetPresent = cd.isConnectingToInternet();
        // Back at home no symptom search is pending, whichever screen opens the Symptoms screen next.
        sharedPrefClassObj.setSymptomNameSearchTerm("home");
        userMedicalDetailDatabase = UserMedicalDetailDatabase.getDatabase(getApplication());

        // The adapter must exist before showDocuments runs, because showDocuments calls its
        // notifyData.
        adapter = new CustomListView(this, documents);
        ListView documentList = findViewById(R.id.document_list);
        documentList.setAdapter(adapter);
        showDocuments();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Shared by the menu icon and the toolbar navigation click. It toggles the END drawer and,
        // on opening, fills the header with the first and last names from sign-up.
        View.OnClickListener openClose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                    TextView navheader = findViewById(R.id.nevigation_header_name);
                    String first = sharedPrefClassObj.getSignupRecordFirstName();
                    String last = sharedPrefClassObj.getSignupRecordLastName();
                    // Both names must be non-empty and not the text "null"; otherwise the header
                    // is blanked rather than showing only part of the name.
                    if (first != null && !first.equals("") && !first.equals("null") && last != null && !last.equals("") && !last.equals("null")) {
                        navheader.setText(first + " " + last);
                    } else {
                        navheader.setText("");
                    }
                }
            }
        };
        ImageView action_menu = findViewById(R.id.action_menu);
        action_menu.setOnClickListener(openClose);
        toolbar.setNavigationOnClickListener(openClose);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer opens only from the END-side listeners above.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /** Lists the stored documents; each row's type is shown as the text of its stored string id. */
    void showDocuments() {
        documents.clear();
        List<UserMedicalDetailModel> stored = userMedicalDetailDatabase.userMedicalDetailDao().getusermedicaldetail();
        for (UserMedicalDetailModel model : stored) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            // imagetype holds the decimal text of a string resource id, written by
            // chooseDocumentType. Text that is not a number throws NumberFormatException, and an
            // id with no string resource throws Resources.NotFoundException.
            row.put("imagetype", getResources().getString(Integer.parseInt(model.imagetype)));
            row.put("imagedate", model.imagedate);
            row.put("image", model.image);
            // The id is kept as text in the row map, like the other values the rows hold.
            row.put("id", String.valueOf(model.imageid));
            documents.add(row);
        }
        adapter.notifyData();
    }

    /**
     * Click handler that opens the system picker for any image type; the result comes back through
     * onActivityResult with PICK_DOCUMENT.
     */
    public void uploaddocument(View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a reply without a URI are all ignored.
        if (requestCode != PICK_DOCUMENT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = null;
        try {
            // A failed open or decode leaves picked null, and the check below then shows the error
            // toast.
            InputStream in = getContentResolver().openInputStream(data.getData());
            picked = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picked == null) {
            Toast.makeText(getApplicationContext(), "Please upload correct Image", Toast.LENGTH_LONG).show();
            return;
        }
        // Scales the image so its longest side becomes MAX_SIDE and the aspect ratio is kept. For
        // example, 4000x3000 becomes 4000*1024/4000 = 1024 by 3000*1024/4000 = 768. Images whose
        // sides are both at most 1024 are left as they are.
        int longest = Math.max(picked.getWidth(), picked.getHeight());
        if (longest > MAX_SIDE) {
            picked = Bitmap.createScaledBitmap(picked, picked.getWidth() * MAX_SIDE / longest, picked.getHeight() * MAX_SIDE / longest, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency and keeps the stored Base64 text smaller than
        // lossless output would.
        picked.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Base64.DEFAULT inserts line breaks; decodeBase64 decodes with flag 0, which is the same
        // DEFAULT form.
        chooseDocumentType(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    /** Stores the image with the chosen type, as the decimal text of its string id (FullImage reads it so), and today's date. */
    void chooseDocumentType(final String image) {
        // Holds the three choices. The index the user picks selects both the name shown and the id
        // that is stored.
        final int[] types = {R.string.doctor_prescription1, R.string.medical_report1, R.string.medical_summery1};
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = getResources().getString(types[i]);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(HomeActivity.this);
        dialog.setTitle(R.string.document_type);
        dialog.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The date is stored as month/day/year text, formatted with the default locale.
                String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                userMedicalDetailDatabase.userMedicalDetailDao().addusermedicaldetail(
                        new UserMedicalDetailModel(0, String.valueOf(types[which]), today, image));
                // Re-reads the database so the new document appears in the list.
                showDocuments();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handles every drawer item. Returning true marks the tapped item as selected, whichever
        // item it is.
        int id = item.getItemId();

        if (id == R.id.tips) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(HomeActivity.this);
            dialog.setCancelable(false);
            dialog.setTitle(R.string.attention);
            dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
            dialog.setMessage(R.string.tips_dialog);
            dialog.setPositiveButton(R.string.ok, null);
            dialog.create().show();
        } else if (id == R.id.symptoms) {
            // "home" tells Symptom_fav_recnt_list that no search is pending.
            sharedPrefClassObj.setSymptomNameSearchTerm("home");
            Intent intent = new Intent(getApplicationContext(), Symptom_fav_recnt_list.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.reminder) {
            Intent intent = new Intent(getApplicationContext(), Reminder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.near_by) {
            Intent intent = new Intent(getApplicationContext(), NearByHospital.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            List<String> tags = new ArrayList<>();
            tags.add("medical-tourism");
            // Opens the support conversations filtered to the medical-tourism tag; the help item
            // below uses the leisure tag instead.
            Freshchat.showConversations(this, new ConversationOptions().filterByTags(tags, "medical-tourism"));
        } else if (id == R.id.help) {
            List<String> tags = new ArrayList<>();
            tags.add("leisure");
            Freshchat.showConversations(this, new ConversationOptions().filterByTags(tags, "Leisure"));
        } else if (id == R.id.signout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.info_title);
            builder.setIcon(R.drawable.alart);
            builder.setCancelable(true);
            builder.setMessage(R.string.sign_out_text);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The logout request is only sent here. The login type is marked as logged out
                    // right away, without waiting for the server's reply.
                    logout_frm_Setting();
                    sharedPrefClassObj.setLoginType("LoggedOut");
                }
            });
            builder.setNegativeButton(R.string.no, null);
            builder.show();
        }
        return true;
    }

    /**
     * Posts {"token": ...} to the logout URL. Status -10 only shows the server message; status 1
     * shows it and clears the session; any other reply or a network error clears the session.
     */
    public void logout_frm_Setting() {
        // Uses the connectivity state sampled in onCreate, not a fresh check.
        if (!isInternetPresent) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pd.isShowing()) {
            pd.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The body is {"token": <saved token>}, posted through the Basic-auth Volley helper.
        params.put("token", sharedPrefClassObj.getToken());
        new VolleyApiCAll(getApplicationContext()).makeServiceCallPost(myApiUrls.MedTourlogoutUrl, new JSONObject(params), new VolleyApiCAll.VolleyCallbackGET() {
            @Override
            public void onSuccessResponse(String result) {
                Log.d("VOLLEY_RESULT", "" + result);
                // The spinner is dismissed before the reply is examined, so it closes on every
                // outcome.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // matches works as an equality test here because the marker text contains no
                    // regex metacharacters.
                    if (result.matches("VOLLEY_NETWORK_ERROR")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jo = new JSONObject(result);
                        int status = jo.getInt("status");
                        // For example, {"status":-10,"message":"m"} shows m and returns, which
                        // keeps the session. {"status":1,...} shows the message and then falls
                        // through to logout. Any other status logs out without a message.
                        if (status == 1 || status == -10) {
                            Toast.makeText(getApplicationContext(), jo.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        if (status == -10) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or one that lacks status or, for status 1 or -10,
                    // lacks message, also falls through to logout.
                    e.printStackTrace();
                }
                // Reached after a network error too, so the local session is cleared even when the
                // server never received the logout.
                new CustomSessionManager(getApplicationContext()).logoutUser();
            }
        });
    }

    /**
     * Fetches the patient's picture (file id KEY_IMAGE_FILE_ID) and keeps it as Base64 with the
     * "SHARED" flag, which the drawers read. A bare instance (no context) has nothing to fetch with.
     */
    public void getpatientImageFromServer() {
        if (getBaseContext() == null) {
            return;
        }
        final SharedPreferenceClass prefs = new SharedPreferenceClass(getApplicationContext());
        // Uses its own new request queue rather than the shared one. The URL is the download base
        // followed by the stored file id. The 0, 0 sizes ask for no downscaling. No error listener
        // is passed, so a failed fetch leaves the stored image and the flag unchanged.
        Volley.newRequestQueue(getApplicationContext()).add(new ImageRequest(new ApiUrls().UserImage_Download + prefs.getImageFid(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap image) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value is ignored and the picture is
                        // stored exactly as received.
                        image.compress(Bitmap.CompressFormat.PNG, 100, out);
                        prefs.setImageBitMap(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
                        prefs.setUserImageFlag("SHARED");
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    /**
     * Turns the stored Base64 text back into a bitmap. It returns null when the decoded bytes are
     * not an image that can be decoded.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
