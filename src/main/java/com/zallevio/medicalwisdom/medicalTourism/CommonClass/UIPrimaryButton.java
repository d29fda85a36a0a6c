/*
 * A button that draws its label letter-spaced. Every setText call stores the raw text and then
 * rebuilds the shown text: a no-break space goes between each pair of characters, and each of
 * those spaces is scaled narrower. getText returns the stored raw text, not the shown text. Each
 * constructor gives it a purple background, white 17sp text, a default label when none was given,
 * and a height of the screen width divided by 5.33.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;

import com.zallevio.medicalwisdom.medicalTourism.R;

public class UIPrimaryButton extends Button {

    public int Device_Total_Width, Device_Total_Height, Button_Height;
    Class<?> currentClassName;
    private float spacing = Spacing.NORMAL;
    // No initializer: it would run after the constructor's setText and drop the layout's text.
    private CharSequence originalText;

    public UIPrimaryButton(Context context) {
        super(context);
        initLoad();
    }

    public UIPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoad();
    }

    public UIPrimaryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoad();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        // The TextView constructor calls this override while it applies the layout's text, so
        // originalText is set before initLoad runs.
        originalText = text;
        applySpacing();
    }

    /**
     * Returns the raw text, so callers never see the inserted spaces or spans.
     */
    @Override
    public CharSequence getText() {
        return originalText;
    }

    // Inserts a no-break space between characters and narrows each one to create letter spacing
    public void applySpacing() {
        if (this == null || originalText == null)
            return;
        // A null or empty raw text leaves nothing to space; a single character is shown unchanged.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The spaces sit at odd indices. "GO" becomes G, space, O, and index 1 gets a scale of
            // (2 + 1) / 10 = 0.3, so that space is drawn at 30% width.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls TextView.setText directly, so this class's override is not entered again and
        // originalText keeps the unspaced text.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    void initLoad() {
        try {
            currentClassName = Class.forName(this.getContext().getClass().getName());
        } catch (ClassNotFoundException e) {

        }

        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        Device_Total_Height = metrics.heightPixels;
        Device_Total_Width = metrics.widthPixels;
        // The cast truncates: on a 1080-pixel-wide screen, 1080 / 5.33 gives a height of 202 px.
        Button_Height = (int) (Device_Total_Width / 5.33);

        this.setBackgroundColor(Color.parseColor("#9c4dcc"));
        this.setTextColor(Color.parseColor("#FFFFFF"));
        this.setGravity(Gravity.CENTER);
        // The layout's text was already stored during the super constructor, so the default search
        // label is used only when none was given.
        if (originalText == null || originalText.length() == 0) {
            this.setText(getResources().getString(R.string.search));
        }
        this.setSpacing(Spacing.NORMAL);
        this.setTextSize(17);
        this.setClickable(true);
        this.setHeight(Button_Height);


    }

    /**
     * The constant is read through the class name, so no instance of this inner class is needed.
     */
    public class Spacing {
        public static final float NORMAL = 2f;
    }
}
