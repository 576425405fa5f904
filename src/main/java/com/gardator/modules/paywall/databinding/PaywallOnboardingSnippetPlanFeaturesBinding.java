/*
 * Binds the plan features block, made of a LinearLayout container, a title and a value line, under
 * a RelativeLayout root. bind looks them up in that order and returns all three or throws naming
 * the first missing id. PaywallOnboardingSnippetStepSubscriptionBinding builds one of these from
 * its nested plan features view.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallOnboardingSnippetPlanFeaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the container is bound here. Any views placed inside it later are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private PaywallOnboardingSnippetPlanFeaturesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout featuresLayout, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.featuresLayout = featuresLayout;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallOnboardingSnippetPlanFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is checked first, so when several children are missing, its id is the one
      // named in the exception.
      id = R.id.j;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.l;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: container, then title, then value.
      return new PaywallOnboardingSnippetPlanFeaturesBinding((RelativeLayout) rootView,
          featuresLayout, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
