/*
 * Collects thirteen views of the wallet detail screen under one RelativeLayout root, among them
 * transaction tabs, a movements list and separate list and empty panels. bind checks the ids in a
 * fixed order through the shared id variable and throws on the first one that is absent, naming
 * its resource id. Many fields are named differently from their ids, so layout files and error
 * messages use the id names. The holder is built only after every view is found and the root has
 * been cast.
 */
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

public final class WalletDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final GardatorTabLayout tabLayout;

  @NonNull
  public final GardatorToolbar mainToolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout moneyContainer;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView movementsList;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView walletTitle;

  /**
   * Takes the views in the order bind passes them. Four arguments are TextView, two are Button and
   * three are RelativeLayout, so a swapped argument still compiles.
   */
  private WalletDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout, @NonNull GardatorTabLayout tabLayout,
      @NonNull GardatorToolbar mainToolbar, @NonNull TextView subtitleText, @NonNull Button actionButton,
      @NonNull TextView emptyText, @NonNull LinearLayout moneyContainer,
      @NonNull RelativeLayout listLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull Button retryButton, @NonNull RecyclerView movementsList,
      @NonNull TextView balanceText, @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.tabLayout = tabLayout;
    this.mainToolbar = mainToolbar;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.emptyText = emptyText;
    this.moneyContainer = moneyContainer;
    this.listLayout = listLayout;
    this.emptyLayout = emptyLayout;
    this.retryButton = retryButton;
    this.movementsList = movementsList;
    this.balanceText = balanceText;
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
      // loadingLayout is read from main_content. A missing view is reported as id/main_content,
      // and renaming that id in the layout breaks this field.
      id = R.id.main_content;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // tabLayout comes from transaction_tabs and must be the custom tab layout type, or the
      // assignment cast fails.
      id = R.id.transaction_tabs;
      GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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
      // subtitleText is taken from the id footer.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // actionButton and retryButton have separate ids and are both required. findChildViewById finds
      // views regardless of visibility, so each must exist in the tree even while hidden.
      id = R.id.button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // emptyText comes from without_results_message, which is a different id from the
      // without_results panel checked further down.
      id = R.id.without_results_message;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.money_container;
      LinearLayout moneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyContainer == null) {
        break missingId;
      }

      // listLayout and emptyLayout are both required. bind only checks that each is present,
      // not which one is visible.
      id = R.id.with_results;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.without_results;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.main_button;
      // retryButton uses main_button and actionButton uses button. Swapping these two ids would
      // still compile and only exchange which view each field holds.
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.transactions_list;
      // bind only finds the RecyclerView. It sets no adapter or layout manager, so the caller must
      // attach them.
      RecyclerView movementsList = ViewBindings.findChildViewById(rootView, id);
      if (movementsList == null) {
        break missingId;
      }

      id = R.id.wallet_money_value;
      // balanceText comes from wallet_money_value.
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass, so a root of the wrong type
      // surfaces as ClassCastException here and not as a missing-view error.
      return new WalletDetailFragmentBinding((RelativeLayout) rootView, loadingLayout,
          tabLayout, mainToolbar, subtitleText, actionButton, emptyText, moneyContainer,
          listLayout, emptyLayout, retryButton, movementsList, balanceText,
          walletTitle);
    }
    // Builds the message from the id left by the failing lookup. If the id is unknown to these
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
