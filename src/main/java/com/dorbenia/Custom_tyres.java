/*
 * Shows eight product slots whose prices come from a server and lets the user save any slot as a
 * row in a local SQLite table. onCreate binds the views, reads five string extras from the
 * launching intent and queues one POST request, whose listener fills the eight amount views.
 * onClick copies the extras and the clicked slot's name, ID and amount into table "bike", unless a
 * row with the same product name already exists. Leaving by the back key or the back image first
 * broadcasts a "get_SubData" intent and then finishes through onBackPressed.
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

public class Custom_tyres extends AppCompatActivity implements View.OnClickListener {
    /**
     * Endpoint for the price request: the query string rides in the URL, while cat_id and id go in
     * the POST body built by getParams.
     */
    private static String SERVICE = "https://api.example/response.php?cond=28";
    /**
     * Product ID views are only read here, at click time, so their text comes from the layout and
     * is stored unchanged with the cart row.
     */
    TextView productID1,productID2,productID3,productID4,productID5,productID6,productID7,productID8;
    /**
     * Both are reassigned on every add-to-cart click and stay null until the first one.
     */
    SQLiteDatabase sqLiteDatabase;
    DatabaseHelper databaseHelper;
    /**
     * Amount views are written by the response listener and read on click, so a click before the
     * response arrives stores the layout's own text.
     */
    TextView Product_amount1,Product_amount2,Product_amount3,Product_amount4,Product_amount5,Product_amount6,Product_amount7,Product_amount8;
    /**
     * Slot n's cart image pairs with the name, ID and amount views of the same index n; the click
     * branches rely on that pairing.
     */
    ImageView AddToCart1,AddToCart2,AddToCart3,AddToCart4,AddToCart5,AddToCart6,AddToCart7,AddToCart8;
    /**
     * Set in onCreate and used later inside onClick to build the DatabaseHelper.
     */
    Context context;
    /**
     * Filled from intent extras in onCreate; b_id only feeds the request body, the other four are
     * copied into every saved row.
     */
    String Name_main,Value_main,Name_sub,Value_sub,b_id;
    /**
     * Product names come from the layout, never from the server, and serve as the duplicate-check
     * key for the table.
     */
    TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,Product_name7,Product_name8;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_tyres);

        // Applies the bundled font to this activity's views after setContentView, so the views
        // already exist when it runs.
        Calligrapher calligrapher=new Calligrapher(this);
        calligrapher.setFont(this,"Montserrat_Light.otf",true);
        context=this;
        back = (ImageView) findViewById(R.id.btn_back);
        // The back image shares this listener with the eight cart images, and onClick tells them
        // apart by reference.
        back.setOnClickListener(this);
        Product_name1=(TextView)findViewById(R.id.PRODUCT_NAME_1);
        Product_name2=(TextView)findViewById(R.id.PRODUCT_NAME_2);
        Product_name3=(TextView)findViewById(R.id.PRODUCT_NAME_3);
        Product_name4=(TextView)findViewById(R.id.PRODUCT_NAME_4);
        Product_name5=(TextView)findViewById(R.id.PRODUCT_NAME_5);
        Product_name6=(TextView)findViewById(R.id.PRODUCT_NAME_6);
        Product_name7=(TextView)findViewById(R.id.PRODUCT_NAME_7);
        Product_name8=(TextView)findViewById(R.id.PRODUCT_NAME_8);


        productID1=(TextView)findViewById(R.id.Product_ID1);
        productID2=(TextView)findViewById(R.id.Product_ID2);
        productID3=(TextView)findViewById(R.id.Product_ID3);
        productID4=(TextView)findViewById(R.id.Product_ID4);
        productID5=(TextView)findViewById(R.id.Product_ID5);
        productID6=(TextView)findViewById(R.id.Product_ID6);
        productID7=(TextView)findViewById(R.id.Product_ID7);
        productID8=(TextView)findViewById(R.id.Product_ID8);

        Product_amount1=(TextView)findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2=(TextView)findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3=(TextView)findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4=(TextView)findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5=(TextView)findViewById(R.id.PRODUCT_AMOUNT_5);
        Product_amount6=(TextView)findViewById(R.id.PRODUCT_AMOUNT_6);
        Product_amount7=(TextView)findViewById(R.id.PRODUCT_AMOUNT_7);
        Product_amount8=(TextView)findViewById(R.id.PRODUCT_AMOUNT_8);

        AddToCart1=(ImageView)findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2=(ImageView)findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3=(ImageView)findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4=(ImageView)findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5=(ImageView)findViewById(R.id.ADD_TO_CARD_5);
        AddToCart6=(ImageView)findViewById(R.id.ADD_TO_CARD_6);
        AddToCart7=(ImageView)findViewById(R.id.ADD_TO_CARD_7);
        AddToCart8=(ImageView)findViewById(R.id.ADD_TO_CARD_8);

        AddToCart1.setOnClickListener(this);
        AddToCart2.setOnClickListener(this);
        AddToCart3.setOnClickListener(this);
        AddToCart4.setOnClickListener(this);
        AddToCart5.setOnClickListener(this);
        AddToCart6.setOnClickListener(this);
        AddToCart7.setOnClickListener(this);
        AddToCart8.setOnClickListener(this);

        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so the caller must supply NAME_MAIN, VALUE_MAIN, NAME_SUB, VALUE_SUB and B_ID.
        Bundle bundle=getIntent().getExtras();
        Name_main=bundle.getString("NAME_MAIN");
        Value_main=bundle.getString("VALUE_MAIN");
        Name_sub= bundle.getString("NAME_SUB");
        Value_sub= bundle.getString("VALUE_SUB");
        b_id = bundle.getString("B_ID");


        // The request runs asynchronously, and Volley delivers the result on the main thread,
        // which is why the listeners can set views and show toasts directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {



                    // The body must be a JSON object holding a "services" array; if either is
                    // missing, a JSONException jumps to the catch below.
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("services");

                    // Each element writes the same eight views, so with several elements the last
                    // one's values remain, and with an empty array the layout's values stay
                    // untouched.
                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject obj1=jsonArray.getJSONObject(i);

                        // getString throws if a key is absent, which stops the loop before any
                        // view of that element is set, leaving the values from earlier elements in
                        // place.
                        String amount1=obj1.getString("amount1");
                        String amount2=obj1.getString("amount2");
                        String amount3=obj1.getString("amount3");
                        String amount4=obj1.getString("amount4");
                        String amount5=obj1.getString("amount5");
                        String amount6=obj1.getString("amount6");
                        String amount7=obj1.getString("amount7");
                        String amount8=obj1.getString("amount8");

                        // org.json returns JSON null as the text "null", so this test also catches
                        // a null price: {"amount1":null} shows "00.00", while "250" shows "250".
                        if(amount1.equals("null") || amount1.isEmpty()){
                            Product_amount1.setText("00.00");
                        }else{
                            Product_amount1.setText(amount1);
                        }if(amount2.equals("null") || amount2.isEmpty()){
                            Product_amount2.setText("00.00");
                        }else{
                            Product_amount2.setText(amount2);
                        }if(amount3.equals("null") || amount3.isEmpty()){
                            Product_amount3.setText("00.00");
                        }else{
                            Product_amount3.setText(amount3);
                        }if(amount4.equals("null") || amount4.isEmpty() ){
                            Product_amount4.setText("00.00");
                        }else{
                            Product_amount4.setText(amount4);
                        }if(amount5.equals("null") || amount5.isEmpty()){
                            Product_amount5.setText("00.00");
                        }else{
                            Product_amount5.setText(amount5);
                        }
                        // Same placeholder rule for slots 6 to 8; only the amount views change
                        // here, never names or IDs.
                        if(amount6.equals("null") || amount6.isEmpty()){
                            Product_amount6.setText("00.00");
                        }else{
                            Product_amount6.setText(amount6);
                        }
                        if(amount7.equals("null") || amount7.isEmpty()){
                            Product_amount7.setText("00.00");
                        }else{
                            Product_amount7.setText(amount7);
                        }

                        if(amount8.equals("null") || amount8.isEmpty()){
                            Product_amount8.setText("00.00");
                        }else{
                            Product_amount8.setText(amount8);
                        }



                    }
                }catch (Exception ex){
                    // Any parse failure is printed and shown as a short toast with the exception
                    // text, and the views keep whatever was set before the failure.
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP status codes reach this listener instead of
                // onResponse.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){
            // Volley calls this when it builds the POST body, after onCreate has already set b_id;
            // cat_id is always the fixed value "6".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("cat_id","6");
                params.put("id",b_id);
                return params;
            }
        };

        // Adding the request to the queue starts it in the background, so onCreate returns before
        // any price is shown.
        RequestQueue requestQueue= CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Catches the hardware back key so that the same broadcast the back image sends goes out
     * before the activity closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Receivers registered for action "get_SubData" get the extra "value" set to
            // "checkBox"; the back image branch in onClick sends the same pair.
            Intent in=new Intent("get_SubData");
            in.putExtra("value","checkBox");
            sendBroadcast(in);
            onBackPressed();
            // Returning true consumes the key event so the default back handling does not run a
            // second time after onBackPressed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs rather than else-ifs, but at most one matches because
        // each compares v against a different view.
        if (v==back) {
            Intent in=new Intent("get_SubData");
            in.putExtra("value","checkBox");
            sendBroadcast(in);
            onBackPressed();
        }
        // Clicking slot 1 whose name is not yet in the table inserts one row and shows
        // "Successfully Added !"; clicking it again finds count 1 and shows "Already Added !"
        // without writing.
        if(v==AddToCart1){

            // toString on a String returns the same string, so a missing extra makes this line
            // throw instead of storing a null.
            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name1.getText().toString();
            String productID=productID1.getText().toString();
            String productAmount=Product_amount1.getText().toString();
            // A fresh helper is opened per click and closed at the end of both branches, so no
            // connection stays open between clicks.
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            // The product name is passed as a bound argument, and only the row count is used, so
            // two slots with the same name text count as one product.
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            // Only when no row matches is the slot's data inserted, using the writable database
            // just opened.
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 2 follows the same steps as slot 1, using the views of index 2.
        if(v==AddToCart2){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name2.getText().toString();
            String productID=productID2.getText().toString();
            String productAmount=Product_amount2.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 3 follows the same steps as slot 1, using the views of index 3.
        if(v==AddToCart3){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name3.getText().toString();
            String productID=productID3.getText().toString();
            String productAmount=Product_amount3.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 4 follows the same steps as slot 1, using the views of index 4.
        if(v==AddToCart4){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name4.getText().toString();
            String productID=productID4.getText().toString();
            String productAmount=Product_amount4.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 5 follows the same steps as slot 1, using the views of index 5.
        if(v==AddToCart5){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name5.getText().toString();
            String productID=productID5.getText().toString();
            String productAmount=Product_amount5.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }

        // Slot 6 follows the same steps as slot 1, using the views of index 6.
        if(v==AddToCart6){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name6.getText().toString();
            String productID=productID6.getText().toString();
            String productAmount=Product_amount6.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 7 follows the same steps as slot 1, using the views of index 7.
        if(v==AddToCart7){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name7.getText().toString();
            String productID=productID7.getText().toString();
            String productAmount=Product_amount7.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Slot 8 follows the same steps as slot 1, using the views of index 8.
        if(v==AddToCart8){

            String value_main=Value_main.toString();
            String name_main=Name_main.toString();
            String value_sub=Value_sub.toString();
            String name_sub=Name_sub.toString();
            String P_name=Product_name8.getText().toString();
            String productID=productID8.getText().toString();
            String productAmount=Product_amount8.getText().toString();
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();
            // Duplicate check by name, as in the other slots; the stored ID and amount play no
            // part in it.
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ",new String[]{P_name});
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                databaseHelper.insert(null,name_main,value_main,name_sub,value_sub,P_name,productID,productAmount,sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{
                FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
    }
}
