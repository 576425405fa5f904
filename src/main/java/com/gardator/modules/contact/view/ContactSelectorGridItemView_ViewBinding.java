/*
 * Looks up ContactSelectorGridItemView's user view, name label, empty view and remove button, and
 * attaches debounced click listeners to the item and the button. The two clicked views are kept in
 * fields because the listeners stay attached until unbind removes them. unbind clears every bound
 * field and detaches both listeners, and throws if the binding was already cleared. Any missing
 * view makes the constructor throw with the field or method name in the message.
 */
package com.gardator.modules.contact.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

/**
 * Binds a grid item. Taps on the item call select and taps on the remove button call remove.
 */
public final class ContactSelectorGridItemView_ViewBinding implements Unbinder {
  private ContactSelectorGridItemView target;

  /**
   * Kept only so unbind can remove the listener set on the item view.
   */
  private View view7f0901d6;

  /**
   * Kept only so unbind can remove the listener set on the remove button.
   */
  private View view7f0901d8;

  @UiThread
  public ContactSelectorGridItemView_ViewBinding(ContactSelectorGridItemView target) {
    this(target, target);
  }

  @UiThread
  public ContactSelectorGridItemView_ViewBinding(final ContactSelectorGridItemView target, View source) {
    this.target = target;

    View view;
    target.userView = Utils.findRequiredViewAsType(source, R.id.contact_selector_grid_item_user_view, "field 'userView'", GardatorUserView.class);
    view = Utils.findRequiredView(source, R.id.contact_selector_grid_item_view, "method 'select'");
    view7f0901d6 = view;
    // The debouncing listener ignores taps that follow too closely, so a quick double tap calls
    // select once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.contact_selector_grid_item_name_text_view, "field 'nameLabel'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.contact_selector_grid_item_view_empty, "field 'emptyView'");
    // One lookup serves both the field and the listener, and castView then checks that the view is
    // an ImageButton, failing with the field name otherwise.
    view = Utils.findRequiredView(source, R.id.contact_selector_grid_item_view_remove, "field 'removeButton' and method 'remove'");
    target.removeButton = Utils.castView(view, R.id.contact_selector_grid_item_view_remove, "field 'removeButton'", ImageButton.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSelectorGridItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.nameLabel = null;
    target.emptyView = null;
    target.removeButton = null;

    // Detaching the listeners keeps taps after unbind from reaching the target, whose view fields
    // are now null.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
  }
}
