/*
 * Binds the offer cell layout to typed fields. These are a RelativeLayout root and, found by ID
 * inside it, a nested RelativeLayout, an accessory LinearLayout, an icon, and name and description
 * text views. The inflate overloads inflate the layout resource and pass the root to bind, which
 * looks up all five children and builds the binding through the private constructor. Every field
 * is final and non-null once construction finishes.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailOfferCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ID below the root, so it is a different view from rootView, which callers reach
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout tenantDetailOfferCell;

  @NonNull
  public final LinearLayout tenantDetailOfferCellAccessory;

  @NonNull
  public final TextView tenantDetailOfferCellDescriptionTextView;

  @NonNull
  public final ImageView tenantDetailOfferCellIcon;

  @NonNull
  public final TextView tenantDetailOfferCellNameTextView;

  private TenantDetailOfferCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tenantDetailOfferCell,
      @NonNull LinearLayout tenantDetailOfferCellAccessory,
      @NonNull TextView tenantDetailOfferCellDescriptionTextView,
      @NonNull ImageView tenantDetailOfferCellIcon,
      @NonNull TextView tenantDetailOfferCellNameTextView) {
    this.rootView = rootView;
    this.tenantDetailOfferCell = tenantDetailOfferCell;
    this.tenantDetailOfferCellAccessory = tenantDetailOfferCellAccessory;
    this.tenantDetailOfferCellDescriptionTextView = tenantDetailOfferCellDescriptionTextView;
    this.tenantDetailOfferCellIcon = tenantDetailOfferCellIcon;
    this.tenantDetailOfferCellNameTextView = tenantDetailOfferCellNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailOfferCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailOfferCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that addView below controls attachment, while the parent, if
    // any, still shapes the root's layout params. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.tenant_detail_offer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailOfferCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // IDs are tried in the order cell, accessory, description, icon, name. With the icon missing,
    // id holds R.id.tenant_detail_offer_cell_icon when the break jumps to the throw.
    missingId: {
      id = R.id.tenant_detail_offer_cell;
      RelativeLayout tenantDetailOfferCell = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailOfferCell == null) {
        break missingId;
      }

      id = R.id.tenant_detail_offer_cell_accessory;
      LinearLayout tenantDetailOfferCellAccessory = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailOfferCellAccessory == null) {
        break missingId;
      }

      id = R.id.tenant_detail_offer_cell_description_text_view;
      TextView tenantDetailOfferCellDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailOfferCellDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_offer_cell_icon;
      ImageView tenantDetailOfferCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailOfferCellIcon == null) {
        break missingId;
      }

      id = R.id.tenant_detail_offer_cell_name_text_view;
      TextView tenantDetailOfferCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailOfferCellNameTextView == null) {
        break missingId;
      }

      // Casting a root that is not a RelativeLayout throws ClassCastException here.
      return new TenantDetailOfferCellBinding((RelativeLayout) rootView, tenantDetailOfferCell,
          tenantDetailOfferCellAccessory, tenantDetailOfferCellDescriptionTextView,
          tenantDetailOfferCellIcon, tenantDetailOfferCellNameTextView);
    }
    // The exception message ends with the resource name of the last ID tried, for example
    // id/tenant_detail_offer_cell_icon in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
