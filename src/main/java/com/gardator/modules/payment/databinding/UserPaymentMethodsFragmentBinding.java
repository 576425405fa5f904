/*
 * Binds the user payment methods screen: a RelativeLayout root with a credit card group, a
 * progress bar, a loading container, two wallet containers with their title rows, and a
 * GardatorToolbar. Both inflate overloads pass the inflated root to bind. bind looks up the eight
 * ids one after another and returns a binding only when all of them exist. On the first gap it
 * throws with that id's resource name. The fields are final and never change after the private
 * constructor sets them.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class UserPaymentMethodsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout creditCardsViewGroup;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout paymentMethodLoading;

  @NonNull
  public final LinearLayout paymentMethodsMerchantWalletContainer;

  @NonNull
  public final LinearLayout paymentMethodsMerchantWalletTitle;

  @NonNull
  public final LinearLayout paymentMethodsGardatorWalletContainer;

  @NonNull
  public final LinearLayout paymentMethodsGardatorWalletTitle;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already confirmed each view is non-null;
   * the constructor performs no checks of its own.
   */
  private UserPaymentMethodsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout creditCardsViewGroup, @NonNull ProgressBar loadingIndicator,
      @NonNull LinearLayout paymentMethodLoading,
      @NonNull LinearLayout paymentMethodsMerchantWalletContainer,
      @NonNull LinearLayout paymentMethodsMerchantWalletTitle,
      @NonNull LinearLayout paymentMethodsGardatorWalletContainer,
      @NonNull LinearLayout paymentMethodsGardatorWalletTitle, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.creditCardsViewGroup = creditCardsViewGroup;
    this.loadingIndicator = loadingIndicator;
    this.paymentMethodLoading = paymentMethodLoading;
    this.paymentMethodsMerchantWalletContainer = paymentMethodsMerchantWalletContainer;
    this.paymentMethodsMerchantWalletTitle = paymentMethodsMerchantWalletTitle;
    this.paymentMethodsGardatorWalletContainer = paymentMethodsGardatorWalletContainer;
    this.paymentMethodsGardatorWalletTitle = paymentMethodsGardatorWalletTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view given to bind; it is not found by id and is not among the eight
    // looked-up children.
    return rootView;
  }

  @NonNull
  public static UserPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes are not applied as LayoutParams, and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; with true it would return
    // the parent, and bind would then search the parent's children instead.
    View root = inflater.inflate(R.layout.user_payment_methods_fragment, parent, false);
    // attachToParent true with a null parent calls addView on null and throws NullPointerException
    // before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPaymentMethodsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, so a layout lacking both the merchant wallet title and the
      // loading indicator reports loading_indicator, which is checked second.
      id = R.id.credit_cards_viewGroup;
      // findChildViewById searches beneath rootView, and the cast to LinearLayout happens at this
      // assignment, so a view of another class under the id throws ClassCastException instead of
      // taking the break.
      LinearLayout creditCardsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsViewGroup == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.payment_method_loading;
      LinearLayout paymentMethodLoading = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLoading == null) {
        break missingId;
      }

      id = R.id.payment_methods_merchant_wallet_container;
      LinearLayout paymentMethodsMerchantWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsMerchantWalletContainer == null) {
        break missingId;
      }

      id = R.id.payment_methods_merchant_wallet_title;
      LinearLayout paymentMethodsMerchantWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsMerchantWalletTitle == null) {
        break missingId;
      }

      id = R.id.payment_methods_gardator_wallet_container;
      LinearLayout paymentMethodsGardatorWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsGardatorWalletContainer == null) {
        break missingId;
      }

      id = R.id.payment_methods_gardator_wallet_title;
      LinearLayout paymentMethodsGardatorWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsGardatorWalletTitle == null) {
        break missingId;
      }

      // The toolbar id must resolve to a GardatorToolbar. A plain view with this id fails with
      // ClassCastException at this line.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; any other class throws
      // ClassCastException here even when all eight children were found.
      return new UserPaymentMethodsFragmentBinding((RelativeLayout) rootView, creditCardsViewGroup,
          loadingIndicator, paymentMethodLoading, paymentMethodsMerchantWalletContainer,
          paymentMethodsMerchantWalletTitle, paymentMethodsGardatorWalletContainer,
          paymentMethodsGardatorWalletTitle, toolbar);
    }
    // Only a break reaches this line, with id left at the failed lookup; getResourceName yields
    // package:type/entry text, for example ending in id/payment_method_loading.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
