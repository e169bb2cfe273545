/*
 * Binds the activity_photo_camera layout. inflate builds the tree, and bind collects ten required
 * children, from the CameraX preview view and the custom capture button to the photo list,
 * counters and min/max labels. Lookups run in a fixed order, and the first id not found aborts
 * with a NullPointerException naming it. The binding is built only when all ten exist. The root is
 * not reused as a field: whiteField is a separate ConstraintLayout child, and the root is reached
 * only through getRoot.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera.CameraButton;

public final class ActivityPhotoCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView camera;

  /**
   * Custom CameraButton type; the layout must declare that class for the lookup's cast to succeed.
   */
  @NonNull
  public final CameraButton capture;

  @NonNull
  public final TextView closeCamera;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final LinearLayout minMaxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView photoCounterText;

  @NonNull
  public final RecyclerView photosRecView;

  /**
   * A child of the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout whiteField;

  private ActivityPhotoCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView camera, @NonNull CameraButton capture, @NonNull TextView closeCamera,
      @NonNull ImageButton icBack, @NonNull TextView maxText, @NonNull LinearLayout minMaxText,
      @NonNull TextView minText, @NonNull TextView photoCounterText,
      @NonNull RecyclerView photosRecView, @NonNull ConstraintLayout whiteField) {
    this.rootView = rootView;
    this.camera = camera;
    this.capture = capture;
    this.closeCamera = closeCamera;
    this.icBack = icBack;
    this.maxText = maxText;
    this.minMaxText = minMaxText;
    this.minText = minText;
    this.photoCounterText = photoCounterText;
    this.photosRecView = photosRecView;
    this.whiteField = whiteField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind sees the layout root itself. Attaching is done by
    // addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break jumps past the return with id set to the view just searched. Example: if camera is
    // found but capture is absent, id holds R.id.capture, the message names it, and the eight
    // later views are never searched.
    missingId: {
      id = R.id.camera;
      PreviewView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.capture;
      CameraButton capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.close_camera;
      TextView closeCamera = ViewBindings.findChildViewById(rootView, id);
      if (closeCamera == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min_max_text;
      LinearLayout minMaxText = ViewBindings.findChildViewById(rootView, id);
      if (minMaxText == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.photo_counter_text;
      TextView photoCounterText = ViewBindings.findChildViewById(rootView, id);
      if (photoCounterText == null) {
        break missingId;
      }

      id = R.id.photos_rec_view;
      RecyclerView photosRecView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecView == null) {
        break missingId;
      }

      id = R.id.white_field;
      ConstraintLayout whiteField = ViewBindings.findChildViewById(rootView, id);
      if (whiteField == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new ActivityPhotoCameraBinding((ConstraintLayout) rootView, camera, capture,
          closeCamera, icBack, maxText, minMaxText, minText, photoCounterText, photosRecView,
          whiteField);
    }
    // Resource name of the missing id, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
