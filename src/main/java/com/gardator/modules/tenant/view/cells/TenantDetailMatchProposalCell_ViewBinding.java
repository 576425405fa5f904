/*
 * Binds a TenantDetailMatchProposalCell. The card container forwards debounced taps to
 * selectProposal(). Price, duration, loading, confidence and level views are stored on the cell.
 * unbind() clears them once and removes the listener. Most ids carry the tenant_detail_match_cell
 * prefix, so the proposal layout must provide views under those ids.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailMatchProposalCell_ViewBinding implements Unbinder {
  private TenantDetailMatchProposalCell target;

  /**
   * This is kept to remove the click listener in unbind(), after target.cardView has already been
   * nulled.
   */
  private View cardContainerView;

  public TenantDetailMatchProposalCell_ViewBinding(TenantDetailMatchProposalCell target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the cardView field and the selectProposal() click binding.
    view = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView' and method 'selectProposal'");
    target.cardView = Utils.castView(view, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    cardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProposal();
      }
    });
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_price, "field 'priceLabel'", TextView.class);
    // This lookup is optional: findViewById returns null without error when the id is missing,
    // unlike the required lookups, which throw.
    target.priceLoadingIndicator = source.findViewById(R.id.tenant_detail_match_cell_price_loading);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_duration, "field 'durationLabel'", TextView.class);
    // separator is optional in the same way and may be null.
    target.separator = source.findViewById(R.id.tenant_detail_match_cell_separator);
    // loadingView is required, while the price loading indicator above is not.
    target.loadingView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_loading_view, "field 'loadingView'");
    target.confidenceInfoView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_info_view, "field 'confidenceInfoView'");
    target.confidenceDifferenceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_confidence_difference_text_view, "field 'confidenceDifferenceLabel'", TextView.class);
    target.confidenceDifferenceBackgroundView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_difference_background_view, "field 'confidenceDifferenceBackgroundView'");
    target.confidenceIndicatorView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_view, "field 'confidenceIndicatorView'");
    target.confidenceIndicatorBackgroundView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_background_view, "field 'confidenceIndicatorBackgroundView'");
    target.confidenceDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_confidence_description_text_view, "field 'confidenceDescriptionLabel'", TextView.class);
    target.confidenceIndicatorGuideView = Utils.findRequiredView(source, R.id.tenant_detail_match_cell_confidence_indicator_guide, "field 'confidenceIndicatorGuideView'");
    // levelText takes the place of the separate level labels, so a layout without
    // tenant_detail_match_cell_level_text fails here.
    target.levelText = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_cell_level_text, "field 'levelText'", TextView.class);
  }

  @Override
  public void unbind() {
    TenantDetailMatchProposalCell target = this.target;
    // Clearing target right after this check makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.priceLabel = null;
    target.priceLoadingIndicator = null;
    target.durationLabel = null;
    target.separator = null;
    target.loadingView = null;
    target.confidenceInfoView = null;
    target.confidenceDifferenceLabel = null;
    target.confidenceDifferenceBackgroundView = null;
    target.confidenceIndicatorView = null;
    target.confidenceIndicatorBackgroundView = null;
    target.confidenceDescriptionLabel = null;
    target.confidenceIndicatorGuideView = null;
    target.levelText = null;

    // Removing the listener drops the anonymous listener's captured reference to the cell, so
    // later taps no longer call selectProposal().
    cardContainerView.setOnClickListener(null);
    cardContainerView = null;
  }
}
