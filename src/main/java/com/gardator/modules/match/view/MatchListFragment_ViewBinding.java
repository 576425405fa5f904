/*
 * Binds the match list screen's tab selector and two container views, the ones with the
 * public-list and history-list fragment ids. It sets no listener, so unbind only nulls the three
 * fields, and it throws if called twice.
 */
package com.gardator.modules.match.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.tab.TabSelectorView;

public final class MatchListFragment_ViewBinding implements Unbinder {
  private MatchListFragment target;

  public MatchListFragment_ViewBinding(MatchListFragment target, View source) {
    this.target = target;

    target.tabSelectorView = Utils.findRequiredViewAsType(source, R.id.segmented_button_area, "field 'tabSelectorView'", TabSelectorView.class);
    // Both containers are bound as plain Views, and this binding gives the fragment no tab
    // callback.
    target.searchContainerView = Utils.findRequiredView(source, R.id.match_public_list_fragment, "field 'searchContainerView'");
    target.userContainerView = Utils.findRequiredView(source, R.id.match_history_list_fragment, "field 'userContainerView'");
  }

  @Override
  public void unbind() {
    MatchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSelectorView = null;
    target.searchContainerView = null;
    target.userContainerView = null;
  }
}
