/*
 * Shows the service history of one bike. The bike name and registration come from the intent
 * extras, and the list comes from a GET that takes the bike id. Each entry in the response's
 * "result" array becomes a Movie with amount, date and service id, which HistoryAdapter then
 * shows. The progress bar is hidden when the request succeeds and when it fails.
 */
package com.dorbenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service_history extends AppCompatActivity
{

    private ListView listView;
    String bike_id, bike_reg, bike_name;
    ImageView btn_back;
    private TextView Bike_id, Bike_name, Bike_reg;
    /**
     * Created once in onCreate. loadList only appends to it, so the screen relies on loadList
     * running once per new list.
     */
    private List<Movie> movieList;
    public HistoryAdapter mAdapter;
    AVLoadingIndicatorView progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        Bike_id = (TextView)findViewById(R.id.bike_id);
        Bike_name = (TextView)findViewById(R.id.bike_name);
        Bike_reg = (TextView)findViewById(R.id.reg_no);
        btn_back = (ImageView)findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; a null bundle throws here. "ID" is the bike id
        // sent to the server, while REG and BIKE_NAME are only displayed.
        String id = extras.getString("ID");
        bike_reg = extras.getString("REG");
        bike_name = extras.getString("BIKE_NAME");

        Bike_name.setText(bike_name);
        Bike_reg.setText(bike_reg);

        movieList = new ArrayList<>();

        loadList(id);
    }

    private void loadList(String b_id )
    {
        // The id is added to the query string as it is, so a null id becomes the text "null" in
        // the URL.
        String URL_DETAILS = "https://garage-api.example/response.php?cond=22&user_bikeid=" + b_id;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_DETAILS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Hidden before parsing, so it is gone even if parsing then throws.
                        progressbar.setVisibility(View.INVISIBLE);

                        Log.d("json", response.toString());

                        try
                        {
                            if (!response.equals(""))
                            {
                                // A response without a "result" array, or an entry without amount,
                                // service_date or service_id, throws JSONException. The catch
                                // below then shows the error as a toast and no adapter is set.
                                JSONArray array = response.getJSONArray("result");

                                for (int i = 0; i < array.length(); i++)
                                {
                                    JSONObject jobject = array.getJSONObject(i);

                                    Movie movie = new Movie();
                                    movie.setAmount(jobject.getString("amount"));
                                    movie.setService_date(jobject.getString("service_date"));
                                    movie.setService_id(jobject.getString("service_id"));

                                    movieList.add(movie);
                                }

                            }

                            // The adapter is set after the loop, so an empty "result" array still
                            // gives an empty list rather than an error.
                            listView = (ListView) findViewById(R.id.listview);
                            mAdapter = new HistoryAdapter(movieList, getApplicationContext());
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
                progressbar.setVisibility(View.INVISIBLE);
                // The Volley error text is shown as a toast, and the list stays unset.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        CustomVolleyRequest.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }
}
