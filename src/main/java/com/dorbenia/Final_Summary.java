/*
 * Activity that only inflates its summary layout; it reads no extras and sets no listeners.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Final_Summary extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final__summary);

    }
}
