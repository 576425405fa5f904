/*
 * Holds typed references to the views of the tenant_detail_membership_cell layout: one Button,
 * several TextViews, and the LinearLayout, FrameLayout and RelativeLayout containers around them.
 * inflate always hands the unattached root to bind. bind looks up twelve ids in order and only
 * then calls the private constructor, so every field of a returned binding is set and non-null. A
 * missing id ends bind with a NullPointerException naming the first absent view, and no binding is
 * returned.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailMembershipCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set in the constructor from the view found under R.id.card_view_container. Like every public
   * field here, it is final and fixed for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * Uses the same id, content_card_view, as TenantDetailMatchProposalCellBinding, but is typed
   * LinearLayout here. The type depends on which layout was inflated, so passing the other
   * layout's root to this bind fails with ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout contentCardView;

  @NonNull
  public final RelativeLayout tenantDetailMembershipBottomContainerView;

  @NonNull
  public final TextView tenantDetailMembershipCellDescriptionLabel;

  @NonNull
  public final TextView tenantDetailMembershipCellIntervalLabel;

  /**
   * The only Button in this binding. bind attaches no listeners to it, so any click handling must
   * be set by the caller.
   */
  @NonNull
  public final Button tenantDetailMembershipCellManageButton;

  @NonNull
  public final LinearLayout tenantDetailMembershipCellMembershipContainer;

  @NonNull
  public final TextView tenantDetailMembershipCellNameLabel;

  @NonNull
  public final TextView tenantDetailMembershipCellPriceAmountLabel;

  @NonNull
  public final LinearLayout tenantDetailMembershipCellPriceDateContainer;

  @NonNull
  public final TextView tenantDetailMembershipCellPriceLabel;

  @NonNull
  public final TextView tenantDetailMembershipCellRenewLabel;

  /**
   * Private, so only bind creates instances, and only after all twelve lookups returned non-null
   * views. The constructor just stores them.
   */
  private TenantDetailMembershipCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull LinearLayout contentCardView,
      @NonNull RelativeLayout tenantDetailMembershipBottomContainerView,
      @NonNull TextView tenantDetailMembershipCellDescriptionLabel,
      @NonNull TextView tenantDetailMembershipCellIntervalLabel,
      @NonNull Button tenantDetailMembershipCellManageButton,
      @NonNull LinearLayout tenantDetailMembershipCellMembershipContainer,
      @NonNull TextView tenantDetailMembershipCellNameLabel,
      @NonNull TextView tenantDetailMembershipCellPriceAmountLabel,
      @NonNull LinearLayout tenantDetailMembershipCellPriceDateContainer,
      @NonNull TextView tenantDetailMembershipCellPriceLabel,
      @NonNull TextView tenantDetailMembershipCellRenewLabel) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.tenantDetailMembershipBottomContainerView = tenantDetailMembershipBottomContainerView;
    this.tenantDetailMembershipCellDescriptionLabel = tenantDetailMembershipCellDescriptionLabel;
    this.tenantDetailMembershipCellIntervalLabel = tenantDetailMembershipCellIntervalLabel;
    this.tenantDetailMembershipCellManageButton = tenantDetailMembershipCellManageButton;
    this.tenantDetailMembershipCellMembershipContainer = tenantDetailMembershipCellMembershipContainer;
    this.tenantDetailMembershipCellNameLabel = tenantDetailMembershipCellNameLabel;
    this.tenantDetailMembershipCellPriceAmountLabel = tenantDetailMembershipCellPriceAmountLabel;
    this.tenantDetailMembershipCellPriceDateContainer = tenantDetailMembershipCellPriceDateContainer;
    this.tenantDetailMembershipCellPriceLabel = tenantDetailMembershipCellPriceLabel;
    this.tenantDetailMembershipCellRenewLabel = tenantDetailMembershipCellRenewLabel;
  }

  /**
   * Always returns the view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailMembershipCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMembershipCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so LayoutParams match the parent's type while
    // the returned view stays the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.tenant_detail_membership_cell, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and only on request. A null parent with attachToParent true
      // throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailMembershipCellBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Example: if tenant_detail_membership_cell_manage_button is absent, the five lookups before
    // it succeed and id is left at R.id.tenant_detail_membership_cell_manage_button. The break
    // skips the six later lookups and the return.
    missingId: {
      id = R.id.card_view_container;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      LinearLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_bottom_container_view;
      RelativeLayout tenantDetailMembershipBottomContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipBottomContainerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_description_label;
      TextView tenantDetailMembershipCellDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_interval_label;
      TextView tenantDetailMembershipCellIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellIntervalLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_manage_button;
      Button tenantDetailMembershipCellManageButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellManageButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_membership_container;
      LinearLayout tenantDetailMembershipCellMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellMembershipContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_name_label;
      TextView tenantDetailMembershipCellNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellNameLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_price_amount_label;
      TextView tenantDetailMembershipCellPriceAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellPriceAmountLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_price_date_container;
      LinearLayout tenantDetailMembershipCellPriceDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellPriceDateContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_price_label;
      TextView tenantDetailMembershipCellPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellPriceLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_membership_cell_renew_label;
      TextView tenantDetailMembershipCellRenewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellRenewLabel == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The RelativeLayout cast is checked last, so a root
      // of another type throws ClassCastException only after all children were found.
      return new TenantDetailMembershipCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailMembershipBottomContainerView,
          tenantDetailMembershipCellDescriptionLabel, tenantDetailMembershipCellIntervalLabel,
          tenantDetailMembershipCellManageButton, tenantDetailMembershipCellMembershipContainer,
          tenantDetailMembershipCellNameLabel, tenantDetailMembershipCellPriceAmountLabel,
          tenantDetailMembershipCellPriceDateContainer, tenantDetailMembershipCellPriceLabel,
          tenantDetailMembershipCellRenewLabel);
    }
    // A resource name such as "com.gardator:id/tenant_detail_membership_cell_renew_label". This
    // String shares the block label's name, which Java allows because labels live in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message combines a fixed prefix with the full resource name of the first id
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
