/*
 * Binds SuggestTenantFromManagerFragment to its layout. The constructor fetches a name field, a
 * mail field, a phone field, a loading indicator and a send view, assigns each to the fragment,
 * and makes clicks on the send view call target.send(). Butter Knife's findRequired helpers throw
 * when a view is absent, so binding either completes or stops with an exception. unbind() sets all
 * five fields to null, removes the listener, and throws if called twice.
 */
package com.gardator.modules.suggestion.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.phone.GardatorPhoneTextField;
import com.synedor.components.textfield.GardatorTextField;

public final class SuggestTenantFromManagerFragment_ViewBinding implements Unbinder {
  private SuggestTenantFromManagerFragment target;

  private View sendButtonView;

  public SuggestTenantFromManagerFragment_ViewBinding(
      final SuggestTenantFromManagerFragment target, View source) {
    this.target = target;

    target.tenantNameCustomEditText = Utils.findRequiredViewAsType(source, 2131364738, "field 'tenantNameCustomEditText'", GardatorTextField.class);
    target.mailCustomEditText = Utils.findRequiredViewAsType(source, 2131363062, "field 'mailCustomEditText'", GardatorTextField.class);
    target.phoneCustomEditText = Utils.findRequiredViewAsType(source, 2131363920, "field 'phoneCustomEditText'", GardatorPhoneTextField.class);
    target.loadingIndicator = Utils.findRequiredView(source, 2131363033, "field 'loadingIndicator'");
    View view;
    view = Utils.findRequiredView(source, 2131364552, "field 'sendButton' and method 'send'");
    target.sendButton = view;
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  
  public void unbind() {
    SuggestTenantFromManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the views are cleared, so a repeat call fails the check above
    // instead of clearing the views again.
    this.target = null;

    target.tenantNameCustomEditText = null;
    target.mailCustomEditText = null;
    target.phoneCustomEditText = null;
    target.loadingIndicator = null;
    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
