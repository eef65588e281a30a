/*
 * Builds the main screen: it shows the balance cached in App at once, wires five buttons that each
 * swap a new fragment into the container, and on a first start puts the offer walls there. It then
 * posts the encoded user data to the balance address. A reply without an error stores the new
 * balance in App and redraws the text, while an error code or an unreadable reply opens a dialog.
 * The balance text must be found before showBalance runs, and the cached value shows until the
 * reply comes.
 */
package app.obvinor.mobi.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.obvinor.mobi.R;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.fragments.newFragments.InventoryFragment;
import app.obvinor.mobi.fragments.newFragments.LuckyChestFragment;
import app.obvinor.mobi.fragments.newFragments.OfferWallsFragment;
import app.obvinor.mobi.fragments.newFragments.PtcFrogmant;
import app.obvinor.mobi.fragments.newFragments.TransactionsFragment;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the user's balance, and a row of buttons each showing its screen in the container.
 */
public class MainActivityNew extends FragmentActivity {

    TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        balanceText = findViewById(R.id.balance);
        // Shows the cached value, "0" until a reply has set it, so the text is filled while the
        // request runs.
        showBalance();
        findViewById(R.id.offerWalls).setOnClickListener(v -> show(new OfferWallsFragment()));
        findViewById(R.id.ptc).setOnClickListener(v -> show(new PtcFrogmant()));
        findViewById(R.id.luckyChest).setOnClickListener(v -> show(new LuckyChestFragment()));
        findViewById(R.id.inventory).setOnClickListener(v -> show(new InventoryFragment()));
        findViewById(R.id.history).setOnClickListener(v -> show(new TransactionsFragment()));
        // After a restart the fragment manager restores the fragment that was shown, so a new one
        // is only added on a first start.
        if (savedInstanceState == null) {
            show(new OfferWallsFragment());
        }
        updateBalanceInBg();
    }

    void show(Fragment fragment) {
        // replace drops whatever fragment the container held, so each tap builds a fresh fragment
        // that loads its data again; commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    void showBalance() {
        balanceText.setText(App.getInstance().getBalance() + " " + getString(R.string.app_currency));
    }

    /** Asks the server for the user's balance, keeps it in App and shows it. */
    public void updateBalanceInBg() {
        // The only param is data, the Base64 text from App.getData that holds the signed-in
        // username.
        CustomRequest request = new CustomRequest(Request.Method.POST, Constants.ACCOUNT_BALANCE,
                Collections.singletonMap("data", App.getInstance().getData()),
                response -> {
                    try {
                        // The reply's data field is Base64 of another JSON object; deData unwraps
                        // it before error and balance are read.
                        JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
                        if (!jsonResponse.getBoolean("error")) {
                            // The balance arrives as an int and is kept as its decimal text, e.g.
                            // 250 becomes "250" and shows as "250 " plus the currency name.
                            App.getInstance().setBalance(String.valueOf(jsonResponse.getInt("balance")));
                            showBalance();
                        } else {
                            Dialogs.replyError(this, jsonResponse.getInt("error_code"));
                        }
                    } catch (JSONException e) {
                        // A missing field in either the outer reply or the unwrapped object lands
                        // here too.
                        Dialogs.serverError(this, getString(R.string.ok), null);
                    }
                },
                error -> Dialogs.serverError(this, getString(R.string.ok), null));
        App.getInstance().addToRequestQueue(request);
    }
}
