/*
 * Collects typed references to the twenty required views of a filter screen whose root is a
 * RelativeLayout. These cover close, clear and apply controls, a tag collection, sort, price, date
 * and location sections, a price slider with range text, and a footer. bind walks the ids in a
 * fixed order and returns a binding only when every lookup finds a view. The first id with no view
 * is reported by resource name in a NullPointerException, and later ids are not checked.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.tags.SelectableTagCollectionView;

public final class TournamentFilterFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout clearLayout;

  public final Button clearButton;

  public final ImageButton closeButton;

  public final Button applyButton;

  public final SelectableTagCollectionView tagCollection;

  public final LinearLayout sortLayout;

  public final ImageView sortIcon;

  public final TextView sortText;

  public final RelativeLayout priceLayout;

  public final Button priceButton;

  public final ImageView priceIcon;

  public final LinearLayout dateLayout;

  public final TextView dateText;

  public final RelativeLayout locationLayout;

  public final ScrollView scrollView;

  public final RelativeLayout bottomLayout;

  /**
   * Typed as a plain View, so a widget of any class under filter_overlay_view satisfies bind.
   */
  public final View overlayView;

  public final GardatorSlider priceSlider;

  public final TextView rangeText;

  public final LinearLayout footerLayout;

  /**
   * Private, so bind is its only caller here; arguments are stored without checks because bind has
   * already rejected nulls.
   */
  private TournamentFilterFragmentBinding(RelativeLayout rootView,
      LinearLayout clearLayout, Button clearButton,
      ImageButton closeButton, Button applyButton,
      SelectableTagCollectionView tagCollection, LinearLayout sortLayout,
      ImageView sortIcon, TextView sortText, RelativeLayout priceLayout,
      Button priceButton, ImageView priceIcon,
      LinearLayout dateLayout, TextView dateText,
      RelativeLayout locationLayout, ScrollView scrollView,
      RelativeLayout bottomLayout, View overlayView,
      GardatorSlider priceSlider, TextView rangeText,
      LinearLayout footerLayout) {
    this.rootView = rootView;
    this.clearLayout = clearLayout;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.applyButton = applyButton;
    this.tagCollection = tagCollection;
    this.sortLayout = sortLayout;
    this.sortIcon = sortIcon;
    this.sortText = sortText;
    this.priceLayout = priceLayout;
    this.priceButton = priceButton;
    this.priceIcon = priceIcon;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.locationLayout = locationLayout;
    this.scrollView = scrollView;
    this.bottomLayout = bottomLayout;
    this.overlayView = overlayView;
    this.priceSlider = priceSlider;
    this.rangeText = rangeText;
    this.footerLayout = footerLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a RelativeLayout. A view with the right id but the wrong class fails
   * with ClassCastException at its assignment, not with the missing-id message.
   */
  public static TournamentFilterFragmentBinding bind(View rootView) {
    int id;
    // A missing view breaks out of this block with id naming it. Example: if filter_apply_button
    // is absent, the lookups for clear layout, clear button and close button succeed, then id
    // stays R.id.filter_apply_button and the throw below reports that entry.
    missingId: {
      id = R.id.filter_clear_layout;
      LinearLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.filter_clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.filter_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filter_apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // SelectableTagCollectionView is a library widget, so the layout must place that class or a
      // subclass under filter_tag_collection.
      id = R.id.filter_tag_collection;
      SelectableTagCollectionView tagCollection = ViewBindings.findChildViewById(rootView, id);
      if (tagCollection == null) {
        break missingId;
      }

      id = R.id.filter_sort_layout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.filter_sort_icon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.filter_sort_text;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.filter_price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.filter_price_button;
      Button priceButton = ViewBindings.findChildViewById(rootView, id);
      if (priceButton == null) {
        break missingId;
      }

      id = R.id.filter_price_icon;
      ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.filter_date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.filter_date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.filter_location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.filter_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // bottomLayout comes from the shared toolbar id, not a filter_ id, and in this layout that
      // id must hold a RelativeLayout.
      id = R.id.toolbar;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.filter_overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // priceSlider must be a GardatorSlider or a subclass of it. A plain widget with this id
      // fails when it is assigned.
      id = R.id.filter_price_slider;
      GardatorSlider priceSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceSlider == null) {
        break missingId;
      }

      id = R.id.filter_range_text;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.filter_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cast happens only after all twenty lookups succeed, so a wrong root type surfaces
      // here as ClassCastException.
      return new TournamentFilterFragmentBinding((RelativeLayout) rootView, clearLayout,
          clearButton, closeButton, applyButton, tagCollection, sortLayout, sortIcon, sortText,
          priceLayout, priceButton, priceIcon, dateLayout, dateText, locationLayout, scrollView,
          bottomLayout, overlayView, priceSlider, rangeText, footerLayout);
    }
    // Reached only through a break, so id is always the first missing view's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
