/*
 * Dashboard screen that shows the logged-in user's profile and their bikes. onCreate parses the
 * session's "last_id" value as JSON to get name, email, phone and user_id, then calls loadList.
 * loadList sends a GET through the shared Volley queue, and its success callback turns the
 * "result" array into Movie objects bound to the ListView through DashboardAdapter. user_id is
 * kept in a field so the "more" button can forward it to DashAMC.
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
import com.shashank.sony.fancytoastlib.FancyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements View.OnClickListener{
    private UserSessionManager session;
    TextView EditName,EditEmail,EditMobile,history;
    private static final String TAG = "MainActivity";
    /**
     * Filled only by loadList's response callback; DashboardAdapter is given this same list
     * object.
     */
    private List<Movie> movieList;
    private ListView listView;
    AVLoadingIndicatorView progressbar;
    ImageView btn_back,more;
    public DashboardAdapter mAdapter;

    String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        new Calligrapher(this).setFont(this, "Montserrat_Light.otf",true);

        progressbar = (AVLoadingIndicatorView)findViewById(R.id.progress_bar);
        EditName = (TextView) findViewById(R.id.name);
        EditEmail = (TextView) findViewById(R.id.email);
        EditMobile = (TextView) findViewById(R.id.mobile_no);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        more = (ImageView)findViewById(R.id.more);
        history = (TextView)findViewById(R.id.bike_history);


        //Session class instance
        session = new UserSessionManager(this);
        // The session stores the whole user record as a JSON string under "last_id". A null or
        // non-JSON value makes the JSONObject constructor throw, which lands in the catch below.
        String lastID = session.getUserDetails().get("last_id");

        movieList = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(lastID);

                String name = json.getString("name");
                String email = json.getString("email");
                String phone = json.getString("phone");
                user_id = json.getString("user_id");

                // Only queues the request; the response callback runs later on the main thread,
                // after onCreate has finished.
                loadList(user_id);

                EditName.setText(name);
                EditEmail.setText(email);
                EditMobile.setText(phone);



        } catch (Exception e) {
            e.printStackTrace();
            FancyToast.makeText(getApplicationContext(), "Go to Login", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
        }

        // The listeners are set outside the try, so back and more still respond when the session
        // data fails to parse.
        btn_back.setOnClickListener(this);
        more.setOnClickListener(this);
    }

    private void loadList(String user_id) {
        // The list is cleared first, so a repeated call rebuilds it instead of appending
        // duplicates.
        movieList.clear();
        String url = "https://service.example/response.php?cond=14&user_id="+user_id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //Hide the progress indicator
                progressbar.setVisibility(View.INVISIBLE);
                Log.d("json",response.toString());
                try {
                    JSONArray feedArray = response.getJSONArray("result");

                    // Example: a result array of three objects yields three Movie items in server
                    // order. If the second lacks "reg_no", getString throws, the first item stays
                    // in movieList and no adapter is set.
                    for (int i = 0; i < feedArray.length(); i++) {
                        JSONObject feedObj = feedArray.getJSONObject(i);

                        Movie item = new Movie();
                        item.setName1(feedObj.getString("bike_modal"));
                        item.setName(feedObj.getString("bike_name"));
                        item.setName2(feedObj.getString("reg_no"));
                        item.setUser_bike_id(feedObj.getString("user_bike_id"));

                        movieList.add(item); }

                    // The adapter is created and attached only after the whole array has parsed,
                    // once per successful response.
                    listView = (ListView) findViewById(R.id.bike_listview);
                    mAdapter = new DashboardAdapter(movieList, getApplicationContext());
                    listView.setAdapter(mAdapter);
                    listView.refreshDrawableState();
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The indicator is also hidden in onResponse, so it stops after either outcome.
                progressbar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // The queue comes from the CustomVolleyRequest singleton, the same one DashboardAdapter
        // posts through.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs comparing identity, so only the clicked view matches.
        if ( v == btn_back ){
            onBackPressed();
        }
        if(v == more ){
            Intent intent = new Intent(Dashboard.this, DashAMC.class);
            Bundle bundle = new Bundle();
            bundle.putString("user", user_id);
            intent.putExtras(bundle);
            // If DashAMC is already on the back stack, the activities above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
