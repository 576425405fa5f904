package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * Ids here are snake_case (main_content, with_results) while fields are camelCase. The lookups in
 * bind are the only place that ties each field to its id.
 */
public final class WalletDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final GardatorTabLayout transactionTabs;

  @NonNull
  public final GardatorToolbar mainToolbar;

  @NonNull
  public final TextView footer;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView withoutResultsMessage;

  @NonNull
  public final LinearLayout moneyContainer;

  @NonNull
  public final RelativeLayout withResults;

  @NonNull
  public final RelativeLayout withoutResults;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final RecyclerView transactionsList;

  @NonNull
  public final TextView walletMoneyValue;

  @NonNull
  public final TextView walletTitle;

  private WalletDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContent, @NonNull GardatorTabLayout transactionTabs,
      @NonNull GardatorToolbar mainToolbar, @NonNull TextView footer, @NonNull Button button,
      @NonNull TextView withoutResultsMessage, @NonNull LinearLayout moneyContainer,
      @NonNull RelativeLayout withResults, @NonNull RelativeLayout withoutResults,
      @NonNull Button mainButton, @NonNull RecyclerView transactionsList,
      @NonNull TextView walletMoneyValue, @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.transactionTabs = transactionTabs;
    this.mainToolbar = mainToolbar;
    this.footer = footer;
    this.button = button;
    this.withoutResultsMessage = withoutResultsMessage;
    this.moneyContainer = moneyContainer;
    this.withResults = withResults;
    this.withoutResults = withoutResults;
    this.mainButton = mainButton;
    this.transactionsList = transactionsList;
    this.walletMoneyValue = walletMoneyValue;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.transaction_tabs;
      GardatorTabLayout transactionTabs = ViewBindings.findChildViewById(rootView, id);
      if (transactionTabs == null) {
        break missingId;
      }

      // mainToolbar comes from R.id.toolbar, the same id the other fragment layouts here use for
      // an androidx Toolbar. In this layout the view must be a GardatorToolbar, or the cast on
      // assignment throws ClassCastException.
      id = R.id.toolbar;
      GardatorToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // button and mainButton have separate ids and are both required. findChildViewById finds
      // views regardless of visibility, so each must exist in the tree even while hidden.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.without_results_message;
      TextView withoutResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (withoutResultsMessage == null) {
        break missingId;
      }

      id = R.id.money_container;
      LinearLayout moneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyContainer == null) {
        break missingId;
      }

      // withResults and withoutResults are both required. bind only checks that each is present,
      // not which one is visible.
      id = R.id.with_results;
      RelativeLayout withResults = ViewBindings.findChildViewById(rootView, id);
      if (withResults == null) {
        break missingId;
      }

      id = R.id.without_results;
      RelativeLayout withoutResults = ViewBindings.findChildViewById(rootView, id);
      if (withoutResults == null) {
        break missingId;
      }

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.transactions_list;
      RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      id = R.id.wallet_money_value;
      TextView walletMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (walletMoneyValue == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type
      // (RelativeLayout, Button, TextView), so a swapped pair still compiles and silently binds
      // the wrong view.
      return new WalletDetailFragmentBinding((RelativeLayout) rootView, mainContent,
          transactionTabs, mainToolbar, footer, button, withoutResultsMessage, moneyContainer,
          withResults, withoutResults, mainButton, transactionsList, walletMoneyValue,
          walletTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
