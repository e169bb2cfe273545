/*
 * Binds the activity_barcode_capture layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind finds each required child by id, then either returns a binding
 * holding them or throws, naming the first id not found. The root must be a ConstraintLayout, and
 * it serves as both rootView and container. Callers reach the camera preview, overlay, flash
 * checkbox and back button through the public fields, and the whole tree through getRoot.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera.CameraSourcePreview;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera.GraphicOverlay;

public final class ActivityBarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CheckBox flash;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final CameraSourcePreview preview;

  private ActivityBarcodeCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CheckBox flash,
      @NonNull GraphicOverlay graphicOverlay, @NonNull ImageButton icBack,
      @NonNull CameraSourcePreview preview) {
    this.rootView = rootView;
    this.container = container;
    this.flash = flash;
    this.graphicOverlay = graphicOverlay;
    this.icBack = icBack;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to size layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added to parent
    // afterwards, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_barcode_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeCaptureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view just sought. Only
    // a run that reaches the return avoids the throw.
    missingId: {
      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flash;
      CheckBox flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ActivityBarcodeCaptureBinding((ConstraintLayout) rootView, container, flash,
          graphicOverlay, icBack, preview);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
