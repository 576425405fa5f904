/*
 * Connects a fragment's fields and callbacks to the views of a layout that is already inflated,
 * and later undoes that link. The constructor looks up each required view by numeric id, stores
 * most of them on the target fragment, and registers listeners that forward clicks and checked
 * changes to the fragment's methods. Three of those views are also kept here so that unbind can
 * detach their listeners. unbind is meant to run once, after the constructor; a second call
 * throws.
 */
package com.gardator.modules.payment.deprecated.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class LinkedTenantAutoRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private LinkedTenantAutoRegisterFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View autoRegisterView;

  private View checkBoxView;

  private View closeView;

  public LinkedTenantAutoRegisterFragment_ViewBinding(final LinkedTenantAutoRegisterFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // binding stops at the first bad view.
    target.emailCustomEditText = Utils.findRequiredViewAsType(source, 2131363660, "field 'emailCustomEditText'", GardatorTextField.class);
    target.headerLabel = Utils.findRequiredViewAsType(source, 2131363661, "field 'headerLabel'", TextView.class);
    target.checkboxButton = Utils.findRequiredViewAsType(source, 2131363658, "field 'checkboxButton'", CheckBox.class);

    View view;
    view = Utils.findRequiredView(source, 2131363657, "field 'autoRegisterButton' and method 'autoRegister$app_productionReleaseUnsigned'");
    target.autoRegisterButton = Utils.castView(view, 2131363657, "field 'autoRegisterButton'", Button.class);
    autoRegisterView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // leads to a single call to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.autoRegister$app_productionReleaseUnsigned();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, 2131364068, "field 'progressBar'", ProgressBar.class);

    // Only a listener is attached here and the view is not stored on the fragment. The cast to
    // CompoundButton is needed to reach setOnCheckedChangeListener.
    view = Utils.findRequiredView(source, 2131363659, "method 'checkBoxChanged$app_productionReleaseUnsigned'");
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkBoxChanged$app_productionReleaseUnsigned();
      }
    });
    view = Utils.findRequiredView(source, 2131364815, "method 'close$app_productionReleaseUnsigned'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close$app_productionReleaseUnsigned();
      }
    });
  }

  @Override
  public void unbind() {
    LinkedTenantAutoRegisterFragment target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailCustomEditText = null;
    target.headerLabel = null;
    target.checkboxButton = null;
    target.autoRegisterButton = null;
    target.progressBar = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    // Each listener is detached before its reference is dropped, so views that outlive the binding
    // no longer call the fragment's methods.
    autoRegisterView.setOnClickListener(null);
    autoRegisterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
