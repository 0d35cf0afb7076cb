/*
 * Collects a bike, mobile number, picked location and pincode, checks them, then submits them to
 * the server in two steps. onCreate shows the BIKE extra, and goPlacePicker opens the place
 * picker. onActivityResult writes the picked address, plus a pincode cut from its end, into the
 * views. ServiceConfirmation validates the fields in order and POSTs the details to LOCATION_URL.
 * Only when result.value is "1" does it POST the pincode to PINCODE_URL. A reply of exactly "1"
 * then opens Brake_success and finishes this screen; any other reply shows a not-covered message.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONObject;

public class Location_Details extends AppCompatActivity {

    ImageView back;
    TextView textView, hint, next;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    int PLACE_PICKER_REQUEST = 1;
    AVLoadingIndicatorView progressbar;
    private TextView BIKE;
    private TextView MOBILE;
    private TextView Pin;
    private static String LOCATION_URL = "https://garage.example/response.php?cond=4";
    private static String PINCODE_URL ="https://garage.example/response.php?cond=16";
    String Pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location__details);
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.Cementtext));


        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        back = (ImageView) findViewById(R.id.btn_back);
        textView = (TextView) findViewById(R.id.tvPlace);
        hint = (TextView) findViewById(R.id.hint_text);
        BIKE = (TextView) findViewById(R.id.bike);
        MOBILE = (TextView) findViewById(R.id.mobile);
        next = (TextView) findViewById(R.id.next_page);
        Pin = (TextView) findViewById(R.id.tvPin);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ServiceConfirmation();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The starting intent must carry extras; with none, getExtras returns null and this line
        // throws.
        Bundle extras = getIntent().getExtras();
        String bike = extras.getString("BIKE");
        BIKE.setText(bike);
    }

    public void goPlacePicker(View view) {

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            // If Play Services is unavailable or needs repair, the exception is only printed: no
            // picker opens and no message is shown.
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes and cancelled picks are ignored, so the previous address and pincode
        // stay as they were.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {

                final Place place = PlacePicker.getPlace(this, data);
                textView.setText(place.getAddress());
                String Add = textView.getText().toString();
                // Assumes the address ends with a six-digit pincode followed by seven characters.
                // For example, "…, 600028, India" gives "600028". Shorter addresses and other
                // shapes yield text that validatePincode rejects.
                String pincode1 = Add.substring(Math.max(0, Add.length() - 13));
                String pincode2 = pincode1.substring(0, Math.min(6, pincode1.length()));
                String pincode = pincode2.trim();

                Pin.setText(pincode);
            }
        }
    }

    private void ServiceConfirmation() {
        // Checks stop at the first failing field and show one toast: bike, empty mobile, mobile
        // format, location, empty pincode, then pincode format.
        if (BIKE.getText().toString().equals(""))
        {
            FancyToast.makeText(getApplicationContext(),"Select Bike !",FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
        }
        else if (MOBILE.getText().toString().equals(""))
        {
            FancyToast.makeText(getApplicationContext(),"Enter Mobile No !",FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
        }
        else if (validateMobile(MOBILE.getText().toString()) !=true)
        {
            FancyToast.makeText(getApplicationContext(),"Invalid Mobile No !",FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        }
        else if (textView.getText().toString().equals(""))
        {
            FancyToast.makeText(getApplicationContext(),"Enter Location !",FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
        }
        else if (Pin.getText().toString().equals(""))
        {
            FancyToast.makeText(getApplicationContext(),"Enter Pincode !",FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
        }
        else if (validatePincode(Pin.getText().toString()) != true)
        {
            FancyToast.makeText(getApplicationContext(),"Invalid Pincode !",FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        }
        else
            {

            // The first response or error hides the indicator again, so the follow-up pincode
            // request runs without it showing.
            progressbar.setVisibility(View.VISIBLE);
            // Values are copied into finals here because getParams runs later, when Volley builds
            // the body, and can only read effectively final locals.
            final String Bike_name = BIKE.getText().toString();
            final String Mobile_no = MOBILE.getText().toString();
            final String Location = textView.getText().toString();
            final String Pincode = Pin.getText().toString();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, LOCATION_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    progressbar.setVisibility(View.GONE);
                    try {

                        JSONObject object = new JSONObject(response);
                        JSONObject object1 = object.getJSONObject("result");
                        String value = object1.getString("value");

                        // Only "1" goes on to the pincode check and "2" shows "Try again"; any
                        // other value, or a parse exception, does nothing visible.
                        if (value.equals("1"))
                        {
                           StringRequest stringRequest1 = new StringRequest(Request.Method.POST, PINCODE_URL, new Response.Listener<String>() {
                               @Override
                               public void onResponse(String response) {
                                   // The raw response text must be exactly "1"; surrounding
                                   // whitespace or a JSON wrapper counts as not covered.
                                   if (response.equals("1"))
                                   {
                                       Intent intent = new Intent(Location_Details.this, Brake_success.class);
                                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                       // This screen finishes before Brake_success starts, and
                                       // CLEAR_TOP with NEW_TASK keeps it from staying on the back
                                       // stack.
                                       finish();
                                       startActivity(intent);
                                   }
                                   else
                                   {
                                       FancyToast.makeText(getApplicationContext(),"Sorry we are not covered you !",FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                   }

                               }
                           }, new Response.ErrorListener() {
                               @Override
                               public void onErrorResponse(VolleyError volleyError) {
                                   progressbar.setVisibility(View.GONE);
                                   Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
                               }
                           }){
                              @Override
                              protected Map<String, String> getParams() throws AuthFailureError {

                                  Map<String,String> params = new HashMap<String, String>();

                                  // Pincode here is the final local captured from
                                  // ServiceConfirmation, which shadows the field of the same name.
                                  params.put("pin_code",Pincode);

                                  return params;
                              }
                           };

                            // The follow-up request goes through the same app-wide queue.
                            RequestQueue requestQueue1 = CustomVolleyRequest.getInstance(Location_Details.this).getRequestQueue();
                            requestQueue1.add(stringRequest1);


                        }
                        else if (value.equals("2")) {
                            FancyToast.makeText(getApplicationContext(),"Try again !",FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("bike_name", Bike_name);
                    params.put("mobile_no", Mobile_no);
                    params.put("location", Location);
                    params.put("pincode", Pincode);

                    return params;
                }

            };


            RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            requestQueue.add(stringRequest);
        }
    }

    protected boolean validateMobile(String phoneNumber)
    {
        // matches() requires the whole string to be exactly ten ASCII digits: "0123456789" passes,
        // while "+910123456789" or "01234 56789" fail.
        Pattern phonePattern = Pattern.compile("\\d{10}");
        Matcher matcher = phonePattern.matcher(phoneNumber);

        return matcher.matches();
    }
    protected boolean validatePincode(String Pincode)
    {
        // Exactly six ASCII digits are required: "600028" passes, while "60002" or "600 028" fail.
        Pattern pincodePattern = Pattern.compile("\\d{6}");
        Matcher matcher = pincodePattern.matcher(Pincode);

        return matcher.matches();
    }


}
