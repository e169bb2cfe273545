/*
 * Observer that passes each Integer value it receives to one of two static methods, chosen by
 * $r8$classId.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.view.View;

import androidx.lifecycle.Observer;

import ua.jalveria.dev.demolemur.queryactivity.fragments.BaseMatrixFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera.PhotoCameraActivity;

/**
 * Value 1 sends the value to the BaseMatrixFromQuestionFragment method and any other value to the
 * PhotoCameraActivity method. The stored listener is cast to the chosen class, so the id must
 * match the object's real type or a ClassCastException follows.
 */
public final class InterruptedSessionAlertDialog$$ExternalSyntheticLambda0 implements Observer {
    public final int $r8$classId;
    public final View.OnCreateContextMenuListener f$0;

    public InterruptedSessionAlertDialog$$ExternalSyntheticLambda0(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.$r8$classId = i;
        this.f$0 = onCreateContextMenuListener;
    }

    public final void onChanged(Object obj) {
        switch (this.$r8$classId) {
            case 1:
                // obj must be a non-null Integer; null fails on intValue and any other type fails
                // the cast.
                BaseMatrixFromQuestionFragment.$r8$lambda$OOqsnRWOKcWyQHyxa6kAD8LQKPk((BaseMatrixFromQuestionFragment) this.f$0, ((Integer) obj).intValue());
                return;
            default:
                PhotoCameraActivity.$r8$lambda$2MY9oLBgJMxPuSZxZF8LEK5NEvI((PhotoCameraActivity) this.f$0, ((Integer) obj).intValue());
                return;
        }
    }
}
