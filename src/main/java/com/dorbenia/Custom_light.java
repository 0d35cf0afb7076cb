/*
 * Shows a fixed grid of twelve product slots, fills their prices from a remote service, and lets
 * the user save any slot as a row in the local bike table. onCreate binds the views and reads the
 * option names, option values and b_id from the launching intent. It then posts a form request
 * whose JSON reply sets the twelve amount texts. Each add tap copies that slot's visible name, ID
 * and amount, together with the intent's option fields, into a new row, unless a row with the same
 * product name is already stored. Leaving through the back key or the back icon first broadcasts a
 * get_SubData intent and then closes the screen.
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

/**
 * Acts as the click listener for the back icon and for all twelve add icons. onClick tells them
 * apart by comparing the clicked view with each field.
 */
public class Custom_light extends AppCompatActivity implements View.OnClickListener{

    /**
     * Back icon. Its click takes the same broadcast-then-close path as the hardware back key in
     * onKeyDown.
     */
    ImageView back;
    /**
     * Endpoint for the price request. Because it is a static, non-final field, every instance of
     * the activity shares it.
     */
    private static String SERVICE = "https://store.example/response.php?cond=28";

    /**
     * Add icons for slots 1 to 12. The number in each name matches the name, ID and amount views
     * that are read when that icon is tapped.
     */
    ImageView AddToCart1,AddToCart2,AddToCart3,AddToCart4,AddToCart5,AddToCart6,AddToCart7,AddToCart8,AddToCart9,AddToCart10,AddToCart11,AddToCart12
            ;
    /**
     * Per-slot views. The name and ID texts come from the layout and are never set here. The
     * amount texts are filled from the service reply. All three are read back as strings when a
     * slot is saved.
     */
    TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,Product_name7,Product_name8,Product_name9,Product_name10,Product_name11,Product_name12,
            productID1,productID2,productID3,productID4,productID5,productID6,productID7,productID8,productID9,productID10,productID11,productID12,
            Product_amount1,Product_amount2,Product_amount3,Product_amount4,Product_amount5,Product_amount6,Product_amount7,Product_amount8,Product_amount9,Product_amount10,Product_amount11,Product_amount12;


    /**
     * Copied from the launching intent's extras in onCreate. The four option strings go into every
     * saved row, and b_id is posted as the request's id field.
     */
    String
            Name_main,
            Value_main,
            Name_sub,
            Value_sub,
            b_id;
    /**
     * The activity itself, kept so that onClick can build a DatabaseHelper from it.
     */
    Context context;
    /**
     * Replaced with a fresh helper on each add tap and closed before that tap's handler returns.
     */
    DatabaseHelper databaseHelper;

