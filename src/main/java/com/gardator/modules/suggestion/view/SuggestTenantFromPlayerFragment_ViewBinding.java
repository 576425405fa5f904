/*
 * Binds SuggestTenantFromPlayerFragment to its layout. The constructor assigns a name field, a
 * loading indicator, a send view, an address field and an about field to the fragment, and sends
 * clicks on the send view to target.send(). unbind() nulls those five fields and detaches the
 * listener, and it refuses to run a second time.
 */
package com.gardator.modules.suggestion.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class SuggestTenantFromPlayerFragment_ViewBinding implements Unbinder {
  private SuggestTenantFromPlayerFragment target;

  private View sendButtonView;

  public SuggestTenantFromPlayerFragment_ViewBinding(
      final SuggestTenantFromPlayerFragment target, View source) {
    this.target = target;

    target.tenantNameCustomEditText = Utils.findRequiredViewAsType(source, 2131364738, "field 'tenantNameCustomEditText'", GardatorTextField.class);
    target.loadingIndicator = Utils.findRequiredView(source, 2131363033, "field 'loadingIndicator'");
    View view;
    view = Utils.findRequiredView(source, 2131364553, "field 'sendButton' and method 'send'");
    target.sendButton = view;
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // These two text fields are bound after the listener is set. The order carries no dependency,
    // and unbind() clears them in the same way as the other fields.
    target.addressCustomEditText = Utils.findRequiredViewAsType(source, 2131361969, "field 'addressCustomEditText'", GardatorTextField.class);
    target.aboutTenantCustomEditText = Utils.findRequiredViewAsType(source, 2131361806, "field 'aboutTenantCustomEditText'", GardatorTextField.class);
  }

  @Override
  
  public void unbind() {
    SuggestTenantFromPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenantNameCustomEditText = null;
    target.loadingIndicator = null;
    target.sendButton = null;
    target.addressCustomEditText = null;
    target.aboutTenantCustomEditText = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
