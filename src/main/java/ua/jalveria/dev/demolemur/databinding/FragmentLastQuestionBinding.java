/*
 * Binds the fragment_last_question layout to twelve typed child references and its
 * ConstraintLayout root. Either inflate overload funnels into bind, which looks up each child in a
 * fixed order and builds the object only when every one is present; otherwise it throws, naming
 * the first absent id. All fields are final and set once in the private constructor, so each
 * binding stays tied to the one view tree it was built from.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentLastQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final ExtendedFloatingActionButton backBtn;

  @NonNull
  public final LinearLayout buttonLinLay;

  @NonNull
  public final ExtendedFloatingActionButton finishBtn;

  @NonNull
  public final RelativeLayout finishProgressBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView info2;

  @NonNull
  public final RelativeLayout lineDivide;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a non-null view.
   */
  private FragmentLastQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull TextView alertMessage, @NonNull TextView alertTitle,
      @NonNull ExtendedFloatingActionButton backBtn, @NonNull LinearLayout buttonLinLay,
      @NonNull ExtendedFloatingActionButton finishBtn,
      @NonNull RelativeLayout finishProgressBar, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull TextView info2, @NonNull RelativeLayout lineDivide, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.backBtn = backBtn;
    this.buttonLinLay = buttonLinLay;
    this.finishBtn = finishBtn;
    this.finishProgressBar = finishProgressBar;
    this.icon = icon;
    this.info = info;
    this.info2 = info2;
    this.lineDivide = lineDivide;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_last_question, parent, false);
    // addView happens only after inflation, so a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, and any null result breaks straight to the code after
    // this block. For example, a missing back_btn stops the walk there: button_lin_lay and the
    // later ids are never checked, and back_btn is the id reported.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ExtendedFloatingActionButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.button_lin_lay;
      LinearLayout buttonLinLay = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinLay == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      ExtendedFloatingActionButton finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.finish_progress_bar;
      RelativeLayout finishProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (finishProgressBar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.line_divide;
      RelativeLayout lineDivide = ViewBindings.findChildViewById(rootView, id);
      if (lineDivide == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a ConstraintLayout. Any other root
      // passed to bind fails here with a ClassCastException, but only after all twelve lookups
      // have succeeded.
      return new FragmentLastQuestionBinding((ConstraintLayout) rootView, alertIcon, alertMessage,
          alertTitle, backBtn, buttonLinLay, finishBtn, finishProgressBar, icon, info, info2,
          lineDivide, progress);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message points at the XML element to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
