/*
 * Each test drives the card the way the launcher does: shared data through handData, server state
 * through share and storedNear, broadcasts, EventBus messages, spoken phrases and card switches.
 * It then checks what the card shows, what reached the launcher's services and map service, what
 * was spoken and what was posted. Several checks bracket the card's delays, such as a play that
 * lands between 1.4 s and 1.6 s after its trigger. Others rely on TanluModelData running requests
 * one at a time in order.
 */
package com.pridator.module.tanlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.pridator.launcher.MapServiceStub;
import com.pridator.map.MogoLatLng;
import com.pridator.map.model.MogoPoi;
import com.pridator.module.common.entity.MarkerExploreWay;
import com.pridator.module.common.entity.MarkerShowEntity;
import com.pridator.module.tanlu.model.Information;
import com.pridator.module.tanlu.model.event.ControlClickUpInfo;
import com.pridator.module.tanlu.model.event.DataErrorInfo;
import com.pridator.module.tanlu.model.event.GetInfoError;
import com.pridator.module.tanlu.model.event.MarkerInfo;
import com.pridator.module.tanlu.model.event.PushTypeInfo;
import com.pridator.module.tanlu.model.event.SharedialogEvent;
import com.pridator.service.module.MogoAction;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

// One test for each job of the card, driven the way the launcher drives it.
public class TanluCardJobsTest extends CardTestBase {
    /**
     * The broadcast action for a place search; its "data" extra holds JSON with a location field.
     */
    private static final String SEARCH = "com.zhidao.pathfinder.specifiedroad.search";
    /**
     * Three points at latitude 39.90 running east from 116.30 to 116.40. The shares at 116.30 and
     * 116.35 lie on it, while the one at 40.30 is about 44 km north (0.40° at about 111 km per
     * degree).
     */
    private static final List<MogoLatLng> ROUTE = Arrays.asList(new MogoLatLng(39.90, 116.30),
            new MogoLatLng(39.90, 116.35), new MogoLatLng(39.90, 116.40));

    @Test
    public void showsEmptyStateThenTheSharedEntries() {
        // Before any data, the empty view shows and the card's start broadcast carries type "0".
        assertTrue(emptyShown());
        assertEquals("暂无路况，点击分享路况", ((TextView) card.getView().findViewById(R.id.tv_main_empty)).getText().toString());
        assertEquals("0", lastBroadcastType());
        // No share has started, so the uploading status has never been set.
        assertNull(services.statuses.get("uploading:" + CARD));

        launcher.pause().stop().destroy();
        // Data handed while no card exists is kept by DataSetChangedAdapter, and the relaunched
        // card reads it on start.
        handData(entry("A路", 39.91, 116.39), entry("B路", 39.92, 116.39));
        relaunch();
        assertFalse(emptyShown());
        assertEquals(2, list().getAdapter().getItemCount());
        // The first entry is the one on screen after start.
        assertEquals("A路", shownCard());
    }

    @Test
    public void tapOnTheEmptyTextStartsAShare() {
        // A click on the empty text starts a share: the uploading status becomes true and a type
        // "1" broadcast goes out.
        card.getView().findViewById(R.id.tv_main_empty).performClick();
        assertEquals(true, services.statuses.get("uploading:" + CARD));
        assertEquals("1", lastBroadcastType());
    }

    @Test
    public void sharedDataChangeRefillsTheList() {
        handData(entry("A路", 39.91, 116.39), entry("B路", 39.92, 116.39), entry("C路", 39.93, 116.39));
        assertFalse(emptyShown());
        assertEquals(3, list().getAdapter().getItemCount());
        // An empty list brings back the empty state.
        handData();
        assertTrue(emptyShown());
    }

    @Test
    public void performAndDisableFollowTheCardManager() {
        // While another card is current, this card has no action listeners, so neither the phrase
        // nor the data change reaches it.
        services.switch2("CARD_TYPE_MUSIC");
        assertTrue(services.actionListeners.get(CARD).isEmpty());
        voice.hear("播放路况");
        handData(entry("A路", 39.91, 116.39));
        // Longer than the 1.6 s play delay, yet nothing is posted and the list stays empty.
        idle(2000);
        assertTrue(posted.isEmpty());
        assertTrue(emptyShown());

        services.switch2(CARD);
        // Switching back registers exactly one listener.
        assertEquals(1, services.actionListeners.get(CARD).size());
        // The data kept while away appears between 400 and 600 ms after the switch.
        idle(400);
        assertTrue(emptyShown());
        idle(200);
        assertFalse(emptyShown());
        voice.hear("播放路况");
        // The play event arrives within 1.6 s for the entry on screen, position 0.
        idle(1600);
        assertEquals(Arrays.asList("play 0"), posted);
    }

