/*
 * Fills the list fragment's recyclerView, emptyView and loadingView from a source view, and routes
 * taps on one view to linkAccount. The constructor does every lookup, and each one throws if its
 * view is absent. unbind nulls the three fields and removes the listener, and it may run only
 * once.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LinkedTenantListFragment_ViewBinding implements Unbinder {
  private LinkedTenantListFragment target;

  private View linkAccountView;

  public LinkedTenantListFragment_ViewBinding(final LinkedTenantListFragment target, View source) {
    this.target = target;

    // Checked as a RecyclerView; emptyView and loadingView below are taken as plain Views with no
    // type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, 2131362547, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, 2131363035, "field 'loadingView'");
    View view;
    // This view is not stored on target; only linkAccountView keeps it, for removing the listener.
    view = Utils.findRequiredView(source, 2131364061, "method 'linkAccount'");
    linkAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.linkAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LinkedTenantListFragment target = this.target;
    // A repeated unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.loadingView = null;

    // Clearing the listener drops the anonymous class that references target.
    linkAccountView.setOnClickListener(null);
    linkAccountView = null;
  }
}
