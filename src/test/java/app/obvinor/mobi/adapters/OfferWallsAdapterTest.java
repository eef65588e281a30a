/*
 * Checks the offer-wall list on the main screen and the two feed-based wall screens. The first
 * test clicks each of the first three rows in turn and reads the intent each click started,
 * expecting the wall's class and an OFFER_WALL_URL that carries the user. The second test builds
 * OgadsWall and MediumPathWall straight from such an intent. It checks their two-row offer lists
 * and follows a row's click into WallActivity to see which page that screen's WebView loads.
 */
package app.obvinor.mobi.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;
import app.obvinor.mobi.activities.MediumPathWall;
import app.obvinor.mobi.activities.OgadsWall;
import app.obvinor.mobi.activities.WallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferWallsAdapterTest extends Host {

    @Test
    public void eachWallTypeOpensItsScreenWithTheUser() {
        MainActivityNew activity = open("alice");
        RecyclerView list = listed(() -> activity.findViewById(R.id.offerwalls_list));
        assertEquals("OgAds", texts(list.getChildAt(0)).get(0));
        // The two arrays are indexed by row position, so rows 0 to 2 must come in the order OgAds,
        // the cpabuild feed and then the web wall.
        String[] screens = {OgadsWall.class.getName(), MediumPathWall.class.getName(), WallActivity.class.getName()};
        String[] urls = {"ogads/offers?user=alice", "cpabuild/offers?user=alice", "web/wall?user=alice"};
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop
            // reads only the intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals("http://localhost:8080/" + urls[i], intent.getStringExtra("OFFER_WALL_URL"));
        }
    }

    @Test
    public void feedScreensListTheirOffersAndATapOpensTheOffer() {
        open("alice");
        Class<?>[] screens = {OgadsWall.class, MediumPathWall.class};
        String[] feeds = {"ogads", "cpabuild"};
        String[][] first = {{"101", "Install Puzzle Quest", "+40"}, {"201", "Sign up for Newsly", "+60"}};
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent().putExtra("OFFER_WALL_URL", "http://localhost:8080/" + feeds[i] + "/offers?user=alice");
            // MediumPathWall is cast to OgadsWall here, and asSubclass throws ClassCastException
            // unless it extends OgadsWall.
            OgadsWall wall = (OgadsWall) Robolectric.buildActivity(screens[i].asSubclass(OgadsWall.class), intent).setup().get();
            RecyclerView list = listed(() -> (RecyclerView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0));
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(first[i][1], texts(list.getChildAt(0)).get(0));
            assertEquals(first[i][2], texts(list.getChildAt(0)).get(1));

            list.getChildAt(0).performClick();
            Intent offer = shadowOf(wall).getNextStartedActivity();
            WallActivity page = Robolectric.buildActivity(WallActivity.class, offer).setup().get();
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("http://localhost:8080/web/offer?id=" + first[i][0] + "&user=alice", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
