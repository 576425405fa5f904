/*
 * Binds a TenantDetailOfferCell by filling its name and description label fields. It also makes
 * the tenant_detail_offer_cell view call selectOffer on tap through a debounced listener. The
 * tapped view is kept only in offerCellView, so unbind can detach its listener after clearing the
 * labels.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailOfferCell_ViewBinding implements Unbinder {
  private TenantDetailOfferCell target;

  private View offerCellView;

  public TenantDetailOfferCell_ViewBinding(final TenantDetailOfferCell target, View source) {
    this.target = target;

    View view;
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_offer_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_offer_cell_description_text_view, "field 'descriptionLabel'", TextView.class);
    // The lookup searches source and everything under it, so the tap target may be source itself
    // if the root carries this id.
    view = Utils.findRequiredView(source, R.id.tenant_detail_offer_cell, "method 'selectOffer'");
    offerCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOffer();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before nulling so the label fields can still be cleared, while a second call throws.
    TenantDetailOfferCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.descriptionLabel = null;

    // Removing the listener drops its captured reference to the cell.
    offerCellView.setOnClickListener(null);
    offerCellView = null;
  }
}
