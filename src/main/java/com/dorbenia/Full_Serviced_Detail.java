/*
 * Fetches the line items of one past service from the server, lists them and shows their summed
 * amount. onCreate reads the SERVICE_ID extra, shows it, creates an empty movieList and calls
 * loadList, which sends a GET through the shared Volley queue. On success, the listener turns each
 * entry of the "result" array into a Movie and adds its amount to the total field. It then binds
 * the list to a Full_Serviced_DetailAdapter and writes the total. The pay button returns to
 * MainActivity with CLEAR_TOP, and the back image behaves like the system back key.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class Full_Serviced_Detail extends AppCompatActivity{

    ImageView btn_back;
    private List<Movie> movieList;
    private ListView listView;
    private TextView service_id,sum;
    /**
     * Running sum across all parsed rows; it starts at zero and is only ever added to, so it is
     * correct only for the single loadList call made per onCreate.
     */
    float total = 0.0f;
    public Full_Serviced_DetailAdapter mAdapter;
    private TextView next;
    AVLoadingIndicatorView progressbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full__serviced__detail);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        service_id = (TextView)findViewById(R.id.service_id);
        next = (TextView)findViewById(R.id.cart_pay);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(Full_Serviced_Detail.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sum = (TextView)findViewById(R.id.service_amt);


        // Callers must start this screen with a SERVICE_ID extra; with no extras at all, getExtras
        // returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        String service = extras.getString("SERVICE_ID");
        service_id.setText(service);

        // The list must exist before loadList, because the response listener appends to it.
        movieList = new ArrayList<>();

        loadList(service);
    }

    private void loadList(String service) {

        // The service id is put into the query string exactly as given, with no URL encoding.
        String server_url = "https://garage.example/response.php?cond=23&service_id="+service;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, server_url ,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The indicator is hidden on both the success and the error path, so it disappears
                // however the request ends.
                progressbar.setVisibility(View.INVISIBLE);
                Log.d("json",response.toString());

                try
                {
                    if(!response.equals(""))
                    {
                        JSONArray array = response.getJSONArray("result");
                        for(int i = 0; i<array.length();i++)
                        {
                            JSONObject o = array.getJSONObject(i);

                            Movie movie = new Movie();

                            // Example: amounts "250" and "120.5" give a total of 370.5f, which the
                            // sum view shows as "370.5"; a single "300" shows as "300.0".
                            Float am = Float.valueOf(o.getString("amount"));
                            Log.e("Amount","Value" +am);
                            total = total +  am;


                            movie.setItem_amount(o.getString("amount"));
                            movie.setItem_list(o.getString("service_name"));

                            movieList.add(movie);

                        }
                    }

                    // Binding happens after the loop, so an empty "result" array still attaches an
                    // empty list and shows "0.0".
                    listView = (ListView) findViewById(R.id.service_list);
                    mAdapter = new Full_Serviced_DetailAdapter(Full_Serviced_Detail.this.movieList, getApplicationContext());
                    listView.setAdapter(mAdapter);
                    listView.refreshDrawableState();
                    sum.setText(String.valueOf(total));
                }
                catch (JSONException e)
                {
                    // Reached when "result", "amount" or "service_name" is missing; the toast
                    // shows the exception text, and the list and sum stay unbound.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Each load goes through the app's one queue.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjectRequest);

    }
}
