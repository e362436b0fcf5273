/*
 * Robolectric tests that drive the district-finding screens of onboarding against local servers.
 * setUp starts both servers and builds the portal activity. It then follows the login intent that
 * the portal starts into OnBoardingActivity and opens the district help screen, and tearDown stops
 * the servers. Every helper reads the one onBoarding activity: screen() finds the current
 * fragment, click() presses a view and drains the main looper, and districtsListed() waits for and
 * reads the result list. Steps depend on the back stack, since each pop returns to an earlier
 * screen whose fields keep their text.
 */
package com.melvivik.galrator.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrator.stubs.facade.FacadeData;
import com.galrator.stubs.facade.FacadeServer;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.login.FAQListFragment;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.portal.PortalActivity;
import com.melvivik.galrator.android.testing.LegacyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The login's help for finding the district, started from the launcher: search by name and by
 * school, search near a place, a server address typed in, troubleshooting and the FAQ list it
 * leads to. Each screen adds its headless request fragment and calls it at once; the directory
 * stand-in listens on the port of deployment_prop_district_directory_url.
 */
@RunWith(RobolectricTestRunner.class)
public class DistrictSearchTest {

    private FacadeServer directory;
    private DistrictServer server;
    /**
     * Rebuilt before each test, so no screen state carries over between tests.
     */
    private OnBoardingActivity onBoarding;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so requests sent while the screens open have a
        // server to reach.
        directory = new FacadeServer(8081, FacadeData.loadDefault()).start();
        server = LegacyTestSupport.startServer();
        LegacyTestSupport.setUpProvider();
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // The portal starts login for a result, and that same intent is replayed into
        // OnBoardingActivity so it gets the portal's extras.
        Intent login = shadowOf(portal).getNextStartedActivityForResult().intent;
        onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        click(R.id.whereIsMyDistrictCodeLink);
    }

    @After
    public void tearDown() {
        server.stop();
        directory.stop();
    }

    /**
     * All screens share this tag, so the fragment it returns changes as navigation replaces the
     * screen; callers look it up again after each step rather than keeping a reference.
     */
    private Fragment screen() {
        return onBoarding.getSupportFragmentManager().findFragmentByTag("onBoardingFragment");
    }

    private void click(int id) {
        screen().getView().findViewById(id).performClick();
        // Idling runs the posted click handling and fragment transactions before the caller
        // inspects the new screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String districtsListed() throws Exception {
        // The list is filled only after its request completes, so this polls until the list
        // fragment is shown and its adapter is set.
        LegacyTestSupport.waitFor(() -> screen() instanceof DistrictListFragment
                && ((ListView) screen().getView().findViewById(android.R.id.list)).getAdapter() != null);
        ListView list = (ListView) screen().getView().findViewById(android.R.id.list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's view is built and its name read, giving for two rows "A;B;" with a
            // trailing separator, which the expected strings include.
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.districtNameText)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void searchesByNameAndSchoolAndNearAPlaceAndChecksATypedServer() throws Exception {
        click(R.id.searchForYourDistrictButton);
        ((EditText) screen().getView().findViewById(R.id.districtNameText)).setText("School District");
        click(R.id.searchButton);
        assertEquals("Greenview Unified School District;Lakeside School District;", districtsListed());
        // The search screen comes back with the earlier name still typed, so it is cleared below
        // and only the school name is sent.
        onBoarding.getSupportFragmentManager().popBackStackImmediate();
        ((EditText) screen().getView().findViewById(R.id.districtNameText)).setText("");
        ((EditText) screen().getView().findViewById(R.id.schoolNameText)).setText("Maple Grove");
        click(R.id.searchButton);
        assertEquals("Greenview Unified School District;", districtsListed());

        // No screen opens the search near a place (searchMode 0); it is shown here as its list
        // would be, at a place near Greenview.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location place = new Location(LocationManager.NETWORK_PROVIDER);
        place.setLatitude(44.8);
        place.setLongitude(-120.6);
        // The network provider is enabled so the simulated fix is reported through it.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(place);
        DistrictListFragment nearby = new DistrictListFragment();
        // The arguments carry no name or school, so the list searches by the simulated place.
        nearby.setArguments(new Bundle());
        onBoarding.activateFragment(nearby, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Greenview Unified School District;", districtsListed());

        // The first pop removes the nearby list and the second removes the name search, which
        // leaves the help screen with the server address field.
        onBoarding.getSupportFragmentManager().popBackStackImmediate();
        onBoarding.getSupportFragmentManager().popBackStackImmediate();
        final String address = server.getUrl().replace("localhost", "127.0.0.1").replaceAll("/$", "");
        ((EditText) screen().getView().findViewById(R.id.galratorServerAddressText)).setText(address);
        click(R.id.serverAddressSubmitButton);
        // Succeeds only once the submitted address has been saved as the district server address.
        LegacyTestSupport.waitFor(() -> address.equals(LegacyTestSupport.preferences().getDistrictServerAddress()));
    }

    @Test
    public void troubleshootingLeadsToTheFaqListAndAQuestion() throws Exception {
        click(R.id.troubleShootingButton);
        // The positive button is enabled once the first page has loaded, so the page is in place
        // before it is read.
        LegacyTestSupport.waitFor(() -> screen().getView().findViewById(R.id.bottomTwoButtonPanelPositiveButton).isEnabled());
        // The first page asks its yes/no question.
        String page = shadowOf((WebView) screen().getView().findViewById(R.id.faqWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Does your district's web portal open in a browser?"));
        // The web portal opens in a browser, but the sign-in there fails: the FAQ list.
        click(R.id.bottomTwoButtonPanelPositiveButton);
        // The negative answer says sign-in fails, which leads to the FAQ list.
        click(R.id.bottomTwoButtonPanelNegativeButton);
        LegacyTestSupport.waitFor(() -> screen() instanceof FAQListFragment && ((ListView) screen().getView()
                .findViewById(android.R.id.list)).getAdapter() != null);
        ListView faqs = (ListView) screen().getView().findViewById(android.R.id.list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < faqs.getAdapter().getCount(); i++) {
            titles.append(((FAQ) faqs.getAdapter().getItem(i)).getTitle()).append(';');
        }
        // Only the first two titles and one later title are fixed, so other entries can change
        // without failing the test.
        assertTrue(titles.toString(), titles.toString().startsWith("Where do I find my district code?;Ask for help;")
                && titles.toString().contains(";I forgot my password;"));

        // Titles were appended in adapter order, so a title's index in the split string equals its
        // list position.
        int question = Arrays.asList(titles.toString().split(";")).indexOf("I forgot my password");
        faqs.performItemClick(null, question, question);
        shadowOf(Looper.getMainLooper()).idle();
        // Trimming makes whitespace around the content text irrelevant to the comparison.
        assertEquals("Tap Forgot password on the sign-in screen: the district server e-mails a recovery code.",
                ((TextView) screen().getView().findViewById(R.id.faqContentForAccessibility)).getText().toString().trim());
    }
}
