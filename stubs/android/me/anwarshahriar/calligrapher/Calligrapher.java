/*
 * Stand-in for the Calligrapher font library (no registry serves it): applies a font from the
 * app's assets to every TextView of an activity's views.
 */
package me.anwarshahriar.calligrapher;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Calligrapher {
    public Calligrapher(Activity activity) {
    }

    public void setFont(Activity activity, String assetPath, boolean includeActionBar) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), assetPath);
        apply(activity.getWindow().getDecorView(), typeface);
    }

    private void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
