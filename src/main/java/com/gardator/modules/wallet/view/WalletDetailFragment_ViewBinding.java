/*
 * Wires a WalletDetailFragment to its inflated layout and later undoes that wiring. The
 * constructor looks up each view by id in the source view and stores eight of them in the
 * fragment's fields. It also attaches debounced click listeners to five views, and each listener
 * calls one of the fragment's handlers. Views that carry a listener are also kept in this object's
 * own fields so unbind can detach them. unbind may run only once after construction, and a second
 * call throws.
 */
package com.gardator.modules.wallet.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class WalletDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WalletDetailFragment target;

  private View boundAllButtonView;

  private View boundPaymentsButtonView;

  private View boundRechargesButtonView;

  /**
   * Kept here because this button has a click handler but no fragment field, so unbind could not
   * reach it any other way.
   */
  private View boundRechargeWalletButtonView;

  private View boundEmptyRechargeWalletButtonView;

  public WalletDetailFragment_ViewBinding(WalletDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if the
    // id is missing from the layout or the view has another type.
    target.walletBalanceLabel = Utils.findRequiredViewAsType(source, R.id.wallet_detail_wallet_blance_textView, "field 'walletBalanceLabel'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a RadioButton.
    view = Utils.findRequiredView(source, R.id.wallet_detail_all_button, "field 'allButton' and method 'showAll'");
    target.allButton = Utils.castView(view, R.id.wallet_detail_all_button, "field 'allButton'", RadioButton.class);
    boundAllButtonView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener. Debouncing drops rapid repeat taps, so a quick double tap
    // reaches showAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_detail_payments_button, "field 'paymentsButton' and method 'showPayments'");
    target.paymentsButton = Utils.castView(view, R.id.wallet_detail_payments_button, "field 'paymentsButton'", RadioButton.class);
    boundPaymentsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPayments();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_detail_recharges_button, "field 'rechargesButton' and method 'showRecharges'");
    target.rechargesButton = Utils.castView(view, R.id.wallet_detail_recharges_button, "field 'rechargesButton'", RadioButton.class);
    boundRechargesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecharges();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_detail_reciclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.wallet_detail_loading_view, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.wallet_detail_empty_view, "field 'emptyView'");
    target.movementsView = Utils.findRequiredView(source, R.id.wallet_detail_movements_view, "field 'movementsView'");
    // No field receives this view, and it is looked up only to attach the handler, but the lookup
    // still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.wallet_detail_recharge_wallet_button, "method 'rechargeWallet'");
    boundRechargeWalletButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_detail_empty_recharge_wallet_button, "method 'emptyStateRechargeWallet'");
    boundEmptyRechargeWalletButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyStateRechargeWallet();
      }
    });
  }

  @Override
  public void unbind() {
    WalletDetailFragment target = this.target;
    // Clearing this.target before anything else makes any later call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on.
    target.walletBalanceLabel = null;
    target.allButton = null;
    target.paymentsButton = null;
    target.rechargesButton = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.movementsView = null;

    // Listeners are removed through the stored views rather than the fragment fields, because
    // those fields were just nulled and the two recharge buttons have none.
    boundAllButtonView.setOnClickListener(null);
    boundAllButtonView = null;
    boundPaymentsButtonView.setOnClickListener(null);
    boundPaymentsButtonView = null;
    boundRechargesButtonView.setOnClickListener(null);
    boundRechargesButtonView = null;
    boundRechargeWalletButtonView.setOnClickListener(null);
    boundRechargeWalletButtonView = null;
    boundEmptyRechargeWalletButtonView.setOnClickListener(null);
    boundEmptyRechargeWalletButtonView = null;
  }
}
