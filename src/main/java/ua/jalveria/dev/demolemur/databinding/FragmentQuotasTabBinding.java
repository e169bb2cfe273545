/*
 * Binds the fragment_quotas_tab layout: thirteen required views under a ConstraintLayout root. One
 * of them is an included sub-layout, exposed as its own ItemQuotasTitleBinding rather than as a
 * raw View. The inflate overloads build the tree and call bind. bind checks each id in a fixed
 * order, wraps the included view in its nested binding along the way, and constructs this binding
 * only if every lookup succeeds. Otherwise it throws with the first missing id's name, so any
 * existing instance has all fields non-null.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentQuotasTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final TextView currentTotal;

  /**
   * A nested binding object rather than a View; the included layout's root and children are
   * reached through it. It is created inside this class's bind.
   */
  @NonNull
  public final ItemQuotasTitleBinding itemQuotasTitle;

  @NonNull
  public final RelativeLayout linDivide;

  @NonNull
  public final TextView noQuotasInfoTxt;

  /**
   * A ProgressBar, whereas quotasProgressBar and startSessionProgressBar are RelativeLayouts; code
   * that sets progress values must use this field.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView projLocTitle;

  @NonNull
  public final RelativeLayout quotasProgressBar;

  @NonNull
  public final RecyclerView quotasRecView;

  @NonNull
  public final ExtendedFloatingActionButton startSession;

  @NonNull
  public final RelativeLayout startSessionProgressBar;

  @NonNull
  public final TextView totalCountQuotas;

  /**
   * Private, so instances come only from bind, which passes the nested binding for the included
   * layout instead of its raw view.
   */
  private FragmentQuotasTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView currentQuota,
      @NonNull TextView currentTotal, @NonNull ItemQuotasTitleBinding itemQuotasTitle,
      @NonNull RelativeLayout linDivide, @NonNull TextView noQuotasInfoTxt,
      @NonNull ProgressBar progress, @NonNull TextView projLocTitle,
      @NonNull RelativeLayout quotasProgressBar, @NonNull RecyclerView quotasRecView,
      @NonNull ExtendedFloatingActionButton startSession,
      @NonNull RelativeLayout startSessionProgressBar, @NonNull TextView totalCountQuotas) {
    this.rootView = rootView;
    this.container = container;
    this.currentQuota = currentQuota;
    this.currentTotal = currentTotal;
    this.itemQuotasTitle = itemQuotasTitle;
    this.linDivide = linDivide;
    this.noQuotasInfoTxt = noQuotasInfoTxt;
    this.progress = progress;
    this.projLocTitle = projLocTitle;
    this.quotasProgressBar = quotasProgressBar;
    this.quotasRecView = quotasRecView;
    this.startSession = startSession;
    this.startSessionProgressBar = startSessionProgressBar;
    this.totalCountQuotas = totalCountQuotas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotasTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, with its XML layout params
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotasTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked. If attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quotas_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuotasTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out with id still set to that lookup's id. Example:
    // container, current_quota and current_total are found but item_quotas_title is null, so the
    // exception names item_quotas_title and nothing after it is searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_quota;
      TextView currentQuota = ViewBindings.findChildViewById(rootView, id);
      if (currentQuota == null) {
        break missingId;
      }

      id = R.id.current_total;
      TextView currentTotal = ViewBindings.findChildViewById(rootView, id);
      if (currentTotal == null) {
        break missingId;
      }

      id = R.id.item_quotas_title;
      // Fetched as a plain View, because only its presence is checked here; its own children are
      // resolved by the nested binding on the next line.
      View itemQuotasTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemQuotasTitle == null) {
        break missingId;
      }
      // Runs right away, before lin_divide and the later ids are checked. Any exception thrown
      // inside this call leaves the method directly, not through the missingId path below, and the
      // remaining lookups never run.
      ItemQuotasTitleBinding binditemQuotasTitle = ItemQuotasTitleBinding.bind(itemQuotasTitle);

      id = R.id.lin_divide;
      RelativeLayout linDivide = ViewBindings.findChildViewById(rootView, id);
      if (linDivide == null) {
        break missingId;
      }

      id = R.id.no_quotas_info_txt;
      TextView noQuotasInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (noQuotasInfoTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.proj_loc_title;
      TextView projLocTitle = ViewBindings.findChildViewById(rootView, id);
      if (projLocTitle == null) {
        break missingId;
      }

      id = R.id.quotas_progress_bar;
      RelativeLayout quotasProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quotasProgressBar == null) {
        break missingId;
      }

      id = R.id.quotas_rec_view;
      RecyclerView quotasRecView = ViewBindings.findChildViewById(rootView, id);
      if (quotasRecView == null) {
        break missingId;
      }

      // The variable's type must match the view class declared in the layout, or the assignment
      // from findChildViewById fails with ClassCastException.
      id = R.id.start_session;
      ExtendedFloatingActionButton startSession = ViewBindings.findChildViewById(rootView, id);
      if (startSession == null) {
        break missingId;
      }

      id = R.id.start_session_progress_bar;
      RelativeLayout startSessionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startSessionProgressBar == null) {
        break missingId;
      }

      id = R.id.total_count_quotas;
      TextView totalCountQuotas = ViewBindings.findChildViewById(rootView, id);
      if (totalCountQuotas == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException. The nested
      // binding, not the raw included view, fills the itemQuotasTitle field.
      return new FragmentQuotasTabBinding((ConstraintLayout) rootView, container, currentQuota,
          currentTotal, binditemQuotasTitle, linDivide, noQuotasInfoTxt, progress, projLocTitle,
          quotasProgressBar, quotasRecView, startSession, startSessionProgressBar, totalCountQuotas);
    }
    // The missing id becomes its package:type/name string, so the exception message tells which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
