/*
 * Holds the views of a dialog layout whose root is a RelativeLayout and exposes five required
 * children as final fields. Both inflate overloads end in bind, which looks each child up by id
 * before the private constructor runs, so an instance exists only when every child was found and
 * no field is ever null. If a child is absent, bind throws instead of returning a partial binding,
 * and the message names the first id that could not be found.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class CustomInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dataSizeKb;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public static CustomInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container;
    // the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.custom_info_dialog, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CustomInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView dataSizeKb,
      @NonNull LinearLayout date, @NonNull Button finishBtn, @NonNull TextView header,
      @NonNull LinearLayout version) {
    this.rootView = rootView;
    this.dataSizeKb = dataSizeKb;
    this.date = date;
    this.finishBtn = finishBtn;
    this.header = header;
    this.version = version;
  }

  @NonNull
  public static CustomInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found in this order; for example, if data_size_kb is present but date is not, the block
    // exits with id = R.id.date.
    missingId: {
      id = R.id.data_size_kb;
      TextView dataSizeKb = ViewBindings.findChildViewById(rootView, id);
      if (dataSizeKb == null) {
        break missingId;
      }

      id = R.id.date;
      LinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      Button finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.version;
      LinearLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the bound view to be a
      // RelativeLayout, otherwise a ClassCastException is thrown.
      return new CustomInfoDialogBinding((RelativeLayout) rootView, dataSizeKb, date, finishBtn,
          header, version);
    }
    // getResourceName gives the full package:type/entry name, such as
    // ua.jalveria.dev.demolemur:id/date, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
