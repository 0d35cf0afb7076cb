/*
 * Fetches one user's records with a GET request and shows them in a list. onCreate reads the
 * "user" extra and calls loadList, whose listener turns each element of the "result" array into a
 * Movie, appends it to movieList and then attaches a new DashamcAdapter over the whole list.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashAMC extends AppCompatActivity {
    ImageView btn_back;
    public DashamcAdapter mAdapter;
    private ListView listView;
    /**
     * Created in onCreate before loadList runs; loadList only appends, so a second call would show
     * every row twice.
     */
    private List<Movie> movieList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_amc);
        listView = (ListView) findViewById(R.id.amc_list);
        ImageView backButton=(ImageView)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        Bundle bundle=getIntent().getExtras();
        // The launching intent must carry extras, because getExtras would otherwise return null
        // and this line would throw.
        String user=bundle.getString("user");

        movieList = new ArrayList<>();
        loadList(user);
    }
    public void loadList(String user)
    {
        // The user value is concatenated into the query string as user_id.
        String url = "https://api.example/response.php?cond=34&user_id=" + user;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("json",response.toString());

                        // Parsing json
                        try {
                            Log.d("json try",response.toString());
                            // Each element maps amount to name1, bike_name to name, reg_no to
                            // name2 and useramc_id to the useramc id; a missing key throws and
                            // skips the adapter setup below.
                            JSONArray jsonArray = response.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Movie movie = new Movie();
                                movie.setName1(obj.getString("amount"));
                                movie.setName(obj.getString("bike_name"));
                                movie.setName2(obj.getString("reg_no"));
                                movie.setUseramcid(obj.getString("useramc_id"));
                                movieList.add(movie);
                            }
                            listView = (ListView) findViewById(R.id.amc_list);
                            // A new adapter is built only after the loop, so the list appears in
                            // one step with all the parsed rows.
                            mAdapter = new DashamcAdapter(movieList, getApplicationContext());
                            listView.setAdapter(mAdapter);
                            listView.refreshDrawableState();

                        } catch (JSONException e) {
                            // On a parse failure the raw response is logged before the exception
                            // text is shown in a toast.
                            Log.d("json catch",response.toString());
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP status codes end here, and the list stays empty.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

}
