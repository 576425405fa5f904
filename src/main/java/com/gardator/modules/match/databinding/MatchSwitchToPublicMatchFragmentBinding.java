/*
 * Gives typed access to the twenty-two views of the match_switch_to_public_match_fragment layout,
 * whose root is an androidx NestedScrollView. The inflate methods create the layout and pass its
 * root to bind, which can also be used on an already inflated view. bind looks up each view by ID
 * in a fixed order and stops at the first one that is absent. Only when all are found does it
 * construct the object, so no public field is ever null. A missing view is reported through a
 * NullPointerException carrying its resource name.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.image.GardatorCircularImageView;
import com.synedor.components.warning.GardatorWarning;

public final class MatchSwitchToPublicMatchFragmentBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView from androidx, not android.widget.ScrollView; getRoot returns
   * it with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared as a TextView, so the view with this ID in the layout must be a TextView or a
   * subclass; otherwise the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView buttonSwitchToPublic;

  @NonNull
  public final LinearLayout cancellationConditionContainer;

  @NonNull
  public final TextView cancellationConditionTextView;

  @NonNull
  public final LinearLayout conditionsContainer;

  /**
   * Each public field is final and set once in the constructor, so a binding keeps these view
   * references for as long as the binding itself is held.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final ImageView headerInfoButton;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final LinearLayout levelContainer;

  @NonNull
  public final ImageView matchTypeConfigurationArrow;

  @NonNull
  public final RelativeLayout matchTypeConfigurationContainer;

  @NonNull
  public final ImageView matchTypeConfigurationImageview;

  @NonNull
  public final TextView matchTypeConfigurationLabel;

  @NonNull
  public final TextView matchTypeConfigurationValue;

  @NonNull
  public final RelativeLayout profileContainer;

  @NonNull
  public final GardatorCircularImageView profilePicture;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final RelativeLayout sendMessageContainer;

  @NonNull
  public final ImageView sendMessageImage;

  @NonNull
  public final TextView sendMessageText;

  @NonNull
  public final RelativeLayout switchToPublicButtonContainer;

  /**
   * warningContainer's type comes from the warning component package imported above; as with
   * profilePicture, the view under this ID must be of that type or a subclass.
   */
  @NonNull
  public final GardatorWarning warningContainer;

  /**
   * Private and reached only from bind, with arguments in the same order as the fields are
   * declared. Adding a view means updating the field list, this signature, the assignments and the
   * call in bind together.
   */
  private MatchSwitchToPublicMatchFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView buttonSwitchToPublic,
      @NonNull LinearLayout cancellationConditionContainer,
      @NonNull TextView cancellationConditionTextView,
      @NonNull LinearLayout conditionsContainer, @NonNull LinearLayout containerView,
      @NonNull ImageView headerInfoButton, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout headerView, @NonNull LinearLayout levelContainer,
      @NonNull ImageView matchTypeConfigurationArrow,
      @NonNull RelativeLayout matchTypeConfigurationContainer,
      @NonNull ImageView matchTypeConfigurationImageview,
      @NonNull TextView matchTypeConfigurationLabel, @NonNull TextView matchTypeConfigurationValue,
      @NonNull RelativeLayout profileContainer, @NonNull GardatorCircularImageView profilePicture,
      @NonNull TextView profileText, @NonNull RelativeLayout sendMessageContainer,
      @NonNull ImageView sendMessageImage, @NonNull TextView sendMessageText,
      @NonNull RelativeLayout switchToPublicButtonContainer,
      @NonNull GardatorWarning warningContainer) {
    this.rootView = rootView;
    this.buttonSwitchToPublic = buttonSwitchToPublic;
    this.cancellationConditionContainer = cancellationConditionContainer;
    this.cancellationConditionTextView = cancellationConditionTextView;
    this.conditionsContainer = conditionsContainer;
    this.containerView = containerView;
    this.headerInfoButton = headerInfoButton;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.levelContainer = levelContainer;
    this.matchTypeConfigurationArrow = matchTypeConfigurationArrow;
    this.matchTypeConfigurationContainer = matchTypeConfigurationContainer;
    this.matchTypeConfigurationImageview = matchTypeConfigurationImageview;
    this.matchTypeConfigurationLabel = matchTypeConfigurationLabel;
    this.matchTypeConfigurationValue = matchTypeConfigurationValue;
    this.profileContainer = profileContainer;
    this.profilePicture = profilePicture;
    this.profileText = profileText;
    this.sendMessageContainer = sendMessageContainer;
    this.sendMessageImage = sendMessageImage;
    this.sendMessageText = sendMessageText;
    this.switchToPublicButtonContainer = switchToPublicButtonContainer;
    this.warningContainer = warningContainer;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the NestedScrollView without
   * casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  public static MatchSwitchToPublicMatchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchSwitchToPublicMatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the NestedScrollView itself;
    // attaching to the given parent, when asked, is done separately below.
    View root = inflater.inflate(R.layout.match_switch_to_public_match_fragment, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, before any
    // binding takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, such as one inflated elsewhere. The inflate
   * methods route through it too, so both paths apply the same checks.
   */
  @NonNull
  public static MatchSwitchToPublicMatchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The checks follow the IDs' alphabetical order: with header_title and warning_container both
    // missing, the block is left at header_title and the message names only that one.
    missingId: {
      id = R.id.button_switch_to_public;
      TextView buttonSwitchToPublic = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchToPublic == null) {
        break missingId;
      }

      id = R.id.cancellation_condition_container;
      LinearLayout cancellationConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancellationConditionContainer == null) {
        break missingId;
      }

      id = R.id.cancellation_condition_text_view;
      TextView cancellationConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancellationConditionTextView == null) {
        break missingId;
      }

      id = R.id.conditions_container;
      LinearLayout conditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionsContainer == null) {
        break missingId;
      }

      id = R.id.container_view;
      LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.header_info_button;
      ImageView headerInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.level_container;
      LinearLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.match_type_configuration_arrow;
      ImageView matchTypeConfigurationArrow = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeConfigurationArrow == null) {
        break missingId;
      }

      // Every lookup reuses the same id variable, which is what lets the code after the block
      // report whichever ID failed.
      id = R.id.match_type_configuration_container;
      RelativeLayout matchTypeConfigurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeConfigurationContainer == null) {
        break missingId;
      }

      id = R.id.match_type_configuration_imageview;
      ImageView matchTypeConfigurationImageview = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeConfigurationImageview == null) {
        break missingId;
      }

      id = R.id.match_type_configuration_label;
      TextView matchTypeConfigurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeConfigurationLabel == null) {
        break missingId;
      }

      id = R.id.match_type_configuration_value;
      TextView matchTypeConfigurationValue = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeConfigurationValue == null) {
        break missingId;
      }

      // profile_container, profile_picture and profile_text are three consecutive checks; a
      // failure at profile_picture means profile_container was found but profile_text was never
      // looked up.
      id = R.id.profile_container;
      RelativeLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // The same cast applies to custom views: this ID must be a GardatorCircularImageView or a
      // subclass of it.
      GardatorCircularImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.send_message_container;
      RelativeLayout sendMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageContainer == null) {
        break missingId;
      }

      id = R.id.send_message_image;
      ImageView sendMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageImage == null) {
        break missingId;
      }

      id = R.id.send_message_text;
      TextView sendMessageText = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageText == null) {
        break missingId;
      }

      id = R.id.switch_to_public_button_container;
      RelativeLayout switchToPublicButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchToPublicButtonContainer == null) {
        break missingId;
      }

      // warning_container is the last check; getting past it means all twenty-two views were
      // found.
      id = R.id.warning_container;
      GardatorWarning warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type passes every ID check and only fails here
      // with ClassCastException.
      return new MatchSwitchToPublicMatchFragmentBinding((NestedScrollView) rootView,
          buttonSwitchToPublic, cancellationConditionContainer, cancellationConditionTextView,
          conditionsContainer, containerView, headerInfoButton, headerTitle, headerView,
          levelContainer, matchTypeConfigurationArrow, matchTypeConfigurationContainer,
          matchTypeConfigurationImageview, matchTypeConfigurationLabel, matchTypeConfigurationValue,
          profileContainer, profilePicture, profileText, sendMessageContainer, sendMessageImage,
          sendMessageText, switchToPublicButtonContainer, warningContainer);
    }
    // getResourceName returns the full package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so inflate and bind never hand
    // back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
