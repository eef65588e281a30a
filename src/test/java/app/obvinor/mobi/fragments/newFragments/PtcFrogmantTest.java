/*
 * Follows a PTC offer from the list on the main screen to its details screen and on to the wall
 * page that screen opens. Clicking row 1 must start OfferDetailsActivity with the offer id as a
 * string and the payout as an int. The details screen's open button must then pass the ptc page
 * for that id as OFFER_WALL_URL.
 */
package app.obvinor.mobi.fragments.newFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;
import app.obvinor.mobi.activities.OfferDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PtcFrogmantTest extends Host {

    @Test
    public void listsActiveOffersAndATapOpensTheDetails() {
        MainActivityNew activity = open("alice");
        activity.findViewById(R.id.ptc).performClick();
        RecyclerView list = listed(() -> activity.findViewById(R.id.ptc_list));
        // the paused offer and the admantum one are left out
        assertEquals(2, list.getAdapter().getItemCount());
        // The payout text in the list keeps a leading space, " 25", while the details screen shows
        // "+40 Coins".
        assertEquals(Arrays.asList("Visit our sponsor", "Stay 30 seconds", " 25"), texts(list.getChildAt(0)));
        assertEquals("Watch a video", texts(list.getChildAt(1)).get(0));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("offer_id"));
        // With a default of 0 in getIntExtra, a missing payout extra fails this check instead of
        // throwing.
        assertEquals(40, intent.getIntExtra("payout", 0));

        OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        assertEquals("Watch a video", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("+40 Coins", ((TextView) details.findViewById(R.id.payout)).getText().toString());
        details.findViewById(R.id.open).performClick();
        assertEquals("http://localhost:8080/web/ptc?id=2",
                shadowOf(details).getNextStartedActivity().getStringExtra("OFFER_WALL_URL"));
    }
}
