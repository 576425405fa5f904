/*
 * Binds the unlock-options bottom sheet's two buttons: one calls unlockChat and the other calls
 * doNothing on the dialog. Neither button is stored on the dialog, so this binding holds both
 * views only to detach their listeners in unbind, which may run once.
 */
package com.gardator.modules.chat.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatUnlockOptionsBottomSheetDialog_ViewBinding implements Unbinder {
  private ChatUnlockOptionsBottomSheetDialog target;

  private View unlockChatButtonView;

  private View doNothingButtonView;

  /**
   * Without an explicit root, ids are looked up from the dialog window's decor view, so the
   * content must be set before this runs or the lookups throw.
   */
  public ChatUnlockOptionsBottomSheetDialog_ViewBinding(ChatUnlockOptionsBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatUnlockOptionsBottomSheetDialog_ViewBinding(
      final ChatUnlockOptionsBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_chat_unlock_options_unlock_chat_button, "method 'unlockChat'");
    unlockChatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unlockChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_chat_unlock_options_do_nothing_button, "method 'doNothing'");
    doNothingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doNothing();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the target is cleared, because the dialog has no bound fields to null.
    target = null;

    unlockChatButtonView.setOnClickListener(null);
    unlockChatButtonView = null;
    doNothingButtonView.setOnClickListener(null);
    doNothingButtonView = null;
  }
}
