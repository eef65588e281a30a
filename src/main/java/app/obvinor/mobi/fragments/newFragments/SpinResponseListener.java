/*
 * Handles the server's reply to a Lucky Chest claim for one LuckyChestFragment and its scratch
 * card. The decoded reply counts as a success only when error is false and error_code is 0. In
 * that case the host activity refreshes the balance and a success dialog appears, and the card
 * stays locked until SpinDismissListener runs. Every other outcome, parse failures included, first
 * restores the chest: busy is cleared, the card is re-enabled and reset, and a new prize is drawn
 * and shown. Only then does a dialog appear, chosen by error code and Constants.DEBUG_MODE.
 */
package app.obvinor.mobi.fragments.newFragments;

import android.util.Log;

import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MainActivityNew;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Response;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import org.json.JSONObject;

class SpinResponseListener implements Response.Listener<JSONObject> {

    /**
     * The fragment whose package-private state this class changes; it also reaches
     * SpinDismissListener through this listener.
     */
    final LuckyChestFragment chest;
    final ScratchCardLayout scratchCard;

    SpinResponseListener(LuckyChestFragment chest, ScratchCardLayout scratchCard) {
        this.chest = chest;
        this.scratchCard = scratchCard;
    }
    @Override
    public void onResponse(JSONObject response) {
        Log.e("SPIN_WHEEL_REWARD", response.toString());
        // Closed first, so the progress dialog disappears on every path, including the catch.
        chest.hidepDialog();
        try {
            JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
            boolean error = jsonResponse.getBoolean("error");
            if (!error) {
                // Even when error is false, error_code must be present; any value other than 0 is
                // treated as a failure below.
                int errorCode = jsonResponse.getInt("error_code");
                // The host activity must be MainActivityNew for the balance refresh. Any other
                // type makes the cast throw ClassCastException, and the catch turns that into the
                // reset and error path.
                if(errorCode == 0) {
                    ((MainActivityNew)chest.context).updateBalanceInBg();
                    // The message uses the client-side currentPrize. For example, 30 yields "30 "
                    // followed by the currency and received strings. busy stays true until the OK
                    // button's SpinDismissListener clears it.
                    Dialogs.succesDialog(chest.context, chest.getResources().getString(R.string.congratulations),
                            "" + chest.currentPrize + " " +chest.getResources().getString(R.string.app_currency) + " " + chest.getResources().getString(R.string.successfull_received),
                            false, false, "", chest.getResources().getString(R.string.ok), new SpinDismissListener(this));
                }  else {
                    //  error
                    if(errorCode == 699 || errorCode == 999) {
                        // Codes 699 and 999 get a validation dialog carrying the code. The reset
                        // steps before each dialog are identical on every failure branch.
                        chest.busy = false;
                        scratchCard.setScratchEnabled(true);
                        scratchCard.resetScratch();
                        chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                        chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                        Dialogs.validationError(chest.context, jsonResponse.getInt("error_code"));
                    } else {
                        if (!Constants.DEBUG_MODE) {
                            chest.busy = false;
                            scratchCard.setScratchEnabled(true);
                            scratchCard.resetScratch();
                            chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                            chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                            Dialogs.serverError(chest.context, chest.getResources().getString(R.string.ok),null);
                        } else {
                            chest.busy = false;
                            scratchCard.setScratchEnabled(true);
                            scratchCard.resetScratch();
                            chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                            chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                            // Debug builds use error_code as the title and error_description as
                            // the text. A missing description throws, and the catch resets again
                            // and shows the exception.
                            Dialogs.errorDialog(chest.context, jsonResponse.getString("error_code"), jsonResponse.getString("error_description"), false, false, "", chest.getResources().getString(R.string.ok), null);
                        }
                    }
                }
            } else {
                // Same branching by code as above, for replies that set error to true.
                int errorCode = jsonResponse.getInt("error_code");
                if(errorCode == 699 || errorCode == 999){
                    chest.busy = false;
                    scratchCard.setScratchEnabled(true);
                    scratchCard.resetScratch();
                    chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                    chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                    Dialogs.validationError(chest.context, jsonResponse.getInt("error_code"));
                }else {
                    if (!Constants.DEBUG_MODE) {
                        chest.busy = false;
                        scratchCard.setScratchEnabled(true);
                        scratchCard.resetScratch();
                        chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                        chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                        Dialogs.serverError(chest.context, chest.getResources().getString(R.string.ok),null);
                    } else {
                        chest.busy = false;
                        scratchCard.setScratchEnabled(true);
                        scratchCard.resetScratch();
                        chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
                        chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
                        Dialogs.errorDialog(chest.context, jsonResponse.getString("error_code"), jsonResponse.getString("error_description"), false, false, "", chest.getResources().getString(R.string.ok), null);
                    }
                }
            }
        } catch (Exception e) {
           // Catches anything thrown above, such as JSON errors or the activity cast, and restores
           // the chest before reporting.
           chest. busy = false;
           scratchCard.setScratchEnabled(true);
           scratchCard.resetScratch();
            chest.currentPrize = LuckyChestFragment.getRandom(chest.prizes);
            chest.amountText.setText(chest.amountFormat.format(chest.currentPrize));
            if (!Constants.DEBUG_MODE) {
                Dialogs.serverError(chest.context, chest.getResources().getString(R.string.ok),null);
            } else {
                Dialogs.errorDialog(chest.context, "Got Error", e.toString() + ", please contact developer immediately", false, false, "", chest.getResources().getString(R.string.ok), null);
            }
        }

    }
}
