/*
 * Lets the user describe a bike and register it with the server. Two chained POST requests fill
 * the screen: the model list fills the first spinner, and each model selection fetches that
 * model's types into the second spinner. A loading indicator blocks touches across both requests.
 * On continue, nextActivity checks the selections and the registration number, reads the user id
 * from the session, posts the bike and opens the service screen when the server replies with value
 * "1". The bike id from the "ID" extra lives in a hidden TextView and is sent with every request.
 */
package com.dorbenia;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

public class Select_model extends AppCompatActivity implements View.OnClickListener{

    /**
     * All three endpoints share one script and differ only in the cond query value. Each is called
     * as a form POST whose fields come from the request's getParams override.
     */
    private static final String NEW_BIKE="https://garage.example/response.php?cond=13";

    private static final String BIKE_MODEL="https://garage.example/response.php?cond=2";

    private static final String BIKE_TYPE="https://garage.example/response.php?cond=3";

    private static final String TAG = "MainActivity";

    Spinner model_spinner,type_spinner;
    TextView store,btn_continue;
    ImageView back;

    private AVLoadingIndicatorView dialog;

    UserSessionManager session;
    String c_id;

    EditText Search_View;

    /**
     * Backing lists for the two spinner adapters. BikeType is cleared before each type response is
     * added. BikeDetails is never cleared, so every getModels call appends to the existing model
     * names.
     */
    List<String> BikeDetails,BikeType;
    private EditText PickUpDate,PickUpTime;
    private int mYear,mMonth,mDay,mHour,mMinute;

    private EditText Email,Insurance_date,Reg_no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);

        new Calligrapher(this).setFont(this,"Montserrat_Light.otf",true);

        BikeDetails = new ArrayList<String>();
        BikeType = new ArrayList<String>();

        back=(ImageView)findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        btn_continue=(TextView)findViewById(R.id.next_page);
        btn_continue.setOnClickListener(this);

        dialog = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        store=(TextView)findViewById(R.id.store_id);

        Reg_no=(EditText)findViewById(R.id.bike_reg_no);
        // AllCaps upper-cases letters as they are typed, so lowercase input still passes the
        // uppercase-only pattern in validVehicle.
        Reg_no.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        Insurance_date=(EditText)findViewById(R.id.bike_insurance);
        Insurance_date.setOnClickListener(this);

        model_spinner=(Spinner)findViewById(R.id.bike_model);

        type_spinner=(Spinner)findViewById(R.id.bike_type);

        // Extras are read without a null check, so this screen must be started with a bundle
        // holding "ID" (the bike id) and "BIKE" (the bike name shown in the search field).
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("ID");
        String bike = extras.getString("BIKE");

        // The id must be in the hidden store view before getModels runs, because every request's
        // getParams reads bike_id back from this view's text.
        store.setText(id);
        getModels();
        store.setVisibility(View.GONE);

        Search_View=(EditText)findViewById(R.id.search);
        // The search field's text is what nextActivity sends as bikename, so the user can edit the
        // name passed in.
        Search_View.setText(bike);


    }
     /*
    Fills the first spinner with the bike models from the server;
    selecting a model loads its types into the second spinner.
     */
    private void getModels() {
        // The indicator and the touch block stay on through the model request. In the usual case
        // they are lifted only by the type request that the first model selection starts.
        dialog.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        StringRequest request = new StringRequest(Request.Method.POST, BIKE_MODEL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        try {
                            JSONObject object = new JSONObject(Response);
                            // Expects a body shaped like {"model":[{"model":"name"},...]}. A
                            // missing key or a non-JSON body lands in the catch below.
                            JSONArray jsonArray = object.getJSONArray("model");

                       for (int i=0;i<jsonArray.length();i++){

                           JSONObject obj = jsonArray.getJSONObject(i);

                           String name = obj.getString("model");
                           BikeDetails.add(name);


                           // A new adapter is built on each pass, so the adapter left after the
                           // loop holds every model name.
                           ArrayAdapter<String> adapter = new ArrayAdapter<String>(Select_model.this,
                                   R.layout.spinner_item, BikeDetails);

                           // Drop down layout style
                           adapter.setDropDownViewResource(R.layout.spinner_select);
                           // attaching data adapter to spinner
                           model_spinner.setAdapter(adapter);
                           // Spinner click listener
                           model_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                               @Override
                               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                   // Both values are captured as finals here because getParams
                                   // runs later, when Volley sends the request.
                                   final String selected_model = model_spinner.getSelectedItem().toString();
                                   final String Select_id =store.getText().toString();

                                   StringRequest request = new StringRequest(Request.Method.POST, BIKE_TYPE,
                                           new Response.Listener<String>() {
                                               @Override
                                               public void onResponse(String Response) {

                                                   // Hides the indicator before parsing, so it is
                                                   // cleared even if the body below fails to parse.
                                                   dialog.setVisibility(View.GONE);
                                                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                   try {
                                                       JSONObject object = new JSONObject(Response);
                                                       // Types also arrive under the "model" array key, but
                                                       // each entry carries its name in "type".
                                                       JSONArray jsonArray = object.getJSONArray("model");

                                                       // Clearing first makes a new model selection replace
                                                       // the type list instead of adding to it.
                                                       BikeType.clear();

                                                       for (int i=0;i<jsonArray.length();i++){

                                                           JSONObject obj = jsonArray.getJSONObject(i);
                                                           String name = obj.getString("type");
                                                           BikeType.add(name);

                                                           ArrayAdapter<String> adapter = new ArrayAdapter<String>(Select_model.this,
                                                                   R.layout.spinner_item, BikeType);
                                                           adapter.setDropDownViewResource(R.layout.spinner_select);
                                                           type_spinner.setAdapter(adapter);

                                                       }
                                                   }catch (Exception e){
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                                           new Response.ErrorListener() {
                                               @Override
                                               public void onErrorResponse(VolleyError error) {
                                                   dialog.setVisibility(View.GONE);
                                                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                   Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                                               }
                                           }) {
                                       @Override
                                       protected Map<String, String> getParams() throws AuthFailureError {
                                           Map<String, String> params = new HashMap<String, String>();

                                           // The server receives the bike id plus the selected
                                           // model name under the key "make".
                                           params.put("bike_id", Select_id);
                                           params.put("make", selected_model);
                                           return params;
                                       }
                                   };

                                   CustomVolleyRequest.getInstance(Select_model.this).getRequestQueue().add(request);

                               }
                               @Override
                               public void onNothingSelected(AdapterView<?> parent) {
                               }
                           });

                       }
                       // With no models, no selection event fires and no type request runs, so the
                       // indicator must be hidden here or the screen stays untouchable.
                       if (BikeDetails.isEmpty()) {
                           dialog.setVisibility(View.GONE);
                           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                       }

                        }catch (Exception e){
                            // A parse failure also unblocks the screen. Models added before the
                            // failure stay in the spinner.
                            e.printStackTrace();
                            dialog.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read from the view at send time, which is why onCreate sets the store text
                // before calling getModels.
                params.put("bike_id",store.getText().toString());

                return params;
            }
        };

        CustomVolleyRequest.getInstance(this).getRequestQueue().add(request);

    }

    @Override
    public void onClick(View v) {
        // The three checks are independent ifs, but each compares against a different view, so at
        // most one branch runs per click.
        if (v==back){
            onBackPressed();
        }
        if (v==btn_continue){
           nextActivity();
        }
        if (v==Insurance_date){
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // The picker's month is zero-based, so month index 2 on day 5 is
                            // stored as "5-3-" followed by the year. This d-m-yyyy text is sent
                            // unchanged as insurance.
                            Insurance_date.setText((dayOfMonth) + "-"
                                    + (monthOfYear + 1) + "-" + year);
                        }
                    }, mYear, mMonth, mDay);
            // Sets the earliest selectable day to today, so an expiry date in the past cannot be
            // picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
    }
