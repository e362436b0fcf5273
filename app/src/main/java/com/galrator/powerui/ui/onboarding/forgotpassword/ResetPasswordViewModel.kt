/*
 * Holds the reset-password form state bound by the layout and runs the recovery request for the
 * PARENT user type. On construction it fetches credential complexity rules, and hasComplexityRules
 * reports whether any apply. resetPassword reads the three inputs, sets LOADING, calls
 * recoverPassword with the stored token, and in the callback fires resetPasswordEvent or
 * errorEvent before posting CONTENT.
 */
package com.galrator.powerui.ui.onboarding.forgotpassword

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.models.service.CredentialComplexity
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.R
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.viewmodels.BaseViewModel
import com.galrator.powerui.views.state.ViewState

class ResetPasswordViewModel: BaseViewModel() {

    var token: String? = null

    val usernameLiveData = MutableLiveData<String>()

    val newPasswordLiveData = MutableLiveData<String>()
    val confirmPasswordLiveData = MutableLiveData<String>()

    val passwordRulesLiveData = MutableLiveData<CredentialComplexity>()
    /**
     * Mirrors passwordRulesLiveData; a null complexity gives a null value.
     */
    val hasComplexityRules = MediatorLiveData<Boolean>().apply {
        addSource(passwordRulesLiveData) { complexity ->
            value = complexity?.hasRules
        }
    }

    val resetPasswordEvent = UiEventLiveData<Dialogs.Data>()
    val errorEvent = UiEventLiveData<PowerError>()
    val viewStateLiveData = MutableLiveData<ViewState>()

    init {
        // Only a result with a non-null first component posts rules; otherwise hasComplexityRules
        // never gets a value.
        powerData.loginRepository.getCredentialComplexityRules(UserType.PARENT) { result ->
            result.component1()?.let { complexity ->
                passwordRulesLiveData.postValue(complexity)
            }
        }
    }

    fun resetPassword(context: Context?) {
        context ?: return

        // Surrounding spaces are trimmed, so " user1 " becomes "user1"; a missing value becomes an
        // empty string.
        val username = usernameLiveData.value?.trim()?.toString().orEmpty()
        val newPassword = newPasswordLiveData.value.orEmpty()
        val confirmPassword = confirmPasswordLiveData.value.orEmpty()

        // Set with value, which needs the main thread; the callback uses postValue instead.
        viewStateLiveData.value = ViewState.LOADING

        powerData.loginRepository.recoverPassword(UserType.PARENT, username, token ?: "", newPassword, confirmPassword) { result ->
            val title = context.getString(R.string.onboarding_resetpassword_success_title)
            val icon = Drawables.makeCirclePersonDrawable(context)

            val data = Dialogs.Data(icon, title)

            when (result) {
                is Result.Success -> resetPasswordEvent.trigger(data)
                is Result.Failure -> errorEvent.trigger(result.error)
            }

            // Posted after either outcome, so the loading state ends on success and on failure.
            viewStateLiveData.postValue(ViewState.CONTENT)
        }
    }

}
