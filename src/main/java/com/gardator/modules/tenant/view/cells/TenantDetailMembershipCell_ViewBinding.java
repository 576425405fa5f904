/*
 * Binds a TenantDetailMembershipCell to its layout using ButterKnife. Each view is found by id and
 * assigned to a field of the cell. Debounced listeners send taps on the card container to
 * selectMembership and taps on the manage button to manageTap. These two views are both a field
 * and a click source, so each is found once as a plain View, then cast for the field and kept in
 * the binding for unbind.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailMembershipCell_ViewBinding implements Unbinder {
  private TenantDetailMembershipCell target;

  /**
   * The same view as target.cardView, held here so unbind can detach its listener after the
   * target's field is nulled.
   */
  private View cardViewContainerView;

  private View manageButtonView;

  public TenantDetailMembershipCell_ViewBinding(final TenantDetailMembershipCell target,
      View source) {
    this.target = target;

    View view;
    // The lookup label names both the field and the method so that either use shows up in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView' and method 'selectMembership'");
    // castView throws, naming cardView, if the view found is not a ViewGroup.
    target.cardView = Utils.castView(view, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    cardViewContainerView = view;
    // A tap on the card container calls selectMembership. Repeats that arrive before the pending
    // click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMembership();
      }
    });
    // containerView comes from content_card_view, a different view from the card_view_container
    // bound to cardView.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.content_card_view, "field 'containerView'", LinearLayout.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_name_label, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_description_label, "field 'descriptionLabel'", TextView.class);
    // The same single-lookup pattern as the card: the view must be a Button, and its taps go to
    // manageTap.
    view = Utils.findRequiredView(source, R.id.tenant_detail_membership_cell_manage_button, "field 'manageButton' and method 'manageTap'");
    target.manageButton = Utils.castView(view, R.id.tenant_detail_membership_cell_manage_button, "field 'manageButton'", Button.class);
    manageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageTap();
      }
    });
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_price_label, "field 'priceLabel'", TextView.class);
    target.priceDateContainer = Utils.findRequiredView(source, R.id.tenant_detail_membership_cell_price_date_container, "field 'priceDateContainer'");
    target.priceAmountLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_price_amount_label, "field 'priceAmountLabel'", TextView.class);
    target.intervalLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_interval_label, "field 'intervalLabel'", TextView.class);
    target.membershipContainer = Utils.findRequiredView(source, R.id.tenant_detail_membership_cell_membership_container, "field 'membershipContainer'");
    target.bottomContainerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_bottom_container_view, "field 'bottomContainerView'", RelativeLayout.class);
    target.paidUntilLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_renew_label, "field 'paidUntilLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and then nulling the field means a second unbind throws before any view
    // is touched.
    TenantDetailMembershipCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.containerView = null;
    target.nameLabel = null;
    target.descriptionLabel = null;
    target.manageButton = null;
    target.priceLabel = null;
    target.priceDateContainer = null;
    target.priceAmountLabel = null;
    target.intervalLabel = null;
    target.membershipContainer = null;
    target.bottomContainerView = null;
    target.paidUntilLabel = null;

    // Each listener captures the cell, so both are detached to stop the views from keeping it
    // reachable.
    cardViewContainerView.setOnClickListener(null);
    cardViewContainerView = null;
    manageButtonView.setOnClickListener(null);
    manageButtonView = null;
  }
}
