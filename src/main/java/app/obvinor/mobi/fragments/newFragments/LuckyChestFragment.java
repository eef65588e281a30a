/*
 * Runs a scratch-card reward. A prize drawn at random from a fixed table is printed under the
 * card. Once more than 80 percent is scratched, the card locks and, if the stored balance is at
 * least 500, the prize is claimed with a POST. The server reply is handled by
 * SpinResponseListener, and the success dialog's button by SpinDismissListener. Both reach into
 * this fragment's package-private fields to unlock the card and draw a new prize. The busy flag
 * covers the time from crossing the threshold until one of those paths clears it.
 */
package app.obvinor.mobi.fragments.newFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.obvinor.mobi.R;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LuckyChestFragment extends Fragment implements ScratchListener {

    Context context;
    TextView amountText;
    ScratchCardLayout scratchCard;
    /**
     * Grouped thousands and exactly two decimals, for example 50 prints as "50.00".
     */
    DecimalFormat amountFormat = new DecimalFormat("#,###.00");
    /**
     * getRandom picks each entry with equal chance, so each of the eight values has a 1 in 8
     * chance.
     */
    int[] prizes = new int[] { 0, 10, 30, 50, 60, 70, 80, 90};
    /**
     * The value shown on the card and sent in the claim; it is drawn again after every finished
     * attempt.
     */
    int currentPrize = 0;
    ProgressDialog progressDialog;
    /**
     * onScratchProgress keeps firing as the percentage rises, so this flag stops one scratch from
     * sending several claims or dialogs.
     */
    boolean busy = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lucky_chest, container, false);
        amountText = view.findViewById(R.id.tvScratchAmount);
        scratchCard = view.findViewById(R.id.scratchCard);
        scratchCard.setScratchListener(this);
        currentPrize = getRandom(prizes);
        amountText.setText(amountFormat.format(currentPrize));

        // Must be assigned before initpDialog, which builds the progress dialog from it.
        context = getActivity();
        initpDialog();
        return view;
    }

    @Override
    public void onScratchProgress(@NonNull ScratchCardLayout scratchCardLayout, int percent) {
        Log.e("Progress", String.valueOf(percent));
        // The check is strictly above 80, so a report of exactly 80 does not trigger it.
        if (percent > 80 && !busy) {
            busy = true;
            scratchCardLayout.setScratchEnabled(false);
            scratchCardLayout.onFullReveal();
            // The balance string has to parse as an integer; Integer.parseInt throws
            // NumberFormatException otherwise.
            if (Integer.parseInt(App.getInstance().getBalance()) >= 500 ) {
                // The card is reset right away, while the prize text keeps currentPrize until a
                // response path draws a new one.
                scratchCardLayout.resetScratch();
                // request the reward from the server
                showpDialog();
                CustomRequest request = new CustomRequest(Request.Method.POST,
                        Constants.ACCOUNT_SPIN,
                        null,
                        new SpinResponseListener(this, scratchCardLayout), new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Undoes the lock in the same order as the other failure paths: it
                                // clears busy, re-enables and resets the card, then draws and
                                // shows a new prize.
                                hidepDialog();
                                busy = false;
                                scratchCardLayout.setScratchEnabled(true);
                                scratchCardLayout.resetScratch();
                                currentPrize = getRandom(prizes);
                                amountText.setText(amountFormat.format(currentPrize));
                                if (!Constants.DEBUG_MODE) {
                                    Dialogs.serverError(context, getResources().getString(R.string.ok),null);
                                } else {
                                    Dialogs.errorDialog(context, "Got Error",error.toString(), true, false, "",
                                            getResources().getString(R.string.ok), null);
                                }
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Read when Volley builds the body, which happens while busy is still
                        // true, so it is the prize the user saw.
                        String data = App.getInstance().getDataCustom(String.valueOf(currentPrize), "Lucky Chest Reward");
                        params.put("data", data);

                        return params;
                    }

                };
                App.getInstance().addToRequestQueue(request);
            } else {
                 // show the no_enough dialog
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        scratchCardLayout.setScratchEnabled(true);
                        scratchCardLayout.resetScratch();
                        currentPrize = getRandom(prizes);
                        amountText.setText(amountFormat.format(currentPrize));
                    }
                }, 2000);
                Dialogs.warningDialog(context, context.getResources().getString(R.string.oops),
                        context.getResources().getString(R.string.no_enough) + " " + context.getResources().getString(R.string.app_currency) + " " + context.getResources().getString(R.string.to) + " " + context.getResources().getString(R.string.redeem),
                        false, false, "",context.getResources().getString(R.string.ok), null);
            }
        }
    }

    @Override
    public void onScratchStarted() {

    }

    @Override
    public void onScratchComplete() {

    }

    /**
     * Uniform pick using a new Random each call; an empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public static int getRandom(int[] array) {
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }
    /**
     * Both helpers check isShowing, so repeated calls do nothing extra. initpDialog must have run
     * first, or progressDialog is null.
     */
    protected void showpDialog() {
            if (!progressDialog.isShowing())
                progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Not cancelable, so the back button cannot close it; only hidepDialog does.
     */
    protected void initpDialog () {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getString(R.string.processing));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }
}
