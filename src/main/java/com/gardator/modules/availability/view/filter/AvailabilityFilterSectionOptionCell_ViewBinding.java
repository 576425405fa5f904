/*
 * Binds an availability filter option cell's name label and selectable tag collection to the
 * cell's own fields. There are no listeners to wire. Unbinding only nulls the two fields and the
 * stored target, and throws if it is repeated.
 */
package com.gardator.modules.availability.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synedor.components.tags.SelectableTagCollectionView;

public final class AvailabilityFilterSectionOptionCell_ViewBinding implements Unbinder {
  private AvailabilityFilterSectionOptionCell target;

  /**
   * The cell itself is passed as the source view, so both lookups search the cell's own child
   * views.
   */
  public AvailabilityFilterSectionOptionCell_ViewBinding(AvailabilityFilterSectionOptionCell target) {
    this(target, target);
  }

  public AvailabilityFilterSectionOptionCell_ViewBinding(AvailabilityFilterSectionOptionCell target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.tagCollectionView = Utils.findRequiredViewAsType(source, R.id.tagCollectionView, "field 'tagCollectionView'", SelectableTagCollectionView.class);
  }

  @Override
  public void unbind() {
    AvailabilityFilterSectionOptionCell target = this.target;
    // The stored target is the only state, so checking it for null is enough to detect a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.tagCollectionView = null;
  }
}
