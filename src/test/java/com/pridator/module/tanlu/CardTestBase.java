/*
 * Each test starts a fresh launcher activity with the card under Robolectric. It resolves the
 * launcher's services and map service through ARouter, then idles 600 ms so the card's start-up
 * work finishes. Before that, the base clears the shared data singleton and registers itself on
 * the default EventBus, recording play and voice-control events as strings in posted. The helpers
 * feed data through DataSetChangedAdapter and talk to the road-condition server through
 * TanluModelData, blocking until its replies return. They also send broadcasts and read what the
 * card shows. Teardown unregisters and destroys the activity unless the test already did.
 */
package com.pridator.module.tanlu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.commons.data.BaseData;
import com.pridator.commons.voice.AIAssist;
import com.pridator.launcher.LauncherActivity;
import com.pridator.launcher.LauncherServices;
import com.pridator.launcher.MapServiceStub;
import com.pridator.module.common.entity.MarkerExploreWay;
import com.pridator.module.common.entity.MarkerLocation;
import com.pridator.module.tanlu.callback.DataSetChangedAdapter;
import com.pridator.module.tanlu.callback.UploadShareCallback;
import com.pridator.module.tanlu.callback.VoiceSearchCallback;
import com.pridator.module.tanlu.fragment.TanluCardViewFragment;
import com.pridator.module.tanlu.model.Information;
import com.pridator.module.tanlu.model.TanluModelData;
import com.pridator.module.tanlu.model.VoiceSearchResult;
import com.pridator.module.tanlu.model.event.StartPlayInfo;
import com.pridator.module.tanlu.model.event.VoiceControlUpInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// Starts the stand-in launcher with the card for each test, as the start does.
@RunWith(RobolectricTestRunner.class)
public abstract class CardTestBase {
    /**
     * The card type key the launcher's services use, e.g. in "uploading:" + CARD and in the
     * action-listener map.
     */
    protected static final String CARD = "CARD_TYPE_ROAD_CONDITION";
    /**
     * The car position the tests expect the card to use; expected values, such as the 19 km and 21
     * km entries, are computed from it.
     */
    protected static final double CAR_LAT = 39.9087, CAR_LON = 116.3975;
    protected ActivityController<LauncherActivity> launcher;
    protected TanluCardViewFragment card;
    protected LauncherServices services;
    protected MapServiceStub map;
    protected AIAssist voice;
    protected Application app;
    /**
     * Filled by the subscribers below on the thread that posts, which is the main thread in these
     * tests.
     */
    protected final List<Object> posted = new ArrayList<>();

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Clears the delegate before pushing null, so the previous test's card is not called. The
        // null leaves getData empty for the new card.
        DataSetChangedAdapter.getInstance().setDelegate(null);
        DataSetChangedAdapter.getInstance().onDataSetChanged(null);
        // Registered before the launch, so events posted during start-up are recorded too.
        EventBus.getDefault().register(this);
        relaunch();
    }

    /**
     * Can be called again after a test destroys the activity, as
     * showsEmptyStateThenTheSharedEntries does; it then picks up the services ARouter hands out at
     * that point.
     */
    protected void relaunch() {
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        card = launcher.get().card;
        services = (LauncherServices) ARouter.getInstance().build("/cardmanager/api").navigation();
        map = (MapServiceStub) ARouter.getInstance().build("/mapservices/api").navigation();
        voice = AIAssist.getInstance(app);
        idle(600);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(this);
        // Skipped when the test has already destroyed the activity, as several tests do.
        if (!launcher.get().isDestroyed()) {
            launcher.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onPlay(StartPlayInfo event) {
        posted.add("play " + event.position);
    }

    @Subscribe
    public void onVoiceControl(VoiceControlUpInfo event) {
        posted.add("voice " + event.type);
    }

    protected static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only what is due now.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    // Runs the main looper until the server's replies have come back.
    protected static void await(BooleanSupplier done) {
        // At most 250 rounds of 20 ms, about 5 s of wall time. Server replies are posted to the
        // main looper, and idleMainLooper() then delivers them.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets only the address and location; distance and user info stay as the entity's defaults.
     */
    protected static MarkerExploreWay entry(String addr, double lat, double lon) {
        MarkerExploreWay way = new MarkerExploreWay();
        MarkerLocation location = new MarkerLocation();
        location.setLat(lat);
        location.setLon(lon);
        way.setAddr(addr);
        way.setLocation(location);
        return way;
    }

    protected static void handData(MarkerExploreWay... entries) {
        // The card gets a growable ArrayList rather than the fixed-size view that Arrays.asList
        // returns. With no arguments it hands an empty list, which the tests expect to bring back
        // the empty state.
        DataSetChangedAdapter.getInstance().onDataSetChanged(new ArrayList<>(Arrays.asList(entries)));
        // Lets the card's refresh after the data change run.
        idle(100);
    }

    // A reply of the road-condition server.
    protected static class Reply implements UploadShareCallback, VoiceSearchCallback {
        BaseData data;
        String fail;

        @Override public void onSuccess(BaseData data) { this.data = data; }
        @Override public void onSuccess(VoiceSearchResult data) { this.data = data; }
        @Override public void onFail(String message, int code) { fail = message; }

        /**
         * Returns itself so a caller can read data in the same expression.
         */
        Reply await() {
            CardTestBase.await(() -> data != null || fail != null);
            return this;
        }
    }

    protected void share(String type, double lat, double lon, String addr) {
        Reply reply = new Reply();
        // The picture URL and nickname are built from addr so that each share differs; the head
        // image is empty and the bearing is 0.
        new TanluModelData(app).addTrafficCheckInfo(type, "http://img/" + addr, "车主" + addr, "", lat, lon, addr, 0f, reply);
        // Blocks until the server answers, so later steps see the share stored.
        reply.await();
    }

    // What the server holds within 5 km of a point.
    protected List<Information> storedNear(double lat, double lon) {
        Reply reply = new Reply();
        // Empty keywords with city code "010". Note that the argument order is lon, then lat.
        new TanluModelData(app).getVoiceControlRoadData("", "010", lon, lat, "", reply);
        // The cast is needed because Reply keeps every success as BaseData.
        return ((VoiceSearchResult) reply.await().data).getResult().getInformations();
    }

    protected void sendIntent(String action, String data) {
        // The card reads its payload from the "data" extra. idle(0) delivers the broadcast to
        // receivers on the main looper.
        app.sendBroadcast(new Intent(action).putExtra("data", data));
        idle(0);
    }

    protected RecyclerView list() {
        return card.getView().findViewById(R.id.tanlu_rloop_recycleview);
    }

    protected boolean emptyShown() {
        return card.getView().findViewById(R.id.layout_empty_data_show).getVisibility() == View.VISIBLE;
    }

    // The address on the card that is on screen.
    protected String shownCard() {
        // Lets the list settle before its first child is read.
        idle(100);
        // Child 0 is the first row laid out, the one on screen after the list settles.
        return ((TextView) list().getChildAt(0).findViewById(R.id.tanlu_item_addr)).getText().toString();
    }

    protected String lastBroadcastType() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The "type" extra of the most recent broadcast; at least one broadcast must have been
        // sent.
        return sent.get(sent.size() - 1).getStringExtra("type");
    }
}
