/*
 * Shows the service history of one record. onCreate fills the header from the BIKE and REG extras
 * and calls loadList with USERAMC_ID, which sends a GET request; its listener turns each "result"
 * element into a Movie, appends it to movieList and attaches a new DashAMC_servicedAdapter. The
 * progress indicator is hidden in both the success and the error listener, so it stops however the
 * request ends.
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

public class DashAMC_ServicedDetails extends AppCompatActivity {

	public DashAMC_servicedAdapter mAdapter;
	private List<Movie> movieList;
	private ListView listView;
	public TextView bikename,reg_no;
	ImageView btn_back;


	/**
	 * Stays visible from layout inflation until either listener runs.
	 */
	AVLoadingIndicatorView progressbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_amc__serviced_details);

		Calligrapher calligrapher = new Calligrapher(this);
		calligrapher.setFont(this, "Montserrat_Light.otf", true);
		progressbar=(AVLoadingIndicatorView)findViewById(R.id.progress_bar) ;
		listView=(ListView)findViewById(R.id.amc_list);
        ImageView back=(ImageView)findViewById(R.id.btn_back);
        bikename=(TextView)findViewById(R.id.bike);
        reg_no=(TextView)findViewById(R.id.reg);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        // The intent must carry extras, because a null bundle would make the next line throw.
        Bundle bundle=getIntent().getExtras();
        String useramc=bundle.getString("USERAMC_ID");
        String bike=bundle.getString("BIKE");
		String reg=bundle.getString("REG");
		bikename.setText(bike);
		reg_no.setText(reg);
		// The list must exist before loadList, because the response listener appends to it.
		movieList=new ArrayList<>();
		loadList(useramc);

	}
	public void loadList(String amcid)
	{
		// The record id is concatenated into the query string as user_amc_id.
		String url="https://api.example/response.php?cond=35&user_amc_id="+amcid;
		JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				progressbar.setVisibility(View.INVISIBLE);
                Log.d("json", response.toString());

                //Json parsing
                try {
                    // Each element maps description to name1, date to name, cur_ser to the current
                    // km and nxt_ser to the next km; a missing key throws and skips the adapter
                    // setup.
                    JSONArray jsonArray = response.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Movie movie = new Movie();
                        movie.setName1(obj.getString("description"));
                        movie.setName(obj.getString("date"));
                        movie.setCurr_km(obj.getString("cur_ser"));
                        movie.setNxt_km(obj.getString("nxt_ser"));
                        movieList.add(movie);
                    }
                    listView = (ListView) findViewById(R.id.amc_list);
                    // The adapter is built once after the loop, over every row parsed from this
                    // response.
                    mAdapter = new DashAMC_servicedAdapter(movieList, getApplicationContext());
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
				// Unlike the other screens, this shows error.getMessage() rather than the full
				// error text.
				Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
		requestQueue.add(objectRequest);

	}
}
