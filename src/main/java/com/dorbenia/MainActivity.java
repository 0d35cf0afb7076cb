/*
 * Home screen: the banner pager and nine buttons that open the app's other screens. onCreate first
 * checks the session, loads the layout and wires every button to onClick, and then fetches the
 * banner list. onClick either logs out, opens the bike search with the screen to open next, or
 * opens the chosen feature screen directly. The banner adapter is set only once the whole reply
 * has parsed.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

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
 * Home: the banner slider and the ways into the app's features.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String SLIDER_URL = "https://api.example/response.php?cond=1";

    UserSessionManager session;
    ViewPager viewPager;
    List<SliderUtils> sliderImg;
    TextView service, breakdown, dashboard, profile, offers, help, logout, buyAmc, addBike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkLogin returns true, the screen closes before any layout or network work, and
        // the return stops the rest of onCreate.
        session = new UserSessionManager(getApplicationContext());
        if (session.checkLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        service = (TextView) findViewById(R.id.book_service);
        breakdown = (TextView) findViewById(R.id.breakdown);
        dashboard = (TextView) findViewById(R.id.dashboard);
        profile = (TextView) findViewById(R.id.profile);
        offers = (TextView) findViewById(R.id.offers);
        help = (TextView) findViewById(R.id.help);
        logout = (TextView) findViewById(R.id.logout);
        buyAmc = (TextView) findViewById(R.id.buy_amc);
        addBike = (TextView) findViewById(R.id.add_bike);
        // One listener serves every button; onClick tells them apart by comparing the view with
        // these fields.
        for (TextView view : new TextView[]{service, breakdown, dashboard, profile, offers, help, logout, buyAmc, addBike}) {
            view.setOnClickListener(this);
        }
        loadSlider();
    }

    private void loadSlider() {
        // The list is made fresh before the request, so the reply fills a new list each time.
        sliderImg = new ArrayList<>();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, SLIDER_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects {"slider":[{"image":"..."}, ...]}. A missing key or a bad item
                    // throws before setAdapter, so the pager then shows nothing.
                    JSONArray array = response.getJSONArray("slider");
                    for (int i = 0; i < array.length(); i++) {
                        SliderUtils sliderUtils = new SliderUtils();
                        sliderUtils.setSliderImageUrl(array.getJSONObject(i).getString("image"));
                        sliderImg.add(sliderUtils);
                    }
                    viewPager.setAdapter(new ViewPagerAdapter(sliderImg, MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void onClick(View view) {
        if (view == logout) {
            // Logout goes to the session manager, and this screen then finishes without opening
            // another.
            session.logoutUser();
            finish();
            return;
        }
        if (view == buyAmc || view == addBike) {
            // the bike search opens the named screen with the picked bike
            Class<?> pick = view == buyAmc ? Sub_payment.class : Select_model.class;
            // The chosen screen travels as a class name string under "NEXT" for
            // New_request_service to read.
            startActivity(new Intent(this, New_request_service.class).putExtra("NEXT", pick.getName()));
            return;
        }
        // The six remaining buttons map to screens here; help is the only registered view left, so
        // it falls to the final Help.class branch.
        Class<?> next = view == service ? Service_details.class
                : view == breakdown ? Breakdown_bikesearch.class
                : view == dashboard ? Dashboard.class
                : view == profile ? Profile.class
                : view == offers ? Offers.class
                : Help.class;
        startActivity(new Intent(this, next));
    }
}
