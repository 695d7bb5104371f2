/*
 * Starts MainActivity under Robolectric at the xxhdpi qualifier and checks that the content's
 * first child is the game view, the action bar shows, and the static ritsu holds the screen
 * density.
 */
package jp.raltarex.wuena.myzyannken2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MainActivityTest {
    @Test
    public void startShowsTheGameViewAndRecordsTheDensity() {
        // setup() drives the activity through create, start and resume, so its content view is in
        // place before the lookup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MyZyannken2);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
        // The xxhdpi qualifier gives a densityDpi of 480, so this pins the value the line above
        // compares against.
        assertEquals(480, MainActivity.ritsu);
    }
}
