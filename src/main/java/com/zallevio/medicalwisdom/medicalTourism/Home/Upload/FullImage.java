/*
 * Shows one stored medical document image full screen and lets the user delete it. onCreate reads
 * the Base64 image from SharedPreferenceClass and the document type, date and id from the
 * launching Intent. It then maps the type text to a string-resource id in temp and decodes the
 * image into the view. deletedocument asks for confirmation, then delete removes the
 * UserMedicalDetailModel row whose imageid equals id and returns to HomeActivity. fullimageshow
 * opens a zoomable copy of the shown image in a dialog sized to the display.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Upload;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.HomeActivity;
import com.zallevio.medicalwisdom.medicalTourism.R;

import java.util.Locale;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullImage extends AppCompatActivity {
    /**
     * The Room singleton, fetched in onCreate and fetched again in delete.
     */
    public UserMedicalDetailDatabase userMedicalDetailDatabase;
    SharedPreferenceClass sharedPrefClassObj;
    /**
     * document_id is the Intent's raw id text, and id is its parsed value, which is the key delete
     * relies on.
     */
    String select_lang, temp, getpresdate, getprestype, document_id, final_doc_typ, getimg, encoded_btmp_img;
    ImageView img;
    int id;
    String formattedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);
        img = findViewById(R.id.fullimage);
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        select_lang = sharedPrefClassObj.getLanguage();
        // The image comes as a Base64 string saved in preferences, not as an Intent extra.
        getimg = sharedPrefClassObj.getTempImageBitMap();
        getprestype = getIntent().getStringExtra("prestype");
        getpresdate = getIntent().getStringExtra("presdate");
        document_id = getIntent().getStringExtra("id");
        // Integer.valueOf throws NumberFormatException when the id extra is missing or not a
        // number, which ends onCreate with that exception.
        id = Integer.valueOf(document_id);

        //Changing language functions
        // temp holds the document type as the text of its string resource id
        if (select_lang.equals("english")) {
            Resources resources;
            Configuration conf;
            DisplayMetrics metrics;
            conf = getResources().getConfiguration();
            conf.locale = new Locale("en");
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            resources = new Resources(getAssets(), metrics, conf);
            // Each check compares the Intent text with the string from getResources(), so it
            // matches only when the sender used that same wording. getprestype must not be null
            // here, or equals throws. If nothing matches, or the language is neither english nor
            // bengali, temp stays null.
            if (getprestype.equals(getResources().getString(R.string.doctor_prescription1))) {
                temp = "" + R.string.doctor_prescription1;
            }
            if (getprestype.equals(getResources().getString(R.string.medical_report1))) {
                temp = "" + R.string.medical_report1;
            }
            if (getprestype.equals(getResources().getString(R.string.medical_summery1))) {
                temp = "" + R.string.medical_summery1;
            }
        }
        // Mirrors the English branch with locale bn; the type checks compare against the same
        // getResources() strings as before.
        if (select_lang.equals("bengali")) {
            Resources resources;
            Configuration conf;
            DisplayMetrics metrics;
            conf = getResources().getConfiguration();
            conf.locale = new Locale("bn");
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            resources = new Resources(getAssets(), metrics, conf);
            if (getprestype.equals(getResources().getString(R.string.doctor_prescription1))) {
                temp = "" + R.string.doctor_prescription1;
            }
            if (getprestype.equals(getResources().getString(R.string.medical_report1))) {
                temp = "" + R.string.medical_report1;
            }
            if (getprestype.equals(getResources().getString(R.string.medical_summery1))) {
                temp = "" + R.string.medical_summery1;
            }
        }
        userMedicalDetailDatabase = UserMedicalDetailDatabase.getDatabase(getApplication());
        // Malformed Base64 throws IllegalArgumentException. Bytes that are not an image make
        // decodeByteArray return null, which leaves the view empty.
        byte[] encodeByte = Base64.decode(getimg, Base64.DEFAULT);
        Bitmap bitmaps = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        img.setImageBitmap(bitmaps);
    }

    public void deletedocument(View v) {
        // Not cancelable: the user has to press OK, which calls delete, or Cancel, whose listener
        // does nothing but close the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(FullImage.this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.attention);
        dialog.setIcon(R.drawable.baseline_announcement_black_48dp);
        dialog.setMessage(R.string.delete_dialog);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                delete();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void delete() {
        try {
            userMedicalDetailDatabase = UserMedicalDetailDatabase.getDatabase(getApplicationContext());
            // The delete statement binds only imageid, so id alone picks the row, and the other
            // three constructor arguments have no effect on which row goes. An id with no row
            // deletes nothing.
            UserMedicalDetailModel userMedicalDetailModel = new UserMedicalDetailModel(id, temp, formattedDate, encoded_btmp_img);
            userMedicalDetailDatabase.userMedicalDetailDao().deleteusermedicaldetail(userMedicalDetailModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the activities
        // above it, this one included, instead of stacking a new one on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void fullimageshow(View v) {
        Display display = getWindowManager().getDefaultDisplay();
        // The display's full width and height in pixels become the size of the dialog's image
        // view.
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        loadPhoto(img, width, height);
    }

    private void loadPhoto(ImageView imageView, int width, int height) {
        Dialog builder = new Dialog(FullImage.this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is looked up in this activity's view tree, so it is null unless
        // R.id.layout_root is in this activity's layout.
        final View layout = inflater.inflate(R.layout.custom_fullimage_dialoge, (ViewGroup) findViewById(R.id.layout_root));
        builder.setContentView(layout);


        ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
        image.setClickable(false);
        // Reuses the drawable already shown, so the image is not decoded a second time.
        image.setImageDrawable(imageView.getDrawable());
        image.getLayoutParams().height = height;
        image.getLayoutParams().width = width;
        PhotoViewAttacher pAttacher;
        // PhotoViewAttacher gives the dialog image pinch-zoom and panning.
        pAttacher = new PhotoViewAttacher(image);
        // Applies the width and height just written into the layout params.
        image.requestLayout();
        // The flag is set on the activity's window, not on the dialog's.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        builder.show();
    }
}
