/*
 * Robolectric tests of the signed-in home screen, MainActivity. The first test signs in, builds
 * the activity, waits for the slider to hold three pages and a decoded banner image, then clicks
 * each home button and checks which screen it starts. The second test logs out and follows the
 * intents that result: home restarted with task-clearing flags, which then finishes itself and
 * starts login.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheSliderAndLeadsToEachFeature() throws Exception {
        // Sign-in runs before the activity is built, so the home screen starts with a session in
        // place.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Child 0 is read only after TestSupport.until sees an adapter with 3 pages and at least
        // one attached page view; reading it from an empty pager would return null.
        TestSupport.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        ImageView banner = pager.getChildAt(0).findViewById(R.id.imageView);
        // The banner counts as loaded only when its drawable is a BitmapDrawable 320 pixels wide,
        // so an empty or other drawable does not pass.
        TestSupport.until(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 320);

        // ways and screens are parallel arrays: the button at index i must start the screen at
        // index i, e.g. R.id.dashboard at index 2 expects Dashboard. Each getNextStartedActivity
        // call takes one intent off the queue, so each click is checked against its own intent.
        int[] ways = {R.id.book_service, R.id.breakdown, R.id.dashboard, R.id.profile, R.id.offers, R.id.help};
        Class<?>[] screens = {Service_details.class, Breakdown_bikesearch.class, Dashboard.class, Profile.class, Offers.class, Help.class};
        for (int i = 0; i < ways.length; i++) {
            activity.findViewById(ways[i]).performClick();
            assertEquals(screens[i].getName(), started(shadowOf(activity).getNextStartedActivity()));
        }
        // the bike search then opens the named screen
        activity.findViewById(R.id.buy_amc).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(New_request_service.class.getName(), started(search));
        // The search screen gets the screen to open afterwards as a class name in the "NEXT"
        // extra; for buy_amc that is Sub_payment.
        assertEquals(Sub_payment.class.getName(), search.getStringExtra("NEXT"));
        activity.findViewById(R.id.add_bike).performClick();
        // For add_bike only the "NEXT" extra is checked, and it must name Select_model.
        assertEquals(Select_model.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("NEXT"));
    }

    @Test
    public void logoutClearsTheSessionAndLeavesNoOldScreen() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.logout).performClick();

        // A new UserSessionManager reads the stored session, so this checks what logout persisted
        // rather than any in-memory state.
        assertFalse(new UserSessionManager(activity).isUserLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(next));
        // CLEAR_TOP together with NEW_TASK restarts home with the screens above it removed, so
        // Back cannot lead to a signed-in screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Home built from that intent, now with no session, must finish at once and start
        // Login_activity, again with CLEAR_TOP.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login_activity.class.getName(), started(login));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
