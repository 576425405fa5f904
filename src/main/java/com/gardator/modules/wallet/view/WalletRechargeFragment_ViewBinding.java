/*
 * Connects a WalletRechargeFragment to its layout. Nine views are found by id and assigned to the
 * fragment's fields. Debounced click listeners route the continue button to charge and the back
 * button to close. Both clickable views are also held here so unbind can detach their listeners.
 * Any missing id or mismatched type makes the constructor throw, and unbind releases everything
 * but throws if called a second time.
 */
package com.gardator.modules.wallet.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class WalletRechargeFragment_ViewBinding implements Unbinder {
  private WalletRechargeFragment target;

  private View boundContinueButtonView;

  /**
   * This view has no fragment field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View boundToolbarBackButtonView;

  public WalletRechargeFragment_ViewBinding(WalletRechargeFragment target, View source) {
    this.target = target;

    View view;
    // Plain findRequiredView returns an untyped View, so fields declared as View need no type
    // check.
    target.totalAmountView = Utils.findRequiredView(source, R.id.wallet_recharge_total_amount_view, "field 'totalAmountView'");
    // Throws if the id is absent or the view is not a GardatorTextField.
    target.amountCustomEditText = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_amount_edit_text_custom, "field 'amountCustomEditText'", GardatorTextField.class);
    target.totalAmountLabel = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_total_amount_textView, "field 'totalAmountLabel'", TextView.class);
    // Found once and used for both the continueButton field and the charge handler, and castView
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.wallet_recharge_continue_button, "field 'continueButton' and method 'charge$app_productionRelease'");
    target.continueButton = Utils.castView(view, R.id.wallet_recharge_continue_button, "field 'continueButton'", Button.class);
    boundContinueButtonView = view;
    // Debouncing drops a quick second tap, so a fast double tap on continue reaches charge only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_scrollView, "field 'scrollView'", ScrollView.class);
    target.promotionLoading = Utils.findRequiredView(source, R.id.wallet_recharge_promotion_loadingView, "field 'promotionLoading'");
    target.promotionsStackView = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_promotion_viewGroup, "field 'promotionsStackView'", ViewGroup.class);
    target.promotionsToApplyLabel = Utils.findRequiredViewAsType(source, R.id.wallet_recharge_promotion_to_apply_textView, "field 'promotionsToApplyLabel'", TextView.class);
    target.promotionsToApplyView = Utils.findRequiredView(source, R.id.wallet_recharge_promotion_to_apply_view, "field 'promotionsToApplyView'");
    // Looked up only to attach the close handler, and nothing is stored in the fragment.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'close$app_productionRelease'");
    boundToolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    WalletRechargeFragment target = this.target;
    // Nulling target first means a repeated unbind fails here rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmountView = null;
    target.amountCustomEditText = null;
    target.totalAmountLabel = null;
    target.continueButton = null;
    target.scrollView = null;
    target.promotionLoading = null;
    target.promotionsStackView = null;
    target.promotionsToApplyLabel = null;
    target.promotionsToApplyView = null;

    // The listeners captured the fragment, so removing them stops these views from keeping it
    // alive.
    boundContinueButtonView.setOnClickListener(null);
    boundContinueButtonView = null;
    boundToolbarBackButtonView.setOnClickListener(null);
    boundToolbarBackButtonView = null;
  }
}
