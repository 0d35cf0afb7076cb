/*
 * Stand-in for the Pinview library (no registry serves it): a digits-only input for the OTP.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class Pinview extends EditText {
    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setHint("OTP");
    }

    public String getValue() {
        return getText().toString();
    }
}
