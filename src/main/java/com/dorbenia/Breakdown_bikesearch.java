/*
 * Loads the full bike list in the background and lets the user find a bike by typing into a
 * SearchView, then opens Location_Details with the chosen bike's id and name. While GetBikes
 * fetches and parses the list into bikeList, a progress dialog is shown and the window ignores
 * touches. onPostExecute builds the SimpleAdapter, which the list displays and the search listener
 * filters. Each row carries the bike id in a view of its own, which the click handler reads back.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

public class Breakdown_bikesearch extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private static String BIKE_LIST = "https://api.example/response.php?cond=5";
    private ProgressDialog dialog;
    /**
     * Each map holds "message" for the bike name and "id" for the bike id. These are the keys the
     * SimpleAdapter maps onto the row's R.id.bike_name and R.id.item_ID views.
     */
    ArrayList<HashMap<String, String>> bikeList;
    ListView listView;
    SearchView searchView;
    /**
     * Stays null until GetBikes finishes, which is why the query listener checks it before
     * filtering.
     */
    SimpleAdapter adapter;
    TextView textView, example;
    Typeface typeface;
    private ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brakedown_search);

        // Keeps the keyboard open on entry so the user can type into the search field at once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.Cementtext));

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        textView = (TextView) findViewById(R.id.bike_name);
        example = (TextView) findViewById(R.id.textview1);

        back = (ImageView) findViewById(R.id.btn_back);

        listView = (ListView) findViewById(R.id.list_View);
        // Html.fromHtml renders the <b> tags, so only the label part appears in bold.
        String titles = "<b>" + "BRANDS WE TAKE CARE OF:"+ "</b> " +"MAHINDRA, BAJAJ, HERO, HONDA, SUZUKI, YAMAHA,TVS, ROYAL ENFIELD";
        example.setText(Html.fromHtml(titles));
        //SearchView Implementation
        searchView = (SearchView) findViewById(R.id.Search_view);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        // Expands the field instead of showing only a search icon, in line with
        // setIconifiedByDefault(false).
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();


        dialog = new ProgressDialog(this);
        dialog.show();
        // Blocks all touches on the window until onPostExecute clears the flag, so nothing can be
        // tapped while the list loads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        //onbutton back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bikeList = new ArrayList<>();
        new GetBikes().execute();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query hides the list, and one or two characters leave the list and
                // filter as they were. Three or more characters, counted before trimming, filter
                // with the trimmed text; for example "hon" filters, while "ho" changes nothing.
                if (newText.length() == 0) {
                    listView.setVisibility(View.GONE);

                } else {
                    if (newText.length() >= 3 && adapter != null) {
                        listView.setVisibility(View.VISIBLE);
                        // Once hidden here, the brands label is not shown again by this screen's
                        // code.
                        example.setVisibility(View.GONE);
                        // SimpleAdapter's filter runs asynchronously and updates the visible rows
                        // when it finishes.
                        adapter.getFilter().filter(newText.trim());
                    }
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent tosearch = new Intent(Breakdown_bikesearch.this, Location_Details.class);
                // The id and name are read from the tapped row's views, so they match the filtered
                // rows rather than positions in bikeList.
                TextView item_id = (TextView) view.findViewById(R.id.item_ID);
                TextView bike_name = (TextView) view.findViewById(R.id.bike_name);
                String bike_id = item_id.getText().toString();
                String bike = bike_name.getText().toString();
                Bundle b = new Bundle();
                b.putString("ID", bike_id);
                b.putString("BIKE", bike);
                tosearch.putExtras(b);
                startActivity(tosearch);
                // finish removes this screen, so going back from Location_Details does not return
                // to the search.
                finish();
            }
        });


    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetBikes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // makeServiceCall runs on the worker thread, and a null result is treated as no
            // response.
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(BIKE_LIST);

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
                        // Entries added before a parsing error stay in the list. bikeList is
                        // written on the worker thread and read only in onPostExecute, which
                        // AsyncTask runs on the UI thread after this method returns.
                        bike.put("id", id);

                        // adding the bike to the bike list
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs whether or not parsing succeeded, so the dialog closes and touches come back
            // even when the list is empty.
            dialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            adapter = new SimpleAdapter(
                    Breakdown_bikesearch.this, bikeList,
                    R.layout.list_view, new String[]{"message", "id"}, new int[]{R.id.bike_name,
                    R.id.item_ID});

            listView.setAdapter(adapter);
        }
    }


}
