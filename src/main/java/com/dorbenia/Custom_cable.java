/*
 * Shows up to ten product rows whose amounts come from a server and lets the user copy a row into
 * the local SQLite table "bike". onCreate binds the views, saves the intent extras in fields, and
 * posts a Volley request that fills the ten amount views when the answer arrives. onClick handles
 * two things. It turns the back image into a broadcast followed by a back press. For each
 * add-to-cart image it reads that row's name, id and amount from the screen and inserts them with
 * the saved extras, unless a row with the same product name already exists. The amounts are read
 * from the views at tap time, so a tap before the response lands stores whatever text the layout
 * holds.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

public class Custom_cable extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used in onClick to build a DatabaseHelper for each
     * add-to-cart tap.
     */
    Context context;

    /**
     * Taken from the "B_ID" extra in onCreate and sent as the "id" form field; getParams reads it
     * only when Volley builds the body, after onCreate has set it.
     */
    String b_id;
    /**
     * The four extras saved in onCreate; onClick copies the same four values into every row it
     * inserts, whichever of the ten images was tapped.
     */
    String Name_main, Value_main, Name_sub, Value_sub;


    private ImageView back;

    /**
     * Replaced on every add-to-cart tap and closed at the end of that tap, so neither field holds
     * an open database between clicks.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase sqLiteDatabase;

    /**
     * Endpoint for the amount request; its query string is fixed, and the POST body comes from
     * getParams.
     */
    private static String SERVICE = "https://store.example/response.php?cond=28";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every id looked up below, since each found view is used straight
        // away without a null check.
        setContentView(R.layout.custom_cable);

        // Calligrapher applies the named font file to this activity's views after the content view
        // is set.
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);


        context = this;

        // The back image shares the activity's single onClick with the ten cart images, which
        // tells them apart by reference.
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        // The name views are never written by this class, so the text stored for a row is whatever
        // the layout gives them.
        Product_name1 = (TextView) findViewById(R.id.PRODUCT_NAME_1);
        Product_name2 = (TextView) findViewById(R.id.PRODUCT_NAME_2);
        Product_name3= (TextView) findViewById(R.id.PRODUCT_NAME_3);
        Product_name4 = (TextView) findViewById(R.id.PRODUCT_NAME_4);
        Product_name5 = (TextView) findViewById(R.id.PRODUCT_NAME_5);
        Product_name6 = (TextView) findViewById(R.id.PRODUCT_NAME_6);
        Product_name7 = (TextView) findViewById(R.id.PRODUCT_NAME_7);
        Product_name8 = (TextView) findViewById(R.id.PRODUCT_NAME_8);
        Product_name9 = (TextView) findViewById(R.id.PRODUCT_NAME_9);
        Product_name10 = (TextView) findViewById(R.id.PRODUCT_NAME_10);

        // The id views, like the names, keep their layout text and are read as the product id when
        // a row is added.
        productID1 = (TextView) findViewById(R.id.Product_ID1);
        productID2 = (TextView) findViewById(R.id.Product_ID2);
        productID3 = (TextView) findViewById(R.id.Product_ID3);
        productID4 = (TextView) findViewById(R.id.Product_ID4);
        productID5 = (TextView) findViewById(R.id.Product_ID5);
        productID6 = (TextView) findViewById(R.id.Product_ID6);
        productID7 = (TextView) findViewById(R.id.Product_ID7);
        productID8 = (TextView) findViewById(R.id.Product_ID8);
        productID9 = (TextView) findViewById(R.id.Product_ID9);
        productID10 = (TextView) findViewById(R.id.Product_ID10);

        // Only these amount views are changed by the server response; slot n here pairs with the
        // "amountn" key of the JSON.
        Product_amount1 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_5);
        Product_amount6 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_6);
        Product_amount7 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_7);
        Product_amount8 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_8);
        Product_amount9 = (TextView) findViewById(R.id.PRODUCT_AMOUNT_9);
        Product_amount10= (TextView) findViewById(R.id.PRODUCT_AMOUNT_10);

        AddToCart1 = (ImageView) findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2 = (ImageView) findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3 = (ImageView) findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4 = (ImageView) findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5 = (ImageView) findViewById(R.id.ADD_TO_CARD_5);
        AddToCart6 = (ImageView) findViewById(R.id.ADD_TO_CARD_6);
        AddToCart7 = (ImageView) findViewById(R.id.ADD_TO_CARD_7);
        AddToCart8 = (ImageView) findViewById(R.id.ADD_TO_CARD_8);
        AddToCart9 = (ImageView) findViewById(R.id.ADD_TO_CARD_9);
        AddToCart10= (ImageView) findViewById(R.id.ADD_TO_CARD_10);

        // All ten images route to onClick; without these calls a tap on a row would do nothing.
        AddToCart1.setOnClickListener(this);
        AddToCart2.setOnClickListener(this);
        AddToCart3.setOnClickListener(this);
        AddToCart4.setOnClickListener(this);
        AddToCart5.setOnClickListener(this);
        AddToCart6.setOnClickListener(this);
        AddToCart7.setOnClickListener(this);
        AddToCart8.setOnClickListener(this);
        AddToCart9.setOnClickListener(this);
        AddToCart10.setOnClickListener(this);

        Intent intent = getIntent();
        // Starting this screen requires extras to be present, because the bundle is used without a
        // null check; a missing key makes getString return null.
        Bundle extras = intent.getExtras();

        Name_main = extras.getString("NAME_MAIN");
        Value_main = extras.getString("VALUE_MAIN");

        Name_sub = extras.getString("NAME_SUB");
        Value_sub = extras.getString("VALUE_SUB");


        // Read before the request is queued so the id is ready when getParams is called.
        b_id = extras.getString("B_ID");




        // POST request whose listeners Volley runs on the main thread, which is why they can set
        // view text directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON object with a "services" array; if either is
                    // missing, a JSONException goes to the catch below.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray arrayC = jsonObject.getJSONArray("services");
                    // Every element writes the same ten views, so with more than one element the
                    // last one's amounts stay on screen. For example, with two elements whose
                    // amount1 values are "50" and "70", the view ends up showing "70".
                    for (int i = 0; i < arrayC.length(); i++) {
                        JSONObject jsonObjectC = arrayC.getJSONObject(i);


                        // getString throws when a key is missing, which aborts the rest of this
                        // element and any later ones. A JSON null comes back as the text "null",
                        // which the checks below test for.
                        String amount_1 = jsonObjectC.getString("amount1");
                        String amount_2 = jsonObjectC.getString("amount2");
                        String amount_3 = jsonObjectC.getString("amount3");
                        String amount_4 = jsonObjectC.getString("amount4");
                        String amount_5 = jsonObjectC.getString("amount5");
                        String amount_6 = jsonObjectC.getString("amount6");
                        String amount_7 = jsonObjectC.getString("amount7");
                        String amount_8 = jsonObjectC.getString("amount8");
                        String amount_9 = jsonObjectC.getString("amount9");
                        String amount_10 = jsonObjectC.getString("amount10");


                        // A null or empty amount shows "00.00". For example, "amount1": null gives
                        // "00.00", "amount1": "" gives "00.00", and "amount1": "120" gives "120".
                        if (amount_1.equals("null") || amount_1.isEmpty()) {

                            Product_amount1.setText("00.00");

                        } else {
                            Product_amount1.setText(amount_1);
                        }

                        if (amount_2.equals("null") || amount_2.isEmpty()) {

                            Product_amount2.setText("00.00");

                        } else {
                            Product_amount2.setText(amount_2);
                        }

                        if (amount_3.equals("null") || amount_3.isEmpty()) {

                            Product_amount3.setText("00.00");

                        } else {
                            Product_amount3.setText(amount_3);
                        }

                        if (amount_4.equals("null") || amount_4.isEmpty()) {

                            Product_amount4.setText("00.00");

                        } else {
                            Product_amount4.setText(amount_4);
                        }

                        if (amount_5.equals("null") || amount_5.isEmpty()) {

                            Product_amount5.setText("00.00");

                        } else {
                            Product_amount5.setText(amount_5);
                        }

                        if (amount_6.equals("null") || amount_6.isEmpty()) {

                            Product_amount6.setText("00.00");

                        } else {
                            Product_amount6.setText(amount_6);
                        }

                        if (amount_7.equals("null") || amount_7.isEmpty()) {

                            Product_amount7.setText("00.00");

                        } else {
                            Product_amount7.setText(amount_7);
                        }

                        if (amount_8.equals("null") || amount_8.isEmpty()) {

                            Product_amount8.setText("00.00");

                        } else {
                            Product_amount8.setText(amount_8);
                        }

                        if (amount_9.equals("null") || amount_9.isEmpty()) {

                            Product_amount9.setText("00.00");

                        } else {
                            Product_amount9.setText(amount_9);
                        }

                        // The tenth slot follows the same rule as the first nine, so a row the
                        // server leaves blank still shows "00.00" and stores that text if added.
                        if (amount_10.equals("null") || amount_10.isEmpty()) {

                            Product_amount10.setText("00.00");

                        } else {
                            Product_amount10.setText(amount_10);
                        }


                    }
                } catch (Exception e) {
                    // Parse failures are shown as a short toast, and the views keep whatever text
                    // they held when the failure hit.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // A network or server error is shown as a short toast; the amounts stay as the layout
            // defines them.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {

            // The returned map becomes the form-encoded POST body; Volley calls this when it sends
            // the request, not when the request is built.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();



                // Sent unchanged on every request; only "id" varies, taking its value from the
                // B_ID extra.
                hashMap.put("cat_id", "5");
                hashMap.put("id", b_id);

                return hashMap;

            }
        };

        // Each onCreate, including one after a configuration change, posts the request again on
        // the app's one queue.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Intercepts the hardware back key so the same broadcast as the on-screen back image is sent
     * before leaving. Returning true stops the superclass from handling the key a second time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Receivers must filter on the action "get_SubData" and read the extra "value"; the
            // broadcast goes out before onBackPressed, so it is sent while this activity is still
            // alive.
            Intent i = new Intent("get_SubData");
            i.putExtra("value", "checkBox");

            sendBroadcast(i);

            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Separate if blocks rather than else-if; each view reference is distinct, so at most one
     * block runs per click.
     */
    @Override
    public void onClick(View view) {
        // Same steps as the back-key path in onKeyDown, so both ways of leaving notify receivers
        // identically.
        if (view == back) {
            Intent i = new Intent("get_SubData");
            i.putExtra("value", "checkBox");

            sendBroadcast(i);

            onBackPressed();
        }



        // Row 1: name, id and amount are read from the views at this moment, not from the JSON, so
        // edits to what the screen shows change what gets stored.
        if (view == AddToCart1) {

            // All four extras must be non-null here, because toString is called on each of them.
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name1.getText().toString();
            String pro_id = productID1.getText().toString();
            String amount = Product_amount1.getText().toString();

            // A new helper and writable database are opened for each tap and closed in both
            // branches below.
            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // A row counts as a duplicate by Product_name alone, passed as a bound argument. Two
            // products with the same name but different ids therefore count as one, and the second
            // is refused.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            // Insert only when no row matched. Arguments go as main name, main value, sub name,
            // sub value, then the row's name, id and amount, with null first.
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);



                    FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();
            }else{

                // A duplicate writes nothing and only shows an info toast; the stored amount is
                // not updated even if the screen now shows a different one.
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();

            }
        }




        // Row 2 repeats row 1's steps with the second name, id and amount views; a change to the
        // check or the insert arguments must be made in all ten blocks to keep rows consistent.
        if (view == AddToCart2) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name2.getText().toString();
            String pro_id = productID2.getText().toString();
            String amount = Product_amount2.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);



                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();



            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }



        // Row 3 uses the same name-only duplicate test, so it can be refused because a row with
        // the same name was added earlier from any other screen that writes to "bike".
        if (view == AddToCart3) {

            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name3.getText().toString();
            String pro_id = productID3.getText().toString();
            String amount = Product_amount3.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }




        // Row 4: if the server has not answered yet, the amount stored is the layout's initial
        // text for the fourth amount view.
        if (view == AddToCart4) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name4.getText().toString();
            String pro_id = productID4.getText().toString();
            String amount = Product_amount4.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }




        // Row 5: the stored amount can be the "00.00" placeholder when the server sent null or
        // empty for amount5.
        if (view == AddToCart5) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name5.getText().toString();
            String pro_id = productID5.getText().toString();
            String amount = Product_amount5.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else {

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }



        // Row 6: the order of the four saved extras in the insert call is name before value for
        // both the main and the sub pair, matching the other rows.
        if (view == AddToCart6) {

            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name6.getText().toString();
            String pro_id = productID6.getText().toString();
            String amount = Product_amount6.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }




        // Row 7 opens its own helper as the other rows do; the field is overwritten, so only the
        // helper from the latest tap is ever referenced.
        if (view == AddToCart7) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name7.getText().toString();
            String pro_id = productID7.getText().toString();
            String amount = Product_amount7.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }




        // Row 8: the cursor is closed before the insert, so no query is left open while writing.
        if (view == AddToCart8) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name8.getText().toString();
            String pro_id = productID8.getText().toString();
            String amount = Product_amount8.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,nam_main, val_main,nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }



        // Row 9: the success toast is built from the application object and the duplicate toast
        // from the application context; both outlive this activity.
        if (view == AddToCart9) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name9.getText().toString();
            String pro_id = productID9.getText().toString();
            String amount = Product_amount9.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main,nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();


            }
        }



        // Row 10, the last slot; the layout and the JSON parse both stop at ten, so a further
        // product needs new views, a new key and a new block here.
        if (view == AddToCart10) {
            String val_main = Value_main.toString();
            String nam_main = Name_main.toString();

            String val_sub = Value_sub.toString();
            String nam_sub = Name_sub.toString();

            String name = Product_name10.getText().toString();
            String pro_id = productID10.getText().toString();
            String amount = Product_amount10.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, nam_main, val_main, nam_sub, val_sub, name, pro_id, amount, sqLiteDatabase);




                FancyToast.makeText(getApplication(),"Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    databaseHelper.close();


            }else{

                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();



            }
        }
    }


    /**
     * Fields with the same number form one row: name, id, amount and cart image n belong together,
     * and onClick relies on that pairing.
     */
    TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,Product_name7,Product_name8,Product_name9,Product_name10;
    TextView productID1,productID2,productID3,productID4,productID5,productID6,productID7,productID8,productID9,productID10;
    /**
     * Written only by the response listener, with either the server text or "00.00".
     */
    TextView Product_amount1, Product_amount2, Product_amount3, Product_amount4, Product_amount5, Product_amount6, Product_amount7, Product_amount8, Product_amount9, Product_amount10;
    ImageView AddToCart1, AddToCart2, AddToCart3, AddToCart4, AddToCart5, AddToCart6, AddToCart7, AddToCart8, AddToCart9, AddToCart10;
}
