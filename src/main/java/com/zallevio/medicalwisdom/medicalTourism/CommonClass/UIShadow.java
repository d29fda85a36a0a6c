/*
 * A LinearLayout that uses the top_shadow drawable as its background and starts hidden with GONE.
 * It takes no space until other code makes it visible.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zallevio.medicalwisdom.medicalTourism.R;

public class UIShadow extends LinearLayout {

    public UIShadow(Context context) {
        super(context);
        initLoad();
    }

    public UIShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoad();
    }

    public UIShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoad();
    }

    @TargetApi(21)
    public UIShadow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLoad();
    }

    void initLoad() {
        this.setBackgroundResource(R.drawable.top_shadow);
        this.setVisibility(View.GONE);
    }
}
