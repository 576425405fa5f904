/*
 * Gives typed access to the pending-results screen: a loading indicator, an empty-state view with
 * its button, the results list, and a toolbar with back button and title. The inflate overloads
 * inflate the fragment layout and hand the result to bind. bind looks up seven required children
 * in a fixed order and constructs the binding only if all are present. A missing child ends
 * binding with an exception that names its resource ID.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

@SuppressWarnings("all")
public final class MatchPendingResultsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view a fragment would return as its content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final Button matchPendingResultEmptyButton;

  @NonNull
  public final LinearLayout matchPendingResultEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private MatchPendingResultsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull Button matchPendingResultEmptyButton,
      @NonNull LinearLayout matchPendingResultEmptyView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout toolbar, @NonNull ImageButton toolbarBackButton,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.matchPendingResultEmptyButton = matchPendingResultEmptyButton;
    this.matchPendingResultEmptyView = matchPendingResultEmptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attachment. Layout params from the XML root are then not
   * resolved against any parent.
   */
  @NonNull
  public static MatchPendingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPendingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is this layout's root, which bind
    // requires. Adding to the parent is handled separately just below.
    View root = inflater.inflate(R.layout.match_pending_results_fragment, parent, false);
    if (attachToParent) {
      // Only runs when the caller requested attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPendingResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, skipping construction.
    // Because id is reassigned before each lookup, it always holds the ID whose view was null,
    // e.g. R.id.recycler_view if the loading and empty-state views were found but the list was
    // not.
    missingId: {
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.match_pending_result_empty_button;
      Button matchPendingResultEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultEmptyButton == null) {
        break missingId;
      }

      id = R.id.match_pending_result_empty_view;
      LinearLayout matchPendingResultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded. The root must be a RelativeLayout for this cast
      // to pass.
      return new MatchPendingResultsFragmentBinding((RelativeLayout) rootView, loadingView,
          matchPendingResultEmptyButton, matchPendingResultEmptyView, recyclerView, toolbar,
          toolbarBackButton, toolbarTitleTextView);
    }
    // The resource name makes the missing view identifiable in the thrown NullPointerException's
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
