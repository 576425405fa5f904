/*
 * Wraps a view tree whose root is a SwipeRevealLayout and exposes fourteen child views: seven
 * image views, five text views, a card view and a linear layout. bind resolves them by resource ID
 * in a fixed order, leaves the labeled block at the first one missing and throws with that view's
 * resource name. Only when all fourteen are found does it cast the root and call the private
 * constructor. getRoot returns that root as a SwipeRevealLayout.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class ChatListCellBinding implements ViewBinding {
  /**
   * Typed as SwipeRevealLayout so getRoot can return it without a cast. bind casts the incoming
   * View to this type and throws ClassCastException if the root is anything else.
   */
  private final SwipeRevealLayout rootView;

  /**
   * Every public view field is final and set only by the constructor, so a binding from bind never
   * holds null in any of them.
   */
  public final ImageView deleteIv;

  public final ImageView muteIv;

  public final ImageView pinIv;

  public final ImageView chatStatus;

  public final CardView avatarCard;

  public final ImageView chatAvatar;

  public final TextView chatDate;

  public final TextView chatMessage;

  public final TextView chatUnreadCounter;

  public final LinearLayout layout;

  public final TextView chatUsername;

  public final ImageView chatDeleted;

  public final ImageView actionIcon;

  public final TextView actionText;

  /**
   * Seven parameters are ImageViews and five are TextViews, so arguments that match only by type
   * could be swapped without any compile error. Keep them in the same order as the bind call.
   */
  private ChatListCellBinding(SwipeRevealLayout rootView, ImageView deleteIv,
      ImageView muteIv, ImageView pinIv, ImageView chatStatus, CardView avatarCard,
      ImageView chatAvatar, TextView chatDate, TextView chatMessage,
      TextView chatUnreadCounter, LinearLayout layout, TextView chatUsername,
      ImageView chatDeleted, ImageView actionIcon, TextView actionText) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.muteIv = muteIv;
    this.pinIv = pinIv;
    this.chatStatus = chatStatus;
    this.avatarCard = avatarCard;
    this.chatAvatar = chatAvatar;
    this.chatDate = chatDate;
    this.chatMessage = chatMessage;
    this.chatUnreadCounter = chatUnreadCounter;
    this.layout = layout;
    this.chatUsername = chatUsername;
    this.chatDeleted = chatDeleted;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  public static ChatListCellBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each search, so a break leaves it at the failing ID. For example, if
    // deleteIv exists but muteIv does not, id is 2131362209 and the remaining twelve lookups are
    // skipped.
    missingId: {
      id = 2131362208;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = 2131362209;
      ImageView muteIv = ViewBindings.findChildViewById(rootView, id);
      if (muteIv == null) {
        break missingId;
      }

      id = 2131362210;
      ImageView pinIv = ViewBindings.findChildViewById(rootView, id);
      if (pinIv == null) {
        break missingId;
      }

      id = 2131362211;
      ImageView chatStatus = ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = 2131362212;
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = 2131362213;
      ImageView chatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = 2131362214;
      TextView chatDate = ViewBindings.findChildViewById(rootView, id);
      if (chatDate == null) {
        break missingId;
      }

      id = 2131362215;
      TextView chatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessage == null) {
        break missingId;
      }

      id = 2131362216;
      TextView chatUnreadCounter = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadCounter == null) {
        break missingId;
      }

      id = 2131362217;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362218;
      TextView chatUsername = ViewBindings.findChildViewById(rootView, id);
      if (chatUsername == null) {
        break missingId;
      }

      id = 2131362219;
      ImageView chatDeleted = ViewBindings.findChildViewById(rootView, id);
      if (chatDeleted == null) {
        break missingId;
      }

      id = 2131362220;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131362221;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have succeeded.
      return new ChatListCellBinding((SwipeRevealLayout) rootView, deleteIv, muteIv, pinIv,
          chatStatus, avatarCard, chatAvatar, chatDate, chatMessage, chatUnreadCounter, layout,
          chatUsername, chatDeleted, actionIcon, actionText);
    }
    // Resources.getResourceName turns the failing ID into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
