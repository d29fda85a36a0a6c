/*
 * A WebView subclass whose constructors each call an empty initLoad hook, so it behaves like a
 * plain WebView.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UIWebView extends WebView {

    public UIWebView(Context context) {
        super(context);
        initLoad(context);
    }

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoad(context);
    }

    public UIWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoad(context);
    }


    /**
     * Runs at the end of every constructor. A subclass override would run before that subclass's
     * own field initializers.
     */
    public void initLoad(Context context) {

    }
}
