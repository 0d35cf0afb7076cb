/*
 * Tests breakdown help from Breakdown_bikesearch to Location_Details. A bike is chosen, the picker
 * returns a place as an address, a mobile is typed, and next_page either opens Brake_success or
 * shows a toast. location builds the screen directly with a given BIKE, pick answers the picker,
 * and submit fills the mobile and presses next. The tests cover a covered pincode, an uncovered
 * one, a refused request with a blank bike, and the order in which fields are checked.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Breakdown help. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * ID is always "2" and only BIKE varies, so an empty or whitespace bike can be tried.
     */
    private Location_Details location(String bike) {
        Intent intent = new Intent(context, Location_Details.class).putExtra("ID", "2").putExtra("BIKE", bike);
        return Robolectric.buildActivity(Location_Details.class, intent).setup().get();
    }

    /** Opens the picker from the place view and answers it as the picker would, with the address. */
    private static void pick(Location_Details activity, String address) {
        activity.findViewById(R.id.tvPlace).performClick();
        // Clicking the place view starts the picker for a result, and receiveResult hands back
        // RESULT_OK with the address extra.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("address", address));
        // The picker launch also sits in the plain started list. Reading it here keeps later
        // getNextStartedActivity checks from seeing it.
        assertEquals(picker.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static void submit(Location_Details activity, String mobile) {
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.next_page).performClick();
    }

    @Test
    public void bikeLocationAndCoveredPincodeBringHelp() throws Exception {
        Breakdown_bikesearch search = Robolectric.buildActivity(Breakdown_bikesearch.class).setup().get();
        // rows waits for four rows. Clicking row 1 passes that bike's name on as BIKE.
        ListView list = TestSupport.rows(search.findViewById(R.id.list_View), 4);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(Location_Details.class.getName(), started(next));
        assertEquals("Honda Activa", next.getStringExtra("BIKE"));

        Location_Details activity = Robolectric.buildActivity(Location_Details.class, next).setup().get();
        assertEquals("Honda Activa", ((TextView) activity.findViewById(R.id.bike)).getText().toString());
        pick(activity, "12 Beach Road, Chennai, 600028, India");
        // The pincode is taken from the address: "12 Beach Road, Chennai, 600028, India" shows
        // 600028.
        assertEquals("600028", ((TextView) activity.findViewById(R.id.tvPin)).getText().toString());
        submit(activity, "9876543210");
        assertEquals(Brake_success.class.getName(), started(TestSupport.nextActivity(activity)));
    }

    @Test
    public void uncoveredPincodeAndRefusedRequestAreTold() throws Exception {
        Location_Details activity = location("Honda Activa");
        pick(activity, "4 Fort Road, Mumbai, 400001, India");
        submit(activity, "9876543210");
        // 400001 is a readable pincode but not a covered one. The answer arrives asynchronously,
        // so the toast is polled.
        TestSupport.until(() -> "Sorry we are not covered you !".equals(ShadowToast.getTextOfLatestToast()));

        // A bike of one space gets past the field checks, but the request is refused with "Try
        // again !" and no screen starts.
        Location_Details blankBike = location(" ");
        pick(blankBike, "12 Beach Road, Chennai, 600028, India");
        submit(blankBike, "9876543210");
        TestSupport.until(() -> "Try again !".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(blankBike).getNextStartedActivity());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        // An empty BIKE is refused first, before the empty mobile is looked at.
        Location_Details activity = location("");
        submit(activity, "");
        assertEquals("Select Bike !", ShadowToast.getTextOfLatestToast());
        activity = location("Honda Activa");
        submit(activity, "");
        assertEquals("Enter Mobile No !", ShadowToast.getTextOfLatestToast());
        // A space inside an otherwise ten-digit mobile makes it invalid.
        submit(activity, "98765 43210");
        assertEquals("Invalid Mobile No !", ShadowToast.getTextOfLatestToast());
        submit(activity, "9876543210");
        assertEquals("Enter Location !", ShadowToast.getTextOfLatestToast());
        // An address with no digits and a bare city name both give "Invalid Pincode !" after the
        // location check itself has passed.
        pick(activity, "Near the old bus stand, India");
        submit(activity, "9876543210");
        assertEquals("Invalid Pincode !", ShadowToast.getTextOfLatestToast());
        pick(activity, "Chennai");
        submit(activity, "9876543210");
        assertEquals("Invalid Pincode !", ShadowToast.getTextOfLatestToast());
    }
}
