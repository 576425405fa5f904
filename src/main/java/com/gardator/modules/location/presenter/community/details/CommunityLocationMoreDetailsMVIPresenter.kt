/*
 * Drives the screen where a community place's name, description and courts are edited before the
 * place is created or saved. performAction turns each view action into one or more action results,
 * and reduce folds each result into a new view state. Most reducer branches end by recomputing
 * validData through isDataFilled. Whether interactor.place is null decides two things: whether
 * updatedPlace can rebuild the state, and whether confirm saves or creates. After a successful
 * write, notifySelected hands the place back through selectItemCallback, either alone or with one
 * chosen court.
 */
package com.gardator.modules.location.presenter.community.details

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Place
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.plus
import com.gardator.modules.location.coordinator.LocationIntentProvider
import com.gardator.modules.location.coordinator.openCourtSelectWithoutAdd
import com.gardator.modules.location.extensions.toCommunityLocationCourtInfo
import com.gardator.modules.location.extensions.toMoreDetailsViewState
import com.gardator.modules.location.interactor.CommunityLocationMoreDetailsInteractor
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.addCourt
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.changeCollapsableStatus
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.checkDataIsFilled
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updateCourtName
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updateField
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updateLoading
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updateProperty
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updateSport
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult.updatedPlace
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsField.description
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsField.placeName
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsProperty.features
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsProperty.size
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsProperty.type
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewAction
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState
import com.gardator.modules.location.view.community.details.updateCourtInfo
import com.gardator.modules.location.view.community.details.updateCourtSportData
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class CommunityLocationMoreDetailsMVIPresenter(
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val internalIntentProvider: LocationIntentProvider.Internal,
    private val sport: Sport,
    private val typeOfUserPlace: TypeOfUserPlace?,
    private val courtsEnabled: Boolean,
    private val selectItemCallback: (CommunityLocationItemMode?) -> Unit,
    private val interactor: CommunityLocationMoreDetailsInteractor,
    initialState: CommunityLocationMoreDetailsViewState
) : MVIPresenter<CommunityLocationMoreDetailsViewState, CommunityLocationMoreDetailsViewAction, CommunityLocationMoreDetailsActionResult>(initialState) {

    /**
     * Sets validData according to courtsEnabled. With courts enabled it requires isReadyForSport
     * for this presenter's sport, so at least one court of that sport must exist and every court
     * must be filled in. Without courts, only a non-empty place name is required.
     */
    private fun CommunityLocationMoreDetailsViewState.isDataFilled() =
        copy(
            validData =
                if(courtsEnabled) {
                    isReadyForSport(sport.id)
                } else {
                    mandatoryFieldsForEvents
                }
        )

    /**
     * Converts each court of the place into court info, using the three sections the interactor
     * builds for it. Courts for which buildSectionsForCourt returns null are dropped. The
     * remaining list goes into toMoreDetailsViewState together with courtsEnabled.
     */
    private fun buildViewState(place: Place) =
        place.courts.mapNotNullCatching { court ->
            interactor.buildSectionsForCourt(court)?.let {
                // The parts of the built triple are passed in the same order they were returned.
                court.toCommunityLocationCourtInfo(it.first, it.second, it.third)
            }
        }.let {
            place.toMoreDetailsViewState(courtsEnabled, it)
        }

    /**
     * Only courts whose sportId matches this presenter's sport are considered when choosing what
     * to report. For example, with courts enabled and a place holding one court of the sport and
     * two of another sport, that single court is reported directly.
     */
    private fun notifySelected(place: Place) {
        val courts = place.courts.filter { it.sportId == sport.id }
        // When courts are disabled, the place is reported on its own, even if it has matching
        // courts.
        if (!courtsEnabled) {
            selectItemCallback(CommunityLocationItemMode.place(place))
        } else if (courts.isEmpty()) {
            selectItemCallback(CommunityLocationItemMode.place(place))
        } else {
            val court = courts.firstOrNull()
            // Exactly one matching court is selected without asking the user.
            if (courts.size == 1 && court != null) {
                selectItemCallback(CommunityLocationItemMode.placeWithCourt(place, court, typeOfUserPlace))
            } else {
                // With two or more matching courts, the choice is deferred to a court selection
                // screen shown from the bottom. selectItemCallback then runs only from that
                // screen's selection lambda.
                navigationManager.show(
                    internalIntentProvider.openCourtSelectWithoutAdd(courts) {
                        selectItemCallback(CommunityLocationItemMode.placeWithCourt(place, it, typeOfUserPlace))
                    },
                    NavigationAnimation.floatingBottom
                )
            }
        }
    }

    override fun reduce(
        currentViewState: CommunityLocationMoreDetailsViewState,
        result: CommunityLocationMoreDetailsActionResult
    ) =
        when (result) {
            is CommunityLocationMoreDetailsActionResult.updatedPlace -> {
                // Rebuilds the whole state from the interactor's place, replacing local edits with
                // what the place now holds. If interactor.place is null, the current state is kept
                // unchanged.
                interactor.place?.let { buildViewState(it) } ?: currentViewState
            }
            is CommunityLocationMoreDetailsActionResult.checkDataIsFilled -> {
                currentViewState.isDataFilled()
            }
            is CommunityLocationMoreDetailsActionResult.updateField -> {
                // Validation reruns after every text edit, so validData always reflects the latest
                // name.
                currentViewState.withFieldValue(result.field, result.text).isDataFilled()
            }
            is CommunityLocationMoreDetailsActionResult.updateSport -> {
                // The court id must exist in courtInfo, because first throws
                // NoSuchElementException when no court matches.
                currentViewState.courtInfo.first { it.id == result.court }.let {
                    // Only courts flagged sportModifiable can switch sport. Switching replaces
                    // their type, feature and size data with sections built for the new sport. If
                    // the interactor builds nothing, the state is left as it was.
                    if (it.sportModifiable) {
                        interactor.buildCourtInfo(SportId(result.id))?.let { res ->
                            currentViewState
                                .copy(
                                    courtInfo =
                                        currentViewState.updateCourtSportData(
                                            result.court,
                                            result.id,
                                            res.typePropertyData,
                                            res.featurePropertyData,
                                            res.sizePropertyData
                                        )
                                )
                                .isDataFilled()
                        } ?: currentViewState
                    } else {
                        currentViewState
                    }
                }
            }
            is CommunityLocationMoreDetailsActionResult.updateProperty -> {
                // A type, feature or size toggle is applied to the targeted court, after which
                // validation reruns.
                currentViewState.copy(
                    courtInfo =
                    currentViewState.updateCourtInfo(result.court, result.property)
                ).isDataFilled()
            }
            is CommunityLocationMoreDetailsActionResult.changeCollapsableStatus -> {
                // Collapsing or expanding a court only changes how it is shown, so validation is
                // not rerun.
                currentViewState.copy(
                    courtInfo =
                    currentViewState.updateCourtInfo(result.court, changeCollapsableStatus = true)
                )
            }
            is CommunityLocationMoreDetailsActionResult.addCourt -> {
                // A new court always uses this presenter's sport and is appended at the end.
                // Because isReadyForSport requires every court to be filled in, adding an empty
                // court makes validData false while courts are enabled, until that court gets a
                // name and all three properties.
                interactor.buildCourtInfo(sport.id)?.let {
                    currentViewState.copy(
                        courtInfo = currentViewState.courtInfo + it
                    ).isDataFilled()
                } ?: currentViewState
            }
            is CommunityLocationMoreDetailsActionResult.updateCourtName -> {
                currentViewState.copy(
                    courtInfo =
                    currentViewState.updateCourtInfo(result.court, name = result.name)
                ).isDataFilled()
            }
            is CommunityLocationMoreDetailsActionResult.updateLoading ->
                currentViewState.copy(loading = result.loading)
        }

    /**
     * Most actions map one to one onto a result. confirm emits loading first and then reports its
     * outcome asynchronously.
     */
    override fun performAction(
        action: CommunityLocationMoreDetailsViewAction,
        results: (CommunityLocationMoreDetailsActionResult) -> Unit
    ) {
        when (action) {
            is CommunityLocationMoreDetailsViewAction.appear -> {
                // On appear, validation runs against the initial state without changing any field.
                results(checkDataIsFilled)
            }
            is CommunityLocationMoreDetailsViewAction.updatePlaceName -> {
                results(
                    updateField(placeName, action.text)
                )
            }
            is CommunityLocationMoreDetailsViewAction.updateDescription -> {
                results(
                    updateField(description, action.text)
                )
            }
            is CommunityLocationMoreDetailsViewAction.updateSport -> {
                results(
                    updateSport(action.court, action.id)
                )
            }
            is CommunityLocationMoreDetailsViewAction.updateTypeProperty -> {
                results(
                    updateProperty(action.court, type(action.id, action.selected))
                )
            }
            is CommunityLocationMoreDetailsViewAction.updateFeatureProperty -> {
                results(
                    updateProperty(action.court, features(action.id, action.selected))
                )
            }
            is CommunityLocationMoreDetailsViewAction.updateSizeProperty -> {
                results(
                    updateProperty(action.court, size(action.id, action.selected))
                )
            }
            is CommunityLocationMoreDetailsViewAction.changeCollapsableStatus -> {
                results(changeCollapsableStatus(action.court))
            }
            is CommunityLocationMoreDetailsViewAction.addCourt -> {
                results(addCourt)
            }
            is CommunityLocationMoreDetailsViewAction.updateCourtName -> {
                results(updateCourtName(action.court, action.name))
            }
            is CommunityLocationMoreDetailsViewAction.confirm -> {
                // Loading is switched on before the write begins. The failure paths switch it off
                // again, while the success paths emit updatedPlace instead.
                results(updateLoading(true))
                // A place already held by the interactor means an existing place is saved;
                // otherwise a new one is created. Both writes use the name, description and courts
                // from requireValue at the moment confirm is handled.
                if (hasSavedPlace()) {
                    // saveCommunityPlace returns a nullable result, hence the safe calls on both
                    // callbacks.
                    interactor.saveCommunityPlace(requireValue.placeName, requireValue.description, requireValue.courtInfo)
                        ?.onFulfilled {
                            // updatedPlace is emitted before notifySelected, so the state is
                            // rebuilt before the selection is reported.
                            results(updatedPlace(true))
                            // The fulfilled value is cast to Place before it is passed to
                            // notifySelected.
                            notifySelected(it as Place)
                        }?.fail {
                            results(updateLoading(false))
                            // The error is reported through the message bar, and the current edits
                            // are kept so confirm can be retried.
                            messageBarManager.reportError(it)
                        }
                } else {
                    interactor.createCommunityPlace(requireValue.placeName, requireValue.description, requireValue.courtInfo)
                        .onFulfilled {
                            results(updatedPlace(false))
                            notifySelected(it as Place)
                        }.fail {
                            results(updateLoading(false))
                            messageBarManager.reportError(it)
                        }
                }
            }
        }
    }

    private fun hasSavedPlace() = interactor.place != null
}
