/*
 * Each test gets a fresh backend in startHost that is stopped in stopHost, and PicassoProvider is
 * set up before any screen loads an image. open must run after startHost: it stores the username
 * before the activity starts, since App reads it from preferences for every request. waitFor,
 * dialog, texts and listed are static helpers that subclasses combine to drive the screens from
 * the test thread.
 */
package app.obvinor.mobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.activities.MainActivityNew;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.stubs.BackendStub;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the tests and the start, as a device and the sign-in service would do it:
 * runs the backend stand-in, creates the manifest's provider, signs a user in, launches the main
 * screen and lets the main looper run until the requests' results show.
 */
public abstract class Host {

    /**
     * Replaced before each test, so no backend state carries from one test to the next.
     */
    protected BackendStub backend;

    @Before
    public void startHost() throws Exception {
        backend = new BackendStub();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    protected MainActivityNew open(String username) {
        // commit writes synchronously, unlike apply, so the name is stored before the first
        // request reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(App.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(App.USERNAME, username).commit();
        // setup runs create, start and resume, so the balance request and the first fragment's
        // request are queued by the time it returns.
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().visible().get();
        // Returns once the balance has changed from its initial "0" or an error dialog shows.
        waitFor(() -> !App.getInstance().getBalance().equals("0") || dialog() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs every task waiting on the main looper, where Volley delivers replies, so
            // the callbacks run here on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives Volley's background threads time to finish the network call
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static SweetAlertDialog dialog() {
        // Only the latest dialog counts; one that is dismissed or is not a SweetAlertDialog gives
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    /** The visible texts below a view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Depth first, a view's own text before its children's, so a row with a title and a payout
        // gives those two in layout order; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until the list shows and holds items, then lays them all out. */
    protected static RecyclerView listed(Supplier<RecyclerView> found) {
        // found is asked again each round, since the list may appear only after a fragment commit
        // runs.
        waitFor(() -> found.get() != null && found.get().getAdapter() != null && found.get().getAdapter().getItemCount() > 0);
        RecyclerView list = found.get();
        // Width exactly 1080 and height up to 8000 pixels, so rows beyond a phone screen's height
        // are created too, and the list is then laid out at its measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
}
