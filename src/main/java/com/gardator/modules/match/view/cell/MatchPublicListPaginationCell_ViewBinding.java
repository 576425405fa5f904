/*
 * Binds a MatchPublicListPaginationCell with ButterKnife. It stores the loading indicator and
 * load-more button on the cell and routes debounced clicks on that button to
 * loadMore$app_productionRelease. The button view is also kept in the binding, so unbind can
 * detach the listener after clearing the cell's fields.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListPaginationCell_ViewBinding implements Unbinder {
  private MatchPublicListPaginationCell target;

  private View loadMoreButtonView;

  public MatchPublicListPaginationCell_ViewBinding(MatchPublicListPaginationCell target,
      View source) {
    this.target = target;

    View view;
    target.loadingIndicator = Utils.findRequiredView(source, R.id.match_cell_pagination_loading_view, "field 'loadingIndicator'");
    // The same view backs both the field and the click handler. castView fails during binding
    // unless the view is a Button.
    view = Utils.findRequiredView(source, R.id.match_cell_pagination_load_more_button, "field 'loadMoreResultsButton' and method 'loadMore$app_productionRelease'");
    target.loadMoreResultsButton = Utils.castView(view, R.id.match_cell_pagination_load_more_button, "field 'loadMoreResultsButton'", Button.class);
    loadMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMore$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPublicListPaginationCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicator = null;
    target.loadMoreResultsButton = null;

    // Detaching the listener releases its hold on the cell it captured at construction.
    loadMoreButtonView.setOnClickListener(null);
    loadMoreButtonView = null;
  }
}
