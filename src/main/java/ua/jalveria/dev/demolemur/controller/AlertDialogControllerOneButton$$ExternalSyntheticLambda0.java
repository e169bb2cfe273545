/*
 * One click listener serves several owners by switching on an integer tag fixed at construction.
 * Tag 0 runs the positive action of the AlertDialogControllerOneButton held in f$0 and then
 * cancels the dialog. Tags 1 and 2 pass the click to static methods of LoginActivityViewModel and
 * BarcodeCaptureActivity. Any other tag goes to CustomAutoCompleteTextWithSuffix.
 */
package ua.jalveria.dev.demolemur.controller;

import android.content.DialogInterface;

import ua.jalveria.dev.demolemur.loginactivity.viewmodel.LoginActivityViewModel;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.BarcodeCaptureActivity;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;

// Вспомогательные классы, созданные D8, R8 и ProGuard.

public final /* synthetic */ class AlertDialogControllerOneButton$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {

    // Данные для захвата.
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    /**
     * The object comes first and the tag second; f$0 must have the type the tag's branch casts to,
     * or the click throws ClassCastException.
     */
    public /* synthetic */ AlertDialogControllerOneButton$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                AlertDialogControllerOneButton controller = (AlertDialogControllerOneButton) this.f$0;
                controller.enterPositiveButton();
                // Cancelling after the action closes the dialog, since it cannot be cancelled any
                // other way.
                dialogInterface.cancel();
                return;
            case 1:
                LoginActivityViewModel.$r8$lambda$6ii299kFv2k0BJ400jzkHTODbXs((LoginActivityViewModel) this.f$0, dialogInterface, i);
                return;
            case 2:
                BarcodeCaptureActivity.$r8$lambda$iFdnbjm4bFaWWPjwtfH5ukfyouc((BarcodeCaptureActivity) this.f$0, dialogInterface, i);
                return;
            // Every tag other than 0, 1 or 2 lands here, so a tag of 3 or -1 also casts f$0 to
            // CustomAutoCompleteTextWithSuffix.
            default:
                CustomAutoCompleteTextWithSuffix.$r8$lambda$6OPha20_NSV3Rx4VrwurFSaWaxs((CustomAutoCompleteTextWithSuffix) this.f$0, dialogInterface, i);
                return;
        }
    }
}
