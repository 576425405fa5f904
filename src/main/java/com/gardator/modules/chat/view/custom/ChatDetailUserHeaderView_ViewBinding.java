/*
 * Binds the chat header so that both the avatar and a second touch area call showDetails on the
 * header, giving two tap targets for one action. No views are stored on the header; this binding
 * keeps both only to remove their listeners in unbind.
 */
package com.gardator.modules.chat.view.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatDetailUserHeaderView_ViewBinding implements Unbinder {
  private ChatDetailUserHeaderView target;

  private View avatarView;

  private View touchAreaView;

  /**
   * The header is both target and search root, so its layout must already be inflated into it.
   */
  public ChatDetailUserHeaderView_ViewBinding(ChatDetailUserHeaderView target) {
    this(target, target);
  }

  public ChatDetailUserHeaderView_ViewBinding(final ChatDetailUserHeaderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_chat_detail_header_avatar, "method 'showDetails'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View clickedView) {
        target.showDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_chat_detail_header_touch_area_2, "method 'showDetails'");
    touchAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View clickedView) {
        target.showDetails();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    touchAreaView.setOnClickListener(null);
    touchAreaView = null;
  }
}
