/*
 * Binds a plan feature row whose RelativeLayout root also serves as its content layout, and can
 * inflate that row itself. inflate creates the view from R.layout.f, attaches it to a parent if
 * asked, then passes it to bind. bind looks up title, icon, description, check icon and value in
 * that order. It returns a complete object or throws naming the first missing id.
 */
package com.gardator.modules.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallOnboardingSnippetPlanFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private PaywallOnboardingSnippetPlanFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView descriptionView, @NonNull ImageView checkIcon,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallOnboardingSnippetPlanFeatureBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the content layout.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is not looked up by id. Only these five children are searched for, in this order.
      id = R.id.h;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.l;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.P;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout.
      return new PaywallOnboardingSnippetPlanFeatureBinding(contentLayout, contentLayout,
          titleView, iconView, descriptionView, checkIcon, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating without a parent. The new view is not attached, and no parent is used
   * to build its layout params.
   */
  @NonNull
  public static PaywallOnboardingSnippetPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallOnboardingSnippetPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new view itself rather than the parent, while
    // still using parent to build layout params. Attaching is then done by hand, so bind always
    // receives the row's own root.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
