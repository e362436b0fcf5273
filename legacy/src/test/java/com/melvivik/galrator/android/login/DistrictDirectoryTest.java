/*
 * Checks getDistrictByCode against a local directory server with its default data: a known code
 * returns the district with its server address and port, and an unknown code returns null.
 */
package com.melvivik.galrator.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galrator.stubs.facade.FacadeData;
import com.galrator.stubs.facade.FacadeServer;
import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own, so no Parse set-up or other application start-up
 * runs for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DistrictDirectoryTest {

    /**
     * The district code lookup of the login (HeadLessDistrictCodeValidationFragment) asks the
     * directory at deployment_prop_district_directory_url, the facade stand-in's port 8081; here
     * the stand-in runs on a free port of this machine.
     */
    @Test
    public void findsTheDistrictAndItsServerByCode() throws Exception {
        FacadeServer directory = new FacadeServer(0, FacadeData.loadDefault()).start();
        try {
            String address = "http://localhost:" + directory.port();
            // The code is sent in lower case and still finds the district whose data the
            // assertions check.
            District district = PowerSourceServiceClient.getDistrictByCode(address, "grvw");
            assertEquals("Greenview Unified School District", district.getName());
            assertEquals("sis.greenview.example", district.getServer().getServerAddress());
            assertEquals("8080", district.getServer().getPortNumber());
            // For an unknown code the client ends up with no "return" node and returns null
            // instead of throwing.
            assertNull(PowerSourceServiceClient.getDistrictByCode(address, "NONE"));
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            directory.stop();
        }
    }
}
