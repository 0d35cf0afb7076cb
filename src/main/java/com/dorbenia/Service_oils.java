/*
 * Shows an oils-and-fluids service screen. On creation it POSTs the B_ID extra to a remote
 * endpoint and fills ten amount views from the JSON reply, using "0.000" where an amount is null
 * or empty. Ten cart icons act as a single-choice toggle: tapping one copies its category,
 * subcategory, product and amount text into seven holding views and records it in chosen, and
 * tapping it again clears them. The add-to-cart button reads those holding views and inserts them
 * through DatabaseHelper, unless the local bike table already has a row with the same product
 * name. The back button, the hardware back key and a successful add each send a "get_data"
 * broadcast with value "add" before closing.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
 * Implements View.OnClickListener only for the back and add-to-cart buttons. Each cart icon ends
 * up with its own anonymous listener, set near the end of onCreate.
 */
public class Service_oils extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The request built in onCreate POSTs form parameters to this endpoint. The query string is
     * part of the constant and is sent unchanged.
     */
    private static final String OIL_SERVICE = "https://shop.example/response.php?cond=28";

    /**
     * Ten product slots, each made of a name view, an id view and an amount view. Card listeners
     * read their text at the moment of a click, not when the response arrives, so an amount copied
     * before the response lands keeps whatever the view showed then.
     */
    private TextView Product_name1,Product_name2,Product_name3,Product_name4,Product_name5,Product_name6,
                        Product_name7,Product_name8,Product_name9,Product_name10,
                        Product_name1_id,Product_name2_id,Product_name3_id,Product_name4_id,Product_name5_id,
                        Product_name6_id,Product_name7_id,Product_name8_id,Product_name9_id,Product_name10_id,
                        Product_amt1,Product_amt2,Product_amt3,Product_amt4,Product_amt5,Product_amt6,
                        Product_amt7,Product_amt8,Product_amt9,Product_amt10;

    /**
     * Slots 1 to 4 and 10 are all bound to the Sub_head1 views and slots 5 to 9 to the Sub_head2
     * views. Slots in the same column therefore report the same subcategory name and id.
     */
    private TextView Sub_text1,Sub_text2,Sub_text3,Sub_text4,Sub_text5,Sub_text6,Sub_text7,Sub_text8,Sub_text9,Sub_text10;
    private TextView Sub_text1_id,Sub_text2_id,Sub_text3_id,Sub_text4_id,Sub_text5_id,Sub_text6_id,Sub_text7_id,Sub_text8_id,Sub_text9_id,Sub_text10_id;
    /**
     * Apart from Header_text and Addcart, these are holding views for the chosen card. They are
     * always filled or cleared as a group of seven, and the add-to-cart branch of onClick reads
     * them back.
     */
    private TextView Header_text,Addcart, GetCategory_name,GetCategory_id, GetSubcategory_name,GetSubcategory_id, GetProduct_name,GetProduct_id, GetAmount;

    /**
     * Hidden by both the success and the error listener, so it stays on screen until the request
     * finishes one way or the other.
     */
    private AVLoadingIndicatorView progressBar;
    private ImageView back,cart1,cart2,cart3,cart4,cart5,cart6,cart7,cart8,cart9,cart10;
    // The card chosen now, if any. A click on it deselects it; a click on any other card chooses
    // that one instead.
    private ImageView chosen;

    /**
     * Plain string copies of the seven holding views, taken only when add-to-cart passes its
     * check, then handed to DatabaseHelper.insert.
     */
    private String Setcategory_name,Setsubcategory_name,Setproduct_name,Setcategory_id,Setsubcategory_id,Setproduct_id,Setamount;

    /**
     * Set once in onCreate from the launching intent's extras. name and value are copied into the
     * category views on every card selection, and b_id is sent as the "id" form parameter.
     */
    String name,value,b_id;
    String amt1;

    //Offline Database

    DatabaseHelper databaseHelper;
    /**
     * Opened afresh on each add-to-cart tap and closed on both the insert and the duplicate path,
     * so no connection is held between taps.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Holds the activity itself and is used as the Context for DatabaseHelper.
     */
    Context context;


    /**
     * Sets up the whole screen in one pass. It binds the views, reads the extras, queues the price
     * request, then installs the ten card listeners, so any card can be tapped before the reply
     * arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oils__fluids);

        // Kept so the add-to-cart handler can build a DatabaseHelper without repeating
        // Service_oils.this.
        context = Service_oils.this;

        // Applies the font from assets to the activity's views. The final true tells Calligrapher
        // to walk child views as well.
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);

        progressBar = findViewById(R.id.progress_bar);
        Header_text = findViewById(R.id.add_title);
        Header_text.setText("OILS & FLUIDS");

        // getExtras() returns null when the intent carries no extras, so this screen expects to be
        // started with VALUE, NAME and B_ID set. getString then yields null for any key that is
        // missing.
        Bundle extras = getIntent().getExtras();

        value = extras.getString("VALUE");
        name = extras.getString("NAME");
        // b_id is not checked here; whatever string or null it holds goes straight into getParams.
        b_id = extras.getString("B_ID");


        // The holding views start with whatever text the layout gives them. The add-to-cart check
        // compares them with "", so that starting text decides whether a first tap on add-to-cart
        // is refused.
        GetCategory_name = findViewById(R.id.getCategory_name);
        GetCategory_id = findViewById(R.id.getCategory_ID);
        GetSubcategory_name = findViewById(R.id.getSubcategory_name);
        GetSubcategory_id = findViewById(R.id.getSubcategory_id);
        GetProduct_name = findViewById(R.id.getProduct_name);
        GetProduct_id = findViewById(R.id.getProduct_id);
        GetAmount = findViewById(R.id.getAmount);

        // Addcart is a TextView used as a button; only the activity's onClick handles it.
        Addcart = findViewById(R.id.add_to_cart);
        Addcart.setOnClickListener(this);

        back = findViewById(R.id.btn_back);
        cart1 = findViewById(R.id.add_card1);
        cart2 = findViewById(R.id.add_card2);
        cart3 = findViewById(R.id.add_card3);
        cart4 = findViewById(R.id.add_card4);
        cart5 = findViewById(R.id.add_card5);
        cart6 = findViewById(R.id.add_card6);
        cart7 = findViewById(R.id.add_card7);
        cart8 = findViewById(R.id.add_card8);
        cart9 = findViewById(R.id.add_card9);
        cart10 = findViewById(R.id.add_card10);

        // A view keeps a single click listener, so the per-card listeners set later replace these
        // for cart1 to cart3. Of these four calls, only back keeps the activity as its listener.
        cart1.setOnClickListener(this);
        cart2.setOnClickListener(this);
        cart3.setOnClickListener(this);
        back.setOnClickListener(this);

        //Column1

        Sub_text1 = findViewById(R.id.Sub_head1);
        // Column 1 covers slots 1, 2, 3, 4 and 10; each has its own product views but shares the
        // subcategory views.
        Sub_text1_id = findViewById(R.id.Sub_head1_id);
        Product_name1 = findViewById(R.id.productName1);
        Product_name1_id = findViewById(R.id.productName1_id);
        Product_amt1 = findViewById(R.id.product_amt1);

        // These lookups find the same Sub_head1 views as slot 1, so Sub_text2 and Sub_text1 refer
        // to the same TextView.
        Sub_text2 = findViewById(R.id.Sub_head1);
        Sub_text2_id = findViewById(R.id.Sub_head1_id);
        Product_name2 = findViewById(R.id.productName2);
        Product_name2_id = findViewById(R.id.productName2_id);
        Product_amt2 = findViewById(R.id.product_amt2);

        Sub_text3 = findViewById(R.id.Sub_head1);
        Sub_text3_id = findViewById(R.id.Sub_head1_id);
        Product_name3 = findViewById(R.id.productName3);
        Product_name3_id = findViewById(R.id.productName3_id);
        Product_amt3 = findViewById(R.id.product_amt3);

        Sub_text4 = findViewById(R.id.Sub_head1);
        Sub_text4_id = findViewById(R.id.Sub_head1_id);
        Product_name4 = findViewById(R.id.productName4);
        Product_name4_id = findViewById(R.id.productName4_id);
        Product_amt4 = findViewById(R.id.product_amt4);

        // Slot 10 sits in column 1 and takes its subcategory from Sub_head1 like slots 1 to 4.
        Sub_text10 = findViewById(R.id.Sub_head1);
        Sub_text10_id = findViewById(R.id.Sub_head1_id);
        Product_name10 = findViewById(R.id.productName10);
        Product_name10_id = findViewById(R.id.productName10_id);
        Product_amt10 = findViewById(R.id.product_amt10);

        //Column2

        Sub_text5 = findViewById(R.id.Sub_head2);
        // Column 2 covers slots 5 to 9; all five share the Sub_head2 name and id views.
        Sub_text5_id = findViewById(R.id.Sub_head2_id);
        Product_name5 = findViewById(R.id.productName5);
        Product_name5_id = findViewById(R.id.productName5_id);
        Product_amt5 = findViewById(R.id.product_amt5);

        Sub_text6 = findViewById(R.id.Sub_head2);
        Sub_text6_id = findViewById(R.id.Sub_head2_id);
        Product_name6 = findViewById(R.id.productName6);
        Product_name6_id = findViewById(R.id.productName6_id);
        Product_amt6 = findViewById(R.id.product_amt6);

        Sub_text7 = findViewById(R.id.Sub_head2);
        Sub_text7_id = findViewById(R.id.Sub_head2_id);
        Product_name7 = findViewById(R.id.productName7);
        Product_name7_id = findViewById(R.id.productName7_id);
        Product_amt7 = findViewById(R.id.product_amt7);

        Sub_text8 = findViewById(R.id.Sub_head2);
        Sub_text8_id = findViewById(R.id.Sub_head2_id);
        Product_name8 = findViewById(R.id.productName8);
        Product_name8_id = findViewById(R.id.productName8_id);
        Product_amt8 = findViewById(R.id.product_amt8);

        Sub_text9 = findViewById(R.id.Sub_head2);
        Sub_text9_id = findViewById(R.id.Sub_head2_id);
        Product_name9 = findViewById(R.id.productName9);
        Product_name9_id = findViewById(R.id.productName9_id);
        Product_amt9 = findViewById(R.id.product_amt9);

        // Rebinds Header_text to another view. The "OILS & FLUIDS" title set earlier stays on
        // add_title, and this field is not written to again afterwards.
        Header_text = findViewById(R.id.Main_head);

        // getting data from .php file via url

        StringRequest stringRequest = new StringRequest(Request.Method.POST, OIL_SERVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Hidden before parsing so the indicator also goes away when parsing fails
                        // and the catch block runs.
                        progressBar.setVisibility(View.GONE);

                        try
                        {
                            // The body must be a JSON object holding a "services" array. Anything
                            // else throws here and is shown as a short toast, leaving the amount
                            // views untouched.
                            JSONObject obj = new JSONObject(response);

                            // getJSONArray throws if "services" is absent or not an array, which
                            // drops to the catch block before any amount is written.
                            JSONArray array = obj.getJSONArray("services");

                            // Every element writes to the same ten amount views, so when several
                            // elements arrive the last one wins. For example, two elements with
                            // amount1 "5.500" then "7.000" leave product_amt1 showing 7.000. An
                            // empty array leaves all ten views as the layout set them.
                            for(int i =0; i<array.length(); i++)
                            {
                                JSONObject js = array.getJSONObject(i);

                                // getString throws when a key is missing, so each element needs
                                // all ten keys amount1 to amount10. If one is missing, the catch
                                // block runs and the views written by earlier elements keep their
                                // values.
                                String amount1 = js.getString("amount1");
                                String amount2 = js.getString("amount2");
                                String amount3 = js.getString("amount3");
                                String amount4 = js.getString("amount4");
                                String amount5 = js.getString("amount5");
                                String amount6 = js.getString("amount6");
                                String amount7 = js.getString("amount7");
                                String amount8 = js.getString("amount8");
                                String amount9 = js.getString("amount9");
                                String amount10 = js.getString("amount10");

                                // org.json returns a JSON null from getString as the four-letter
                                // string "null", hence the text comparison. So {"amount1": null}
                                // and {"amount1": ""} both show "0.000", while {"amount1":
                                // "12.500"} shows 12.500 as given, with no number formatting.
                                if (amount1.equals("null") || amount1.isEmpty())
                                {
                                    Product_amt1.setText("0.000");
                                }
                                else {
                                    Product_amt1.setText(amount1);
                                }

                                if (amount2.equals("null") || amount2.isEmpty())
                                {
                                    Product_amt2.setText("0.000");
                                }
                                else {
                                    Product_amt2.setText(amount2);
                                }

                                if (amount3.equals("null") || amount3.isEmpty())
                                {
                                    Product_amt3.setText("0.000");
                                }
                                else {
                                    Product_amt3.setText(amount3);
                                }

                                if (amount4.equals("null") || amount4.isEmpty())
                                {
                                    Product_amt4.setText("0.000");
                                }
                                else {
                                    Product_amt4.setText(amount4);
                                }

                                // Slot 10 is handled here, between slot 4 and slot 5. Each slot
                                // writes to its own view, so the order does not change the result.
                                if (amount10.equals("null") || amount10.isEmpty())
                                {
                                    Product_amt10.setText("0.000");
                                }
                                else {
                                    Product_amt10.setText(amount10);
                                }


                                // Slots 5 to 9 follow the same rule for the column 2 amount views.
                                if (amount5.equals("null") || amount5.isEmpty())
                                {
                                    Product_amt5.setText("0.000");
                                }
                                else {
                                    Product_amt5.setText(amount5);
                                }

                                if (amount6.equals("null") || amount6.isEmpty())
                                {
                                    Product_amt6.setText("0.000");
                                }
                                else {
                                    Product_amt6.setText(amount6);
                                }

                                if (amount7.equals("null") || amount7.isEmpty())
                                {
                                    Product_amt7.setText("0.000");
                                }
                                else {
                                    Product_amt7.setText(amount7);
                                }

                                if (amount8.equals("null") || amount8.isEmpty())
                                {
                                    Product_amt8.setText("0.000");
                                }
                                else {
                                    Product_amt8.setText(amount8);
                                }

                                if (amount9.equals("null") || amount9.isEmpty())
                                {
                                    Product_amt9.setText("0.000");
                                }
                                else {
                                    Product_amt9.setText(amount9);
                                }


                            }

                        }
                        catch (Exception E)
                        {
                            // Any parse failure lands here, including a non-JSON body, a missing
                            // "services" array or a missing amount key. The exception text is
                            // shown as a short toast and the screen stays open.
                            E.printStackTrace();
                            Toast.makeText(getApplicationContext(), E.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                // Network, timeout and HTTP error responses end here. The amount views keep their
                // layout text, and a card tapped afterwards copies that text as its amount.
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }

        }
        ) {
            // Volley calls this when building the body of the POST and sends the map as
            // form-encoded parameters. cat_id is always "2"; id carries the B_ID extra read in
            // onCreate.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String,String> params = new HashMap<String, String>();

                params.put("cat_id", "2");
                params.put("id",b_id);

                return params;
            }
        };

        // The app's one queue takes the request each time the activity is created. Volley runs it off
        // the main thread and calls the listeners above on the main thread, so they may touch
        // views directly.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);

        // Setting on click listener for all cart

        cart1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Choosing a new card redraws all ten icons, so at most one shows
                // remove_from_cart_light. Because of this the deselect branch only needs to reset
                // the tapped icon.
                if (chosen != cart1) {
                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    // Category name and id come from the intent extras, not from the card. Every
                    // card therefore shares them, and a null extra becomes empty text.
                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text1.getText().toString());
                    GetSubcategory_id.setText(Sub_text1_id.getText().toString());
                    GetProduct_name.setText(Product_name1.getText().toString());
                    GetProduct_id.setText(Product_name1_id.getText().toString());
                    // The amount is whatever the view shows at this moment. If the tap comes
                    // before the reply, that is the layout's text, not the fetched price.
                    GetAmount.setText(Product_amt1.getText().toString());

                    chosen = cart1;
                }

                else
                    {
                    // Clearing chosen means the next tap on any card, this one included, takes the
                    // choosing branch.
                    chosen = null;

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    // TextView treats setText(null) as empty text, so after a deselect all seven
                    // views read as "" and add-to-cart asks for a selection.
                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                    }
            }
        });

        // Same toggle as cart1. Sub_text2 points at the Sub_head1 views, so this card reports the
        // same subcategory as cart1.
        cart2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart2)
                {
                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    // Reads the shared Sub_head1 views; only the product name, id and amount
                    // differ from cart1.
                    GetSubcategory_name.setText(Sub_text2.getText().toString());
                    GetSubcategory_id.setText(Sub_text2_id.getText().toString());
                    GetProduct_name.setText(Product_name2.getText().toString());
                    GetProduct_id.setText(Product_name2_id.getText().toString());
                    GetAmount.setText(Product_amt2.getText().toString());

                    chosen = cart2;
                }
                else
                {
                    chosen = null;

                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 3, which is also in column 1.
        cart3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart3) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text3.getText().toString());
                    GetSubcategory_id.setText(Sub_text3_id.getText().toString());
                    GetProduct_name.setText(Product_name3.getText().toString());
                    GetProduct_id.setText(Product_name3_id.getText().toString());
                    GetAmount.setText(Product_amt3.getText().toString());

                    chosen = cart3;
                }
                else
                {
                        chosen = null;

                        cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                        GetCategory_name.setText(null);
                        GetCategory_id.setText(null);
                        GetSubcategory_name.setText(null);
                        GetSubcategory_id.setText(null);
                        GetProduct_name.setText(null);
                        GetProduct_id.setText(null);
                        GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 4. From here on each card gets its only listener, since cart4 to
        // cart10 were not given the activity as a listener earlier.
        cart4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart4) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text4.getText().toString());
                    GetSubcategory_id.setText(Sub_text4_id.getText().toString());
                    GetProduct_name.setText(Product_name4.getText().toString());
                    GetProduct_id.setText(Product_name4_id.getText().toString());
                    GetAmount.setText(Product_amt4.getText().toString());

                    chosen = cart4;
                }
                else
                    {

                        chosen = null;
                        cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                        GetCategory_name.setText(null);
                        GetCategory_id.setText(null);
                        GetSubcategory_name.setText(null);
                        GetSubcategory_id.setText(null);
                        GetProduct_name.setText(null);
                        GetProduct_id.setText(null);
                        GetAmount.setText(null);

                }
            }
        });

        // Slot 10 is set up here, before slots 5 to 9. It belongs to column 1 and reads Sub_head1.
        cart10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart10) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    // Sub_text10 is the Sub_head1 view, the same one as slots 1 to 4.
                    GetSubcategory_name.setText(Sub_text10.getText().toString());
                    GetSubcategory_id.setText(Sub_text10_id.getText().toString());
                    GetProduct_name.setText(Product_name10.getText().toString());
                    GetProduct_id.setText(Product_name10_id.getText().toString());
                    GetAmount.setText(Product_amt10.getText().toString());

                    chosen = cart10;
                }
                else
                {
                    chosen = null;

                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // First of the column 2 cards; slots 5 to 9 read their subcategory from the shared
        // Sub_head2 views.
        cart5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart5) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    // Sub_text5 is the Sub_head2 view, shared with slots 6 to 9.
                    GetSubcategory_name.setText(Sub_text5.getText().toString());
                    GetSubcategory_id.setText(Sub_text5_id.getText().toString());
                    GetProduct_name.setText(Product_name5.getText().toString());
                    GetProduct_id.setText(Product_name5_id.getText().toString());
                    GetAmount.setText(Product_amt5.getText().toString());

                    chosen = cart5;
                }
                else
                {
                    chosen = null;

                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 6 in column 2.
        cart6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart6)
                {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text6.getText().toString());
                    GetSubcategory_id.setText(Sub_text6_id.getText().toString());
                    GetProduct_name.setText(Product_name6.getText().toString());
                    GetProduct_id.setText(Product_name6_id.getText().toString());
                    GetAmount.setText(Product_amt6.getText().toString());

                    chosen = cart6;
                }
                else
                {
                    chosen = null;

                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 7 in column 2.
        cart7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart7) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text7.getText().toString());
                    GetSubcategory_id.setText(Sub_text7_id.getText().toString());
                    GetProduct_name.setText(Product_name7.getText().toString());
                    GetProduct_id.setText(Product_name7_id.getText().toString());
                    GetAmount.setText(Product_amt7.getText().toString());

                    chosen = cart7;
                }
                else
                {
                    chosen = null;

                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 8 in column 2.
        cart8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart8) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text8.getText().toString());
                    GetSubcategory_id.setText(Sub_text8_id.getText().toString());
                    GetProduct_name.setText(Product_name8.getText().toString());
                    GetProduct_id.setText(Product_name8_id.getText().toString());
                    GetAmount.setText(Product_amt8.getText().toString());

                    chosen = cart8;
                }
                else
                {
                    chosen = null;

                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });

        // Same toggle for slot 9, the last listener set in onCreate.
        cart9.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (chosen != cart9) {

                    cart1.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart2.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart3.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart4.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart5.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart6.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart7.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart8.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));
                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.remove_from_cart_light));
                    cart10.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(name);
                    GetCategory_id.setText(value);
                    GetSubcategory_name.setText(Sub_text9.getText().toString());
                    GetSubcategory_id.setText(Sub_text9_id.getText().toString());
                    GetProduct_name.setText(Product_name9.getText().toString());
                    GetProduct_id.setText(Product_name9_id.getText().toString());
                    GetAmount.setText(Product_amt9.getText().toString());

                    chosen = cart9;
                }
                else
                {
                    chosen = null;

                    cart9.setImageDrawable(ContextCompat.getDrawable(Service_oils.this, R.drawable.add_to_cart_dark));

                    GetCategory_name.setText(null);
                    GetCategory_id.setText(null);
                    GetSubcategory_name.setText(null);
                    GetSubcategory_id.setText(null);
                    GetProduct_name.setText(null);
                    GetProduct_id.setText(null);
                    GetAmount.setText(null);

                }
            }
        });
    }

    /**
     * Handles only back and Addcart. The cart icons are served by their own listeners, and other
     * views never reach here.
     */
    @Override
    public void onClick(View v) {

        // Back goes through the same broadcast-then-close steps as a successful add and the
        // hardware back key.
        if (v == back) {
            Intent intent = new Intent("get_data");
            //you can add value if you have any
            intent.putExtra("value", "add");
            // sendBroadcast delivers the intent to any receiver registered for the "get_data"
            // action. onBackPressed then finishes this activity in the usual way.
            sendBroadcast(intent);
            onBackPressed();
        }

        // Add-to-cart either refuses with a prompt, refuses a duplicate, or saves the row and
        // closes.
        if (v == Addcart)
        {
            // checking whether user selected service or not

            if (GetCategory_name.getText().toString().equals("") & GetCategory_id.getText().toString().equals("") &
                    GetSubcategory_name.getText().toString().equals("") & GetSubcategory_id.getText().toString().equals("") &
                    GetProduct_name.getText().toString().equals("")  & GetProduct_id.getText().toString().equals("") & GetAmount.getText().toString().equals("")) {

                // The non-short-circuit & evaluates every comparison, and the prompt appears only
                // when all seven views read "". The card listeners fill or clear the seven
                // together, so this mainly tells whether a card is chosen. A chosen card whose own
                // texts and the extras are all empty would also be refused here.
                FancyToast.makeText(getApplicationContext(), "Please select service !", 1, FancyToast.CONFUSING, false).show();
            }

            else {

                // saved in database as string

                Setcategory_name = GetCategory_name.getText().toString();
                // Copied as plain strings, so the insert below stores the text exactly as shown,
                // amounts included, with no numeric parsing.
                Setcategory_id =  GetCategory_id.getText().toString();
                Setsubcategory_name = GetSubcategory_name.getText().toString();
                Setsubcategory_id = GetSubcategory_id.getText().toString();
                Setproduct_name = GetProduct_name.getText().toString();
                Setproduct_id = GetProduct_id.getText().toString();
                Setamount = GetAmount.getText().toString();

                // A new helper and writable database per tap. getWritableDatabase may create or
                // upgrade the database file on first use.
                databaseHelper = new DatabaseHelper(context);
                sqLiteDatabase = databaseHelper.getWritableDatabase();

                // Duplicates are matched on product name alone. A second product with the same
                // name but a different id or amount counts as already added, and the bound
                // argument keeps the name out of the SQL text.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM bike WHERE Product_name = ? ", new String[]{Setproduct_name});

                // checking whether fetched data already added , if user adding same item again it will not save further

                int count = cursor.getCount();
                // The cursor is closed as soon as the count is read, before any insert, so only
                // the count is kept.
                cursor.close();
                // Zero matching rows means the product name is new. Any positive count takes the
                // "Already Added" branch.
                if (count == 0) {


                    // Passes the seven copied strings and the open database to the helper. The
                    // leading null is passed through as given.
                    databaseHelper.insert(null, Setcategory_name, Setcategory_id, Setsubcategory_name,
                            Setsubcategory_id, Setproduct_name, Setproduct_id, Setamount, sqLiteDatabase);

                    // Closed right after the insert, so the database is not held open across the
                    // broadcast and the back navigation.
                    databaseHelper.close();

                    // Uses the Application as the toast context, so the toast can outlive this
                    // activity, which closes just below.
                    FancyToast.makeText(getApplication(), "Successfully Added !", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

                    // Same "get_data"/"add" broadcast as the back button, sent only after a
                    // successful insert. The screen then closes, so one tap adds at most one row.
                    Intent intent = new Intent("get_data");
                    //you can add value if you have any
                    intent.putExtra("value", "add");
                    sendBroadcast(intent);
                    onBackPressed();

                }

                else {

                    // The screen stays open on a duplicate, so the user can choose another card
                    // and try again.
                    FancyToast.makeText(getApplicationContext(), "Already Added !", Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                    databaseHelper.close();

                }
            }
        }
    }

    /**
     * Catches the hardware back key so that leaving this way also sends the "get_data" broadcast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent("get_data");
            i.putExtra("value", "add");
            sendBroadcast(i);
            onBackPressed();
            // Returning true marks the key as handled, so the default back handling in
            // super.onKeyDown does not run for this press.
            return true;
        }
        // Any key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
