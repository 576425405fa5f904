/*
 * Binds a MatchPublicListHeaderView to its layout with ButterKnife and wires two click handlers.
 * The other-times button calls onToggleOtherTimes$app_productionRelease, and the header view calls
 * onSelect$app_productionRelease. The clickable views are kept in fields of the binding itself,
 * because unbind detaches their listeners after the cell's fields are cleared.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListHeaderView_ViewBinding implements Unbinder {
  private MatchPublicListHeaderView target;

  /**
   * Kept so unbind can remove the listener. The cell's moreTimesButton field is nulled first, so
   * it cannot be used for that.
   */
  private View moreTimesButtonView;

  private View headerView;

  public MatchPublicListHeaderView_ViewBinding(MatchPublicListHeaderView target, View source) {
    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.match_public_list_header_title_text_view, "field 'titleLabel'", TextView.class);
    target.collapsableView = Utils.findRequiredViewAsType(source, R.id.match_public_list_header_collapsable_image_view, "field 'collapsableView'", ImageView.class);
    target.timesScrollView = Utils.findRequiredViewAsType(source, R.id.match_public_list_header_times_scroll_view, "field 'timesScrollView'", HorizontalScrollView.class);
    target.timesStackView = Utils.findRequiredViewAsType(source, R.id.match_public_list_header_times_stack, "field 'timesStackView'", ViewGroup.class);
    // A single lookup serves both the field and the click binding, which is why the description
    // names both. castView then requires the view to be an ImageButton.
    view = Utils.findRequiredView(source, R.id.match_public_list_header_other_times_button, "field 'moreTimesButton' and method 'onToggleOtherTimes$app_productionRelease'");
    target.moreTimesButton = Utils.castView(view, R.id.match_public_list_header_other_times_button, "field 'moreTimesButton'", ImageButton.class);
    moreTimesButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after a previous one, so a quick double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOtherTimes$app_productionRelease();
      }
    });
    target.moreTimesView = Utils.findRequiredView(source, R.id.match_public_list_header_other_times_view, "field 'moreTimesView'");
    // The header view has no field on the cell, only a click handler, so headerView in the binding
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.match_public_list_header_view, "method 'onSelect$app_productionRelease'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPublicListHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.collapsableView = null;
    target.timesScrollView = null;
    target.timesStackView = null;
    target.moreTimesButton = null;
    target.moreTimesView = null;

    // Each anonymous listener captures the cell, so a listener left attached would keep the cell
    // reachable from its view.
    moreTimesButtonView.setOnClickListener(null);
    moreTimesButtonView = null;
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
