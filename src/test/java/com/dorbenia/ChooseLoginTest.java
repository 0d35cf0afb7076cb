package com.dorbenia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseLoginTest {
    @Test
    public void newMobileGoesToRegister() throws Exception {
        Choose_login activity = Robolectric.buildActivity(Choose_login.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText("9876500001");
        activity.findViewById(R.id.next).performClick();
        Intent next = TestSupport.nextActivity(activity);
        assertEquals(Register_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876500001", next.getStringExtra("User_Mob"));
        assertEquals("Register Your Account", ShadowToast.getTextOfLatestToast());
    }
}
