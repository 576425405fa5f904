/*
 * Binds the 28 view fields of a TenantDetailActivityCell to children of a source view and clears
 * them again. The constructor fills each field by resource id and checks the type wherever the
 * field is narrower than View. No listeners are attached, so unbind() only has to null the fields.
 * Calls must go in this order: the constructor first, then at most one unbind().
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailActivityCell_ViewBinding implements Unbinder {
  /**
   * This is the cell whose package-visible fields receive the views. unbind() sets it to null,
   * which is how a repeated unbind is detected.
   */
  private TenantDetailActivityCell target;

  /**
   * Every lookup is required. If source lacks an id, ButterKnife throws an IllegalStateException
   * whose message includes the quoted description. Fields assigned before the failing lookup stay
   * set.
   */
  public TenantDetailActivityCell_ViewBinding(TenantDetailActivityCell target, View source) {
    this.target = target;

    // Nine fields are fetched as plain View, so any widget with their id is accepted: cardView,
    // restrictionsView, restrictionsSpaceView, statusBackgroundView, pendingStatusView,
    // statusView, singlePriceView, couplePriceView and organizerInfoView.
    target.cardView = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    // findRequiredViewAsType also casts to the given class. A widget of another type under the
    // right id raises an IllegalStateException here rather than a ClassCastException later.
    target.activityIconImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_type_image_view, "field 'activityIconImageView'", ImageView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_date_text_view, "field 'dateLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.firstBulletLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_first_bullet_text_view, "field 'firstBulletLabel'", TextView.class);
    target.secondBulletLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_second_bullet_text_view, "field 'secondBulletLabel'", TextView.class);
    target.restrictionsView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_restrictions_view, "field 'restrictionsView'");
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_level_text_view, "field 'levelLabel'", TextView.class);
    target.levelImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_level_image_view, "field 'levelImageView'", ImageView.class);
    target.restrictionsSpaceView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_restrictions_space_view, "field 'restrictionsSpaceView'");
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_gender_text_view, "field 'genderLabel'", TextView.class);
    target.genderImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_gender_image_view, "field 'genderImageView'", ImageView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_duration_text_view, "field 'durationLabel'", TextView.class);
    target.durationImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_duration_image_view, "field 'durationImageView'", ImageView.class);
    // playersStackView only has to be some ViewGroup, so the layout may use any container type for
    // it.
    target.playersStackView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_players_view, "field 'playersStackView'", ViewGroup.class);
    target.playersCountPrefixLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_players_count_prefix_text_view, "field 'playersCountPrefixLabel'", TextView.class);
    target.playersCountLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_players_count_text_view, "field 'playersCountLabel'", TextView.class);
    target.statusBackgroundView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_status_background_view, "field 'statusBackgroundView'");
    target.pendingStatusView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_pending_status_view, "field 'pendingStatusView'");
    target.statusView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_status_view, "field 'statusView'");
    target.singlePriceView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_single_price_view, "field 'singlePriceView'");
    target.singlePriceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_single_price_text_view, "field 'singlePriceLabel'", TextView.class);
    target.couplePriceView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_couple_price_view, "field 'couplePriceView'");
    target.couplePriceLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_couple_price_text_view, "field 'couplePriceLabel'", TextView.class);
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_status_image_view, "field 'statusImageView'", ImageView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_status_text_view, "field 'statusLabel'", TextView.class);
    target.organizerInfoView = Utils.findRequiredView(source, R.id.tenant_detail_activity_cell_organizer_layout, "field 'organizerInfoView'");
    target.organizerTextView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_cell_organizer_text_view, "field 'organizerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields below can still
    // be nulled while the binding already counts as cleared.
    TenantDetailActivityCell target = this.target;
    // A second call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the cell's references into the view tree. The views themselves are
    // left untouched because no listeners were set on them.
    target.cardView = null;
    target.activityIconImageView = null;
    target.dateLabel = null;
    target.nameLabel = null;
    target.firstBulletLabel = null;
    target.secondBulletLabel = null;
    target.restrictionsView = null;
    target.levelLabel = null;
    target.levelImageView = null;
    target.restrictionsSpaceView = null;
    target.genderLabel = null;
    target.genderImageView = null;
    target.durationLabel = null;
    target.durationImageView = null;
    target.playersStackView = null;
    target.playersCountPrefixLabel = null;
    target.playersCountLabel = null;
    target.statusBackgroundView = null;
    target.pendingStatusView = null;
    target.statusView = null;
    target.singlePriceView = null;
    target.singlePriceLabel = null;
    target.couplePriceView = null;
    target.couplePriceLabel = null;
    target.statusImageView = null;
    target.statusLabel = null;
    target.organizerInfoView = null;
    target.organizerTextView = null;
  }
}
