/*
 * Checks alice's history list: six entries, each row's texts, the colour of each amount and the
 * colour of each status badge. Rows run newest first, and a date header shows only on the first
 * row of each date. A holder bound first to a dated row and then to a row with the same date must
 * hide the date again.
 */
package app.obvinor.mobi.fragments.newFragments;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;
import app.obvinor.mobi.adapters.TransactionsAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest extends Host {

    @Test
    public void listsAllEntriesWithSignsColoursAndStatuses() {
        MainActivityNew activity = open("alice");
        activity.findViewById(R.id.history).performClick();
        RecyclerView list = listed(() -> activity.findViewById(R.id.recentTransactions));
        assertEquals(6, list.getAdapter().getItemCount());
        // A row that shows its date lists the date, the name, "#id : " with the id, the signed
        // amount and the status. A row whose date is hidden has one text fewer.
        assertEquals(Arrays.asList("2026-12-10", "Amazon gift card", "#id : 7", "- 1000", "Success"), texts(list.getChildAt(0)));
        // the same date as the row above is not shown again
        assertEquals(Arrays.asList("Google Play card", "#id : 6", "- 500", "Pending"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("2026-12-08", "PayPal cash out", "#id : 5", "- 300", "Rejected"), texts(list.getChildAt(2)));
        assertEquals(Arrays.asList("Survey on the web wall", "#id : 4", "+ 150", "Processing"), texts(list.getChildAt(3)));
        // nor on a row recycled from one that showed a date
        TransactionsAdapter adapter = (TransactionsAdapter) list.getAdapter();
        // Binding one holder to position 0 and then to position 1 imitates RecyclerView reusing a
        // row, so the second bind has to set the date view to GONE itself.
        TransactionsAdapter.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.date).getVisibility());

        // Index i matches row i. The three minus amounts are red and the plus amount is green.
        // Badges are green_light for Success, yellow for Pending and Processing, and red for
        // Rejected.
        int[] amountColours = {R.color.red, R.color.red, R.color.red, R.color.green};
        int[] badgeColours = {R.color.green_light, R.color.yellow, R.color.red, R.color.yellow};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(activity.getColor(amountColours[i]), ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor());
            GradientDrawable badge = (GradientDrawable) row.findViewById(R.id.statusName).getBackground();
            // The badge background must be a GradientDrawable with a solid colour set; otherwise
            // getColor returns null and this line throws.
            assertEquals(activity.getColor(badgeColours[i]), badge.getColor().getDefaultColor());
        }
    }
}
