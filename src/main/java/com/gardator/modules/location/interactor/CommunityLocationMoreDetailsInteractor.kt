/*
 * Creates and edits a community place and its courts through the place and court services, and
 * builds editable court rows from the sport configuration. The place field is shared state:
 * createCommunityPlace fills it once the service returns the new place, and saveCommunityPlace
 * returns null until it is set. Saving first diffs the rows against the place's stored courts in
 * syncCourts, then updates name and description only if they changed, and stores the resulting
 * place. buildCourtInfo and buildSectionsForCourt read a sport's type, feature and size properties
 * to make empty or preselected sections.
 */
package com.gardator.modules.location.interactor

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.location.PlaceType
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ICourtService
import com.dalsatia.service.IPlaceService
import com.dalsatia.service.request.CourtCreateRequest
import com.dalsatia.service.request.PlaceCreateRequest
import com.gardator.foundation.executor.ExecutorQueue
import com.gardator.foundation.extension.removeFirstMatch
import com.gardator.foundation.promise.Promise
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo
import com.gardator.modules.location.view.community.details.PropertyItem
import com.gardator.modules.location.view.community.details.PropertySectionData

class CommunityLocationMoreDetailsInteractor(
    private val address : Address,
    place : Place? = null,
    private val configurationService: IConfigurationService,
    private val placesService: IPlaceService,
    private val courtService: ICourtService
) {

    /**
     * This is null until a place is passed in or created, and only this class assigns it, after a
     * create or save succeeds.
     */
    var place: Place? = place
        private set

    /**
     * These are the three property ids requested from each sport's configuration, which are then
     * picked out one by one when building sections.
     */
    private val properties = listOf(Property.typePropertyId, Property.featurePropertyId, Property.sizePropertyId)
    /**
     * Save submits every court promise and the place update to this queue.
     */
    private val executorQueue = ExecutorQueue()

     /**
      * Sends one create request carrying the place and all its courts together. Each row's
      * selected property ids go in as strings, so a section left unselected sends an empty string.
      */
     fun createCommunityPlace(
        name: String,
        description: String,
        courts : List<CommunityLocationCourtInfo>
    ): Promise<*> {

        // Prefers the address whose streetName includes the number, and sends the address as given
        // when either the number or the name is missing.
        val addressToCreate = address.withFullStreetName() ?: address

        val courtsToCreate = mutableListOf<CourtCreateRequest>()
        courts.forEach { courtInfo ->
            courtsToCreate.add(
                CourtCreateRequest(
                    name = courtInfo.name,
                    sportId = SportId(courtInfo.sportId),
                    typePropertySelected = courtInfo.typePropertyData.selectedValue,
                    sizePropertySelected = courtInfo.sizePropertyData.selectedValue,
                    featurePropertySelected = courtInfo.featurePropertyData.selectedValue,
                )
            )
        }

        val createPlaceRequest = PlaceCreateRequest(
            name = name,
            description = description,
            address = addressToCreate,
            courts = courtsToCreate,
            type = PlaceType.customer
        )

        return placesService.createPlace(createPlaceRequest)
            .onFulfilled {
                // Keeping the created place lets a later saveCommunityPlace update it instead of
                // returning null.
                place = it
            }
    }

     /**
      * Returns null when no place exists yet, and otherwise a promise of the place after saving.
      */
     fun saveCommunityPlace(
        name: String,
        description: String,
        courts : List<CommunityLocationCourtInfo>
    ): Promise<*>? {
         // This ends up holding the last promise submitted, so when the place also changed, its
         // update replaces any court promise here.
         var placePromise : Promise<*>? = null

         val placeToUpdate = place ?: return null

         //Update courts
         val courtUpdateList = syncCourts(placeToUpdate.placeId, placeToUpdate.courts, courts)

        // syncCourts has already called the court service for each entry. Each resulting promise
        // is submitted in turn, and only the last one stays in placePromise.
        if (courtUpdateList.isNotEmpty()) {
            courtUpdateList.forEach {
                placePromise = executorQueue.submit {it}
            }
        }

         //Update Place
         if (placeToUpdate.hasPlaceChanges(name, description)) {
             // The update reuses the original address, not the full-street form sent at creation,
             // and sends no courts because they were synced above.
             val addressToCreate = address
             val courtsToCreate = listOf<CourtCreateRequest>()

             val createPlaceRequest = PlaceCreateRequest(
                 name = name,
                 description = description,
                 address = addressToCreate,
                 courts = courtsToCreate,
                 type = PlaceType.customer
             )

             placePromise = executorQueue.submit { placesService.updatePlace(placeToUpdate.placeId, createPlaceRequest) }
         }

         // The result is cast to Place and stored. When neither courts nor place changed, the
         // current place is returned wrapped in a promise.
         return placePromise
             ?.map {
                 place = it as Place
                 place
             }
             ?: Promise(placeToUpdate)
    }

    /**
     * Diffs the edited rows against the stored courts by id. A matched row with changes becomes an
     * update, an unmatched row becomes a create, and a stored court with no row is left alone. For
     * stored courts A and B and rows A (renamed) and C (new), it returns [update A, create C], and
     * B is neither changed nor removed.
     */
    private fun syncCourts(
        placeId: Id,
        placeCourts: List<Court>,
        courtsInfo: List<CommunityLocationCourtInfo>
    ): List<Promise<*>> {
        val courtsUpdates: MutableList<Promise<*>> = mutableListOf()
        val courtsCreates: MutableList<Promise<*>> = mutableListOf()
        // This working copy lets matched rows be removed, leaving only the rows to create.
        val courtCreateUpdateStore: MutableList<CommunityLocationCourtInfo> = courtsInfo.toMutableList()

        placeCourts.forEach { court ->
            val selectedCourt = courtCreateUpdateStore.removeFirstMatch { courtInfo ->
                courtInfo.id == court.id.value
            }

            selectedCourt?.let {
                if (court.hasCourtChanges(it)) {
                    // Updates keep the stored court's sport, and the row's sportId is not used
                    // here.
                    val sport = court.sportId
                    val name = it.name
                    val type = it.typePropertyData.selectedValue
                    val size = it.sizePropertyData.selectedValue
                    val feature = it.featurePropertyData.selectedValue
                    val courtUpdateRequest = CourtCreateRequest(name, null, sport, type, size, feature)

                    courtsUpdates.add(courtService.updateCourt(placeId, court.id, courtUpdateRequest))
                }
            }
        }

        // Rows with no matching stored id each become a create request that uses the row's own
        // sport.
        courtCreateUpdateStore.forEach { courtCreateUpdateStore ->
            val sport = SportId(courtCreateUpdateStore.sportId)
            val type = courtCreateUpdateStore.typePropertyData.selectedValue
            val size = courtCreateUpdateStore.sizePropertyData.selectedValue
            val feature = courtCreateUpdateStore.featurePropertyData.selectedValue
            val name = courtCreateUpdateStore.name
            val courtCreateRequest = CourtCreateRequest(name, null, sport, type, size, feature)

            courtsCreates.add(courtService.createCourt(placeId, courtCreateRequest))
        }

        // Updates come before creates in the returned list.
        return courtsUpdates.toList() + courtsCreates.toList()
    }

    /**
     * Makes a blank, expanded row whose sport can still be changed. It returns null when the
     * configuration is not loaded or has no entry for the sport.
     */
    fun buildCourtInfo(
        sportId: SportId
    ): CommunityLocationCourtInfo? {
        val sport = configurationService.configuration?.configurationForSport(sportId)

        if (sport != null) {
            val sportProperties = sport.propertiesFor(properties)
            // A property missing from the sport still yields a section, just an empty one.
            val typeProperty = sportProperties.firstOrNull { it.id  == Property.typePropertyId}
            val featureProperty = sportProperties.firstOrNull { it.id == Property.featurePropertyId }
            val size = sportProperties.firstOrNull { it.id == Property.sizePropertyId }

            val typePropertyData = buildSectionData(typeProperty, null)
            val featurePropertyData = buildSectionData(featureProperty, null)
            val sizePropertyData = buildSectionData(size, null)

            return CommunityLocationCourtInfo(
                sportModifiable = true,
                isExpanded = true,
                name = "",
                sportId = sport.id.value,
                featurePropertyData = featurePropertyData,
                typePropertyData = typePropertyData,
                sizePropertyData = sizePropertyData,
            )
        } else {
            return null
        }
    }

    /**
     * A null property gives an empty title and no options. A null selection gives an empty
     * selectedValue, which is how every new row starts.
     */
    private fun buildSectionData(property: Property?, selectedCharacteristic: Id?): PropertySectionData {
        return PropertySectionData(
            property?.name ?: "",
            properties = property?.options?.map {
                PropertyItem(it.name, it.id.value)
            } ?: listOf(),
            selectedValue = selectedCharacteristic?.value ?: ""
        )
    }

    /**
     * Works like buildCourtInfo but preselects each section from the court's stored resource
     * properties. It returns type, feature and size in that order, or null when the sport is not
     * configured.
     */
    fun buildSectionsForCourt(court: Court): Triple<PropertySectionData, PropertySectionData, PropertySectionData>? {
        val sport = configurationService.configuration?.configurationForSport(court.sportId)

        if (sport != null) {
            val sportProperties = sport.propertiesFor(properties)
            val typeProperty = sportProperties.firstOrNull { it.id  == Property.typePropertyId}
            val featureProperty = sportProperties.firstOrNull { it.id == Property.featurePropertyId }
            val size = sportProperties.firstOrNull { it.id == Property.sizePropertyId }

            // A court with no value for a property, or with no resourceProperties at all, leaves
            // that section unselected.
            val typePropertyData = buildSectionData(typeProperty, court.resourceProperties?.get(Property.typePropertyId))
            val featurePropertyData = buildSectionData(featureProperty, court.resourceProperties?.get(Property.featurePropertyId))
            val sizePropertyData = buildSectionData(size, court.resourceProperties?.get(Property.sizePropertyId))

            return Triple(typePropertyData, featurePropertyData, sizePropertyData)
        } else {
            return null
        }
    }
}
