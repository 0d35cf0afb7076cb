/*
 * Screen where the user picks a bike and the service categories for it before going to the cart.
 * Ticks on the four category checkboxes are rebuilt from rows in a local SQLite table, where
 * column 3 holds a category id. The bike comes from the "BIKE" extra, from a POST that fetches the
 * user's bikes and shows the first one, or from a dialog that lists the bikes through a GET.
 * Tapping a category opens its own screen with the current bike id, and a "get_data" broadcast
 * makes the ticks sync again. The B_id text view carries the chosen bike id between these paths.
 */
package com.dorbenia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service_details extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Ticks on these boxes only mirror stored rows: a tap unticks the box again, and
     * checkBoxSelection sets them from the table.
     */
    private CheckBox CheckBox_fullservice, CheckBox_oils, CheckBox_custom, CheckBox_others;
    /**
     * B_id's text is the current bike id. It is written by the getBike response and by a pick in
     * the bike dialog, and read when opening a category screen or the cart.
     */
    private TextView fullservice, oils, custom, others, select_bike, cart, B_id, B_name;
    private ListView lv;
    private EditText notes;
    final Context context = this;
    private ImageView back;
    String bike, model, reg_no;
    /**
     * User id parsed from the session's "last_id" JSON. If a later parse fails, it keeps the value
     * from the previous successful parse, or null if none has succeeded.
     */
    String c_id;

    UserSessionManager session;
    DatabaseHelper databaseHelper;
    Cursor cursor;
    /**
     * Created anew by checkBoxSelection, then cleared and refilled by newBike, so newBike relies
     * on onCreate having already called checkBoxSelection.
     */
    private List<Movie> movieList;

    /**
     * Sent as a POST with user_id as a form field in getBike, and as a GET with "&user_id="
     * appended in newBike. The "&" works because this URL already has a query string.
     */
    private static final String GET_BIKE = "https://garage-api.example/response.php?cond=14";

    AVLoadingIndicatorView progressbar;
    private ProgressDialog dialog1;
    public BikeAdapter mAdapter;
    private ImageView expandable;

    ArrayAdapter<String> adapter;
    LinearLayout linearlayout;
    SQLiteDatabase sqLiteDatabase;
    ArrayList<String> listItems = new ArrayList<String>();
    Handler mHandler;
    /**
     * Any non-empty "value" extra unticks all four boxes and then re-reads the table. This
     * clearing is needed because checkBoxSelection only ever sets ticks and never removes them, so
     * categories dropped from the table would otherwise stay ticked.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String value = intent.getStringExtra("value");
            Log.e("VALUE===>", String.valueOf(value));
            if(value != null && !value.equalsIgnoreCase(""))
            {
                CheckBox_fullservice.setChecked(false);
                CheckBox_oils.setChecked(false);
                CheckBox_custom.setChecked(false);
                CheckBox_others.setChecked(false);
                checkBoxSelection();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_details);
        // Paired with unregisterReceiver in onDestroy; the two must stay matched for as long as
        // the activity lives.
        registerReceiver(broadcastReceiver, new IntentFilter("get_data"));
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        B_id = (TextView) findViewById(R.id.item_id);

        notes = (EditText) findViewById(R.id.text_notes);

        back = (ImageView) findViewById(R.id.btn_back);
        expandable = (ImageView) findViewById(R.id.expandable);
        expandable.setOnClickListener(this);

        back.setOnClickListener(this);

        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        progressbar.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window while the bike list loads. Both getBike callbacks
        // clear the flag, and the else branch clears it at once when a bike was passed in.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        bike = getIntent().getStringExtra("BIKE");

        // getBike only queues the request. Its callbacks run later on the main thread, after
        // onCreate returns, so the views assigned further down already exist by then. progressbar
        // and B_id are set above because getBike and its response use them.
        if (bike == null)
        {
            getBike();
        }
        else
        {
            progressbar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }


        TextView Text_policy = (TextView) findViewById(R.id.text_policy);
        TextView Text_policy2 = (TextView) findViewById(R.id.text_policy2);
        cart = (TextView) findViewById(R.id.btn_cart);
        cart.setOnClickListener(this);

        session = new UserSessionManager(getApplicationContext());

        fullservice = (TextView) findViewById(R.id.Text_fullservice);
        oils = (TextView) findViewById(R.id.Text_oilsFluids);
        custom = (TextView) findViewById(R.id.Text_custom);
        others = (TextView) findViewById(R.id.Text_other);
        select_bike = (TextView) findViewById(R.id.bike_name);
        select_bike.setOnClickListener(this);


        Text_policy.setText("1  MINIMUM & LABOUR CHARGES");
        Text_policy.setTypeface(Text_policy.getTypeface(), Typeface.BOLD);
        Text_policy2.setTypeface(Text_policy.getTypeface(), Typeface.BOLD);

        Bundle extras = getIntent().getExtras();

        // The same extra is read again. When it is null, select_bike shows empty text until the
        // getBike response fills it in.
        bike = getIntent().getStringExtra("BIKE");
        reg_no = getIntent().getStringExtra("REG_NO");
        model = getIntent().getStringExtra("MODEL");

        select_bike.setText(bike);

        CheckBox_fullservice = (CheckBox) findViewById(R.id.checkbox_fullservice);
        CheckBox_oils = (CheckBox) findViewById(R.id.checkbox_oils);
        CheckBox_custom = (CheckBox) findViewById(R.id.checkbox_custom);
        CheckBox_others = (CheckBox) findViewById(R.id.checkbox_others);
        linearlayout = (LinearLayout) findViewById(R.id.linear_add);
        linearlayout.setOnClickListener(this);

        CheckBox_fullservice.setText("FULL SERVICE");
        CheckBox_oils.setText("OILS & FLUIDS");
        CheckBox_custom.setText("OTHER LABOUR CHARGES");
        CheckBox_others.setText("OTHER");

        CheckBox_fullservice.setOnClickListener(this);
        CheckBox_oils.setOnClickListener(this);
        CheckBox_custom.setOnClickListener(this);
        CheckBox_others.setOnClickListener(this);

        // Must run after the checkboxes are found above, because it ticks them directly.
        checkBoxSelection();
    }

    /**
     * Opens the database through the helper, walks every row of getInfo and ticks the box for each
     * category id it finds. Example: rows with ids "1" and "3" tick FULL SERVICE and OTHER LABOUR
     * CHARGES. It never unticks a box, so callers that need an exact match clear the boxes first.
     */
    private void checkBoxSelection() {

        databaseHelper = new DatabaseHelper(context);
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        cursor = databaseHelper.getInfo(sqLiteDatabase);

        movieList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                // Column 3 of the getInfo row is taken as the category id.
                final String category_id = cursor.getString(3);

                // The literal text "null" stands for a row that has no category and is skipped.
                if (!category_id.equals("null")) {

                    if (category_id.equals("1")) {
                        CheckBox_fullservice.setChecked(true);
                    }
                    // The "1" test sits outside this else-if chain, but each row has one id, so at
                    // most one box is ticked per row.
                    if (category_id.equals("2")) {
                        CheckBox_oils.setChecked(true);
                    } else if (category_id.equals("3")) {
                        CheckBox_custom.setChecked(true);
                    } else if (category_id.equals("4")) {
                        CheckBox_others.setChecked(true);
                    }
                }

            } while (cursor.moveToNext());
        }
        // The cursor and helper are closed on every call and reopened on the next. The
        // databaseHelper field still points at this closed helper when newBike later calls
        // deleteAll on it.
        cursor.close();
        databaseHelper.close();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Fetches the user's bikes and shows the first one as the current bike. The user id comes from
     * the session, and the request goes through the shared Volley queue.
     */
    private void getBike()
    {
        progressbar.setVisibility(View.VISIBLE);

        session = new UserSessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // "last_id" holds a JSON string with a "user_id" field. If it is missing or fails to
        // parse, a toast asks the user to log in, yet the request below is still sent with
        // whatever c_id already holds.
        String idjson = user.get("last_id");

        try
        {
            JSONObject jsonid = new JSONObject(idjson);

            c_id = jsonid.getString("user_id");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FancyToast.makeText(getApplicationContext(), "Go to Login", Toast.LENGTH_SHORT, FancyToast.CONFUSING, false).show();
        }

        // A success response must be an object with a "result" array. Any parse failure is caught
        // and only logged, leaving the bike name and id unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_BIKE,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        progressbar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array_bike = jsonObject.getJSONArray("result");

                            if (array_bike.length() > 0)
                            {
                                for (int i = 0; i < array_bike.length(); i++)
                                {
                                    JSONObject jobject = array_bike.getJSONObject(i);

                                    final String bike_name = jobject.getString("bike_name");
                                    final String user_bike_id = jobject.getString("user_bike_id");

                                    // Only the first entry's name and id are applied. Later
                                    // entries are read but change nothing.
                                    if (i == 0) {
                                        select_bike.setText(bike_name);
                                        B_id.setText(user_bike_id);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse error leaves the screen as it was. The progress bar and
                            // touch block were already cleared above.
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Sends user_id as a POST form field. It is read when Volley builds the request, so it
            // uses c_id as set just before the request was queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("user_id", c_id);
                return parameters;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Each view is tested by identity in its own if. The image, the add layout and the bike name
     * all open the same bike dialog.
     */
    @Override
    public void onClick(View view) {

        if (view == back)
        {
            onBackPressed();
        }

        if (view == expandable)
        {
            newBike();
        }

        if (view == linearlayout)
        {
            newBike();
        }

        if (view == cart)
        {

            // The cart needs a shown bike name. It does not check B_id, which is set only by a
            // getBike response or a dialog pick.
            if (TextUtils.isEmpty(select_bike.getText().toString()))
            {
                FancyToast.makeText(getApplicationContext(), "Select bike model !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
            }
            else
            {
                // Passes the current bike id and the free-text notes to the cart screen.
                String B_id1 = B_id.getText().toString();
                String get_notes = notes.getText().toString();

                Intent pIntent = new Intent(this, AddToCart.class);
                Bundle pBundle = new Bundle();

                pBundle.putString("BIKE_ID", B_id1);
                pBundle.putString("notes", get_notes);

                pIntent.putExtras(pBundle);
                pIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pIntent);
            }
        }

        if (view == select_bike)
        {
            newBike();
        }

        // A CheckBox has already toggled itself when this runs. If the tap ticked it, it is
        // unticked again, so a tap never leaves a tick; ticks come back only through the table
        // after the broadcast.
        if (view == CheckBox_fullservice)
        {
            if (CheckBox_fullservice.isChecked() == true)
            {
                CheckBox_fullservice.setChecked(false);
            }
            String fservice = fullservice.getText().toString();
            String name = CheckBox_fullservice.getText().toString();
            String get_id = B_id.getText().toString();

            Intent fIntent = new Intent(this, Full_service.class);
            Bundle mBundle = new Bundle();

            // VALUE is the text of the matching label view and NAME is the checkbox text. The next
            // two category branches send the same three keys to their own screens.
            mBundle.putString("VALUE", fservice);
            mBundle.putString("NAME", name);
            mBundle.putString("B_ID", get_id);

            fIntent.putExtras(mBundle);
            // CLEAR_TOP reuses an existing instance of the target screen in the task and drops any
            // activities above it, instead of stacking a new copy.
            fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(fIntent);



        }

        if (view == CheckBox_oils)
        {

            if (CheckBox_oils.isChecked() == true) {
                CheckBox_oils.setChecked(false);
            }

            String oils1 = oils.getText().toString();
            String name = CheckBox_oils.getText().toString();
            String get_id = B_id.getText().toString();

            Intent fIntent = new Intent(this, Service_oils.class);
            Bundle mBundle1 = new Bundle();

            mBundle1.putString("VALUE", oils1);
            mBundle1.putString("NAME", name);
            mBundle1.putString("B_ID", get_id);

            fIntent.putExtras(mBundle1);
            fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(fIntent);

        }

        if (view == CheckBox_custom)
        {

            if (CheckBox_custom.isChecked() == true) {
                CheckBox_custom.setChecked(false);
            }

            String custom1 = custom.getText().toString();
            String name = CheckBox_custom.getText().toString();
            String get_id = B_id.getText().toString();

            Intent fIntent = new Intent(this, Service_custom.class);
            Bundle mBundle2 = new Bundle();

            mBundle2.putString("VALUE", custom1);
            mBundle2.putString("NAME", name);
            mBundle2.putString("B_ID", get_id);

            fIntent.putExtras(mBundle2);
            fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(fIntent);

        }

        // This box only controls the notes field, not a category screen. Ticked, the field can
        // take focus by touch; unticked, it cannot.
        if (view == CheckBox_others)
        {

            if (CheckBox_others.isChecked() == true) {
                notes.setFocusableInTouchMode(true);

            } else {
                notes.setFocusable(false);
                CheckBox_others.setChecked(false);
            }
        }

    }

    /**
     * Unticks the first three category boxes and leaves CheckBox_others as it is. It is used when
     * a new bike is picked, right after the stored rows are deleted.
     */
    public void unchecked() {
        if (CheckBox_fullservice.isChecked() == true) {
            CheckBox_fullservice.setChecked(false);

        }
        if (CheckBox_oils.isChecked() == true) {
            CheckBox_oils.setChecked(false);
        }
        if (CheckBox_custom.isChecked() == true) {
            CheckBox_custom.setChecked(false);
        }

    }

    /**
     * Shows a dialog listing the user's bikes. Choosing one makes it the current bike and wipes
     * the stored category choices. The dialog also offers a link to the screen that adds a new
     * bike.
     */
    public void newBike()
    {
        dialog1 = new ProgressDialog(this);
        // This spinner stays up until the bike list request succeeds or fails. The list dialog
        // itself is shown at the end of the method and fills in later.
        dialog1.show();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        TextView add = (TextView) dialog.findViewById(R.id.AddBike);
        ListView lv1 = (ListView) dialog.findViewById(R.id.list_add);

        session = new UserSessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        String idjson = user.get("last_id");

        try
        {
            JSONObject jsonid = new JSONObject(idjson);

            c_id = jsonid.getString("user_id");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FancyToast.makeText(getApplicationContext(), "Go to Login", Toast.LENGTH_SHORT, FancyToast.CONFUSING, false).show();
        }

        // If the session parse above failed, c_id is still its previous value, and that value is
        // put into the URL as text.
        String url = GET_BIKE + "&user_id=" + c_id;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        dialog1.dismiss();
                        Log.d("json", response.toString());

                        try
                        {
                            // The list is reused each time the dialog opens, so clearing it stops
                            // bikes from an earlier open being listed twice.
                            movieList.clear();
                            JSONArray array = response.getJSONArray("result");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jobject = array.getJSONObject(i);

                                Movie movie = new Movie();

                                movie.setName1(jobject.getString("bike_name"));
                                movie.setReg_no(jobject.getString("reg_no"));
                                movie.setBike_logo(jobject.getString("image"));
                                movie.setUser_bike_id(jobject.getString("user_bike_id"));

                                movieList.add(movie);
                            }

                            ListView lv1 = (ListView) dialog.findViewById(R.id.list_add);
                            // Each Movie carries a name, registration number, image URL and user
                            // bike id. The row views read back in the item listener are filled
                            // from these by BikeAdapter.
                            mAdapter = new BikeAdapter(movieList, getApplicationContext());
                            lv1.setAdapter(mAdapter);
                            lv1.refreshDrawableState();

                            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    // Deletes every stored row, so categories chosen for the
                                    // previous bike do not carry over. unchecked then makes the
                                    // boxes match the empty table.
                                    databaseHelper.deleteAll();
                                    unchecked();

                                    // The id, image URL and name are read from the clicked row's
                                    // text views, not from movieList.
                                    TextView B_id2 = (TextView) view.findViewById(R.id.bike_id);
                                    TextView img = (TextView) view.findViewById(R.id.imageurl);
                                    B_name = (TextView) view.findViewById(R.id.bike_name);

                                    String b_id = B_id2.getText().toString();
                                    String bike_name = B_name.getText().toString();
                                    String get_img = img.getText().toString();

                                    B_id.setText(b_id);
                                    select_bike.setText(bike_name);
                                    Picasso.with(context).load(get_img).into(expandable);
                                    dialog.dismiss();
                                }
                            });

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Only the spinner is dismissed. The list dialog stays open with an empty list.
                dialog1.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjectRequest);


        // Opens the add-bike screen and closes the list. Nothing on this screen reloads when the
        // user comes back.
        add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent n = new Intent(Service_details.this, New_request_service.class);
                startActivity(n);
                dialog.dismiss();
            }
        });

        // Shown right away, while the request is still running, so the list starts empty and fills
        // when the response arrives.
        dialog.show();
    }
}
