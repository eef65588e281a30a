/*
 * Checks the main activity against the backend's replies: for alice the balance text must read
 * 1200 Coins, an unknown user must get the error 699 dialog, and a stopped backend must give the
 * Server error dialog.
 */
package app.obvinor.mobi.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.obvinor.mobi.Host;
import app.obvinor.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest extends Host {

    @Test
    public void showsTheBalanceFromTheServer() {
        MainActivityNew activity = open("alice");
        waitFor(() -> ((TextView) activity.findViewById(R.id.balance)).getText().toString().equals("1200 Coins"));
    }

    @Test
    public void unknownUserGetsTheValidationDialog() {
        open("mallory");
        // There is no wait here, so the dialog must already be showing when open returns;
        // otherwise dialog() is null and the call throws.
        assertEquals("Error 699", dialog().getTitleText());
    }

    @Test
    public void serverDownGetsTheServerErrorDialog() {
        backend.stop();
        open("alice");
        assertEquals("Server error", dialog().getTitleText());
    }
}
