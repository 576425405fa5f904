/*
 * Binds the chat options fragment's loading view and its five action views (leave, lock, unlock,
 * mute, unmute) from a root view. Each action view's debounced click goes to the fragment method
 * of the same kind. Every action view is stored twice: on the fragment for its own use, and in a
 * private field here so unbind can detach listeners after the fragment's references are nulled. A
 * missing id stops construction, and unbind must be called once.
 */
package com.gardator.modules.chat.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatDetailOptionsFragment_ViewBinding implements Unbinder {
  private ChatDetailOptionsFragment target;

  private View view7f0a0777;

  private View view7f0a0779;

  private View view7f0a077d;

  private View view7f0a077f;

  private View view7f0a0781;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public ChatDetailOptionsFragment_ViewBinding(final ChatDetailOptionsFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The description names both field and method; it appears in the error raised if this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.chat_detail_options_leave_chat, "field 'leaveChatView' and method 'leaveChat'");
    target.leaveChatView = view;
    view7f0a0777 = view;
    // Debounced, so repeated quick taps trigger leaveChat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_options_lock_chat, "field 'lockView' and method 'lockChat'");
    target.lockView = view;
    view7f0a0779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_options_unlock_chat, "field 'unlockView' and method 'unlockChat'");
    target.unlockView = view;
    view7f0a077d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_options_mute_chat, "field 'muteView' and method 'muteChat'");
    target.muteView = view;
    view7f0a077f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.muteChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_options_unmute_chat, "field 'unmuteView' and method 'unmuteChat'");
    target.unmuteView = view;
    view7f0a0781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unmuteChat();
      }
    });
  }

  @Override
  public void unbind() {
    ChatDetailOptionsFragment target = this.target;
    // Clearing target before anything else turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.leaveChatView = null;
    target.lockView = null;
    target.unlockView = null;
    target.muteView = null;
    target.unmuteView = null;

    // Listeners are removed through the private fields because the fragment's own view fields are
    // already null at this point.
    view7f0a0777.setOnClickListener(null);
    view7f0a0777 = null;
    view7f0a0779.setOnClickListener(null);
    view7f0a0779 = null;
    view7f0a077d.setOnClickListener(null);
    view7f0a077d = null;
    view7f0a077f.setOnClickListener(null);
    view7f0a077f = null;
    view7f0a0781.setOnClickListener(null);
    view7f0a0781 = null;
  }
}
