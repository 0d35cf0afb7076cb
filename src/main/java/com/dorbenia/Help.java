/*
 * Fills an expandable list with help sections from ExpandableListDataPump and adds a back button.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Help: the sections of ExpandableListDataPump, each opening to its text.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);
        HashMap<String, List<String>> details = ExpandableListDataPump.getData();
        // The titles come from a HashMap key set, so the sections appear in hash order, not in the
        // order they were added.
        List<String> titles = new ArrayList<String>(details.keySet());
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.help_list);
        // The title list and the detail map come from the same map, so every title has its entry,
        // as the adapter needs.
        listView.setAdapter(new CustomExpandableListAdapter(this, titles, details));
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
