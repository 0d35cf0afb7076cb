/*
 * Shows one category's ten-product price list, fetches the current prices from a web service, and
 * lets the user save any listed product into a local SQLite table. onCreate binds the views, reads
 * five string extras from the launching intent, and posts a single request whose JSON reply
 * overwrites the ten price labels. onClick maps each cart icon to its row, then inserts that row's
 * name, ID and price together with the category and sub-category extras, unless a row with the
 * same product name is already stored. Both the back key and the on-screen back button send a
 * "get_SubData" broadcast before leaving.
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

public class Custom_body extends AppCompatActivity implements View.OnClickListener {

    /**
     * The back button plus ten cart icons; icon n belongs to row n, whose views are Product_name
     * n, productID n and Product_amount n.
     */
    ImageView back,AddToCart1,AddToCart2,AddToCart3,AddToCart4,AddToCart5,AddToCart6,AddToCart7,AddToCart8,AddToCart9,AddToCart10;
    /**
     * Name, price and ID labels for the ten rows; only the price labels are written by this class,
     * the names and IDs are read as the layout leaves them.
     */
    TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,Product_name7,Product_name8,Product_name9,Product_name10,Product_amount1,Product_amount2,Product_amount3,Product_amount4,Product_amount5,Product_amount6,Product_amount7,Product_amount8,Product_amount9,Product_amount10,productID1,productID2,productID3,productID4,productID5,productID6,productID7,productID8,productID9,productID10;
    /**
     * Copied from the intent extras in onCreate; the four category strings are saved with every
     * cart row, and b_id is only sent to the server as "id".
     */
    String Value_main,Name_main,Value_sub,Name_sub,b_id;
    /**
     * The query string stays fixed; the POST body in getParams adds the category and item
     * identifiers.
     */
    private static String SERVICE = "https://shop.example/response.php?cond=28";
    /**
     * Replaced with a new helper on every cart tap, so it only ever refers to the helper of the
     * most recent tap.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Set to the activity itself in onCreate and used to construct each DatabaseHelper.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_body);

        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        // Called after setContentView so the font is applied to views that have already been
        // inflated.
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        context=this;
        // These labels are never assigned text in this class; whatever text they hold is what a
        // cart tap stores as the product name.
        Product_name1 =(TextView) findViewById(R.id.PRODUCT_NAME_1);
        Product_name2 =(TextView) findViewById(R.id.PRODUCT_NAME_2);
        Product_name3 =(TextView) findViewById(R.id.PRODUCT_NAME_3);
        Product_name4 =(TextView) findViewById(R.id.PRODUCT_NAME_4);
        Product_name5 =(TextView) findViewById(R.id.PRODUCT_NAME_5);
        Product_name6 =(TextView) findViewById(R.id.PRODUCT_NAME_6);
        Product_name7 =(TextView) findViewById(R.id.PRODUCT_NAME_7);
        Product_name8 =(TextView) findViewById(R.id.PRODUCT_NAME_8);
        Product_name9 =(TextView) findViewById(R.id.PRODUCT_NAME_9);
        Product_name10 =(TextView) findViewById(R.id.PRODUCT_NAME_10);

        // The ID labels are read verbatim at tap time and stored alongside the name, but they play
        // no part in the duplicate check.
        productID1 =(TextView) findViewById(R.id.Product_ID1);
        productID2 =(TextView) findViewById(R.id.Product_ID2);
        productID3 =(TextView) findViewById(R.id.Product_ID3);
        productID4 =(TextView) findViewById(R.id.Product_ID4);
        productID5 =(TextView) findViewById(R.id.Product_ID5);
        productID6 =(TextView) findViewById(R.id.Product_ID6);
        productID7 =(TextView) findViewById(R.id.Product_ID7);
        productID8 =(TextView) findViewById(R.id.Product_ID8);
        productID9 =(TextView) findViewById(R.id.Product_ID9);
        productID10 =(TextView) findViewById(R.id.Product_ID10);

        // Price labels start with the layout's text and are replaced only when the server reply is
        // parsed successfully.
        Product_amount1=(TextView) findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2=(TextView) findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3=(TextView) findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4=(TextView) findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5=(TextView) findViewById(R.id.PRODUCT_AMOUNT_5);
        Product_amount6=(TextView) findViewById(R.id.PRODUCT_AMOUNT_6);
        Product_amount7=(TextView) findViewById(R.id.PRODUCT_AMOUNT_7);
        Product_amount8=(TextView) findViewById(R.id.PRODUCT_AMOUNT_8);
        Product_amount9=(TextView) findViewById(R.id.PRODUCT_AMOUNT_9);
        Product_amount10=(TextView) findViewById(R.id.PRODUCT_AMOUNT_10);

        AddToCart1 =(ImageView) findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2 =(ImageView) findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3 =(ImageView) findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4 =(ImageView) findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5 =(ImageView) findViewById(R.id.ADD_TO_CARD_5);
        AddToCart6 =(ImageView) findViewById(R.id.ADD_TO_CARD_6);
        AddToCart7 =(ImageView) findViewById(R.id.ADD_TO_CARD_7);
        AddToCart8 =(ImageView) findViewById(R.id.ADD_TO_CARD_8);
        AddToCart9 =(ImageView) findViewById(R.id.ADD_TO_CARD_9);
        AddToCart10 =(ImageView) findViewById(R.id.ADD_TO_CARD_10);
        // All ten icons share this activity as listener; onClick tells them apart by comparing the
        // clicked view's identity with each field.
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

        // Expects the launching intent to carry extras; getExtras returns null when it has none,
        // and each missing key yields a null string.
        Bundle extras = getIntent().getExtras();
        Name_main = extras.getString("NAME_MAIN");
        Value_main = extras.getString("VALUE_MAIN");
        Name_sub = extras.getString("NAME_SUB");
        Value_sub = extras.getString("VALUE_SUB");
        b_id = extras.getString("B_ID");

        // Volley runs the request off the main thread but calls both listeners on the main thread,
        // which is why the callbacks can set view text directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE, new Response.Listener<String>() {

              @Override
              public void onResponse(String response) {
                  try {

                      // The reply must be a JSON object with a "services" array; any other shape
                      // throws inside the try and ends in the catch below.
                      JSONObject jsonObject = new JSONObject(response);
                      JSONArray service_list = jsonObject.getJSONArray("services");
                      // Each element writes to the same ten labels, so when several elements
                      // arrive the last one's prices remain; an empty array leaves every label
                      // unchanged.
                      for (int k = 0; k < service_list.length(); k++) {
                          JSONObject service = service_list.getJSONObject(k);

                          // getString throws if a key is absent, and all ten are read before any
                          // label is set, so an element missing any key changes no label; a JSON
                          // null comes back as the text "null".
                          String amount1 = service.getString("amount1");
                          String amount2 = service.getString("amount2");
                          String amount3 = service.getString("amount3");
                          String amount4 = service.getString("amount4");
                          String amount5 = service.getString("amount5");
                          String amount6 = service.getString("amount6");
                          String amount7 = service.getString("amount7");
                          String amount8 = service.getString("amount8");
                          String amount9 = service.getString("amount9");
                          String amount10 = service.getString("amount10");

                          // missing prices are shown as "00.00"
                          if(!(amount1.equals("null"))&&!amount1.isEmpty()){
                              // For example, "amount1":"149.50" shows 149.50, while "amount1":null
                              // or "amount1":"" shows the fallback.
                              Product_amount1.setText(amount1);
                          }else{
                              Product_amount1.setText("00.00");
                          }
                          if(!(amount2.equals("null"))&&!amount2.isEmpty()){
                              Product_amount2.setText(amount2);
                          }else{
                              Product_amount2.setText("00.00");
                          }
                          if(!(amount3.equals("null"))&&!amount3.isEmpty()){
                              Product_amount3.setText(amount3);
                          }else{
                              Product_amount3.setText("00.00");
                          }
                          if(!(amount4.equals("null"))&&!amount4.isEmpty()){
                              Product_amount4.setText(amount4);
                          }else{
                              Product_amount4.setText("00.00");
                          }
                          if(!(amount5.equals("null"))&&!amount5.isEmpty()){
                              Product_amount5.setText(amount5);
                          }else{
                              Product_amount5.setText("00.00");
                          }
                          if(!(amount6.equals("null"))&&!amount6.isEmpty()){
                              Product_amount6.setText(amount6);
                          }else{
                              Product_amount6.setText("00.00");
                          }
                          if(!(amount7.equals("null"))&&!amount7.isEmpty()){
                              Product_amount7.setText(amount7);
                          }else{
                              Product_amount7.setText("00.00");
                          }
                          if(!(amount8.equals("null"))&&!amount8.isEmpty()){
                              Product_amount8.setText(amount8);
                          }else{
                              Product_amount8.setText("00.00");
                          }
                          if(!(amount9.equals("null"))&&!amount9.isEmpty()){
                              Product_amount9.setText(amount9);
                          }else{
                              Product_amount9.setText("00.00");
                          }
                          // The tenth check mirrors the first nine; each row is handled on its
                          // own, so one missing price does not affect the others.
                          if(!(amount10.equals("null"))&&!amount10.isEmpty()){
                              Product_amount10.setText(amount10);
                          }else{
                              Product_amount10.setText("00.00");
                          }




                      }

                  } catch (Exception e) {
                      // The broad catch also covers the JSON errors above; the user sees the
                      // exception text, and labels set before the failure keep their new values.
                      e.printStackTrace();
                      Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                  }
              }

        }, new Response.ErrorListener() {
            // Network and server errors are shown as a short toast, and the price views keep their
            // current text.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as a form-encoded POST body; cat_id is always "7", and
                // id carries the B_ID extra.
                Map<String, String> map = new HashMap<String, String>();
                map.put("cat_id", "7");
                map.put("id", b_id);
                return map;
            }
        };
        // The single request is added to the app's one request queue.
        RequestQueue requestQueue =  CustomVolleyRequest.getInstance(this).getRequestQueue();
        // The request finishes after onCreate returns, so a cart tap before the reply arrives
        // stores the price label's earlier text.
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling at the
        // end.
        if (keyCode== event.KEYCODE_BACK){

            // The broadcast goes out before the activity closes; its action and its "value" extra
            // are the only data that listeners receive.
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value","checkBox");
            sendBroadcast(intent);
            onBackPressed();
            // Returning true consumes the key, so super.onKeyDown never sees the back key and
            // onBackPressed runs only once.
            return  true;

        }return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onClick(View v) {

        // The on-screen back arrow follows the same steps as the hardware back key: broadcast
        // first, then the normal back behaviour.
        if(v == back){

            Intent intent = new Intent("get_SubData");
            intent.putExtra("value","checkBox");
            sendBroadcast(intent);
            onBackPressed();

        }
        // These are separate ifs, not else-ifs, but a click comes from one view, so at most one
        // branch runs.
        if(v == AddToCart1){

            // The category values come from the extras read in onCreate, so every row saved from
            // this screen carries the same four category strings.
            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            // Name, ID and price are taken from the labels as they read at the moment of the tap,
            // including the "00.00" fallback.
            String productName = Product_name1.getText().toString();
            String productId = productID1.getText().toString();
            String productPrice = Product_amount1.getText().toString();

            // Each tap builds a new helper and opens the writable database again. The helper is
            // closed again once the tap is handled.
            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // The duplicate check compares only Product_name; a different product ID with the same
            // name is still reported as already added.
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

             // Only the row count is needed, so the cursor is closed before any insert is
             // attempted.
             int count = cursor.getCount();
             cursor.close();
             if (count == 0) {
                 // The already-open database handle is passed in so the insert uses the same
                 // connection; the first argument is passed as null.
                 databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                 FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                 databaseHelper.close();
             }else{
                 // An existing name leaves the table unchanged, so tapping the same icon twice
                 // gives one success followed by this message.
                 FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                 databaseHelper.close();

             }
        }
        // Row two repeats row one's steps with the second set of labels; for example, if "Helmet"
        // is already stored, tapping here shows "Already Added !".
        if (v == AddToCart2){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name2.getText().toString();
            String productId = productID2.getText().toString();
            String productPrice = Product_amount2.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row three follows the same lookup-then-insert order; the count must be read before the
        // insert or a new row would count as a duplicate.
        if (v == AddToCart3){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name3.getText().toString();
            String productId = productID3.getText().toString();
            String productPrice = Product_amount3.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row four stores whatever its price label shows at this point, so it only records a
        // server price once the reply has been parsed.
        if (v == AddToCart4){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name4.getText().toString();
            String productId = productID4.getText().toString();
            String productPrice = Product_amount4.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row five, like each row, opens a fresh helper; the field still points to it after close,
        // until the next tap replaces it.
        if (v == AddToCart5){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name5.getText().toString();
            String productId = productID5.getText().toString();
            String productPrice = Product_amount5.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row six uses the same name-only lookup, so its saved ID comes from its own label but
        // never affects whether the insert happens.
        if (v == AddToCart6){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name6.getText().toString();
            String productId = productID6.getText().toString();
            String productPrice = Product_amount6.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row seven reads the four category extras afresh on each tap, so they must be non-null
        // for the toString calls to succeed.
        if (v == AddToCart7){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name7.getText().toString();
            String productId = productID7.getText().toString();
            String productPrice = Product_amount7.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row eight inserts at most one row per tap and none when a stored row has the same
        // product name.
        if (v == AddToCart8){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name8.getText().toString();
            String productId = productID8.getText().toString();
            String productPrice = Product_amount8.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row nine follows the same pattern; the toast uses the application context, so it is not
        // tied to this activity's window.
        if (v == AddToCart9){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name9.getText().toString();
            String productId = productID9.getText().toString();
            String productPrice = Product_amount9.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }
        // Row ten is the last handled view; a click from any view not matched above does nothing.
        if (v == AddToCart10){

            String CatValue = Value_main.toString();
            String CatName = Name_main.toString();
            String SubValue = Value_sub.toString();
            String SubName = Name_sub.toString();
            String productName = Product_name10.getText().toString();
            String productId = productID10.getText().toString();
            String productPrice = Product_amount10.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            String query = "SELECT * FROM bike WHERE Product_name = ? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{productName});

            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null, CatName, CatValue, SubName, SubValue, productName,productId,productPrice, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                // Both branches close the helper, so no tap leaves the database handle open once
                // the toast has been shown.
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }

        }


    }



}
