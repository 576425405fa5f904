/*
 * Binds a MatchEditPlayersFragment to its layout. Five views plus the results button are looked up
 * in the root view and stored on the fragment. Debounced clicks on the results button call
 * confirmPlayers, and clicks on the close button call dismiss. unbind clears the six fragment
 * fields and both listeners, and it throws if the binding was already cleared.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;

public final class MatchEditPlayersFragment_ViewBinding implements Unbinder {
  private MatchEditPlayersFragment target;

  private View resultsButtonClickable;

  private View closeButtonClickable;

  public MatchEditPlayersFragment_ViewBinding(MatchEditPlayersFragment target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.match_edit_players_content_view, "field 'contentView'");
    target.teamsGridView = Utils.findRequiredViewAsType(source, R.id.match_edit_players_team_grid_view, "field 'teamsGridView'", GridView.class);
    // Unlike the other ids here, loading_view carries no screen prefix. The layout must still
    // contain a view with exactly this id, or binding throws.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_players_title, "field 'titleLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_players_description, "field 'descriptionLabel'", TextView.class);
    View view;
    // The same view instance is stored as resultsButton, cast-checked as a Button, and given the
    // confirmPlayers listener.
    view = Utils.findRequiredView(source, R.id.match_edit_players_results_button, "field 'resultsButton' and method 'confirmPlayers'");
    target.resultsButton = Utils.castView(view, R.id.match_edit_players_results_button, "field 'resultsButton'", Button.class);
    resultsButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPlayers();
      }
    });
    // The close button is not stored on the fragment, so closeButtonClickable is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.match_edit_players_close_button, "method 'dismiss'");
    closeButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    MatchEditPlayersFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.teamsGridView = null;
    target.loadingView = null;
    target.titleLabel = null;
    target.descriptionLabel = null;
    target.resultsButton = null;

    // Both listeners are removed after the fragment fields are cleared, using the binding's own
    // references.
    resultsButtonClickable.setOnClickListener(null);
    resultsButtonClickable = null;
    closeButtonClickable.setOnClickListener(null);
    closeButtonClickable = null;
  }
}
