/*
 * Binds the match history list: a recycler view, loading, login-required and empty-result views, a
 * canceled-orders switch, a today button and a login button. The switch passes its checked value
 * to the fragment. The two buttons call no-argument methods through debounced click listeners.
 * unbind nulls the six fragment fields and detaches all three listeners, and it may run only once.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchHistoryListFragment_ViewBinding implements Unbinder {
  private MatchHistoryListFragment target;

  /**
   * Private references to the switch, today button and login button, held only so unbind can
   * remove their listeners.
   */
  private View view7f0905ba;

  private View view7f0905bb;

  private View view7f09009a;

  public MatchHistoryListFragment_ViewBinding(final MatchHistoryListFragment target, View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'tableView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_list_loading_view, "field 'loadingView'");
    target.requireLoginView = Utils.findRequiredView(source, R.id.activity_list_login_required_view, "field 'requireLoginView'");
    target.noDataView = Utils.findRequiredView(source, R.id.activity_list_empty_results_view, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.match_history_list_fragment_show_canceled_switch, "field 'canceledOrdersSwitch' and method 'showCanceledOrders$app_productionRelease'");
    target.canceledOrdersSwitch = Utils.castView(view, R.id.match_history_list_fragment_show_canceled_switch, "field 'canceledOrdersSwitch'", Switch.class);
    view7f0905ba = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Unlike the filter switches, the new checked value p1 is passed through, so the fragment
        // receives the show-canceled state directly.
        target.showCanceledOrders$app_productionRelease(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_history_list_fragment_today_button, "field 'todayButton' and method 'scrollTodayMatches$app_productionRelease'");
    target.todayButton = Utils.castView(view, R.id.match_history_list_fragment_today_button, "field 'todayButton'", Button.class);
    view7f0905bb = view;
    // Debounced, so a rapid double tap triggers one scroll call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollTodayMatches$app_productionRelease();
      }
    });
    // The login button is kept only in a private field; the fragment gets its clicks but no
    // reference to it.
    view = Utils.findRequiredView(source, R.id.activity_list_login_button, "method 'showLogin$app_productionRelease'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLogin$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchHistoryListFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.loadingView = null;
    target.requireLoginView = null;
    target.noDataView = null;
    target.canceledOrdersSwitch = null;
    target.todayButton = null;

    ((CompoundButton) view7f0905ba).setOnCheckedChangeListener(null);
    view7f0905ba = null;
    view7f0905bb.setOnClickListener(null);
    view7f0905bb = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
