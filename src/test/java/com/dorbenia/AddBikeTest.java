/*
 * Drives the add-bike screens under Robolectric against the server reached through TestSupport. A
 * bike is picked from a list, the model and type spinners are awaited, a registration number is
 * typed and next_page is pressed. Each test checks the toast, the activity started next, and the
 * bikes that call "14" returns for the signed-in user. save is shared by Brakedown_BikeModel and
 * Select_model and asserts the default model and type that bike ID "3" gives, so it fits only that
 * bike. Other tests cover rejected numbers, a bike with no models, a refused save, and typing into
 * the search before the list arrives.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.nextActivity;
import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Adding a bike, from the search and with an insurance date. */
@RunWith(RobolectricTestRunner.class)
public class AddBikeTest {

    /**
     * Returns the result array of call "14" for the user's id. The tests read reg_no and
     * bike_modal from its entries, and an empty array means nothing was saved.
     */
    private static JSONArray bikesOf(JSONObject user) throws Exception {
        return new JSONObject(TestSupport.call("14", "user_id", user.getString("user_id"))).getJSONArray("result");
    }

    /** Waits for the models and types of the bike, then saves it with the registration number. */
    private static Intent save(Activity activity, String regNo) throws Exception {
        // Both model screens use the same view ids, so save takes any Activity.
        Spinner model = activity.findViewById(R.id.bike_model);
        Spinner type = activity.findViewById(R.id.bike_type);
        // Selections are read only after both spinners have adapters. Before that, getSelectedItem
        // has nothing to return and the click would meet an empty model list.
        TestSupport.until(() -> model.getAdapter() != null && type.getAdapter() != null);
        assertEquals("Pulsar 150", model.getSelectedItem());
        assertEquals("Single Disc", type.getSelectedItem());
        ((EditText) activity.findViewById(R.id.bike_reg_no)).setText(regNo);
        // nextActivity reads the intent that the click started, and the caller checks its class
        // through started.
        activity.findViewById(R.id.next_page).performClick();
        return nextActivity(activity);
    }

    @Test
    public void searchPickModelAndTypeThenSave() throws Exception {
        // signIn returns the user as JSON, and its user_id keys the later bike lookups.
        JSONObject user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // pick with 2 on the New_request_service list yields an intent for Brakedown_BikeModel
        // carrying ID "3" and the expected BIKE name.
        Intent model = TestSupport.pick(new Intent(RuntimeEnvironment.getApplication(), New_request_service.class), 2);
        assertEquals(Brakedown_BikeModel.class.getName(), started(model));
        assertEquals("3", model.getStringExtra("ID"));
        assertEquals("Bajaj Pulsar", model.getStringExtra("BIKE"));

        Brakedown_BikeModel activity = Robolectric.buildActivity(Brakedown_BikeModel.class, model).setup().get();
        String regNo = TestSupport.newRegNo();
        Intent next = save(activity, regNo);
        assertEquals("Bike added successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(Service_details.class.getName(), started(next));
        JSONObject bike = bikesOf(user).getJSONObject(0);
        assertEquals(regNo, bike.getString("reg_no"));
        // bike_modal holds the selected model and the selected type, joined by one space in that
        // order.
        assertEquals("Pulsar 150 Single Disc", bike.getString("bike_modal"));
        // Service_details opens from it without extras
        Robolectric.buildActivity(Service_details.class, next).setup();
    }

    @Test
    public void registrationNumberIsChecked() throws Exception {
        JSONObject user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Brakedown_BikeModel.class)
                .putExtra("ID", "3").putExtra("BIKE", "Bajaj Pulsar");
        // The intent is built by hand with the same extras the list would give, so the check
        // starts without a search.
        Brakedown_BikeModel activity = Robolectric.buildActivity(Brakedown_BikeModel.class, intent).setup().get();
        // With the number field still empty, the empty-field toast fires before any pattern check.
        activity.findViewById(R.id.next_page).performClick();
        assertEquals("Enter Registration NO !", ShadowToast.getTextOfLatestToast());
        // Each rejected number breaks one part of the accepted shape: a one-digit district in
        // TN9AB1234, dashes in TN-09-AB-1234, three letters in TN09ABC1234 and three final digits
        // in TN09AB123. The input is the assertion message, so a failure names it.
        for (String bad : new String[]{"TN9AB1234", "TN-09-AB-1234", "TN09ABC1234", "TN09AB123"}) {
            ((EditText) activity.findViewById(R.id.bike_reg_no)).setText(bad);
            activity.findViewById(R.id.next_page).performClick();
            assertEquals(bad, "Invalid Registration NO !", ShadowToast.getTextOfLatestToast());
        }
        // No rejected number started a screen or reached the server, which the empty bike list
        // confirms.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, bikesOf(user).length());
        // no letters between district and number is allowed too
        assertEquals(Service_details.class.getName(), started(save(activity, "TN091234")));
    }

