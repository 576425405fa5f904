/*
 * Binds a LocationAddressFinderFragment's view fields to views inside a source view and wires its
 * two buttons to the fragment's locateUser and allLocations methods. The constructor looks up each
 * view by resource id, casting where a type is needed, so a missing or mismatched view fails at
 * bind time. unbind later nulls those fields and detaches the click listeners, and may run only
 * once.
 */
package com.gardator.modules.location.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class LocationAddressFinderFragment_ViewBinding implements Unbinder {
  private LocationAddressFinderFragment target;

  /**
   * Keeps the locate button so unbind can detach its click listener; view7f0904d4 does the same
   * for the all-locations button.
   */
  private View view7f0904d6;

  private View view7f0904d4;

  public LocationAddressFinderFragment_ViewBinding(final LocationAddressFinderFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.location_address_finder_locate_button, "field 'locateButton' and method 'locateUser'");
    target.locateButton = Utils.castView(view, R.id.location_address_finder_locate_button, "field 'locateButton'", Button.class);
    view7f0904d6 = view;
    // The debouncing listener drops rapid repeat taps instead of calling locateUser for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locateUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_address_finder_all_locations_button, "field 'allLocationsButton' and method 'allLocations'");
    target.allLocationsButton = Utils.castView(view, R.id.location_address_finder_all_locations_button, "field 'allLocationsButton'", Button.class);
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allLocations();
      }
    });
    // locatingView is bound as a plain View, with no cast.
    target.locatingView = Utils.findRequiredView(source, R.id.location_address_finder_locating_view, "field 'locatingView'");
    target.searchCustomEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text_custom, "field 'searchCustomEditText'", GardatorTextField.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared before the fragment's fields are
    // nulled.
    LocationAddressFinderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locateButton = null;
    target.allLocationsButton = null;
    target.locatingView = null;
    target.searchCustomEditText = null;
    target.recyclerView = null;

    // Each listener captures target, so leaving it attached would let a later click call into the
    // released fragment.
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
  }
}
