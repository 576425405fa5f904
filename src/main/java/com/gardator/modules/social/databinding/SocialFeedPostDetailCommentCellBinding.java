/*
 * Binds a comment cell whose root is a SwipeRevealLayout and exposes seventeen views as public
 * final fields. bind checks sixteen child ids in a fixed order and stops at the first missing one.
 * Partway through those checks, it casts the root itself to SwipeRevealLayout to fill the
 * swipeLayout field. The resulting object only carries references into the view tree it was built
 * from. getRoot returns the same layout that swipeLayout holds.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

public final class SocialFeedPostDetailCommentCellBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView bodyText;

  /**
   * swipeLayout is not a child view. bind fills it with rootView, so it is the same object that
   * root holds and getRoot returns.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  /**
   * Six TextViews, three LinearLayouts and two plain Views share types among these parameters. The
   * call in bind must therefore pass its arguments in exactly this order. Swapping two same-typed
   * arguments still compiles but binds each field to the wrong view.
   */
  private SocialFeedPostDetailCommentCellBinding(@NonNull SwipeRevealLayout root,
      @NonNull ImageView avatarImage, @NonNull LinearLayout actionsLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView timeText,
      @NonNull GardatorUserView userView, @NonNull LinearLayout replyLayout,
      @NonNull TextView replyText, @NonNull ConstraintLayout bodyLayout,
      @NonNull TextView bodyText, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull FrameLayout deleteContainer, @NonNull View deleteDivider,
      @NonNull ImageView likeIcon, @NonNull TextView likeCountText, @NonNull View divider,
      @NonNull TextView nameText, @NonNull TextView dateText) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.actionsLayout = actionsLayout;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.userView = userView;
    this.replyLayout = replyLayout;
    this.replyText = replyText;
    this.bodyLayout = bodyLayout;
    this.bodyText = bodyText;
    this.swipeLayout = swipeLayout;
    this.deleteContainer = deleteContainer;
    this.deleteDivider = deleteDivider;
    this.likeIcon = likeIcon;
    this.likeCountText = likeCountText;
    this.divider = divider;
    this.nameText = nameText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return root;
  }

  /**
   * Every lookup is followed by a null check that breaks out of the block. All sixteen child ids
   * must therefore resolve to views of the declared types before any binding is created.
   */
  @NonNull
  public static SocialFeedPostDetailCommentCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.R0;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.S0;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.T0;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.U0;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.V0;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.W0;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.X0;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.Y0;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.Z0;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // This cast sits among the lookups. A root that is not a SwipeRevealLayout throws
      // ClassCastException here, before the ids from a1 onward are checked, so a missing view
      // among those is never reported in that case.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.a1;
      FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.b1;
      View deleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.c1;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.e1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // rootView is cast a second time here to fill root. This cast cannot fail, because the same
      // cast already succeeded above.
      return new SocialFeedPostDetailCommentCellBinding((SwipeRevealLayout) rootView, avatarImage,
          actionsLayout, contentLayout, timeText, userView, replyLayout, replyText, bodyLayout,
          bodyText, swipeLayout, deleteContainer, deleteDivider, likeIcon, likeCountText, divider,
          nameText, dateText);
    }
    // Example: if R.id.U0 and R.id.c1 are both absent, the break at the U0 check leaves id equal
    // to R.id.U0. Only that view's resource name then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
