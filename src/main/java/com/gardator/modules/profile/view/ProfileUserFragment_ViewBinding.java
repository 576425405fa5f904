/*
 * Binds the user profile fragment's toolbar, header, statistics, bio and level views into its
 * fields. It also attaches three click handlers: the profile image opens the full-screen image,
 * the add-level button adds a level, and the toolbar edit button edits the profile. Every lookup
 * is required, so the constructor throws at the first id missing from the source view. The three
 * clickable views are also kept in fields of their own so that unbind can remove their listeners.
 * Each binding can be unbound only once.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class ProfileUserFragment_ViewBinding implements Unbinder {
  private ProfileUserFragment target;

  /**
   * The profile image view, kept so that unbind can remove its full-screen click listener.
   */
  private View view7f090aab;

  /**
   * The add-level button, kept so that unbind can remove its listener.
   */
  private View view7f090aa4;

  /**
   * The toolbar edit button, kept so that unbind can remove its listener.
   */
  private View view7f090de2;

  public ProfileUserFragment_ViewBinding(final ProfileUserFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar and its title label use shared toolbar ids instead of profile_user ones, so the
    // layout must include a toolbar that has these ids.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
    target.contentView = Utils.findRequiredView(source, R.id.profile_user_content_view, "field \'contentView\'");
    target.headerCard = Utils.findRequiredView(source, R.id.profile_user_header_card, "field \'headerCard\'");
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textView, "field \'titleLabel\'", TextView.class);
    // The view is looked up untyped and then cast to GardatorUserView. A view of another type
    // under this id fails the bind with an error naming 'profileImageView'.
    view = Utils.findRequiredView(source, R.id.profile_user_image_view, "field \'profileImageView\' and method \'showFullScreenImage\'");
    target.profileImageView = Utils.castView(view, R.id.profile_user_image_view, "field \'profileImageView\'", GardatorUserView.class);
    view7f090aab = view;
    // Taps that come in quick succession are dropped, so a double tap does not open the
    // full-screen image twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullScreenImage();
      }
    });
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_name_text_view, "field \'nameLabel\'", TextView.class);
    target.ageLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_age_text_view, "field \'ageLabel\'", TextView.class);
    target.activityView = Utils.findRequiredView(source, R.id.profile_user_activity_card_view, "field \'activityView\'");
    target.tournamentCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_tournament_count_text_view, "field \'tournamentCountLabel\'", TextView.class);
    target.matchCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_match_count_text_view, "field \'matchCountLabel\'", TextView.class);
    target.wonCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_activity_won_count_text_view, "field \'wonCountLabel\'", TextView.class);
    target.interactionsLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_activity_interactions_text_view, "field \'interactionsLabel\'", TextView.class);
    target.bioLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_bio_text_view, "field \'bioLabel\'", TextView.class);
    target.levelsTitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_level_title_text_view, "field \'levelsTitleLabel\'", TextView.class);
    target.levelsStackView = Utils.findRequiredViewAsType(source, R.id.profile_user_level_view_group, "field \'levelsStackView\'", ViewGroup.class);
    // Follows the same steps as the image view: an untyped lookup for the click handler, then a
    // cast to Button for the field. A view under this id that is not a Button fails with an error
    // naming addLevelButton.
    view = Utils.findRequiredView(source, R.id.profile_user_add_level_button, "field \'addLevelButton\' and method \'addLevel\'");
    target.addLevelButton = Utils.castView(view, R.id.profile_user_add_level_button, "field \'addLevelButton\'", Button.class);
    view7f090aa4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLevel();
      }
    });
    // The edit button is stored as a plain View, so a view of any type under this id is accepted.
    view = Utils.findRequiredView(source, R.id.toolbar_edit_button, "field \'editProfileButton\' and method \'editProfile\'");
    target.editProfileButton = view;
    view7f090de2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field \'loadingView\'");
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the fields below still be cleared after this.target is nulled
    // to mark the binding as used.
    ProfileUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentView = null;
    target.headerCard = null;
    target.titleLabel = null;
    target.profileImageView = null;
    target.nameLabel = null;
    target.ageLabel = null;
    target.activityView = null;
    target.tournamentCountLabel = null;
    target.matchCountLabel = null;
    target.wonCountLabel = null;
    target.interactionsLabel = null;
    target.bioLabel = null;
    target.levelsTitleLabel = null;
    target.levelsStackView = null;
    target.addLevelButton = null;
    target.editProfileButton = null;
    target.loadingView = null;

    // The views stored in this class are used here because the fragment's own fields were nulled
    // above. Without this step, each listener would keep a reference to the fragment.
    view7f090aab.setOnClickListener(null);
    view7f090aab = null;
    view7f090aa4.setOnClickListener(null);
    view7f090aa4 = null;
    view7f090de2.setOnClickListener(null);
    view7f090de2 = null;
  }
}
