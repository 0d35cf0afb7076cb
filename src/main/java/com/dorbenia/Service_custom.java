/*
 * Shows the service categories for one bike as checkboxes whose ticks mirror the sub-service ids
 * stored in a local SQLite table. Clicking a box does not keep its own toggle. It opens that
 * category's sub-service screen, passing the main service name and value, the category's names and
 * the bike id. When a "get_SubData" broadcast arrives with a non-empty value, all boxes are
 * cleared and re-ticked from the database. Leaving by the back button or back key sends a
 * "get_data" broadcast with value "checkBox" before closing.
 */
package com.dorbenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.shashank.sony.fancytoastlib.FancyToast;

import me.anwarshahriar.calligrapher.Calligrapher;

public class Service_custom extends AppCompatActivity implements View.OnClickListener {

    ImageView back;

    /**
     * Each checkbox is paired with a TextView. The box's own text is sent as NAME_SUB and the
     * paired view's text as VALUE_SUB.
     */
    private CheckBox Cb_service,Cb_break,Cb_cables, Cb_tyres, Cb_body, Cb_lights, Cb_other, Cb_engine;
    private TextView commonService,brake,cablesANDlevers,tyresTubes,bodyparts,light,otherFluids,engineANDclutch;
    SQLiteDatabase sqLiteDatabase;
    Cursor cursor;
    DatabaseHelper databaseHelper;

