/*
 * Lets the user search a bike model list fetched from the server and passes the chosen model to
 * the next screen. onCreate builds the UI and starts GetBikes, which downloads and parses the list
 * on a background thread into bikeList. onPostExecute then binds that list to a SimpleAdapter. The
 * search box filters that adapter, and a row tap sends the row's id and name to the activity named
 * by the NEXT extra, or to Brakedown_BikeModel when no NEXT is given.
 */
package com.dorbenia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_request_service extends AppCompatActivity {
    // URL to get the bike list JSON
    private static String BIKE_LIST= "https://service-host.example/response.php?cond=5";

    TextView textView;
    /**
     * Each entry maps "message" to a bike name and "id" to its bike id; GetBikes fills it in the
     * background, and it is only bound to the list in onPostExecute.
     */
    ArrayList<HashMap<String, String>> bikeList;
    ListView listView;
    SearchView searchView;
    ImageView back;
    TextView example;
    Typeface typeface;

    /**
     * Stays null until the fetch finishes, which is why the search listener checks it before
     * filtering.
     */
    SimpleAdapter adapter;
    private static final String TAG = "MainActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_request_service);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);
        back=(ImageView)findViewById(R.id.btn_back);
        textView = (TextView) findViewById(R.id.bike_name);
        example=(TextView)findViewById(R.id.textview1);
        listView = (ListView) findViewById(R.id.list_View);
        listView.setTextFilterEnabled(true);
        String text = "<b>" + "BRANDS WE TAKE CARE OF:" + "</b> " + "MAHINDRA, BAJAJ, HERO, HONDA, SUZUKI, YAMAHA," +
                "TVS, ROYAL ENFIELD";
        example.setText(Html.fromHtml(text));

        searchView = (SearchView) findViewById(R.id.Search_view);
        // Shows the search field expanded instead of as an icon.
        searchView.setIconifiedByDefault(false);
        bikeList = new ArrayList<>();


        new GetBikes().execute();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            onBackPressed();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Trimmed first, so a query of only spaces counts as empty and hides the list; one
                // or two characters change nothing, e.g. "ya" leaves the list as it was while
                // "yam" filters and shows it.
                s = s.trim();

                // Hide the list when the query is empty, filter once it has at least 3 characters
                if (s.length() == 0) {

                    listView.setVisibility(View.GONE);
                } else if (s.length() >= 3 && adapter != null) {
                    // SimpleAdapter's own filter narrows the rows over the columns bound in
                    // onPostExecute and refreshes the list when done.
                    adapter.getFilter().filter(s);
                    listView.setVisibility(View.VISIBLE);
                }
                return false;

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView item_id=(TextView)view.findViewById(R.id.item_ID);
                TextView bike_name=(TextView)view.findViewById(R.id.bike_name);

                String id=item_id.getText().toString();
                String bike=bike_name.getText().toString();
                String next=getIntent().getStringExtra("NEXT");
                // The target is given as a class name string, so any activity of this app can be
                // chosen by the caller through NEXT.
                Intent intent=new Intent().setClassName(New_request_service.this, next != null ? next : Brakedown_BikeModel.class.getName());
                Bundle bundle=new Bundle();
                bundle.putString("ID",id);
                bundle.putString("BIKE",bike);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish runs before startActivity, so this screen leaves the back stack and Back
                // from the next screen does not return here.
                finish();
                startActivity(intent);

            }
        });

    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetBikes extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(BIKE_LIST);

            // A null reply or a parse error only logs; onPostExecute still runs and binds whatever
            // bikeList holds, possibly an empty list.
            if (jsonStr != null) {
                try {
                    Log.e(TAG, "Working" + jsonStr);
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray bikes = jsonObj.getJSONArray("bike_list");


                    // looping through all bikes
                    for (int i = 0; i < bikes.length(); i++) {
                        JSONObject c = bikes.getJSONObject(i);

                        String name = c.getString("bike_name");
                        String id = c.getString("bike_id");

                        Log.e(TAG, "New" + name);

                        // a single bike
                        HashMap<String, String> bike = new HashMap<>();


                        // adding each child node to HashMap key => value
                        bike.put("message", name);
                        bike.put("id",id);
                        // Items are added one at a time, so if a later item lacks bike_name or
                        // bike_id the JSONException stops the loop, and the items already added
                        // still reach the adapter.
                        bikeList.add(bike);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground has finished filling bikeList. The from
            // keys and to ids pair up by position: message goes to bike_name, and id goes to
            // item_ID, the view onItemClick reads back.
            adapter = new SimpleAdapter(New_request_service.this, bikeList,
                    R.layout.list_view, new String[]{"message","id"}, new int[]{R.id.bike_name,R.id.item_ID});

            listView.setAdapter(adapter);


        }

    }
}
