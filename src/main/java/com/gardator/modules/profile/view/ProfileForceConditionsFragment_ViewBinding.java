/*
 * Binds the forced-conditions screen: the constructor fills descriptionLabel and loadingView and
 * sends the accept and reject buttons to accept and reject through debounced listeners. Only this
 * class holds the two buttons, so unbind nulls the fragment's fields and then detaches both
 * listeners. It throws on a second call.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileForceConditionsFragment_ViewBinding implements Unbinder {
  private ProfileForceConditionsFragment target;

  private View acceptButtonView;

  private View rejectButtonView;

  public ProfileForceConditionsFragment_ViewBinding(final ProfileForceConditionsFragment target,
      View source) {
    this.target = target;

    View view;
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.profile_force_conditions_description_label, "field 'descriptionLabel'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // Accept and reject share the static debounce gate of DebouncingOnClickListener, so tapping
    // both in the same window runs only the first handler.
    view = Utils.findRequiredView(source, R.id.profile_force_conditions_accept_button, "method 'accept'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_force_conditions_reject_button, "method 'reject'");
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileForceConditionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionLabel = null;
    target.loadingView = null;

    // The fragment has no fields for these buttons, so detaching the listeners is all the cleanup
    // they need.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
  }
}