    /**
     * Taken from the VALUE, NAME and B_ID extras, then forwarded unchanged to every sub-service
     * screen as VALUE_MAIN, NAME_MAIN and B_ID.
     */
    private String Value_main,Name_main,b_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_custom);

        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(broadcastReceiver, new IntentFilter("get_SubData"));

        back=(ImageView)findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        Value_main = extras.getString("VALUE");
        Name_main = extras.getString("NAME");
        b_id = extras.getString("B_ID");

        commonService = (TextView) findViewById(R.id.Common_service);
        brake = (TextView) findViewById(R.id.brake_service);
        cablesANDlevers = (TextView) findViewById(R.id.cables_service);
        tyresTubes = (TextView) findViewById(R.id.tyres_service);
        bodyparts = (TextView) findViewById(R.id.body_service);
        light = (TextView) findViewById(R.id.light_service);
        otherFluids = (TextView) findViewById(R.id.other_service);
        engineANDclutch = (TextView) findViewById(R.id.engine_service);

        Cb_service = (CheckBox) findViewById(R.id.Custom_CommonServices);
        Cb_break = (CheckBox) findViewById(R.id.Custom_CommonBreak);
        Cb_cables = (CheckBox) findViewById(R.id.Custom_Cables);
        Cb_tyres = (CheckBox) findViewById(R.id.Custom_Tyres);
        Cb_body = (CheckBox) findViewById(R.id.Custom_Body);
        Cb_lights = (CheckBox) findViewById(R.id.Custom_Light);
        Cb_other = (CheckBox) findViewById(R.id.Custom_OtherFluids);
        Cb_engine = (CheckBox) findViewById(R.id.Custom_Engine);

        Cb_service.setOnClickListener(this);
        Cb_break.setOnClickListener(this);
        Cb_cables.setOnClickListener(this);
        Cb_tyres.setOnClickListener(this);
        Cb_body.setOnClickListener(this);
        Cb_lights.setOnClickListener(this);
        Cb_other.setOnClickListener(this);
        Cb_engine.setOnClickListener(this);

        // Runs after every checkbox field is assigned, because it ticks boxes directly.
        checkSeletedItem();

    }
    /* Checks the boxes of the services already stored in the local database */
    private void checkSeletedItem() {
        // Opens a new helper and readable database on each call and closes both at the end, so
        // repeated calls from the receiver do not keep connections open.
        databaseHelper = new DatabaseHelper(Service_custom.this);
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        cursor = databaseHelper.getInfo(sqLiteDatabase);

        if (cursor.equals("null")){
            FancyToast.makeText(getApplicationContext(),"null",
                    FancyToast.LENGTH_LONG,FancyToast.ERROR,false).show();
        }else {

            if (cursor.moveToFirst()) {
                do {

                    // Column 5 of each row holds the sub-service id as text. A null value there
                    // would make the equals calls below throw.
                    String sub_id = cursor.getString(5);

                    Log.e("Service", "Value" + sub_id);

                    // Ids map to boxes as follows: 9 is common service, 2 brake, 3 cables, 4
                    // tyres, 5 body, 6 lights, 7 other fluids and 8 engine. Any other id ticks
                    // nothing. Duplicate rows just tick the same box again.
                    if (sub_id.equals("9")){
                        Cb_service.setChecked(true);
                    }
                    if (sub_id.equals("2")){
                        Cb_break.setChecked(true);
                    }
                    if (sub_id.equals("3")){
                        Cb_cables.setChecked(true);
                    }
                    if (sub_id.equals("4")){
                        Cb_tyres.setChecked(true);
                    }
                    if (sub_id.equals("5")){
                        Cb_body.setChecked(true);
                    }
                    if (sub_id.equals("6")){
                        Cb_lights.setChecked(true);
                    }
                    if (sub_id.equals("7")){
                        Cb_other.setChecked(true);
                    }
                    if (sub_id.equals("8")){
                        Cb_engine.setChecked(true);
                    }

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the helper, whether or not any rows were read.
        cursor.close();
        databaseHelper.close();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveBroadCast_Data = intent.getStringExtra("value");

            Log.e("VALUE===>", receiveBroadCast_Data);
            // Boxes are unticked first because checkSeletedItem only ever sets ticks. Without
            // this, a row deleted from the table would leave its box ticked.
            if (receiveBroadCast_Data != null && !receiveBroadCast_Data.equalsIgnoreCase("")) {
                Cb_service.setChecked(false);
                Cb_break.setChecked(false);
                Cb_cables.setChecked(false);
                Cb_tyres.setChecked(false);
                Cb_body.setChecked(false);
                Cb_lights.setChecked(false);
                Cb_other.setChecked(false);
                Cb_engine.setChecked(false);

                checkSeletedItem();

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Skipping it would leak the receiver once the
        // activity is destroyed.
        unregisterReceiver(broadcastReceiver);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Broadcasts "get_data" before leaving so a listening screen can refresh its state.
        // Returning true consumes the key, so the default back handling does not run a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             Intent passService = new Intent("get_data");
            passService.putExtra("value", "checkBox");
            sendBroadcast(passService);

            onBackPressed();

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }
    

    @Override
    public void onClick(View v) {
        if (v==back){
            // Same broadcast-then-close sequence as the back key, so both ways out notify
            // listeners alike.
            Intent passService = new Intent("get_data");
            passService.putExtra("value", "checkBox");
            sendBroadcast(passService);
            onBackPressed();
        }
        if (v == Cb_service) {

            // The click has already toggled the box. An unticked box becomes ticked and is
            // unticked here, and a ticked box becomes unticked and stays so. Either way the box
            // shows unticked until the database reload restores it.
            if (Cb_service.isChecked()) {
                Cb_service.setChecked(false);
            }
             /* Common services: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            String sub_value = Cb_service.getText().toString();
            String value = commonService.getText().toString();
            Intent get_sub = new Intent(Service_custom.this, CommonService.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            // CLEAR_TOP makes an existing instance of the target screen in the task come to the
            // front, and the activities above it are removed.
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }

        if (v == Cb_break) {

            if (Cb_break.isChecked()) {
                Cb_break.setChecked(false);
            }
              /* Brake: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            String sub_value = Cb_break.getText().toString();
            String value = brake.getText().toString();
            Intent get_sub = new Intent(Service_custom.this, Custom_Break.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }

        if (v == Cb_cables) {

            // Names are read before the toggle is undone. Reading the text is not affected by the
            // checked state, so this order gives the same values as the other branches.
            String sub_value = Cb_cables.getText().toString();
            String value = cablesANDlevers.getText().toString();
            if (Cb_cables.isChecked()) {
                Cb_cables.setChecked(false);
            }
             /* Cables: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            Intent get_sub = new Intent(Service_custom.this, Custom_cable.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            // Unlike the other branches, this one adds no CLEAR_TOP flag, so each click starts a
            // new cable screen on top of the stack.
            get_sub.putExtras(bundle);
            startActivity(get_sub);
        }

        if (v == Cb_tyres) {


            String sub_value = Cb_tyres.getText().toString();
            String value = tyresTubes.getText().toString();
            if (Cb_tyres.isChecked()) {
                Cb_tyres.setChecked(false);
            }
             /* Tyres: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            Intent get_sub = new Intent(Service_custom.this, Custom_tyres.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }

        if (v == Cb_body) {

            String sub_value = Cb_body.getText().toString();
            String value = bodyparts.getText().toString();
            if (Cb_body.isChecked()) {
                Cb_body.setChecked(false);
            }
             /* Body: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            Intent get_sub = new Intent(Service_custom.this, Custom_body.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }

        if (v == Cb_lights) {


            String sub_value = Cb_lights.getText().toString();
            String value = light.getText().toString();
            if (Cb_lights.isChecked()) {
                Cb_lights.setChecked(false);
            }
             /* Lights: pass the main and sub service names and values
                     and the bike id to the sub-service screen */

            Intent get_sub = new Intent(Service_custom.this, Custom_light.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }

        if (v == Cb_other) {


            String sub_value = Cb_other.getText().toString();
            String value = otherFluids.getText().toString();
            if (Cb_other.isChecked()) {
                Cb_other.setChecked(false);
            }
             /* Other fluids: pass the main and sub service names and values
                     and the bike id to the sub-service screen */
            Intent get_sub = new Intent(Service_custom.this, Custom_Other_Fluids.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }


        if (v == Cb_engine) {


            String sub_value = Cb_engine.getText().toString();
            String value = engineANDclutch.getText().toString();
            if (Cb_engine.isChecked()) {
                Cb_engine.setChecked(false);
            }
             /* Engine: pass the main and sub service names and values
                     and the bike id to the sub-service screen */
            Intent get_sub = new Intent(Service_custom.this, Custom_Engine_Clutch.class);

            Bundle bundle = new Bundle();
            bundle.putString("NAME_MAIN",Name_main);
            bundle.putString("NAME_SUB", sub_value);
            bundle.putString("VALUE_MAIN", Value_main);
            bundle.putString("VALUE_SUB", value);
            bundle.putString("B_ID",b_id);

            get_sub.putExtras(bundle);
            get_sub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(get_sub);
        }
    }
}
