// Stand-in for the launcher screen that hosts the road-condition card.
package com.pridator.launcher;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.commons.voice.AIAssist;
import com.pridator.map.MogoLatLng;
import com.pridator.map.location.MogoLocation;
import com.pridator.map.search.geo.MogoPoiItem;
import com.pridator.module.tanlu.R;
import com.pridator.module.tanlu.fragment.TanluCardViewFragment;
import com.pridator.utils.TipToast;

public class LauncherActivity extends FragmentActivity {
    private static final String[] SERVICE_PATHS = {"/mogoservice/apis", "/imageloader/api", "/cardmanager/api",
            "/registercenter/api", "/intentmanager/api", "/statusmanager/api", "/utils/analytics", "/fragmentmanager/api"};
    private static boolean routed;
    public TanluCardViewFragment card;
    private LauncherServices services;
    public RoadConditionServer server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TipToast.init(getApplicationContext());
        if (!routed) {
            routed = true;
            ARouter.init(getApplication());
            // ARouter normally takes routes from classes generated at build time; here each path
            // is added by hand, all of them to LauncherServices except the map path.
            for (String path : SERVICE_PATHS) {
                route(path, LauncherServices.class);
            }
            route("/mapservices/api", MapServiceStub.class);
        }
        services = (LauncherServices) ARouter.getInstance().build("/cardmanager/api").navigation();
        MapServiceStub map = (MapServiceStub) ARouter.getInstance().build("/mapservices/api").navigation();
        services.clear();
        services.init(this);
        map.clear();
        AIAssist.getInstance(this).clear();
        map.location = new MogoLocation(39.9087, 116.3975, "010", "110101", 90f, "北京市东城区东长安街");
        map.places.add(new MogoPoiItem("B000A8UIN8", "西单", "010", new MogoLatLng(39.9073, 116.3744)));
        map.places.add(new MogoPoiItem("B000A7BD6C", "国贸", "010", new MogoLatLng(39.9087, 116.4603)));
        map.places.add(new MogoPoiItem("B000A81C7C", "望京", "010", new MogoLatLng(39.9965, 116.4707)));
        server = new RoadConditionServer(Uri.parse(getString(R.string.tanlu_server_url)).getPort());
        server.start();
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        card = new TanluCardViewFragment();
        getSupportFragmentManager().beginTransaction().add(root.getId(), card).commitNow();
    }

    // The card registers its lifecycle when its view is made (after onStart), so the switch waits till then.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        services.switch2("CARD_TYPE_ROAD_CONDITION");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        server.stop();
    }

    // One ARouter group per path: its group is the path's first segment.
    private static void route(String path, Class<?> impl) {
        String group = path.split("/")[1];
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.PROVIDER, impl, path, group, null, -1, Integer.MIN_VALUE)));
    }
}
