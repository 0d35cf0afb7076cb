/*
 * Lists the logged-in user's bikes, fetched by user id, and opens a bike's service information
 * when its row is tapped. The same movieList feeds the adapter and the click handler, so a tapped
 * position picks the matching bike.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * The user's bikes, each with a remove button; a tap on a bike shows its service items.
 */
public class Profile extends AppCompatActivity {

    ListView listView;
    ImageView back;
    List<Movie> movieList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);
        listView = (ListView) findViewById(R.id.bike_list);
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list exists before the click listener and the request, so both use this one
        // instance.
        movieList = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Profile.this, Service_infomations.class);
                // Position i indexes the same list the adapter shows, so the tapped row and its
                // user_bike_id match.
                intent.putExtra("ID", movieList.get(i).getUser_bike_id());
                startActivity(intent);
            }
        });
        try {
            // The user id is parsed from the session's JSON; if that fails, the exception is only
            // logged, no request is sent and the list stays empty.
            String user_id = new JSONObject(new UserSessionManager(this).getUserDetails().get(UserSessionManager.LAST_ID)).getString("user_id");
            loadList(user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadList(String user_id) {
        // The id is added to the query string as it is, with no url encoding.
        String url = "https://service.example/response.php?cond=14&user_id=" + user_id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects {"result":[...]}, where each item has bike_name, bike_modal, reg_no
                    // and user_bike_id; any missing field throws and skips setAdapter.
                    JSONArray array = response.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Movie item = new Movie();
                        item.setName1(object.getString("bike_name"));
                        // bike_modal goes into name, bike_name into name1 and reg_no into name2.
                        item.setName(object.getString("bike_modal"));
                        item.setName2(object.getString("reg_no"));
                        item.setUser_bike_id(object.getString("user_bike_id"));
                        movieList.add(item);
                    }
                    // The adapter is set only after every item has parsed, so a partial reply
                    // shows no rows.
                    listView.setAdapter(new MoviesAdapter(movieList, Profile.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The toast shows the VolleyError's toString text.
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(request);
    }
}
