/*
 * Attaches a RankingJoinFragment to its layout. Thirteen views are looked up by id and stored in
 * the fragment, and three debounced listeners forward taps to addLevel, selectPicture and
 * playMatches. The three clicked views stay in this binding so unbind can detach their listeners
 * after clearing the fragment's fields. unbind may run only once.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.level.GardatorLevelView;
import com.synedor.components.user.GardatorUserView;

public final class RankingJoinFragment_ViewBinding implements Unbinder {

    private RankingJoinFragment target;

    /**
     * view holds the playMatches target, view2 the level requirement view and view3 the
     * selectPicture target; the numbering does not follow binding order.
     */
    private View view;

    private View view2;

    private View view3;

    /**
     * The parameter view hides the field of the same name, so inside the constructor the root is
     * reached as view and the stored listener target as this.view.
     */
    public RankingJoinFragment_ViewBinding(RankingJoinFragment rankingjoinfragment, View view) {
        target = rankingjoinfragment;
        // This id is the same one used for loadingView in the detail fragment's binding.
        rankingjoinfragment.loadingView = Utils.findRequiredView(view, 2131363035, "field 'loadingView'");
        rankingjoinfragment.descriptionLabel = Utils.findRequiredViewAsType(view, 2131364140, "field 'descriptionLabel'", TextView.class);
        // levelRequirementView is both a fragment field and a click target, so it is also stored
        // in view2 for unbind.
        rankingjoinfragment.levelRequirementView = Utils.findRequiredView(view, 2131364141, "field 'levelRequirementView' and method 'addLevel'");
        view2 = rankingjoinfragment.levelRequirementView;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingjoinfragment.addLevel();
            }

        });
        rankingjoinfragment.levelView = Utils.findRequiredViewAsType(view, 2131364145, "field 'levelView'", GardatorLevelView.class);
        rankingjoinfragment.levelDescriptionLabel = Utils.findRequiredViewAsType(view, 2131364143, "field 'levelDescriptionLabel'", TextView.class);
        // Each requirement has an incomplete and a complete image bound side by side; this binding
        // only stores them.
        rankingjoinfragment.levelIncompleteImageView = Utils.findRequiredViewAsType(view, 2131364144, "field 'levelIncompleteImageView'", ImageView.class);
        rankingjoinfragment.levelCompleteImageView = Utils.findRequiredViewAsType(view, 2131364142, "field 'levelCompleteImageView'", ImageView.class);
        rankingjoinfragment.userView = Utils.findRequiredViewAsType(view, 2131364157, "field 'userView'", GardatorUserView.class);
        rankingjoinfragment.userPictureIncompleteImageView = Utils.findRequiredViewAsType(view, 2131364155, "field 'userPictureIncompleteImageView'", ImageView.class);
        rankingjoinfragment.userPictureCompleteImageView = Utils.findRequiredViewAsType(view, 2131364153, "field 'userPictureCompleteImageView'", ImageView.class);
        rankingjoinfragment.matchesDescriptionLabel = Utils.findRequiredViewAsType(view, 2131364148, "field 'matchesDescriptionLabel'", TextView.class);
        rankingjoinfragment.matchesIncompleteImageView = Utils.findRequiredViewAsType(view, 2131364149, "field 'matchesIncompleteImageView'", ImageView.class);
        rankingjoinfragment.matchesCompleteImageView = Utils.findRequiredViewAsType(view, 2131364147, "field 'matchesCompleteImageView'", ImageView.class);
        // view3 and view are click targets only and are never stored in the fragment.
        view3 = Utils.findRequiredView(view, 2131364152, "method 'selectPicture'");
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingjoinfragment.selectPicture();
            }

        });
        // this.view is required here. A plain view would overwrite the root parameter instead of
        // the field, and unbind would later find the field null.
        this.view = Utils.findRequiredView(view, 2131364146, "method 'playMatches'");
        this.view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingjoinfragment.playMatches();
            }

        });
    }

    @Override
    public void unbind() {
        RankingJoinFragment rankingjoinfragment = target;
        if (rankingjoinfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        rankingjoinfragment.loadingView = null;
        rankingjoinfragment.descriptionLabel = null;
        rankingjoinfragment.levelRequirementView = null;
        rankingjoinfragment.levelView = null;
        rankingjoinfragment.levelDescriptionLabel = null;
        rankingjoinfragment.levelIncompleteImageView = null;
        rankingjoinfragment.levelCompleteImageView = null;
        rankingjoinfragment.userView = null;
        rankingjoinfragment.userPictureIncompleteImageView = null;
        rankingjoinfragment.userPictureCompleteImageView = null;
        rankingjoinfragment.matchesDescriptionLabel = null;
        rankingjoinfragment.matchesIncompleteImageView = null;
        rankingjoinfragment.matchesCompleteImageView = null;
        // Each listener is removed through the binding's own reference; the three removals are
        // independent of one another.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view.setOnClickListener(null);
        view = null;
    }
}
