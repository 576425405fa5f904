/*
 * Butter Knife binding that fills ChatDetailLockView's title and message labels from its layout
 * when constructed and clears them on unbind.
 */
package com.gardator.modules.chat.view.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatDetailLockView_ViewBinding implements Unbinder {
  private ChatDetailLockView target;

  public ChatDetailLockView_ViewBinding(ChatDetailLockView target) {
    // The view serves as its own search root, so both labels must be among its descendants.
    this(target, target);
  }

  public ChatDetailLockView_ViewBinding(ChatDetailLockView target, View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_lock_view_title, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_lock_view_message, "field 'messageLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailLockView target = this.target;
    // The target field doubles as the bound flag: it is nulled before the labels, so a second
    // unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.messageLabel = null;
  }
}
