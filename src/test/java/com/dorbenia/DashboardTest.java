/*
 * Tests the Dashboard and the screens reached from it, with data put on the server through
 * TestSupport: addBike, call "7" for an AMC, and book, which sends call "20" with the items. One
 * test walks from Dashboard through Service_history to Full_Serviced_Detail, and on to DashAMC and
 * DashAMC_ServicedDetails. One lists and removes a bike on Profile, one lists a booking's items in
 * Full_Serviced_Detail and Service_infomations, and one checks that failed loads hide each
 * progress bar and show a failure. The helpers read a view's text, build a list row once the list
 * has its rows, and take the next started intent.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dashboard, profile, a service's details and a bike's service items. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * rows waits for the list to hold count rows, then the adapter builds the row at position
     * fresh, so its click listeners are live.
     */
    private static View row(Activity activity, int list, int count, int position) throws Exception {
        ListView rows = TestSupport.rows(activity.findViewById(list), count);
        return rows.getAdapter().getView(position, null, rows);
    }

    /**
     * Reads the next started intent through the application's shadow, which these tests use after
     * clicks on list rows.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Books the items, a JSON array of product_name and amount, for the bike with empty notes, and
     * returns the new service_id from result.
     */
    private static String book(JSONObject user, String bike, String items) throws Exception {
        return new JSONObject(TestSupport.call("20", "user_id", user.getString("user_id"), "user_bike_id", bike,
                "notes", "", "items", items)).getJSONObject("result").getString("service_id");
    }

    @Test
    public void dashboardLeadsToHistoryAServiceAndAmcs() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        String reg = TestSupport.newRegNo();
        String bike = TestSupport.addBike(user, "2", reg);
        // The AMC is stored for the same registration number with four services, so DashAMC lists
        // this bike.
        TestSupport.call("7", "user_id", user.getString("user_id"), "bike_name", "Honda Activa", "reg_no", reg,
                "amount", "2799.00", "total_service", "4", "amc_id", "12");
        // One booked Full Service of 1320.00 becomes the single entry of the history and of the
        // AMC's served list.
        String service = book(user, bike, "[{\"product_name\":\"Full Service\",\"amount\":\"1320.00\"}]");

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The name and phone shown come from the signed-in user.
        assertEquals("Ravi", text(dashboard.getWindow().getDecorView(), R.id.name));
        assertEquals(user.getString("phone"), text(dashboard.getWindow().getDecorView(), R.id.mobile_no));
        View bikeRow = row(dashboard, R.id.bike_listview, 1, 0);
        assertEquals(reg, text(bikeRow, R.id.reg_no));
        // The row's more button opens Service_history with the bike's id as ID.
        bikeRow.findViewById(R.id.more).performClick();
        Intent history = next();
        assertEquals(Service_history.class.getName(), started(history));
        assertEquals(bike, history.getStringExtra("ID"));

        Service_history historyScreen = Robolectric.buildActivity(Service_history.class, history).setup().get();
        View serviceRow = row(historyScreen, R.id.listview, 1, 0);
        assertEquals("1320.00", text(serviceRow, R.id.amount));
        // The service row's more button opens Full_Serviced_Detail with the booked service_id as
        // SERVICE_ID.
        serviceRow.findViewById(R.id.more).performClick();
        Intent detail = next();
        assertEquals(Full_Serviced_Detail.class.getName(), started(detail));
        assertEquals(service, detail.getStringExtra("SERVICE_ID"));

        // The dashboard's own more button leads to DashAMC.
        dashboard.findViewById(R.id.more).performClick();
        Intent amcs = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DashAMC.class.getName(), started(amcs));
        DashAMC amcScreen = Robolectric.buildActivity(DashAMC.class, amcs).setup().get();
        View amcRow = row(amcScreen, R.id.amc_list, 1, 0);
        assertEquals(reg, text(amcRow, R.id.reg_no));
        amcRow.findViewById(R.id.more).performClick();
        Intent details = next();
        assertEquals(DashAMC_ServicedDetails.class.getName(), started(details));
        DashAMC_ServicedDetails served = Robolectric.buildActivity(DashAMC_ServicedDetails.class, details).setup().get();
        View servedRow = row(served, R.id.amc_list, 1, 0);
        assertEquals("Full Service", text(servedRow, R.id.description));
        // Only the digits are compared. With four services on the AMC and one Full Service booked,
        // the served row reads 1 for cur_ser and 3 for nxt_ser.
        assertEquals("1", text(servedRow, R.id.cur_ser).replaceAll("\\D", ""));
        assertEquals("3", text(servedRow, R.id.nxt_ser).replaceAll("\\D", ""));
    }

    @Test
    public void profileListsAndRemovesBikes() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        String reg = TestSupport.newRegNo();
        TestSupport.addBike(user, "4", reg);
        // as the host does at process start: the manifest's provider initialises the Facebook SDK
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        View bikeRow = row(profile, R.id.bike_list, 1, 0);
        // The bike added with "4" is shown as Bike 4.
        assertEquals("Bike 4", text(bikeRow, R.id.bike_name));
        assertEquals(reg, text(bikeRow, R.id.reg_no));
        // Removing the bike restarts Profile, found by polling the started intents, and the
        // server's bike list for the user is then empty.
        bikeRow.findViewById(R.id.cart_remove).performClick();
        Intent again = TestSupport.until(DashboardTest::next);
        assertEquals(Profile.class.getName(), started(again));
        assertEquals("[]", new JSONObject(TestSupport.call("14", "user_id", user.getString("user_id"))).getJSONArray("result").toString());
    }

    @Test
    public void aServicesDetailsAndABikesItemsAreListed() throws Exception {
        JSONObject user = TestSupport.signIn(context);
        String bike = TestSupport.addBike(user, "1", TestSupport.newRegNo());
        // Two items, 160.00 and 250.00, are booked together.
        book(user, bike, "[{\"product_name\":\"Fork Oil\",\"amount\":\"160.00\"},"
                + "{\"product_name\":\"Horn Change\",\"amount\":\"250.00\"}]");

        Intent intent = new Intent(context, Service_history.class).putExtra("ID", bike);
        Service_history history = Robolectric.buildActivity(Service_history.class, intent).setup().get();
        row(history, R.id.listview, 1, 0).findViewById(R.id.more).performClick();
        Full_Serviced_Detail detail = Robolectric.buildActivity(Full_Serviced_Detail.class, next()).setup().get();
        // Row 1 of the two service items is Horn Change.
        View item = row(detail, R.id.service_list, 2, 1);
        assertEquals("Horn Change", text(item, R.id.service_name));
        // The amount is polled and only its start is compared: 160.00 + 250.00 gives 410.
        TestSupport.until(() -> text(detail.getWindow().getDecorView(), R.id.service_amt).startsWith("410"));

        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        ListView bikes = TestSupport.rows(profile.findViewById(R.id.bike_list), 1);
        // Clicking the bike row on Profile opens Service_infomations, where Fork Oil comes first.
        bikes.performItemClick(bikes.getAdapter().getView(0, null, bikes), 0, 0);
        Service_infomations items = Robolectric.buildActivity(Service_infomations.class, next()).setup().get();
        View first = row(items, R.id.list_details, 2, 0);
        assertEquals("Fork Oil", text(first, R.id.service_name));
        assertEquals("160.00", text(first, R.id.service_amt));
    }

    @Test
    public void failedLoadsAreToldAndStopTheIndicator() throws Exception {
        TestSupport.signIn(context);
        try (AutoCloseable down = TestSupport.serverDown()) {
            Intent bike = new Intent(context, Service_history.class).putExtra("ID", "1");
            // With the server down, the three screens are opened. The last two share one intent,
            // retargeted by setClass, while Dashboard takes none.
            Activity[] screens = {Robolectric.buildActivity(Dashboard.class).setup().get(),
                    Robolectric.buildActivity(Service_history.class, bike).setup().get(),
                    Robolectric.buildActivity(Service_infomations.class, bike.setClass(context, Service_infomations.class)).setup().get()};
            for (Activity screen : screens) {
                // Each screen must hide its progress bar after a failed load rather than leave it
                // showing.
                TestSupport.until(() -> screen.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
            }
            // failureShown then checks that the failure reached the user.
            TestSupport.failureShown();
        }
    }
}
