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

    // Non-greedy, so each <...> tag is removed on its own and the text between tags is kept.
    val lastTermTitleRegex = "<.*?>".toRegex()

    // Only an exact match on a configured URL dispatches an action, and any other link is ignored.
    // If both URLs are equal, the conditions branch wins.
    fun onLinkClicked(link: String) {
        when (link) {
            urlConfig.conditionsUrl -> dispatchAction(OnboardingRegisterViewAction.openConditionsLink)
            urlConfig.privacyUrl -> dispatchAction(OnboardingRegisterViewAction.openPrivacyLink)
        }
    }

    Column(
        modifier = modifier,
    ) {
        LabeledCheckableOption(
            label = stringResource(id = stringSet.footerRes),
            linkLabel = stringResource(id = stringSet.actionRes, urlConfig.privacyUrl),
            isChecked = isMarketingAccepted,
            onCheckedChanged = setMarketingAccepted,
            onLinkClick = ::onLinkClicked,
        )

        val title = stringResource(stringSet.titleRes, urlConfig.conditionsUrl, urlConfig.privacyUrl)
        val subtitle = stringResource(stringSet.subtitleRes, urlConfig.conditionsUrl, urlConfig.privacyUrl)
        
        LabeledCheckableOption(
            label = title,
            linkLabel = if (stringSet is OnboardingStringSet.OnboardingVariantAStringSet) subtitle.replace(lastTermTitleRegex, "") else subtitle,
            isChecked = isTermsAccepted,
            onCheckedChanged = setTermsAccepted,
            onLinkClick = ::onLinkClicked,
        )
    }
}
