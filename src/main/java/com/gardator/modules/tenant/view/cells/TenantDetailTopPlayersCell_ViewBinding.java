/*
 * Connects a TenantDetailTopPlayersCell to its layout. It stores the title label, the scrollable
 * loaded view, the empty, loading and title-loading placeholders and the players container. The
 * see-all button is stored and wired to seeAll$app_productionRelease. The binding only hands these
 * views over; it does not choose which of the loaded, empty or loading views is visible. unbind
 * clears the seven fields and the listener, and it throws if repeated.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailTopPlayersCell_ViewBinding implements Unbinder {
  private TenantDetailTopPlayersCell target;

  /**
   * Kept so unbind can still detach the listener after target.seeAllButton is nulled.
   */
  private View viewSeeAllButton;

  public TenantDetailTopPlayersCell_ViewBinding(final TenantDetailTopPlayersCell target,
      View source) {
    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_top_players_title_label, "field 'titleLabel'", TextView.class);
    // Throws unless the view is a HorizontalScrollView.
    target.loadedView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_top_players_loaded_view, "field 'loadedView'", HorizontalScrollView.class);
    // This view and the two loading views have no type check and stay plain Views.
    target.emptyView = Utils.findRequiredView(source, R.id.tenant_detail_top_players_empty_view, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.tenant_detail_top_players_loading_view, "field 'loadingView'");
    target.titleLoadingView = Utils.findRequiredView(source, R.id.tenant_detail_top_players_title_loading_view, "field 'titleLoadingView'");
    target.playersContainerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_top_players_container_view, "field 'playersContainerView'", ViewGroup.class);
    // One lookup feeds both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tenant_detail_top_players_see_all_button, "field 'seeAllButton' and method 'seeAll$app_productionRelease'");
    target.seeAllButton = Utils.castView(view, R.id.tenant_detail_top_players_see_all_button, "field 'seeAllButton'", Button.class);
    viewSeeAllButton = view;
    // Debounced, so a quick double tap triggers seeAll$app_productionRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seeAll$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailTopPlayersCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.loadedView = null;
    target.emptyView = null;
    target.loadingView = null;
    target.titleLoadingView = null;
    target.playersContainerView = null;
    target.seeAllButton = null;

    // This removal drops the button's reference to target.
    viewSeeAllButton.setOnClickListener(null);
    viewSeeAllButton = null;
  }
}
