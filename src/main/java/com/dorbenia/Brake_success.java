/*
 * Confirmation screen whose home button returns to MainActivity and closes this screen.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Shown when a request has gone through, with the way back home.
 */
public class Brake_success extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brake_success);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Brake_success.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity, and finish
                // drops this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
