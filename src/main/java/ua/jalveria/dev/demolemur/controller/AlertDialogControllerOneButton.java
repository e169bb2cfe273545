package ua.jalveria.dev.demolemur.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ua.jalveria.dev.demolemur.R;

/**
 * The abstract AlertDialogControllerOneButton class extends AlertDialog to provide
 * simplified functionality for creating dialogs with a single button labeled "OK".
 * This class sets up the dialog with a title, message, and a customized positive button.
 */
public abstract class AlertDialogControllerOneButton extends AlertDialog {

    private final Context context;
    private final String title, message;

    /**
     * Constructor that accepts the context and the resource ID for the message text.
     * Initializes the dialog with a default title and the message provided by the resource ID.
     *
     * @param context The context within which the dialog is created.
     * @param textMessage Resource ID for the message to be displayed in the dialog.
     */
    public AlertDialogControllerOneButton(Context context, int textMessage){
        // The title is always the shared attention title. The message resource is resolved once,
        // here.
        super(context,0);
        this.context = context;
        this.title = context.getString(R.string.attention_title_dialog);
        this.message = context.getString(textMessage);
    }

    /**
     * Constructor with the ability to set the entire error message directly.
     * Useful when a custom string for display is needed instead of a resource ID.
     *
     * @param context The context within which the dialog is created.
     * @param fullTextError String containing the message for the dialog.
     */
    public AlertDialogControllerOneButton(Context context, String fullTextError){
        super(context,0);
        this.context = context;
        this.title = context.getString(R.string.attention_title_dialog);
        this.message = fullTextError;
    }

    /**
     * Constructor that sets the message as a string and uses the session sending error title.
     * The int parameter is not used.
     *
     * @param context The context within which the dialog is created.
     * @param message String containing the message for the dialog.
     */
    public AlertDialogControllerOneButton(Context context, String message, int val){
        // The int argument is never read. It only selects this constructor over the (Context,
        // String) one, and this constructor uses the session sending error title.
        super(context,0);
        this.context = context;
        this.title = context.getString(R.string.send_sessions_error_title);
        this.message = message;
    }

    /**
     * Создаёт диалоговое окно только с кнопкой POSITIVE.
     *
     * @return an instance of {@link AlertDialog} with one button configuration and the "OK" button typically
     *         handles the dialog dismissal and potentially triggers further actions defined by the {@link #enterPositiveButton()} method.
     *
     * @see #enterPositiveButton() Method defining actions when the "OK" button is pressed.
     */
    @NonNull
    public AlertDialog getDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // The dialog is not cancelable, so OK is the only way to close it. The callback runs
        // before the dialog is cancelled.
        dialog.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (clickedDialog, id) -> {
                    enterPositiveButton();
                    clickedDialog.cancel();});
        // Callers must show this returned instance, not the controller itself.
        AlertDialog alertDialog = dialog.create();
        // Styling runs on show because the positive button exists only after the dialog's views
        // are created.
        DialogInterface.OnShowListener listener = shownDialog -> styleButton(alertDialog);
        alertDialog.setOnShowListener(listener);
        return alertDialog;
    }

    /**
     * Defines actions to be executed when the "OK" button is pressed in the dialog.
     * This method is intended to be overridden by subclasses to provide specific behavior.
     */
    public abstract void enterPositiveButton();

    /**
     * Настройка вида диалога AlertDialog
     * @param dialog диалог, цвет кнопки которого меняется на синий
     */
    private void styleButton(DialogInterface dialog) {
        // This casts, so it must receive an AlertDialog. Only the positive button is colored,
        // since no negative button is set.
        AlertDialog dialogStyle = (AlertDialog) dialog;
        Button buttonPositive = dialogStyle.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(context.getResources().getColor(R.color.blue));
        buttonPositive.invalidate();
    }
}
