/*
 * Connects a TenantDetailTenantInfoCell to its layout. It stores the sports, facilities and
 * opening-hours containers, the resources label and the map view. Three tappable rows (directions,
 * phone and website) are stored and wired to selectDirections, selectPhone and selectWebsite. Each
 * row is also kept in a private field, because unbind nulls the target's copies before it removes
 * the listeners. A second unbind throws.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.gardator.R;

public final class TenantDetailTenantInfoCell_ViewBinding implements Unbinder {
  private TenantDetailTenantInfoCell target;

  /**
   * This field and the next two mirror directionsView, phoneView and webView, so the listeners can
   * still be reached after the target's fields are cleared.
   */
  private View viewDirections;

  private View viewPhone;

  private View viewWebsite;

  public TenantDetailTenantInfoCell_ViewBinding(final TenantDetailTenantInfoCell target,
      View source) {
    this.target = target;

    // view is reused for all three rows. Each listener captures the final target, not view, so
    // reassigning view does not change which method a row calls.
    View view;
    target.sportsView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_sports_view, "field 'sportsView'", ViewGroup.class);
    target.sportsStack = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_sports_container, "field 'sportsStack'", ViewGroup.class);
    target.facilitiesView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_facilities_view, "field 'facilitiesView'", ViewGroup.class);
    target.facilitiesStack = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_facilities_container, "field 'facilitiesStack'", ViewGroup.class);
    target.resourcesLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_resources_label, "field 'resourcesLabel'", TextView.class);
    // Lookups run in order, so if an id is missing the exception leaves the earlier fields set and
    // the earlier listeners attached.
    view = Utils.findRequiredView(source, R.id.tenant_detail_tenant_info_directions, "field 'directionsView' and method 'selectDirections'");
    target.directionsView = view;
    viewDirections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectDirections();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_tenant_info_phone, "field 'phoneView' and method 'selectPhone'");
    target.phoneView = view;
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_tenant_info_website, "field 'webView' and method 'selectWebsite'");
    target.webView = view;
    viewWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectWebsite();
      }
    });
    // The map view is only assigned here, and this binding makes no lifecycle calls on it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_map_view, "field 'mapView'", MapView.class);
    target.openingHoursStack = Utils.findRequiredViewAsType(source, R.id.tenant_detail_tenant_info_opening_hours_container, "field 'openingHoursStack'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TenantDetailTenantInfoCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportsView = null;
    target.sportsStack = null;
    target.facilitiesView = null;
    target.facilitiesStack = null;
    target.resourcesLabel = null;
    target.directionsView = null;
    target.phoneView = null;
    target.webView = null;
    target.mapView = null;
    target.openingHoursStack = null;

    // Each removal releases that row's reference to target.
    viewDirections.setOnClickListener(null);
    viewDirections = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewWebsite.setOnClickListener(null);
    viewWebsite = null;
  }
}
