/*
 * Connects a TenantSubscribedMembershipCell to its layout. The card container, the name and
 * description labels and the paid-until label are stored, and the manage button is stored and
 * wired to manageTap. unbind clears these five fields and detaches the button's listener, and it
 * throws if called a second time.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantSubscribedMembershipCell_ViewBinding implements Unbinder {
  private TenantSubscribedMembershipCell target;

  /**
   * Lets unbind reach the button after target.manageButton has been set to null.
   */
  private View viewManageButton;

  public TenantSubscribedMembershipCell_ViewBinding(final TenantSubscribedMembershipCell target,
      View source) {
    this.target = target;

    View view;
    target.cardView = Utils.findRequiredViewAsType(source, R.id.tenant_subscribed_membership_card_view_container, "field 'cardView'", ViewGroup.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_subscribed_membership_cell_name_label, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.tenant_subscribed_membership_cell_description_label, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_subscribed_membership_cell_manage_button, "field 'manageButton' and method 'manageTap'");
    target.manageButton = Utils.castView(view, R.id.tenant_subscribed_membership_cell_manage_button, "field 'manageButton'", Button.class);
    viewManageButton = view;
    // Debounced, so repeated quick taps call manageTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.manageTap();
      }
    });
    // Looked up after the listener is attached, so if this id is missing the constructor throws
    // with the manage listener already in place.
    target.paidUntilLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_membership_cell_renew_label, "field 'paidUntilLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TenantSubscribedMembershipCell target = this.target;
    // Nulling target first turns any later unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.nameLabel = null;
    target.descriptionLabel = null;
    target.manageButton = null;
    target.paidUntilLabel = null;

    // Detaching the listener removes the button's reference to target.
    viewManageButton.setOnClickListener(null);
    viewManageButton = null;
  }
}
