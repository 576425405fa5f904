/*
 * Binds a ContactSelectorSelectionCell to its user view, name label, empty view and remove button
 * under a source view, and sends debounced remove-button taps to the cell's remove method; unbind
 * clears those fields and the one listener, and may run only once.
 */
package com.gardator.modules.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.user.GardatorUserView;

public final class ContactSelectorSelectionCell_ViewBinding implements Unbinder {
  private ContactSelectorSelectionCell target;

  private View removeView;

  public ContactSelectorSelectionCell_ViewBinding(ContactSelectorSelectionCell target,
      View source) {
    this.target = target;

    View view;
    target.userView = Utils.findRequiredViewAsType(source, 2131362394, "field 'userView'", GardatorUserView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, 2131362393, "field 'nameLabel'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, 2131362395, "field 'emptyView'");
    // A single lookup serves both the removeButton field, cast to ImageView, and the click hook,
    // so the view is found once and kept in removeView for unbind.
    view = Utils.findRequiredView(source, 2131362396, "field 'removeButton' and method 'remove'");
    target.removeButton = Utils.castView(view, 2131362396, "field 'removeButton'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.remove();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSelectorSelectionCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.nameLabel = null;
    target.emptyView = null;
    target.removeButton = null;

    removeView.setOnClickListener(null);
    removeView = null;
  }
}
