/*
 * Connects a PaymentCartSplitInfoFragment to views found under a given root. The constructor looks
 * up two buttons and wires their clicks to confirm and moreInfo, then fills the fragment's
 * animatableIcons and animatableFaces lists. The binding keeps the fragment and both button views
 * so that unbind can later detach the listeners and clear the lists. unbind works once per
 * binding.
 */
package com.gardator.modules.payment.deprecated.cart.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentCartSplitInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private PaymentCartSplitInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener that calls confirm.
   */
  private View continueButtonView;

  private View moreButtonView;

  public PaymentCartSplitInfoFragment_ViewBinding(final PaymentCartSplitInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description string in its message if the id is absent
    // under source, so a layout without this button fails at bind time.
    view = Utils.findRequiredView(source, R.id.payment_cart_split_info_continue_button, "method 'confirm'");
    continueButtonView = view;
    // The anonymous listener captures target, so the button holds the fragment until unbind clears
    // it; the debouncing listener drops a click that arrives while an earlier debounced click is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_cart_split_info_more_button, "method 'moreInfo'");
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfo();
      }
    });
    // List order follows argument order, not id numbers: index 0 is icon 1, index 1 is icon 5 and
    // index 4 is icon 6. Each lookup is required and so never null, which means the filtering
    // keeps all six.
    target.animatableIcons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_1, "field 'animatableIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_5, "field 'animatableIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_3, "field 'animatableIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_2, "field 'animatableIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_6, "field 'animatableIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_icon_4, "field 'animatableIcons'", ImageView.class));
    // Same pattern for the four faces, ordered 3, 1, 4, 2, so index 0 holds face 3 and index 3
    // holds face 2.
    target.animatableFaces = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_face_3, "field 'animatableFaces'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_face_1, "field 'animatableFaces'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_face_4, "field 'animatableFaces'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.payment_cart_split_info_face_2, "field 'animatableFaces'", ImageView.class));
  }

  @Override
  public void unbind() {
    PaymentCartSplitInfoFragment target = this.target;
    // target is nulled before any other step, so a second call throws here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animatableIcons = null;
    target.animatableFaces = null;

    // Removing each listener drops the fragment reference it captured.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
