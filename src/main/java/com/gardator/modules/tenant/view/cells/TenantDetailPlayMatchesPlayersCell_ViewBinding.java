/*
 * Binds a TenantDetailPlayMatchesPlayersCell. It assigns the bubble LinearLayout and the
 * player-count TextView to the cell, and sends taps on players_container_view to didTapCell with
 * debouncing. Only the container's listener needs undoing, so that view is the only one the
 * binding holds besides the target.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailPlayMatchesPlayersCell_ViewBinding implements Unbinder {
  private TenantDetailPlayMatchesPlayersCell target;

  private View playersContainerView;

  public TenantDetailPlayMatchesPlayersCell_ViewBinding(
      final TenantDetailPlayMatchesPlayersCell target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent or the view is not of the named class: a LinearLayout
    // for the bubbles and a TextView for the count.
    target.playersBubbleLinearLayout = Utils.findRequiredViewAsType(source, R.id.players_bubble_linear_layout, "field 'playersBubbleLinearLayout'", LinearLayout.class);
    target.numberOfPlayersTextView = Utils.findRequiredViewAsType(source, R.id.number_of_players, "field 'numberOfPlayersTextView'", TextView.class);
    // players_container_view is not stored on the cell; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.players_container_view, "method 'didTapCell'");
    playersContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didTapCell();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy first, then null, so one unbind succeeds and any later one throws.
    TenantDetailPlayMatchesPlayersCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playersBubbleLinearLayout = null;
    target.numberOfPlayersTextView = null;

    // Detaching the listener releases the cell it captures.
    playersContainerView.setOnClickListener(null);
    playersContainerView = null;
  }
}
