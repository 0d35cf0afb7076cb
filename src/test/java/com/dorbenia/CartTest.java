/*
 * Tests AddToCart over rows that cartRow puts into the local DatabaseHelper store. It checks the
 * list and total, removing a row, and booking, which clears the store and opens Final_Summary; the
 * booked items then appear in Service_history and in call "30". An empty cart is refused, and
 * drawing a row must not notify the adapter's observers.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.nextActivity;
import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The cart and booking it. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * BIKE_ID names the bike the booking goes to, and notes travels with it.
     */
    private AddToCart cart(String bike) {
        Intent intent = new Intent(context, AddToCart.class).putExtra("BIKE_ID", bike).putExtra("notes", "Front brake soft");
        return Robolectric.buildActivity(AddToCart.class, intent).setup().get();
    }

    @Test
    public void listsRemovesAndBooksTheCart() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        // addBike returns the new bike's id, used as BIKE_ID and later as the history's ID and
        // call "30"'s bike_id.
        String bike = TestSupport.addBike(user, "1", TestSupport.newRegNo());
        TestSupport.cartRow(context, "1", "1", "Full Service", "1200.00");
        TestSupport.cartRow(context, "3", "2", "Brake Bleeding", "150.00");
        TestSupport.cartRow(context, "3", "9", "Bike Washing", "150.00");
        AddToCart activity = cart(bike);
        ListView list = activity.findViewById(R.id.cart_list);
        TextView total = activity.findViewById(R.id.total);
        assertEquals(3, list.getAdapter().getCount());
        // The total sums every row: 1200.00 + 150.00 + 150.00 = 1500.00.
        assertEquals("Total: 1500.00", total.getText().toString());

        // Removing row 2, Bike Washing at 150.00, drops the count to 2 and the total to 1350.00,
        // and deletes that row from the database as well.
        list.getAdapter().getView(2, null, list).findViewById(R.id.cart_remove).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Total: 1350.00", total.getText().toString());
        DatabaseHelper helper = new DatabaseHelper(context);
        assertEquals(2, helper.getInfo(helper.getReadableDatabase()).getCount());

        // Booking starts Final_Summary and empties the local cart table.
        activity.findViewById(R.id.book).performClick();
        assertEquals(Final_Summary.class.getName(), started(nextActivity(activity)));
        assertEquals(0, helper.getInfo(helper.getReadableDatabase()).getCount());

        // the booking shows in that bike's service history
        Intent history = new Intent(context, Service_history.class).putExtra("ID", bike).putExtra("REG", "TN01").putExtra("BIKE_NAME", "Bike 1");
        Service_history screen = Robolectric.buildActivity(Service_history.class, history).setup().get();
        // The booking shows once in the bike's history with the cart total of 1350.00, and call
        // "30" returns its items in cart order.
        ListView rows = TestSupport.rows(screen.findViewById(R.id.listview), 1);
        assertEquals("1350.00", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.amount)).getText().toString());
        JSONArray items = new JSONObject(TestSupport.call("30", "bike_id", bike)).getJSONArray("result");
        assertEquals("Full Service", items.getJSONObject(0).getString("service_name"));
        assertEquals("Brake Bleeding", items.getJSONObject(1).getString("service_name"));
    }

    @Test
    public void emptyCartIsRefused() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        AddToCart activity = cart(TestSupport.addBike(user, "1", TestSupport.newRegNo()));
        // With no cart rows, book is refused with a toast and starts nothing.
        activity.findViewById(R.id.book).performClick();
        assertEquals("Cart is empty !", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showingARowAsksForNoOtherRedraw() throws Exception {
        TestSupport.cartRow(context, "1", "1", "Full Service", "1200.00");
        // "1" is passed as BIKE_ID without adding a bike, since this test only draws a row.
        ListView list = cart("1").findViewById(R.id.cart_list);
        int[] changes = {0};
        // The observer counts onChanged calls, and getView must leave the count at 0, because a
        // change notification from getView would make the list redraw again.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.getAdapter().getView(0, null, list);
        assertEquals(0, changes[0]);
    }
}
