/*
 * Checks the road-condition card through what it speaks and what it puts on the map. A place
 * search speaks its count and frames at most six points, a search round the car or a failed search
 * speaks its own line, and the first value of a posted MarkerInfo decides the marker and what is
 * stored. Each test feeds shares, intents or events and waits with await before asserting.
 */
package com.pridator.module.tanlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridator.map.search.poisearch.MogoPoiResult;
import com.pridator.module.common.entity.MarkerExploreWay;
import com.pridator.module.common.entity.MarkerUserInfo;
import com.pridator.module.tanlu.model.event.MarkerInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;

// The rules that the card's jobs rest on.
public class TanluCardRulesTest extends CardTestBase {
    private static final String SEARCH = "com.zhidao.pathfinder.specifiedroad.search";

    @Test
    public void searchSpeaksTheCountAndFitsAtMostSixPoints() {
        for (int i = 0; i < 3; i++) {
            // Shares step 0.001 degrees north, so each lies at its own point: 39.9965, 39.9975,
            // 39.9985.
            share("1", 39.9965 + i / 1000.0, 116.4707, "望京" + i);
        }
        for (int i = 0; i < 7; i++) {
            share("1", 39.9073 + i / 1000.0, 116.3744, "西单" + i);
        }
        sendIntent(SEARCH, "{\"location\":\"望京\"}");
        await(() -> voice.spoken.size() == 1);
        assertTrue(voice.spoken.get(0).startsWith("为你找到3条路况"));
        assertEquals(3, map.boundsPoints.size());
        sendIntent(SEARCH, "{\"location\":\"西单\"}");
        await(() -> voice.spoken.size() == 2);
        // Seven matches speak 多条 instead of a number.
        assertTrue(voice.spoken.get(1).startsWith("为你找到多条路况"));
        assertEquals(7, map.markers.size());
        // All seven shares get markers, but only six points go to the bounds.
        assertEquals(6, map.boundsPoints.size());
    }

    @Test
    public void poiSearchFallsBackAndFails() {
        share("1", CAR_LAT + 0.001, CAR_LON, "东长安街");
        // Nothing is named "附近": the search goes round the car.
        sendIntent(SEARCH, "{\"location\":\"附近\"}");
        await(() -> voice.spoken.size() == 1);
        assertTrue(voice.spoken.get(0).startsWith("为你找到1条路况"));
        assertEquals(CAR_LAT, map.center.lat, 1e-9);
        // An unknown place and a failed POI search speak the failure line.
        sendIntent(SEARCH, "{\"location\":\"火星\"}");
        await(() -> voice.spoken.size() == 2);
        // An empty POI result with code 1001 is fed to the card by hand and must speak the same
        // failure line again.
        card.onPoiSearched(new MogoPoiResult(new ArrayList<>()), 1001);
        assertEquals("抱歉，没有找到这个地方的路况", voice.spoken.get(1));
        assertEquals("抱歉，没有找到这个地方的路况", voice.spoken.get(2));
    }

    @Test
    public void shareTypeDecidesMarkerAndUpload() {
        EventBus.getDefault().post(new MarkerInfo("-1", 0, 0, ""));
        assertTrue(map.markers.isEmpty());
        EventBus.getDefault().post(new MarkerInfo("100", 0, 0, ""));
        assertEquals(1, map.markers.size());
        // The entry handed over first carries the user name that the later stored record must show
        // as nickName.
        MarkerExploreWay first = entry("A路", 39.91, 116.39);
        first.setUserInfo(new MarkerUserInfo());
        first.getUserInfo().setUserName("车主A");
        handData(first);
        EventBus.getDefault().post(new MarkerInfo("5", 0, 0, ""));
        // Storing finishes later, so the test waits until one record lies near the car.
        await(() -> storedNear(CAR_LAT, CAR_LON).size() == 1);
        assertEquals("5", storedNear(CAR_LAT, CAR_LON).get(0).type);
        assertEquals("车主A", storedNear(CAR_LAT, CAR_LON).get(0).nickName);
    }
}
