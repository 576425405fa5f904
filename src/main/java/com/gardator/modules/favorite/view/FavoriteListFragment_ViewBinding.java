/*
 * Fills the fragment's recyclerView, emptyView and favoriteView from a source view and keeps the
 * tapped view in tenantsButton, so unbind, which throws if called a second time, can remove its
 * listener after nulling those fields.
 */
package com.gardator.modules.favorite.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the favorites list views and one click handler that calls
 * showTenants.
 */
public final class FavoriteListFragment_ViewBinding implements Unbinder {
  private FavoriteListFragment target;

  private View tenantsButton;

  public FavoriteListFragment_ViewBinding(FavoriteListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, 2131362547, "field 'emptyView'");
    target.favoriteView = Utils.findRequiredView(source, 2131362698, "field 'favoriteView'");
    // Only the click is bound here and the fragment gets no field for this view, yet a missing
    // view still fails the constructor because the lookup is required.
    view = Utils.findRequiredView(source, 2131362697, "method 'showTenants'");
    tenantsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTenants();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.favoriteView = null;

    tenantsButton.setOnClickListener(null);
    tenantsButton = null;
  }
}
