/*
 * Wires a CodeRedemptionFragment to its views: the constructor finds the loading view, the voucher
 * text field and the validate button under source, stores them in the fragment's fields and routes
 * debounced clicks on the button to validate(). unbind() reverses this once, clearing the fragment
 * fields and the button's listener.
 */
package com.gardator.modules.voucher.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class CodeRedemptionFragment_ViewBinding implements Unbinder {
  private CodeRedemptionFragment target;

  /**
   * Holds the view that carries the click listener, so unbind() can detach it regardless of the
   * fragment's own field.
   */
  private View validateButtonView;

  @UiThread
  public CodeRedemptionFragment_ViewBinding(final CodeRedemptionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131363035, "field 'loadingView'");
    target.loadingView = view;
    target.voucherCustomTextField = Utils.findRequiredViewAsType(source, 2131364928, "field 'voucherCustomTextField'", GardatorTextField.class);
    // Throws if the view is absent, quoting this description; castView on the next line throws
    // likewise if the view is not a Button.
    view = Utils.findRequiredView(source, 2131364926, "field 'validateButton' and method 'validate'");
    target.validateButton = Utils.castView(view, 2131364926, "field 'validateButton'", Button.class);
    validateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeRedemptionFragment target = this.target;
    // Nulling target first makes a second unbind() fail here instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.voucherCustomTextField = null;
    target.validateButton = null;

    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }
}
