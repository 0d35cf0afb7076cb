/*
 * Stand-in for the FancyToast library (no registry serves it): a Toast showing the text on a
 * background coloured by its type.
 */
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the text on a flat coloured TextView; androidIcon is ignored, whereas FancyToast uses it
 * to show or hide its small Android icon.
 */
public class FancyToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    public static Toast makeText(Context context, CharSequence message, int duration, int type, boolean androidIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setPadding(32, 16, 32, 16);
        view.setTextColor(type == WARNING ? Color.BLACK : Color.WHITE);
        view.setBackgroundColor(colorOf(type));
        toast.setView(view);
        return toast;
    }

    private static int colorOf(int type) {
        switch (type) {
            case SUCCESS: return Color.rgb(0x38, 0x8E, 0x3C);
            case WARNING: return Color.rgb(0xFF, 0xC1, 0x07);
            case ERROR: return Color.rgb(0xD3, 0x2F, 0x2F);
            case INFO: return Color.rgb(0x19, 0x76, 0xD2);
            case CONFUSING: return Color.rgb(0x7B, 0x1F, 0xA2);
            default: return Color.rgb(0x42, 0x42, 0x42);
        }
    }
}
