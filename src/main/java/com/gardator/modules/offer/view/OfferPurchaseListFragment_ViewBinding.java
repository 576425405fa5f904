/*
 * Stores a RecyclerView, an empty-state view and a loading indicator found in source onto the list
 * fragment. unbind() nulls all three and throws on a second call.
 */
package com.gardator.modules.offer.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OfferPurchaseListFragment_ViewBinding implements Unbinder {
  private OfferPurchaseListFragment target;

  public OfferPurchaseListFragment_ViewBinding(OfferPurchaseListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
    // These two are fetched as plain View, so any view type carrying the id is accepted without a
    // cast.
    target.emptyView = Utils.findRequiredView(source, 2131362547, "field 'emptyView'");
    target.loadingIndicator = Utils.findRequiredView(source, 2131363033, "field 'loadingIndicator'");
  }

  @Override
  public void unbind() {
    OfferPurchaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.loadingIndicator = null;
  }
}
