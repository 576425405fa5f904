/*
 * Connects a TenantDetailSectionInfoCell to its layout. It stores the title, description, expand
 * button and separator, and the expand container serves as both a field and the click target for
 * didTapExpandArrow. unbind nulls the fields and removes the listener, and it throws if called
 * twice.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailSectionInfoCell_ViewBinding implements Unbinder {
  private TenantDetailSectionInfoCell target;

  /**
   * Points to the same view as target.expandContainer. unbind nulls that field before it detaches
   * the listener, so it needs this separate copy.
   */
  private View viewExpandContainer;

  public TenantDetailSectionInfoCell_ViewBinding(final TenantDetailSectionInfoCell target,
      View source) {
    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionLabel'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expand_button, "field 'expandButton'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    // One lookup serves both the field and the click handler, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.expand_container, "field 'expandContainer' and method 'didTapExpandArrow'");
    // castView throws unless the found view is a LinearLayout.
    target.expandContainer = Utils.castView(view, R.id.expand_container, "field 'expandContainer'", LinearLayout.class);
    viewExpandContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didTapExpandArrow();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailSectionInfoCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.descriptionLabel = null;
    target.expandButton = null;
    target.separator = null;
    target.expandContainer = null;

    // Clearing the listener drops the container's reference to target.
    viewExpandContainer.setOnClickListener(null);
    viewExpandContainer = null;
  }
}
