/*
 * Connects a PaymentSelectorFragment to the views under a source view. The constructor looks up
 * each view by id and stores it in a field on the fragment. Some of these views also get click or
 * checked-change listeners that forward to the fragment's handler methods. Each view that gets a
 * listener is also kept in one of this class's own fields, so unbind can detach the listener
 * later. The constructor must run before unbind, and unbind may succeed only once.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;
import com.synedor.components.dropdown.GardatorDropDown;

public final class PaymentSelectorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here is how unbind recognises that bindings were
   * already cleared.
   */
  private PaymentSelectorFragment target;

  /**
   * Views that received a listener are kept in view-prefixed fields like this one so that unbind
   * can remove the listener; views without listeners are stored only on the target.
   */
  private View view7f0908a7;

  private View view7f0908af;

  private View view7f0908cf;

  private View view7f090891;

  private View view7f0908d6;

  private View view7f0908d7;

  private View view7f0908da;

  private View view7f0908b3;

  private View view7f0908dd;

  private View view7f0908b9;

  /**
   * Every lookup is required: if an id is missing under source, the ButterKnife lookup throws and
   * names the field or method from the description string, so a layout change that drops one of
   * these ids fails here rather than later.
   */
  public PaymentSelectorFragment_ViewBinding(final PaymentSelectorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View; fields that need a concrete type use
    // findRequiredViewAsType, which also checks the cast and reports the field name on mismatch.
    target.errorView = Utils.findRequiredView(source, R.id.payment_selector_error_view, "field 'errorView'");
    target.userNotValidatedView = Utils.findRequiredView(source, R.id.payment_selector_user_not_validated_view, "field 'userNotValidatedView'");
    target.userWithoutEmailView = Utils.findRequiredView(source, R.id.payment_selector_user_without_email_view, "field 'userWithoutEmailView'");
    target.pendingDebtView = Utils.findRequiredView(source, R.id.payment_selector_pending_debt_view, "field 'pendingDebtView'");
    target.loadingView = Utils.findRequiredView(source, R.id.payment_selector_loading, "field 'loadingView'");
    target.payingView = Utils.findRequiredView(source, R.id.payment_selector_paying, "field 'payingView'");
    target.selectorView = Utils.findRequiredView(source, R.id.payment_selector_view, "field 'selectorView'");
    target.infoContainerView = Utils.findRequiredViewAsType(source, R.id.payment_selector_info_container_view, "field 'infoContainerView'", ViewGroup.class);
    target.splitPaymentCointainerView = Utils.findRequiredViewAsType(source, R.id.payment_selector_split_payment_container_view, "field 'splitPaymentCointainerView'", ViewGroup.class);
    target.paymentSelectorPrivacyErrorView = Utils.findRequiredView(source, R.id.payment_selector_privacy_error_view, "field 'paymentSelectorPrivacyErrorView'");
    target.errorReasonLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_error_reason_label, "field 'errorReasonLabel'", TextView.class);
    target.userNotValidatedMailLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_user_not_validated_mail_text_view, "field 'userNotValidatedMailLabel'", TextView.class);
    target.requiresLoginMessageView = Utils.findRequiredView(source, R.id.payment_selector_requires_login_message_view_group, "field 'requiresLoginMessageView'");
    target.requiresLoginMessageLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_requires_login_message_text_view, "field 'requiresLoginMessageLabel'", TextView.class);
    target.vouchersView = Utils.findRequiredView(source, R.id.payment_selector_voucher_view_group, "field 'vouchersView'");
    target.vouchersStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_voucher_options_view_group, "field 'vouchersStackView'", ViewGroup.class);
    target.offersView = Utils.findRequiredView(source, R.id.payment_selector_offer_view_group, "field 'offersView'");
    target.offersStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_offer_options_view_group, "field 'offersStackView'", ViewGroup.class);
    target.extrasView = Utils.findRequiredView(source, R.id.payment_selector_extras_container_view, "field 'extrasView'");
    target.extrasStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_extras_views_container_view, "field 'extrasStackView'", ViewGroup.class);
    target.extrasPrice = Utils.findRequiredViewAsType(source, R.id.payment_selector_extras_price_text_view, "field 'extrasPrice'", TextView.class);
    target.totalPriceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_total_price_text_view, "field 'totalPriceLabel'", TextView.class);
    target.paymentMethodsView = Utils.findRequiredView(source, R.id.payment_selector_payment_methods_view_group, "field 'paymentMethodsView'");
    target.paymentMethodsDropDown = Utils.findRequiredViewAsType(source, R.id.payment_selector_buttons_view_group, "field 'paymentMethodsDropDown'", GardatorDropDown.class);
    target.tenantLinkView = Utils.findRequiredView(source, R.id.payment_selector_link_account_relativeLayout, "field 'tenantLinkView'");
    target.tenantLinkTitleLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_special_conditions_text_view, "field 'tenantLinkTitleLabel'", TextView.class);
    // This view is both a field and a click source, so it is fetched once as a View, cast for the
    // field, and the same instance receives the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.payment_selector_link_account_button_text_view, "field 'tenantLinkButton' and method 'tenantLink$app_productionRelease'");
    target.tenantLinkButton = Utils.castView(view, R.id.payment_selector_link_account_button_text_view, "field 'tenantLinkButton'", TextView.class);
    view7f0908a7 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tenantLink$app_productionRelease();
      }
    });
    target.tenantLinkLinkedLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_has_special_conditions_text_view, "field 'tenantLinkLinkedLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_selector_pay_button, "field 'payButton' and method 'pay$app_productionRelease'");
    target.payButton = Utils.castView(view, R.id.payment_selector_pay_button, "field 'payButton'", Button.class);
    view7f0908af = view;
    // Routed through the same debouncing listener, so a rapid double tap on the pay button calls
    // the pay handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay$app_productionRelease();
      }
    });
    target.tenantCommunicationsView = Utils.findRequiredView(source, R.id.payment_selector_tenant_communication_view, "field 'tenantCommunicationsView'");
    view = Utils.findRequiredView(source, R.id.payment_selector_tenant_communication_switch, "field 'tenantCommunicationsSwitch' and method 'toggleTenantCommunications$app_productionRelease'");
    target.tenantCommunicationsSwitch = Utils.castView(view, R.id.payment_selector_tenant_communication_switch, "field 'tenantCommunicationsSwitch'", Switch.class);
    view7f0908cf = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.toggleTenantCommunications$app_productionRelease();
      }
    });
    target.payingAnimationView = Utils.findRequiredViewAsType(source, R.id.payment_selector_paying_animation_view, "field 'payingAnimationView'", LottieAnimationView.class);
    // Bound only to a method, with no field on the target, so the description string names only
    // the method and the view survives only in view7f090891 until unbind.
    view = Utils.findRequiredView(source, R.id.payment_selector_dismiss_button, "method 'dismiss$app_productionRelease'");
    view7f090891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_user_not_validated_button, "method 'sendValidationMail$app_productionRelease'");
    view7f0908d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendValidationMail$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_user_not_validated_change_mail_button, "method 'changeMail$app_productionRelease'");
    view7f0908d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMail$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_user_without_email_button, "method 'addMail$app_productionRelease'");
    view7f0908da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMail$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_pending_debt_button, "method 'payDebts$app_productionRelease'");
    view7f0908b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payDebts$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_voucher_add_button, "method 'addVoucher$app_productionRelease'");
    view7f0908dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVoucher$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_selector_privacy_error_button, "method 'openPrivacySettings$app_productionRelease'");
    view7f0908b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacySettings$app_productionRelease();
      }
    });
  }

  /**
   * Clears this.target before touching anything else; a second call finds it null and throws
   * IllegalStateException instead of nulling fields again.
   */
  @Override
  public void unbind() {
    PaymentSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every bound view, so the fragment does not hold on to its
    // old view hierarchy after unbinding.
    target.errorView = null;
    target.userNotValidatedView = null;
    target.userWithoutEmailView = null;
    target.pendingDebtView = null;
    target.loadingView = null;
    target.payingView = null;
    target.selectorView = null;
    target.infoContainerView = null;
    target.splitPaymentCointainerView = null;
    target.paymentSelectorPrivacyErrorView = null;
    target.errorReasonLabel = null;
    target.userNotValidatedMailLabel = null;
    target.requiresLoginMessageView = null;
    target.requiresLoginMessageLabel = null;
    target.vouchersView = null;
    target.vouchersStackView = null;
    target.offersView = null;
    target.offersStackView = null;
    target.extrasView = null;
    target.extrasStackView = null;
    target.extrasPrice = null;
    target.totalPriceLabel = null;
    target.paymentMethodsView = null;
    target.paymentMethodsDropDown = null;
    target.tenantLinkView = null;
    target.tenantLinkTitleLabel = null;
    target.tenantLinkButton = null;
    target.tenantLinkLinkedLabel = null;
    target.payButton = null;
    target.tenantCommunicationsView = null;
    target.tenantCommunicationsSwitch = null;
    target.payingAnimationView = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references back to the fragment.
    view7f0908a7.setOnClickListener(null);
    view7f0908a7 = null;
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    ((CompoundButton) view7f0908cf).setOnCheckedChangeListener(null);
    view7f0908cf = null;
    view7f090891.setOnClickListener(null);
    view7f090891 = null;
    view7f0908d6.setOnClickListener(null);
    view7f0908d6 = null;
    view7f0908d7.setOnClickListener(null);
    view7f0908d7 = null;
    view7f0908da.setOnClickListener(null);
    view7f0908da = null;
    view7f0908b3.setOnClickListener(null);
    view7f0908b3 = null;
    view7f0908dd.setOnClickListener(null);
    view7f0908dd = null;
    view7f0908b9.setOnClickListener(null);
    view7f0908b9 = null;
  }
}
