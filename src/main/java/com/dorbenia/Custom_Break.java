/*
 * Lists seven products with prices for a selection passed in by the launching intent, and saves a
 * tapped product into the local "bike" table. onCreate reads the main, sub and B_ID extras and
 * binds the seven rows of views. It then posts cat_id and id to the service, and the reply fills
 * only the seven price fields. Each add button copies its row's name, ID and shown price, plus the
 * intent values, into a new record. It skips the insert when a record with that product name
 * already exists. The back button and the back key both broadcast "get_SubData" before leaving.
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

public class Custom_Break extends AppCompatActivity implements View.OnClickListener  {

    /**
     * The reply is read as an object holding a "services" array whose elements carry amount1
     * through amount7.
     */
    private static String SERVICE = "https://shop.example/response.php?cond=28";// select product and its price
    /**
     * All five are filled from intent extras in onCreate. The main and sub values must be non-null
     * before any add button is tapped, since onClick calls toString on them.
     */
    String b_id,Name_main,Value_main,Name_sub,Value_sub;
    SQLiteDatabase sqLiteDatabase;
    DatabaseHelper databaseHelper;
    Context context;
    private ImageView back;
    /**
     * The four groups of seven views run in parallel: the nth entry of each group belongs to the
     * same product row.
     */
    ImageView AddToCart1,AddToCart2,AddToCart3,AddToCart4,AddToCart5,AddToCart6,AddToCart7;
    TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,Product_name7;
    TextView Product_amount1,Product_amount2,Product_amount3,Product_amount4,Product_amount5,Product_amount6,Product_amount7;
    TextView productID1,productID2,productID3,productID4,productID5,productID6,productID7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_break);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);

        context=this;


        back=(ImageView)findViewById(R.id.btn_back) ;
        back.setOnClickListener(this);

        // Product names and IDs come only from the layout; nothing in the server reply changes
        // them.
        Product_name1=(TextView)findViewById(R.id.PRODUCT_NAME_1);
        Product_name2=(TextView)findViewById(R.id.PRODUCT_NAME_2);
        Product_name3=(TextView)findViewById(R.id.PRODUCT_NAME_3);
        Product_name4=(TextView)findViewById(R.id.PRODUCT_NAME_4);
        Product_name5=(TextView)findViewById(R.id.PRODUCT_NAME_5);
        Product_name6=(TextView)findViewById(R.id.PRODUCT_NAME_6);
        Product_name7=(TextView)findViewById(R.id.PRODUCT_NAME_7);


        productID1=(TextView)findViewById(R.id.Product_ID1);
        productID2=(TextView)findViewById(R.id.Product_ID2);
        productID3=(TextView)findViewById(R.id.Product_ID3);
        productID4=(TextView)findViewById(R.id.Product_ID4);
        productID5=(TextView)findViewById(R.id.Product_ID5);
        productID6=(TextView)findViewById(R.id.Product_ID6);
        productID7=(TextView)findViewById(R.id.Product_ID7);


        Product_amount1=(TextView)findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2=(TextView)findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3=(TextView)findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4=(TextView)findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5=(TextView)findViewById(R.id.PRODUCT_AMOUNT_5);
        Product_amount6=(TextView)findViewById(R.id.PRODUCT_AMOUNT_6);
        Product_amount7=(TextView)findViewById(R.id.PRODUCT_AMOUNT_7);

        AddToCart1=(ImageView)findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2=(ImageView)findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3=(ImageView)findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4=(ImageView)findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5=(ImageView)findViewById(R.id.ADD_TO_CARD_5);
        AddToCart6=(ImageView)findViewById(R.id.ADD_TO_CARD_6);
        AddToCart7=(ImageView)findViewById(R.id.ADD_TO_CARD_7);
        AddToCart1.setOnClickListener(this);
        AddToCart2.setOnClickListener(this);
        AddToCart3.setOnClickListener(this);
        AddToCart4.setOnClickListener(this);
        AddToCart5.setOnClickListener(this);
        AddToCart6.setOnClickListener(this);
        AddToCart7.setOnClickListener(this);



        Intent intent = getIntent();
        // The launching intent must carry extras, or getExtras returns null and the next line
        // throws.
        Bundle bundle=intent.getExtras();
        Name_main=bundle.getString("NAME_MAIN");// get selected service
        Value_main=bundle.getString("VALUE_MAIN");// get selected service
        Name_sub=bundle.getString("NAME_SUB");
        Value_sub=bundle.getString("VALUE_SUB");// select checked service
        b_id=bundle.getString("B_ID");// get selected model



        // Volley runs these callbacks on the main thread, so the listener can set TextView text
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Every element of "services" writes into the same seven views. With
                            // several elements, only the last one's prices stay on screen; with an
                            // empty array, the layout's own text stays.
                            JSONArray jsonArray = jsonObject.getJSONArray("services");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // getString throws when a key is absent, which skips the remaining
                                // amounts and lands in the catch below.
                                String amount1 = jsonObject1.getString("amount1");
                                String amount2 = jsonObject1.getString("amount2");
                                String amount3 = jsonObject1.getString("amount3");
                                String amount4 = jsonObject1.getString("amount4");
                                String amount5 = jsonObject1.getString("amount5");
                                String amount6 = jsonObject1.getString("amount6");
                                String amount7 = jsonObject1.getString("amount7");


                                // org.json returns the text "null" for a JSON null, so this test
                                // treats null and empty alike. For example, "amount1":null shows
                                // 00.00, while "amount1":"250" shows 250. The same rule repeats
                                // for each of the seven prices.
                                if(!amount1.equals("null") && !amount1.isEmpty()) {
                                    Product_amount1.setText(amount1);
                                }else{
                                    Product_amount1.setText("00.00");

                                }
                                if(!amount2.equals("null") && !amount2.isEmpty()) {
                                    Product_amount2.setText(amount2);
                                }else{
                                    Product_amount2.setText("00.00");
                                }
                                if(!amount3.equals("null") && !amount3.isEmpty()) {
                                    Product_amount3.setText(amount3);
                                }else{
                                    Product_amount3.setText("00.00");
                                }
                                if(!amount4.equals("null") && !amount4.isEmpty()) {
                                    Product_amount4.setText(amount4);
                                }else{
                                    Product_amount4.setText("00.00");
                                }
                                if(!amount5.equals("null") && !amount5.isEmpty()) {
                                    Product_amount5.setText(amount5);
                                }else{
                                    Product_amount5.setText("00.00");
                                }
                                if(!amount6.equals("null") && !amount6.isEmpty()) {
                                    Product_amount6.setText(amount6);
                                }else{
                                    Product_amount6.setText("00.00");
                                }
                                if(!amount7.equals("null") && !amount7.isEmpty()) {
                                    Product_amount7.setText(amount7);
                                }else{
                                    Product_amount7.setText("00.00");

                                }



                            }


                        } catch (Exception ex) {
                            // A parse failure is shown as a short toast. The user sees whatever
                            // amounts were set before the failure.
                            ex.printStackTrace();
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the prices keep whatever text the layout
                        // gave them.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("cat_id", "4");
                hashMap.put("id", b_id);
                return hashMap;
            }
        };

        // The queue comes from the shared CustomVolleyRequest instance; the request is sent once
        // it is added.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The broadcast goes out before onBackPressed so a receiver listening for "get_SubData"
        // gets the "checkBox" value. Returning true consumes the key, so the superclass never sees
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value", "checkBox");
            sendBroadcast(intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // These are separate if statements rather than else-if. Since v is a single view, at most
        // one branch matches a given click.
        if (v == back){
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value", "checkBox");
            sendBroadcast(intent);
            onBackPressed();
        }
        if (v == AddToCart1) {
            // toString on a String returns the same value, so these lines only pass the intent
            // values along; a missing extra throws here.
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            // The price saved is the text on screen. It is the server value, "00.00", or the
            // layout's own text if the reply has not arrived yet.
            String product_name= Product_name1.getText().toString();
            String product_id= productID1.getText().toString();
            String amount= Product_amount1.getText().toString();
            // A new helper is opened on each click and closed in both branches below.
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // Duplicates are detected by product name alone. A product already saved under a
            // different main or sub selection still counts as added.
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            // The cursor is closed as soon as its row count is read, before the insert runs on the
            // same connection.
            c.close();
            if (count == 0) {
                // The open sqLiteDatabase is passed in so the insert uses this connection, which
                // is closed only afterwards.
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps as the first button, reading the second row's name, ID and price.
        if (v == AddToCart2) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name2.getText().toString();
            String product_id= productID2.getText().toString();
            String amount= Product_amount2.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // The lookup again matches on the second row's product name only.
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps, using the third row's views.
        if (v == AddToCart3) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name3.getText().toString();
            String product_id= productID3.getText().toString();
            String amount= Product_amount3.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps, using the fourth row's views.
        if (v == AddToCart4) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name4.getText().toString();
            String product_id= productID4.getText().toString();
            String amount= Product_amount4.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps, using the fifth row's views.
        if (v == AddToCart5) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name5.getText().toString();
            String product_id= productID5.getText().toString();
            String amount= Product_amount5.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps, using the sixth row's views.
        if (v == AddToCart6) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name6.getText().toString();
            String product_id= productID6.getText().toString();
            String amount= Product_amount6.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
        // Same steps, using the seventh and last row's views. Its price likewise falls back to
        // "00.00" when the reply held no usable amount7.
        if (v == AddToCart7) {
            String main_value= Value_main.toString();
            String main_name= Name_main.toString();
            String sub_value=Value_sub.toString();
            String sub_name=Name_sub.toString();
            String product_name= Product_name7.getText().toString();
            String product_id= productID7.getText().toString();
            String amount= Product_amount7.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{product_name});


            int count = c.getCount();
            c.close();
            // A zero count means no saved record carries this product name yet, so a new one is
            // written; otherwise only the "Already Added" notice shows.
            if (count == 0) {
                databaseHelper.insert(null,main_name,main_value,sub_name,sub_value,product_name,product_id,amount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{
                FancyToast.makeText(getApplicationContext(),"Already Added !", FancyToast.LENGTH_LONG,FancyToast.INFO,false).show();
                databaseHelper.close();
            }
        }
    }
}
