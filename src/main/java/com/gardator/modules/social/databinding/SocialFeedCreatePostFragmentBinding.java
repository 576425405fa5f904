/*
 * Binding for the post-creation layout, rooted in a LinearLayout and holding twelve child views,
 * among them a toolbar, a selector, a TagEditText, a RecyclerView, three image buttons and a
 * button. bind resolves them by id one after another, in the same order the constructor takes
 * them, and stops at the first missing one by throwing a NullPointerException with that id's
 * resource name. All fields are final and marked non-null, so code using a binding can read any of
 * them without checks.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.dropdown.GardatorSelector;
import com.synedor.components.edittext.TagEditText;
import com.synedor.components.toolbar.GardatorToolbar;
import com.synedor.components.user.GardatorUserView;
import com.gardator.modules.social.R;

/**
 * Binds the create-post screen (layout social_feed_create_post_fragment): author, feed selector, text with tags, attached media, attach buttons and submit.
 */
public final class SocialFeedCreatePostFragmentBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, after its cast; getRoot returns it typed as LinearLayout,
   * which is narrower than the View the interface asks for.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GardatorToolbar toolbar;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final TextView textView2;

  /**
   * A nested LinearLayout distinct from root itself; findChildViewById never matches the root, so
   * this id must belong to a descendant.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final GardatorSelector selector;

  @NonNull
  public final TagEditText tagEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final Button button;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup; nothing about it is
   * checked beyond its presence.
   */
  @NonNull
  public final View view;

  /**
   * Takes the root first and then the children in lookup order; being private, it is reached only
   * from bind, so no field can be null.
   */
  private SocialFeedCreatePostFragmentBinding(@NonNull LinearLayout root, @NonNull GardatorToolbar toolbar, @NonNull GardatorUserView userView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull GardatorSelector selector, @NonNull TagEditText tagEditText, @NonNull RecyclerView recyclerView, @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3, @NonNull Button button, @NonNull View view) {
    this.root = root;
    this.toolbar = toolbar;
    this.userView = userView;
    this.textView2 = textView2;
    this.linearLayout = linearLayout;
    this.selector = selector;
    this.tagEditText = tagEditText;
    this.recyclerView = recyclerView;
    this.imageButton = imageButton;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.button = button;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedCreatePostFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_create_post_toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.social_create_post_user_view;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.social_create_post_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.social_create_post_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.social_create_post_selector;
      GardatorSelector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.social_create_post_tag_edit_text;
      TagEditText tagEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.social_create_post_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.social_create_post_image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.social_create_post_image_button2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.social_create_post_image_button3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = R.id.social_create_post_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.social_create_post_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new SocialFeedCreatePostFragmentBinding((LinearLayout) rootView, toolbar, userView, textView2, linearLayout, selector, tagEditText, recyclerView, imageButton, imageButton2, imageButton3, button, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
