/*
 * Connects a search screen's fragment to its inflated layout with ButterKnife. The constructor
 * looks up each view in the given root, stores it in a field of the fragment and, for twelve of
 * them, attaches a click listener that calls a fragment method. Those twelve views are also kept
 * in this object's own fields so that unbind can detach their listeners later. The constructor
 * must run before the fragment reads any of its view fields, and unbind may run only once for each
 * binding.
 */
package com.gardator.modules.availability.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.chip.GardatorChip;

public final class AvailabilitySearchFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which also marks this binding
     * as cleared.
     */
    private AvailabilitySearchFragment target;

    /**
     * Holds each view that was given a click listener so unbind can remove that listener; views
     * bound only as fields are not kept here.
     */
    private View view7f0a0115;
    private View view7f0a059d;
    private View view7f0a0118;
    private View view7f0a059b;
    private View view7f0a0afc;
    private View view7f0a0d56;
    private View view7f0a0393;
    private View view7f0a0ee6;
    private View view7f0a0ee7;
    private View view7f0a0ee5;
    private View view7f0a0129;
    private View view7f0a0117;

    /**
     * Lookups run in a fixed order and each one throws if its id is missing from source, so a
     * layout missing one view leaves the fragment only partly bound and the constructor never
     * finishes.
     */
    public AvailabilitySearchFragment_ViewBinding(final AvailabilitySearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string is what its
        // error message names; the result is stored as a plain View with no type check.
        target.mapView = Utils.findRequiredView(source, R.id.availability_search_map_fragment, "field 'mapView'");
        target.listView = Utils.findRequiredView(source, R.id.availability_search_list_fragment, "field 'listView'");
        // The description names both a field and a method because this one view is stored in the
        // fragment and also wired to a click handler.
        view = Utils.findRequiredView(source, R.id.toolbar_list_button, "field 'listButton' and method 'showList$app_productionRelease'");
        // castView checks that the view found is an ImageView and fails with the same description
        // if the layout holds another type.
        target.listButton = Utils.castView(view, R.id.toolbar_list_button, "field 'listButton'", ImageView.class);
        view7f0a0ee6 = view;
        // DebouncingOnClickListener passes a click to doClick but ignores further taps that arrive
        // before the first one has been handled, so a double tap calls showList once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showList$app_productionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_map_button, "field 'mapButton' and method 'showMap$app_productionRelease'");
        target.mapButton = Utils.castView(view, R.id.toolbar_map_button, "field 'mapButton'", ImageView.class);
        view7f0a0ee7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMap$app_productionRelease();
            }
        });
        target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
        // findRequiredViewAsType combines the lookup and the type check that castView does
        // separately above.
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.availability_search_collapsing_toolbar, "field 'collapsingToolbar'", ViewGroup.class);
        // Stored as a plain View, so any view type in the layout is accepted here.
        view = Utils.findRequiredView(source, R.id.availability_search_default_location_warning, "field 'defaultLocationWarning' and method 'locateMe$app_productionRelease'");
        target.defaultLocationWarning = view;
        view7f0a0115 = view;
        // This warning, the GPS warning below and the location button all call locateMe, so three
        // separate views trigger the same action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locateMe$app_productionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.availability_search_error_gps_warning, "field 'gpsErrorLocationWarning' and method 'locateMe$app_productionRelease'");
        target.gpsErrorLocationWarning = view;
        view7f0a0118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locateMe$app_productionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_textView, "field 'locationTextView' and method 'findAddress$app_productionRelease'");
        target.locationTextView = Utils.castView(view, R.id.location_textView, "field 'locationTextView'", TextView.class);
        view7f0a059d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findAddress$app_productionRelease();
            }
        });
        // Bound as a field only; no click listener is attached to it here.
        target.dateTimeButton = Utils.findRequiredViewAsType(source, R.id.date_time_button, "field 'dateTimeButton'", GardatorChip.class);
        target.expandedViewGroup = Utils.findRequiredView(source, R.id.expanded_viewGroup, "field 'expandedViewGroup'");
        target.sportTextView = Utils.findRequiredViewAsType(source, R.id.sport_text_view, "field 'sportTextView'", TextView.class);
        target.sportImageView = Utils.findRequiredViewAsType(source, R.id.sport_image_view, "field 'sportImageView'", ImageView.class);
        target.locationViewGroup = Utils.findRequiredView(source, R.id.location_viewGroup, "field 'locationViewGroup'");
        // Tapping the collapsed query area calls expandForm.
        view = Utils.findRequiredView(source, R.id.query_viewGroup, "field 'queryViewGroup' and method 'expandForm$app_productionRelease'");
        target.queryViewGroup = view;
        view7f0a0afc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandForm$app_productionRelease();
            }
        });
        target.queryTextView = Utils.findRequiredViewAsType(source, R.id.query_textView, "field 'queryTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_button_image_view, "field 'locationButton' and method 'locateMe$app_productionRelease'");
        target.locationButton = Utils.castView(view, R.id.location_button_image_view, "field 'locationButton'", ImageView.class);
        view7f0a059b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locateMe$app_productionRelease();
            }
        });
        target.locatingIndicator = Utils.findRequiredView(source, R.id.locating_indicator, "field 'locatingIndicator'");
        target.locatingView = Utils.findRequiredView(source, R.id.locating_view, "field 'locatingView'");
        // Checked as an ImageButton, unlike the other toolbar buttons, which are checked as
        // ImageView.
        view = Utils.findRequiredView(source, R.id.toolbar_filter_button, "field 'filterButton' and method 'showFilter$app_productionRelease'");
        target.filterButton = Utils.castView(view, R.id.toolbar_filter_button, "field 'filterButton'", ImageButton.class);
        view7f0a0ee5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFilter$app_productionRelease();
            }
        });
        target.favoritesImage = Utils.findRequiredViewAsType(source, R.id.favorites_image, "field 'favoritesImage'", ImageView.class);
        // Only a method is bound for this view, so the fragment gets no field for it and the view
        // is reachable only through view7f0a0d56.
        view = Utils.findRequiredView(source, R.id.sport_viewGroup, "method 'changeSport$app_productionRelease'");
        view7f0a0d56 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSport$app_productionRelease();
            }
        });
        // This button and the disable-favorites button below both call toggleFavorites, so either
        // one flips the same state.
        view = Utils.findRequiredView(source, R.id.favorites_button, "method 'toggleFavorites'");
        view7f0a0393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFavorites();
            }
        });
        view = Utils.findRequiredView(source, R.id.availability_search_disable_favorites_button, "method 'toggleFavorites'");
        view7f0a0117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFavorites();
            }
        });
        // The last lookup; an exception at any earlier id means this listener is never attached.
        view = Utils.findRequiredView(source, R.id.availability_search_no_results_suggest_button, "method 'suggestTenant$app_productionRelease'");
        view7f0a0129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.suggestTenant$app_productionRelease();
            }
        });
    }

    /**
     * Reads target into a local before clearing the field, so a second call finds null and throws
     * instead of clearing twice.
     */
    @Override
    public void unbind() {
        AvailabilitySearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field it set on the fragment, so the fragment no longer points at this
        // layout's views.
        target.mapView = null;
        target.listView = null;
        target.listButton = null;
        target.mapButton = null;
        target.progressView = null;
        target.collapsingToolbar = null;
        target.defaultLocationWarning = null;
        target.gpsErrorLocationWarning = null;
        target.locationTextView = null;
        target.dateTimeButton = null;
        target.expandedViewGroup = null;
        target.sportTextView = null;
        target.sportImageView = null;
        target.locationViewGroup = null;
        target.queryViewGroup = null;
        target.queryTextView = null;
        target.locationButton = null;
        target.locatingIndicator = null;
        target.locatingView = null;
        target.filterButton = null;
        target.favoritesImage = null;

        // Each anonymous listener holds the fragment, so removing them stops the views from
        // keeping the fragment reachable; nulling the field then drops this object's own
        // reference.
        view7f0a0ee6.setOnClickListener(null);
        view7f0a0ee6 = null;
        view7f0a0ee7.setOnClickListener(null);
        view7f0a0ee7 = null;
        view7f0a0115.setOnClickListener(null);
        view7f0a0115 = null;
        view7f0a0118.setOnClickListener(null);
        view7f0a0118 = null;
        view7f0a059d.setOnClickListener(null);
        view7f0a059d = null;
        view7f0a0afc.setOnClickListener(null);
        view7f0a0afc = null;
        view7f0a059b.setOnClickListener(null);
        view7f0a059b = null;
        view7f0a0ee5.setOnClickListener(null);
        view7f0a0ee5 = null;
        view7f0a0d56.setOnClickListener(null);
        view7f0a0d56 = null;
        view7f0a0393.setOnClickListener(null);
        view7f0a0393 = null;
        view7f0a0117.setOnClickListener(null);
        view7f0a0117 = null;
        view7f0a0129.setOnClickListener(null);
        view7f0a0129 = null;
    }
}
