/*
 * Tests Choose_login: a mobile is typed and next pressed. The screen opens Register_activity for
 * an unknown number, Login_activity for a registered one, or MainActivity at once when a session
 * is stored. Empty and malformed numbers are refused with toasts, and a failed check closes the
 * dialog and starts nothing. submit builds a new screen for each attempt.
 */
package com.dorbenia;

import static com.dorbenia.TestSupport.nextActivity;
import static com.dorbenia.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, and the start command of the README. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLoginTest {

    private Choose_login submit(String mobile) {
        Choose_login activity = Robolectric.buildActivity(Choose_login.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.next).performClick();
        return activity;
    }

    @Test
    public void newMobileGoesToRegisterAndRegisteredOneToLogin() throws Exception {
        // newPhone gives a number not yet registered, and it is passed on as User_Mob.
        String fresh = TestSupport.newPhone();
        Intent next = nextActivity(submit(fresh));
        assertEquals(Register_activity.class.getName(), started(next));
        assertEquals(fresh, next.getStringExtra("User_Mob"));
        assertEquals("Register Your Account", ShadowToast.getTextOfLatestToast());

        // register returns the mobile of a new account, which then leads to Login_activity.
        String registered = TestSupport.register("Asha");
        next = nextActivity(submit(registered));
        assertEquals(Login_activity.class.getName(), started(next));
        assertEquals(registered, next.getStringExtra("User_Mob"));
    }

    @Test
    public void emptyAndInvalidMobilesAreRefused() {
        Choose_login activity = submit("");
        assertEquals("Enter Mobile Number !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Five digits, and ten characters that include a letter, both give the same toast.
        activity = submit("98765");
        assertEquals("Enter Valid Mobile Number !", ShadowToast.getTextOfLatestToast());
        submit("98765x4321");
        assertEquals("Enter Valid Mobile Number !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedSessionGoesStraightHome() throws Exception {
        // Signing in first stores the session, so Choose_login moves on during setup without any
        // input.
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        Choose_login activity = Robolectric.buildActivity(Choose_login.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void aFailedCheckIsToldAndReleasesTheScreen() throws Exception {
        // serverDown returns an AutoCloseable whose close runs when the try block ends, so the
        // outage stays inside this test.
        try (AutoCloseable down = TestSupport.serverDown()) {
            Choose_login activity = submit(TestSupport.newPhone());
            TestSupport.failureShown();
            // dialog is read directly from the activity and must be dismissed after the failure.
            assertFalse(activity.dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
