/*
 * Wraps SweetAlertDialog behind static calls: the error, warning and success dialogs share one
 * private builder that sets type, texts, confirm listener and whether cancel shows, and the two
 * reply helpers pick the title and message for server error codes. Every call builds and shows a
 * new dialog at once, so two failures show two dialogs, and the context must be an activity that
 * can show a window.
 */
package app.obvinor.mobi.utils;

import android.content.Context;

import app.obvinor.mobi.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's alert dialogs. A null onConfirm lets the confirm button just close the dialog.
 */
public class Dialogs {

    /** 699: the server knows no such user; 999: it could not read the request's data. */
    public static void validationError(Context context, int code) {
        // Only 699 gets the first message; every other code, 999 included, gets the second.
        String message = code == 699 ? "This account is not known, please sign in again"
                : "The request could not be read, please try again";
        // Cancelable with no cancel button; the title carries the code, e.g. "Error 699".
        errorDialog(context, "Error " + code, message, true, false, "", "OK", null);
    }

    /** A server reply with an error: 699 and 999 get the validation dialog, other codes the server error. */
    public static void replyError(Context context, int code) {
        // Any other code, e.g. 500, gets the server error dialog with the app's OK text.
        if (code == 699 || code == 999) {
            validationError(context, code);
        } else {
            serverError(context, context.getString(R.string.ok), null);
        }
    }

    public static void serverError(Context context, String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm) {
        // Title and message are fixed; only the button text and its listener vary.
        errorDialog(context, "Server error", "Something went wrong, please try again later", true, false, "",
                confirmText, onConfirm);
    }

    public static void errorDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                   String cancelText, String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm) {
        show(context, SweetAlertDialog.ERROR_TYPE, title, message, cancelable, showCancel, cancelText, confirmText, onConfirm);
    }

    public static void warningDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                     String cancelText, String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm) {
        show(context, SweetAlertDialog.WARNING_TYPE, title, message, cancelable, showCancel, cancelText, confirmText, onConfirm);
    }

    public static void succesDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                    String cancelText, String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm) {
        show(context, SweetAlertDialog.SUCCESS_TYPE, title, message, cancelable, showCancel, cancelText, confirmText, onConfirm);
    }

    private static void show(Context context, int type, String title, String message, boolean cancelable,
                             boolean showCancel, String cancelText, String confirmText,
                             SweetAlertDialog.OnSweetClickListener onConfirm) {
        // Each setter returns the dialog, so the calls chain.
        SweetAlertDialog dialog = new SweetAlertDialog(context, type)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(confirmText)
                .setConfirmClickListener(onConfirm)
                .showCancelButton(showCancel);
        // With showCancel false the cancel text is never set, so callers may pass an empty one, as
        // the helpers above do.
        if (showCancel) {
            dialog.setCancelText(cancelText); // a cancel text shows the cancel button
        }
        // A cancelable dialog also closes on the back key.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
