/*
 * Binds the eleven child views of a FrameLayout-rooted cell: two cards, a constraint layout, an
 * image, three text views, two linear layouts, a loading view and one untyped view. The caller
 * supplies the root, and bind looks up the children in a fixed order. It returns a binding only
 * when every child exists and has the expected type, and otherwise it throws with the name of the
 * first missing id. The instance then serves the same references through getRoot and its final
 * fields.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.loading.GardatorLoadingView;

public final class MatchWizardProposalCellBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout; bind casts to this type only after all child lookups have
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView firstCardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * Its type comes from the shared components library, so the layout must declare that class, or a
   * subclass of it, under R.id.Z1.
   */
  @NonNull
  public final GardatorLoadingView loadingView;

  /**
   * Typed as plain View, so any widget class under R.id.d1 is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to build an instance. The two CardView and the three TextView
   * parameters can be swapped by mistake without a compile error, so the argument order in bind
   * must follow this list.
   */
  private MatchWizardProposalCellBinding(@NonNull FrameLayout rootView,
      @NonNull CardView firstCardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull CardView secondCardView, @NonNull LinearLayout firstLinearLayout,
      @NonNull TextView thirdTextView,
      @NonNull LinearLayout secondLinearLayout, @NonNull GardatorLoadingView loadingView,
      @NonNull View view) {
    this.rootView = rootView;
    this.firstCardView = firstCardView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.secondCardView = secondCardView;
    this.firstLinearLayout = firstLinearLayout;
    this.thirdTextView = thirdTextView;
    this.secondLinearLayout = secondLinearLayout;
    this.loadingView = loadingView;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in the order the fields are declared. The first id whose lookup returns
   * null ends the search, even if later ids would also be missing.
   */
  @NonNull
  public static MatchWizardProposalCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.P0;
      // The assignment casts the found view to CardView, so a view of another class under R.id.P0
      // throws ClassCastException rather than the missing-view exception.
      CardView firstCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardView == null) {
        break missingId;
      }

      id = R.id.Q0;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.R0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.S0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.T0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.U0;
      CardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      id = R.id.V0;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.X0;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.Y0;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.Z0;
      GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.d1;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a wrong root class surfaces as
      // ClassCastException only after every child was found.
      return new MatchWizardProposalCellBinding((FrameLayout) rootView, firstCardView,
          constraintLayout, imageView, firstTextView, secondTextView, secondCardView,
          firstLinearLayout, thirdTextView, secondLinearLayout, loadingView, view);
    }
    // id still holds the failing lookup; for example, if the loading view is absent, it equals
    // R.id.Z0 and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with NullPointerException, appending the package:id/entry name
    // returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
