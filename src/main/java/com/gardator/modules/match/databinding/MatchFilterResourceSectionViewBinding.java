/*
 * Binds the match_filter_resource_section_view layout. inflate builds the view tree, and bind then
 * finds three required children under a FrameLayout root: a RelativeLayout, a TextView and a
 * SelectableTagCollectionView. bind then constructs the holder. Any missing id makes bind throw a
 * NullPointerException that names it, so every field is non-null once the holder is built.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.tags.SelectableTagCollectionView;

public final class MatchFilterResourceSectionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout matchWizardRadioViewGroup;

  @NonNull
  public final TextView nameTextView;

  /**
   * Typed as SelectableTagCollectionView, so the view under tag_collection_view must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SelectableTagCollectionView tagCollectionView;

  private MatchFilterResourceSectionViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout matchWizardRadioViewGroup, @NonNull TextView nameTextView,
      @NonNull SelectableTagCollectionView tagCollectionView) {
    this.rootView = rootView;
    this.matchWizardRadioViewGroup = matchWizardRadioViewGroup;
    this.nameTextView = nameTextView;
    this.tagCollectionView = tagCollectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFilterResourceSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFilterResourceSectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Passing false keeps the inflated root as the return
    // value, and the root is added by hand when attachToParent is set, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.match_filter_resource_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFilterResourceSectionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order radio group, name, tags. id holds the last one tried, so a break
    // reports the first missing view; for example, if name_text_view is absent, the message ends
    // with id/name_text_view.
    missingId: {
      id = R.id.match_wizard_radio_view_group;
      RelativeLayout matchWizardRadioViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchWizardRadioViewGroup == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.tag_collection_view;
      SelectableTagCollectionView tagCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (tagCollectionView == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three children are found, so a root of another
      // type fails here with ClassCastException.
      return new MatchFilterResourceSectionViewBinding((FrameLayout) rootView,
          matchWizardRadioViewGroup, nameTextView, tagCollectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
