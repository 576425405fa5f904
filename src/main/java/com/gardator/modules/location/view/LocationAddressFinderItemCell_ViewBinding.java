/*
 * Binds five fields of a LocationAddressFinderItemCell, two text views and three icons, to views
 * found by id in the source view. Each view is cast to its field's type, so a missing or
 * mismatched view throws during construction. unbind clears those fields and the stored target,
 * with no listeners to detach.
 */
package com.gardator.modules.location.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class LocationAddressFinderItemCell_ViewBinding implements Unbinder {
  private LocationAddressFinderItemCell target;

  public LocationAddressFinderItemCell_ViewBinding(LocationAddressFinderItemCell target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    target.historyIcon = Utils.findRequiredViewAsType(source, R.id.location_address_finder_history_icon, "field 'historyIcon'", ImageView.class);
    target.addressIcon = Utils.findRequiredViewAsType(source, R.id.location_address_finder_address_icon, "field 'addressIcon'", ImageView.class);
    target.tenantIcon = Utils.findRequiredViewAsType(source, R.id.location_address_finder_tenant_icon, "field 'tenantIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationAddressFinderItemCell target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.historyIcon = null;
    target.addressIcon = null;
    target.tenantIcon = null;
  }
}
