/*
 * Wraps an inflated view tree with a LinearLayout root and resolves fifteen typed child views:
 * five pairs of a relative layout and an image view, a scroll view, a title, two linear layouts
 * and an image button. bind checks each resource ID in a fixed order and throws on the first
 * absent view, so a returned instance has every field set. The private constructor is reached only
 * from bind, and getRoot hands back the root that bind received.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatDetailOptionsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can use layout-specific methods without
   * casting.
   */
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once in the constructor and is non-null after a
   * successful bind.
   */
  public final RelativeLayout optionOneLayout;

  public final ImageView optionOneIcon;

  public final RelativeLayout optionTwoLayout;

  public final ImageView optionTwoIcon;

  public final RelativeLayout optionThreeLayout;

  public final ImageView optionThreeIcon;

  public final ScrollView optionsScroll;

  public final TextView optionsTitle;

  public final RelativeLayout optionFourLayout;

  public final ImageView optionFourIcon;

  public final RelativeLayout optionFiveLayout;

  public final ImageView optionFiveIcon;

  public final LinearLayout optionsLayout;

  public final LinearLayout bottomLayout;

  public final ImageButton topButton;

  /**
   * Arguments are taken by position in the order bind supplies them. That order interleaves
   * layouts and icons and places the scroll view and title between the third and fourth pair, so
   * keep both lists aligned when adding a view.
   */
  private ChatDetailOptionsFragmentBinding(LinearLayout rootView,
      RelativeLayout optionOneLayout, ImageView optionOneIcon,
      RelativeLayout optionTwoLayout, ImageView optionTwoIcon,
      RelativeLayout optionThreeLayout, ImageView optionThreeIcon,
      ScrollView optionsScroll, TextView optionsTitle,
      RelativeLayout optionFourLayout, ImageView optionFourIcon,
      RelativeLayout optionFiveLayout, ImageView optionFiveIcon,
      LinearLayout optionsLayout, LinearLayout bottomLayout,
      ImageButton topButton) {
    this.rootView = rootView;
    this.optionOneLayout = optionOneLayout;
    this.optionOneIcon = optionOneIcon;
    this.optionTwoLayout = optionTwoLayout;
    this.optionTwoIcon = optionTwoIcon;
    this.optionThreeLayout = optionThreeLayout;
    this.optionThreeIcon = optionThreeIcon;
    this.optionsScroll = optionsScroll;
    this.optionsTitle = optionsTitle;
    this.optionFourLayout = optionFourLayout;
    this.optionFourIcon = optionFourIcon;
    this.optionFiveLayout = optionFiveLayout;
    this.optionFiveIcon = optionFiveIcon;
    this.optionsLayout = optionsLayout;
    this.bottomLayout = bottomLayout;
    this.topButton = topButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout. The cast is applied only after all fifteen lookups
   * succeed, so a wrong root type with every child present fails with ClassCastException rather
   * than the missing-view error.
   */
  public static ChatDetailOptionsFragmentBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is overwritten before every lookup, so after a break it holds the ID that failed. For
    // example, with optionsScroll absent the block is left at id 2131362191 and the remaining
    // eight lookups never run.
    missingId: {
      id = 2131362185;
      RelativeLayout optionOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionOneLayout == null) {
        break missingId;
      }

      id = 2131362186;
      ImageView optionOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionOneIcon == null) {
        break missingId;
      }

      id = 2131362187;
      RelativeLayout optionTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoLayout == null) {
        break missingId;
      }

      id = 2131362188;
      ImageView optionTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoIcon == null) {
        break missingId;
      }

      id = 2131362189;
      RelativeLayout optionThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeLayout == null) {
        break missingId;
      }

      id = 2131362190;
      ImageView optionThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeIcon == null) {
        break missingId;
      }

      id = 2131362191;
      ScrollView optionsScroll = ViewBindings.findChildViewById(rootView, id);
      if (optionsScroll == null) {
        break missingId;
      }

      id = 2131362192;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = 2131362193;
      RelativeLayout optionFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFourLayout == null) {
        break missingId;
      }

      id = 2131362194;
      ImageView optionFourIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionFourIcon == null) {
        break missingId;
      }

      id = 2131362195;
      RelativeLayout optionFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFiveLayout == null) {
        break missingId;
      }

      id = 2131362196;
      ImageView optionFiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionFiveIcon == null) {
        break missingId;
      }

      id = 2131362197;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // Other bindings in this package look up this same ID. The search is limited to views under
      // rootView, so each layout resolves its own instance.
      id = 2131363035;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364815;
      ImageButton topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      return new ChatDetailOptionsFragmentBinding((LinearLayout) rootView, optionOneLayout,
          optionOneIcon, optionTwoLayout, optionTwoIcon, optionThreeLayout, optionThreeIcon,
          optionsScroll, optionsTitle, optionFourLayout, optionFourIcon, optionFiveLayout,
          optionFiveIcon, optionsLayout, bottomLayout, topButton);
    }
    // getResourceName converts the last assigned id into its package-qualified name, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
