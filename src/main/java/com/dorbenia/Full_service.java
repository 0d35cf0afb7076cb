/*
 * Screen for adding a "Full service" entry for a chosen bike to a local SQLite cart. onCreate
 * reads the VALUE, NAME and B_ID extras and fills an expandable list from
 * ExpandableListDetails.getData. It also POSTs id=B_ID and cat_id=1 to the server, and the
 * "services" array in the reply sets the amount text. The add button runs ADDTOCARD, which inserts
 * a row into the "bike" table unless one with the same product name exists, then broadcasts
 * "get_data" with value "add" and goes back. The back image and the hardware back key send the
 * same broadcast before leaving.
 */
package com.dorbenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

public class Full_service extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    /**
     * Both database fields are created fresh in each ADDTOCARD call, and the helper is closed at
     * the end of that call.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase sqLiteDatabase;
    String value, name, b_id;
    Context context;
    TextView service_amt, addtocard,service_name,service_id;
    BroadcastReceiver receiver;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    ExpandableListView expandableListView;
    /**
     * Endpoint posted to with form parameters from getParams below.
     */
    private static String FULL_SERVICE ="https://garage.example/response.php?cond=28";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_service);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        context = this;
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        addtocard = (TextView) findViewById(R.id.add_card);
        addtocard.setOnClickListener(this);
        service_name = (TextView)findViewById(R.id.PRODUCT_NAME_1);
        service_amt = (TextView)findViewById(R.id.PRODUCT_AMOUNT_1);
        service_id = (TextView)findViewById(R.id.Product_ID1);


        Bundle extras = getIntent().getExtras();
        value = extras.getString("VALUE");
        name = extras.getString("NAME");
        b_id = extras.getString("B_ID");

        expandableListView = (ExpandableListView) findViewById(R.id.expanListView);
        expandableListDetail = ExpandableListDetails.getData();
        // Titles come from the map's key set in hash order and are sorted in place before
        // setAdapter; the adapter was given this same list object.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        Collections.sort(expandableListTitle);

        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks unconsumed, so the list's default handling
                // still applies.
                return false;
            }
        });




        StringRequest stringRequest = new StringRequest(Request.Method.POST, FULL_SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("services");
                    // Each iteration overwrites the amount text, so only the last entry's amount1
                    // stays visible; for example, "450" followed by "null" ends as "0.000".
                    for(int i = 0; i<array.length();i++)
                    {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String result = jsonObject.getString("amount1");

                       // A JSON null read with getString comes back as the text "null"; it is
                       // treated like an empty value and shown as "0.000".
                       if(result.equals("null") || result.isEmpty())
                       {
                           service_amt.setText("0.000");
                       }
                       else
                           {
                               service_amt.setText(result);
                           }
                    }



                }
                catch (Exception e)
                {
                    // Any parse failure, including a missing "services" array, only prints the
                    // stack trace and shows a toast, leaving the amount as it was.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so b_id is read at send
                // time; cat_id is always the fixed "1".
                params.put("id",b_id);
                params.put("cat_id","1");

                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, because this one listener serves both the back image and
        // the add button.
        if (view == back) {

            // The "get_data" broadcast with value "add" goes out on every way of leaving the
            // screen, not only after a successful add.
            Intent i = new Intent("get_data");
            i.putExtra("value", "add");
            sendBroadcast(i);
            onBackPressed();
        }
        if (view == addtocard) {

            ADDTOCARD();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent("get_data");
            i.putExtra("value", "add");
            sendBroadcast(i);
            onBackPressed();
            // Returning true consumes the back key, so the broadcast above is sent exactly once
            // before onBackPressed.
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }



    private void ADDTOCARD() {

        // VALUE and NAME must be present in the starting intent; a missing one is null here and
        // toString throws.
        String category_id = value.toString();
        String category_name = name.toString();
        // Product name and id are read from views that nothing in this class sets, and the amount
        // may still hold layout text if the server reply has not arrived.
        String product_name = service_name.getText().toString();
        String id = service_id.getText().toString();
        String amount = service_amt.getText().toString();






        databaseHelper = new DatabaseHelper(context);
        sqLiteDatabase = databaseHelper.getWritableDatabase();


        // Duplicates are detected by product name only, passed as a bound argument rather than
        // concatenated into the SQL.
        String sqLiteQuery = "SELECT * FROM bike WHERE Product_name = ? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sqLiteQuery, new String[]{product_name});

        int count_value = cursor.getCount();
        // The cursor is closed once the count is taken, before any insert on the same connection.
        cursor.close();

        if (count_value == 0) {
            // The arguments are null first, then the category name and id, the fixed label "Full
            // service" and "1", then the product name, id and amount read above.
            databaseHelper.insert(null, category_name, category_id, "Full service", "1", product_name, id, amount, sqLiteDatabase);

            FancyToast.makeText(getApplication(), "Successfully Added !", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
            // The helper is closed in both branches, so each call opens and releases its own
            // connection.
            databaseHelper.close();
            Intent i = new Intent("get_data");
            i.putExtra("value", "add");
            sendBroadcast(i);
            onBackPressed();
        } else {
            // When a row already exists, nothing is broadcast and the screen stays open.
            FancyToast.makeText(getApplicationContext(), "Already Added", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
            databaseHelper.close();

        }
    }
}
