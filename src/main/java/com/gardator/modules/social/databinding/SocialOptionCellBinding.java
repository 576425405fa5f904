/*
 * Binds a row under a LinearLayout root. bind looks up a title text, a divider and a subtitle text
 * in that order and stops at the first missing one. Otherwise it stores all three in final fields
 * through the private constructor.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialOptionCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The divider is held as plain View, so any view class under its id is accepted.
   */
  @NonNull
  public final View optionDivider;

  @NonNull
  public final TextView optionSubtitle;

  @NonNull
  public final TextView optionTitle;

  private SocialOptionCellBinding(@NonNull LinearLayout rootView, @NonNull View optionDivider,
      @NonNull TextView optionSubtitle, @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.optionDivider = optionDivider;
    this.optionSubtitle = optionSubtitle;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialOptionCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The title comes first in the lookups even though it is last in the constructor. With the
      // title and subtitle both missing, the title's id is reported.
      id = R.id.q0;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.r0;
      View optionDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionDivider == null) {
        break missingId;
      }

      id = R.id.s0;
      TextView optionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (optionSubtitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the three children have been found.
      return new SocialOptionCellBinding((LinearLayout) rootView, optionDivider, optionSubtitle,
          optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
