/*
 * Binds the interrupted_session_dialog layout, whose root is a RelativeLayout, to ten typed views.
 * These are two buttons, a comment box with its text field and input layout, an image, a message,
 * and a radio group with two radio buttons. The inflate overloads build the tree and delegate to
 * bind. bind looks up each view by id beneath the root in declaration order, and returns a binding
 * only when all ten are present. Otherwise it throws a NullPointerException carrying the resource
 * name of the first absent view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;

public final class InterruptedSessionDialogBinding implements ViewBinding {
  /**
   * RelativeLayout root, matching the cast in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final LinearLayout commentsBox;

  /**
   * The editable text field; it is resolved separately from inputLayout, so both ids must exist.
   */
  @NonNull
  public final TextInputEditText commentsText;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton okBtn;

  /**
   * radioFinish and radioInterrupt are fields of their own, apart from radioGroup, so callers can
   * check either button without going through the group.
   */
  @NonNull
  public final RadioButton radioFinish;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioInterrupt;

  private InterruptedSessionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull LinearLayout commentsBox,
      @NonNull TextInputEditText commentsText, @NonNull ImageView img,
      @NonNull TextInputLayout inputLayout, @NonNull TextView message,
      @NonNull MaterialButton okBtn, @NonNull RadioButton radioFinish,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioInterrupt) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.commentsBox = commentsBox;
    this.commentsText = commentsText;
    this.img = img;
    this.inputLayout = inputLayout;
    this.message = message;
    this.okBtn = okBtn;
    this.radioFinish = radioFinish;
    this.radioGroup = radioGroup;
    this.radioInterrupt = radioInterrupt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterruptedSessionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with default layout params. This suits building a dialog's content view
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterruptedSessionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The explicit addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.interrupted_session_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterruptedSessionDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the value left after a break is exactly the id whose view
    // was not found.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.comments_box;
      LinearLayout commentsBox = ViewBindings.findChildViewById(rootView, id);
      if (commentsBox == null) {
        break missingId;
      }

      id = R.id.comments_text;
      TextInputEditText commentsText = ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // Each radio button is searched for from the root, not inside radioGroup. A button with this
      // id found outside the group would still pass.
      id = R.id.radio_finish;
      RadioButton radioFinish = ViewBindings.findChildViewById(rootView, id);
      if (radioFinish == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_interrupt;
      RadioButton radioInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (radioInterrupt == null) {
        break missingId;
      }

      // All ten lookups succeeded at this point. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new InterruptedSessionDialogBinding((RelativeLayout) rootView, cancelBtn, commentsBox,
          commentsText, img, inputLayout, message, okBtn, radioFinish, radioGroup, radioInterrupt);
    }
    // The failing id is turned into its textual resource name, so the exception names the view to
    // look for in the dialog layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