    @Test
    public void scrollReportsTheEntryAndMovesTheMap() {
        // 19 km and 21 km north of the car: the 20 km rule fits the first, centres on the second.
        handData(entry("A路", 39.91, 116.39), entry("B路", CAR_LAT + 0.1709, CAR_LON), entry("C路", CAR_LAT + 0.1889, CAR_LON));
        // Scrolls to the second entry; 3 s covers the scroll and the card's reaction to the new
        // position.
        list().smoothScrollToPosition(1);
        idle(3000);
        // The launcher's services are told the index now on screen.
        assertEquals(1, services.bizIndex);
        assertEquals(CAR_LAT + 0.1709, map.boundsPoints.get(0).lat, 1e-9);
        assertEquals(CAR_LAT, map.boundsCar.lat, 1e-9);
        // Padding of the bounds: 420 on the left, 80 on the other sides.
        assertEquals(new Rect(420, 80, 80, 80), map.boundsRect);
        // An entry within range is fitted into bounds, so the map is not centred.
        assertNull(map.center);
        list().smoothScrollToPosition(2);
        idle(3000);
        assertEquals(2, services.bizIndex);
        // The entry past 20 km centres the map on itself instead.
        assertEquals(CAR_LAT + 0.1889, map.center.lat, 1e-9);
    }

    private void navigate() {
        // Two shares on the route and one far off it; each share waits for its reply.
        share("1", 39.901, 116.30, "A路");
        share("2", 39.902, 116.35, "B路");
        share("3", 40.30, 116.35, "远处");
        services.switch2("CARD_TYPE_MUSIC");
        // A first navigation to a single point far from every share finds nothing near it.
        services.startNavi(Arrays.asList(new MogoLatLng(41.0, 117.0)));
        storedNear(CAR_LAT, CAR_LON); // requests go out in order: the navigation reply is in by now
        // When a navigation finds no conditions, the other card stays current.
        assertEquals("CARD_TYPE_MUSIC", services.current);
        services.startNavi(ROUTE);
        // The real route yields markers for the two shares on it.
        await(() -> map.markers.size() == 2);
    }

