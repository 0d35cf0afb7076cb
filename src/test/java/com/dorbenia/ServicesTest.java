/*
 * Robolectric tests of the price screens reached from Service_details and of the products they
 * write to the local cart database. open builds a screen with string extras, waitFor waits for a
 * price in its field, add buttons are clicked, and cart() reads every cart row so each test
 * compares exact rows and counts. Category ids used are "1" full service, "2" oils and "3" other
 * labour, with "VALUE_SUB" naming the labour subgroup. Tests also cover refusal of duplicates,
 * checkboxes that follow the cart and broadcasts, placeholders for missing prices, and failure
 * messages while TestSupport.serverDown is in effect.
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
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The price screens and adding their products to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The application context, shared by the database reads and the intents built in open.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs in, then adds a bike with the given catalogue id and returns its id; prices depend on
     * that id, e.g. full service is 1500.00 for "3" and 1200.00 for "1".
     */
    private String bike(String catalogueId) throws Exception {
        JSONObject user = TestSupport.signIn(context);
        return TestSupport.addBike(user, catalogueId, TestSupport.newRegNo());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passes TestSupport.until a condition that the view's text equals expected, so async price
     * loads can be awaited.
     */
    private static void waitFor(Activity activity, int id, String expected) throws Exception {
        TestSupport.until(() -> text(activity, id).equals(expected));
    }

    /** Rows of the cart as "Category_id/Sub_categoryId/Product_name/Amount". */
    private List<String> cart() {
        List<String> rows = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        Cursor cursor = helper.getInfo(helper.getReadableDatabase());
        // The cursor starts before the first row and moveToNext returns false past the last, so an
        // empty cart gives an empty list.
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(3) + "/" + cursor.getString(5) + "/" + cursor.getString(6) + "/" + cursor.getString(8));
        }
        // The cursor is closed here; the helper is not.
        cursor.close();
        return rows;
    }

    /**
     * extras alternate key and value, e.g. ("VALUE", "1", "NAME", "FULL SERVICE") puts VALUE=1 and
     * NAME=FULL SERVICE; an odd count throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void fullServicePriceDependsOnTheBikeAndIsAddedOnce() throws Exception {
        // The same screen for bikes of catalogue "3" and "1" must show 1500.00 and 1200.00.
        Full_service activity = open(Full_service.class, "VALUE", "1", "NAME", "FULL SERVICE", "B_ID", bike("3"));
        waitFor(activity, R.id.PRODUCT_AMOUNT_1, "1500.00");
        android.widget.ExpandableListView checklist = activity.findViewById(R.id.expanListView);
        // expandGroup returns true only when a collapsed group was expanded, and a child count
        // above zero shows the checklist has entries.
        assertTrue(checklist.expandGroup(0));
        assertTrue(checklist.getExpandableListAdapter().getChildrenCount(0) > 0);
        Full_service other = open(Full_service.class, "VALUE", "1", "NAME", "FULL SERVICE", "B_ID", bike("1"));
        waitFor(other, R.id.PRODUCT_AMOUNT_1, "1200.00");

        // The first add writes 1/1/Full Service/1500.00; the second screen is refused with
        // "Already Added" even though its price differs, and the cart keeps one row.
        activity.findViewById(R.id.add_card).performClick();
        assertEquals("Successfully Added !", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1/1/Full Service/1500.00"), cart());
        other.findViewById(R.id.add_card).performClick();
        assertEquals("Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
    }

    @Test
    public void oilsAreSelectedByCardAndAdded() throws Exception {
        Service_oils activity = open(Service_oils.class, "VALUE", "2", "NAME", "OILS & FLUIDS", "B_ID", bike("2"));
        waitFor(activity, R.id.product_amt2, "418.00");
        // Adding before any card is picked must give "Please select service !" and write nothing.
        activity.findViewById(R.id.add_to_cart).performClick();
        assertEquals("Please select service !", ShadowToast.getTextOfLatestToast());

        // choosing another card and then the first one again leaves the first one chosen
        activity.findViewById(R.id.add_card2).performClick();
        activity.findViewById(R.id.add_card1).performClick();
        activity.findViewById(R.id.add_card2).performClick();
        activity.findViewById(R.id.add_to_cart).performClick();
        assertEquals("Successfully Added !", ShadowToast.getTextOfLatestToast());
        // The row carries sub id 21 and the 418.00 shown in product_amt2, i.e. card 2.
        assertEquals(List.of("2/21/Engine Oil 20W-40/418.00"), cart());
        // A successful add finishes the screen.
        assertTrue(activity.isFinishing());

        Service_oils again = open(Service_oils.class, "VALUE", "2", "NAME", "OILS & FLUIDS", "B_ID", bike("2"));
        waitFor(again, R.id.product_amt2, "418.00");
        again.findViewById(R.id.add_card2).performClick();
        again.findViewById(R.id.add_to_cart).performClick();
        // A second screen adding the same card is refused with "Already Added !" (with "!", unlike
        // Full_service) and the cart keeps one row.
        assertEquals("Already Added !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
    }

    @Test
    public void leavingOilsWithBackReticksTheBoxOnServiceDetails() throws Exception {
        bike("1");
        Service_details details = Robolectric.buildActivity(Service_details.class).setup().get();
        CheckBox oils = details.findViewById(R.id.checkbox_oils);
        // The cart is empty when Service_details is built, so its oils box starts unticked.
        assertFalse(oils.isChecked());
        Service_oils activity = open(Service_oils.class, "VALUE", "2", "NAME", "OILS & FLUIDS", "B_ID", "0");
        // The row is written after both screens exist, so the oils box can only become ticked
        // through what the Back press on the oils screen sets off.
        TestSupport.cartRow(context, "2", "21", "Fork Oil", "160.00");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.until(oils::isChecked);
    }

    @Test
    public void eachOtherLabourScreenPricesForTheBikeAndAddsToTheCart() throws Exception {
        String bike = bike("2");
        Service_custom custom = open(Service_custom.class, "VALUE", "3", "NAME", "OTHER LABOUR CHARGES", "B_ID", bike);
        // boxes, screens, subs and prices are parallel arrays; e.g. at i=3 Custom_Tyres must start
        // Custom_tyres with "VALUE_SUB" "4" and show 1540.00 for this bike.
        int[] boxes = {R.id.Custom_CommonServices, R.id.Custom_CommonBreak, R.id.Custom_Cables, R.id.Custom_Tyres,
                R.id.Custom_Body, R.id.Custom_Light, R.id.Custom_OtherFluids, R.id.Custom_Engine};
        Class<?>[] screens = {CommonService.class, Custom_Break.class, Custom_cable.class, Custom_tyres.class,
                Custom_body.class, Custom_light.class, Custom_Other_Fluids.class, Custom_Engine_Clutch.class};
        String[] subs = {"9", "2", "3", "4", "5", "6", "7", "8"};
        String[] prices = {"330.00", "275.00", "198.00", "1540.00", "495.00", "132.00", "385.00", "1650.00"};
        for (int i = 0; i < boxes.length; i++) {
            custom.findViewById(boxes[i]).performClick();
            Intent intent = shadowOf(custom).getNextStartedActivity();
            assertEquals(screens[i].getName(), started(intent));
            assertEquals(subs[i], intent.getStringExtra("VALUE_SUB"));
            // The screen is built from the very intent the box started, so it receives that
            // intent's extras.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            waitFor(screen, R.id.PRODUCT_AMOUNT_1, prices[i]);
            // CommonService's first add button is add1; the other screens use ADD_TO_CARD_1.
            screen.findViewById(i == 0 ? R.id.add1 : R.id.ADD_TO_CARD_1).performClick();
            assertEquals("Successfully Added !", ShadowToast.getTextOfLatestToast());
            // Each pass adds one row, and the test expects the i-th row read back to be this
            // pass's product.
            String row = cart().get(i);
            // The product name is read from the screen, so only category "3", the sub id and the
            // price are fixed by the test.
            assertEquals("3/" + subs[i] + "/" + text(screen, R.id.PRODUCT_NAME_1) + "/" + prices[i], row);
        }
    }

    @Test
    public void customBoxesFollowTheCart() throws Exception {
        // With rows for subs "5" and "9" already in the cart, Body and CommonServices must start
        // ticked while CommonBreak ("2") and Engine ("8") stay clear.
        TestSupport.cartRow(context, "3", "5", "Mirror Fitting", "220.00");
        TestSupport.cartRow(context, "3", "9", "Bike Washing", "150.00");
        Service_custom custom = open(Service_custom.class, "VALUE", "3", "NAME", "OTHER LABOUR CHARGES", "B_ID", "0");
        assertTrue(((CheckBox) custom.findViewById(R.id.Custom_Body)).isChecked());
        assertTrue(((CheckBox) custom.findViewById(R.id.Custom_CommonServices)).isChecked());
        assertFalse(((CheckBox) custom.findViewById(R.id.Custom_CommonBreak)).isChecked());
        assertFalse(((CheckBox) custom.findViewById(R.id.Custom_Engine)).isChecked());

        TestSupport.cartRow(context, "3", "8", "Tappet Adjustment", "250.00");
        // The sub "8" row added after build reaches the Engine box only through the "get_SubData"
        // broadcast with value "checkBox".
        custom.sendBroadcast(new Intent("get_SubData").putExtra("value", "checkBox"));
        TestSupport.until(() -> ((CheckBox) custom.findViewById(R.id.Custom_Engine)).isChecked());
    }

    @Test
    public void lastCommonServiceSlotIsAddedAndDuplicatesRefused() throws Exception {
        // Labour subgroup screens read "NAME_MAIN", "VALUE_MAIN", "NAME_SUB" and "VALUE_SUB",
        // unlike the "VALUE" and "NAME" of first-level screens.
        CommonService screen = open(CommonService.class, "NAME_MAIN", "OTHER", "VALUE_MAIN", "3", "NAME_SUB", "COMMON",
                "VALUE_SUB", "9", "B_ID", bike("1"));
        waitFor(screen, R.id.PRODUCT_AMOUNT_15, "120.00");
        screen.findViewById(R.id.add15).performClick();
        assertEquals(List.of("3/9/Wiring Check/120.00"), cart());
        // A second click on the same slot is refused and the cart keeps one row.
        screen.findViewById(R.id.add15).performClick();
        assertEquals("Already Added !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
    }

    @Test
    public void aSlotWithoutPriceShowsThePlaceholder() throws Exception {
        Custom_body screen = open(Custom_body.class, "NAME_MAIN", "OTHER", "VALUE_MAIN", "3", "NAME_SUB", "BODY",
                "VALUE_SUB", "5", "B_ID", bike("1"));
        waitFor(screen, R.id.PRODUCT_AMOUNT_9, "350.00");
        // Slot 9 has a price while slot 10 shows the "00.00" placeholder.
        assertEquals("00.00", text(screen, R.id.PRODUCT_AMOUNT_10));
        Full_service unknownBike = open(Full_service.class, "VALUE", "1", "NAME", "FULL SERVICE", "B_ID", "no-such-bike");
        // For a bike id the server does not know, Full_service shows "0.000", a different
        // placeholder from the labour screens.
        waitFor(unknownBike, R.id.PRODUCT_AMOUNT_1, "0.000");
    }

    @Test
    public void aFailedPriceRequestIsTold() throws Exception {
        String bike = bike("1");
        try (AutoCloseable down = TestSupport.serverDown()) {
            // While serverDown is in effect the oils screen must show the failure and hide its
            // progress bar.
            Service_oils oils = open(Service_oils.class, "VALUE", "2", "NAME", "OILS & FLUIDS", "B_ID", bike);
            TestSupport.failureShown();
            assertEquals(android.view.View.GONE, oils.findViewById(R.id.progress_bar).getVisibility());
            Class<?>[] screens = {Custom_Break.class, Custom_Other_Fluids.class};
            for (Class<?> screen : screens) {
                // Recorded toasts are cleared before each screen, so any toast seen afterwards
                // comes from that screen.
                ShadowToast.reset();
                open((Class<? extends Activity>) screen, "NAME_MAIN", "OTHER", "VALUE_MAIN", "3", "NAME_SUB", "SUB",
                        "VALUE_SUB", "2", "B_ID", bike);
                TestSupport.failureShown();
            }
        }
    }
}