    @Test
    public void selectModelSavesTheBikeWithItsInsuranceDate() throws Exception {
        JSONObject user = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // fromHome(R.id.add_bike) starts from the home screen's add-bike entry, and pick with 2
        // again gives ID "3", here bound for Select_model.
        Intent intent = TestSupport.pick(TestSupport.fromHome(R.id.add_bike), 2);
        assertEquals("3", intent.getStringExtra("ID"));
        Select_model activity = Robolectric.buildActivity(Select_model.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.bike_insurance)).setText("2027-03-31");
        String regNo = TestSupport.newRegNo();
        assertEquals(Service_details.class.getName(), started(save(activity, regNo)));
        assertEquals(regNo, bikesOf(user).getJSONObject(0).getString("reg_no"));
        // Service_details is built here with no intent at all.
        Robolectric.buildActivity(Service_details.class).setup();
    }

    @Test
    public void aBikeWithNoModelsReleasesTheScreenAndAsksForAModel() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Brakedown_BikeModel.class)
                .putExtra("ID", "99").putExtra("BIKE", "Unknown Bike");
        Brakedown_BikeModel search = Robolectric.buildActivity(Brakedown_BikeModel.class, intent).setup().get();
        // Waiting for the latest dialog to close lets the model load end first, so the click below
        // meets an empty model list rather than a pending one.
        TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) search.findViewById(R.id.bike_reg_no)).setText(TestSupport.newRegNo());
        search.findViewById(R.id.next_page).performClick();
        // A valid number is not enough: without a selected model, the save is refused with this
        // toast.
        assertEquals("Select bike model !", ShadowToast.getTextOfLatestToast());

        // setClass retargets the same intent object, so Select_model gets identical ID and BIKE
        // extras.
        Select_model select = Robolectric.buildActivity(Select_model.class, intent.setClass(RuntimeEnvironment.getApplication(), Select_model.class)).setup().get();
        // The screen counts as released once FLAG_NOT_TOUCHABLE is cleared from its window. The
        // progress bar must then be GONE too, even though no models came.
        TestSupport.until(() -> (select.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        assertEquals(View.GONE, select.findViewById(R.id.progress_bar).getVisibility());
        ((EditText) select.findViewById(R.id.bike_reg_no)).setText(TestSupport.newRegNo());
        select.findViewById(R.id.next_page).performClick();
        assertEquals("Select bike model !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void aBikeTheServerRefusesIsNotTakenAsSaved() throws Exception {
        // Instead of signing in, the session is set through LastID to a user_id of 999999, and the
        // save for that id is expected to be refused.
        new UserSessionManager(RuntimeEnvironment.getApplication()).LastID("{\"user_id\":\"999999\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Select_model.class).putExtra("ID", "3").putExtra("BIKE", "Bajaj Pulsar");
        Select_model activity = Robolectric.buildActivity(Select_model.class, intent).setup().get();
        Spinner type = activity.findViewById(R.id.bike_type);
        // Only the type spinner is awaited before the click.
        TestSupport.until(() -> type.getAdapter() != null);
        ((EditText) activity.findViewById(R.id.bike_reg_no)).setText(TestSupport.newRegNo());
        activity.findViewById(R.id.next_page).performClick();
        // The refusal arrives asynchronously, so the toast is polled instead of read once, and no
        // screen may start afterwards.
        TestSupport.until(() -> "Sorry! Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typingBeforeTheBikeListHasComeIsHarmless() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are queued in held instead of run, so the bike list cannot load until the
        // test releases it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        New_request_service activity = Robolectric.buildActivity(New_request_service.class).setup().get();
        SearchView search = activity.findViewById(R.id.Search_view);
        // The query is typed while the list is still empty, which must not fail.
        search.setQuery("Pul", false);
        // held.get(0) is taken as the list load. Running it on a separate thread and joining makes
        // it finish before the rows are counted.
        Thread load = new Thread(held.get(0));
        load.start();
        load.join();
        // Once loaded, the earlier query "Pul" is applied and leaves one row.
        TestSupport.rows(activity.findViewById(R.id.list_View), 1);
        search.setQuery("Puls", false);
        // Narrowing the query to "Puls" keeps that one row.
        TestSupport.until(() -> ((ListView) activity.findViewById(R.id.list_View)).getAdapter().getCount() == 1);
    }
}
