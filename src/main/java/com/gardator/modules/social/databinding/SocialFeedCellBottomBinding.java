/*
 * Finds the buttons and text views of a feed cell's footer under a given root and holds them in
 * final fields. bind looks up five ids in order, then either returns a binding or throws with the
 * name of the first missing id.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

/**
 * Binds the footer part of a feed cell (layout social_feed_cell_bottom, included in the cell): comment, like and more buttons with the counters.
 */
public final class SocialFeedCellBottomBinding implements ViewBinding {
  /**
   * Typed as plain View and stored without a cast, so bind accepts a root of any view class.
   */
  @NonNull
  private final View root;

  /**
   * The field names carry no meaning of their own; each matches its id by suffix, so button2 is
   * social_feed_cell_bottom_button2.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Button button3;

  private SocialFeedCellBottomBinding(@NonNull View root, @NonNull Button button, @NonNull TextView textView, @NonNull Button button2, @NonNull TextView textView2, @NonNull Button button3) {
    this.root = root;
    this.button = button;
    this.textView = textView;
    this.button2 = button2;
    this.textView2 = textView2;
    this.button3 = button3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedCellBottomBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so a break leaves the failing id here for the message below.
    int id;
    missingId: {
      id = R.id.social_feed_cell_bottom_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_bottom_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_bottom_button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_bottom_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_bottom_button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // Unlike the other bindings in this document, this one passes the root on without a cast.
      return new SocialFeedCellBottomBinding(rootView, button, textView, button2, textView2, button3);
    }
    // A missing view throws NullPointerException with its full resource name instead of returning
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
