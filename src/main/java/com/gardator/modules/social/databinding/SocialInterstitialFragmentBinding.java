/*
 * Binds the social_interstitial_fragment layout, whose root is a LinearLayout, to six typed
 * fields: a toolbar, two step labels, a progress bar, its container, and a FrameLayout for
 * content. inflate turns the layout into a view tree and passes its root to bind. bind resolves
 * each id in turn and throws NullPointerException naming the first absent id. Otherwise it builds
 * the binding around the root cast to LinearLayout.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class SocialInterstitialFragmentBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, so getRoot returns that type, and bind's cast fails with
   * ClassCastException on a tree with another top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionStepLabel;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * Found by id like the rest; the binding only holds this reference and puts nothing into the
   * container itself.
   */
  @NonNull
  public final FrameLayout socialInterstitialContent;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final GardatorToolbar toolbar;

  private SocialInterstitialFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionStepLabel, @NonNull ProgressBar progressBarView,
      @NonNull ConstraintLayout progressContainer, @NonNull FrameLayout socialInterstitialContent,
      @NonNull TextView stepLabel, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.descriptionStepLabel = descriptionStepLabel;
    this.progressBarView = progressBarView;
    this.progressContainer = progressContainer;
    this.socialInterstitialContent = socialInterstitialContent;
    this.stepLabel = stepLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, since attachToRoot is false; parent only
    // supplies LayoutParams, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.social_interstitial_fragment, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialInterstitialFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Example: if only the toolbar id were missing, the five lookups before it succeed, id ends as
    // R.id.toolbar, and the exception names it.
    missingId: {
      id = R.id.description_step_label;
      TextView descriptionStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStepLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.social_interstitial_content;
      FrameLayout socialInterstitialContent = ViewBindings.findChildViewById(rootView, id);
      if (socialInterstitialContent == null) {
        break missingId;
      }

      id = R.id.step_label;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; arguments follow the constructor's
      // order, which matches field declaration order.
      return new SocialInterstitialFragmentBinding((LinearLayout) rootView, descriptionStepLabel,
          progressBarView, progressContainer, socialInterstitialContent, stepLabel, toolbar);
    }
    // The failing integer id becomes its resource name for the message; an id these resources do
    // not know makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
