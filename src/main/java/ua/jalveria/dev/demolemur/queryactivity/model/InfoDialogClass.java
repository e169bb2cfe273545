/*
 * Title-less dialog that shows the text returned by FileController.getDataSize for the application
 * context in the custom_info_dialog layout, and closes when its finish button is pressed.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.FileController;

public class InfoDialogClass extends Dialog implements View.OnClickListener {

    public InfoDialogClass(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the finish button registers this listener, so any click it receives closes the dialog.
     */
    @Override
    public void onClick(@Nullable View view) {
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_info_dialog);

        TextView dataSize = findViewById(R.id.data_size_kb);

        // The size text is built from the application context held by LemurApp, not from this
        // dialog's context.
        dataSize.setText(FileController.getDataSize(LemurApp.getContext()));

        Button finish = findViewById(R.id.finish_btn);
        finish.setOnClickListener(this);

    }
}
