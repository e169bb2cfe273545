package ua.jalveria.dev.demolemur.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import ua.jalveria.dev.demolemur.R;

/** класс риализует диалоговое окно с двумя кнопками */
public abstract class AlertDialogController extends AlertDialog {
    private final Context context;
    private final String title, message;
    /**
     * Zero means no label was chosen, and getDialog then substitutes the default cancel and OK
     * strings. The single-message constructor leaves both at zero.
     */
    @StringRes
    private int cancelText = 0, okText = 0;

    /**
     * Always uses the shared attention title. Both buttons get default labels.
     */
    public AlertDialogController(Context context, int textMessage){
        super(context,0);
        this.context = context;
        this.title = context.getString(R.string.attention_title_dialog);
        this.message = context.getString(textMessage);
    }

    /**
     * Overloaded constructor, which allows to specify the title, message, and button labels for the dialog box.
     *
     * @param context Context of the application or activity, required to load resources.
     * @param titleArg ID of the string resource to be used for the dialog title.
     * @param messageArg ID of the string resource to be used for the dialog message.
     * @param cancelTextArg ID of the string resource to be used for the negative button text (default is "Cancel").
     * @param okTextArg ID of the string resource to be used for the positive button text (default is "OK").
     */
    public AlertDialogController(@NonNull Context context,
                                 @StringRes int titleArg,
                                 @StringRes int messageArg,
                                 @StringRes int cancelTextArg,
                                 @StringRes int okTextArg) {
        super(context, 0);
        this.context = context;
        this.title = context.getString(titleArg);
        this.message = context.getString(messageArg);
        this.cancelText = cancelTextArg;
        this.okText = okTextArg;
    }


    /**
     * Method for configuring the appearance of the dialog box buttons.
     * Changes the text color to blue for both buttons.
     *
     * @param dialog The dialog interface containing the buttons to be styled.
     */
    private void styleButtons(DialogInterface dialog) {
        AlertDialog dialogStyle = (AlertDialog) dialog;
        Button buttonNegative = dialogStyle.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(context.getResources().getColor(R.color.blue));
        Button buttonPositive = dialogStyle.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(context.getResources().getColor(R.color.blue));
        buttonNegative.invalidate();
        buttonPositive.invalidate();
    }

    /**
     * Method for creating and returning a configured instance of AlertDialog.
     * Sets the title, message, and button labels. Disables the ability to close the dialog
     * by cancelling. Configures the click listeners for the buttons and launches the method
     * for styling the buttons of the dialog.
     *
     * @return An instance of AlertDialog, customized with the appropriate parameters.
     */
    @NonNull
    public AlertDialog getDialog() {
        // Defaults are applied here rather than in the constructors. They are written back into
        // the fields, so later calls reuse them.
        if (cancelText == 0){
            cancelText = R.string.cancel;
        }
        if (okText == 0){
            okText = R.string.ok;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // Cancelling is off, so a back press or an outside tap does not dismiss the dialog; only
        // the two buttons close it. Each button runs its callback before the dialog is cancelled.
        dialog.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, (clickedDialog, id) -> {
                    enterNegativeButton();
                    clickedDialog.cancel();})
                .setPositiveButton(okText, (clickedDialog, id) -> {
                    enterPositiveButton();
                    clickedDialog.cancel();});
        // Callers must show this returned dialog. The controller's own AlertDialog state is never
        // configured by this class.
        AlertDialog alertDialog = dialog.create();
        // Coloring waits for the show event because getButton returns the buttons only after the
        // dialog's views are created.
        DialogInterface.OnShowListener listener = shownDialog -> {
            styleButtons(alertDialog);
        };
        alertDialog.setOnShowListener(listener);
        return alertDialog;
    }

    public abstract void enterNegativeButton();
    public abstract void enterPositiveButton();
}
