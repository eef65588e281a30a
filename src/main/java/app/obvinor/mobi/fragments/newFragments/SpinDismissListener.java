/*
 * Handles the OK button of the claim success dialog. It clears the chest's busy flag, re-enables
 * and resets the card, draws and shows a new prize, then closes the dialog so another scratch can
 * start.
 */
package app.obvinor.mobi.fragments.newFragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SpinDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SpinResponseListener listener;

    SpinDismissListener(SpinResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        listener.chest.busy = false;
        listener.scratchCard.setScratchEnabled(true);
        listener.scratchCard.resetScratch();
        listener.chest.currentPrize = LuckyChestFragment.getRandom(listener.chest.prizes);
        listener.chest.amountText.setText(listener.chest.amountFormat.format(listener.chest.currentPrize));
        sweetAlertDialog.dismissWithAnimation();
    }
}
