/*
 * Typed access to one plan feature row: a RelativeLayout root holding one TextView, built through
 * bind or inflate.
 */
package com.gardator.modules.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallSnippetPlanFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView featureText;

  private PaywallSnippetPlanFeatureBinding(@NonNull RelativeLayout rootView, @NonNull TextView featureText) {
    this.rootView = rootView;
    this.featureText = featureText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root's layout params are not applied and
    // the caller must add the returned root to a container.
    return bind(inflater.inflate(R.layout.paywall_snippet_plan_feature, null, false));
  }

  @NonNull
  public static PaywallSnippetPlanFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_plan_feature_text;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      return new PaywallSnippetPlanFeatureBinding((RelativeLayout) rootView, featureText);
    }
    // Reached only through break, when the feature text view is absent; the resource name of its
    // id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
