/*
 * Verifies a one-time code for a phone number and, when the server accepts it, saves a login
 * session and opens MainActivity. onCreate shows the number passed in by the caller and wires the
 * back and verify buttons. varify_otp posts the number and the entered code, then reads a "result"
 * object from the JSON reply. Both Volley listeners dismiss the progress dialog before doing
 * anything else.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.goodiebag.pinview.Pinview;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONObject;

public class Otp_activity extends AppCompatActivity {
    TextView mobile, varify;
    ImageView backOption;
    Pinview pinview;
    private UserSessionManager session;
    private static String VARIFY_URL = "https://service-host.example/response.php?cond=11";
   ProgressDialog progressDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_activity);
        Calligrapher calligrapher=new Calligrapher(this);
        calligrapher.setFont(this,"Montserrat_Light.otf",true);
        // User Session Manager
        session = new UserSessionManager(getApplicationContext());
        mobile = (TextView) findViewById(R.id.mobile_no);
        varify = (TextView) findViewById(R.id.varify_otp);
        backOption = (ImageView) findViewById(R.id.btn_back);
        pinview= (Pinview)findViewById(R.id.Enter_otp);
        progressDialog=new ProgressDialog(this);
        // Expects the starting intent to carry extras: the number is read from "mobile", and when
        // that is missing or empty it is read from "phone" instead.
        Bundle extras = getIntent().getExtras();
        String data = extras.getString("mobile");
        if (data == null || data.isEmpty()) {
            Bundle extra = getIntent().getExtras();
            String datas = extra.getString("phone");
            mobile.setText(datas);
        }
         else {
            mobile.setText(data);
        }

        backOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        varify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                varify_otp();
            }
        });
    }

    private void varify_otp() {
        // The number is read back from the on-screen text set in onCreate, not from the intent
        // again.
        final String mobile_no = mobile.getText().toString();
         final String OTP=pinview.getValue().toString();
        // An empty code stops here with a toast and sends no request.
        if(pinview.getValue().toString().equals(""))
        {
            FancyToast.makeText(getApplicationContext(),"Enter OTP !",FancyToast.LENGTH_SHORT,FancyToast.DEFAULT,false).show();
        }
        else {
            progressDialog.setMessage("Validating OTP..");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,VARIFY_URL , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // All four keys are read with getString before value is checked, so a
                        // reply missing any of them, even a rejection with value "2", throws and
                        // only logs the error.
                        JSONObject responsedata = jsonObject.getJSONObject("result");

                        String value = responsedata.getString("value");
                        String message = responsedata.getString("message");
                        String result=responsedata.getString("result");
                        // The password is copied out before it is removed below. The removal edits
                        // the object nested in jsonObject, so the profile string saved with the
                        // session has no password, while CreateUserLoginSession still receives it
                        // separately.
                        String password=responsedata.getString("password");
                        // "1" means accepted and "2" rejected; any other value shows nothing, and
                        // since the dialog is already closed the user simply stays on this screen.
                        if (value.equals("1")) {

                            FancyToast.makeText(getApplication(), message, FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();
                           responsedata.remove("password");
                           String profile = jsonObject.toString();
                            // The reply's result value is stored through LastID before the login
                            // session is created.
                            session.LastID(result);
                            session.CreateUserLoginSession(mobile_no,password,profile);

                            Intent ix=new Intent(Otp_activity.this,MainActivity.class);
                            // CLEAR_TOP closes any activities above an existing MainActivity in
                            // the task.
                            ix.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(ix);

                        }
                        else if(value.equals("2"))
                        {
                        FancyToast.makeText(getApplicationContext(), message, FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "onErrorResponse: " + e.getMessage());
                        }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> stringMap = new HashMap<>();
                    // Sent as the form fields phone and otp, using the values captured when the
                    // button was tapped.
                    stringMap.put("phone", mobile_no);
                    stringMap.put("otp", OTP);
                    return stringMap;
                }
            };
            RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            requestQueue.add(stringRequest);
        }
    }
}
