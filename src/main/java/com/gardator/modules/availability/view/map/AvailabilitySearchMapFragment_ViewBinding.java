/*
 * Binds the map part of the search screen to its layout with ButterKnife. The constructor stores
 * the map container, the info window and its text views in fields of the fragment, and wires three
 * views to reset the search, close the info window or open the detail. unbind reverses this once:
 * it clears the fragment's fields and removes the three click listeners.
 */
package com.gardator.modules.availability.view.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class AvailabilitySearchMapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AvailabilitySearchMapFragment target;

    /**
     * The three views that get click listeners, kept so unbind can detach them.
     */
    private View view7f0a05c1;
    private View view7f0a05bc;
    private View view7f0a05bb;

    /**
     * Any missing id makes its lookup throw, which stops binding at that point.
     */
    public AvailabilitySearchMapFragment_ViewBinding(final AvailabilitySearchMapFragment target, View source) {
        this.target = target;

        View view;
        target.mapContainer = Utils.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
        target.mapInfoWindow = Utils.findRequiredView(source, R.id.map_info_window, "field 'mapInfoWindow'");
        target.mapResourcesNumberTextView = Utils.findRequiredViewAsType(source, R.id.map_info_window_resources_number, "field 'mapResourcesNumberTextView'", TextView.class);
        target.mapInfoTitle = Utils.findRequiredViewAsType(source, R.id.map_info_window_title_textView, "field 'mapInfoTitle'", TextView.class);
        target.mapInfoAddress = Utils.findRequiredViewAsType(source, R.id.map_info_window_address_textView, "field 'mapInfoAddress'", TextView.class);
        target.mapInfoDistance = Utils.findRequiredViewAsType(source, R.id.map_info_window_distance_textView, "field 'mapInfoDistance'", TextView.class);
        // The private-booking and cash-payment indicators are stored as plain Views without a type
        // check.
        target.mapInfoPrivateView = Utils.findRequiredView(source, R.id.map_info_window_booking_private_view, "field 'mapInfoPrivateView'");
        target.mapInfoAllowsCashPaymentView = Utils.findRequiredView(source, R.id.map_info_window_booking_allows_cash_view, "field 'mapInfoAllowsCashPaymentView'");
        // The reset button is both a fragment field, checked as a Button, and the trigger for
        // resetSearch.
        view = Utils.findRequiredView(source, R.id.map_reset_search, "field 'resetSearchButton' and method 'resetSearch'");
        target.resetSearchButton = Utils.castView(view, R.id.map_reset_search, "field 'resetSearchButton'", Button.class);
        view7f0a05c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetSearch();
            }
        });
        // The close image and the button layout below are bound only to methods, so the fragment
        // gets no field for either.
        view = Utils.findRequiredView(source, R.id.map_info_window_close_imageView, "method 'closeMapInfoWindow'");
        view7f0a05bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMapInfoWindow();
            }
        });
        // A tap on this layout calls openDetail; the debouncing listener drops repeat taps until
        // the first is handled.
        view = Utils.findRequiredView(source, R.id.map_info_window_button_relativeLayout, "method 'openDetail'");
        view7f0a05bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDetail();
            }
        });
    }

    /**
     * Throws on a second call because target is cleared before anything else.
     */
    @Override
    public void unbind() {
        AvailabilitySearchMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapContainer = null;
        target.mapInfoWindow = null;
        target.mapResourcesNumberTextView = null;
        target.mapInfoTitle = null;
        target.mapInfoAddress = null;
        target.mapInfoDistance = null;
        target.mapInfoPrivateView = null;
        target.mapInfoAllowsCashPaymentView = null;
        target.resetSearchButton = null;

        // Detaching the listeners drops their hold on the fragment; the view fields are then
        // nulled too.
        view7f0a05c1.setOnClickListener(null);
        view7f0a05c1 = null;
        view7f0a05bc.setOnClickListener(null);
        view7f0a05bc = null;
        view7f0a05bb.setOnClickListener(null);
        view7f0a05bb = null;
    }
}
