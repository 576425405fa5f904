/*
 * Fills the view fields of an ActivityListCell from a source view by resource id, and clears them
 * again later. The constructor looks up every field through Butter Knife's Utils, which throws if
 * a view is missing or has the wrong type. Once construction returns, each listed field is
 * therefore set. unbind nulls the same fields and the stored target, and it may run only once per
 * instance.
 */
package com.gardator.modules.activity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ActivityListCell_ViewBinding implements Unbinder {
  /**
   * Holds the cell until unbind; a null value marks the bindings as already cleared, which unbind
   * checks.
   */
  private ActivityListCell target;

  @UiThread
  public ActivityListCell_ViewBinding(ActivityListCell target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, which is enough for fields the cell only shows, hides
    // or styles. The quoted text names the field in the exception message if the id is not found.
    target.cardView = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    // findRequiredViewAsType also casts to the given class. It fails with a message naming the
    // field if the view found has another type.
    target.activityIconImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_type_image_view, "field 'activityIconImageView'", ImageView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_date_text_view, "field 'dateLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_location_text_view, "field 'locationLabel'", TextView.class);
    target.restrictionsView = Utils.findRequiredView(source, R.id.activity_list_cell_restrictions_view, "field 'restrictionsView'");
    target.infoBulletLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_info_bullet_text_view, "field 'infoBulletLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_level_text_view, "field 'levelLabel'", TextView.class);
    target.levelImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_level_image_view, "field 'levelImageView'", ImageView.class);
    target.restrictionsSpaceView = Utils.findRequiredView(source, R.id.activity_list_cell_restrictions_space_view, "field 'restrictionsSpaceView'");
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_gender_text_view, "field 'genderLabel'", TextView.class);
    target.genderImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_gender_image_view, "field 'genderImageView'", ImageView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_duration_text_view, "field 'durationLabel'", TextView.class);
    target.durationImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_duration_image_view, "field 'durationImageView'", ImageView.class);
    // The players stack is accepted as any ViewGroup, so the layout may use any container class
    // for it.
    target.playersStackView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_players_view, "field 'playersStackView'", ViewGroup.class);
    target.playersCountLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_players_count_text_view, "field 'playersCountLabel'", TextView.class);
    target.playersCountPrefixLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_players_count_prefix_text_view, "field 'playersCountPrefixLabel'", TextView.class);
    target.statusBackgroundView = Utils.findRequiredView(source, R.id.activity_list_cell_status_background_view, "field 'statusBackgroundView'");
    target.pendingStatusView = Utils.findRequiredView(source, R.id.activity_list_cell_pending_status_view, "field 'pendingStatusView'");
    target.statusView = Utils.findRequiredView(source, R.id.activity_list_cell_status_view, "field 'statusView'");
    target.singlePriceView = Utils.findRequiredView(source, R.id.activity_list_cell_single_price_view, "field 'singlePriceView'");
    target.singlePriceLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_single_price_text_view, "field 'singlePriceLabel'", TextView.class);
    target.couplePriceView = Utils.findRequiredView(source, R.id.activity_list_cell_couple_price_view, "field 'couplePriceView'");
    target.couplePriceLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_couple_price_text_view, "field 'couplePriceLabel'", TextView.class);
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_status_image_view, "field 'statusImageView'", ImageView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_status_text_view, "field 'statusLabel'", TextView.class);
    target.sportNameLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_sport_name, "field 'sportNameLabel'", TextView.class);
    target.activityNameLabel = Utils.findRequiredViewAsType(source, R.id.activity_list_cell_activity_name, "field 'activityNameLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling views. A second call then
    // hits the IllegalStateException instead of silently repeating the work.
    ActivityListCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments one for one. A field added to the
    // constructor but not here would keep its view referenced after unbind.
    target.cardView = null;
    target.activityIconImageView = null;
    target.dateLabel = null;
    target.nameLabel = null;
    target.locationLabel = null;
    target.restrictionsView = null;
    target.infoBulletLabel = null;
    target.levelLabel = null;
    target.levelImageView = null;
    target.restrictionsSpaceView = null;
    target.genderLabel = null;
    target.genderImageView = null;
    target.durationLabel = null;
    target.durationImageView = null;
    target.playersStackView = null;
    target.playersCountLabel = null;
    target.playersCountPrefixLabel = null;
    target.statusBackgroundView = null;
    target.pendingStatusView = null;
    target.statusView = null;
    target.singlePriceView = null;
    target.singlePriceLabel = null;
    target.couplePriceView = null;
    target.couplePriceLabel = null;
    target.statusImageView = null;
    target.statusLabel = null;
    target.sportNameLabel = null;
    target.activityNameLabel = null;
  }
}
