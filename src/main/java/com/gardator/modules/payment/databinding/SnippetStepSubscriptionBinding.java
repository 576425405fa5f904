/*
 * Binds the subscription step: a logo, headline, plan name and try text, a subscribe button, a
 * not-interested text and the nested plan features section. bind checks each child in order. For
 * the plan features include, it hands that subtree to SnippetPlanFeaturesBinding.bind, which in
 * turn binds the two plan cards. A missing view at any of these three levels ends the call with an
 * exception naming it.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.payment.R;

public final class SnippetStepSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView notInterestedTextView;

  /**
   * This nested binding reaches down to the monthly and yearly SnippetPlanCardBinding objects.
   */
  @NonNull
  public final SnippetPlanFeaturesBinding planFeaturesLayout;

  @NonNull
  public final TextView planHeadlineTextView;

  @NonNull
  public final TextView planNameTextView;

  /**
   * Declared as a plain Button, so a MaterialButton in the layout also fits, since it extends
   * Button.
   */
  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView tryTextView;

  private SnippetStepSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logoImageView, @NonNull TextView notInterestedTextView,
      @NonNull SnippetPlanFeaturesBinding planFeaturesLayout,
      @NonNull TextView planHeadlineTextView, @NonNull TextView planNameTextView,
      @NonNull Button subscribeButton, @NonNull TextView tryTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.notInterestedTextView = notInterestedTextView;
    this.planFeaturesLayout = planFeaturesLayout;
    this.planHeadlineTextView = planHeadlineTextView;
    this.planNameTextView = planNameTextView;
    this.subscribeButton = subscribeButton;
    this.tryTextView = tryTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetStepSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetStepSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_step_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetStepSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_image_view;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.not_interested_text_view;
      TextView notInterestedTextView = rootView.findViewById(id);
      if (notInterestedTextView == null) {
        break missingId;
      }

      id = R.id.plan_features_layout;
      // Found as a plain View so the whole include subtree can be passed on; the nested bind then
      // looks only inside it.
      View planFeaturesLayout = rootView.findViewById(id);
      if (planFeaturesLayout == null) {
        break missingId;
      }
      // This runs before the headline, name, button and try lookups. So an error from inside the
      // features section is raised first, even if later top-level views are also missing.
      SnippetPlanFeaturesBinding binding_planFeaturesLayout = SnippetPlanFeaturesBinding.bind(planFeaturesLayout);

      id = R.id.plan_headline_text_view;
      TextView planHeadlineTextView = rootView.findViewById(id);
      if (planHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.plan_name_text_view;
      TextView planNameTextView = rootView.findViewById(id);
      if (planNameTextView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.try_text_view;
      TextView tryTextView = rootView.findViewById(id);
      if (tryTextView == null) {
        break missingId;
      }

      // All seven lookups have succeeded, and the cast of the root to RelativeLayout is the last
      // check.
      return new SnippetStepSubscriptionBinding((RelativeLayout) rootView, logoImageView,
          notInterestedTextView, binding_planFeaturesLayout, planHeadlineTextView, planNameTextView,
          subscribeButton, tryTextView);
    }
    // id holds the top-level ID that was not found. Failures inside the nested features binding
    // never reach here, because they throw inside their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
