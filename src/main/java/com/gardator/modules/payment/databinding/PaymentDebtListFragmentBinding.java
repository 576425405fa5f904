/*
 * Binds the inflated debt list screen: a RelativeLayout root with a header, balance texts, empty
 * and loading views, a pay button, a RecyclerView, a list container and a GardatorToolbar. Both
 * inflate overloads pass their result to bind. bind checks the nine ids in declaration order and
 * returns a binding only when every one resolves. Otherwise it throws with the resource name of
 * the first gap. All fields are final and set once in the private constructor.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class PaymentDebtListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView paymentDebtListBalanceTextView;

  @NonNull
  public final TextView paymentDebtListBalanceTitleTextView;

  @NonNull
  public final LinearLayout paymentDebtListEmptyView;

  @NonNull
  public final RelativeLayout paymentDebtListLoadingView;

  @NonNull
  public final Button paymentDebtListPayButton;

  @NonNull
  public final RecyclerView paymentDebtListRecyclerView;

  @NonNull
  public final RelativeLayout paymentDebtListView;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Only bind calls this, so every field is non-null by the time the constructor runs; no field
   * can be swapped for another view later.
   */
  private PaymentDebtListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull TextView paymentDebtListBalanceTextView,
      @NonNull TextView paymentDebtListBalanceTitleTextView,
      @NonNull LinearLayout paymentDebtListEmptyView,
      @NonNull RelativeLayout paymentDebtListLoadingView, @NonNull Button paymentDebtListPayButton,
      @NonNull RecyclerView paymentDebtListRecyclerView, @NonNull RelativeLayout paymentDebtListView,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.paymentDebtListBalanceTextView = paymentDebtListBalanceTextView;
    this.paymentDebtListBalanceTitleTextView = paymentDebtListBalanceTitleTextView;
    this.paymentDebtListEmptyView = paymentDebtListEmptyView;
    this.paymentDebtListLoadingView = paymentDebtListLoadingView;
    this.paymentDebtListPayButton = paymentDebtListPayButton;
    this.paymentDebtListRecyclerView = paymentDebtListRecyclerView;
    this.paymentDebtListView = paymentDebtListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, not paymentDebtListView, which is a separate child located
    // by its own id.
    return rootView;
  }

  @NonNull
  public static PaymentDebtListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's XML layout attributes, so whoever adds this view
    // later supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDebtListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the fragment root rather than
    // the parent; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.payment_debt_list_fragment, parent, false);
    // Passing true with a null parent reaches parent.addView on null and throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDebtListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The header is checked first, so a layout missing both the header and the toolbar reports
      // header, the earlier id in this sequence.
      id = R.id.header;
      // The returned view is cast to the declared type at this assignment, and a view of another
      // class under the id throws ClassCastException rather than taking the missing-view path.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_balance_text_view;
      TextView paymentDebtListBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListBalanceTextView == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_balance_title_text_view;
      TextView paymentDebtListBalanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListBalanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_empty_view;
      LinearLayout paymentDebtListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListEmptyView == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_loading_view;
      RelativeLayout paymentDebtListLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListLoadingView == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_pay_button;
      Button paymentDebtListPayButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListPayButton == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_recycler_view;
      // The RecyclerView is found like any other child; an adapter or layout manager is not
      // attached here, so that remains with the caller.
      RecyclerView paymentDebtListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListRecyclerView == null) {
        break missingId;
      }

      id = R.id.payment_debt_list_view;
      RelativeLayout paymentDebtListView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDebtListView == null) {
        break missingId;
      }

      // The toolbar id must resolve to a GardatorToolbar. Another view type with this id throws
      // ClassCastException at this assignment.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a RelativeLayout; any other root class throws
      // ClassCastException even after all nine lookups succeed.
      return new PaymentDebtListFragmentBinding((RelativeLayout) rootView, header,
          paymentDebtListBalanceTextView, paymentDebtListBalanceTitleTextView,
          paymentDebtListEmptyView, paymentDebtListLoadingView, paymentDebtListPayButton,
          paymentDebtListRecyclerView, paymentDebtListView, toolbar);
    }
    // Only a break reaches here, with id left at the failed lookup, and getResourceName turns it
    // into package:type/entry text such as a name ending in id/payment_debt_list_pay_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message holds the resolved resource
    // name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
