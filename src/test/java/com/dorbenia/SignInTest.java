/*
 * Robolectric tests of signing in across Login_activity, Register_activity and Otp_activity, with
 * TestSupport registering users and reading the current OTP for a mobile. Login with a known
 * mobile issues a new OTP and opens the OTP screen, while an unknown one goes to registration;
 * registration checks name and email, refuses a taken mobile and opens the OTP screen. The OTP
 * screen refuses empty or wrong codes, stores the session and opens home on the right one, and
 * reports a failed request while TestSupport.serverDown is in effect. The mobile reaches each
 * screen under the extra name that screen reads: "User_Mob" for login and register, "mobile" or
 * "phone" for the OTP screen.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.nextActivity;
import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register, and the OTP check. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The extra name is a parameter because the OTP screen is reached with "mobile" from login and
     * "phone" from register; tests below use both.
     */
    private Otp_activity otpScreen(String extra, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Otp_activity.class).putExtra(extra, phone);
        return Robolectric.buildActivity(Otp_activity.class, intent).setup().get();
    }

    /**
     * Sets the pin view's text and clicks verify; an empty string exercises the empty check.
     */
    private void enter(Otp_activity activity, String otp) {
        ((Pinview) activity.findViewById(R.id.Enter_otp)).setText(otp);
        activity.findViewById(R.id.varify_otp).performClick();
    }

    @Test
    public void loginSendsAnOtpAndOpensItsCheck() throws Exception {
        String phone = TestSupport.register("Kumar");
        // The OTP before login is kept so the one read after login can be compared with it.
        String firstOtp = TestSupport.otp(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login_activity.class).putExtra("User_Mob", phone);
        Login_activity activity = Robolectric.buildActivity(Login_activity.class, intent).setup().get();
        // The mobile passed as "User_Mob" must prefill the field.
        assertEquals(phone, ((EditText) activity.findViewById(R.id.mobile)).getText().toString());
        activity.findViewById(R.id.next).performClick();

        Intent next = nextActivity(activity);
        assertEquals(Otp_activity.class.getName(), started(next));
        assertEquals(phone, next.getStringExtra("mobile"));
        // After login the current OTP for the mobile must differ from the one read before.
        assertNotEquals("a new OTP is issued", firstOtp + "-", TestSupport.otp(phone) + "-");
    }

    @Test
    public void loginChecksTheMobileAndSendsUnknownOnesToRegister() throws Exception {
        // With no extras the field is empty, giving "Enter Mobile Number !"; "12345" then gives
        // "Enter Valid Mobile Number !".
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        assertEquals("Enter Mobile Number !", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.mobile)).setText("12345");
        activity.findViewById(R.id.next).performClick();
        assertEquals("Enter Valid Mobile Number !", ShadowToast.getTextOfLatestToast());

        // A fresh, unregistered mobile must lead to Register_activity, passed on as "User_Mob".
        String unknown = TestSupport.newPhone();
        ((EditText) activity.findViewById(R.id.mobile)).setText(unknown);
        activity.findViewById(R.id.next).performClick();
        Intent next = nextActivity(activity);
        assertEquals(Register_activity.class.getName(), started(next));
        assertEquals(unknown, next.getStringExtra("User_Mob"));
    }

    /**
     * Builds the register screen for a mobile, fills name and email, clicks next, and returns the
     * screen for checks.
     */
    private Register_activity registerScreen(String phone, String name, String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register_activity.class).putExtra("User_Mob", phone);
        Register_activity activity = Robolectric.buildActivity(Register_activity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.next).performClick();
        return activity;
    }

    @Test
    public void registerCreatesTheUserAndOpensTheOtpCheck() throws Exception {
        String phone = TestSupport.newPhone();
        Register_activity activity = registerScreen(phone, "Meena", "meena@mail.example");
        assertEquals(phone, ((TextView) activity.findViewById(R.id.mobile_no)).getText().toString());
        Intent next = nextActivity(activity);
        assertEquals(Otp_activity.class.getName(), started(next));
        assertEquals(phone, next.getStringExtra("phone"));
        // Registration must leave a 4-character OTP issued for the mobile.
        assertEquals(4, TestSupport.otp(phone).length());
    }

    @Test
    public void registerRefusesMissingOrBadDetailsAndTakenMobiles() throws Exception {
        String phone = TestSupport.newPhone();
        // Each bad case builds its own screen: empty name, then empty email, then an email without
        // "@"; only the first screen's started intents are checked.
        Register_activity activity = registerScreen(phone, "", "a@b.example");
        assertEquals("Enter Name !", ShadowToast.getTextOfLatestToast());
        registerScreen(phone, "Meena", "");
        assertEquals("Enter Email !", ShadowToast.getTextOfLatestToast());
        registerScreen(phone, "Meena", "meena.mail.example");
        assertEquals("Enter Valid Email !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        String taken = TestSupport.register("Arun");
        Register_activity again = registerScreen(taken, "Arun", "arun@mail.example");
        // The refusal of a taken mobile is awaited, and that screen must start nothing.
        TestSupport.until(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rightOtpStoresTheSessionAndOpensHome() throws Exception {
        String phone = TestSupport.register("Devi");
        Otp_activity activity = otpScreen("phone", phone);
        // The mobile given as "phone" must show in mobile_no.
        assertEquals(phone, ((TextView) activity.findViewById(R.id.mobile_no)).getText().toString());
        enter(activity, TestSupport.otp(phone));

        Intent next = nextActivity(activity);
        assertEquals(MainActivity.class.getName(), started(next));
        UserSessionManager session = new UserSessionManager(activity);
        assertTrue(session.isUserLoggedIn());
        // The profile is stored as JSON under LAST_ID and must hold the phone and name given at
        // registration.
        JSONObject user = new JSONObject(session.getUserDetails().get(UserSessionManager.LAST_ID));
        assertEquals(phone, user.getString("phone"));
        assertEquals("Devi", user.getString("name"));
        // the server's password is kept only as a digest, in neither the password nor the profile
        assertTrue(session.getUserDetails().get(UserSessionManager.KEY_PASSWORD).matches("[0-9a-f]{64}"));
        assertFalse(session.getUserDetails().get(UserSessionManager.JSON_PROFILE).contains("password"));
    }

    @Test
    public void emptyAndWrongOtpsAreRefused() throws Exception {
        String phone = TestSupport.register("Gopi");
        Otp_activity activity = otpScreen("mobile", phone);
        enter(activity, "");
        assertEquals("Enter OTP !", ShadowToast.getTextOfLatestToast());

        String right = TestSupport.otp(phone);
        // The wrong code is "1111" unless the right one is "1111", in which case "2222", so it
        // never matches.
        enter(activity, right.equals("1111") ? "2222" : "1111");
        TestSupport.until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused OTP must leave no session stored.
        assertFalse(new UserSessionManager(activity).isUserLoggedIn());
    }

    @Test
    public void aFailedOtpCheckIsToldAndReleasesTheScreen() throws Exception {
        String phone = TestSupport.register("Hari");
        Otp_activity activity = otpScreen("phone", phone);
        try (AutoCloseable down = TestSupport.serverDown()) {
            enter(activity, TestSupport.otp(phone));
            TestSupport.failureShown();
        }
        // After the block ends, the activity's progressDialog field must no longer be showing and
        // no screen may have been started.
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
