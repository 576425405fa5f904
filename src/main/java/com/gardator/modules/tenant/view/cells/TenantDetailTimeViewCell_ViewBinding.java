/*
 * Connects a TenantDetailTimeViewCell to its layout. The time button is found, checked to be a
 * Button and wired so its clicks call action$app_productionRelease. The players layout and
 * remaining-players label are then stored. unbind clears the three fields and the listener, and it
 * throws on a second call.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailTimeViewCell_ViewBinding implements Unbinder {
  private TenantDetailTimeViewCell target;

  private View viewTimeButton;

  public TenantDetailTimeViewCell_ViewBinding(final TenantDetailTimeViewCell target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception if
    // time_button is missing.
    view = Utils.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'action$app_productionRelease'");
    // Throws if the view at time_button is not a Button.
    target.timeButton = Utils.castView(view, R.id.time_button, "field 'timeButton'", Button.class);
    viewTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action$app_productionRelease();
      }
    });
    target.playersLinearLayout = Utils.findRequiredViewAsType(source, R.id.players_linear_layout, "field 'playersLinearLayout'", LinearLayout.class);
    target.remainingPlayersView = Utils.findRequiredViewAsType(source, R.id.remaining_players_text_view, "field 'remainingPlayersView'", TextView.class);
  }

  @Override
  public void unbind() {
    TenantDetailTimeViewCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeButton = null;
    target.playersLinearLayout = null;
    target.remainingPlayersView = null;

    // Uses viewTimeButton because target.timeButton was nulled just above.
    viewTimeButton.setOnClickListener(null);
    viewTimeButton = null;
  }
}
