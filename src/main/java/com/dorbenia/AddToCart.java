/*
 * Shows the local cart rows for the bike chosen earlier, keeps a running total, and posts the
 * whole cart as one booking. onCreate reads the intent extras and the session's user id, copies
 * every row from the database helper's cursor into dataModels, and hands that list to the adapter.
 * showTotal reads dataModels, so it runs once at start and again whenever the adapter reports a
 * change. bookService serialises the same list, and on a "1" reply it empties the local table and
 * moves on to the summary screen.
 */
package com.dorbenia;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * The cart: the rows of the local "bike" table for the BIKE_ID bike, their total, and booking them.
 */
public class AddToCart extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sent as POST; the params built in getParams travel as form fields.
     */
    private static final String BOOK_URL = "https://api.example/response.php?cond=20";

    ImageView back;
    TextView total, book;
    ListView listView;
    AVLoadingIndicatorView progressbar;
    /**
     * The same list object backs the adapter and is read by showTotal and bookService, so all
     * three see one cart.
     */
    ArrayList<DataModel> dataModels;
    CustomAdapter adapter;
    /**
     * These are posted unchanged as user_bike_id, notes and user_id, and any of them may be null.
     */
    String bike_id, notes, c_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        back = (ImageView) findViewById(R.id.btn_back);
        total = (TextView) findViewById(R.id.total);
        book = (TextView) findViewById(R.id.book);
        listView = (ListView) findViewById(R.id.cart_list);
        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        progressbar.setVisibility(View.GONE);
        back.setOnClickListener(this);
        book.setOnClickListener(this);

        bike_id = getIntent().getStringExtra("BIKE_ID");
        notes = getIntent().getStringExtra("notes");
        // The session stores the user as a JSON string under LAST_ID; if it is missing or
        // unparsable, the exception is only logged and c_id stays null.
        try {
            c_id = new JSONObject(new UserSessionManager(this).getUserDetails().get(UserSessionManager.LAST_ID)).getString("user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataModels = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = databaseHelper.getInfo(sqLiteDatabase);
        while (cursor.moveToNext()) {
            // The first field is a 1-based row number, so the third row gets "3"; columns 0 to 8
            // of the cursor fill the other fields in order.
            dataModels.add(new DataModel(String.valueOf(cursor.getPosition() + 1), cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getString(8)));
        }
        // The cursor is closed as soon as its rows are copied into dataModels.
        cursor.close();
        adapter = new CustomAdapter(dataModels, this);
        // The adapter holds this same list, so any change it reports redraws the total from the
        // list as it is now.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showTotal();
            }
        });
        listView.setAdapter(adapter);
        showTotal();
    }

    /**
     * Sums every amount as a float. For example, amounts "120", "80.5" and "x" give 200.5, shown
     * as "Total: 200.50", and an empty list shows "Total: 0.00".
     */
    private void showTotal() {
        float sum = 0;
        for (DataModel dataModel : dataModels) {
            try {
                sum += Float.parseFloat(dataModel.getAmount());
            } catch (Exception e) {
                // an amount that is not a number adds nothing
            }
        }
        total.setText(String.format("Total: %.2f", sum));
    }

    @Override
    public void onClick(View view) {
        if (view == back) {
            onBackPressed();
        }
        if (view == book) {
            // Booking an empty cart only shows a notice; no request is sent.
            if (dataModels.isEmpty()) {
                FancyToast.makeText(getApplicationContext(), "Cart is empty !", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
            } else {
                bookService();
            }
        }
    }

    private void bookService() {
        // The items are captured before the request is queued, so rows changed later are not in
        // this booking.
        final JSONArray items = new JSONArray();
        for (DataModel dataModel : dataModels) {
            items.put(dataModel.getJSONObject());
        }
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BOOK_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.setVisibility(View.GONE);
                try {
                    // Expects a reply like {"result":{"value":"1"}}. Any other value shows "Try
                    // again !", and a reply that does not parse is only logged.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    if (result.getString("value").equals("1")) {
                        // The local cart is cleared only after the server confirms, so a failed
                        // booking keeps the rows for another try.
                        new DatabaseHelper(AddToCart.this).deleteAll();
                        FancyToast.makeText(getApplicationContext(), "Service Booked !", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                        Intent intent = new Intent(AddToCart.this, Final_Summary.class);
                        // CLEAR_TOP drops the activities above an existing summary screen; finish
                        // also removes this cart from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        FancyToast.makeText(getApplicationContext(), "Try again !", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the indicator; no message is shown, and the cart is
                // left as it was.
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", c_id);
                params.put("user_bike_id", bike_id);
                params.put("notes", notes);
                // All items go as one field holding the JSON array text, for example
                // [{...},{...}].
                params.put("items", items.toString());
                return params;
            }
        };
        // Uses the app-wide queue from CustomVolleyRequest rather than making a new one.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
