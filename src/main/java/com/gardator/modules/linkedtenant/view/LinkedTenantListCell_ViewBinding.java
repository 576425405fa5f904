/*
 * Fills the view fields of a LinkedTenantListCell from a source view and routes taps on the unlink
 * button to unlinkTenant. The constructor does all the lookups, and unbind reverses them, clearing
 * fields and listener. The class is not final, so LinkedTenantSearchCell_ViewBinding extends it
 * and calls this constructor and unbind itself.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinkedTenantListCell_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards is what marks the bindings
   * as cleared.
   */
  private LinkedTenantListCell target;

  /**
   * Kept apart from target.unlinkButton so the listener can still be removed in unbind after that
   * field has been nulled.
   */
  private View unlinkView;

  public LinkedTenantListCell_ViewBinding(final LinkedTenantListCell target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of another type, using the quoted
    // description in its message.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, 2131362059, "field 'backgroundImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, 2131363435, "field 'nameTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, 2131362503, "field 'distanceTextView'", TextView.class);
    View view;
    // Looked up once and then cast, because the same view serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, 2131364063, "field 'unlinkButton' and method 'unlinkTenant'");
    target.unlinkButton = Utils.castView(view, 2131364063, "field 'unlinkButton'", Button.class);
    unlinkView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a double tap calls unlinkTenant only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.unlinkTenant();
      }
    });
    target.addressTextView = Utils.findRequiredViewAsType(source, 2131363030, "field 'addressTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkedTenantListCell target = this.target;
    // A second unbind fails here instead of dereferencing a view reference that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.nameTextView = null;
    target.distanceTextView = null;
    target.unlinkButton = null;
    target.addressTextView = null;

    // Removing the listener drops the anonymous class, which holds target, so the view no longer
    // keeps the cell alive.
    unlinkView.setOnClickListener(null);
    unlinkView = null;
  }
}
