/*
 * Shows a fixed offline layout, with no state or behaviour of its own.
 */
package com.galrator.powerui.ui.onboarding.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galrator.powerui.R

/**
 * Tells the user that signing in needs a connection.
 */
class OfflineFragment : Fragment() {
    /**
     * The layout is not attached here, because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_offline, container, false)
    }
}
