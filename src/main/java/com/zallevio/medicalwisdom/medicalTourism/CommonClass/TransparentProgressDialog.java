/*
 * Builds a dialog that shows only an indeterminate spinner, with no title bar and a transparent
 * window background; back and outside touches do not close it, so callers must dismiss it
 * themselves.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator on a transparent, non-cancelable dialog.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
