/*
 * Wraps a RelativeLayout screen and sixteen required children. These include two RecyclerViews, a
 * GardatorUserView, a CardView, a TagEditText, a Button, a GardatorToolbar, four LinearLayouts, a
 * RelativeLayout, two TextViews, an ImageView and a plain View. bind resolves each id below the
 * root in a fixed order and aborts with the first missing id. Only after all sixteen are found
 * does it cast the root and call the private constructor. The object then exposes those references
 * through final fields and getRoot, and it holds no other state.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.edittext.TagEditText;
import com.synedor.components.toolbar.GardatorToolbar;
import com.synedor.components.user.GardatorUserView;

public final class SocialFeedPostDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final TagEditText tagEditText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView commentsText;

  /**
   * emptyLayout has the same RelativeLayout type as root, but it is a separate child found by
   * R.id.n1, not the root itself.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Two RecyclerViews, four LinearLayouts and two TextViews share types here. The call in bind
   * must pass them in exactly this order, because swapping a same-typed pair still compiles but
   * binds the wrong view.
   */
  private SocialFeedPostDetailFragmentBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView commentsRecyclerView, @NonNull GardatorUserView userView,
      @NonNull CardView cardView, @NonNull RecyclerView mediaRecyclerView,
      @NonNull TagEditText tagEditText, @NonNull ImageView imageView,
      @NonNull LinearLayout inputLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView likesText, @NonNull TextView commentsText,
      @NonNull RelativeLayout emptyLayout, @NonNull LinearLayout buttonLayout,
      @NonNull Button submitButton, @NonNull View divider, @NonNull LinearLayout bottomLayout,
      @NonNull GardatorToolbar toolbar) {
    this.root = root;
    this.commentsRecyclerView = commentsRecyclerView;
    this.userView = userView;
    this.cardView = cardView;
    this.mediaRecyclerView = mediaRecyclerView;
    this.tagEditText = tagEditText;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.footerLayout = footerLayout;
    this.likesText = likesText;
    this.commentsText = commentsText;
    this.emptyLayout = emptyLayout;
    this.buttonLayout = buttonLayout;
    this.submitButton = submitButton;
    this.divider = divider;
    this.bottomLayout = bottomLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedPostDetailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cell bindings in this package also use R.id.D0 for their RecyclerView. Here it fills
      // commentsRecyclerView, while the second RecyclerView comes from R.id.f1.
      id = R.id.D0;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.P0;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.Q0;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.f1;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.g1;
      TagEditText tagEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.h1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.j1;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.k1;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.m1;
      TextView commentsText = ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.n1;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.o1;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.p1;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.q1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // SocialFeedPostLikesFragmentBinding also reads R.id.W2 for its toolbar. Because this is the
      // last check, a missing toolbar is reported only when all fifteen earlier children exist.
      id = R.id.W2;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed. A root of the wrong type therefore
      // throws ClassCastException here instead of the missing-view NullPointerException.
      return new SocialFeedPostDetailFragmentBinding((RelativeLayout) rootView, commentsRecyclerView, userView, cardView, mediaRecyclerView,
        tagEditText, imageView, inputLayout, footerLayout, likesText,
        commentsText, emptyLayout, buttonLayout, submitButton, divider,
        bottomLayout, toolbar);
    }
    // Example: a layout lacking both R.id.g1 and R.id.p1 leaves id at R.id.g1, because that check
    // breaks first. The message then names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
