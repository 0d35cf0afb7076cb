/*
 * Shows the service items of one bike. The bike id comes from the "ID" extra and is sent in a GET
 * request. Each entry in the response's "result" array becomes a Movie holding price, service name
 * and status. Service_information_Adapter then shows these Movies in the list. The progress bar is
 * made visible before the request and hidden in both the success and the error callback.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service_infomations extends AppCompatActivity
{
    SimpleAdapter adapter;
    private static final String TAG = "MainActivity";
    private static String MESSAGES = "https://garage-api.example/ajax.php?cond=11";
    ListView listView;
    ImageView back;
    TextView b_id;
    String bike_id;
    ArrayList<HashMap<String, String>> contactList, contactList1;
    private List<Movie> movieList;
    public Service_information_Adapter mAdapter;
    public AVLoadingIndicatorView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_infomations);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
               onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.list_details);
        b_id = (TextView) findViewById(R.id.b_id);

        // Requires the launching intent to carry extras with an "ID". A missing bundle throws here
        // before any request is made.
        String get_id = getIntent().getExtras().getString("ID");

        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // Filled only by the single loadList call below, which appends entries without clearing
        // the list first.
        movieList = new ArrayList<>();

        loadList(get_id);
    }

    private void loadList(String b_id )
    {
        // The bike id goes into the query string unencoded, so it must already be safe to use in a
        // URL.
        String URL_DETAILS = "https://garage-api.example/response.php?cond=30&bike_id=" + b_id;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_DETAILS, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Hidden before parsing, so the spinner is gone even when the response
                        // turns out to be malformed.
                        progressBar.setVisibility(View.INVISIBLE);

                        Log.d("json", response.toString());

                        try
                        {
                            if (!response.equals("")) {
                                // Each entry must have "price", "service_name" and "status"; a
                                // missing key ends the whole parse in the catch below. Entries
                                // already added before the failure stay in movieList, but no
                                // adapter shows them.
                                JSONArray array = response.getJSONArray("result");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jobject = array.getJSONObject(i);
                                    Movie movie = new Movie();

                                    movie.setItem1_amount(jobject.getString("price"));
                                    movie.setItem1_list(jobject.getString("service_name"));
                                    movie.setItem1_status(jobject.getString("status"));

                                    movieList.add(movie);

                                }

                            }
                            // The list view is looked up again and given a new adapter. An empty
                            // "result" array therefore shows an empty list without an error.
                            listView = (ListView) findViewById(R.id.list_details);
                            mAdapter = new Service_information_Adapter(movieList, getApplicationContext());
                            listView.setAdapter(mAdapter);
                            listView.refreshDrawableState();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // The failure is shown as a toast, and no adapter is set on the list.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        CustomVolleyRequest.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }
}
