/*
 * Binds the onboarding subscription step, the largest layout in this package. It holds text views
 * for the title, subtitle, price and call to action, a content layout, a subscribe button, and
 * four nested sections (header logo, plan features, restore purchase, terms text), each bound by
 * its own class. bind looks up eleven children in a fixed order and builds each nested binding
 * right after finding its container. It returns a binding only when every lookup succeeds;
 * otherwise it throws naming the first missing id, or lets a nested bind's exception propagate.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallOnboardingSnippetStepSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ctaSubtitleView;

  @NonNull
  public final TextView ctaTitleView;

  @NonNull
  public final PaywallHeaderLogoBinding headerLogo;

  @NonNull
  public final PaywallOnboardingSnippetPlanFeaturesBinding planFeatures;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Built by PaywallRestorePurchaseBinding.bind from the view under its id. Its contents are
   * reached through that object.
   */
  @NonNull
  public final PaywallRestorePurchaseBinding restorePurchase;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final PaywallTermsAndConditionTextBinding termsText;

  @NonNull
  public final TextView priceView;

  /**
   * Five of the twelve parameters are TextViews, so a wrong argument order in bind would compile
   * and silently mix up title, subtitle, price and the two call-to-action texts.
   */
  private PaywallOnboardingSnippetStepSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView priceView,
      @NonNull PaywallHeaderLogoBinding headerLogo,
      @NonNull PaywallOnboardingSnippetPlanFeaturesBinding planFeatures,
      @NonNull RelativeLayout contentLayout, @NonNull TextView ctaTitleView,
      @NonNull TextView ctaSubtitleView, @NonNull PaywallRestorePurchaseBinding restorePurchase,
      @NonNull Button subscribeButton, @NonNull PaywallTermsAndConditionTextBinding termsText) {
    this.rootView = rootView;
    this.ctaSubtitleView = ctaSubtitleView;
    this.ctaTitleView = ctaTitleView;
    this.headerLogo = headerLogo;
    this.planFeatures = planFeatures;
    this.contentLayout = contentLayout;
    this.restorePurchase = restorePurchase;
    this.subscribeButton = subscribeButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.termsText = termsText;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallOnboardingSnippetStepSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This order fixes which id is reported. For example, if both the title and the subscribe
      // button were missing, the message would name the title's id, because it is checked first.
      id = R.id.m;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.n;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.q;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.y;
      // Found as a plain View. The header's own bind then checks the logo, title and subtitle
      // inside it, so a missing logo there throws before planFeatures is looked up.
      View headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }
      PaywallHeaderLogoBinding binding_headerLogo = PaywallHeaderLogoBinding.bind(headerLogo);

      id = R.id.J;
      View planFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planFeatures == null) {
        break missingId;
      }
      // The nested bind requires the container, title and value inside this view, or it throws.
      PaywallOnboardingSnippetPlanFeaturesBinding binding_planFeatures = PaywallOnboardingSnippetPlanFeaturesBinding.bind(planFeatures);

      id = R.id.R;
      // A child RelativeLayout separate from the root; getRoot returns the outer layout.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.S;
      TextView ctaTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ctaTitleView == null) {
        break missingId;
      }

      id = R.id.T;
      TextView ctaSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (ctaSubtitleView == null) {
        break missingId;
      }

      id = R.id.U;
      View restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }
      PaywallRestorePurchaseBinding binding_restorePurchase = PaywallRestorePurchaseBinding.bind(restorePurchase);

      id = R.id.V;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.Z;
      // Last lookup. Once termsText is found, every required child has been resolved and the
      // binding can be built.
      View termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }
      PaywallTermsAndConditionTextBinding binding_termsText = PaywallTermsAndConditionTextBinding.bind(termsText);

      // The root must be a RelativeLayout or the cast throws. The arguments follow the
      // constructor's parameter order exactly.
      return new PaywallOnboardingSnippetStepSubscriptionBinding((RelativeLayout) rootView,
          titleView, subtitleView, priceView, binding_headerLogo, binding_planFeatures,
          contentLayout, ctaTitleView, ctaSubtitleView, binding_restorePurchase, subscribeButton,
          binding_termsText);
    }
    // Reached only by a break, when id holds the first child id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