    @Test
    public void navigationBringsTheRouteConditions() {
        navigate();
        // A navigation that finds conditions switches to this card and closes ADAS.
        assertEquals(CARD, services.current);
        assertTrue(services.adasClosed);
        // The first marker is bound to the entry of the first share.
        assertEquals("A路", ((MarkerExploreWay) ((MarkerShowEntity) map.markers.get(0).object).getBindObj()).getAddr());
        assertEquals(116.30, map.boundsPoints.get(0).lng, 1e-9);
        // Gives the card time to fill the list after the switch.
        idle(600);
        assertEquals("A路", shownCard());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void tapOnAMarkerSelectsItsCard() {
        navigate();
        // A marker tap selects its index, logs the icon click with that share's type and scrolls
        // to its card.
        services.tapMarker(map.markers.get(1));
        assertEquals(1, services.bizIndex);
        assertTrue(services.events.contains("Launcher_Icon_Click {type=2}"));
        assertEquals("B路", shownCard());
        // The shared data now holds fewer entries than the tapped index: its first is reported.
        handData(entry("C路", 39.95, 116.39));
        // Index 1 is out of range for one entry, so index 0 is reported.
        services.tapMarker(map.markers.get(1));
        assertEquals(0, services.bizIndex);
        handData();
        // With no entries at all, a tap must not throw; passing here means it did not.
        services.tapMarker(map.markers.get(1));
    }

    @Test
    public void placeSearchByIntent() {
        // The first two shares lie about 1.3 km apart. The third is about 7.4 km west of them
        // (0.087° of longitude at about 85 km per degree).
        share("1", 39.9087, 116.4610, "建国门外");
        share("2", 39.9200, 116.4603, "光华路");
        share("3", 39.9073, 116.3744, "西单路口");
        // Malformed JSON is ignored without an error.
        sendIntent(SEARCH, "{location");
        sendIntent(SEARCH, "{\"location\":\"国贸\"}");
        await(() -> map.markers.size() == 2);
        assertEquals("建国门外", shownCard());
        // The speech reports the count, the nearest distance in metres and that entry's address.
        assertTrue(voice.spoken.get(0), voice.spoken.get(0).matches("为你找到2条路况，最近一条距您\\d+米，在建国门外"));
        assertEquals(2, map.boundsPoints.size());
        String event = services.events.get(services.events.size() - 1);
        // The logged event carries the data latitude, the search text and the input latitude.
        assertTrue(event, event.startsWith("CarNet_Voice_Search") && event.contains("datalat=39.9087")
                && event.contains("searchtext=国贸") && event.contains("inputlat=39.9087"));

        sendIntent(SEARCH, "{\"location\":\"望京\"}");
        await(() -> voice.spoken.size() == 2);
        // A place with nothing near gets its own phrase, and the earlier markers stay.
        assertEquals("望京附近暂无路况", voice.spoken.get(1));
        assertEquals(2, map.markers.size());

        // With the server stopped, the search request fails and the card speaks its error phrase.
        launcher.get().server.stop();
        sendIntent(SEARCH, "{\"location\":\"国贸\"}");
        await(() -> voice.spoken.size() == 3);
        assertEquals("抱歉，没有找到这个地方的路况", voice.spoken.get(2));
    }

    @Test
    public void playByIntentOrVoice() {
        handData(entry("A路", 39.91, 116.39), entry("B路", 39.92, 116.39));
        list().smoothScrollToPosition(1);
        idle(3000);
        // The play broadcast targets the entry on screen, index 1 after the scroll.
        sendIntent("com.zhidao.pathfinder.play.roadCondition", null);
        // Nothing is posted 1.4 s after the broadcast, and the event has arrived by 1.6 s.
        idle(1400);
        assertTrue(posted.isEmpty());
        idle(200);
        assertEquals(Arrays.asList("play 1"), posted);
        voice.hear("播报路况");
        // A spoken play command is answered at once, and its play event follows after the same
        // delay.
        assertEquals("好的，马上为你播放路况", voice.spoken.get(0));
        idle(1600);
        assertEquals(Arrays.asList("play 1", "play 1"), posted);
    }

    @Test
    public void previousAndNext() {
        // Next and Prev reach the card as voice-control messages even with no data.
        services.press(MogoAction.Next);
        services.press(MogoAction.Prev);
        assertEquals(Arrays.asList("voice 2", "voice 1"), posted);
        handData(entry("A路", 39.91, 116.39), entry("B路", 39.92, 116.39));
        // Stepping back at the first entry only shows a toast.
        EventBus.getDefault().post(new ControlClickUpInfo("1"));
        assertEquals("已经是第一条", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new ControlClickUpInfo("2"));
        idle(3000);
        assertEquals(1, services.bizIndex);
        assertEquals("B路", shownCard());
        // Stepping forward at the last entry only shows a toast.
        EventBus.getDefault().post(new ControlClickUpInfo("2"));
        assertEquals("已经是最后一条", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongDataReportRemovesTheCondition() {
        share("1", 39.91, 116.39, "A路");
        share("2", 39.92, 116.39, "B路");
        // An unknown id removes nothing; the first share carries id "1" on this server and is
        // removed.
        EventBus.getDefault().post(new DataErrorInfo("99", "1", "1"));
        EventBus.getDefault().post(new DataErrorInfo("1", "1", "1"));
        // The earlier posts are answered before this search, because requests run one at a time in
        // order.
        List<Information> left = storedNear(CAR_LAT, CAR_LON);
        assertEquals(1, left.size());
        assertEquals("B路", left.get(0).addr);
    }

    @Test
    public void shareDialogClosesAdas() {
        EventBus.getDefault().post(new SharedialogEvent());
        assertTrue(services.adasClosed);
    }

    @Test
    public void shareFailureShowsADialogWithACountdown() {
        card.getView().findViewById(R.id.tv_main_empty).performClick();
        // Failure type "100" clears the uploading status and opens the network dialog.
        EventBus.getDefault().post(new GetInfoError("100"));
        assertEquals(false, services.statuses.get("uploading:" + CARD));
        Dialog net = ShadowDialog.getLatestDialog();
        assertTrue(net.isShowing());
        assertEquals("由于网络原因上传失败", ((TextView) net.findViewById(R.id.tanlu_dialog_content)).getText().toString());
        idle(1000);
        // One second in, the cancel label counts down from 10 s.
        assertEquals("好的(10s)", ((TextView) net.findViewById(R.id.tanlu_dialog_cancel)).getText().toString());
        idle(10100);
        // Once the countdown runs out, the dialog closes itself.
        assertFalse(net.isShowing());

        // Any other failure type opens the dialog that offers a retry.
        EventBus.getDefault().post(new GetInfoError("2"));
        Dialog failed = ShadowDialog.getLatestDialog();
        idle(2000);
        assertEquals("取消(9s)", ((TextView) failed.findViewById(R.id.tanlu_dialog_cancel)).getText().toString());
        TextView retry = failed.findViewById(R.id.tanlu_dialog_ok);
        assertEquals("重新分享", retry.getText().toString());
        // Retry closes the dialog, sends a type "2" broadcast and sets the uploading status again.
        retry.performClick();
        assertFalse(failed.isShowing());
        assertEquals("2", lastBroadcastType());
        assertEquals(true, services.statuses.get("uploading:" + CARD));
        // The countdown ends with the card.
        launcher.pause().stop().destroy();
        // The idle runs any countdown ticks left after the card is gone; the test passes only if
        // none of them throws.
        idle(2000);
    }

    @Test
    public void shareDoneMarksTheCarAndUploads() {
        card.getView().findViewById(R.id.tv_main_empty).performClick();
        // The posted position is 0,0, yet the marker lands at the car.
        EventBus.getDefault().post(new MarkerInfo("3", 0, 0, "http://img/1.jpg"));
        MapServiceStub.Marker marker = map.markers.get(0);
        assertEquals("share_tag", marker.owner);
        assertEquals(CAR_LAT, marker.getPosition().lat, 1e-9);
        assertEquals(Arrays.asList("scale"), marker.animations);
        // After 300 ms the jump follows the scale animation.
        idle(300);
        assertEquals(Arrays.asList("scale", "jump"), marker.animations);
        // The jump rises to half its height and lands again.
        assertEquals(0.5f, marker.jumpInterpolator.getInterpolation(0.5f), 1e-6);
        assertEquals(0f, marker.jumpInterpolator.getInterpolation(1f), 1e-6);
        // Success is spoken with a two-digit viewer count and clears the uploading status.
        assertTrue(voice.spoken.get(0).matches("分享成功，已有\\d\\d位车主看到你分享的路况"));
        assertEquals(false, services.statuses.get("uploading:" + CARD));
        // Each check issues a new search, and the loop waits until the share is stored.
        await(() -> storedNear(CAR_LAT, CAR_LON).size() == 1);
    }

    @Test
    public void pushedRouteLinesAreDrawn() {
        share("1", 39.91, 116.39, "A路");
        share("2", 39.92, 116.39, "B路");
        // Type "2" draws a line that starts at the first share and ends at the second, with two
        // points.
        EventBus.getDefault().post(new PushTypeInfo("2"));
        await(() -> map.routeWay != null);
        assertEquals(39.91, map.routeStart.lat, 1e-9);
        assertEquals(39.92, map.routeEnd.lat, 1e-9);
        assertEquals(2, map.routeWay.size());

        // 25 points, 0.01° apart, from 40.00 to 40.24.
        MogoLatLng[] route = new MogoLatLng[25];
        for (int i = 0; i < route.length; i++) {
            route[i] = new MogoLatLng(40.0 + i / 100.0, 116.0);
        }
        services.startNavi(Arrays.asList(route));
        // Cleared first, so the wait below cannot pass on the earlier line.
        map.routeWay = null;
        EventBus.getDefault().post(new PushTypeInfo("1"));
        await(() -> map.routeWay != null);
        // 25 points with a step of 3 keep indices 0, 3, ..., 24.
        assertEquals(9, map.routeWay.size());
        // The last kept index is 24, which sits at 40.24.
        assertEquals(40.24, map.routeEnd.lat, 1e-9);
    }

    @Test
    public void tapOnAPoiToastsItsName() {
        // A POI tap runs a search by the POI's id through the map service and toasts the name that
        // comes back.
        services.tapPoi(new MogoPoi("B000A7BD6C", "国贸"));
        assertEquals("国贸", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Launcher").stream().anyMatch(l -> l.msg.equals("searchPOIId B000A7BD6C -> 国贸")));
    }

    @Test
    public void leavingTearsDown() {
        launcher.pause().stop().destroy();
        // Destroying the card takes it off EventBus and removes its navigation listeners.
        assertFalse(EventBus.getDefault().isRegistered(card));
        assertTrue(services.naviListeners.isEmpty());
    }
}
