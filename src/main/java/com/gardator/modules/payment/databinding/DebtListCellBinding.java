/*
 * Wraps one inflated debt list row so callers reach its seven required child views through final
 * fields rather than repeated id lookups. Both inflate overloads end in bind, which resolves every
 * id below the root in a fixed order. It then either builds the binding or throws with the name of
 * the first id it could not find. Nothing is reassigned after construction, and only bind creates
 * instances.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class DebtListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView debtListCellAmountTextView;

  @NonNull
  public final LinearLayout debtListCellDateView;

  @NonNull
  public final TextView debtListCellDayMonth;

  @NonNull
  public final TextView debtListCellDayWeek;

  @NonNull
  public final TextView debtListCellSubtitleTextView;

  @NonNull
  public final TextView debtListCellTitleTextView;

  @NonNull
  public final RelativeLayout debtListCellView;

  /**
   * Private, so bind is the only way to get an instance; the views arrive already checked non-null
   * by bind, and the constructor itself checks nothing.
   */
  private DebtListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debtListCellAmountTextView, @NonNull LinearLayout debtListCellDateView,
      @NonNull TextView debtListCellDayMonth, @NonNull TextView debtListCellDayWeek,
      @NonNull TextView debtListCellSubtitleTextView, @NonNull TextView debtListCellTitleTextView,
      @NonNull RelativeLayout debtListCellView) {
    this.rootView = rootView;
    this.debtListCellAmountTextView = debtListCellAmountTextView;
    this.debtListCellDateView = debtListCellDateView;
    this.debtListCellDayMonth = debtListCellDayMonth;
    this.debtListCellDayWeek = debtListCellDayWeek;
    this.debtListCellSubtitleTextView = debtListCellSubtitleTextView;
    this.debtListCellTitleTextView = debtListCellTitleTextView;
    this.debtListCellView = debtListCellView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact RelativeLayout that bind received, which is a different view from the
    // debtListCellView field found by id beneath it.
    return rootView;
  }

  @NonNull
  public static DebtListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row root's XML layout attributes are not turned into container
    // LayoutParams, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachment is
    // done by hand below because inflating with attach true returns the parent, and bind would
    // then receive the parent instead of the row root.
    View root = inflater.inflate(R.layout.debt_list_cell, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtListCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both the date view and the title are absent, the error
      // names debt_list_cell_date_view, the earlier of the two.
      id = R.id.debt_list_cell_amount_textView;
      // findChildViewById searches beneath rootView and casts to the declared type, so a view of
      // another class under this id throws ClassCastException here instead of a missing-view
      // error.
      TextView debtListCellAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellAmountTextView == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_date_view;
      LinearLayout debtListCellDateView = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellDateView == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_day_month;
      TextView debtListCellDayMonth = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellDayMonth == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_day_week;
      TextView debtListCellDayWeek = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellDayWeek == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_subtitle_textView;
      TextView debtListCellSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_title_textView;
      TextView debtListCellTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellTitleTextView == null) {
        break missingId;
      }

      id = R.id.debt_list_cell_view;
      RelativeLayout debtListCellView = ViewBindings.findChildViewById(rootView, id);
      if (debtListCellView == null) {
        break missingId;
      }

      // This cast requires the root itself to be a RelativeLayout; passing any other root type
      // throws ClassCastException even when all seven ids are present.
      return new DebtListCellBinding((RelativeLayout) rootView, debtListCellAmountTextView,
          debtListCellDateView, debtListCellDayMonth, debtListCellDayWeek,
          debtListCellSubtitleTextView, debtListCellTitleTextView, debtListCellView);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName gives
    // the package:type/entry form, for example ending in id/debt_list_cell_day_week.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing null was dereferenced, and its message
    // carries the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
