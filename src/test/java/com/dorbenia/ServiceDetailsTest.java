/*
 * Robolectric tests of Service_details, where a signed-in user's bike is shown and service
 * categories lead on to their price screens or the cart. Tests build the screen with no extras or
 * with a "BIKE" extra, wait for the bike lookup to fill item_id, and drive the bike picker dialog,
 * the notes field, the cart button and three category checkboxes. Checkbox state follows rows
 * written to the cart through TestSupport.cartRow, and a "get_data" broadcast makes an open screen
 * take in rows added after it was built. The last test checks that the window takes touches again,
 * both with a given bike and when the lookup fails.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Booking a service, and the boxes that follow the cart. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsTest {

    /**
     * Reads a view's text as a String; the view under id must be a TextView or the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersBikeLetsAnotherBePickedAndGoesToTheCart() throws Exception {
        JSONObject user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Two bikes are added with catalogue ids "1" and "3"; addBike returns the id the screen
        // later shows in item_id, and the names shown are "Bike 1" and "Bike 3".
        String first = TestSupport.addBike(user, "1", TestSupport.newRegNo());
        String second = TestSupport.addBike(user, "3", TestSupport.newRegNo());
        // started as home starts it: no extras
        Service_details activity = Robolectric.buildActivity(Service_details.class).setup().get();
        // Started with no extras, the screen picks the first bike on its own; the test waits until
        // item_id holds that bike's id before checking its name.
        TestSupport.until(() -> text(activity, R.id.item_id).equals(first));
        assertEquals("Bike 1", text(activity, R.id.bike_name));

        // Clicking the bike name opens a picker dialog, which ShadowDialog.getLatestDialog
        // returns.
        activity.findViewById(R.id.bike_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // TestSupport.rows is given the dialog's list and the expected count of 2, one row per
        // added bike.
        ListView bikes = TestSupport.rows(dialog.findViewById(R.id.list_add), 2);
        // The row view is built straight from the adapter for position 1, and performItemClick
        // with position 1 and id 1 picks the second bike, which must replace both item_id and
        // bike_name.
        View row = bikes.getAdapter().getView(1, null, bikes);
        bikes.performItemClick(row, 1, 1);
        assertEquals(second, text(activity, R.id.item_id));
        assertEquals("Bike 3", text(activity, R.id.bike_name));

        ((EditText) activity.findViewById(R.id.text_notes)).setText("Chain noise");
        // The cart button must pass the chosen bike's id as "BIKE_ID" and the typed notes as
        // "notes".
        activity.findViewById(R.id.btn_cart).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToCart.class.getName(), started(cart));
        assertEquals(second, cart.getStringExtra("BIKE_ID"));
        assertEquals("Chain noise", cart.getStringExtra("notes"));
    }

    @Test
    public void boxesFollowWhatTheCartHolds() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // A cart row in category "2" alone must tick only the oils box: categories 1, 2 and 3 map
        // to full service, oils and custom.
        TestSupport.cartRow(RuntimeEnvironment.getApplication(), "2", "21", "Gear Oil Top-up", "180.00");
        Service_details activity = Robolectric.buildActivity(Service_details.class).setup().get();
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_fullservice)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_oils)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_custom)).isChecked());

        // Rows for categories 1 and 3 are written after the screen exists, so they reach the boxes
        // only through the "get_data" broadcast with value "add".
        TestSupport.cartRow(RuntimeEnvironment.getApplication(), "1", "1", "Full Service", "1200.00");
        TestSupport.cartRow(RuntimeEnvironment.getApplication(), "3", "9", "Bike Washing", "150.00");
        activity.sendBroadcast(new Intent("get_data").putExtra("value", "add"));
        // The test waits for the custom box, then expects the other two ticked as well.
        TestSupport.until(() -> ((CheckBox) activity.findViewById(R.id.checkbox_custom)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_fullservice)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_oils)).isChecked());
    }

    @Test
    public void eachBoxOpensItsScreenForTheBike() throws Exception {
        JSONObject user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String bike = TestSupport.addBike(user, "2", TestSupport.newRegNo());
        Service_details activity = Robolectric.buildActivity(Service_details.class).setup().get();
        TestSupport.until(() -> text(activity, R.id.item_id).equals(bike));
        // Box i must start screens[i] with "VALUE" i+1, e.g. the custom box at i=2 sends "3", and
        // "B_ID" set to the bike shown.
        int[] boxes = {R.id.checkbox_fullservice, R.id.checkbox_oils, R.id.checkbox_custom};
        Class<?>[] screens = {Full_service.class, Service_oils.class, Service_custom.class};
        for (int i = 0; i < boxes.length; i++) {
            activity.findViewById(boxes[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started(next));
            assertEquals(String.valueOf(i + 1), next.getStringExtra("VALUE"));
            assertEquals(bike, next.getStringExtra("B_ID"));
        }
    }

    /**
     * True when the window's FLAG_NOT_TOUCHABLE bit is clear; the test counts this as the screen
     * being released.
     */
    private static boolean touchable(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void theScreenIsReleasedWithAGivenBikeAndWhenTheBikeLookupFails() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // With a "BIKE" extra the screen must be touchable and its progress bar GONE right after
        // setup, with no waiting.
        Intent given = new Intent(RuntimeEnvironment.getApplication(), Service_details.class).putExtra("BIKE", "Bike 2");
        Service_details activity = Robolectric.buildActivity(Service_details.class, given).setup().get();
        assertTrue(touchable(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // try-with-resources closes the AutoCloseable when the block ends, whether or not an
        // assertion inside fails, so nothing after the block runs under serverDown.
        try (AutoCloseable down = TestSupport.serverDown()) {
            Service_details looking = Robolectric.buildActivity(Service_details.class).setup().get();
            // The failure must be shown first, and the screen must then take touches although the
            // lookup never succeeded.
            TestSupport.failureShown();
            assertTrue(touchable(looking));
        }
    }
}
