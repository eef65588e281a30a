/*
 * Drives the inventory screen opened from the main screen's inventory button. For alice it lists
 * two entries and copies a code when a row is tapped, for bob it shows the empty view, and a load
 * made with the backend stopped must fail cleanly. In that last case the screen is then opened
 * again and left for the lucky chest while the new load is pending, and a fresh Server error
 * dialog must still appear.
 */
package app.obvinor.mobi.fragments.newFragments;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InventoryFragmentTest extends Host {

    @Test
    public void listsTheNotedEntriesAndCopiesOnATap() {
        MainActivityNew activity = open("alice");
        activity.findViewById(R.id.inventory).performClick();
        RecyclerView list = listed(() -> activity.findViewById(R.id.recentTransactions));
        assertEquals(2, list.getAdapter().getItemCount());
        // A row's texts come in this order: date, item name, code, then the copy hint.
        assertEquals(Arrays.asList("2026-12-10", "Amazon gift card", "GIFT-7Q2X-41PL", "Click to copy"),
                texts(list.getChildAt(0)));
        // Index 2 is the code, following the order asserted for the first row.
        assertEquals("PLAY-9K3M-22ZT", texts(list.getChildAt(1)).get(2));

        list.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code must land in the system clipboard as the first item of the primary clip, with a
        // toast confirming the copy.
        assertEquals("PLAY-9K3M-22ZT", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithNoneSeesTheEmptyView() {
        MainActivityNew activity = open("bob");
        activity.findViewById(R.id.inventory).performClick();
        // The null check is needed because findViewById gives null until the fragment's view is
        // attached.
        waitFor(() -> activity.findViewById(R.id.nothingFound) != null
                && activity.findViewById(R.id.nothingFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndShowsTheErrorEvenAfterTheUserLeft() {
        MainActivityNew activity = open("alice");
        backend.stop();
        activity.findViewById(R.id.inventory).performClick();
        waitFor(() -> dialog() != null);
        assertEquals("Server error", dialog().getTitleText());
        // The spinner must already be hidden when the error dialog shows, so a failed load never
        // leaves it turning.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // the user goes on to the lucky chest before the reply comes
        SweetAlertDialog first = dialog();
        activity.findViewById(R.id.inventory).performClick();
        // executePendingTransactions commits the queued fragment change at once instead of waiting
        // for the main looper, so each switch is done before the next click.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.luckyChest).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Comparing against the first dialog by identity makes the wait pass only on a new dialog,
        // the one from the load that the second click started.
        waitFor(() -> dialog() != first && dialog() != null);
        assertEquals("Server error", dialog().getTitleText());
    }
}
