/*
 * Binds the paywall screen: a close button, a terms text view and three included step layouts
 * (notify, subscription and success), each wrapped in its own nested binding. inflate builds the
 * tree and bind finds each child by ID. For each included layout, bind delegates to that layout's
 * own bind before it moves on to the next ID. Lookups run in a fixed order, and the first missing
 * ID, whether here or inside a nested binding, ends the call with an exception.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.payment.R;

public final class PaywallFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SnippetStepNotifyBinding notifyLayout;

  @NonNull
  public final SnippetStepSubscriptionBinding subscriptionLayout;

  @NonNull
  public final SnippetStepSuccessBinding successLayout;

  @NonNull
  public final TextView termsAndConditionsTextView;

  private PaywallFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull SnippetStepNotifyBinding notifyLayout,
      @NonNull SnippetStepSubscriptionBinding subscriptionLayout,
      @NonNull SnippetStepSuccessBinding successLayout,
      @NonNull TextView termsAndConditionsTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.notifyLayout = notifyLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.successLayout = successLayout;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. Attaching happens afterwards, so bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.paywall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.notify_layout;
      // The include is found as a plain View under its include ID and then bound by
      // SnippetStepNotifyBinding, which searches only inside it. So the notify and success steps
      // can both use IDs such as logo_image_view without picking up each other's views.
      View notifyLayout = rootView.findViewById(id);
      if (notifyLayout == null) {
        break missingId;
      }
      // If the nested bind fails, it throws its own exception naming its own missing ID, and the
      // later top-level IDs here are never checked.
      SnippetStepNotifyBinding binding_notifyLayout = SnippetStepNotifyBinding.bind(notifyLayout);

      id = R.id.subscription_layout;
      View subscriptionLayout = rootView.findViewById(id);
      if (subscriptionLayout == null) {
        break missingId;
      }
      SnippetStepSubscriptionBinding binding_subscriptionLayout = SnippetStepSubscriptionBinding.bind(subscriptionLayout);

      id = R.id.success_layout;
      View successLayout = rootView.findViewById(id);
      if (successLayout == null) {
        break missingId;
      }
      SnippetStepSuccessBinding binding_successLayout = SnippetStepSuccessBinding.bind(successLayout);

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = rootView.findViewById(id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      return new PaywallFragmentBinding((RelativeLayout) rootView, closeButton,
          binding_notifyLayout, binding_subscriptionLayout, binding_successLayout,
          termsAndConditionsTextView);
    }
    // id is the last ID assigned before the break, which is the first top-level view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
