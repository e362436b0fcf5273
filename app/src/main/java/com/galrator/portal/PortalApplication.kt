package com.galrator.portal

import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import com.galrator.common.FileLoggingTree
import com.galrator.portal.utils.NotificationUtils
import com.galrator.powerdata.PowerData
import com.parse.Parse
import timber.log.Timber

/**
 * Sets up what every activity reads before the first one runs: the data layer, logging, the Parse
 * push service and the channel the birthday notifications are posted on.
 */
open class PortalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        PowerData.initialize(this)
        Timber.plant(FileLoggingTree(this))
        initializeParse()
        NotificationUtils.createNotificationChannel(
            this,
            NotificationManager.IMPORTANCE_DEFAULT,
            true,
            "Birthday",
            "Birthday"
        )
    }

    // Parse is set up only when the manifest names its application id and client key
    private fun initializeParse() {
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        val applicationId = metaData?.getString("com.parse.applicationId")
        val clientKey = metaData?.getString("com.parse.clientKey")
        val server = metaData?.getString("com.parse.server")
        if (applicationId != null && clientKey != null && server != null) {
            Parse.initialize(
                Parse.Configuration.Builder(this)
                    .applicationId(applicationId)
                    .clientKey(clientKey)
                    .server(server)
                    .build()
            )
        }
    }
}
