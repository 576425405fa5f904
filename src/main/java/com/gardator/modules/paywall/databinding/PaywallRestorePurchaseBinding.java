/*
 * View binding whose root is itself a TextView, so there are no children to look up: bind only
 * casts the given view, and a view of another type fails with ClassCastException.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.gardator.modules.paywall.R;

public final class PaywallRestorePurchaseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PaywallRestorePurchaseBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallRestorePurchaseBinding bind(@NonNull View rootView) {
    return new PaywallRestorePurchaseBinding((TextView) rootView);
  }
}
