/*
 * Buys an AMC through Sub_payment. open reaches the screen from the home buy_amc entry and waits
 * for the price. pay submits a registration number and returns the for-result request sent to
 * fonePaisaPG, and the tests feed an answer back with receiveResult. One test checks the plan
 * pages, the dots and an unpaid answer; one checks the number rules; one checks a paid answer that
 * opens Brake_success and appears in call "34" for the user.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Buying an AMC, answered unpaid by the gateway. */
@RunWith(RobolectricTestRunner.class)
public class AmcTest {

    /**
     * The Robolectric application context, used for signing in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Sub_payment open() throws Exception {
        // pick with 2 from the home buy_amc entry gives the expected bike. The price must read
        // 3499 before the tests go on, since it becomes the invoice amount.
        Intent intent = TestSupport.pick(TestSupport.fromHome(R.id.buy_amc), 2);
        assertEquals("Bajaj Pulsar", intent.getStringExtra("BIKE"));
        Sub_payment activity = Robolectric.buildActivity(Sub_payment.class, intent).setup().get();
        TestSupport.until(() -> ((TextView) activity.findViewById(R.id.price)).getText().toString().equals("3499"));
        return activity;
    }

    /** Pays with the registration number and returns the request made of the gateway (skipping plain starts). */
    private static ShadowActivity.IntentForResult pay(Sub_payment activity, String regNo) throws Exception {
        ((EditText) activity.findViewById(R.id.reg_no)).setText(regNo);
        activity.findViewById(R.id.next_page).performClick();
        // until returns the first non-null value. A plain start also shows up here with a negative
        // requestCode, and each read removes an entry, so polling drains those until the gateway
        // request appears.
        return TestSupport.until(() -> {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            return request != null && request.requestCode >= 0 ? request : null;
        });
    }

    @Test
    public void planPagesAndPaymentAnsweredUnpaid() throws Exception {
        TestSupport.signIn(context);
        Sub_payment activity = open();
        assertEquals("5", ((TextView) activity.findViewById(R.id.no_service)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        DotsIndicator dots = activity.findViewById(R.id.dots_indicator);
        // The pager has three plan pages and the indicator one dot per page. Dot 0 is selected at
        // first, and the selection follows the page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        ShadowActivity.IntentForResult request = pay(activity, "TN09AB1234");
        assertEquals(fonePaisaPG.class.getName(), started(request.intent));
        JSONObject data = new JSONObject(request.intent.getStringExtra("data"));
        // The 3499 price is sent with two decimals, and sign is 64 lowercase hex characters.
        assertEquals("3499.00", data.getString("invoice_amt"));
        assertTrue(data.getString("sign").matches("[0-9a-f]{64}"));

        // The gateway activity runs with the request intent, and its result code and result intent
        // become the answer handed back to Sub_payment.
        ActivityController<fonePaisaPG> gateway = Robolectric.buildActivity(fonePaisaPG.class, request.intent).setup();
        ShadowActivity answer = shadowOf(gateway.get());
        assertEquals(Activity.RESULT_CANCELED, answer.getResultCode());
        shadowOf(activity).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
        // The toast shows the resp_msg from the gateway's result intent.
        assertEquals(answer.getResultIntent().getStringExtra("resp_msg"), ShadowToast.getTextOfLatestToast());
        // The gateway launch is also recorded as a plain start, and nothing is started after it,
        // so an unpaid answer leads to no Brake_success.
        assertEquals(fonePaisaPG.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
        assertEquals("no success screen", null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registrationNumberIsChecked() throws Exception {
        TestSupport.signIn(context);
        Sub_payment activity = open();
        activity.findViewById(R.id.next_page).performClick();
        // The empty-number toast is polled, not read once.
        TestSupport.until(() -> "Enter Registration NO !".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.reg_no)).setText("TN 09 AB 1234");
        activity.findViewById(R.id.next_page).performClick();
        TestSupport.until(() -> "Invalid Reg NO !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidAnswerStoresTheAmcAndShowsSuccess() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        Sub_payment activity = open();
        ShadowActivity.IntentForResult request = pay(activity, "KA01AB4321");
        // pretends a paid answer: only a test can, the gateway stand-in never answers paid
        Intent paid = new Intent().putExtra("data_sent", request.intent.getStringExtra("data"));
        // data_sent carries the request's own data back with RESULT_OK, which starts
        // Brake_success.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, paid);
        assertEquals(Brake_success.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
        // The stored AMC may appear only after the success screen starts, so call "34" is polled
        // until its result array is non-empty.
        JSONArray amcs = TestSupport.until(() -> {
            JSONArray result = new JSONObject(TestSupport.call("34", "user_id", user.getString("user_id"))).getJSONArray("result");
            return result.length() > 0 ? result : null;
        });
        assertEquals("KA01AB4321", amcs.getJSONObject(0).getString("reg_no"));
        // The stored amount keeps the two-decimal form that was sent to the gateway.
        assertEquals("3499.00", amcs.getJSONObject(0).getString("amount"));
    }
}
