/*
 * Lists five fixed product slots for one category, loads their prices from a web service, and
 * saves a chosen slot as a row in a local SQLite table. onCreate binds the views and copies the
 * category names and values and an id from the launching intent. It then queues a single Volley
 * POST, and the response sets the five amount labels. A later tap on an add image reads the
 * current label text and intent values and inserts them unless a row with the same product name
 * already exists. Leaving by the back key or the back image sends one broadcast first, so a
 * listening screen can update.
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

public class Custom_Other_Fluids extends AppCompatActivity implements View.OnClickListener {

    /**
     * The name and ID labels are never written here, so they keep their layout text; the amount
     * labels are replaced once the price response arrives.
     */
    TextView Product_name1, Product_name2, Product_name3, Product_name4,Product_name5,
            productID1,productID2,productID3,productID4,productID5,
            Product_amount1, Product_amount2, Product_amount3, Product_amount4,Product_amount5;
    /**
     * Read from the B_ID extra and posted as the id field of the price request.
     */
    String b_id;
    /**
     * Set once from the intent; each row saved from this screen repeats all four of these category
     * values.
     */
    String Name_main, Value_main,Name_sub, Value_sub;

    /**
     * Price endpoint; the query string picks the server branch and the form body supplies the
     * category and id.
     */
    private static String SERVICE = "https://shop.example/response.php?cond=28";

    ImageView AddToCart1, AddToCart2, AddToCart3, AddToCart4,AddToCart5, back;

    /**
     * Stored so the click handler can construct a DatabaseHelper for this activity.
     */
    Context context;
    /**
     * Replaced on each add tap and closed by the end of it, so no database handle is kept between
     * taps.
     */
    SQLiteDatabase sqLiteDatabase;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other__fluids);
        back = (ImageView)findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        // Runs after setContentView, so the inflated views exist when the font is applied.
        new Calligrapher(this).setFont(this,"Montserrat_Light.otf",true);


        context = this;

        // Only read by onClick, which copies their layout text into the saved row; the fifth slot
        // uses the _5 view ids.
        Product_name1 = (TextView)findViewById(R.id.PRODUCT_NAME_1);
        Product_name2 = (TextView)findViewById(R.id.PRODUCT_NAME_2);
        Product_name3 = (TextView)findViewById(R.id.PRODUCT_NAME_3);
        Product_name4 = (TextView)findViewById(R.id.PRODUCT_NAME_4);
        Product_name5 = (TextView)findViewById(R.id.PRODUCT_NAME_5);
        productID1 = (TextView)findViewById(R.id.Product_ID1);
        productID2 = (TextView)findViewById(R.id.Product_ID2);
        productID3 = (TextView)findViewById(R.id.Product_ID3);
        productID4 = (TextView)findViewById(R.id.Product_ID4);
        productID5 = (TextView)findViewById(R.id.Product_ID5);

        Product_amount1 = (TextView)findViewById(R.id.PRODUCT_AMOUNT_1);
        Product_amount2 =  (TextView)findViewById(R.id.PRODUCT_AMOUNT_2);
        Product_amount3 = (TextView)findViewById(R.id.PRODUCT_AMOUNT_3);
        Product_amount4 = (TextView)findViewById(R.id.PRODUCT_AMOUNT_4);
        Product_amount5 = (TextView)findViewById(R.id.PRODUCT_AMOUNT_5);

        // Every add image reports to this activity's onClick, which tells the slots apart by
        // comparing the tapped view with these fields.
        AddToCart1 = (ImageView)findViewById(R.id.ADD_TO_CARD_1);
        AddToCart2 = (ImageView)findViewById(R.id.ADD_TO_CARD_2);
        AddToCart3 = (ImageView)findViewById(R.id.ADD_TO_CARD_3);
        AddToCart4 = (ImageView)findViewById(R.id.ADD_TO_CARD_4);
        AddToCart5 = (ImageView)findViewById(R.id.ADD_TO_CARD_5);
        AddToCart1.setOnClickListener(this);
        AddToCart2.setOnClickListener(this);
        AddToCart3.setOnClickListener(this);
        AddToCart4.setOnClickListener(this);
        AddToCart5.setOnClickListener(this);

        // getExtras is null when the intent has no extras, so the screen expects NAME_MAIN,
        // VALUE_MAIN, NAME_SUB, VALUE_SUB and B_ID; an absent key leaves that field null, and
        // onClick calls toString on the four category fields.
        Bundle extras = getIntent().getExtras();
        Name_main = extras.getString("NAME_MAIN");
        Value_main = extras.getString("VALUE_MAIN");
        Name_sub = extras.getString("NAME_SUB");
        Value_sub = extras.getString("VALUE_SUB");
        b_id = extras.getString("B_ID");


        //AMOUNT FETCHING

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    // The body must be a JSON object with a services array; anything else throws
                    // and goes to the catch below.
                    JSONObject obj = new JSONObject(response);
                    JSONArray services_result = obj.getJSONArray("services");

                    // All elements write the same five labels, so only the last element's amounts
                    // remain; an empty array leaves the labels as the layout set them.
                    for(int i=0; i<services_result.length(); i++)
                    {
                        JSONObject catagory_info = services_result.getJSONObject(i);

                        // getString throws when a key such as amount5 is missing, which stops the
                        // loop; a JSON null is returned as the text "null", hence the string
                        // comparisons below.
                        String amount1 = catagory_info.getString("amount1");
                        String amount2 = catagory_info.getString("amount2");
                        String amount3 = catagory_info.getString("amount3");
                        String amount4 = catagory_info.getString("amount4");
                        String amount5 = catagory_info.getString("amount5");

                        // A blank or "null" amount shows "00.00", so amount1 "" gives "00.00" and
                        // amount1 "120.50" gives "120.50"; this text is what a later tap stores.
                        if (!amount1.equals("null")&&!amount1.isEmpty())
                        {
                            Product_amount1.setText(amount1);
                        }else
                        {
                            Product_amount1.setText("00.00");
                        }

                        if (!amount2.equals("null")&&!amount2.isEmpty())
                        {
                            Product_amount2.setText(amount2);
                        }else
                        {
                            Product_amount2.setText("00.00");
                        }

                        if (!amount3.equals("null")&&!amount3.isEmpty())
                        {
                            Product_amount3.setText(amount3);
                        }else
                        {
                            Product_amount3.setText("00.00");
                        }

                        if (!amount4.equals("null")&&!amount4.isEmpty())
                        {
                            Product_amount4.setText(amount4);
                        }else
                        {
                            Product_amount4.setText("00.00");
                        }

                        // The fifth slot follows the same rule; a response without amount5 throws
                        // at its getString before any label in that element is set.
                        if (!amount5.equals("null")&&!amount5.isEmpty())
                        {
                            Product_amount5.setText(amount5);
                        }else
                        {
                            Product_amount5.setText("00.00");
                        }

                    }

                }catch (Exception e){

                    // A parse failure logs and shows the exception text; labels set earlier in the
                    // loop keep their values.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows Volley's error text and leaves all five amounts
                // at their layout values.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> map = new HashMap<>();
                map.put("cat_id","9");
                map.put("id",b_id);
                return map;

            }
        };
        // Responses arrive on the main thread after onCreate returns, so a tap before then saves
        // the layout's amount text.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent in = new Intent("get_SubData");
            in.putExtra("value", "checkBox");
            sendBroadcast(in);


            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // Sends the same broadcast and exits the same way as onKeyDown, so the receiver sees the
        // same intent from either exit.
        if (v == back)
        {

            Intent in = new Intent("get_SubData");
            in.putExtra("value", "checkBox");
            sendBroadcast(in);


            this.onBackPressed();
        }

        // Slot 1 reads all values at tap time; the amount is whatever the label shows then,
        // whether the server price, "00.00" or layout text.
        if (v==AddToCart1){

            String Main_category_value = Value_main.toString();
            String Main_category_name = Name_main.toString();
            String Sub_category_value = Value_sub.toString();
            String Sub_category_name = Name_sub.toString();
            String Product_Name = Product_name1.getText().toString();
            String Product_ID = productID1.getText().toString();
            String Product_Amount = Product_amount1.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // Checks table bike by product name alone, with the name bound as an argument; a
            // matching name blocks the insert even if the ID or amount differ.
            Cursor Bike_Check = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Product_Name});

            // Only the row count is kept, and the cursor is closed before any insert.
            int num = Bike_Check.getCount();
            Bike_Check.close();
            if (num == 0) {
                // Passes null first, then the four category values, then the name, ID and amount,
                // then the open writable database.
                databaseHelper.insert(null,  Main_category_name,Main_category_value,Sub_category_name,Sub_category_value,Product_Name,Product_ID,Product_Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(),"Successfully Added !",FancyToast.LENGTH_LONG,FancyToast.SUCCESS,false).show();
                // The helper is closed on both outcomes, so each tap opens and releases its own.
                databaseHelper.close();

            }else {
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }
        }

        // Slot 2 repeats slot 1's read, check, insert and close with the second set of labels.
        if (v==AddToCart2){

            String Main_category_value = Value_main.toString();
            String Main_category_name = Name_main.toString();
            String Sub_category_value = Value_sub.toString();
            String Sub_category_name = Name_sub.toString();
            String Product_Name = Product_name2.getText().toString();
            String Product_ID = productID2.getText().toString();
            String Product_Amount = Product_amount2.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor Bike_Check = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Product_Name});

            int num = Bike_Check.getCount();
            Bike_Check.close();

            if (num == 0) {
                databaseHelper.insert(null,  Main_category_name,Main_category_value,Sub_category_name,Sub_category_value,Product_Name,Product_ID,Product_Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(),"Successfully Added !",FancyToast.LENGTH_LONG,FancyToast.SUCCESS,false).show();
                databaseHelper.close();

            }else {
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }
        }

        // Slot 3 repeats the same steps with the third set of labels.
        if (v==AddToCart3){

            String Main_category_value = Value_main.toString();
            String Main_category_name = Name_main.toString();
            String Sub_category_value = Value_sub.toString();
            String Sub_category_name = Name_sub.toString();
            String Product_Name = Product_name3.getText().toString();
            String Product_ID = productID3.getText().toString();
            String Product_Amount = Product_amount3.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor Bike_Check = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Product_Name});

            int num = Bike_Check.getCount();
            Bike_Check.close();

            if (num == 0) {
                databaseHelper.insert(null,  Main_category_name,Main_category_value,Sub_category_name,Sub_category_value,Product_Name,Product_ID,Product_Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(),"Successfully Added !",FancyToast.LENGTH_LONG,FancyToast.SUCCESS,false).show();
                databaseHelper.close();

            }else {
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }
        }

        // Slot 4 repeats the same steps with the fourth set of labels.
        if (v==AddToCart4){

            String Main_category_value = Value_main.toString();
            String Main_category_name = Name_main.toString();
            String Sub_category_value = Value_sub.toString();
            String Sub_category_name = Name_sub.toString();
            String Product_Name = Product_name4.getText().toString();
            String Product_ID = productID4.getText().toString();
            String Product_Amount = Product_amount4.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor Bike_Check = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Product_Name});

            int num = Bike_Check.getCount();
            Bike_Check.close();

            if (num == 0) {
                databaseHelper.insert(null,  Main_category_name,Main_category_value,Sub_category_name,Sub_category_value,Product_Name,Product_ID,Product_Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(),"Successfully Added !",FancyToast.LENGTH_LONG,FancyToast.SUCCESS,false).show();
                databaseHelper.close();

            }else {
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }
        }
        // Slot 5 is the last branch and repeats the same steps with the fifth set of labels; taps
        // on any other view do nothing.
        if (v==AddToCart5){

            String Main_category_value = Value_main.toString();
            String Main_category_name = Name_main.toString();
            String Sub_category_value = Value_sub.toString();
            String Sub_category_name = Name_sub.toString();
            String Product_Name = Product_name5.getText().toString();
            String Product_ID = productID5.getText().toString();
            String Product_Amount = Product_amount5.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor Bike_Check = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Product_Name});

            int num = Bike_Check.getCount();
            Bike_Check.close();

            if (num == 0) {
                databaseHelper.insert(null,  Main_category_name,Main_category_value,Sub_category_name,Sub_category_value,Product_Name,Product_ID,Product_Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(),"Successfully Added !",FancyToast.LENGTH_LONG,FancyToast.SUCCESS,false).show();
                databaseHelper.close();

            }else {
                FancyToast.makeText(getApplicationContext(), "Already Added !", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();

            }
        }
    }
}
