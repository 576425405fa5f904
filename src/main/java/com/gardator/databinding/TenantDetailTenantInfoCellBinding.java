/*
 * Binds the tenant_detail_tenant_info_cell layout to typed references: the LinearLayout root and
 * ten required child views. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind. Both routes end in bind, which looks up each
 * child by id in a fixed order and only then calls the private constructor. A missing child stops
 * construction with a NullPointerException that names the first absent id, so a returned binding
 * always holds all ten views. The binding keeps no other state, and every field is final and set
 * once.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.gardator.R;

public final class TenantDetailTenantInfoCellBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout. getRoot hands it back so callers
   * can place it in a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoDirections;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoFacilitiesContainer;

  @NonNull
  public final HorizontalScrollView tenantDetailTenantInfoFacilitiesView;

  /**
   * The binding only holds this map view. The Google Maps MapView also needs its host to forward
   * lifecycle calls such as onCreate and onResume, and this class leaves that to the caller.
   */
  @NonNull
  public final MapView tenantDetailTenantInfoMapView;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoOpeningHoursContainer;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoPhone;

  @NonNull
  public final TextView tenantDetailTenantInfoResourcesLabel;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoSportsContainer;

  @NonNull
  public final HorizontalScrollView tenantDetailTenantInfoSportsView;

  @NonNull
  public final LinearLayout tenantDetailTenantInfoWebsite;

  /**
   * Private, so bind is the only way to build an instance. bind calls it only after every lookup
   * has succeeded, and the constructor just stores the references in field order.
   */
  private TenantDetailTenantInfoCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tenantDetailTenantInfoDirections,
      @NonNull LinearLayout tenantDetailTenantInfoFacilitiesContainer,
      @NonNull HorizontalScrollView tenantDetailTenantInfoFacilitiesView,
      @NonNull MapView tenantDetailTenantInfoMapView,
      @NonNull LinearLayout tenantDetailTenantInfoOpeningHoursContainer,
      @NonNull LinearLayout tenantDetailTenantInfoPhone,
      @NonNull TextView tenantDetailTenantInfoResourcesLabel,
      @NonNull LinearLayout tenantDetailTenantInfoSportsContainer,
      @NonNull HorizontalScrollView tenantDetailTenantInfoSportsView,
      @NonNull LinearLayout tenantDetailTenantInfoWebsite) {
    this.rootView = rootView;
    this.tenantDetailTenantInfoDirections = tenantDetailTenantInfoDirections;
    this.tenantDetailTenantInfoFacilitiesContainer = tenantDetailTenantInfoFacilitiesContainer;
    this.tenantDetailTenantInfoFacilitiesView = tenantDetailTenantInfoFacilitiesView;
    this.tenantDetailTenantInfoMapView = tenantDetailTenantInfoMapView;
    this.tenantDetailTenantInfoOpeningHoursContainer = tenantDetailTenantInfoOpeningHoursContainer;
    this.tenantDetailTenantInfoPhone = tenantDetailTenantInfoPhone;
    this.tenantDetailTenantInfoResourcesLabel = tenantDetailTenantInfoResourcesLabel;
    this.tenantDetailTenantInfoSportsContainer = tenantDetailTenantInfoSportsContainer;
    this.tenantDetailTenantInfoSportsView = tenantDetailTenantInfoSportsView;
    this.tenantDetailTenantInfoWebsite = tenantDetailTenantInfoWebsite;
  }

  /**
   * Returns the layout's root typed as LinearLayout, which narrows the plain View return type that
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTenantInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent.
    // attachToParent must be false here, because the three-argument form would otherwise call
    // addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailTenantInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root itself rather than the parent. A non-null parent still supplies layout params, the
    // attach happens explicitly below, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.tenant_detail_tenant_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id checks, so both inflate paths fail the same way when the layout lacks a
    // required child. If bind throws while attachToParent was true, the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static TenantDetailTenantInfoCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and stop at the first null. For example, if the directions view
    // and the facilities container are found but facilities_view is absent, id holds
    // R.id.tenant_detail_tenant_info_facilities_view after the break, and no later id is checked.
    missingId: {
      id = R.id.tenant_detail_tenant_info_directions;
      // findChildViewById returns null when no view under rootView has this id. The result type is
      // inferred from the assignment, so a view of the wrong class fails with ClassCastException
      // here rather than with the missing-id message.
      LinearLayout tenantDetailTenantInfoDirections = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoDirections == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_facilities_container;
      LinearLayout tenantDetailTenantInfoFacilitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoFacilitiesContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_facilities_view;
      HorizontalScrollView tenantDetailTenantInfoFacilitiesView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoFacilitiesView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_map_view;
      MapView tenantDetailTenantInfoMapView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoMapView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_opening_hours_container;
      LinearLayout tenantDetailTenantInfoOpeningHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoOpeningHoursContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_phone;
      LinearLayout tenantDetailTenantInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoPhone == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_resources_label;
      TextView tenantDetailTenantInfoResourcesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoResourcesLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_sports_container;
      LinearLayout tenantDetailTenantInfoSportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoSportsContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_sports_view;
      HorizontalScrollView tenantDetailTenantInfoSportsView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoSportsView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_info_website;
      LinearLayout tenantDetailTenantInfoWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantInfoWebsite == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new TenantDetailTenantInfoCellBinding((LinearLayout) rootView,
          tenantDetailTenantInfoDirections, tenantDetailTenantInfoFacilitiesContainer,
          tenantDetailTenantInfoFacilitiesView, tenantDetailTenantInfoMapView,
          tenantDetailTenantInfoOpeningHoursContainer, tenantDetailTenantInfoPhone,
          tenantDetailTenantInfoResourcesLabel, tenantDetailTenantInfoSportsContainer,
          tenantDetailTenantInfoSportsView, tenantDetailTenantInfoWebsite);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is what callers see when a layout lacks a required child, and no
    // binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
