/*
 * Binds a PaymentCartSplitPaymentPlayerView to its child views. It fills four display fields and a
 * remove button, and wires the remove button and a view group to the view's remove and select
 * methods. The one-argument constructor searches for the ids inside the view itself. unbind
 * reverses this once: it clears the five fields and detaches both listeners.
 */
package com.gardator.modules.payment.deprecated.cart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class PaymentCartSplitPaymentPlayerView_ViewBinding implements Unbinder {
  private PaymentCartSplitPaymentPlayerView target;

  /**
   * Same object as target.removeButton, kept separately so unbind can still detach its listener
   * after that field is nulled.
   */
  private View removeButtonView;

  /**
   * Holds the clickable group whose click calls select; the player view gets no field for it.
   */
  private View viewGroupView;

  public PaymentCartSplitPaymentPlayerView_ViewBinding(PaymentCartSplitPaymentPlayerView target) {
    // Passes target twice: once as the object to fill, and once as the root under which the ids
    // are searched.
    this(target, target);
  }

  public PaymentCartSplitPaymentPlayerView_ViewBinding(final PaymentCartSplitPaymentPlayerView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup here is required and typed, so a missing id or a view of the wrong class throws
    // with the quoted field name in the message.
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.payment_cart_split_payment_photo_image_view, "field 'photoImageView'", GardatorUserView.class);
    target.addImageView = Utils.findRequiredViewAsType(source, R.id.payment_cart_split_payment_add_view, "field 'addImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.payment_cart_split_payment_title_text_view, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.payment_cart_split_payment_price_text_view, "field 'price'", TextView.class);
    // One view serves as both a field and a click source, so it is looked up once and stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.payment_cart_split_payment_remove_button, "field 'removeButton' and method 'remove$app_productionRelease'");
    target.removeButton = view;
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_cart_split_payment_view_group, "method 'select$app_productionRelease'");
    viewGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCartSplitPaymentPlayerView target = this.target;
    // A second unbind finds target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageView = null;
    target.addImageView = null;
    target.title = null;
    target.price = null;
    target.removeButton = null;

    // Both listeners captured the player view; setting them to null removes that reference from
    // the child views.
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    viewGroupView.setOnClickListener(null);
    viewGroupView = null;
  }
}
