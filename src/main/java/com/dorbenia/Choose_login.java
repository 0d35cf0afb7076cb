/*
 * Entry point for sign-in: when the session already holds a user id it goes straight to
 * MainActivity, otherwise it asks for a mobile number. The server's answer to that number decides
 * whether the user goes to login or registration. onCreate creates the Facebook callback manager
 * and Google sign-in client and wires the back and Continue handlers. Continue runs Mobile_Reg,
 * which checks the number with validateMobile, posts it, and opens Login_activity or
 * Register_activity with the number as the "User_Mob" extra.
 */
package com.dorbenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONObject;

public class Choose_login extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    TextView Continue;
    private LinearLayout Profile_section;
    CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    private static final int REQ_CODE = 9001;
    private Button signOut;
    TextView google, facebook;
    ProgressDialog dialog;
    EditText mobile_no;
    private static String MOBILE_URL = "https://api.example/response.php?cond=10";
    TextView title;
    String c_id;
    private ImageView Prof_pic;
    LoginButton loginButton;
    Typeface typeface;
    ImageView back;

    private UserSessionManager session;
    private TextView Name, Email;
    private SignInButton signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView inflates the layout.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.choose_login);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "Montserrat_Light.otf", true);
        session = new UserSessionManager(this);
        HashMap<String, String> userg = session.getUserDetails();
        // "last_id" holds a JSON string; a non-empty "user_id" in it means the user is treated as
        // signed in.
        String user = userg.get("last_id");
        try {
            JSONObject jobj = new JSONObject(user);
            this.c_id = jobj.getString("user_id");
            // The return skips the rest of onCreate, so no views or listeners are set up for a
            // screen that is already finishing.
            if (!c_id.isEmpty()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
        } catch (Exception c) {
            // A missing or unreadable session value lands here, and the login screen is then built
            // as usual.
            c.printStackTrace();
        }
        title = (TextView) findViewById(R.id.Sample_Text);
        Continue = (TextView) findViewById(R.id.next);
        back = (ImageView) findViewById(R.id.btn_back);
        mobile_no = (EditText) findViewById(R.id.mobile);

        dialog = new ProgressDialog(this);
        //Google sign-in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Set up facebook callback manager
        callbackManager = CallbackManager.Factory.create();
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mobile_Reg();
            }
        });


    }

    //mobile number Registration
    private void Mobile_Reg() {

        // The empty check comes first, then the format check; only a number passing both is sent,
        // and the dialog stays up until a response or an error.
        final String mobile = mobile_no.getText().toString();
        if (mobile_no.getText().toString().equals("")) {
            FancyToast.makeText(getApplicationContext(), "Enter Mobile Number !", Toast.LENGTH_SHORT, FancyToast.INFO, false).show();
        } else if (!validateMobile(mobile_no.getText().toString())) {
            mobile_no.requestFocus();
            FancyToast.makeText(getApplicationContext(), "Enter Valid Mobile Number !", Toast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        } else {
            dialog.setMessage("Please wait..");
            dialog.show();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    MOBILE_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Compares the body with the four-letter text "null", not a Java null. Any
                    // other body means the number is known and leads to login, while exactly
                    // "null" leads to registration; both paths pass the number as "User_Mob".
                    if (!response.equals("null")) {
                        Intent page2 = new Intent(Choose_login.this, Login_activity.class);
                        Bundle extras = new Bundle();
                        extras.putString("User_Mob", mobile);
                        page2.putExtras(extras);
                        // If the target activity is already in the task, CLEAR_TOP closes the
                        // activities above it.
                        page2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(page2);
                        FancyToast.makeText(getApplicationContext(), "Login Your Account", Toast.LENGTH_SHORT, FancyToast.DEFAULT, false).show();
                    } else {
                        Intent page2 = new Intent(Choose_login.this, Register_activity.class);
                        Bundle extras = new Bundle();
                        extras.putString("User_Mob", mobile);
                        page2.putExtras(extras);
                        page2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(page2);
                        FancyToast.makeText(getApplicationContext(), "Register Your Account", Toast.LENGTH_SHORT, FancyToast.DEFAULT, false).show();
                    }
                    // Dismissed after either branch. This activity is not finished, so pressing
                    // back returns here.
                    dialog.dismiss();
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
                    // Sends the number as "phone", already checked to be ten digits.
                    params.put("phone", mobile);

                    return params;
                }

            };

            // Adding request to request queue
            RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
            queue.add(strReq);

        }
    }


    //Mobile number validation method
    protected boolean validateMobile(String target) {
        // matches() tests the whole string, so only exactly ten digits pass. For example,
        // "0123456789" passes, while "+910123456789" and "01234 56789" fail.
        String regex = "\\d{10}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Required by the listener passed to enableAutoManage; connection failures are ignored here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
