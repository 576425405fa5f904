/*
 * Binds a ContactSelectorSuggestionItemView to ten child views found under a source view and
 * routes debounced taps on the select, unselect and message buttons, and on one further view, to
 * the item's select, unselect, message and open methods. The four clickable views are also held
 * here, so unbind can strip their listeners after nulling the item's fields; a second unbind call
 * throws.
 */
package com.gardator.modules.contact.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.user.GardatorUserView;

public final class ContactSelectorSuggestionItemView_ViewBinding implements Unbinder {
  private ContactSelectorSuggestionItemView target;

  private View selectView;

  private View unselectView;

  private View messageView;

  private View openView;

  /**
   * Uses the item itself as the search root, which is possible because the item is a View; lookups
   * then cover the item's own descendants.
   */
  public ContactSelectorSuggestionItemView_ViewBinding(ContactSelectorSuggestionItemView target) {
    this(target, target);
  }

  public ContactSelectorSuggestionItemView_ViewBinding(ContactSelectorSuggestionItemView target,
      View source) {
    this.target = target;

    View view;
    // cardView is checked as a ViewGroup and interactionsView as a plain View, while the other
    // fields are checked against their widget classes; any missing or mistyped child makes this
    // constructor throw, naming the field in the message.
    target.cardView = Utils.findRequiredViewAsType(source, 2131362155, "field 'cardView'", ViewGroup.class);
    target.userView = Utils.findRequiredViewAsType(source, 2131362416, "field 'userView'", GardatorUserView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, 2131362413, "field 'nameLabel'", TextView.class);
    target.interactionsView = Utils.findRequiredView(source, 2131362411, "field 'interactionsView'");
    target.interactionsLabel = Utils.findRequiredViewAsType(source, 2131362410, "field 'interactionsLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, 2131362409, "field 'descriptionLabel'", TextView.class);
    target.countryImageView = Utils.findRequiredViewAsType(source, 2131362408, "field 'countryImageView'", ImageView.class);
    view = Utils.findRequiredView(source, 2131362414, "field 'selectButton' and method 'select'");
    target.selectButton = Utils.castView(view, 2131362414, "field 'selectButton'", Button.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, 2131362415, "field 'unselectButton' and method 'unselect'");
    target.unselectButton = Utils.castView(view, 2131362415, "field 'unselectButton'", Button.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unselect();
      }
    });
    view = Utils.findRequiredView(source, 2131362412, "field 'messageButton' and method 'message'");
    target.messageButton = Utils.castView(view, 2131362412, "field 'messageButton'", Button.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.message();
      }
    });
    // This view has no matching field on the item; it exists only as the open tap target, so its
    // reference is kept just for unbind.
    view = Utils.findRequiredView(source, 2131362423, "method 'open'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.open();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSelectorSuggestionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first means a second unbind sees null and throws before touching the already
    // cleared listener fields.
    this.target = null;

    target.cardView = null;
    target.userView = null;
    target.nameLabel = null;
    target.interactionsView = null;
    target.interactionsLabel = null;
    target.descriptionLabel = null;
    target.countryImageView = null;
    target.selectButton = null;
    target.unselectButton = null;
    target.messageButton = null;

    // All four listeners capture the item, so clearing them stops the views from holding it
    // through their click handlers.
    selectView.setOnClickListener(null);
    selectView = null;
    unselectView.setOnClickListener(null);
    unselectView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
