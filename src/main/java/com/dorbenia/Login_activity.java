/*
 * Asks for a ten-digit mobile number and posts it to the login endpoint. The raw reply decides the
 * next screen: the literal text "null" means the number is not known and opens registration with
 * the number filled in, and any other reply opens the OTP screen. A progress dialog covers the
 * request and is dismissed on success and on error, so the button cannot be used while waiting.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Login with a registered mobile number: the server sends an OTP, checked on Otp_activity.
 */
public class Login_activity extends AppCompatActivity {

    /**
     * Sent as POST with a single form field, phone.
     */
    private static String LOGIN_URL = "https://api.example/response.php?cond=10";

    EditText mobile_no;
    TextView next;
    ImageView back;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        mobile_no = (EditText) findViewById(R.id.mobile);
        next = (TextView) findViewById(R.id.next);
        back = (ImageView) findViewById(R.id.btn_back);
        dialog = new ProgressDialog(this);

        // A caller may pass the number under "User_Mob" to prefill the field; without it the field
        // starts empty.
        String mobile = getIntent().getStringExtra("User_Mob");
        if (mobile != null) {
            mobile_no.setText(mobile);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        final String mobile = mobile_no.getText().toString();
        // The empty check runs first, so a blank field gets "Enter Mobile Number !" rather than
        // the validity warning.
        if (mobile.equals("")) {
            FancyToast.makeText(getApplicationContext(), "Enter Mobile Number !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else if (!mobile.matches("\\d{10}")) {
            mobile_no.requestFocus();
            FancyToast.makeText(getApplicationContext(), "Enter Valid Mobile Number !", Toast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        } else {
            dialog.setMessage("Please wait..");
            dialog.show();
            StringRequest strReq = new StringRequest(Request.Method.POST, LOGIN_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    Intent intent;
                    // The comparison is with the four-letter text "null", not a null reference.
                    // Any other body, an error message included, leads to the OTP screen.
                    if (!response.equals("null")) {
                        intent = new Intent(Login_activity.this, Otp_activity.class);
                        // The OTP screen gets the number under the key "mobile", while the
                        // registration screen expects it under "User_Mob".
                        intent.putExtra("mobile", mobile);
                    } else {
                        intent = new Intent(Login_activity.this, Register_activity.class);
                        intent.putExtra("User_Mob", mobile);
                        FancyToast.makeText(getApplicationContext(), "Register Your Account", Toast.LENGTH_SHORT, FancyToast.DEFAULT, false).show();
                    }
                    // This screen is not finished, so back from the next screen returns here.
                    startActivity(intent);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog closes, nothing is shown, and the user stays
                    // on this screen.
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phone", mobile);
                    return params;
                }
            };
            // The request goes on the shared app-wide queue.
            RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            queue.add(strReq);
        }
    }
}
