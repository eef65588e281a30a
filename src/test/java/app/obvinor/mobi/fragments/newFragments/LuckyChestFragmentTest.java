/*
 * Plays the lucky chest through its scratch card and checks the result on the backend as well as
 * on screen. Alice's 1200 must grow by the prize the card showed, while bob's 120 stays unchanged
 * and he gets the warning dialog.
 */
package app.obvinor.mobi.fragments.newFragments;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.TextView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyChestFragmentTest extends Host {

    /** Opens the lucky chest, scratches the whole card and returns the prize it showed. */
    private int scratch(MainActivityNew activity) {
        activity.findViewById(R.id.luckyChest).performClick();
        // The ScratchCardLayout shown here returns false from onTouchEvent while its width or
        // height is 0, and its cell arithmetic divides by the size, so the card must be laid out
        // first.
        waitFor(() -> activity.findViewById(R.id.scratchCard) != null
                && activity.findViewById(R.id.scratchCard).getWidth() > 0);
        ScratchCardLayout card = activity.findViewById(R.id.scratchCard);
        // The amount text is parsed as a double and truncated, so both 40 and 40.0 give 40.
        int prize = (int) Double.parseDouble(((TextView) activity.findViewById(R.id.tvScratchAmount)).getText().toString());
        // Rows 1, 4, 7, 10, 13, 16 and 19 are stroked through all 20 column centres. The card's
        // brush clears one cell around the touched one, so the strokes cover rows 0–2, 3–5 and so
        // on up to 18–19. That clears all 400 cells, which is the only case in which the card
        // reports complete.
        for (int row = 1; row < 20; row += 3) {
            for (int column = 0; column < 20; column++) {
                // Only ACTION_MOVE events are sent, with no DOWN or UP. The point (column + 0.5) *
                // width / 20 lies at the middle of a cell, so the card's integer division maps it
                // back to that same column.
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                        (column + 0.5f) * card.getWidth() / 20, (row + 0.5f) * card.getHeight() / 20, 0));
            }
        }
        waitFor(() -> dialog() != null);
        return prize;
    }

    @Test
    public void aSpinCreditsThePrizeShown() throws Exception {
        MainActivityNew activity = open("alice");
        int prize = scratch(activity);
        assertEquals("Congratulations!", dialog().getTitleText());
        assertEquals(prize + " Coins successfully received", dialog().getContentText());
        // This reads the balance held by the backend, so the credit must have reached the server
        // and not just the displayed text.
        assertEquals(1200 + prize, backend.balance("alice"));
        waitFor(() -> ((TextView) activity.findViewById(R.id.balance)).getText().toString()
                .equals((1200 + prize) + " Coins"));
    }

    @Test
    public void tooFewCoinsGetTheWarning() throws Exception {
        scratch(open("bob"));
        assertEquals("Oops…", dialog().getTitleText());
        assertEquals("Not enough Coins to redeem", dialog().getContentText());
        // In the warning case the prize must not be credited, so bob's balance stays at 120.
        assertEquals(120, backend.balance("bob"));
    }
}
