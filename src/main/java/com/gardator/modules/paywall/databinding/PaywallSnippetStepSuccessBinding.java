/*
 * Typed access to the success step: a RelativeLayout root holding one continue button, built only
 * through bind.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallSnippetStepSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  private PaywallSnippetStepSuccessBinding(@NonNull RelativeLayout rootView, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetStepSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_success_continue_button;
      // A view with this id that is not a Button fails with ClassCastException rather than the
      // missing-view error.
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new PaywallSnippetStepSuccessBinding((RelativeLayout) rootView, continueButton);
    }
    // Reached only when the continue button is absent; the resource name of its id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
