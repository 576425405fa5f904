/*
 * Binds the product extra row: the icon, the name, price and count labels, a warning container
 * with its message, and add-one and remove-one image buttons whose taps call
 * addOne$app_productionRelease and removeOne$app_productionRelease. Each button is found once,
 * cast to ImageButton for the view's own field, and also kept here so that unbind can detach its
 * listener. Lookups run in the order written, so the first missing or mistyped id stops
 * construction with an exception naming that field.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentProductExtraView_ViewBinding implements Unbinder {
  private PaymentProductExtraView target;

  /**
   * Holds the add-one button so its listener can be removed; target.addOneButton cannot serve for
   * this because unbind clears it first.
   */
  private View view7f09083f;

  private View view7f090848;

  public PaymentProductExtraView_ViewBinding(PaymentProductExtraView target) {
    this(target, target);
  }

  public PaymentProductExtraView_ViewBinding(final PaymentProductExtraView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_icon_image_view, "field 'icon'", ImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_name_text_view, "field 'nameLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_price_text_view, "field 'priceLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_count_text_view, "field 'amountLabel'", TextView.class);
    view7f09083f = Utils.findRequiredView(source, R.id.payment_product_extra_add_one_button, "field 'addOneButton' and method 'addOne$app_productionRelease'");
    target.addOneButton = Utils.castView(view7f09083f, R.id.payment_product_extra_add_one_button, "field 'addOneButton'", ImageButton.class);
    // ButterKnife's DebouncingOnClickListener ignores clicks until it re-enables itself, so quick
    // repeated taps may collapse into a single addOne call.
    view7f09083f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOne$app_productionRelease();
      }
    });
    view7f090848 = Utils.findRequiredView(source, R.id.payment_product_extra_remove_one_button, "field 'removeOneButton' and method 'removeOne$app_productionRelease'");
    target.removeOneButton = Utils.castView(view7f090848, R.id.payment_product_extra_remove_one_button, "field 'removeOneButton'", ImageButton.class);
    view7f090848.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeOne$app_productionRelease();
      }
    });
    target.warningView = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_warning_container_view, "field 'warningView'", ViewGroup.class);
    target.warningMessage = Utils.findRequiredViewAsType(source, R.id.payment_product_extra_warning_text_view, "field 'warningMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentProductExtraView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameLabel = null;
    target.priceLabel = null;
    target.amountLabel = null;
    target.addOneButton = null;
    target.removeOneButton = null;
    target.warningView = null;
    target.warningMessage = null;

    // Detaching both listeners is needed because each one calls the view captured at construction.
    // Without this, a tap after unbind would still run addOne or removeOne while the view's fields
    // are null.
    view7f09083f.setOnClickListener(null);
    view7f09083f = null;
    view7f090848.setOnClickListener(null);
    view7f090848 = null;
  }
}
