package com.galrator.powerui.viewmodels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * Factory that creates ViewModels through the supplied creator instead of a no-arg constructor.
 */
class BaseViewModelFactory<out T>(val creator: () -> T) : ViewModelProvider.Factory {
	/**
	 * The cast is unchecked, so a creator returning a different ViewModel type fails only where
	 * the result is used as VM.
	 */
	override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
		return creator() as VM
	}
}

/**
 * Fetches a ViewModel.
 *
 * NOTE: Without a creator, the default factory and the no-arg constructor are used.
 * @param [creator] (optional) closure which is assumed to create and return the ViewModel in question
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(
		noinline creator: (() -> T)? = null
): T {
	// The provider caches by class, so the creator is only called when no instance exists yet for
	// this owner.
	return if (creator == null)
		ViewModelProviders.of(this).get(T::class.java)
	else
		ViewModelProviders.of(this, BaseViewModelFactory(creator)).get(T::class.java)
}

/**
 * Activity-scoped counterpart; fragments calling this share the activity's instance.
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(
		noinline creator: (() -> T)? = null
): T {
	return if (creator == null)
		ViewModelProviders.of(this).get(T::class.java)
	else
		ViewModelProviders.of(this, BaseViewModelFactory(creator)).get(T::class.java)
}