/* Collects the entries of this screen (bike name, model, type,
registration no, insurance expiry date) and sends them to the server.
       */
    public void nextActivity(){
        final String bike_name = Search_View.getText().toString();
        final String reg_no = Reg_no.getText().toString();
        final String bike_id = store.getText().toString();
        // getSelectedItem is null when a spinner has no adapter or no items, for example after a
        // failed request. That case maps to "" so the empty checks below catch it.
        final String b_model= model_spinner.getSelectedItem() == null ? "" : model_spinner.getSelectedItem().toString();
        final String b_type= type_spinner.getSelectedItem() == null ? "" : type_spinner.getSelectedItem().toString();
        final String insurance_Exp = Insurance_date.getText().toString();

        // Checks run in order, and only the first failure shows a toast. The insurance date is
        // never checked, so an untouched field is sent as an empty string.
        if (TextUtils.isEmpty(b_model)){
            FancyToast.makeText(getApplicationContext(),"Select bike model !",
                    FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
        }
        else if (TextUtils.isEmpty(b_type)){
            FancyToast.makeText(getApplicationContext(),"Select bike type !",
                    FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
        }

        else if (TextUtils.isEmpty(reg_no)){
            FancyToast.makeText(getApplicationContext(),"Enter Registration NO !",
                    FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
            Reg_no.requestFocus();
        }

        else if (!validVehicle(reg_no)){
            FancyToast.makeText(getApplicationContext(),"Invalid Registration NO !",
                    FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
            Reg_no.requestFocus();
        }

        else {

            session = new UserSessionManager(this);
            HashMap<String, String> params = session.getUserDetails();

            // The session stores "last_id" as a JSON string holding user_id. If it is missing or
            // unparsable, c_id keeps whatever value it held before.
            String last_id = params.get("last_id");
            try {
                JSONObject jsonObject2 = new JSONObject(last_id);
                c_id = jsonObject2.getString("user_id");

            }catch (Exception e){
                e.printStackTrace();
            }

            StringRequest request = new StringRequest(Request.Method.POST, NEW_BIKE,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String Response) {

                    try {

                        // Success means the body has result.value equal to "1". finish() removes
                        // this screen, so Back from Service_details does not return here. Any
                        // other value shows a retry toast, and a malformed body is only logged.
                        if (new JSONObject(Response).getJSONObject("result").getString("value").equals("1")) {
                            Intent i = new Intent(Select_model.this,Service_details.class);
                            startActivity(i);
                            finish();
                        } else {
                            FancyToast.makeText(getApplicationContext(), "Sorry! Try again", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();

                // The field names here are the server's form keys. bike_id comes from the hidden
                // store view, and the other values were captured when continue was pressed.
                params.put("user_id",c_id);
                params.put("bikename",bike_name);
                params.put("bike_model",b_model);
                params.put("bike_type",b_type);
                params.put("reg_no",reg_no);
                params.put("bike_id",bike_id);
                params.put("insurance",insurance_Exp);
        return params;
    }
    };

        CustomVolleyRequest.getInstance(this).getRequestQueue().add(request);

    }
}

    /**
     * Requires two letters, two digits, zero to two letters, then four digits, with nothing else.
     * "MH12AB1234" and "MH121234" match, while "MH1AB1234" (one digit) and "mh12ab1234"
     * (lowercase) do not.
     */
    protected boolean validVehicle(String reg){
        Pattern ptrn = Pattern.compile("^[A-Z]{2}[0-9]{2}[A-Z]{0,2}[0-9]{4}$");
        Matcher match = ptrn.matcher(reg);
        return (match.matches());
    }
}
