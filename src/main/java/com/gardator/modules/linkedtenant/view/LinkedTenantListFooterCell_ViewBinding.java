/*
 * Binds a LinkedTenantListFooterCell to a source view for the span between construction and
 * unbind.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The footer keeps no view fields. It only routes a click to
 * linkAccount, and construction throws if that view is missing.
 */
public final class LinkedTenantListFooterCell_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a second call finds it null and throws.
   */
  private LinkedTenantListFooterCell target;

  private View linkAccountView;

  public LinkedTenantListFooterCell_ViewBinding(final LinkedTenantListFooterCell target,
      View source) {
    this.target = target;

    View view;
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, 2131363029, "method 'linkAccount'");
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
    LinkedTenantListFooterCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only the listener needs clearing, because no fields of target were set.
    linkAccountView.setOnClickListener(null);
    linkAccountView = null;
  }
}
