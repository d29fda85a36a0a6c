/*
 * Covers the nearby-hospital flow against the stub server. NearByHospital lists the server's
 * hospitals as cards, and tapping a card starts LocationOnMap with the hospital's name and
 * coordinates as string extras. LocationOnMap turns the user's position into a directions VIEW
 * intent. It takes the GPS last-known location if there is one, else the network one, else runs a
 * Play services settings check whose answer returns through onActivityResult with request code
 * 199. Tests set locations on the shared LocationManager shadow before building LocationOnMap,
 * because the screen reads them during setup.
 */
package com.zallevio.medicalwisdom.medicalTourism.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.LocationOnMap;
import com.zallevio.medicalwisdom.medicalTourism.Home.Nearby.NearByHospital;
import com.zallevio.medicalwisdom.medicalTourism.R;
import com.zallevio.medicalwisdom.medicalTourism.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    StubServer server;
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets its own shadow of the application's LocationManager; the last-known
     * locations set here are what LocationOnMap finds.
     */
    ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // serverDownGivesToastAndNoCards stops the server itself and sets this field to null, so
        // it is not stopped a second time.
        if (server != null) {
            server.stop();
        }
    }

    /** The hospital list as the drawer's near_by item opens it (no extras), once its cards are laid out. */
    RecyclerView hospitalList(Activity[] list) throws Exception {
        // The method returns the RecyclerView, so the built activity is handed back through
        // list[0]; callers need it to read the intents it starts.
        list[0] = Robolectric.buildActivity(NearByHospital.class, new Intent(context, NearByHospital.class)).setup().get();
        RecyclerView cards = list[0].findViewById(R.id.recycler_view);
        // Waits until the last card has a view holder, so every card can be read; with no items
        // the position is -1, which has no holder, and the wait keeps going.
        TestSupport.await(() -> cards.getAdapter() != null && cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 1) != null);
        return cards;
    }

    /**
     * Throws when the card at position has no view holder, which hospitalList's wait rules out for
     * every card.
     */
    static String text(RecyclerView cards, int position, int id) {
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Opens the card at position and runs LocationOnMap with the intent the card sent. */
    LocationOnMap openCard(RecyclerView cards, Activity list, int position) {
        // Taps the name view inside the card rather than the card itself; either tap starts
        // LocationOnMap.
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hos_name).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationOnMap.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocationOnMap.class, intent).setup().get();
    }

    @Test
    public void drawerListShowsServerHospitalsAndCardOpensDirections() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView cards = hospitalList(list);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Riverside General Hospital", text(cards, 0, R.id.hos_name));
        assertEquals("Saltlake Children's Clinic", text(cards, 2, R.id.hos_name));
        assertEquals("3.5 km", text(cards, 1, R.id.hos_distance));
        assertEquals("48 Lake Avenue, Kolkata 700029", text(cards, 1, R.id.hos_adress));

        // Card 1 is the second hospital from the server; its extras carry the coordinates as the
        // same strings that later fill daddr.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toMap = shadowOf(list[0]).getNextStartedActivity();
        assertEquals(LocationOnMap.class.getName(), toMap.getComponent().getClassName());
        assertEquals("Lakeview Heart Institute", toMap.getStringExtra("hospital_name"));
        assertEquals("22.5121", toMap.getStringExtra("hospital_latitude"));
        assertEquals("88.3587", toMap.getStringExtra("hospital_longitude"));

        // The location has to be set before setup, because the stored position and the directions
        // intent are asserted right after setup returns.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 22.6, 88.4));
        LocationOnMap map = Robolectric.buildActivity(LocationOnMap.class, toMap).setup().get();
        SharedPreferenceClass prefs = new SharedPreferenceClass(context);
        assertEquals("22.6", prefs.getCurrentLatitude());
        assertEquals("88.4", prefs.getCurrentLongitude());
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // saddr is the current position 22.6,88.4 and daddr is card 1's 22.5121,88.3587; the
        // screen finishes once it has sent the intent.
        assertEquals("http://maps.google.com/maps?saddr=22.6,88.4&daddr=22.5121,88.3587", directions.getDataString());
        assertTrue(map.isFinishing());
    }

    @Test
    public void withoutGpsFixTheNetworkPositionIsUsed() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView cards = hospitalList(list);
        // The network provider is enabled and given a location while GPS has none, so the start
        // becomes 22.55,88.35 and the destination is card 0's 22.5726,88.3639.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 22.55, 88.35));
        LocationOnMap map = openCard(cards, list[0], 0);
        assertEquals("http://maps.google.com/maps?saddr=22.55,88.35&daddr=22.5726,88.3639",
                shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAnyFixPlayServicesIsAskedAndBackReturnsToTheList() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView cards = hospitalList(list);
        LocationOnMap map = openCard(cards, list[0], 0);
        // Play services (absent under Robolectric) answers the settings check through the client's
        // connection failure, SERVICE_INVALID; only RESOLUTION_REQUIRED would open the list by itself.
        TestSupport.await(() -> !ShadowLog.getLogsForTag("Location error").isEmpty());
        assertEquals("Location error 9", ShadowLog.getLogsForTag("Location error").get(0).msg);
        // With no location and a failed check, the screen neither starts anything nor closes until
        // gotoHome runs.
        assertNull(shadowOf(map).getNextStartedActivity());
        assertFalse(map.isFinishing());

        map.gotoHome(map.findViewById(R.id.proemtechlocation));
        assertTrue(map.isFinishing());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void settingsDialogAnswerOpensDirectionsOrReturnsToTheList() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView cards = hospitalList(list);
        LocationOnMap declined = openCard(cards, list[0], 0);
        LocationOnMap enabled = openCard(cards, list[0], 1);
        // Both screens must have logged their failed check before the answers are delivered, so
        // that each one is waiting on the settings result.
        TestSupport.await(() -> ShadowLog.getLogsForTag("Location error").size() == 2);

        // The user keeps location off in the settings dialog (request code 199): back to the list.
        shadowOf(declined).callOnActivityResult(199, Activity.RESULT_CANCELED, null);
        assertEquals("Could not load map", ShadowToast.getTextOfLatestToast());
        // A cancelled answer shows the toast and starts the list again instead of opening
        // directions.
        assertEquals(NearByHospital.class.getName(), shadowOf(declined).getNextStartedActivity().getComponent().getClassName());

        // The user turns location on and a fix comes: directions open and the screen closes.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 22.6, 88.4));
        shadowOf(enabled).callOnActivityResult(199, Activity.RESULT_OK, null);
        assertEquals("http://maps.google.com/maps?saddr=22.6,88.4&daddr=22.5121,88.3587",
                shadowOf(enabled).getNextStartedActivity().getDataString());
        assertTrue(enabled.isFinishing());
    }

    @Test
    public void serverDownGivesToastAndNoCards() throws Exception {
        // The server is stopped and the field nulled before the list is built, so the hospitals
        // request fails and tearDown skips the stop.
        server.stop();
        server = null;
        NearByHospital list = Robolectric.buildActivity(NearByHospital.class).setup().get();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please Try again", ShadowToast.getTextOfLatestToast());
        // After the failure the RecyclerView has no adapter at all, not an empty one.
        assertNull(((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter());
    }
}
