package com.zallevio.medicalwisdom.medicalTourism.Home.MedicationReminder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;

public class MedicationDosageQuantity extends AppCompatActivity {

    /**
     * Scales the bitmap to radius x radius and cuts the largest circle out of it.
     */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, int radius) {
        Bitmap scaled = (bitmap.getWidth() != radius || bitmap.getHeight() != radius)
                ? Bitmap.createScaledBitmap(bitmap, radius, radius, false) : bitmap;
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, radius, radius);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, rect, rect, paint);
        return output;
    }
}
