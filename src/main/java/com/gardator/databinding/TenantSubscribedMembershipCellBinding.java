/*
 * Binds the tenant_subscribed_membership_cell layout, a FrameLayout root, to six references. Five
 * are children found by id: three TextViews, a Button and a LinearLayout. The sixth is a
 * FrameLayout field that is the root itself. The inflate methods inflate the layout and hand the
 * root to bind. bind looks up the five children in order, throws a NullPointerException naming the
 * first missing id, and otherwise builds the binding.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantSubscribedMembershipCellBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tenantDetailMembershipCellRenewLabel;

  /**
   * Holds the same object as rootView and getRoot. bind takes it from the root without an id
   * lookup.
   */
  @NonNull
  public final FrameLayout tenantSubscribedMembershipCardViewContainer;

  @NonNull
  public final TextView tenantSubscribedMembershipCellDescriptionLabel;

  @NonNull
  public final Button tenantSubscribedMembershipCellManageButton;

  @NonNull
  public final TextView tenantSubscribedMembershipCellNameLabel;

  @NonNull
  public final LinearLayout tenantSubscribedMembershipContentCardView;

  private TenantSubscribedMembershipCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tenantDetailMembershipCellRenewLabel,
      @NonNull FrameLayout tenantSubscribedMembershipCardViewContainer,
      @NonNull TextView tenantSubscribedMembershipCellDescriptionLabel,
      @NonNull Button tenantSubscribedMembershipCellManageButton,
      @NonNull TextView tenantSubscribedMembershipCellNameLabel,
      @NonNull LinearLayout tenantSubscribedMembershipContentCardView) {
    this.rootView = rootView;
    this.tenantDetailMembershipCellRenewLabel = tenantDetailMembershipCellRenewLabel;
    this.tenantSubscribedMembershipCardViewContainer = tenantSubscribedMembershipCardViewContainer;
    this.tenantSubscribedMembershipCellDescriptionLabel = tenantSubscribedMembershipCellDescriptionLabel;
    this.tenantSubscribedMembershipCellManageButton = tenantSubscribedMembershipCellManageButton;
    this.tenantSubscribedMembershipCellNameLabel = tenantSubscribedMembershipCellNameLabel;
    this.tenantSubscribedMembershipContentCardView = tenantSubscribedMembershipContentCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantSubscribedMembershipCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantSubscribedMembershipCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the cell root is returned. A true attachToParent then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_subscribed_membership_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws while attachToParent was true, the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static TenantSubscribedMembershipCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If the renew label is present but the description label is absent, id holds
    // R.id.tenant_subscribed_membership_cell_description_label when control leaves the block. The
    // manage button and later ids are never checked.
    missingId: {
      id = R.id.tenant_detail_membership_cell_renew_label;
      TextView tenantDetailMembershipCellRenewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMembershipCellRenewLabel == null) {
        break missingId;
      }

      // Taken from the root, so it has no null check and can never be the missing id. A root of
      // another type fails here with ClassCastException, after the renew label was already found.
      FrameLayout tenantSubscribedMembershipCardViewContainer = (FrameLayout) rootView;

      id = R.id.tenant_subscribed_membership_cell_description_label;
      TextView tenantSubscribedMembershipCellDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantSubscribedMembershipCellDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tenant_subscribed_membership_cell_manage_button;
      Button tenantSubscribedMembershipCellManageButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantSubscribedMembershipCellManageButton == null) {
        break missingId;
      }

      id = R.id.tenant_subscribed_membership_cell_name_label;
      TextView tenantSubscribedMembershipCellNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantSubscribedMembershipCellNameLabel == null) {
        break missingId;
      }

      id = R.id.tenant_subscribed_membership_content_card_view;
      // This is the last lookup, so reaching the return below needs all five ids present.
      LinearLayout tenantSubscribedMembershipContentCardView = ViewBindings.findChildViewById(rootView, id);
      if (tenantSubscribedMembershipContentCardView == null) {
        break missingId;
      }

      // The root is cast here as well as above, so the same object fills both rootView and the
      // card container field.
      return new TenantSubscribedMembershipCellBinding((FrameLayout) rootView,
          tenantDetailMembershipCellRenewLabel, tenantSubscribedMembershipCardViewContainer,
          tenantSubscribedMembershipCellDescriptionLabel, tenantSubscribedMembershipCellManageButton,
          tenantSubscribedMembershipCellNameLabel, tenantSubscribedMembershipContentCardView);
    }
    // The numeric id is turned into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
