/*
 * Connects a ContactSelectorCell to views under a source view: the constructor looks up each
 * required child, stores it in the cell's fields (cast where a widget type is needed) and attaches
 * debounced click listeners that forward to the cell's open, select and unselect methods. The
 * clickable views are also kept here, so unbind can null the cell's fields, detach those listeners
 * and leave the binding unusable.
 */
package com.gardator.modules.contact.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.user.GardatorUserView;

public final class ContactSelectorCell_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released, which is how a second unbind call is detected.
   */
  private ContactSelectorCell target;

  private View pictureView;

  private View selectView;

  private View unselectView;

  /**
   * The picture view and the view kept here both call target.open, so two separate taps lead to
   * the same action, and each needs its own reference so unbind can remove its listener.
   */
  private View openView;

  public ContactSelectorCell_ViewBinding(ContactSelectorCell target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws instead of returning null when the view is missing or of another
    // class, and the quoted text names the field and method in that error.
    target.nameLabel = Utils.findRequiredViewAsType(source, 2131362383, "field 'nameLabel'", TextView.class);
    view = Utils.findRequiredView(source, 2131362386, "field 'pictureImageView' and method 'open'");
    target.pictureImageView = Utils.castView(view, 2131362386, "field 'pictureImageView'", GardatorUserView.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.open();
      }
    });
    target.interactionsView = Utils.findRequiredView(source, 2131362382, "field 'interactionsView'");
    target.interactionsLabel = Utils.findRequiredViewAsType(source, 2131362381, "field 'interactionsLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, 2131362380, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, 2131362384, "field 'selectButton' and method 'select'");
    target.selectButton = Utils.castView(view, 2131362384, "field 'selectButton'", ImageButton.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, 2131362385, "field 'unselectButton' and method 'unselect'");
    target.unselectButton = Utils.castView(view, 2131362385, "field 'unselectButton'", ImageButton.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unselect();
      }
    });
    view = Utils.findRequiredView(source, 2131362379, "method 'open'");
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
    ContactSelectorCell target = this.target;
    // The check comes before any clearing so that a repeated unbind fails with a clear message
    // instead of dereferencing listener fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.pictureImageView = null;
    target.interactionsView = null;
    target.interactionsLabel = null;
    target.descriptionLabel = null;
    target.selectButton = null;
    target.unselectButton = null;

    // Each removed listener is an anonymous class that holds the cell, so clearing them stops
    // these views from keeping the cell reachable through their click handlers.
    pictureView.setOnClickListener(null);
    pictureView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    unselectView.setOnClickListener(null);
    unselectView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
