/*
 * Shows a fixed grid of fifteen product rows and fills each row's price from one POST request sent
 * when the screen opens. The user can store any row in the local SQLite table bike, unless a row
 * with the same product name is already there. Five strings from the starting intent are kept in
 * fields: one goes into the request body, and the other four are copied into every stored row with
 * that row's name, ID and displayed amount. onCreate must bind every view and read the extras
 * before any click or response arrives, because both the response listener and onClick use those
 * fields. Leaving by the on-screen back button or the hardware back key first broadcasts a
 * get_SubData intent carrying value "checkBox", then closes the screen.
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One listener instance serves the back button and all fifteen add buttons. onClick tells them
 * apart by comparing the clicked view with each field.
 */
public class CommonService extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate. A tap on it runs the same broadcast-then-close path as the hardware back
     * key.
     */
    private ImageView back;

    /**
     * Filled once in onCreate from the extras NAME_MAIN, VALUE_MAIN, NAME_SUB, VALUE_SUB and B_ID.
     * b_id is sent as the request's id parameter, and the other four are written into every row
     * stored from this screen. A missing key leaves its field null, and for the four stored ones
     * the toString call in onClick then throws.
     */
    String Name_main, Name_sub, Value_main, Value_sub, b_id;
    /**
     * Starts with the visibility the layout gives it. The success listener and the error listener
     * both set it to GONE, and nothing here shows it again.
     */
    private AVLoadingIndicatorView progressBar;
    /**
     * Set to this activity in onCreate. It is used for the error toast and for each DatabaseHelper
     * created in onClick.
     */
    Context context;
    /**
     * Both are replaced on every add tap and the helper is closed at the end of that tap, so
     * nothing carries over from one tap to the next.
     */
    SQLiteDatabase sqLiteDatabase;
    DatabaseHelper databaseHelper;
    /**
     * Row n's add button pairs with Productname n, ProductID n and Productamount n. For button n,
     * onClick reads only that row's three views.
     */
    ImageView addcart1, addcart2, addcart3, addcart4, addcart5, addcart6, addcart7, addcart8, addcart9,
            addcart10, addcart11, addcart12, addcart13, addcart14, addcart15;

    /**
     * Their text is never set here, so the names come from the layout. A row's name is also the
     * key the duplicate check looks up in the bike table.
     */
    TextView Productname1, Productname2, Productname3, Productname4, Productname5, Productname6, Productname7, Productname8, Productname9,
            Productname10, Productname11, Productname12, Productname13, Productname14, Productname15;
    /**
     * Set from the response keys amount1 to amount15, with "00.00" written when a value is empty
     * or null. Until the response lands they show the layout text, and that text is what an early
     * add tap stores.
     */
    TextView Productamount1, Productamount2, Productamount3, Productamount4, Productamount5, Productamount6, Productamount7,
            Productamount8, Productamount9, Productamount10, Productamount11, Productamount12, Productamount13, Productamount14, Productamount15;
    /**
     * Text comes only from the layout. It is stored as the row's ID but plays no part in the
     * duplicate check.
     */
    TextView ProductID1, ProductID2, ProductID3, ProductID4, ProductID5, ProductID6, ProductID7, ProductID8, ProductID9, ProductID10,
            ProductID11, ProductID12, ProductID13, ProductID14, ProductID15;

    /**
     * The POST target. The query part is fixed in the URL, and the form parameters from getParams
     * travel in the body.
     */
    private static String SERVICE = "https://service-host.example/response.php?cond=28";

    /**
     * Binds the views, reads the extras, wires the listeners and then queues the one price
     * request. onCreate returns before any reply, so the amounts change some time after the screen
     * first appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id bound below must exist in this layout. findViewById returns null for a missing
        // one, and the first call on that field then throws.
        setContentView(R.layout.activity_common_service);
        // Runs after setContentView, so the layout it restyles is already inflated.
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        // Kept as a field because the anonymous error listener needs the activity, and inside that
        // listener a bare this would be the listener object.
        context = CommonService.this;

        back = findViewById(R.id.btn_back);
        // The activity itself is the listener, so taps arrive in onClick.
        back.setOnClickListener(this);

        // Bound before the request is queued, because both listeners hide it.
        progressBar = findViewById(R.id.progress_bar);
        // getExtras returns null when the intent carries no extras. The screen must therefore be
        // started with extras, or the next line throws.
        Bundle extras = getIntent().getExtras();
        // getString returns null for an absent key, and that null is kept as is.
        Name_main = extras.getString("NAME_MAIN");
        Value_main = extras.getString("VALUE_MAIN");
        Name_sub = extras.getString("NAME_SUB");
        Value_sub = extras.getString("VALUE_SUB");
        // B_ID is the only extra sent to the server. The other four stay on the device and go into
        // the table.
        b_id = extras.getString("B_ID");

        // The fifteen name views, in row order. Their text is never written here.
        Productname1 = findViewById(R.id.PRODUCT_NAME_1);
        Productname2 = findViewById(R.id.PRODUCT_NAME_2);
        Productname3 = findViewById(R.id.PRODUCT_NAME_3);
        Productname4 = findViewById(R.id.PRODUCT_NAME_4);
        Productname5 = findViewById(R.id.PRODUCT_NAME_5);
        Productname6 = findViewById(R.id.PRODUCT_NAME_6);
        Productname7 = findViewById(R.id.PRODUCT_NAME_7);
        Productname8 = findViewById(R.id.PRODUCT_NAME_8);
        Productname9 = findViewById(R.id.PRODUCT_NAME_9);
        Productname10 = findViewById(R.id.PRODUCT_NAME_10);
        Productname11 = findViewById(R.id.PRODUCT_NAME_11);
        Productname12 = findViewById(R.id.PRODUCT_NAME_12);
        Productname13 = findViewById(R.id.PRODUCT_NAME_13);
        Productname14 = findViewById(R.id.PRODUCT_NAME_14);
        Productname15 = findViewById(R.id.PRODUCT_NAME_15);

        // The IDs are read only in onClick, and nothing here writes them.
        ProductID1 = findViewById(R.id.Product_ID1);
        ProductID2 = findViewById(R.id.Product_ID2);
        ProductID3 = findViewById(R.id.Product_ID3);
        ProductID4 = findViewById(R.id.Product_ID4);
        ProductID5 = findViewById(R.id.Product_ID5);
        ProductID6 = findViewById(R.id.Product_ID6);
        ProductID7 = findViewById(R.id.Product_ID7);
        ProductID8 = findViewById(R.id.Product_ID8);
        ProductID9 = findViewById(R.id.Product_ID9);
        ProductID10 = findViewById(R.id.Product_ID10);
        ProductID11 = findViewById(R.id.Product_ID11);
        ProductID12 = findViewById(R.id.Product_ID12);
        ProductID13 = findViewById(R.id.Product_ID13);
        ProductID14 = findViewById(R.id.Product_ID14);
        ProductID15 = findViewById(R.id.Product_ID15);

        // Written by the response listener and read by onClick when a row is added. Index n must
        // match the row of the name view with the same index.
        Productamount1 = findViewById(R.id.PRODUCT_AMOUNT_1);
        Productamount2 = findViewById(R.id.PRODUCT_AMOUNT_2);
        Productamount3 = findViewById(R.id.PRODUCT_AMOUNT_3);
        Productamount4 = findViewById(R.id.PRODUCT_AMOUNT_4);
        Productamount5 = findViewById(R.id.PRODUCT_AMOUNT_5);
        Productamount6 = findViewById(R.id.PRODUCT_AMOUNT_6);
        Productamount7 = findViewById(R.id.PRODUCT_AMOUNT_7);
        Productamount8 = findViewById(R.id.PRODUCT_AMOUNT_8);
        Productamount9 = findViewById(R.id.PRODUCT_AMOUNT_9);
        Productamount10 = findViewById(R.id.PRODUCT_AMOUNT_10);
        Productamount11 = findViewById(R.id.PRODUCT_AMOUNT_11);
        Productamount12 = findViewById(R.id.PRODUCT_AMOUNT_12);
        Productamount13 = findViewById(R.id.PRODUCT_AMOUNT_13);
        Productamount14 = findViewById(R.id.PRODUCT_AMOUNT_14);
        Productamount15 = findViewById(R.id.PRODUCT_AMOUNT_15);

        // Index n must line up with the name, ID and amount views of the same row.
        addcart1 = findViewById(R.id.add1);
        addcart2 = findViewById(R.id.add2);
        addcart3 = findViewById(R.id.add3);
        addcart4 = findViewById(R.id.add4);
        addcart5 = findViewById(R.id.add5);
        addcart6 = findViewById(R.id.add6);
        addcart7 = findViewById(R.id.add7);
        addcart8 = findViewById(R.id.add8);
        addcart9 = findViewById(R.id.add9);
        addcart10 = findViewById(R.id.add10);
        addcart11 = findViewById(R.id.add11);
        addcart12 = findViewById(R.id.add12);
        addcart13 = findViewById(R.id.add13);
        addcart14 = findViewById(R.id.add14);
        addcart15 = findViewById(R.id.add15);

        // Without these registrations a tap on an add button would do nothing, since onClick is
        // reached only through setOnClickListener.
        addcart1.setOnClickListener(this);
        addcart2.setOnClickListener(this);
        addcart3.setOnClickListener(this);
        addcart4.setOnClickListener(this);
        addcart5.setOnClickListener(this);
        addcart6.setOnClickListener(this);
        addcart7.setOnClickListener(this);
        addcart8.setOnClickListener(this);
        addcart9.setOnClickListener(this);
        addcart10.setOnClickListener(this);
        addcart11.setOnClickListener(this);
        addcart12.setOnClickListener(this);
        addcart13.setOnClickListener(this);
        addcart14.setOnClickListener(this);
        addcart15.setOnClickListener(this);

        // Volley sends a POST whose form body is built from getParams. On success the body string
        // goes to onResponse, and on failure the error goes to onErrorResponse. Volley delivers
        // both callbacks on the main thread, so they can touch the views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, SERVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The bar is hidden before parsing starts, so a malformed body still
                        // removes it. The error listener below hides it too.
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Throws JSONException for a body that is not a JSON object, and the
                            // catch below turns it into a toast.
                            JSONObject obj = new JSONObject(response);
                            // The body must be an object holding a "services" array. If it is
                            // missing, getJSONArray throws, the catch below shows it as a toast, and
                            // every amount keeps its layout text.
                            JSONArray array = obj.getJSONArray("services");
                            // Every element writes all fifteen amounts, so with several elements
                            // the last one decides what is shown. For example, if the first
                            // element has amount1 "10" and the second has amount1 "", slot 1 ends
                            // as "00.00". With an empty array nothing is written and the layout
                            // text stays.
                            for (int i = 0; i < array.length(); i++) {
                                // Throws if an entry is not an object, which ends the loop with
                                // the catch's toast.
                                JSONObject object = array.getJSONObject(i);
                                // getString throws when a key is absent, so an element missing any
                                // of amount1 to amount15 stops before its first setText. A JSON
                                // null comes back as the four-letter string "null" and a number
                                // comes back as its text, so 12.5 becomes "12.5".
                                String amount1 = object.getString("amount1");
                                String amount2 = object.getString("amount2");
                                String amount3 = object.getString("amount3");
                                String amount4 = object.getString("amount4");
                                String amount5 = object.getString("amount5");
                                String amount6 = object.getString("amount6");
                                String amount7 = object.getString("amount7");
                                String amount8 = object.getString("amount8");
                                String amount9 = object.getString("amount9");
                                String amount10 = object.getString("amount10");
                                String amount11 = object.getString("amount11");
                                String amount12 = object.getString("amount12");
                                String amount13 = object.getString("amount13");
                                String amount14 = object.getString("amount14");
                                String amount15 = object.getString("amount15");


                                // This rule is used for all fifteen slots. Any text other than ""
                                // or "null" is shown unchanged, and anything else becomes "00.00".
                                // So "45" shows as 45, "" and JSON null both show 00.00, and "0"
                                // counts as a real value and is shown.
                                if(!amount1.equals("null")&&!amount1.isEmpty()){
                                    Productamount1.setText(amount1);
                                } else {
                                    // Written as text, not as a number, so a later add tap stores
                                    // exactly "00.00" for this row.
                                    Productamount1.setText("00.00");
                                }

                                // Slot 2 follows the same rule and reads only amount2. Each slot
                                // is independent, so an empty value in one slot leaves its
                                // neighbours alone.
                                if(!amount2.equals("null")&&!amount2.isEmpty()){
                                    Productamount2.setText(amount2);
                                } else {
                                    Productamount2.setText("00.00");
                                }

                                if(!amount3.equals("null")&&!amount3.isEmpty()){
                                    Productamount3.setText(amount3);
                                } else {
                                    Productamount3.setText("00.00");
                                }

                                if(!amount4.equals("null")&&!amount4.isEmpty()){
                                    Productamount4.setText(amount4);
                                } else {
                                    Productamount4.setText("00.00");
                                }

                                if(!amount5.equals("null")&&!amount5.isEmpty()){
                                    Productamount5.setText(amount5);
                                } else {
                                    Productamount5.setText("00.00");
                                }

                                // Slot 6 works the same way; the comparison with "null" is
                                // case-sensitive, so "NULL" or "Null" would be shown as it is.
                                if(!amount6.equals("null")&&!amount6.isEmpty()){
                                    Productamount6.setText(amount6);
                                } else {
                                    Productamount6.setText("00.00");
                                }

                                if(!amount7.equals("null")&&!amount7.isEmpty()){
                                    Productamount7.setText(amount7);
                                } else {
                                    Productamount7.setText("00.00");
                                }

                                if(!amount8.equals("null")&&!amount8.isEmpty()){
                                    Productamount8.setText(amount8);
                                } else {
                                    Productamount8.setText("00.00");
                                }

                                if(!amount9.equals("null")&&!amount9.isEmpty()){
                                    Productamount9.setText(amount9);
                                } else {
                                    Productamount9.setText("00.00");
                                }

                                // Slots 10 to 15 repeat the rule. A value of a single space is not
                                // empty, so it is shown as a blank-looking amount rather than
                                // "00.00".
                                if(!amount10.equals("null")&&!amount10.isEmpty()){
                                    Productamount10.setText(amount10);
                                } else {
                                    Productamount10.setText("00.00");
                                }

                                if(!amount11.equals("null")&&!amount11.isEmpty()){
                                    Productamount11.setText(amount11);
                                } else {
                                    Productamount11.setText("00.00");
                                }

                                if(!amount12.equals("null")&&!amount12.isEmpty()){
                                    Productamount12.setText(amount12);
                                } else {
                                    Productamount12.setText("00.00");
                                }

                                if(!amount13.equals("null")&&!amount13.isEmpty()){
                                    Productamount13.setText(amount13);
                                } else {
                                    Productamount13.setText("00.00");
                                }

                                if(!amount14.equals("null")&&!amount14.isEmpty()){
                                    Productamount14.setText(amount14);
                                } else {
                                    Productamount14.setText("00.00");
                                }

                                // The last slot. amount15 feeds the row whose add button is
                                // addcart15.
                                if(!amount15.equals("null")&&!amount15.isEmpty()){
                                    Productamount15.setText(amount15);
                                } else {
                                    Productamount15.setText("00.00");
                                }

                            }

                        } catch (Exception e) {
                            // Parse failures are shown as a short toast. The user sees whatever
                            // amounts had been set before the exception.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors hide the indicator and surface as a short toast
                        // with Volley's error text. No retry is made.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            // Volley calls this when it builds the request body, which happens after onCreate has
            // read b_id. cat_id is the same "3" on every request, and id carries whatever B_ID
            // held.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A fresh map is built on each call, so nothing is shared between requests.
                Map<String, String> params = new HashMap<String, String>();
                params.put("cat_id", "3");
                params.put("id", b_id);
                return params;
            }
        };

        // The app's one request queue takes this single request.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Queued last, so every view the listeners touch is bound before a reply can be delivered.
        requestQueue.add(postRequest);
    }

    /**
     * Only the back key is handled here: it sends the same broadcast as the on-screen back button,
     * then onBackPressed closes the screen. Returning true consumes the event, so the superclass
     * does not also act on it. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any receiver registered for the get_SubData action gets the extra value "checkBox".
            // The on-screen back button sends an identical intent.
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value", "checkBox");
            sendBroadcast(intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Each if compares the clicked view with one field by reference. They are separate ifs rather
     * than else-if, but each field holds a different view, so at most one block runs per tap. The
     * fifteen add blocks are identical except for the row index.
     */
    @Override
    public void onClick(View v) {
        // Same broadcast-then-close path as the hardware back key in onKeyDown.
        if (v == back) {
            Intent intent = new Intent("get_SubData");
            intent.putExtra("value", "checkBox");
            sendBroadcast(intent);
            onBackPressed();
        }
        // Adds row 1 unless a row with the same product name is already in bike.
        if (v == addcart1) {
            // toString on a String returns the same string, but it throws when the extra was
            // absent and the field is null.
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            // The current text of the row's views is stored, not a fresh server value. A tap
            // before the response lands stores the layout's amount, and a tap after an empty
            // server value stores "00.00".
            String Name = Productname1.getText().toString();
            String ID = ProductID1.getText().toString();
            // The amount is taken as plain text with no parsing, so "00.00" or any server string
            // goes into the table unchanged.
            String Amount = Productamount1.getText().toString();

            // Each tap creates its own helper and closes it on both branches below.
            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // Duplicates are judged by product name alone, passed as a bound argument. A row with
            // the same name but a different ID, amount or category still counts as already added.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            // Only the row count is needed, so the cursor is closed right after reading it and
            // before any insert.
            cursor.close();
            // flag is 0 when no stored row has this name and 1 otherwise. A count of 2 also gives
            // 1.
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                // Passes, in this order, the main name, main value, sub name, sub value, product
                // name, ID and amount, with the handle opened just above. The success toast after
                // it shows only if this call returns normally.
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                // The helper is closed after an insert, and on the "Already Added !" path too.
                databaseHelper.close();
            } else {
                // Tapping a row that is already stored always lands here and writes nothing.
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 2 runs the same check-then-insert as row 1, reading Productname2, ProductID2 and
        // Productamount2.
        if (v == addcart2) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname2.getText().toString();
            String ID = ProductID2.getText().toString();
            String Amount = Productamount2.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // The check uses the name only, so if two rows carry the same layout name, whichever
            // is tapped first is stored and the other reports "Already Added !".
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 3 runs the same steps with the third row's views.
        if (v == addcart3) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname3.getText().toString();
            String ID = ProductID3.getText().toString();
            String Amount = Productamount3.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 4 runs the same steps. Its stored amount depends on whether the response had arrived
        // when it was tapped.
        if (v == addcart4) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname4.getText().toString();
            String ID = ProductID4.getText().toString();
            String Amount = Productamount4.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        if (v == addcart5) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname5.getText().toString();
            String ID = ProductID5.getText().toString();
            String Amount = Productamount5.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 6 runs the same steps. The table row it writes holds the same four intent strings as
        // every other row added from this screen.
        if (v == addcart6) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname6.getText().toString();
            String ID = ProductID6.getText().toString();
            String Amount = Productamount6.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        if (v == addcart7) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname7.getText().toString();
            String ID = ProductID7.getText().toString();
            String Amount = Productamount7.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 8 runs the same steps with the eighth row's views.
        if (v == addcart8) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname8.getText().toString();
            String ID = ProductID8.getText().toString();
            String Amount = Productamount8.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        if (v == addcart9) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname9.getText().toString();
            String ID = ProductID9.getText().toString();
            String Amount = Productamount9.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 10 runs the same steps. Its amount comes from the response key amount10.
        if (v == addcart10) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname10.getText().toString();
            String ID = ProductID10.getText().toString();
            String Amount = Productamount10.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        if (v == addcart11) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname11.getText().toString();
            String ID = ProductID11.getText().toString();
            String Amount = Productamount11.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 12 runs the same steps with the twelfth row's views.
        if (v == addcart12) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname12.getText().toString();
            String ID = ProductID12.getText().toString();
            String Amount = Productamount12.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        if (v == addcart13) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname13.getText().toString();
            String ID = ProductID13.getText().toString();
            String Amount = Productamount13.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 14 runs the same steps with the fourteenth row's views.
        if (v == addcart14) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname14.getText().toString();
            String ID = ProductID14.getText().toString();
            String Amount = Productamount14.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
        // Row 15 is the last block. A tap on any other view falls through every check and does
        // nothing.
        if (v == addcart15) {
            String main_value = Value_main.toString();
            String main_name = Name_main.toString();
            String sub_value = Value_sub.toString();
            String sub_name = Name_sub.toString();
            String Name = Productname15.getText().toString();
            String ID = ProductID15.getText().toString();
            String Amount = Productamount15.getText().toString();

            databaseHelper = new DatabaseHelper(context);
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            // As in every block, a name already stored by any earlier tap, on this screen or from
            // an earlier visit, blocks the insert.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Name});
            int flag = 0;
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                databaseHelper.insert(null, main_name, main_value, sub_name, sub_value, Name, ID, Amount, sqLiteDatabase);
                FancyToast.makeText(getApplication(), "Successfully Added !",
                        Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                databaseHelper.close();
            } else {
                FancyToast.makeText(getApplicationContext(), "Already Added !",
                        Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                databaseHelper.close();
            }
        }
    }
}
