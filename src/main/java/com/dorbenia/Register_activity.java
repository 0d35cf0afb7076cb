/*
 * Takes the mobile number from the login screen and collects a name and email, then posts all
 * three to the register endpoint. Checks run in order (name, email present, email format), and the
 * first that fails shows its message and stops. A reply value of "1" opens the OTP screen with the
 * phone number, and "2" shows the server's own message. The progress dialog closes on any reply or
 * error.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Registers a new mobile number with a name and email; the server then sends an OTP.
 */
public class Register_activity extends AppCompatActivity {

    /**
     * Sent as POST with form fields name, email and phone.
     */
    private static String REGISTER_URL = "https://api.example/response.php?cond=9";

    /**
     * The mobile number is a TextView filled from the intent, not one of the inputs checked below.
     */
    TextView mobile_no, next;
    EditText name, email;
    ImageView back;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        new Calligrapher(this).setFont(this, "Montserrat_Light.otf", true);

        mobile_no = (TextView) findViewById(R.id.mobile_no);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        next = (TextView) findViewById(R.id.next);
        back = (ImageView) findViewById(R.id.btn_back);
        dialog = new ProgressDialog(this);

        // Without a "User_Mob" extra, the field is set from null and reads as empty, and that
        // empty text is what gets posted as phone.
        mobile_no.setText(getIntent().getStringExtra("User_Mob"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        // The values are read once and kept final, so edits made during the request do not change
        // what getParams sends.
        final String phone = mobile_no.getText().toString();
        final String user_name = name.getText().toString();
        final String user_email = email.getText().toString();
        if (user_name.equals("")) {
            FancyToast.makeText(getApplicationContext(), "Enter Name !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else if (user_email.equals("")) {
            FancyToast.makeText(getApplicationContext(), "Enter Email !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(user_email).matches()) {
            FancyToast.makeText(getApplicationContext(), "Enter Valid Email !", Toast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        } else {
            dialog.setMessage("Please wait..");
            dialog.show();
            StringRequest strReq = new StringRequest(Request.Method.POST, REGISTER_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        // Expects {"result":{"value":...}}, plus "message" when the value is "2".
                        // Any other value does nothing after the dialog closes.
                        JSONObject result = new JSONObject(response).getJSONObject("result");
                        String value = result.getString("value");
                        if (value.equals("1")) {
                            Intent intent = new Intent(Register_activity.this, Otp_activity.class);
                            // The OTP screen gets the number under the key "phone"; Login_activity
                            // sends it under "mobile".
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else if (value.equals("2")) {
                            FancyToast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }
                    } catch (Exception e) {
                        // A reply that does not parse is only logged; the dialog is already gone,
                        // and no message is shown.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error just closes the dialog and leaves the form filled in for
                    // another try.
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // getParams is called when the request is sent, and it reads the final locals
                    // captured in register.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", user_name);
                    params.put("email", user_email);
                    params.put("phone", phone);
                    return params;
                }
            };
            RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            queue.add(strReq);
        }
    }
}
