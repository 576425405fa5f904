/*
 * Wraps the terms text and skip button of an inflated layout with a LinearLayout root, so callers
 * use typed fields instead of repeated lookups. bind searches the given root for each required
 * child in a fixed order. It either builds the binding or throws, naming the first ID it could not
 * find. PaywallTimelineFragmentBinding calls it on its included terms view.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallTermsAndConditionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button skipButton;

  private PaywallTermsAndConditionTextBinding(@NonNull LinearLayout rootView, @NonNull TextView termsText, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.termsText = termsText;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallTermsAndConditionTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID that was not found,
    // so the code after the block can name that view.
    missingId: {
      id = R.id.paywall_terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.paywall_terms_skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new PaywallTermsAndConditionTextBinding((LinearLayout) rootView, termsText, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
