/*
 * Exercises r_2 under Robolectric only through results the test can see. f returns the same value
 * for "abcd" as for "ab" until i(true) is called, and a larger value afterwards. Passing h a new
 * TextAppearance fires the callback's a and onStateChange once each, and passing the same object
 * again leaves the a count at 1.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class r_2Test {

    /**
     * These counters are raised by the anonymous callback, so the test can read how often each
     * hook ran.
     */
    private int changes;
    private int stateChanges;

    private final r_2.b_2 callback = new r_2.b_2() {
        @Override
        public void a() {
            changes++;
        }

        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public boolean onStateChange(int[] states) {
            stateChanges++;
            return false;
        }
    };

    @Test
    public void widthIsCachedUntilStaleAndANewAppearanceTellsTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        r_2 helper = new r_2(callback);
        float ab = helper.f("ab");
        assertTrue(ab > 0);
        // A delta of 0 means the exact value returned for "ab" must come back for the longer text.
        assertEquals(ab, helper.f("abcd"), 0);
        helper.i(true);
        float abcd = helper.f("abcd");
        assertTrue(abcd > ab);

        TextAppearance large = new TextAppearance(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Display3);
        helper.h(large, context);
        assertEquals(1, changes);
        assertEquals(1, stateChanges);
        assertTrue(helper.f("ab") < abcd);
        // This is the same TextAppearance instance as before, so no further a call may follow.
        helper.h(large, context);
        assertEquals(1, changes);
    }
}
