/*
 * An EditText that styles itself in every constructor: white text and hint at 17sp, centred,
 * single line, with a Next keyboard action. Its height is a fixed fraction of the screen width.
 * The cursor stays hidden until the field is first touched; the touch also clears the hint. It
 * records the context's class and the resource entry name of its id at creation.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class UIInputTextField extends EditText {
    Class<?> currentClassName;
    public String getButtonID;

    public UIInputTextField(Context context) {
        super(context);
        init();
    }

    public UIInputTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UIInputTextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        try {

            // Looks the context's class up again by name; if that fails, this widget's own class
            // is kept instead.
            currentClassName = Class.forName(this.getContext().getClass().getName());
        } catch (ClassNotFoundException e) {
            currentClassName = UIInputTextField.class;
        }

        // A field made in code, or without an id, has NO_ID, which names no resource.
        getButtonID = this.getId() == NO_ID ? null : this.getResources().getResourceEntryName(this.getId());
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        int Device_Total_Width = metrics.widthPixels;
        // The cast truncates: on a 1080-pixel-wide screen, 1080 / 5.33 is about 202.6, so the
        // height is 202 px.
        int Button_Height = (int) (Device_Total_Width / 5.33);
        this.setHintTextColor(Color.parseColor("#FFFFFF"));

        this.setTextSize(17);
        this.setGravity(Gravity.CENTER);
        this.setCursorVisible(false);
        this.setOnTouchListener(myEditTextFocus);
        this.setSingleLine(true);
        this.setTextColor(Color.parseColor("#FFFFFF"));
        // With setSingleLine, the Enter key sends this Next action instead of adding a line break.
        this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        requestFocus();

        this.setHeight(Button_Height);
        String name = getId() == NO_ID ? null : getResources().getResourceEntryName(getId());

    }

    View.OnTouchListener myEditTextFocus = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The touch listener is the only place the cursor is turned back on.
            UIInputTextField.this.setCursorVisible(true);
            UIInputTextField.this.setHint("");
            // Returning false leaves the touch unconsumed, so the normal focus and cursor
            // placement still happen.
            return false;
        }
    };
}
