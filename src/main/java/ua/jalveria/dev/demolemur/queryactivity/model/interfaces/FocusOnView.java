/*
 * Single-method callback contract that receives a non-null View to act upon.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

public interface FocusOnView {
    void focusOnView(@NonNull View view);
}
