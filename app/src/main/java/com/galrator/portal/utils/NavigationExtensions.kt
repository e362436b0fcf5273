package com.galrator.portal.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab its own NavHostFragment (and so its own back stack) in the container, one per
 * graph; the menu item ids are the graphs' ids. Selecting a tab shows its host and detaches the
 * others; selecting it again pops it to its start. The LiveData holds the selected tab's controller.
 */
fun BottomNavigationView.setupWithNavControllerExtra(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val tagByGraphId = mutableMapOf<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                // commitNow makes the host's navController and graph available on the next line.
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        // The map is keyed by graph id, so a menu item id that matches no graph is ignored by
        // select.
        tagByGraphId[navHostFragment.navController.graph.id] = tag
    }

    fun select(graphId: Int) {
        val selectedTag = tagByGraphId[graphId] ?: return
        val transaction = fragmentManager.beginTransaction()
        tagByGraphId.values.forEach { tag ->
            val fragment = fragmentManager.findFragmentByTag(tag) ?: return@forEach
            if (tag == selectedTag) {
                transaction.attach(fragment).setPrimaryNavigationFragment(fragment)
            } else {
                transaction.detach(fragment)
            }
        }
        transaction.setReorderingAllowed(true).commitNow()
        val selected = fragmentManager.findFragmentByTag(selectedTag) as NavHostFragment
        selectedNavController.value = selected.navController
    }

    // A selection restored from saved state is kept only if it has a host; otherwise the first
    // menu item is used.
    select(if (tagByGraphId.containsKey(selectedItemId)) selectedItemId else menu.getItem(0).itemId)

    setOnNavigationItemSelectedListener { item ->
        if (fragmentManager.isStateSaved) return@setOnNavigationItemSelectedListener false
        select(item.itemId)
        true
    }
    setOnNavigationItemReselectedListener { item ->
        val tag = tagByGraphId[item.itemId] ?: return@setOnNavigationItemReselectedListener
        val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
        // Passing false keeps the start destination and pops everything above it.
        navController.popBackStack(navController.graph.startDestination, false)
    }
    return selectedNavController
}
