/*
 * Extends the list cell binding with a link button that calls linkTenant. The base constructor
 * binds the shared cell views and the unlink click first. The constructor then adds this class's
 * own button, and unbind clears that button before handing off to the base unbind.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LinkedTenantSearchCell_ViewBinding extends LinkedTenantListCell_ViewBinding {
  /**
   * Shadows the base class's private target, so each class checks and clears its own reference.
   */
  private LinkedTenantSearchCell target;

  private View linkView;

  public LinkedTenantSearchCell_ViewBinding(final LinkedTenantSearchCell target, View source) {
    // The base constructor runs first, so the shared views and the unlink listener are in place
    // before the link button is looked up.
    super(target, source);

    // Stored separately because the base class's target field is private and typed as
    // LinkedTenantListCell.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131364061, "field 'linkButton' and method 'linkTenant'");
    target.linkButton = Utils.castView(view, 2131364061, "field 'linkButton'", Button.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.linkTenant();
      }
    });
  }

  @Override
  public void unbind() {
    LinkedTenantSearchCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkButton = null;

    linkView.setOnClickListener(null);
    linkView = null;

    // Called last, after this class's own state is cleared; on a repeated unbind the check above
    // throws before the base class is reached.
    super.unbind();
  }
}
