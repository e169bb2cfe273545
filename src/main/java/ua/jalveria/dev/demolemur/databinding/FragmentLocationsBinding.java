/*
 * Binds the fragment_locations layout, whose CoordinatorLayout root holds a toolbar, a
 * RecyclerView, two text views, a ProgressBar, a RelativeLayout, two floating action buttons and
 * an included sub-layout. bind resolves each child in a fixed order and either returns one
 * immutable object holding them or throws, naming the first absent id. The inflate overloads only
 * create the view tree and delegate to bind. The included sub-layout is exposed as its own binding
 * rather than as a raw view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView allLocationRecView;

  /**
   * Not a plain view: it wraps the subtree under include_download_update, so that subtree's
   * contents are reached through this nested binding.
   */
  @NonNull
  public final IncludeDownloadUpdateBinding includeDownloadUpdate;

  @NonNull
  public final TextView noLocationsInfoTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final RelativeLayout projectProgressBar;

  @NonNull
  public final FloatingActionButton renewButton;

  @NonNull
  public final ExtendedFloatingActionButton sendAllSession;

  @NonNull
  public final Toolbar toolbar;

  private FragmentLocationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView allLocationRecView,
      @NonNull IncludeDownloadUpdateBinding includeDownloadUpdate,
      @NonNull TextView noLocationsInfoTxt, @NonNull ProgressBar progress,
      @NonNull TextView projectName, @NonNull RelativeLayout projectProgressBar,
      @NonNull FloatingActionButton renewButton,
      @NonNull ExtendedFloatingActionButton sendAllSession, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allLocationRecView = allLocationRecView;
    this.includeDownloadUpdate = includeDownloadUpdate;
    this.noLocationsInfoTxt = noLocationsInfoTxt;
    this.progress = progress;
    this.projectName = projectName;
    this.projectProgressBar = projectProgressBar;
    this.renewButton = renewButton;
    this.sendAllSession = sendAllSession;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. Attaching waits for the check below, so
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    // The later lookups are then skipped, and only that one id is reported.
    missingId: {
      id = R.id.all_location_rec_view;
      RecyclerView allLocationRecView = ViewBindings.findChildViewById(rootView, id);
      if (allLocationRecView == null) {
        break missingId;
      }

      id = R.id.include_download_update;
      // Looked up as a plain View rather than a concrete widget type. The nested binding built
      // below is what exposes the included layout's contents.
      View includeDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
      if (includeDownloadUpdate == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a later missing id can still abort the whole bind
      // and discard this nested binding.
      IncludeDownloadUpdateBinding binding_includeDownloadUpdate = IncludeDownloadUpdateBinding.bind(includeDownloadUpdate);

      id = R.id.no_locations_info_txt;
      TextView noLocationsInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsInfoTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_progress_bar;
      RelativeLayout projectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (projectProgressBar == null) {
        break missingId;
      }

      id = R.id.renew_button;
      FloatingActionButton renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }

      id = R.id.send_all_session;
      ExtendedFloatingActionButton sendAllSession = ViewBindings.findChildViewById(rootView, id);
      if (sendAllSession == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. The nested binding object,
      // not the raw included view, is what gets stored.
      return new FragmentLocationsBinding((CoordinatorLayout) rootView, allLocationRecView,
          binding_includeDownloadUpdate, noLocationsInfoTxt, progress, projectName,
          projectProgressBar, renewButton, sendAllSession, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
