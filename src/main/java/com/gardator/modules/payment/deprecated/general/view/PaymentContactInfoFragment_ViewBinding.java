/*
 * Binds the payment contact form: the name and phone fields, an information label, a loading view,
 * and three tappable views whose clicks call confirmPayment, showCancelationPolicy and dismiss.
 * Each tappable view is looked up once and kept in its own field so that unbind can detach its
 * listener. Two of them are also given to the fragment: the pay button, cast to Button, and the
 * cancellation view as a plain View.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.phone.GardatorPhoneTextField;
import com.synedor.components.textfield.GardatorTextField;

public final class PaymentContactInfoFragment_ViewBinding implements Unbinder {
  private PaymentContactInfoFragment target;

  private View view7f0907cd;

  private View view7f0907ca;

  private View view7f0907cf;

  public PaymentContactInfoFragment_ViewBinding(final PaymentContactInfoFragment target,
      View source) {
    this.target = target;

    target.usernameTextField = Utils.findRequiredViewAsType(source, R.id.payment_contact_info_name_edit_text, "field 'usernameTextField'", GardatorTextField.class);
    target.phoneTextField = Utils.findRequiredViewAsType(source, R.id.payment_contact_info_phone_edit_text, "field 'phoneTextField'", GardatorPhoneTextField.class);
    target.informationLabel = Utils.findRequiredViewAsType(source, R.id.payment_contact_info_information_label, "field 'informationLabel'", TextView.class);
    // One lookup serves both the field and the click method. castView then checks that this same
    // view is a Button and throws, citing the description, if it is not.
    view7f0907cd = Utils.findRequiredView(source, R.id.payment_contact_info_pay_button, "field 'payButton' and method 'confirmPayment'");
    target.payButton = Utils.castView(view7f0907cd, R.id.payment_contact_info_pay_button, "field 'payButton'", Button.class);
    view7f0907cd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmPayment();
      }
    });
    // The search runs only inside the source view's hierarchy, so the first match for this shared
    // id within it is the view that gets bound.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    view7f0907ca = Utils.findRequiredView(source, R.id.payment_contact_info_cancelation_policy_button, "field 'cancelationView' and method 'showCancelationPolicy'");
    target.cancelationView = view7f0907ca;
    view7f0907ca.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCancelationPolicy();
      }
    });
    // The back button is bound only for its click; the fragment gets no field for it, so this
    // binding holds the only reference to it.
    view7f0907cf = Utils.findRequiredView(source, R.id.payment_contact_info_toolbar_back_button, "method 'dismiss'");
    view7f0907cf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentContactInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextField = null;
    target.phoneTextField = null;
    target.informationLabel = null;
    target.payButton = null;
    target.loadingView = null;
    target.cancelationView = null;

    // Each listener captured the fragment, so all three must be detached here to stop taps after
    // unbind from reaching it.
    view7f0907cd.setOnClickListener(null);
    view7f0907cd = null;
    view7f0907ca.setOnClickListener(null);
    view7f0907ca = null;
    view7f0907cf.setOnClickListener(null);
    view7f0907cf = null;
  }
}
