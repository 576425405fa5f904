/*
 * Wraps an already inflated view tree whose root is a RelativeLayout and gives typed, final
 * references to fifteen of its child views. The static bind method looks up each child by resource
 * ID in a fixed order, stops at the first one that is absent and then throws, so a returned
 * instance has every field set. The constructor is private and only bind calls it. getRoot hands
 * back the same root that bind received.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.toolbar.GardatorToolbar;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public final class ChatDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once by the constructor and is non-null whenever the object
   * came from bind.
   */
  public final RelativeLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView descriptionText;

  public final TextView statusText;

  public final TextView dateText;

  public final LinearLayout loadChatFiles;

  public final TextView hintText;

  public final FrameLayout bottomFrame;

  public final MessageInput messageInput;

  public final View topDivider;

  public final View bottomDivider;

  public final MessagesList messagesList;

  public final LinearLayout bottomLinear;

  public final GardatorToolbar toolbar;

  /**
   * Stores the views exactly as passed. bind supplies them by position and several share the type
   * TextView, so swapping two arguments would still compile but would bind the wrong views; keep
   * this order aligned with the bind call.
   */
  private ChatDetailFragmentBinding(RelativeLayout rootView, RelativeLayout headerLayout,
      TextView titleText, TextView subtitleText, TextView descriptionText, TextView statusText,
      TextView dateText, LinearLayout loadChatFiles, TextView hintText, FrameLayout bottomFrame,
      MessageInput messageInput, View topDivider, View bottomDivider, MessagesList messagesList,
      LinearLayout bottomLinear, GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.loadChatFiles = loadChatFiles;
    this.hintText = hintText;
    this.bottomFrame = bottomFrame;
    this.messageInput = messageInput;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.messagesList = messagesList;
    this.bottomLinear = bottomLinear;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout. The cast at the end throws ClassCastException otherwise,
   * but only after every child lookup has succeeded.
   */
  public static ChatDetailFragmentBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step writes id before it searches, so when a check breaks out of this block id still
    // holds the ID that was not found. For example, if headerLayout is found but titleText is not,
    // id is 2131362174 at the throw and the later thirteen lookups never run.
    missingId: {
      id = 2131362173;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362174;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362175;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362176;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362178;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362179;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362180;
      LinearLayout loadChatFiles = ViewBindings.findChildViewById(rootView, id);
      if (loadChatFiles == null) {
        break missingId;
      }

      id = 2131362202;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362203;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131362204;
      MessageInput messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362205;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131362206;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362207;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = 2131363035;
      LinearLayout bottomLinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = 2131364814;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new ChatDetailFragmentBinding((RelativeLayout) rootView, headerLayout, titleText,
          subtitleText, descriptionText, statusText, dateText, loadChatFiles, hintText,
          bottomFrame, messageInput, topDivider, bottomDivider, messagesList, bottomLinear,
          toolbar);
    }
    // Converts the numeric ID into its resource name, so the exception names the missing view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
