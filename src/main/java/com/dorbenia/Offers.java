/*
 * Shows a static offers screen: sets the app font, writes the title text and makes the back icon
 * act like the system Back button.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.anwarshahriar.calligrapher.Calligrapher;

public class Offers extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Calligrapher calligrapher=new Calligrapher(this);
        calligrapher.setFont(this,"Montserrat_Light.otf",true);
        TextView title=(TextView)findViewById(R.id.title);
        title.setText("OFFERS & PROMOTIONS");
        ImageView back=(ImageView)findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this screen the same way the device Back button does.
                onBackPressed();

            }
        });
    }

}
