/*
 * Shows a given error message in a dialog with a fixed layout, and closes it when OK is pressed.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;

public class ShowErrorSessionDialog extends CustomDialogClass {
    private final String error;

    public ShowErrorSessionDialog(Context context, String error) {
        super(context);
        this.error = error;
    }

    @Override
    public int getView() {
        return R.layout.show_error_session_dialog;
    }

    @Override
    public void onClick(@Nullable View v) {
        // The base click handling runs before the dialog closes.
        super.onClick(v);
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageError = findViewById(R.id.message_error);
        // The text is set once in onCreate, so the message is fixed at construction.
        messageError.setText(error);
        Button ok = findViewById(R.id.ok_btn);
        ok.setOnClickListener(this);
    }
}
