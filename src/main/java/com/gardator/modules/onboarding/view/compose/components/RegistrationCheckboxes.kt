/*
 * Draws two labeled checkboxes, one for marketing consent and one for terms, whose checked state
 * the caller holds and changes through the passed setters. Label strings are formatted with the
 * configured URLs. A clicked link is compared with those URLs to dispatch the matching open-link
 * action, and a link that matches neither is ignored.
 */
package com.gardator.modules.onboarding.view.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.onboarding.view.compose.OnboardingRegisterViewAction
import com.gardator.modules.onboarding.view.compose.OnboardingStringSet
import com.synedor.compose.components.checkbox.LabeledCheckableOption

@Composable
fun RegistrationCheckboxes(
    urlConfig: OnboardingUrlConfig,
    stringSet: OnboardingStringSet,
    isMarketingAccepted: Boolean,
    setMarketingAccepted: (Boolean) -> Unit,
    isTermsAccepted: Boolean,
    setTermsAccepted: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    dispatchAction: (OnboardingRegisterViewAction) -> Unit
) {

    // Lazy matching removes each tag on its own, so "<a>x</a>" becomes "x" and not an empty
    // string.
    val lastTermTitleRegex = "<.*?>".toRegex()

    fun onLinkClicked(link: String) {
        // Links are compared by exact string equality. If both URLs are equal, the conditions
        // action wins because its branch is checked first.
        when (link) {
            urlConfig.conditionsUrl -> dispatchAction(OnboardingRegisterViewAction.openConditionsLink)
            urlConfig.privacyUrl -> dispatchAction(OnboardingRegisterViewAction.openPrivacyLink)
        }
    }

    Column(
        modifier = modifier,
    ) {
        LabeledCheckableOption(
            text = stringResource(id = stringSet.footerRes),
            subText = stringResource(id = stringSet.actionRes, urlConfig.privacyUrl),
            checked = isMarketingAccepted,
            onCheckedChange = setMarketingAccepted,
            onLinkClicked = ::onLinkClicked,
        )

        // Both strings receive the conditions URL and then the privacy URL as format arguments.
        val title = stringResource(stringSet.titleRes, urlConfig.conditionsUrl, urlConfig.privacyUrl)
        val subtitle = stringResource(stringSet.subtitleRes, urlConfig.conditionsUrl, urlConfig.privacyUrl)
        
        // The subtitle has its tags stripped only for the variant A string set; every other set
        // shows it unchanged.
        LabeledCheckableOption(
            text = title,
            subText = if (stringSet is OnboardingStringSet.OnboardingVariantAStringSet) subtitle.replace(lastTermTitleRegex, "") else subtitle,
            checked = isTermsAccepted,
            onCheckedChange = setTermsAccepted,
            onLinkClicked = ::onLinkClicked,
        )
    }
}
