/*
 * Collects a bike's model, type and registration number and posts them to the server as a new bike
 * for the logged-in user. onCreate takes the bike id and display name from the launching intent
 * and calls getModels. The getModels response fills the model spinner, and each model selection
 * sends a second request that refills the type spinner. One ProgressDialog is shown once by
 * getModels and dismissed by whichever request ends that loading chain. Continue runs
 * nextActivity, which validates the inputs, reads the user id from UserSessionManager and posts
 * everything; on success it stores the returned bike count and opens Service_details.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

public class Brakedown_BikeModel extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by getModels and the type request it triggers. It is shown once, then dismissed by
     * the type response, by either error listener, by an empty model list or by a parse failure.
     */
    private ProgressDialog dialog;
    private static final String NEW_BIKE = "https://api.example/response.php?cond=13";
    private static final String BIKE_TYPE = "https://api.example/response.php?cond=3";
    private static final String BIKE_MODEL = "https://api.example/response.php?cond=2";
    Spinner model_spinner, type_spinner;
    EditText name;
    /**
     * pro_id comes from the intent extra "ID" and is sent as bike_id in all three requests; c_id
     * is filled from the session only in nextActivity.
     */
    String pro_id, c_id;
    UserSessionManager session;
    /**
     * BikeDetails backs the model spinner and is only ever appended to. BikeType backs the type
     * spinner and is cleared on every type response, so it holds the types of one model at a time.
     */
    List<String> BikeDetails, BikeType;
    private EditText Reg_no;
    TextView btn_continue;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brakedown__bike_model);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.Cementtext));
        BikeDetails = new ArrayList<>();
        BikeType = new ArrayList<>();

        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        //Continue
        btn_continue = (TextView) findViewById(R.id.next_page);
        btn_continue.setOnClickListener(this);

        dialog = new ProgressDialog(this);
        Reg_no = (EditText) findViewById(R.id.bike_reg_no);
        // Upper-cases letters as they are typed, which validVehicle needs because its pattern
        // accepts only uppercase letters.
        Reg_no.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        model_spinner = (Spinner) findViewById(R.id.bike_model);
        type_spinner = (Spinner) findViewById(R.id.bike_type);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with "ID" and "BIKE" set.
        Bundle bundle = getIntent().getExtras();
        pro_id = bundle.getString("ID");
        // Called after pro_id is set, because the request's getParams reads pro_id when Volley
        // sends it.
        getModels();
        String bk_name = bundle.getString("BIKE");

        name = (EditText) findViewById(R.id.search);
        // Prefills the name field with the bike name passed in; nextActivity sends this field's
        // text as "bikename", so any edit here changes what is saved.
        name.setText(bk_name);

    }

    //Bike model selection
    private void getModels() {
        dialog.setMessage("Loading");
        dialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                BIKE_MODEL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Expects {"model":[{"model":...}, ...]}. A missing key or a non-JSON body
                    // throws into the catch below, which dismisses the dialog.
                    JSONObject jObj = new JSONObject(response);
                    String oid = "";
                    JSONArray jsonArray = jObj.getJSONArray("model");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        oid = jsonObject.getString("model");
                        BikeDetails.add(oid);
                        // The adapter and listener are set again on every pass, so after the loop
                        // the spinner shows the full list.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Brakedown_BikeModel.this, R.layout.spinner_item_orange, BikeDetails);
                        adapter.setDropDownViewResource(R.layout.spinner_select_orange);
                        model_spinner.setAdapter(adapter);
                        model_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                                // Every selection, including the one the spinner reports once it
                                // has items, sends the chosen model as "make" and refills the type
                                // list from the answer.
                                final String selected_model = model_spinner.getSelectedItem().toString();
                                StringRequest strReq = new StringRequest(Request.Method.POST,
                                        BIKE_TYPE, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // The dialog shown by getModels normally closes here,
                                        // after the first model's types arrive.
                                        dialog.dismiss();
                                        try {


                                            JSONObject jObj = new JSONObject(response);
                                            String oid = "";
                                            JSONArray jsonArray = jObj.getJSONArray("model");
                                            // Clearing first makes a new selection replace the
                                            // previous model's types instead of adding to them.
                                            // For example, switching from a model with 3 types to
                                            // one with 2 leaves 2 entries.
                                            BikeType.clear();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // Each element's "type" string becomes one spinner
                                                // entry, in server order.
                                                oid = jsonObject.getString("type");
                                                BikeType.add(oid);

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Brakedown_BikeModel.this, R.layout.spinner_item_orange, BikeType);
                                                adapter.setDropDownViewResource(R.layout.spinner_select_orange);
                                                type_spinner.setAdapter(adapter);

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        dialog.dismiss();
                                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }) {

                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // selected_model was captured as a final when this request
                                        // was queued, so a later selection does not change a
                                        // request already sent.
                                        params.put("bike_id", pro_id);
                                        params.put("make", selected_model);
                                        return params;
                                    }

                                };

                                // Adding request to request queue
                                RequestQueue queue = CustomVolleyRequest.getInstance(Brakedown_BikeModel.this).getRequestQueue();
                                queue.add(strReq);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                    // With no models, no selection fires and no type request is made, so the
                    // dialog has to be closed here.
                    if (BikeDetails.isEmpty()) {
                        dialog.dismiss();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures close the dialog and show Volley's error text.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the bike id is sent to list that bike's models.
                params.put("bike_id", pro_id);

                return params;
            }

        };

        // Adding request to request queue
        RequestQueue queue = CustomVolleyRequest.getInstance(Brakedown_BikeModel.this).getRequestQueue();
        queue.add(strReq);
    }

    //onclick action
    @Override
    public void onClick(View v) {
        if (v == btn_continue) {
            nextActivity();
        }
        if (v == back) {
            onBackPressed();
        }
    }

    //next button action
    public void nextActivity() {
        // The session created here is also used by the success callback below to save the bike
        // count.
        session = new UserSessionManager(this);
        HashMap<String, String> userg = session.getUserDetails();
        String last_login_id = userg.get("last_id");
        try {
            // "last_id" holds a JSON string with a "user_id" field. If parsing fails, the
            // exception is printed and c_id keeps its earlier value, which is null on the first
            // call.
            JSONObject jsonObject = new JSONObject(last_login_id);
            c_id = jsonObject.getString("user_id");
        } catch (Exception c) {
            c.printStackTrace();
        }
        String vehicle = Reg_no.getText().toString();
        // Check if registration number is empty
        if (TextUtils.isEmpty(vehicle)) {
            FancyToast.makeText(getApplicationContext(), "Enter Registration NO !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
            Reg_no.requestFocus();
            return;
        } else if (!validVehicle(vehicle)) {
            FancyToast.makeText(getApplicationContext(), "Invalid Registration NO !", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
        } else if (model_spinner.getSelectedItem() == null) {
            FancyToast.makeText(getApplicationContext(), "Select bike model !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else if (type_spinner.getSelectedItem() == null) {
            FancyToast.makeText(getApplicationContext(), "Select bike type !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else {

            // Values are copied into finals now, so the request sends what was on screen when
            // Continue was tapped.
            final String bike_name = name.getText().toString();
            final String model = model_spinner.getSelectedItem().toString();
            final String type = type_spinner.getSelectedItem().toString();
            final String reg = Reg_no.getText().toString();
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    NEW_BIKE, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jObj = new JSONObject(response);
                        // Expects {"result":{"value":...,"count":...}}; only a value of "1" counts
                        // as success.
                        JSONObject jsonObject = jObj.getJSONObject("result");

                        String v = jsonObject.getString("value");
                        String bik_count = jsonObject.getString("count");

                        if (v.equals("1")) {
                            // Saves the user's bike count from the server before this screen is
                            // left.
                            session.BikeCount(bik_count);

                            FancyToast.makeText(getApplication(), "Bike added successfully !", Toast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

                            Intent intent = new Intent(Brakedown_BikeModel.this, Service_details.class);
                            // If Service_details is already in the task, CLEAR_TOP closes the
                            // activities above it, this one included.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else {
                            FancyToast.makeText(getApplicationContext(), "Sorry! Try again", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This request never showed the dialog, so the error path only reports the
                    // failure.
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", c_id);
                    params.put("bikename", bike_name);
                    params.put("bike_model", model);
                    params.put("bike_type", type);
                    params.put("reg_no", reg);
                    params.put("bike_id", pro_id);
                    return params;
                }

            };
            RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            queue.add(strReq);


        }

    }

    //valid vehicle Number method
    protected boolean validVehicle(String target) {
        // The whole string must be two uppercase letters, two digits, zero to two uppercase
        // letters, then four digits, with no spaces. For example, "AB12CD3456" and "AB123456"
        // match, while "AB12 CD3456" and "ab12cd3456" do not.
        String regex = "^[A-Z]{2}[0-9]{2}[A-Z]{0,2}[0-9]{4}$"; //Regular Expression
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        return m.matches();
    }


}
