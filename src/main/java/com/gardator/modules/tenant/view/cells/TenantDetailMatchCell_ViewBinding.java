/*
 * Binds a TenantDetailMatchCell. Its card container becomes a debounced click target for
 * selectMatch(), and the price, level, match type, confidence and player views are looked up in
 * source and stored on the cell. Four player views are grouped into two lists, teamAPlayers and
 * teamBPlayers. Three views are optional and stay null when the layout lacks them. unbind() nulls
 * every field once and then removes the card's click listener.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailMatchCell_ViewBinding implements Unbinder {
  private TenantDetailMatchCell target;

  /**
   * This is the same view as target.cardView. It is kept so the listener can still be removed
   * after the cell field is nulled.
   */
  private View cardContainerView;

  public TenantDetailMatchCell_ViewBinding(TenantDetailMatchCell target, View source) {
    this.target = target;

    View view;
    // The card container is both the cardView field and the click target. It is looked up once and
    // then cast to ViewGroup for the field.
    view = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView' and method 'selectMatch'");
    target.cardView = Utils.castView(view, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    cardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMatch();
      }
    });
    target.priceViewFirstLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_price, "field 'priceViewFirstLabel'", TextView.class);
    // This is a plain findViewById with no check, so priceLoadingIndicator is null when the layout
    // has no such id. Code reading the field needs a null check.
    target.priceLoadingIndicator = source.findViewById(R.id.tenant_detail_match_cell_price_loading);
    target.priceViewSecondLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_duration, "field 'priceViewSecondLabel'", TextView.class);
    target.levelContainerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_level_container, "field 'levelContainerView'", LinearLayout.class);
    target.levelRestrictionFirstLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_level_first_label, "field 'levelRestrictionFirstLabel'", TextView.class);
    target.levelRestrictionSecondLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_level_second_label, "field 'levelRestrictionSecondLabel'", TextView.class);
    target.typeOfMatchTextView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_match_type, "field 'typeOfMatchTextView'", TextView.class);
    // separator is optional in the same way, and so is bookedView below.
    target.separator = source.findViewById(R.id.tenant_detail_match_cell_separator);
    target.priceView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_price_view, "field 'priceView'");
    target.bookedView = source.findViewById(R.id.tenant_detail_match_cell_booked_view);
    target.confidenceInfoView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_info_view, "field 'confidenceInfoView'");
    target.confidenceDifferenceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_confidence_difference_text_view, "field 'confidenceDifferenceLabel'", TextView.class);
    target.confidenceDifferenceBackgroundView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_difference_background_view, "field 'confidenceDifferenceBackgroundView'");
    target.confidenceIndicatorView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_view, "field 'confidenceIndicatorView'");
    target.confidenceIndicatorBackgroundView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_background_view, "field 'confidenceIndicatorBackgroundView'");
    target.confidenceDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_confidence_description_text_view, "field 'confidenceDescriptionLabel'", TextView.class);
    target.confidenceIndicatorGuideView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_guide, "field 'confidenceIndicatorGuideView'");
    // listFilteringNull builds a list that skips null entries. Both lookups here are required and
    // throw rather than return null, so each team list holds exactly two views. Players 1 and 2
    // form team A, and players 3 and 4 form team B.
    target.teamAPlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_players_view_1, "field 'teamAPlayers'", TenantDetailMatchPlayerView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_players_view_2, "field 'teamAPlayers'", TenantDetailMatchPlayerView.class)
        );
    target.teamBPlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_players_view_3, "field 'teamBPlayers'", TenantDetailMatchPlayerView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_players_view_4, "field 'teamBPlayers'", TenantDetailMatchPlayerView.class)
    );
  }

  @Override
  public void unbind() {
    TenantDetailMatchCell target = this.target;
    // target is the bound flag. Once it is null, a repeated unbind() throws before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.priceViewFirstLabel = null;
    target.priceLoadingIndicator = null;
    target.priceViewSecondLabel = null;
    target.levelContainerView = null;
    target.levelRestrictionFirstLabel = null;
    target.levelRestrictionSecondLabel = null;
    target.typeOfMatchTextView = null;
    target.separator = null;
    target.priceView = null;
    target.bookedView = null;
    target.confidenceInfoView = null;
    target.confidenceDifferenceLabel = null;
    target.confidenceDifferenceBackgroundView = null;
    target.confidenceIndicatorView = null;
    target.confidenceIndicatorBackgroundView = null;
    target.confidenceDescriptionLabel = null;
    target.confidenceIndicatorGuideView = null;
    // Dropping the two lists releases the cell's references to all four player views.
    target.teamAPlayers = null;
    target.teamBPlayers = null;

    // The anonymous listener captured the cell through the constructor parameter. Removing it
    // keeps a tap from reaching selectMatch() and stops the card from keeping the cell reachable.
    cardContainerView.setOnClickListener(null);
    cardContainerView = null;
  }
}
