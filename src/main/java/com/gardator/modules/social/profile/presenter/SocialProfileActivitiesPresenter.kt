/*
 * Chooses which sports the profile activities screen offers and which one is selected, then sends
 * them to the view. Construction settles the shared ProfileSelection's sport first: an existing
 * selection has its id added to the padel and tennis list, and a missing one is set from the
 * configured default or else the configuration's padel entry. Each presentation sends the filtered
 * sport names and the selected name. changeSport writes the chosen sport back into
 * ProfileSelection and re-renders only when the name matches no sport.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.SportId
import com.dalsatia.service.IConfigurationService
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.view.ISocialProfileActivitiesView
import com.gardator.modules.social.profile.view.SocialProfileActivitiesState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.modules.social.extension.view

class SocialProfileActivitiesPresenter(
    private val profile: ProfileSelection,
    private val configurationService: IConfigurationService,
) : Presenter<ISocialProfileActivitiesView>() {

    /**
     * Sport ids the picker may list. It starts with padel and tennis and can gain the preselected
     * sport's id, so a sport chosen elsewhere stays offered.
     */
    private val validSports = mutableListOf(SportId.PADEL, SportId.TENNIS)

    init {
        collectSports()
    }

    private fun collectSports() {
        val selectedSport = profile.selectedSport.value
        if (selectedSport != null) {
            if (!validSports.contains(selectedSport.id)) {
                validSports.add(selectedSport.id)
            }
        } else {
            val defaultSport = configurationService.defaultSport
            // The default sport is used only if it is padel or tennis, because it is never added
            // to validSports here. Otherwise the padel entry is used, which is null when no
            // configuration is loaded.
            if (defaultSport != null && validSports.contains(defaultSport.id)) {
                profile.selectedSport.setDistinctValue(defaultSport)
            } else {
                profile.selectedSport.setDistinctValue(
                    configurationService.configuration?.configurationForSport(SportId.PADEL)
                )
            }
        }
    }

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    override fun viewDismissed() {
        super.viewDismissed()
    }

    private fun updateView() {
        // The selected name is empty when no sport is selected.
        view?.setState(
            SocialProfileActivitiesState(
                availableSports = mapAvailableSports(),
                selectedSport = profile.selectedSport.value?.name.orEmpty(),
                presenterProvider = null,
                selectedAgendaId = null,
            )
        )
    }

    private fun mapAvailableSports(): List<String> {
        // Names keep the configuration's order, not validSports order. A missing configuration
        // gives an empty list.
        return configurationService.configuration?.sports
            ?.filter { validSports.contains(it.id) }
            ?.map { it.name }
            .orEmpty()
    }

    fun changeSport(name: String) {
        val sport = configurationService.configuration
            ?.sports
            ?.firstOrNull { it.name == name }
        // An unknown name re-sends the current state, so the view is set back to the actual
        // selection.
        if (sport == null) {
            updateView()
            return
        }
        profile.selectedSport.setDistinctValue(sport)
    }
}
