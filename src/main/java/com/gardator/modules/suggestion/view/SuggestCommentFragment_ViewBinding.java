/*
 * Wires a SuggestCommentFragment to its inflated layout. The constructor looks up three required
 * views inside source, stores them on the fragment's fields, and routes clicks on the send view to
 * target.send(). unbind() later clears those references and removes the listener. The constructor
 * must run before unbind(), and unbind() may run only once; a second call throws.
 */
package com.gardator.modules.suggestion.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class SuggestCommentFragment_ViewBinding implements Unbinder {
  private SuggestCommentFragment target;

  /**
   * Kept here so that unbind() can still remove the click listener after the fragment's own
   * sendButton field has been set to null.
   */
  private View sendButtonView;

  public SuggestCommentFragment_ViewBinding(final SuggestCommentFragment target, View source) {
    this.target = target;

    target.loadingIndicator = Utils.findRequiredView(source, 2131363033, "field 'loadingIndicator'");
    View view;
    view = Utils.findRequiredView(source, 2131364551, "field 'sendButton' and method 'send'");
    target.sendButton = view;
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.commentCustomEditText = Utils.findRequiredViewAsType(source, 2131364550, "field 'commentCustomEditText'", GardatorTextField.class);
  }

  @Override
  
  public void unbind() {
    SuggestCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicator = null;
    target.sendButton = null;
    target.commentCustomEditText = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
