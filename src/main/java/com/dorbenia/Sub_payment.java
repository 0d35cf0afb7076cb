/*
 * Shows a bike's service plan price and takes payment for it. onCreate fetches the plan's service
 * count, amount and plan id by POST, and reads the user's ids, email and phone from the saved
 * session. Tapping next formats the price and asks the server for a signature for the invoice
 * number and amount. Only after that reply lands in the response view does Confirm validate the
 * registration number and launch the payment activity. On an OK result, the echoed request JSON is
 * posted to the details endpoint with the user id and plan id, and the success screen opens.
 */
package com.dorbenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sub_payment extends AppCompatActivity implements View.OnClickListener{
    /**
     * Both endpoints take form-encoded POST parameters: the price one takes a bike_id, and the
     * details one takes the purchase fields built in putdata.
     */
    private static final String AMC_PRICE = "http://garage.example/response.php?cond=6";
    private static final String AMC_DETAILS = "http://garage.example/response.php?cond=7";
    /**
     * res holds the server's signature text from the sign request until Confirm reads it, so it is
     * the state shared between those two steps.
     */
    public TextView Bike_name,No_Service,Price,next,res;
    private ImageView back;
    EditText Registration;
    AVLoadingIndicatorView dialog;
    /**
     * Filled from the price response; amc_ID is later sent with the purchase details, so it stays
     * null if that response never arrives or fails to parse.
     */
    String bike_ID,bike_NAME,bike_SERVICE, bike_AMOUNT, amc_ID,c_id;
    public String sys;
    UserSessionManager session;

    /**
     * Set by putdata from the JSON the payment screen echoes back, then read by that method's
     * getParams.
     */
    String mob,email,bike,reg_no,invoice,invoiceamt,total_service;

    /**
     * Taken from the session's LAST_ID JSON in onCreate and used to fill the payment request and
     * the purchase details.
     */
    String Pay_phone,Pay_email,Pay_UserId;
    public String Pay_amount;
    /**
     * Invoice number made once per onCreate, so the signature request and the payment JSON both
     * carry the same value.
     */
    String random1;

    /**
     * Request code that onActivityResult matches to pick out the payment screen's result.
     */
    int FONEPAISAPG_RET_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_payment);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        dialog = (AVLoadingIndicatorView)findViewById(R.id.progress_bar);

        next=(TextView)findViewById(R.id.next_page);
        res =(TextView)findViewById(R.id.response);
        next.setOnClickListener(this);
        Registration =(EditText)findViewById(R.id.reg_no);
        //Get Reference of Indicators from XML Layout
        DotsIndicator indicator = (DotsIndicator)findViewById(R.id.dots_indicator);
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomPagerAdapter(this));
        indicator.setViewPager(viewPager);
        random1 = String.valueOf(randomNum());

        No_Service=(TextView)findViewById(R.id.no_service);
        Price=(TextView)findViewById(R.id.price);
        Bike_name = (TextView)findViewById(R.id.bike_name);
        Bundle extras = getIntent().getExtras();
        // pro_id is final because the anonymous request's getParams reads it later, when Volley
        // builds the request body.
        final String pro_id = extras.getString("ID");
        String car_Name = extras.getString("BIKE");
        Bike_name.setText(car_Name);
        //Volley Reqquest
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, AMC_PRICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("result");
                    // Each element overwrites the same fields and views, so with several results
                    // the last one wins; an empty array leaves them unchanged.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject object = result.getJSONObject(i);
                        bike_ID = object.getString("bike_id");
                        bike_NAME=object.getString("bike_name");

                        bike_SERVICE = object.getString("no_of_service");
                        bike_AMOUNT = object.getString("amount");
                        amc_ID = object.getString("amc_id");

                        No_Service.setText(bike_SERVICE);
                        Price.setText(bike_AMOUNT);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, leaving the service count and price views as
                    // they were.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bike_id", pro_id);
                return params;
            }
        };
        //adding Volley Request
        RequestQueue requestQueue1 = Volley.newRequestQueue(this);
        requestQueue1.add(stringRequest1);

        //session class instance
        session = new UserSessionManager(this);
        String hj =(String)session.getUserDetails().get(UserSessionManager.LAST_ID);
        // If the saved LAST_ID value is absent or not valid JSON, parsing fails and the user
        // fields stay null, because the catch only prints the stack trace.
        try {
            JSONObject obj1 = new JSONObject(hj);
            c_id= obj1.getString("user_id");
            Pay_email = obj1.getString("email");
            Pay_phone = obj1.getString("phone");
            Pay_UserId = obj1.getString("customer_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a value from 1000 to 10000 inclusive: nextInt(9001) yields 0 to 9000, and then min
     * is added.
     */
    private int randomNum(){
        int min=1000,max=9001;
        Random r = new Random();
        int x=r.nextInt(max)+min;
        return x;
    }
    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        }
        if (v == next) {
            // Price must already hold a numeric string from the price request; otherwise
            // parseFloat throws NumberFormatException here.
            Float fee = Float.parseFloat(Price.getText().toString());
            // The "#.00" pattern always prints two decimals and drops a zero integer part, e.g.
            // 1500 gives "1500.00" and 0.5 gives ".50". The decimal separator follows the default
            // locale.
            DecimalFormat fformat = new DecimalFormat("#.00");
            Pay_amount = fformat.format(fee);
            // The reply body to this GET is treated as the signature for this invoice number and
            // amount.
            String url = "http://garage.example/response.php?cond=37&invoice="+ random1 + "&invoice_amt="+Pay_amount;
            StringRequest getRequest1 = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("inside", "sign" + response);
                            // The reply must be stored in res before Confirm runs, because Confirm
                            // reads the signature back from that view.
                            res.setText(response);
                            Confirm();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure Confirm is never called, so no payment starts.
                            Log.e("Error", "return value" + sys);
                        }
                    }
            );
            RequestQueue requestQueue1 = Volley.newRequestQueue(Sub_payment.this);
            requestQueue1.add(getRequest1);
        }
    }

    private void Confirm(){
        String Reg = Registration.getText().toString();
        String Car_name=Bike_name.getText().toString();
        String Car_price=Price.getText().toString();
        String total=No_Service.getText().toString();

        // Empty input gets an error toast and a pattern mismatch gets an info toast; only a valid
        // number goes on to payment.
        if (TextUtils.isEmpty(Reg)) {
            FancyToast.makeText(getApplicationContext(), "Enter Registration NO !", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
        } else if (!validVehicle(Reg)) {
            FancyToast.makeText(getApplicationContext(), "Invalid Reg NO !", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else {
            // Formatted with the same pattern as in onClick, so invoice_amt matches the amount
            // that was sent for signing.
            Float fee = Float.parseFloat(Price.getText().toString());
            DecimalFormat fformat = new DecimalFormat("#.00");
            Pay_amount = fformat.format(fee);
            Intent intent = new Intent(this, fonePaisaPG.class);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", "YOUR_MERCHANT_ID");
                jsonObject.put("merchant_id", "YOUR_MERCHANT_ID");
                jsonObject.put("merchant_display", "DEMO GARAGE");
                jsonObject.put("invoice", random1);
                jsonObject.put("mobile_no", Pay_phone);
                jsonObject.put("email", Pay_email);
                jsonObject.put("invoice_amt", Pay_amount);
                jsonObject.put("bike_name", Car_name);
                jsonObject.put("reg", Reg);
                jsonObject.put("no_service", total);
                jsonObject.put("reg", Reg);
                jsonObject.put("note", "");
                jsonObject.put("payment_types", "");
                jsonObject.put("addnl_info", "");
                String sit = "YOUR_SECRET_KEY#" + jsonObject.getString("id") + "#" + jsonObject.getString("merchant_id") + "#" +
                        jsonObject.getString("invoice") + "#" + jsonObject.getString("invoice_amt") + "#";
                // The signature is whatever the cond=37 request returned, read back from res.
                String sign = res.getText().toString();
                Log.e("pay2", "pay" + sign);
                jsonObject.put("sign", sign);
                jsonObject.put("Environment", "Prod");
                // The whole request travels as one JSON string in the "data" extra, and
                // startActivityForResult routes the outcome back to onActivityResult under
                // FONEPAISAPG_RET_CODE.
                intent.putExtra("data", jsonObject.toString());
                startActivityForResult(intent, FONEPAISAPG_RET_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FONEPAISAPG_RET_CODE) {
            if (resultCode == RESULT_OK) {
                System.out.println("returned message" + data.getStringExtra("resp_msg"));
                System.out.println("returned code" + data.getStringExtra("resp_code"));
                System.out.println("sent json" + data.getStringExtra("data_sent"));
                System.out.println("returned json" + data.getStringExtra("data_recieved"));
                // data_sent is the JSON this activity passed in, echoed back, so putdata reads the
                // same fields without touching the views.
                String sent_msg = data.getStringExtra("data_sent");
                putdata(sent_msg);
                Intent i = new Intent(Sub_payment.this, Brake_success.class);
                // CLEAR_TOP closes any activities above Brake_success if it is already running in
                // this task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else if (resultCode == RESULT_CANCELED) {
                System.out.println("returned message on cancelled " + data.getStringExtra("resp_msg"));
                System.out.println("returned code on cancelled " + data.getStringExtra("resp_code"));
                FancyToast.makeText(getApplicationContext(),data.getStringExtra("resp_msg").toString(),FancyToast.LENGTH_LONG, FancyToast.CONFUSING,false).show();
            }
        }
    }
    /**
     * Sends the completed purchase to the details endpoint; it is called only after an OK payment
     * result.
     */
    private void putdata(String sent_msg) {
        try {
            // If data_sent fails to parse, the fields keep their earlier values, null on first
            // use, and the POST below is still sent.
            JSONObject jsonObject = new JSONObject(sent_msg);
           mob=jsonObject.getString("mobile_no");
            email=jsonObject.getString("email");
            bike=jsonObject.getString("bike_name");
            reg_no=jsonObject.getString("reg");
            invoice=jsonObject.getString("invoice");
            invoiceamt=jsonObject.getString("invoice_amt");
            total_service=jsonObject.getString("no_service");
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        // Both listeners are empty, so the server's reply or error is ignored, and the success
        // screen opens without waiting for it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AMC_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // user_id comes from the session and amc_id from the price response; the other
                // values come from the echoed payment JSON.
                params.put("user_id",c_id);
                params.put("bike_name",bike);
                params.put("reg_no", reg_no);
                params.put("amount", invoiceamt);
                params.put("total_service", total_service);
                params.put("amc_id", amc_ID);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Writes each byte as two lowercase hex digits, e.g. {0x0f, 0xa0} becomes "0fa0". The builder
     * is presized to twice the byte count.
     */
    private static String bytesToHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        formatter.close();
        return sb.toString();
    }
    /**
     * Base64-decodes the text without line wrapping and reads it as a PKCS#8 RSA private key. It
     * returns null, after printing the trace, when RSA is unavailable or the key bytes are
     * invalid.
     */
    private PrivateKey loadPrivateKey(String key64) throws GeneralSecurityException {
        // Base64 decode the data

        byte[] decoded = Base64.decode(key64, Base64.NO_WRAP);

        try {
            EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decoded);

            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Accepts two uppercase letters, two digits, up to two uppercase letters and four digits, e.g.
     * "AB12CD3456" or "AB123456". Lowercase letters or spaces fail the match, and the pattern is
     * compiled on every call.
     */
    protected boolean validVehicle(String vehicle) {

        Pattern VALID_VEHICLE_REGISTRATION_REGEX =
                Pattern.compile("^[A-Z]{2}[0-9]{2}[A-Z]{0,2}[0-9]{4}$");
        return VALID_VEHICLE_REGISTRATION_REGEX.matcher(vehicle).matches();
    }
}
