/*
 * Binds the footer of an intro screen, holding a call-to-action button, a text line and a
 * container of indicators, under a RelativeLayout root. bind finds them in the order button, text,
 * indicators. It returns a binding only when all three exist; otherwise it throws naming the first
 * missing id. PaywallIntroFragmentBinding builds one of these from its nested footer view.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallIntroFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout. The lookup's result is cast to that type on assignment, so a different
   * view class under this id fails at bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button ctaButton;

  private PaywallIntroFooterBinding(@NonNull RelativeLayout rootView, @NonNull Button ctaButton,
      @NonNull TextView footerText, @NonNull LinearLayout indicators) {
    this.rootView = rootView;
    this.indicators = indicators;
    this.footerText = footerText;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallIntroFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.A;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.C;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.H;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      // Arguments follow the constructor's order (button, text, indicators), not the order in
      // which the fields are declared.
      return new PaywallIntroFooterBinding((RelativeLayout) rootView, ctaButton, footerText,
          indicators);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
