package com.dorbenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/** Waits for the stand-in server's answers on the main looper. */
final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper until the activity starts another one, or fails after 10 s. */
    static Intent nextActivity(Activity activity) throws InterruptedException {
        return until(() -> shadowOf(activity).peekNextStartedActivity());
    }

    interface Check<T> {
        T get();
    }

    static <T> T until(Check<T> check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
