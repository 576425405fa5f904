/*
 * Binds a MatchPublicListCell to its layout through ButterKnife. The constructor fills thirty-one
 * view fields of the cell from one source view, covering location, time, teams, price, status,
 * level restriction, court and confidence parts of the layout, and unbind nulls the same
 * thirty-one fields. The two methods mirror each other field for field, so a field added to one
 * has to be added to the other.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListCell_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value afterwards marks the binding as already
   * released.
   */
  private MatchPublicListCell target;

  /**
   * Every lookup searches the source view's hierarchy by resource ID. A missing ID throws an
   * IllegalStateException whose message quotes the field description string, so a layout that
   * drops any of these views fails as soon as the binding is built, not later when the cell first
   * uses the field.
   */
  public MatchPublicListCell_ViewBinding(MatchPublicListCell target, View source) {
    this.target = target;

    // Typed lookups also check the found view against the given class, so an element with this ID
    // that is not a ViewGroup makes binding fail here.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_location_text_view, "field 'locationLabel'", TextView.class);
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_time_text_view, "field 'timeLabel'", TextView.class);
    target.confirmationView = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_header_court_confirmation_view, "field 'confirmationView'", ViewGroup.class);
    target.teamAView = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_team_a_view_group, "field 'teamAView'", ViewGroup.class);
    target.teamBView = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_team_b_view_group, "field 'teamBView'", ViewGroup.class);
    // This lookup and several below use the untyped form, which returns a plain View and makes no
    // class check.
    target.teamAContentView = Utils.findRequiredView(source, R.id.match_public_list_cell_team_a_image_view_group, "field 'teamAContentView'");
    target.teamBContentView = Utils.findRequiredView(source, R.id.match_public_list_cell_team_b_image_view_group, "field 'teamBContentView'");
    target.teamANameLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_team_a_name_label, "field 'teamANameLabel'", TextView.class);
    target.teamBNameLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_team_b_name_label, "field 'teamBNameLabel'", TextView.class);
    target.statusBackgroundView = Utils.findRequiredView(source, R.id.match_public_list_cell_status_background_view, "field 'statusBackgroundView'");
    target.loadingView = Utils.findRequiredView(source, R.id.match_public_list_cell_loading_view, "field 'loadingView'");
    target.priceView = Utils.findRequiredView(source, R.id.match_public_list_cell_price_view, "field 'priceView'");
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_price_text_view, "field 'priceLabel'", TextView.class);
    target.priceDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_price_description_text_view, "field 'priceDescriptionLabel'", TextView.class);
    target.priceImageView = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_price_description_image_view, "field 'priceImageView'", ImageView.class);
    target.statusView = Utils.findRequiredView(source, R.id.match_public_list_cell_status_view, "field 'statusView'");
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_status_image_view, "field 'statusImageView'", ImageView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_status_text_view, "field 'statusLabel'", TextView.class);
    target.levelRestrictionView = Utils.findRequiredView(source, R.id.match_public_list_cell_level_restriction_view, "field 'levelRestrictionView'");
    target.levelRestrictionLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_level_restriction_text_view, "field 'levelRestrictionLabel'", TextView.class);
    target.courtInfoView = Utils.findRequiredView(source, R.id.match_public_list_cell_court_view, "field 'courtInfoView'");
    target.courtTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_court_title_label, "field 'courtTitleLabel'", TextView.class);
    target.courtSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_court_subtitle_label, "field 'courtSubtitleLabel'", TextView.class);
    // The confidence views are looked up one at a time like the rest. No lookup depends on
    // another, so the order of these assignments does not matter, but each ID must exist in the
    // layout.
    target.confidenceInfoView = Utils.findRequiredView(source, R.id.match_public_list_cell_confidence_info_view, "field 'confidenceInfoView'");
    target.confidenceDifferenceLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_confidence_difference_text_view, "field 'confidenceDifferenceLabel'", TextView.class);
    target.confidenceDifferenceBackgroundView = Utils.findRequiredView(source, R.id.match_public_list_cell_confidence_difference_background_view, "field 'confidenceDifferenceBackgroundView'");
    target.confidenceIndicatorView = Utils.findRequiredView(source, R.id.match_public_list_cell_confidence_indicator_view, "field 'confidenceIndicatorView'");
    target.confidenceIndicatorBackgroundView = Utils.findRequiredView(source, R.id.match_public_list_cell_confidence_indicator_background_view, "field 'confidenceIndicatorBackgroundView'");
    target.confidenceIndicatorGuideView = Utils.findRequiredView(source, R.id.match_public_list_cell_confidence_indicator_guide, "field 'confidenceIndicatorGuideView'");
    target.confidenceDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_cell_confidence_description_text_view, "field 'confidenceDescriptionLabel'", TextView.class);
  }

  /**
   * Releases the cell's references to its views, so the cell no longer holds on to the layout once
   * the binding is dropped.
   */
  @Override
  public void unbind() {
    MatchPublicListCell target = this.target;
    // Calling unbind twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard above depends on clearing this.target first, while the local copy keeps the cell
    // available for the assignments below.
    this.target = null;

    // Every field set in the constructor is nulled here. A field bound there but left out here
    // would keep its view reachable from the cell after unbinding.
    target.cardView = null;
    target.locationLabel = null;
    target.timeLabel = null;
    target.confirmationView = null;
    target.teamAView = null;
    target.teamBView = null;
    target.teamAContentView = null;
    target.teamBContentView = null;
    target.teamANameLabel = null;
    target.teamBNameLabel = null;
    target.statusBackgroundView = null;
    target.loadingView = null;
    target.priceView = null;
    target.priceLabel = null;
    target.priceDescriptionLabel = null;
    target.priceImageView = null;
    target.statusView = null;
    target.statusImageView = null;
    target.statusLabel = null;
    target.levelRestrictionView = null;
    target.levelRestrictionLabel = null;
    target.courtInfoView = null;
    target.courtTitleLabel = null;
    target.courtSubtitleLabel = null;
    target.confidenceInfoView = null;
    target.confidenceDifferenceLabel = null;
    target.confidenceDifferenceBackgroundView = null;
    target.confidenceIndicatorView = null;
    target.confidenceIndicatorBackgroundView = null;
    target.confidenceIndicatorGuideView = null;
    target.confidenceDescriptionLabel = null;
  }
}
