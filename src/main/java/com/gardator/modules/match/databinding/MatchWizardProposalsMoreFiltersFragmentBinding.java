/*
 * Binds a ConstraintLayout-rooted filter screen: three text views, a linear layout, a button, a
 * SwitchCompat, two untyped views and a toolbar. bind looks up the nine children in a fixed order
 * and returns a binding only when every lookup succeeds. On the first null it throws, naming that
 * id. The result exposes the same root through getRoot and the children through final fields.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchWizardProposalsMoreFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView secondTextView;

  /**
   * Typed as plain View, so the lookup under R.id.Z1 accepts any widget class and checks only that
   * the view exists; the same holds for secondView under R.id.e2.
   */
  @NonNull
  public final View firstView;

  /**
   * The AndroidX SwitchCompat type is enforced by the cast on assignment in bind, so a platform
   * Switch under R.id.a2 would throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final View secondView;

  /**
   * Bound through R.id.f2, the same constant MatchWizardProposalsFragmentBinding uses for its
   * toolbar.
   */
  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * The three TextView parameters, and likewise the two View parameters, can be swapped by mistake
   * without a compile error, so the argument order in bind must match this list.
   */
  private MatchWizardProposalsMoreFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull LinearLayout linearLayout,
      @NonNull Button button, @NonNull TextView secondTextView,
      @NonNull View firstView, @NonNull SwitchCompat switchCompat,
      @NonNull TextView thirdTextView, @NonNull View secondView,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.linearLayout = linearLayout;
    this.button = button;
    this.secondTextView = secondTextView;
    this.firstView = firstView;
    this.switchCompat = switchCompat;
    this.thirdTextView = thirdTextView;
    this.secondView = secondView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are searched in field order, and the toolbar comes last. Because of that, a layout
   * missing both the button and the toolbar reports only R.id.e.
   */
  @NonNull
  public static MatchWizardProposalsMoreFiltersFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.e;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.g;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.Z1;
      // Any view found under this id passes, because the target type is View, so only a null
      // result breaks out here.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.a2;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.e2;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.f2;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all nine lookups have returned
      // non-null views.
      return new MatchWizardProposalsMoreFiltersFragmentBinding((ConstraintLayout) rootView,
          firstTextView, linearLayout, button, secondTextView, firstView, switchCompat,
          thirdTextView, secondView, toolbar);
    }
    // id still holds the lookup that failed; for example, if the switch is absent, it equals
    // R.id.a2 and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a checked exception, so
    // callers of bind need not declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
