/*
 * Wires the phone-code validation fragment to its layout. The constructor looks up each required
 * view under source and stores it in the fragment's fields. It also attaches click listeners and a
 * text watcher that call back into the fragment, and unbind reverses all of this. The view fields
 * of this class hold the listener-bearing views a second time, so unbind can still detach
 * listeners after the fragment's own fields are nulled. unbind may run only once, because a second
 * call finds target null and throws.
 */
package com.gardator.modules.onboarding.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.button.GardatorAnimatedButton;

public final class OnboardingPhoneValidateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private OnboardingPhoneValidateFragment target;

  /**
   * Kept apart from target.resendActionLabel so the listener can still be removed after that field
   * is nulled.
   */
  private View view2131296704;

  private View view2131296696;

  private View view2131296693;

  /**
   * Held so unbind can pass this exact instance to removeTextChangedListener, which removes only
   * the object that was added.
   */
  private TextWatcher view2131296693TextWatcher;

  private View view2131296702;

  private View view2131296695;

  public OnboardingPhoneValidateFragment_ViewBinding(final OnboardingPhoneValidateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has another type, so a layout change fails here at bind time.
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_phone_message, "field 'phoneLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_phone_validate_resend_action, "field 'resendActionLabel' and method 'resendCode'");
    target.resendActionLabel = Utils.castView(view, R.id.onboarding_phone_validate_resend_action, "field 'resendActionLabel'", TextView.class);
    view2131296704 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a rapid double tap calls resendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_phone_validate_change_phone_action, "field 'changePhoneActionLabel' and method 'reviewPhone'");
    target.changePhoneActionLabel = Utils.castView(view, R.id.onboarding_phone_validate_change_phone_action, "field 'changePhoneActionLabel'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_phone_validate_field, "field 'codeTextField' and method 'codeChanged'");
    target.codeTextField = Utils.castView(view, R.id.onboarding_phone_validate_field, "field 'codeTextField'", EditText.class);
    view2131296693 = view;
    // Only onTextChanged forwards, and it runs on each edit, including programmatic setText.
    // codeChanged gets no arguments, so the fragment has to read codeTextField itself.
    view2131296693TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.codeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296693TextWatcher);
    // Bound as a plain View with no listener, so no cast is applied and only a missing id can
    // fail.
    target.sendCodeOverlay = Utils.findRequiredView(source, R.id.onboarding_phone_validate_resend_overlay, "field 'sendCodeOverlay'");
    view = Utils.findRequiredView(source, R.id.onboarding_phone_validate_button, "field 'validatingButton' and method 'validate'");
    target.validatingButton = Utils.castView(view, R.id.onboarding_phone_validate_button, "field 'validatingButton'", GardatorAnimatedButton.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    // The field overlay is bound only for its click and gets no fragment field, so view2131296695
    // is its sole reference here.
    view = Utils.findRequiredView(source, R.id.onboarding_phone_validate_field_overlay, "method 'requestFocus'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    // Each of the five lookups is required, so codeLabels holds five labels in the order code_1 to
    // code_5, with index 0 being code_1.
    target.codeLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_code_1, "field 'codeLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_code_2, "field 'codeLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_code_3, "field 'codeLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_code_4, "field 'codeLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.onboarding_phone_validate_code_5, "field 'codeLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    OnboardingPhoneValidateFragment target = this.target;
    // A second unbind lands here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.phoneLabel = null;
    target.resendActionLabel = null;
    target.changePhoneActionLabel = null;
    target.codeTextField = null;
    target.sendCodeOverlay = null;
    target.validatingButton = null;
    target.codeLabels = null;

    // Listeners are removed through this class's view fields, because the matching target fields
    // are already null at this point.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    ((TextView) view2131296693).removeTextChangedListener(view2131296693TextWatcher);
    // Cleared only after the watcher was removed, since removal needs the same instance.
    view2131296693TextWatcher = null;
    view2131296693 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
