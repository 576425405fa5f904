/*
 * Copies two views found by id under a source view into fields of the target cell, and unbind sets
 * them back to null. The binding writes the target's fields directly, so those fields cannot be
 * private.
 */
package com.gardator.modules.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class SettingSportSelectorCell_ViewBinding implements Unbinder {
  private SettingSportSelectorCell target;

  public SettingSportSelectorCell_ViewBinding(SettingSportSelectorCell target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, and the quoted field
    // text names the field in that error.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameLabel'", TextView.class);
    target.accessoryImageView = Utils.findRequiredViewAsType(source, R.id.accessory, "field 'accessoryImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingSportSelectorCell target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.accessoryImageView = null;
  }
}
