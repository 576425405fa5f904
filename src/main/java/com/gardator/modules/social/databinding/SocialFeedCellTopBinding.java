/*
 * Binding that holds the header views of a feed cell, resolved once by id from a view that is
 * already inflated. The static bind looks up eight children in a fixed order, then either returns
 * a binding holding all of them or throws on the first one that is absent. The private constructor
 * makes bind the only way to get an instance. Unlike the other bindings here, the root is kept as
 * a plain View with no cast, so a root of any view type is accepted.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.user.GardatorUserView;
import com.gardator.modules.social.R;

/**
 * Binds the header part of a feed cell (layout social_feed_cell_top, included in the cell): author, badge, subtitle, date/title, text, tags and menu button.
 */
public final class SocialFeedCellTopBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final View root;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View view;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  private SocialFeedCellTopBinding(@NonNull View root, @NonNull GardatorUserView userView, @NonNull ImageView imageView, @NonNull TextView textView4, @NonNull View view, @NonNull TextView textView3, @NonNull TextView textView2, @NonNull TextView textView, @NonNull Button button) {
    this.root = root;
    this.userView = userView;
    this.imageView = imageView;
    this.textView4 = textView4;
    this.view = view;
    this.textView3 = textView3;
    this.textView2 = textView2;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedCellTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_feed_cell_top_user_view;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.social_feed_cell_top_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new SocialFeedCellTopBinding(rootView, userView, imageView, textView4, view, textView3, textView2, textView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
