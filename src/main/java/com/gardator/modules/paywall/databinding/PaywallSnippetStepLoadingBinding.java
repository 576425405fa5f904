/*
 * View binding for the loading step, whose root is a RelativeLayout with no child lookups: bind
 * only casts the given view, so a view of another type throws ClassCastException.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.gardator.modules.paywall.R;

public final class PaywallSnippetStepLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PaywallSnippetStepLoadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetStepLoadingBinding bind(@NonNull View rootView) {
    return new PaywallSnippetStepLoadingBinding((RelativeLayout) rootView);
  }
}
