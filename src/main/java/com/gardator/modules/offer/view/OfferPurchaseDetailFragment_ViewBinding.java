/*
 * Looks up six required views inside source, stores them on the target fragment, and routes clicks
 * on two of them to the fragment's recharge() and showDetails() through debounced listeners. The
 * two clicked views are also kept in this binding so unbind() can detach their listeners after it
 * has nulled the fragment's fields. unbind() may run once per binding.
 */
package com.gardator.modules.offer.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OfferPurchaseDetailFragment_ViewBinding implements Unbinder {
  private OfferPurchaseDetailFragment target;

  /**
   * Held apart from target.rechargeButton so the listener can still be removed in unbind() after
   * that field is nulled.
   */
  private View rechargeView;

  private View detailsView;

  public OfferPurchaseDetailFragment_ViewBinding(final OfferPurchaseDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.nameLabel = Utils.findRequiredViewAsType(source, 2131363522, "field 'nameLabel'", TextView.class);
    target.balanceLabel = Utils.findRequiredViewAsType(source, 2131363517, "field 'balanceLabel'", TextView.class);
    // Fetched as a plain View first because the same reference is cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, 2131363523, "field 'rechargeButton' and method 'recharge'");
    target.rechargeButton = Utils.castView(view, 2131363523, "field 'rechargeButton'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.recharge();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, 2131363520, "field 'loadingView'");
    view = Utils.findRequiredView(source, 2131363519, "field 'infoView' and method 'showDetails'");
    target.infoView = view;
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.showDetails();
      }
    });
  }

  @Override
  public void unbind() {
    OfferPurchaseDetailFragment target = this.target;
    // The first call clears target, so any second call throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.balanceLabel = null;
    target.rechargeButton = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.infoView = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
