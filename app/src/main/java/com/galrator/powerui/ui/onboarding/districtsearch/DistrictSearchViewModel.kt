/*
 * Turns search-text changes into district searches and publishes the outcome through LiveData.
 * Each query is first passed through a 500 ms debounce executor. The search sets a loading state,
 * then the repository callback posts the results and either an empty or a content state. A failure
 * fires a one-shot error event.
 */
package com.galrator.powerui.ui.onboarding.districtsearch

import androidx.lifecycle.MutableLiveData
import com.galrator.common.DebounceExecutor
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.models.service.DistrictSearch
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.viewmodels.BaseViewModel
import com.galrator.powerui.views.state.ViewState
import java.util.concurrent.TimeUnit

class DistrictSearchViewModel : BaseViewModel() {

    val errorEvent = UiEventLiveData<PowerError>()
    val viewStateLiveData = MutableLiveData<ViewState>()
    val districtSearchLiveData = MutableLiveData<DistrictSearch>()

    private val debounceExecutor = DebounceExecutor(500L, TimeUnit.MILLISECONDS)

    fun queryUpdated(query: String) {
        debounceExecutor.execute {
            districtSearch(query)
        }
    }

    private fun districtSearch(query: String) {
        // setValue makes the loading state visible at once. The callback below uses postValue,
        // which works from any thread.
        viewStateLiveData.value = ViewState.LOADING

        powerData.districtRepository.districtSearch(query) { result ->
            if (result is Result.Success) {
                districtSearchLiveData.postValue(result.value)

                // A total of zero selects the empty state. Any other total shows the content.
                if (result.value.total == 0) {
                    viewStateLiveData.postValue(ViewState.EMPTY)
                } else {
                    viewStateLiveData.postValue(ViewState.CONTENT)
                }
            } else if (result is Result.Failure) {
                errorEvent.trigger(result.error)
                // After a failure the view returns to content, so earlier results stay visible
                // next to the error.
                viewStateLiveData.postValue(ViewState.CONTENT)
            }
        }
    }
}
