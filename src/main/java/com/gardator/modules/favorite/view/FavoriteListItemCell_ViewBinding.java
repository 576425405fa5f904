/*
 * Fills five view fields of a FavoriteListItemCell from a source view, casting the background
 * image, name, distance and address views to their widget types while cardView stays an unchecked
 * View; unbind nulls them all and throws if run twice.
 */
package com.gardator.modules.favorite.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FavoriteListItemCell_ViewBinding implements Unbinder {
  private FavoriteListItemCell target;

  public FavoriteListItemCell_ViewBinding(FavoriteListItemCell target, View source) {
    this.target = target;

    // No click listeners are attached, so unlike the other bindings this one keeps only the target
    // and has nothing to detach.
    target.cardView = Utils.findRequiredView(source, 2131362155, "field 'cardView'");
    target.backgroundImageView = Utils.findRequiredViewAsType(source, 2131362059, "field 'backgroundImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, 2131363435, "field 'nameTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, 2131362503, "field 'distanceTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, 2131362696, "field 'addressTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteListItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.backgroundImageView = null;
    target.nameTextView = null;
    target.distanceTextView = null;
    target.addressTextView = null;
  }
}
