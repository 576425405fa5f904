/*
 * Binds the resource section's name label and selectable tag collection into the view's own
 * fields, nulls them on unbind, and throws if unbind runs twice.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.tags.SelectableTagCollectionView;

public final class MatchFilterResourceSectionView_ViewBinding implements Unbinder {
  private MatchFilterResourceSectionView target;

  public MatchFilterResourceSectionView_ViewBinding(MatchFilterResourceSectionView target) {
    // Uses the view itself as the lookup root, so its children must already be inflated inside it.
    this(target, target);
  }

  public MatchFilterResourceSectionView_ViewBinding(MatchFilterResourceSectionView target,
      View source) {
    this.target = target;

    // No listeners are set, so unbind only has to null these two fields.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.tagCollectionView = Utils.findRequiredViewAsType(source, R.id.tag_collection_view, "field 'tagCollectionView'", SelectableTagCollectionView.class);
  }

  @Override
  public void unbind() {
    MatchFilterResourceSectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.tagCollectionView = null;
  }
}
