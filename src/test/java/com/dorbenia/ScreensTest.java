/*
 * Robolectric tests for screens with little logic and for the app's push message service. The
 * first test builds Offers, Help, Final_Summary and Brake_success in turn and checks a title and
 * its font, the help sections and one answer, that a content view exists, and where the home
 * button leads. The second test hands two messaging-event intents to FirebaseMessagingService: one
 * carrying a notification body, which must post a notification that opens MainActivity, and one
 * with only data fields, which must not add a notification. ExpandableListDataPumpIndex finds a
 * help section by its title, so the test does not hang on group order.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain screens, and a push message. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application context, used to reach the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void offersHelpSummaryAndSuccessShowTheirContent() {
        Offers offers = Robolectric.buildActivity(Offers.class).setup().get();
        TextView title = offers.findViewById(R.id.title);
        assertEquals("OFFERS & PROMOTIONS", title.getText().toString());
        Typeface font = title.getTypeface();
        // A non-null typeface other than Typeface.DEFAULT shows the screen replaced the title's
        // default font.
        assertTrue("the asset font is set", font != null && font != Typeface.DEFAULT);

        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ExpandableListView sections = help.findViewById(R.id.help_list);
        assertEquals(3, sections.getExpandableListAdapter().getGroupCount());
        // The section index is found by its title rather than fixed, so a change in section order
        // does not break the check below.
        int service = ExpandableListDataPumpIndex.of(sections, "ABOUT SERVICE");
        sections.expandGroup(service);
        // Child 0 of the expanded section is cast to String and must start with the opening words
        // of that answer.
        assertTrue(((String) sections.getExpandableListAdapter().getChild(service, 0)).startsWith("We operate whole week"));

        // Final_Summary is only checked to build and have its content root.
        assertNotNull(Robolectric.buildActivity(Final_Summary.class).setup().get().findViewById(android.R.id.content));
        Brake_success success = Robolectric.buildActivity(Brake_success.class).setup().get();
        success.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), started(shadowOf(success).getNextStartedActivity()));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensHome() {
        // The intent carries the messaging-event action, a sender in "from" and the notification
        // text in "gcm.notification.body", the form of a delivered message that has a notification
        // part.
        Intent delivered = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "garage").putExtra("gcm.notification.body", "Your bike is ready");
        // startCommand takes flags 0 and start id 1; the second message below uses start id 2.
        Robolectric.buildService(FirebaseMessagingService.class, delivered).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Your bike is ready", shadowOf(notification).getContentText().toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, so the test
        // sees which screen a tap would open.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), started(opens));

        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "garage").putExtra("bike", "ready");
        Robolectric.buildService(FirebaseMessagingService.class, dataOnly).create().startCommand(0, 2);
        // The count still being 1 shows the data-only message, which has no
        // "gcm.notification.body", added no notification under a new id.
        assertEquals(1, shadowOf(manager).size());
    }

    /** Finds a section by its title. */
    private static final class ExpandableListDataPumpIndex {
        /**
         * Walks the group titles with equals and returns the first match; if none matches it
         * throws an AssertionError carrying the title, failing the test with the missing name.
         */
        static int of(ExpandableListView list, String title) {
            for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
                if (title.equals(list.getExpandableListAdapter().getGroup(i))) {
                    return i;
                }
            }
            throw new AssertionError(title);
        }
    }
}
