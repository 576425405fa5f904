/*
 * Binds a LinearLayout root holding a user view and three TextViews. bind works on an existing
 * tree, and inflate inflates the layout and passes its root to bind. bind stops at the first
 * absent child and throws with that child's resource name, so a returned binding has all four
 * fields set.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.user.GardatorUserView;

public final class ChatDetailUserHeaderViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GardatorUserView chatUserIcon;

  public final TextView chatUserName;

  public final TextView chatUserStatus;

  public final TextView chatUserStatusDate;

  /**
   * The constructor takes chatUserStatusDate before chatUserStatus, which differs from the field
   * order. bind follows the constructor order, and because both are TextViews, passing them the
   * wrong way round would still compile.
   */
  private ChatDetailUserHeaderViewBinding(LinearLayout rootView,
      GardatorUserView chatUserIcon, TextView chatUserName,
      TextView chatUserStatusDate, TextView chatUserStatus) {
    this.rootView = rootView;
    this.chatUserIcon = chatUserIcon;
    this.chatUserName = chatUserName;
    this.chatUserStatusDate = chatUserStatusDate;
    this.chatUserStatus = chatUserStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatDetailUserHeaderViewBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // After a break, id holds the ID whose lookup failed. If only chatUserStatus is missing, the
    // throw reports 2131362201.
    missingId: {
      id = 2131362198;
      GardatorUserView chatUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatUserIcon == null) {
        break missingId;
      }

      id = 2131362199;
      TextView chatUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatUserName == null) {
        break missingId;
      }

      id = 2131362200;
      TextView chatUserStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (chatUserStatusDate == null) {
        break missingId;
      }

      id = 2131362201;
      TextView chatUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatUserStatus == null) {
        break missingId;
      }

      return new ChatDetailUserHeaderViewBinding((LinearLayout) rootView, chatUserIcon,
          chatUserName, chatUserStatusDate, chatUserStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChatDetailUserHeaderViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout parameters. When
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(2131558473, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