    /**
     * Writable handle from the most recent helper. It is only used within the same tap that opened
     * it.
     */
    SQLiteDatabase sqLiteDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.custom_light);
        Calligrapher calligrapher=new Calligrapher(Custom_light.this);
        calligrapher.setFont(Custom_light.this,"Montserrat_Light.otf",true);

        // Stored for the DatabaseHelper that onClick builds on each add tap.
        context=this;

        back=(ImageView)findViewById(R.id.btn_back);
        // The activity handles back and add clicks in its own onClick rather than through separate
        // listeners.
        back.setOnClickListener(this);

        // Slot views are bound by number, so slot N's name, ID, amount and add icon all share the
        // suffix N.
        Product_name1=(TextView)findViewById(R.id.PRODUCT_NAME_1);
        Product_name2=(TextView)findViewById(R.id.PRODUCT_NAME_2);
        Product_name3=(TextView)findViewById(R.id.PRODUCT_NAME_3);
        Product_name4=(TextView)findViewById(R.id.PRODUCT_NAME_4);
        Product_name5=(TextView)findViewById(R.id.PRODUCT_NAME_5);
        Product_name6=(TextView)findViewById(R.id.PRODUCT_NAME_6);
        Product_name7=(TextView)findViewById(R.id.PRODUCT_NAME_7);
        Product_name8=(TextView)findViewById(R.id.PRODUCT_NAME_8);
        Product_name9=(TextView)findViewById(R.id.PRODUCT_NAME_9);
        Product_name10=(TextView)findViewById(R.id.PRODUCT_NAME_10);
        Product_name11=(TextView)findViewById(R.id.PRODUCT_NAME_11);
        Product_name12=(TextView)findViewById(R.id.PRODUCT_NAME_12);

        productID1=(TextView)findViewById(R.id.Product_ID1);
        productID2=(TextView)findViewById(R.id.Product_ID2);
        productID3=(TextView)findViewById(R.id.Product_ID3);
        productID4=(TextView)findViewById(R.id.Product_ID4);
        productID5=(TextView)findViewById(R.id.Product_ID5);
        productID6=(TextView)findViewById(R.id.Product_ID6);
        productID7=(TextView)findViewById(R.id.Product_ID7);
        productID8=(TextView)findViewById(R.id.Product_ID8);
        productID9=(TextView)findViewById(R.id.Product_ID9);
        productID10=(TextView)findViewById(R.id.Product_ID10);
        productID11=(TextView)findViewById(R.id.Product_ID11);
        productID12=(TextView)findViewById(R.id.Product_ID12);


        Product_amount1=(TextView)findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2=(TextView)findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3=(TextView)findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4=(TextView)findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5=(TextView)findViewById(R.id.PRODUCT_AMOUNT_5);
        Product_amount6=(TextView)findViewById(R.id.PRODUCT_AMOUNT_6);
        Product_amount7=(TextView)findViewById(R.id.PRODUCT_AMOUNT_7);
        Product_amount8=(TextView)findViewById(R.id.PRODUCT_AMOUNT_8);
        Product_amount9=(TextView)findViewById(R.id.PRODUCT_AMOUNT_9);
        Product_amount10=(TextView)findViewById(R.id.PRODUCT_AMOUNT_10);
        Product_amount11=(TextView)findViewById(R.id.PRODUCT_AMOUNT_11);
        Product_amount12=(TextView)findViewById(R.id.PRODUCT_AMOUNT_12);

        AddToCart1=(ImageView)findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2=(ImageView)findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3=(ImageView)findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4=(ImageView)findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5=(ImageView)findViewById(R.id.ADD_TO_CARD_5);
        AddToCart6=(ImageView)findViewById(R.id.ADD_TO_CARD_6);
        AddToCart7=(ImageView)findViewById(R.id.ADD_TO_CARD_7);
        AddToCart8=(ImageView)findViewById(R.id.ADD_TO_CARD_8);
        AddToCart9=(ImageView)findViewById(R.id.ADD_TO_CARD_9);
        AddToCart10=(ImageView)findViewById(R.id.ADD_TO_CARD_10);
        AddToCart11=(ImageView)findViewById(R.id.ADD_TO_CARD_11);
        AddToCart12=(ImageView)findViewById(R.id.ADD_TO_CARD_12);

        // All twelve add icons share one listener. onClick decides which slot was tapped by view
        // identity.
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
        AddToCart11.setOnClickListener(this);
        AddToCart12.setOnClickListener(this);


        // The launching screen supplies these five extras under these exact keys. b_id is sent as
        // id in the request built below.
        Bundle bundle=getIntent().getExtras();
        Name_main=bundle.getString("NAME_MAIN");
        Value_main=bundle.getString("VALUE_MAIN");
        Name_sub=bundle.getString("NAME_SUB");
        Value_sub=bundle.getString("VALUE_SUB");
        b_id=bundle.getString("B_ID");




        // Builds a POST whose body comes from getParams below. Nothing is sent until the request
        // is added to the queue at the end of onCreate.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply must be a JSON object holding a services array. A body that is not
                    // JSON, or that lacks the key, throws into the catch below and leaves the
                    // amounts as they were.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("services");


                    // Every object in the array writes to the same twelve views. With several
                    // objects, the last one's amounts are what stay on screen, and an empty array
                    // changes nothing.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // All twelve keys are read before any view is touched. If one key is
                        // missing, getString throws and that object updates no slot, though values
                        // set by earlier objects remain.
                        String
                                amount1 = obj.getString("amount1"),
                                amount2 = obj.getString("amount2"),
                                amount3 = obj.getString("amount3"),
                                amount4 = obj.getString("amount4"),
                                amount5 = obj.getString("amount5"),
                                amount6 = obj.getString("amount6"),
                                amount7 = obj.getString("amount7"),
                                amount8 = obj.getString("amount8"),
                                amount9 = obj.getString("amount9"),
                                amount10 = obj.getString("amount10"),
                                amount11 = obj.getString("amount11"),
                                amount12 = obj.getString("amount12");



                        // org.json returns a JSON null as the text null, so both that and an empty
                        // string display 00.00. For example, amount1 of null shows 00.00, while
                        // 250 shows as 250. Whatever text is shown here is what an add tap later
                        // saves.
                        if((amount1.equals("null")) || (amount1.isEmpty()) ){Product_amount1.setText("00.00");}else{Product_amount1.setText(amount1);}
                        if((amount2.equals("null")) || (amount2.isEmpty()) ){Product_amount2.setText("00.00");}else{Product_amount2.setText(amount2);}
                        if((amount3.equals("null")) || (amount3.isEmpty()) ){Product_amount3.setText("00.00");}else{Product_amount3.setText(amount3);}
                        if((amount4.equals("null")) || (amount4.isEmpty()) ){Product_amount4.setText("00.00");}else{Product_amount4.setText(amount4);}
                        if((amount5.equals("null")) || (amount5.isEmpty()) ){Product_amount5.setText("00.00");}else{Product_amount5.setText(amount5);}
                        if((amount6.equals("null")) || (amount6.isEmpty()) ){Product_amount6.setText("00.00");}else{Product_amount6.setText(amount6);}
                        if((amount7.equals("null")) || (amount7.isEmpty()) ){Product_amount7.setText("00.00");}else{Product_amount7.setText(amount7);}
                        if((amount8.equals("null")) || (amount8.isEmpty()) ){Product_amount8.setText("00.00");}else{Product_amount8.setText(amount8);}
                        if((amount9.equals("null")) || (amount9.isEmpty()) ){Product_amount9.setText("00.00");}else{Product_amount9.setText(amount9);}
                        if((amount10.equals("null")) || (amount10.isEmpty()) ){Product_amount10.setText("00.00");}else{Product_amount10.setText(amount10);}
                        if((amount11.equals("null")) || (amount11.isEmpty()) ){Product_amount11.setText("00.00");}else{Product_amount11.setText(amount11);}
                        if((amount12.equals("null")) || (amount12.isEmpty()) ){Product_amount12.setText("00.00");}else{Product_amount12.setText(amount12);}

                    }


                } catch (Exception e) {
                    // Any parse failure is logged and also shown to the user as the exception's
                    // text.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // When the request fails, a short toast says so. The amounts keep whatever text the
            // layout gave them.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }

        }) {


            // Volley calls this when it builds the POST body and sends the returned pairs as form
            // fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                // cat_id is the same constant on every request. Only id varies, taken from the
                // intent's b_id.
                parms.put("cat_id", "8");
                parms.put("id",b_id);
                return parms;
            }
        };
        // The request is posted every time onCreate runs, so recreating the activity sends it
        // again and reloads the prices.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Adding the request to the queue starts it. The reply arrives later through the listeners
        // above.
        requestQueue.add(stringRequest);


    }


    /**
     * Intercepts only the back key. Every other key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends get_SubData with value checkBox before leaving, the same broadcast the back
            // icon sends.
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value","checkBox");
            sendBroadcast(intent);
            // onBackPressed closes the screen. Returning true marks the key as handled, so the
            // default handler does not process it again.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v)
    {
        // The checks are separate ifs rather than else-if. Since v is a single view, at most one
        // branch matches on each click.
        if(v==back)
        {
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value","checkBox");
            sendBroadcast(intent);
            onBackPressed();
        }

        if(v==AddToCart1)
        {
            // The two option pairs come from the intent and the three slot strings from the
            // on-screen views. The saved amount is therefore whatever the slot shows at tap time:
            // 00.00 when the server sent no price, or the layout's own text if the reply has not
            // arrived yet.
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name1.getText().toString(),
                    ID = productID1.getText().toString(),
                    Amount = Product_amount1.getText().toString();

            // A new helper and a writable database are opened on every tap and closed again on
            // both branches below.
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            // Checks for an existing row by product name alone. Any bike row with the same
            // Product_name counts as already added, whatever its ID or options.
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            // The cursor is closed as soon as the count is taken, before any insert runs.
            c.close();
            // Only a count of zero inserts. For example, tapping slot 1 twice saves one row and
            // shows Already Added on the second tap.
            if (count == 0) {
                // Each option name is passed just before its matching value: main name, main
                // value, sub name, sub value. Then come the slot's name, ID and amount.
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                // The helper is closed after the toast is queued, on either branch.
                databaseHelper.close();
            }
            else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 2 runs slot 1's steps on Product_name2, productID2 and Product_amount2.
        if(v==AddToCart2)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name2.getText().toString(),
                    ID = productID2.getText().toString(),
                    Amount = Product_amount2.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            // The lookup uses only the name text, so if slot 2's name matches a row saved from any
            // other slot, this tap reports Already Added.
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 3 follows the same steps on the third name, ID and amount views.
        if(v==AddToCart3)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name3.getText().toString(),
                    ID = productID3.getText().toString(),
                    Amount = Product_amount3.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                // The row's option fields come from the intent, not the slot, so every slot saved
                // from this screen carries the same four option strings.
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 4 follows the same steps on the fourth set of views.
        if(v==AddToCart4)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name4.getText().toString(),
                    ID = productID4.getText().toString(),
                    Amount = Product_amount4.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 5 follows the same steps on the fifth set of views.
        if(v==AddToCart5)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name5.getText().toString(),
                    ID = productID5.getText().toString(),
                    Amount = Product_amount5.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            // The insert happens only after the cursor has been closed, so the check and the write
            // use the same open database in sequence.
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 6 follows the same steps on the sixth set of views.
        if(v==AddToCart6)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name6.getText().toString(),
                    ID = productID6.getText().toString(),
                    Amount = Product_amount6.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 7 follows the same steps on the seventh set of views.
        if(v==AddToCart7)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name7.getText().toString(),
                    ID = productID7.getText().toString(),
                    Amount = Product_amount7.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 8 follows the same steps on the eighth set of views.
        if(v==AddToCart8)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name8.getText().toString(),
                    ID = productID8.getText().toString(),
                    Amount = Product_amount8.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 9 follows the same steps on the ninth set of views.
        if(v==AddToCart9)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name9.getText().toString(),
                    ID = productID9.getText().toString(),
                    Amount = Product_amount9.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 10 follows the same steps on the tenth set of views.
        if(v==AddToCart10)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name10.getText().toString(),
                    ID = productID10.getText().toString(),
                    Amount = Product_amount10.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 11 follows the same steps on the eleventh set of views.
        if(v==AddToCart11)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name11.getText().toString(),
                    ID = productID11.getText().toString(),
                    Amount = Product_amount11.getText().toString();

            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }
            else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }
        // Slot 12, the last, follows the same steps on the twelfth set of views.
        if(v==AddToCart12)
        {
            String
                    main_value = Value_main.toString(),
                    main_name = Name_main.toString(),
                    sub_value = Value_sub.toString(),
                    sub_name = Name_sub.toString(),
                    Name = Product_name12.getText().toString(),
                    ID = productID12.getText().toString(),
                    Amount = Product_amount12.getText().toString();

            // As in every slot, the helper field is overwritten here, so it only ever refers to
            // the helper opened by the latest tap.
            databaseHelper=new DatabaseHelper(context);
            sqLiteDatabase=databaseHelper.getWritableDatabase();

            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int count = c.getCount();
            c.close();
            if (count == 0) {
                // The ID and amount saved are the texts on screen for slot 12 at this moment, so
                // an amount changed by a later reply does not update rows already stored.
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            }else{FancyToast.makeText(getApplicationContext(),"Already Added !",Toast.LENGTH_LONG, FancyToast.INFO,false).show(); databaseHelper.close();}
        }

    }

}
