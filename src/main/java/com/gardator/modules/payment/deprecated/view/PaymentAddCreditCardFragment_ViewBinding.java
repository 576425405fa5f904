/*
 * Connects the add-credit-card fragment to its layout. Four text fields, a scroll view and a
 * loading view are stored on the fragment, and two buttons get click listeners that call the
 * fragment's add and scan methods. The add button is both stored in a field and given a listener,
 * while the scan button only has a listener. Both button views are kept in this binding so unbind
 * can detach their listeners.
 */
package com.gardator.modules.payment.deprecated.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class PaymentAddCreditCardFragment_ViewBinding implements Unbinder {
  private PaymentAddCreditCardFragment target;

  private View addCreditCardButtonView;

  private View scanCardButtonView;

  public PaymentAddCreditCardFragment_ViewBinding(final PaymentAddCreditCardFragment target,
      View source) {
    this.target = target;

    View view;
    target.cardNumberCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_number_edit_text_custom, "field 'cardNumberCustomEditText'", GardatorTextField.class);
    target.nameCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_name_edit_text_custom, "field 'nameCustomEditText'", GardatorTextField.class);
    target.expirationCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_expiration_edit_text_custom, "field 'expirationCustomEditText'", GardatorTextField.class);
    target.cvvCustomEditText = Utils.findRequiredViewAsType(source, R.id.payment_quick_cvv_edit_text_custom, "field 'cvvCustomEditText'", GardatorTextField.class);
    // One lookup serves both the field and the click handler, so its description names the field
    // and the method together.
    view = Utils.findRequiredView(source, R.id.payment_add_credit_card_button, "field 'addCreditCardButton' and method 'performAddCreditCard$app_productionRelease'");
    // castView checks that the found view is a Button and throws with the field description if it
    // is not.
    target.addCreditCardButton = Utils.castView(view, R.id.payment_add_credit_card_button, "field 'addCreditCardButton'", Button.class);
    addCreditCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performAddCreditCard$app_productionRelease();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.payment_add_credit_card_loadingView, "field 'loadingView'");
    // The local view variable is reused for the second button. The first button is already saved
    // in addCreditCardButtonView, so the overwrite loses nothing.
    view = Utils.findRequiredView(source, R.id.payment_scan_button, "method 'scanCard$app_productionRelease'");
    scanCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCard$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentAddCreditCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberCustomEditText = null;
    target.nameCustomEditText = null;
    target.expirationCustomEditText = null;
    target.cvvCustomEditText = null;
    target.addCreditCardButton = null;
    target.scrollView = null;
    target.loadingView = null;

    // Both listeners are removed after the fields are nulled. Each anonymous listener holds the
    // fragment, so a listener left attached would keep the fragment reachable from the layout.
    addCreditCardButtonView.setOnClickListener(null);
    addCreditCardButtonView = null;
    scanCardButtonView.setOnClickListener(null);
    scanCardButtonView = null;
  }
}
