/*
 * Binds the onboarding contact list screen. Nine views from source go into the fragment's fields:
 * title and message labels, a result area with a count label and a Lottie animation, and a
 * horizontal scroll view with its content group. Only the continue button gets a listener, which
 * calls next through debouncing. unbind clears the nine fields, then that single listener, and
 * throws if called a second time.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class OnboardingContactListFragment_ViewBinding implements Unbinder {
  private OnboardingContactListFragment target;

  private View view2131361940;

  public OnboardingContactListFragment_ViewBinding(final OnboardingContactListFragment target,
      View source) {
    this.target = target;

    View view;
    // containerView and contactsStackView are bound as plain ViewGroup, so either id may point at
    // any layout class without failing the cast.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_scroll_content, "field 'containerView'", ViewGroup.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_title_text_view, "field 'titleLabel'", TextView.class);
    // resultView is an untyped View, so no class check is made; the view only has to exist.
    target.resultView = Utils.findRequiredView(source, R.id.onboarding_contact_list_result_view, "field 'resultView'");
    target.resultCountLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_result_count_text_view, "field 'resultCountLabel'", TextView.class);
    // The animation view must be a LottieAnimationView or a subclass; any other view under this id
    // makes binding throw here.
    target.resultAnimation = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_result_animation_view, "field 'resultAnimation'", LottieAnimationView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_message_text_view, "field 'messageLabel'", TextView.class);
    target.contactsScrollView = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_contacts_scroll_view, "field 'contactsScrollView'", HorizontalScrollView.class);
    // The stack group is looked up directly from source, not from inside contactsScrollView, so it
    // only needs to exist somewhere under source.
    target.contactsStackView = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_list_contacts_content_scroll_view, "field 'contactsStackView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.onboarding_contact_list_continue_button, "field 'continueButton' and method 'next'");
    target.continueButton = Utils.castView(view, R.id.onboarding_contact_list_continue_button, "field 'continueButton'", Button.class);
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingContactListFragment target = this.target;
    // Makes a repeated unbind throw rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.titleLabel = null;
    target.resultView = null;
    target.resultCountLabel = null;
    target.resultAnimation = null;
    target.messageLabel = null;
    target.contactsScrollView = null;
    target.contactsStackView = null;
    target.continueButton = null;

    // This is the only view holding a listener, so it is the only one that needs a stored
    // reference.
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
  }
}
