/*
 * Binds the payment fragment's layout views to its fields and connects the pay and scan buttons to
 * fragment methods through debounced click listeners. The constructor finds each view in source by
 * resource id and throws if one is absent or of the wrong type. It keeps the two clickable views
 * so that unbind can detach their listeners later. unbind clears every fragment field the
 * constructor set, and a second call throws.
 */
package com.gardator.general.manager.payment.stripe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.textfield.GardatorTextField;

public final class StripePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private StripePaymentFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment's own payButton field is cleared
   * separately.
   */
  private View payButtonRef;

  private View scanButtonRef;

  public StripePaymentFragment_ViewBinding(final StripePaymentFragment target, View source) {
    this.target = target;

    View view;
    target.cardNumberCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_number_edit_text_custom, "field 'cardNumberCustomEditText'", GardatorTextField.class);
    target.nameCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_name_edit_text_custom, "field 'nameCustomEditText'", GardatorTextField.class);
    target.expirationCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_expiration_edit_text_custom, "field 'expirationCustomEditText'", GardatorTextField.class);
    target.cvvCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_cvv_edit_text_custom, "field 'cvvCustomEditText'", GardatorTextField.class);
    target.commissionPriceView = Utils.findRequiredViewAsType(source, R.id.payment_quick_commission_price_view_group, "field 'commissionPriceView'", ViewGroup.class);
    target.commissionPriceLabel = Utils.findRequiredViewAsType(source, R.id.payment_quick_commission_price_text_view, "field 'commissionPriceLabel'", TextView.class);
    target.totalPriceLabel = Utils.findRequiredViewAsType(source, R.id.payment_quick_total_price_text_view, "field 'totalPriceLabel'", TextView.class);
    target.checkboxButton = Utils.findRequiredViewAsType(source, R.id.payment_quick_save_checkbox, "field 'checkboxButton'", GardatorCheckbox.class);
    target.autoSaveWarningView = Utils.findRequiredView(source, R.id.payment_quick_auto_save_view, "field 'autoSaveWarningView'");
    // The quoted description goes into the exception message if the id is absent from source,
    // naming both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.payment_quickpay_button, "field 'payButton' and method 'performQuickPay$app_productionRelease'");
    target.payButton = Utils.castView(view, R.id.payment_quickpay_button, "field 'payButton'", Button.class);
    payButtonRef = view;
    // The debouncing listener ignores clicks on any debounced view until a posted reset runs on
    // the main thread, so a quick double tap calls the pay method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performQuickPay$app_productionRelease();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.payment_quick_pay_loadingView, "field 'loadingView'");
    // The scan button has no field on the fragment, so this view is held only in scanButtonRef for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.payment_scan_button, "method 'scanCard$app_productionRelease'");
    scanButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCard$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    StripePaymentFragment target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberCustomEditText = null;
    target.nameCustomEditText = null;
    target.expirationCustomEditText = null;
    target.cvvCustomEditText = null;
    target.commissionPriceView = null;
    target.commissionPriceLabel = null;
    target.totalPriceLabel = null;
    target.checkboxButton = null;
    target.autoSaveWarningView = null;
    target.payButton = null;
    target.scrollView = null;
    target.loadingView = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so these views
    // no longer reference the fragment.
    payButtonRef.setOnClickListener(null);
    payButtonRef = null;
    scanButtonRef.setOnClickListener(null);
    scanButtonRef = null;
  }
}
