package jp.raltarex.wuena.myzyannken2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game view as MainActivity's layout inflates it, drawn on a bitmap at 480 dpi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyZyannken2Test {
    private MyZyannken2 view;
    private Bitmap frame;
    private Canvas canvas;

    @Before
    public void startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (MyZyannken2) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The bitmap matches the view's size, so pixels read back line up with what draw paints.
        frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frame);
    }

    @Test
    public void eachDrawPlaysOneRoundShowsTheHandsAndCountsItByTheRule() {
        // Index 0 is unused, so a hand value from 1 to 3 picks its own colour directly.
        int[] handColours = {0, centreColour(R.drawable.guu), centreColour(R.drawable.pii), centreColour(R.drawable.paa)};
        int left = view.getWidth() / 2 - 360 + 228, top = view.getHeight() / 2 - 600 + 145;
        Set<String> seen = new HashSet<>();
        // Rounds go on until all 27 combinations of hands have been scored at least once.
        for (int round = 1; round <= 3000 && seen.size() < 27; round++) {
            int[] before = counts();
            view.draw(canvas);
            int[] hands = {view.r1, view.r2, view.r3};
            seen.add(Arrays.toString(hands));
            // Each draw plays exactly one round, so ct follows the loop counter.
            assertEquals(round, view.ct);
            before[expectedCounter(hands)]++;
            assertArrayEquals("hands " + Arrays.toString(hands), before, counts());
            // Decoded at 3x and scaled by 320 / 480, an image is 80 pixels wide: its centre shows the
            // hand, and 85 pixels in lies the panel between two players.
            for (int p = 0; p < 3; p++) {
                assertEquals(handColours[hands[p]], frame.getPixel(left + 100 * p + 40, top + 40));
                // The background just left of the first hand is the reference colour for the gap
                // between players.
                assertEquals(frame.getPixel(left - 10, top + 40), frame.getPixel(left + 100 * p + 85, top + 40));
            }
        }
        assertEquals(27, seen.size());
    }

    @Test
    public void touchesPlayRoundsThenRunAutomaticallyThenStopThenClear() {
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        for (int touch = 1; touch <= 4; touch++) {
            // Every touch returns false yet still requests a redraw, and the round itself is
            // played in draw.
            assertFalse(view.onTouchEvent(tap));
            assertTrue("touch " + touch + " asks for a round", view.isDirty());
            view.draw(canvas);
            assertFalse("touch " + touch + " asks for no more", view.isDirty());
        }

        // The 5th starts automatic rounds: each draw asks for the next, as the system would run them.
        assertFalse(view.onTouchEvent(tap));
        for (int i = 0; i < 300 && view.isDirty(); i++) {
            view.draw(canvas);
        }
        assertTrue(view.isDirty());
        // Four touched rounds plus all 300 automatic draws, since a redraw was still pending after
        // each one.
        assertEquals(304, view.ct);

        // The 6th stops them.
        assertFalse(view.onTouchEvent(tap));
        view.draw(canvas);
        assertFalse(view.isDirty());
        // After 304 rounds, each of the seven counters is expected to have been hit at least once.
        for (int count : counts()) {
            assertTrue(count > 0);
        }

        // The 7th clears the counts.
        assertFalse(view.onTouchEvent(tap));
        assertEquals(0, view.ct);
        assertArrayEquals(new int[7], counts());
        assertEquals(0, view.flag);
        assertEquals(0, view.syoki);
    }

    /**
     * The rule: all three hands the same or all different is a draw (index 0, d1). Otherwise the odd
     * one out either beats the other two (1 + player, d2 to d4) or loses to them (4 + player, d5 to
     * d7). Rock (1) beats scissors (2), scissors beat paper (3) and paper beats rock.
     */
    private static int expectedCounter(int[] hands) {
        boolean allSame = hands[0] == hands[1] && hands[1] == hands[2];
        boolean allDifferent = hands[0] != hands[1] && hands[1] != hands[2] && hands[0] != hands[2];
        if (allSame || allDifferent) {
            return 0;
        }
        // The odd one out is the player whose hand differs from the other two.
        int odd = hands[1] == hands[2] ? 0 : hands[0] == hands[2] ? 1 : 2;
        // Hand h beats h % 3 + 1: rock 1 beats 2, scissors 2 beat 3, and paper 3 % 3 + 1 = 1 beats
        // rock.
        boolean oddWins = hands[odd] % 3 + 1 == hands[(odd + 1) % 3];
        return oddWins ? 1 + odd : 4 + odd;
    }

    private int[] counts() {
        return new int[] {view.d1, view.d2, view.d3, view.d4, view.d5, view.d6, view.d7};
    }

    private int centreColour(int drawable) {
        Bitmap hand = BitmapFactory.decodeResource(view.getResources(), drawable);
        return hand.getPixel(hand.getWidth() / 2, hand.getHeight() / 2);
    }
}
