/*
 * Lets a TV selector pick an age limit by mapping the chosen row id to a stored value from
 * resources. Navigation then moves to PIN setup while the age is saved in a coroutine. Selection
 * is ignored while the inherited visibility state is true.
 */
package drabera

import androidx.lifecycle.viewModelScope
import app.feature.AccountService
import events.EventApi
import app.glide.generated.StringFormatter
import app.glide.generated.TextStyleApplier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation2.NavigationEvent
import app.controllers.NavigationController
import no.amedia.direktesport.R
import app.tv.settings.TvSetting
import app.tvselector.SelectorViewModel

class AgeRestrictionViewModel(
    internal val uiEventsApi: EventApi,
    internal val authApi: AccountService,
    resourcesHelper: TextStyleApplier,
    internal val textHelper: StringFormatter,
    private val navigationController: NavigationController,
) : SelectorViewModel() {
    // Pairs each age label with the value at the same index in the values array
    val ageOptions: ArrayList<TvSetting> =
        run {
            val titles = resourcesHelper.getStringArray(R.array.age)
            val values = resourcesHelper.getStringArray(R.array.age_values)
            // The titles set the list length, and each value is read at the same index, so the
            // values array must be at least as long.
            titles.mapIndexedTo(ArrayList(titles.size)) { index, title ->
                TvSetting(label = title, value = values[index])
            }
        }

    /**
     * Starts as an Options state with a blank title and no options.
     */
    val settingsState = MutableStateFlow<DrabeRaState>(
        value =
            DrabeRaState.Options(
                title = "",
                options = emptyList(),
            ),
    )

    override fun selectAction(id: Long) {
        if (visibilityState.value) {
            return
        }
        // The id is used directly as the list index, so id 2 picks the third option's value.
        val age = ageOptions[id.toInt()].value
        navigationController.publishEvent(
            NavigationEvent(action = NavigationAction.PARENTAL_CONTROL_ENABLE_SET_PIN),
            false,
        )
        // The save is launched after the navigation event is published, so it may finish after the
        // PIN screen has opened.
        viewModelScope.launch {
            setAge(age)
        }
    }
}
