/*
 * Binds a ProfileRankingsRankingView to its child views: seven labels and containers become fields
 * of the view, and a click on the ranking view calls openRanking through a debounced listener. The
 * click target is kept only in this class, so unbind can remove its listener after clearing the
 * fields.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileRankingsRankingView_ViewBinding implements Unbinder {
  private ProfileRankingsRankingView target;

  private View view7f090a7f;

  /**
   * Passes the view as its own source, so every id below is looked up inside this ranking view.
   */
  public ProfileRankingsRankingView_ViewBinding(ProfileRankingsRankingView target) {
    this(target, target);
  }

  public ProfileRankingsRankingView_ViewBinding(final ProfileRankingsRankingView target, View source) {
    this.target = target;

    View view;
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_ranking_name_label, "field 'nameLabel'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.profile_rankings_ranking_empty_view, "field 'emptyView'");
    target.emptyActionLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_ranking_empty_action_label, "field 'emptyActionLabel'", TextView.class);
    target.positionLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_ranking_position_label, "field 'positionLabel'", TextView.class);
    target.pointsLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_ranking_points_label, "field 'pointsLabel'", TextView.class);
    target.pointsUnitLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_ranking_points_unit_label, "field 'pointsUnitLabel'", TextView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    // The clickable view gets no field on the target. A second tap that arrives before clicks are
    // re-enabled is dropped.
    view = Utils.findRequiredView(source, R.id.profile_rankings_ranking_view, "method 'openRanking'");
    view7f090a7f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRanking();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileRankingsRankingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.emptyView = null;
    target.emptyActionLabel = null;
    target.positionLabel = null;
    target.pointsLabel = null;
    target.pointsUnitLabel = null;
    target.cardView = null;

    // Detaching the listener drops its captured reference to the ranking view; the field is nulled
    // right after.
    view7f090a7f.setOnClickListener(null);
    view7f090a7f = null;
  }
}
