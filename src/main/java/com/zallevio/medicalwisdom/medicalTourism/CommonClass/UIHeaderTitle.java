/*
 * A text view for screen titles that styles itself in every constructor. It loads a font from the
 * app assets, draws black bold text at 17sp centred, and pads both sides by 5% of the screen
 * width. The display metrics come from the view's resources when it is created, so the padding
 * follows the width at that moment.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;

public class UIHeaderTitle extends AppCompatTextView {

    public int Device_Total_Width, Device_Total_Height, Text_Padding_Left, Text_Padding_Right;
    public Typeface TextViewFontStyle;
    Class<?> currentClassName;

    public UIHeaderTitle(Context context) {
        super(context);
        initLoad(context);
    }

    public UIHeaderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoad(context);
    }

    public UIHeaderTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoad(context);
    }

    public void initLoad(Context context) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        Device_Total_Width = metrics.widthPixels;
        Device_Total_Height = metrics.heightPixels;


        // Integer maths on the pixel width: on a 1080-pixel-wide screen, 1080 * 5 / 100 gives 54
        // px on each side.
        Text_Padding_Left = (Device_Total_Width * 5) / 100;
        Text_Padding_Right = (Device_Total_Width * 5) / 100;


        //Assign Text Style to Title
        TextViewFontStyle = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        // createFromAsset throws when the font file is missing from assets, so the view cannot be
        // built without it.
        this.setTypeface(TextViewFontStyle);

        this.setTextColor(Color.parseColor("#000000"));
        // setTextSize with one argument uses scaled pixels, so 17 follows the user's font-size
        // setting.
        this.setTextSize(17);
        this.setGravity(Gravity.CENTER);
        this.setPadding(Text_Padding_Left, 0, Text_Padding_Right, 0);
        // The same typeface is applied again with the bold style; this later call is the one that
        // stays in effect.
        this.setTypeface(TextViewFontStyle, Typeface.BOLD);


    }


}
