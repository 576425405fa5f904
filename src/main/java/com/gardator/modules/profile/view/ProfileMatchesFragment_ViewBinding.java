/*
 * Connects a ProfileMatchesFragment to its layout. The constructor fetches every required view
 * under source, assigns it to the fragment's fields, and gives five views debounced click
 * listeners that call fragment methods such as showAllMatches, showSearchTab and
 * showMatchesEffectiveness. Two separate summary containers both route to showMatchesSummary. Each
 * clickable view is also kept in this binding's own fields so unbind can detach it. unbind is
 * valid once per construction and throws on a second call.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.gardator.R;

public final class ProfileMatchesFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. unbind sets it to null, and null then marks the binding as already cleared.
   */
  private ProfileMatchesFragment target;

  /**
   * Each of these five fields holds one clickable view so unbind can remove its listener. Three of
   * them, the two summary containers and the effectivity button, have no matching fragment field.
   */
  private View view7f090a45;

  private View view7f0909e3;

  private View view7f090a46;

  private View view7f090a47;

  private View view7f0909de;

  /**
   * An id missing under source throws at once with the quoted field or method name. Typed lookups
   * such as RecyclerView, TextView and PieChart also throw if the view found has another class.
   * Fields assigned before a failure stay set.
   */
  public ProfileMatchesFragment_ViewBinding(final ProfileMatchesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.profile_matches_loaded_matches_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingMatchesView = Utils.findRequiredView(source, R.id.profile_matches_loading_matches_view, "field 'loadingMatchesView'");
    target.emptyMatchesView = Utils.findRequiredView(source, R.id.profile_matches_empty_matches_view, "field 'emptyMatchesView'");
    target.loadingSummaryView = Utils.findRequiredView(source, R.id.profile_matches_loading_summary_view, "field 'loadingSummaryView'");
    target.loadedSummaryView = Utils.findRequiredView(source, R.id.profile_matches_loaded_summary_view, "field 'loadedSummaryView'");
    target.emptySummaryView = Utils.findRequiredView(source, R.id.profile_matches_empty_summary_view, "field 'emptySummaryView'");
    target.pendingActionsCountView = Utils.findRequiredView(source, R.id.profile_matches_pending_actions_count_view, "field 'pendingActionsCountView'");
    target.pendingActionsCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_pending_actions_count_text_view, "field 'pendingActionsCountLabel'", TextView.class);
    // A single lookup feeds both the seeAllMatchesButton field and the showAllMatches handler, so
    // both share one View instance.
    view7f090a45 = Utils.findRequiredView(source, R.id.profile_matches_see_all_matches_button, "field 'seeAllMatchesButton' and method 'showAllMatches'");
    target.seeAllMatchesButton = view7f090a45;
    // A second tap before the main thread runs the library's queued re-enable is ignored, so
    // showAllMatches runs once per burst. The listener captures the constructor's final target,
    // not this.target.
    view7f090a45.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllMatches();
      }
    });
    target.totalMatchesCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_total_matches_count_text_view, "field 'totalMatchesCountLabel'", TextView.class);
    target.totalWonMatchesCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_total_won_matches_count_text_view, "field 'totalWonMatchesCountLabel'", TextView.class);
    target.lastMatchesCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_last_matches_count_text_view, "field 'lastMatchesCountLabel'", TextView.class);
    target.lastWonMatchesCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_last_won_matches_count_text_view, "field 'lastWonMatchesCountLabel'", TextView.class);
    // These chart and background views are bound as plain View without a cast, so any view class
    // in the layout satisfies them.
    target.totalWonChartBackgroundView = Utils.findRequiredView(source, R.id.profile_matches_total_won_chart_background_view, "field 'totalWonChartBackgroundView'");
    target.totalWonChartView = Utils.findRequiredView(source, R.id.profile_matches_total_won_chart_view, "field 'totalWonChartView'");
    target.lastWonChartBackgroundView = Utils.findRequiredView(source, R.id.profile_matches_last_won_chart_background_view, "field 'lastWonChartBackgroundView'");
    target.lastWonChartView = Utils.findRequiredView(source, R.id.profile_matches_last_won_chart_view, "field 'lastWonChartView'");
    target.emptyCardView = Utils.findRequiredView(source, R.id.profile_matches_empty_card_view_container, "field 'emptyCardView'");
    target.emptyMatchCellTitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_empty_cell_match_title_text_view, "field 'emptyMatchCellTitleLabel'", TextView.class);
    // Same shared-lookup pattern: the instance becomes emptyMatchCellActionView and also triggers
    // showSearchTab.
    view7f0909e3 = Utils.findRequiredView(source, R.id.profile_matches_empty_cell_match_action_view, "field 'emptyMatchCellActionView' and method 'showSearchTab'");
    target.emptyMatchCellActionView = view7f0909e3;
    view7f0909e3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchTab();
      }
    });
    target.effectivityChartView = Utils.findRequiredViewAsType(source, R.id.profile_matches_effectivity_chart, "field 'effectivityChartView'", PieChart.class);
    target.effectivityPercentageLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_effectivity_percentage_text_view, "field 'effectivityPercentageLabel'", TextView.class);
    target.effectivityMatchesCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_effectivity_count_text_view, "field 'effectivityMatchesCountLabel'", TextView.class);
    // Two distinct containers call the same showMatchesSummary. Each needs its own field because
    // unbind must detach both listeners. A tap on either yields the same single call.
    view7f090a46 = Utils.findRequiredView(source, R.id.profile_matches_summary_container_1, "method 'showMatchesSummary'");
    view7f090a46.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatchesSummary();
      }
    });
    view7f090a47 = Utils.findRequiredView(source, R.id.profile_matches_summary_container_2, "method 'showMatchesSummary'");
    view7f090a47.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatchesSummary();
      }
    });
    // Like the summary containers, this button exists only as a click target here. The fragment
    // gets no reference to it, only the showMatchesEffectiveness call.
    view7f0909de = Utils.findRequiredView(source, R.id.profile_matches_effectivity_button, "method 'showMatchesEffectiveness'");
    view7f0909de.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatchesEffectiveness();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared so the fragment's view fields can
    // still be nulled below. Calling unbind again finds null and throws IllegalStateException.
    ProfileMatchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after unbind. Code that reads them
    // later must handle null.
    target.recyclerView = null;
    target.loadingMatchesView = null;
    target.emptyMatchesView = null;
    target.loadingSummaryView = null;
    target.loadedSummaryView = null;
    target.emptySummaryView = null;
    target.pendingActionsCountView = null;
    target.pendingActionsCountLabel = null;
    target.seeAllMatchesButton = null;
    target.totalMatchesCountLabel = null;
    target.totalWonMatchesCountLabel = null;
    target.lastMatchesCountLabel = null;
    target.lastWonMatchesCountLabel = null;
    target.totalWonChartBackgroundView = null;
    target.totalWonChartView = null;
    target.lastWonChartBackgroundView = null;
    target.lastWonChartView = null;
    target.emptyCardView = null;
    target.emptyMatchCellTitleLabel = null;
    target.emptyMatchCellActionView = null;
    target.effectivityChartView = null;
    target.effectivityPercentageLabel = null;
    target.effectivityMatchesCountLabel = null;

    // Detaching the listeners releases the closures that hold the fragment through the captured
    // constructor parameter. Nulling this.target alone leaves those references alive for as long
    // as the views live.
    view7f090a45.setOnClickListener(null);
    view7f090a45 = null;
    view7f0909e3.setOnClickListener(null);
    view7f0909e3 = null;
    view7f090a46.setOnClickListener(null);
    view7f090a46 = null;
    view7f090a47.setOnClickListener(null);
    view7f090a47 = null;
    view7f0909de.setOnClickListener(null);
    view7f0909de = null;
  }
}
