/*
 * Looks up the views of one search result cell inside source and stores them in the cell's fields,
 * then routes taps on the favorites button to toggleFavorite and taps on the option views to
 * onSelectOptionArea. Each lookup throws if its id is missing from source, so the constructor
 * succeeds only with a layout that has all of them. The three tapped views are also kept in this
 * binding so that unbind, allowed once, can detach their listeners after nulling the cell's
 * fields.
 */
package com.gardator.modules.availability.view.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class AvailabilitySearchListItemCell_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private AvailabilitySearchListItemCell target;

  private View optionsAreaView;

  private View noOptionsLabelView;

  private View favoritesButtonView;

  public AvailabilitySearchListItemCell_ViewBinding(final AvailabilitySearchListItemCell target,
      View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the exception message when the id is missing or the view is
    // not of the given type; it does not affect the lookup.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_background_image, "field 'backgroundImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_name_label, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_address_label, "field 'addressTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_location_info, "field 'distanceTextView'", TextView.class);
    target.privateView = Utils.findRequiredView(source, R.id.item_venue_search_with_info_private_label, "field 'privateView'");
    target.allowsCashPaymentView = Utils.findRequiredView(source, R.id.item_venue_search_with_info_allow_cash_payment_label, "field 'allowsCashPaymentView'");
    // The favorites view is fetched once as a plain View so that one instance can be cast into the
    // field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.item_venue_search_with_info_add_to_favorites_btn, "field 'favoritesButton' and method 'toggleFavorite'");
    target.favoritesButton = Utils.castView(view, R.id.item_venue_search_with_info_add_to_favorites_btn, "field 'favoritesButton'", ImageButton.class);
    favoritesButtonView = view;
    // DebouncingOnClickListener drops taps that arrive before its pending reset runs, so a burst
    // of taps handled in one pass calls toggleFavorite once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleFavorite();
      }
    });
    target.optionsContainerView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_options_stack, "field 'optionsContainerView'", LinearLayout.class);
    // The no-options label and the options area below both call
    // onSelectOptionArea, so a tap on either opens the same
    // selection.
    view = Utils.findRequiredView(source, R.id.item_venue_search_with_info_no_options_label, "field 'noOptionsView' and method 'onSelectOptionArea'");
    target.noOptionsView = view;
    noOptionsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectOptionArea();
      }
    });
    target.loadingOptionsIndicator = Utils.findRequiredView(source, R.id.item_venue_search_loading_options_indicator, "field 'loadingOptionsIndicator'");
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_price_label, "field 'priceLabel'", TextView.class);
    target.priceLabelFrom = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_price_label_from, "field 'priceLabelFrom'", TextView.class);
    target.liveTVView = Utils.findRequiredView(source, R.id.item_venue_search_with_info_tv_container, "field 'liveTVView'");
    target.liveTVAnimationView = Utils.findRequiredViewAsType(source, R.id.item_venue_search_with_info_tv_container_animation, "field 'liveTVAnimationView'", LottieAnimationView.class);
    // This area is bound for its click only and has no field on the cell, so optionsAreaView is
    // the only reference the binding keeps for detaching it.
    view = Utils.findRequiredView(source, R.id.item_venue_search_with_info_options_area, "method 'onSelectOptionArea'");
    optionsAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectOptionArea();
      }
    });
  }

  @Override
  public void unbind() {
    AvailabilitySearchListItemCell target = this.target;
    // Copying target into a local lets the method null this.target first and still clear the
    // cell's fields; a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.nameTextView = null;
    target.addressTextView = null;
    target.distanceTextView = null;
    target.privateView = null;
    target.allowsCashPaymentView = null;
    target.favoritesButton = null;
    target.optionsContainerView = null;
    target.noOptionsView = null;
    target.loadingOptionsIndicator = null;
    target.priceLabel = null;
    target.priceLabelFrom = null;
    target.liveTVView = null;
    target.liveTVAnimationView = null;

    // Each anonymous listener captures the cell, so a view that outlived the binding would
    // otherwise keep the cell reachable and could still call into it.
    optionsAreaView.setOnClickListener(null);
    optionsAreaView = null;
    noOptionsLabelView.setOnClickListener(null);
    noOptionsLabelView = null;
    favoritesButtonView.setOnClickListener(null);
    favoritesButtonView = null;
  }
}
