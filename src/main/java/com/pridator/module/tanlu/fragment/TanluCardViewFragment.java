/*
 * Shows road-condition reports as a one-column card list beside a map, and keeps the list, the map
 * camera and the map markers pointing at the same entry. Reports come in four ways: the shared
 * data adapter, a navigation start, a voice or intent location search, or an EventBus push, and
 * each one refills markerExploreWayList. That list is the same object the card adapter reads, and
 * mCurrentPosition marks the selected card. Scrolling, marker clicks and paging events move
 * mCurrentPosition, and the map follows it. Services must be fetched in initViews before
 * onActivityCreated registers listeners and loads data, and onPerform and onDisable mark whether
 * the card is showing.
 */
package com.pridator.module.tanlu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.commons.data.BaseData;
import com.pridator.commons.mvp.IView;
import com.pridator.commons.mvp.MvpFragment;
import com.pridator.commons.mvp.Presenter;
import com.pridator.commons.voice.AIAssist;
import com.pridator.commons.voice.IMogoVoiceCmdCallBack;
import com.pridator.map.MogoLatLng;
import com.pridator.map.listener.IMogoMapListener;
import com.pridator.map.location.IMogoLocationListener;
import com.pridator.map.location.MogoLocation;
import com.pridator.map.marker.IMogoMarker;
import com.pridator.map.marker.IMogoMarkerClickListener;
import com.pridator.map.marker.IMogoMarkerManager;
import com.pridator.map.marker.MogoMarkerOptions;
import com.pridator.map.marker.anim.OnMarkerAnimationListener;
import com.pridator.map.model.MogoPoi;
import com.pridator.map.navi.IMogoNaviListener;
import com.pridator.map.navi.MogoNaviInfo;
import com.pridator.map.navi.MogoTraffic;
import com.pridator.map.search.geo.IMogoGeoSearch;
import com.pridator.map.search.geo.IMogoGeoSearchListener;
import com.pridator.map.search.geo.MogoGeocodeAddress;
import com.pridator.map.search.geo.MogoGeocodeResult;
import com.pridator.map.search.geo.MogoPoiItem;
import com.pridator.map.search.geo.MogoRegeocodeResult;
import com.pridator.map.search.geo.query.MogoGeocodeQuery;
import com.pridator.map.search.poisearch.IMogoPoiSearch;
import com.pridator.map.search.poisearch.IMogoPoiSearchListener;
import com.pridator.map.search.poisearch.MogoPoiResult;
import com.pridator.map.search.poisearch.query.MogoPoiSearchQuery;
import com.pridator.map.uicontroller.EnumMapUI;
import com.pridator.map.uicontroller.IMogoMapUIController;
import com.pridator.module.common.entity.MarkerExploreWay;
import com.pridator.module.common.entity.MarkerExploreWayItem;
import com.pridator.module.common.entity.MarkerLocation;
import com.pridator.module.common.entity.MarkerShowEntity;
import com.pridator.module.common.entity.MarkerUserInfo;
import com.pridator.module.tanlu.R;
import com.pridator.module.tanlu.adapter.TanluCardAdapter;
import com.pridator.module.tanlu.callback.DataSetChangedAdapter;
import com.pridator.module.tanlu.callback.NaviCallback;
import com.pridator.module.tanlu.callback.RoadLineCallback;
import com.pridator.module.tanlu.callback.UploadShareCallback;
import com.pridator.module.tanlu.callback.VoiceSearchCallback;
import com.pridator.module.tanlu.constant.TanluConstants;
import com.pridator.module.tanlu.model.Center;
import com.pridator.module.tanlu.model.Information;
import com.pridator.module.tanlu.model.Items;
import com.pridator.module.tanlu.model.NaviResult;
import com.pridator.module.tanlu.model.PathLineResult;
import com.pridator.module.tanlu.model.TanluModelData;
import com.pridator.module.tanlu.model.VoiceSearchResult;
import com.pridator.module.tanlu.model.event.ControlClickUpInfo;
import com.pridator.module.tanlu.model.event.DataErrorInfo;
import com.pridator.module.tanlu.model.event.GetInfoError;
import com.pridator.module.tanlu.model.event.MarkerInfo;
import com.pridator.module.tanlu.model.event.PushTypeInfo;
import com.pridator.module.tanlu.model.event.SharedialogEvent;
import com.pridator.module.tanlu.model.event.StartPlayInfo;
import com.pridator.module.tanlu.model.event.VoiceControlUpInfo;
import com.pridator.module.tanlu.util.LocationUtils;
import com.pridator.module.tanlu.util.Utils;
import com.pridator.module.tanlu.video.VideoInitKt;
import com.pridator.module.tanlu.view.NetErrorDialog;
import com.pridator.module.tanlu.view.UploadFailedDialog;
import com.pridator.service.IMogoServiceApis;
import com.pridator.service.adas.IMogoADASController;
import com.pridator.service.analytics.IMogoAnalytics;
import com.pridator.service.cardmanager.IMogoCardManager;
import com.pridator.service.datamanager.IMogoDataChangedListener;
import com.pridator.service.fragmentmanager.IMogoFragmentManager;
import com.pridator.service.imageloader.IMogoImageloader;
import com.pridator.service.intent.IMogoIntentListener;
import com.pridator.service.intent.IMogoIntentManager;
import com.pridator.service.map.IMogoMapService;
import com.pridator.service.module.IMogoActionListener;
import com.pridator.service.module.IMogoActionManager;
import com.pridator.service.module.IMogoModuleLifecycle;
import com.pridator.service.module.IMogoRegisterCenter;
import com.pridator.service.module.MogoAction;
import com.pridator.service.statusmanager.IMogoStatusManager;
import com.pridator.utils.TipToast;
import com.pridator.utils.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment itself implements the map, POI-search, geocode, location, click and data-change
 * listener interfaces, so it can register itself with those services. Many of these methods have
 * empty bodies because the interfaces require them. Marker clicks that change the selection go to
 * the separate anonymous listener registered in initMap.
 */
public class TanluCardViewFragment extends MvpFragment<IView, Presenter<IView>> implements IView,
        IMogoMarkerClickListener,
        IMogoModuleLifecycle, IMogoMapListener,
        IMogoPoiSearchListener, IMogoLocationListener, View.OnClickListener, IMogoDataChangedListener, IMogoGeoSearchListener {

    /**
     * Besides tagging log lines, TAG is the owner key this fragment passes to
     * setUserInteractionStatus in moveNotFresh and moveToMarker.
     */
    private static final String TAG = "TanluCardViewFragment";

    /**
     * Hidden whenever the list has no entries. renderCardViews shows either this view or
     * mEmptyLayout, never both.
     */
    private RecyclerView mLoopRecyclerView;              //  列表容器
    /**
     * Visible at startup because the list begins empty. renderCardViews hides it once data
     * arrives.
     */
    private RelativeLayout mEmptyLayout;                 //   空页面
    /**
     * Tapping this text sends the share broadcast with type "1", which also marks the card as
     * uploading.
     */
    private TextView mEmptyTv;

    /**
     * Used to switch2 to the road-condition card when search or navigation results arrive while
     * this card is not the current page.
     */
    private IMogoCardManager iMogoCardManager;                   // 卡片管理服务

    // 地图
    private IMogoMapService mMogoMapService;
    /**
     * Holds two flags this fragment sets: user-interaction status, keyed by TAG or by the card
     * type, and uploading status, keyed by the card type. Uploading is set in sendShareReceiver
     * and cleared in onGetInfoFailed and onMarkerInfo.
     */
    private IMogoStatusManager mMogoStatusManager;       // 状态管理服务
    /**
     * Result markers are added under the owner "CARD_TYPE_ROAD_CONDITION" and removed as a group
     * before each refill. The share marker uses the separate owner "share_tag", so that removal
     * does not touch it.
     */
    private IMogoMarkerManager mMarkerManager;
    private IMogoMapUIController mMapUIController;          // 地图操作
    private IMogoAnalytics mAnalytics;                   // 埋点上传
    private IMogoGeoSearch mIMogoGeoSearch;
    private IMogoFragmentManager mIMogoFragmentManager;
    private IMogoImageloader mogoImageloader;
    private IMogoADASController mADASController; // ADAS 控制
    //获取调用对应的服务
    private IMogoServiceApis mIMogoServiceApis;
    /**
     * Delivers the two search and play intents registered in initListener to mogoIntentListener.
     */
    private IMogoIntentManager mogoIntentManager;        // 意图监听
    private IMogoRegisterCenter mMogoRegisterCenter;
    /**
     * Receives bizInvoke calls for the selected entry, and delivers Prev and Next actions while
     * the card is active.
     */
    private IMogoActionManager mActionManager;           // 服务事件接口
    // tts 播报文案
    private String voiceGetInformationTts;
    /**
     * Read by fixed index 2 and by random.nextInt(3), so the array resource must hold at least
     * three entries.
     */
    private String[] searchFailVoiceStrings;
    /**
     * Format string with one %s, filled with the random number from getMathRandom when a share
     * marker is placed.
     */
    private String voiceShareSuccessTts;
    // 保存列表数据
    private List<MarkerExploreWay> markerExploreWayList = new ArrayList<>();
    /**
     * Index of the card in view. It changes on scroll settle, marker click and new data, is reset
     * to 0 when search or navigation results replace the list, and is used by delayTime for
     * playback.
     */
    private int mCurrentPosition = 0;
    /**
     * Icon for the one marker placed at the current location after a share completes.
     * multiMarkerIcon is used for every search or navigation result marker.
     */
    private Bitmap mMarkerIcon;                     // 分享打点单个Marker
    private Bitmap multiMarkerIcon;                 // 多Marker
    /**
     * Created lazily by initModelData. Both onActivityCreated and the navigation-start callback
     * call that method, so either can come first.
     */
    private TanluModelData mTanluModelData;
    /**
     * Rebuilt on each drawMapLine call from a thinned copy of the route points.
     */
    private List<MogoLatLng> passedByPoints;
    /**
     * The keyword from the latest search intent. The geocode and POI callbacks read it later to
     * decide whether to search around the current location.
     */
    private String mKeywords;
    /**
     * True between onPerform and onDisable. It decides whether onDataSetChanged renders at once,
     * and whether incoming results must first switch to this card.
     */
    private boolean isCurrentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.tanlu_main_media_recycler;
    }

    /**
     * initInterface runs first so that the services exist before any listener below can fire. The
     * view starts in its empty state, and the scroll listener is what keeps the map following the
     * list.
     */
    @Override
    protected void initViews() {
        VideoInitKt.initVideo();
        initInterface();
        mLoopRecyclerView = findViewById(R.id.tanlu_rloop_recycleview);
        mEmptyLayout = findViewById(R.id.layout_empty_data_show);
        mEmptyTv = findViewById(R.id.tv_main_empty);
        mEmptyTv.setOnClickListener(this);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mLoopRecyclerView.setVisibility(View.GONE);
        mLoopRecyclerView.setHasFixedSize(true);
        mLoopRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A GridLayoutManager with one span lays the cards out as a single column.
        GridLayoutManager layoutManage = new GridLayoutManager(getContext(), 1);
        mLoopRecyclerView.setLayoutManager(layoutManage);
        // Passes the field's list object itself, which is why initData and convertData refill it
        // rather than replace it.
        mLoopRecyclerView.setAdapter(new TanluCardAdapter(markerExploreWayList));
        mLoopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            // Reads the adapter position of the first attached child as the current card. The map
            // moves only when that position differs from mCurrentPosition, so repeated state
            // changes do not move it again. For example, settling from card 0 onto card 2 sets
            // mCurrentPosition to 2 and calls moveMapLocation(2). Exceptions from the cast or
            // lookup are only printed.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        int currentPositionPage = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0)
                                .getLayoutParams())
                                .getViewAdapterPosition();
                        Logger.e(TAG, "fragment currentPositionPage = " + currentPositionPage + " >>> size = " + markerExploreWayList.size()
                                + " >>mCurrentPosition = " + mCurrentPosition);
                        if (currentPositionPage < markerExploreWayList.size()) {
                            if (mCurrentPosition != currentPositionPage) {
                                mCurrentPosition = currentPositionPage;
                                Logger.d(TAG, "fragment-------mCurrentPosition = " + mCurrentPosition);
                                moveMapLocation(mCurrentPosition);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 地图飞到滑动的marker
     */
    private void moveMapLocation(int currentPositionPage) {
        Logger.d(TAG, "fragment moveMapLocation size() =" + markerExploreWayList.size() + " >>>currentPositionPage = " + currentPositionPage);
        if (markerExploreWayList.size() > currentPositionPage) {
            MarkerExploreWay exploreWay = markerExploreWayList.get(currentPositionPage);
            mActionManager.bizInvoke("CARD_TYPE_ROAD_CONDITION", currentPositionPage, markerExploreWayList.get(currentPositionPage));
            moveMapToExploreWay(exploreWay);
        } else {
            Logger.e(TAG, "Fragment error  markerExploreWayList.size() <= currentPositionPage ");
        }
    }

    /**
     * Compares the last known position with the entry's location. At a distance of 20000 or more,
     * in the units LocationUtils.getDistance returns, the camera just centers on the entry. Closer
     * entries get showBounds around the vehicle and the entry, inset by the four tanlu_module_map
     * dimensions. An entry without a location returns before either move.
     */
    private void moveMapToExploreWay(MarkerExploreWay exploreWay) {
        Double longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
        Double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
        if (exploreWay.getLocation() == null) {
            return;
        }
        double distance = LocationUtils.getDistance(lat, longit, exploreWay.getLocation().getLat(), exploreWay.getLocation().getLon());
        Logger.e(TAG, " fragment moveMapToExploreWay distance =" + distance);
        if (distance >= 20000) {
            moveToMarker(exploreWay.getLocation().getLat(), exploreWay.getLocation().getLon());
        } else {
            Rect rect = new Rect((int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_left),
                    (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_top),
                    (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_right),
                    (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_bottom));
            Logger.d(TAG, " Fragment moveMapToExploreWay size() = " + getList(exploreWay).size());
            // Sets the user-interaction status under TAG with the flags (true, false) before
            // framing the map, the same flags moveToMarker sets.
            moveNotFresh();
            mMapUIController.showBounds("CARD_TYPE_ROAD_CONDITION", new MogoLatLng(lat, longit), getList(exploreWay), rect, true);
        }
    }

    private void moveNotFresh() {
        mMogoStatusManager.setUserInteractionStatus(TAG, true, false);
    }

    /**
     * Returns zero or one point. A null entry or null location gives an empty list, which callers
     * pass on to showBounds unchanged.
     */
    private List<MogoLatLng> getList(MarkerExploreWay markerExploreWay) {
        List<MogoLatLng> list = new ArrayList<>();
        if (markerExploreWay != null) {
            MarkerLocation location = markerExploreWay.getLocation();
            if (location != null) {
                Logger.d(TAG, "getList location.getLon() =" + location.getLon() + " >>>location.getLat()=" + location.getLat());
                MogoLatLng mogoLatLng = new MogoLatLng(location.getLat(), location.getLon());
                list.add(mogoLatLng);
            } else {
                Logger.e(TAG, "getList() location == null");
            }
        } else {
            Logger.e(TAG, "getList() markerExploreWay == null");
        }
        return list;
    }

    /**
     * Fetches every service through ARouter paths; some lookups pass the activity and some the
     * context. The service APIs must resolve before the action manager and ADAS controller, and
     * the map service before the marker manager, UI controller and geo search taken from it.
     * Registering the module lifecycle under the card type is what delivers onPerform and
     * onDisable. Setting the DataSetChangedAdapter delegate is what delivers onDataSetChanged.
     */
    private void initInterface() {
        mIMogoServiceApis = (IMogoServiceApis) ARouter.getInstance().build("/mogoservice/apis").navigation();
        mActionManager = mIMogoServiceApis.getActionManagerApi();
        mADASController = mIMogoServiceApis.getAdasControllerApi();
        mMogoMapService = (IMogoMapService) ARouter.getInstance().build("/mapservices/api").navigation(getActivity());
        mMarkerManager = mMogoMapService.getMarkerManager(getContext());
        mMapUIController = mMogoMapService.getMapUIController();
        mIMogoGeoSearch = mMogoMapService.getGeoSearch(getContext());
        mogoImageloader = (IMogoImageloader) ARouter.getInstance().build("/imageloader/api").navigation();
        iMogoCardManager = (IMogoCardManager) ARouter.getInstance().build("/cardmanager/api").navigation(getActivity());
        mMogoRegisterCenter =  (IMogoRegisterCenter)ARouter.getInstance().build("/registercenter/api").navigation(getContext());
        mMogoRegisterCenter.registerMogoModuleLifecycle("CARD_TYPE_ROAD_CONDITION",this);
        mogoIntentManager = (IMogoIntentManager)ARouter.getInstance().build("/intentmanager/api").navigation(getContext());
        mMogoStatusManager = (IMogoStatusManager)ARouter.getInstance().build("/statusmanager/api").navigation(getContext());
        mAnalytics =(IMogoAnalytics)ARouter.getInstance().build("/utils/analytics").navigation(getContext());
        mIMogoFragmentManager =(IMogoFragmentManager) ARouter.getInstance().build("/fragmentmanager/api").navigation(getContext());
        mIMogoGeoSearch.setGeoSearchListener(this);
        DataSetChangedAdapter.getInstance().setDelegate(this);
    }


    /**
     * Runs after initViews has fetched the services. EventBus registration and the listener setup
     * come before the first data load, and initStrings runs before any callback that speaks. The
     * closing broadcast uses type "0", so it does not mark the card as uploading.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewLifecycleOwner().getLifecycle().addObserver(mPresenter);
        EventBus.getDefault().register(this);
        initModelData();
        initMap();
        initStrings();
        initListener();
        Logger.d(TAG, "onActivityCreated ------>");
        initData(DataSetChangedAdapter.getInstance().getData());
        sendShareReceiver("0");
    }

    /**
     * Reuses any existing instance, so calling it again from the navigation-start callback does
     * not replace the model.
     */
    private void initModelData() {
        if (mTanluModelData == null) {
            mTanluModelData = new TanluModelData(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRegeocodeSearched(MogoRegeocodeResult regeocodeResult) {
        Logger.d(TAG, "onRegeocodeSearched -----> ");
    }

    /**
     * Uses the first geocoded address as the search center. The fixed keyword 附近 (nearby) uses the
     * vehicle's last known position instead. When no addresses come back, the same keyword is
     * retried as a POI search through handlePoi. A null result speaks the third failure string.
     * For example, a road name that geocodes to one address sends that address's lat and lng to
     * getVoiceControlRoadData.
     */
    @Override
    public void onGeocodeSearched(MogoGeocodeResult geocodeResult) {
        Logger.d(TAG,"onGeocodeSearched ------mKeywords =" + mKeywords);
        if (geocodeResult != null) {
            if ((geocodeResult.getAddresses() != null && geocodeResult.getAddresses().size() > 0)) {
                Logger.d(TAG, "geocodeResult.getAddresses().size() = " + geocodeResult.getAddresses().size());
                MogoGeocodeAddress geocodeAddress = geocodeResult.getAddresses().get(0);
                MogoLatLng latLon = geocodeAddress.getLatlng();
                Double longit;
                Double lat;
                if (mKeywords.equals("附近")) {
                    Logger.d(TAG, "附近 ----1---");
                    longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
                    lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
                } else {
                    Logger.d(TAG, "其他 ---1----");
                    longit = latLon.lng;
                    lat = latLon.lat;
                }
                Logger.d(TAG,"geoSearch keywords =" + mKeywords + ">>longitude= " + longit + "--latitude= " + lat);
                getVoiceControlRoadData(mKeywords, lat, longit);
            } else {
                Logger.d(TAG,"onGeocodeSearched ------mKeywords =" + mKeywords);
                handlePoi(mKeywords);
            }
        } else {
            Logger.e(TAG, "geocodeResult.getAddresses() == null");
            speakFailVoice(searchFailVoiceStrings[2]);
        }
    }

    /**
     * Registers three listeners under the card type: a navigation listener, in which only
     * onStartNavi acts, loading road data along the calculated route; this fragment as the map
     * listener; and an anonymous marker-click listener that moves the selection.
     */
    private void initMap() {
        mMogoRegisterCenter.registerMogoNaviListener("CARD_TYPE_ROAD_CONDITION", new IMogoNaviListener() {
            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onInitNaviSuccess() {

            }

            @Override
            public void onStartNavi() {
                Logger.d(TAG, "onStartNavi ------> ");
                initModelData();
                getNavigationData();
            }

            @Override
            public void onNaviInfoUpdate(MogoNaviInfo naviinfo) {

            }

            @Override
            public void onCalculateSuccess() {

            }

            @Override
            public void onStopNavi() {
            }

            @Override
            public void onUpdateTraffic(MogoTraffic traffic) {

            }

            @Override
            public void onoCalculateFailed() {

            }
        });
        mMogoRegisterCenter.registerMogoMapListener("CARD_TYPE_ROAD_CONDITION", this);
        mMogoRegisterCenter.registerMogoMarkerClickListener("CARD_TYPE_ROAD_CONDITION", new IMogoMarkerClickListener() {
            @Override
            public boolean onMarkerClicked(IMogoMarker marker) {
                Map<String, Object> properties = new HashMap<>();
                properties.put("type", "2");
                mAnalytics.track("Launcher_Icon_Click", properties);
                if (markerExploreWayList.isEmpty()) {
                    return false;
                }
                MarkerExploreWay exploreWay = extractFromMarker(marker);
                if (exploreWay == null) {
                    double lat = marker.getPosition().lat;
                    for (int i = 0; i < markerExploreWayList.size(); i++) {
                        if (markerExploreWayList.get(i).getLocation().getLat() == lat) {
                            mCurrentPosition = i;
                            break;
                        }
                    }
                    Logger.d(TAG, "onMarkerClicked 自己打点数据 mCurrentPosition = " + mCurrentPosition + " >>size = " + markerExploreWayList.size());
                    mActionManager.bizInvoke("CARD_TYPE_ROAD_CONDITION", mCurrentPosition, markerExploreWayList.get(mCurrentPosition));
                    if (markerExploreWayList.size() == 1) {
                        return false;
                    }
                    mLoopRecyclerView.scrollToPosition(mCurrentPosition);
                    return false;
                }
                double lat = exploreWay.getLocation().getLat();
                for (int i = 0; i < markerExploreWayList.size(); i++) {
                    if (markerExploreWayList.get(i).getLocation().getLat() == lat) {
                        mCurrentPosition = i;
                        break;
                    }
                }
                Logger.d(TAG, "onMarkerClicked 大而全数据 mCurrentPosition = " + mCurrentPosition + " >>size = " + markerExploreWayList.size());
                mActionManager.bizInvoke("CARD_TYPE_ROAD_CONDITION", mCurrentPosition, markerExploreWayList.get(mCurrentPosition));
                if (markerExploreWayList.size() == 1) {
                    return false;
                }
                mLoopRecyclerView.scrollToPosition(mCurrentPosition);
                return false;
            }
        });
    }

    /**
     * The geocode is limited to the city code of the last known location. The result arrives
     * asynchronously in onGeocodeSearched, which reads mKeywords again rather than this argument.
     */
    private void handleGeocode(String keywords) {
        speakSearchingVoice();
        String cityCode = TanluServiceManager.getLocationClient().getLastKnowLocation().getCityCode();
        MogoGeocodeQuery geocodeQuery = new MogoGeocodeQuery();
        geocodeQuery.setLocationName(keywords);
        geocodeQuery.setCity(cityCode);
        mIMogoGeoSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * Builds a new POI search for each call, with an empty type and the current city code, and
     * sets this fragment as its listener. Results arrive in onPoiSearched.
     */
    private void handlePoi(String keywords) {
        String cityCode = TanluServiceManager.getLocationClient().getLastKnowLocation().getCityCode();  // 城市id
        MogoPoiSearchQuery poiSearchQuery = new MogoPoiSearchQuery(keywords, "", cityCode);
        IMogoPoiSearch poiSearch = mMogoMapService.getPoiSearch(getContext(), poiSearchQuery);
        poiSearch.setPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void initListener() {
        mogoIntentManager.registerIntentListener("com.zhidao.pathfinder.specifiedroad.search",mogoIntentListener);
        mogoIntentManager.registerIntentListener("com.zhidao.pathfinder.play.roadCondition",mogoIntentListener);
    }

    /**
     * The search intent carries JSON in its "data" extra. Its "location" value becomes mKeywords
     * and starts the geocode. A missing extra or malformed JSON is caught and printed, and no
     * search starts. The play intent only schedules playback through delayTime.
     */
    private IMogoIntentListener mogoIntentListener = new IMogoIntentListener() {
        @Override
        public void onIntentReceived(String intentStr, Intent intent) {
            String data = intent.getStringExtra("data");
            Logger.d(TAG, "唤醒  mogoIntentListener intentStr =" + intentStr + ">>data =" + data);
            if (intentStr.equals("com.zhidao.pathfinder.specifiedroad.search")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    mKeywords = jsonObject.get("location").toString();
                    Logger.d(TAG, "mogoIntentListener specified mKeywords = " + mKeywords);
                    handleGeocode(mKeywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(intentStr.equals("com.zhidao.pathfinder.play.roadCondition")){
                Logger.d(TAG, "mogoIntentListener 播放路况  唤醒  ----> ");
                delayTime();
            }
        }
    };

    /**
     * Registered in onPerform and unregistered in onDisable, so it responds only while the card is
     * active. The play command speaks the preparing prompt, then schedules playback through
     * delayTime.
     */
    private IMogoVoiceCmdCallBack mogoVoiceListener = new IMogoVoiceCmdCallBack() {
        @Override
        public void onCmdSelected(String cmd) {
            Logger.d(TAG,"mogoVoiceListener  cmd = " + cmd);
            if(cmd.equals("com.zhidao.tanlu.play")){
                AIAssist.getInstance(getContext()).speakTTSVoice(getString(R.string.tanlu_prepare_play),null);
                delayTime();
            }
        }

        @Override
        public void onSpeakEnd(String speakText) {

        }

        @Override
        public void onCmdAction(String speakText) {

        }

        @Override
        public void onCmdCancel(String speakText) {

        }

        @Override
        public void onSpeakSelectTimeOut(String speakText) {

        }
    };

    /**
     * Turns Prev into VoiceControlUpInfo "1" and Next into "2" on EventBus, the same codes
     * onButtonUpAndDown reads for previous and next. Other actions are ignored.
     */
    private IMogoActionListener mogoActionListener = new IMogoActionListener() {
        @Override
        public void onActionDone(MogoAction mogoAction) {
            Logger.d(TAG,"mogoActionListener mogoAction = "+mogoAction);
            if(mogoAction == MogoAction.Prev){
                EventBus.getDefault().post(new VoiceControlUpInfo("1"));
            }else if(mogoAction == MogoAction.Next){
                EventBus.getDefault().post(new VoiceControlUpInfo("2"));
            }
        }
    };

    /**
     * mCurrentPosition is read when the runnable runs, 1500 ms later, so a scroll during the delay
     * changes which card plays. The no-argument Handler posts to the looper of the calling thread.
     */
    private void delayTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StartPlayInfo(mCurrentPosition));
            }
        }, 1500);
    }

    private void traceTypeData(String type){
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", type);
        mAnalytics.track("Launcher_Share_type", properties);
    }

    //埋点数据
    private void traceData(String from) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("from", from);
        mAnalytics.track("Launcher_Share_Click", properties);
    }

    /**
     * 手动上传的数据埋点
     */
    private void traceTanluData(String type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", type);
        mAnalytics.track("CarNet_user_upload", properties);
    }

    private void sendAudioFocusReceiver() {
        Logger.d(TAG, "TanluCardViewFragment sendAudioFocusReceiver ---->");
        Intent intent = new Intent();
        intent.setAction("com.zhidao.action.audio.package");
        intent.putExtra("package", "com.pridator.module.tanlu");
        getContext().sendBroadcast(intent);
    }

    /**
     * 分享收集路况信息
     */
    private void sendShareReceiver(String type) {
        // Type "0", sent once at startup, does not touch the uploading flag. Any other type, such
        // as "1" from the empty text or a retry type from the failure dialog, marks the card as
        // uploading. That flag is cleared in onGetInfoFailed or onMarkerInfo.
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in packages that are
        // stopped.
        if (!type.equals("0")) {
            mMogoStatusManager.setUploadingStatus("CARD_TYPE_ROAD_CONDITION", true);
        }
        Logger.d(TAG, "TanluCardViewFragment sendShareReceiver ---->");
        Intent intent = new Intent();
        intent.setAction("com.zhidao.share.roadcondition.action");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("type", type);
        getContext().sendBroadcast(intent);
    }

    /**
     * 从marker中获得 探路数据
     */
    private MarkerExploreWay extractFromMarker(IMogoMarker marker) {
        // Returns an entry only for markers whose object is a MarkerShowEntity bound to a
        // MarkerExploreWay, as the result markers built in getNavigationData and
        // getVoiceControlRoadData are. Other markers, such as the share marker, give null.
        if (marker == null) {
            return null;
        }
        if (marker.getObject() instanceof MarkerShowEntity) {
            MarkerShowEntity showEntity = (MarkerShowEntity) marker.getObject();
            if (showEntity.getBindObj() instanceof MarkerExploreWay) {
                return (MarkerExploreWay) showEntity.getBindObj();
            }
        }
        return null;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the empty-state text is wired to this handler, and tapping it starts a share with
        // type "1".
        if (id == R.id.tv_main_empty) {
            sendShareReceiver("1");
        }
    }

    /**
     * 地图移动到指定的位置
     */
    private void moveToMarker(double latitude, double longitude) {
        // Sets the same interaction status as moveNotFresh before recentering, so both camera
        // paths set the flag first.
        MogoLatLng latLng = new MogoLatLng(latitude, longitude);
        mMogoStatusManager.setUserInteractionStatus(TAG, true, false);
        mMapUIController.moveToCenter(latLng);
    }

    /**
     * This implementation returns true without acting. Selection changes come from the anonymous
     * listener registered in initMap.
     */
    @Override
    public boolean onMarkerClicked(IMogoMarker marker) {
        return true;
    }


    @NonNull
    @Override
    protected Presenter createPresenter() {
        // An anonymous Presenter subclass with no overrides. onActivityCreated adds it as a
        // view-lifecycle observer, and onDestroyView removes it.
        return new Presenter(this) {
        };
    }

    @Override
    public void onPerform() {

        // Registers the voice command and the Prev/Next action listener only while the card is
        // active; onDisable undoes both. The render is delayed 500 ms after the card becomes
        // current, so data taken in while it was hidden is shown once the switch has settled.
        AIAssist.getInstance(getActivity()).registerUnWakeupCommand("com.zhidao.tanlu.play", TanluConstants.CMD_PLAY_ROAD_CONDITION, mogoVoiceListener);
        mActionManager.registerActionListener("CARD_TYPE_ROAD_CONDITION", mogoActionListener);
        isCurrentPage = true;
        Logger.d(TAG, "tanlu卡片 onPerform  有效 ---->");
        new Handler().postDelayed(new Runnable() {   //卡片切换到页面上,延迟刷新
            @Override
            public void run() {
                renderCardViews();
            }
        }, 500);
    }

    private void renderCardViews() {
        // The adapter is notified before visibility is chosen, so the list content is current
        // whichever view ends up showing.
        mLoopRecyclerView.getAdapter().notifyDataSetChanged();
        if (markerExploreWayList != null && markerExploreWayList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mLoopRecyclerView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "renderCardViews  size = " + markerExploreWayList.size());
        } else {
            mLoopRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            Logger.e(TAG, "renderCardViews markerExploreWayList == null ");
        }
    }

    @Override
    public void onDataSetChanged(Object data) {
        Logger.d(TAG, "receive data changed.  isCurrentPage = " + isCurrentPage);
        initData(data);
        if (isCurrentPage) {
            Logger.d(TAG, "receive data changed 111 ------->" + " ");
            renderCardViews();
        }
    }

    /**
     * The list is refilled in place, so callers holding a reference to it see the new contents.
     * The cast is unchecked. Null or non-list data ends in the catch and leaves the list empty.
     * A current position past the new end falls back to the first entry.
     */
    private void initData(Object data) {
        if (markerExploreWayList != null) {
            markerExploreWayList.clear();
        } else {
            markerExploreWayList = new ArrayList<>();
        }
        try {
            markerExploreWayList.addAll((List<MarkerExploreWay>) data);
            Logger.d(TAG, "initData  size = " + markerExploreWayList.size());
        } catch (Exception e) {
            Logger.e(TAG, e, "error.");
        }
        if (mCurrentPosition >= markerExploreWayList.size()) {
            mCurrentPosition = 0;
        }
    }

    @Override
    public void onDisable() {
        Logger.d(TAG, "tanlu卡片 无效 ----->");
        isCurrentPage = false;
        AIAssist.getInstance(getActivity()).unregisterUnWakeupCommand("com.zhidao.tanlu.play");
        if (mActionManager != null) {
            mActionManager.unregisterActionListener("CARD_TYPE_ROAD_CONDITION", mogoActionListener);
        }
    }

    @Override
    public void accOn() {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void onPOIClick(MogoPoi poi) {
        if (poi != null) {
            TipToast.shortTip(poi.getName());
            TanluServiceManager.getPoiSearch().searchPOIIdAsyn(poi.getPoiId());
        }
    }


    @Override
    public void onPoiSearched(MogoPoiResult result, int code) {
        if (code == 1000) {
            if (result.getPois() != null && result.getPois().size() > 0) {
                MogoPoiItem poi = result.getPois().get(0);
                MogoLatLng latLon = poi.getPoint();
                Double longit;
                Double lat;
                if (mKeywords.equals("附近")) {
                    Logger.d(TAG, "附近 -onPoiSearched---1---");
                    longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
                    lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
                } else {
                    Logger.d(TAG, "其他 -onPoiSearched---1----");
                    longit = latLon.lng;
                    lat = latLon.lat;
                }
                getVoiceControlRoadData(mKeywords,lat,longit);
                Logger.d(TAG,"setOnPoiSearchListener keywords ="+mKeywords+">>longitude= "+longit+"--latitude"+lat);

            } else {
                Logger.e(TAG, "poi == null");
                if (mKeywords.equals("附近")) {
                    Logger.d(TAG, "附近 -onPoiSearched---2---");
                    Double longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
                    Double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
                    getVoiceControlRoadData(mKeywords,lat,longit);
                } else {
                    Logger.d(TAG, "其他 -onPoiSearched---2----");
                    speakFailVoice(searchFailVoiceStrings[2]);
                }

            }
        } else {
            Logger.e(TAG, "poi search result p1 = " + code);
            speakFailVoice(searchFailVoiceStrings[2]);
        }

    }

    @Override
    public void onPoiItemSearched(MogoPoiItem item, int errorCode) {
        if (item == null) {
            return;
        }

    }

    @Override
    public void onLocationChanged(MogoLocation location) {

    }
    @Override
    public void onMapClick(MogoLatLng latLng) {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onMapModeChanged(EnumMapUI enumMapUI) {
        // Logs the mode name only. The map mode does not change the card.
        Logger.d(TAG, enumMapUI.name());
    }

    @Override
    public void onMapChanged(MogoLatLng location, float zoom, float tilt, float bearing) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getViewLifecycleOwner().getLifecycle().removeObserver(mPresenter);
        TanluServiceManager.getLocationClient().removeLocationListener(this);
        mMogoRegisterCenter.unregisterMogoNaviListener("CARD_TYPE_ROAD_CONDITION");
        timer.cancel();
        Logger.d(TAG, "onDestroyView --------> ");
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 手动上下翻页触发卡片滚动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonUpAndDown(ControlClickUpInfo event) {
        // Type "1" goes to the previous card and "2" to the next; other types are ignored. The
        // method only starts a smooth scroll. The scroll listener then updates mCurrentPosition
        // and the map when the scroll settles. For example, with three entries at position 2, "2"
        // fails the check 2 >= 2, so it toasts that this is the last entry.
        if (event != null) {
            Logger.d(TAG, " onButtonUpAndDown event.type = " + event.type + " >>>mCurrentPosition = " + mCurrentPosition);
            if (event.type.equals("1")) {
                if (mCurrentPosition > 0) {
                    mLoopRecyclerView.smoothScrollToPosition(mCurrentPosition - 1);
                } else {
                    Logger.e(TAG, " onButtonUpAndDown 上一条  mCurrentPosition <= 0 ");
                    TipToast.shortTip("已经是第一条");
                }
            } else if (event.type.equals("2")) {
                if (mCurrentPosition >= markerExploreWayList.size() - 1) {
                    TipToast.shortTip("已经是最后一条");
                    Logger.e(TAG, " onButtonUpAndDown 下一条  mCurrentPosition >= markerExploreWayList.size() - 1");
                } else {
                    mLoopRecyclerView.smoothScrollToPosition(mCurrentPosition + 1);
                }
            }
        } else {
            Logger.e(TAG, "onButtonUpAndDown event == null ");
        }
    }

    /**
     * 上传错误数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataErrorInfo(DataErrorInfo event) {
        // Passes the id, POI type and update type on to the model's delete or error upload. Both
        // callbacks only log, so nothing in the card changes on success or failure.
        if (event == null) {
            return;
        }
        Logger.d(TAG, " onDataErrorInfo id = " + event.id + " >>>poiType = " + event.poiType + ">>>updateType = " + event.updateType);
        mTanluModelData.uploadDeleteErrorDataInfo(event.id, event.poiType, event.updateType, new UploadShareCallback() {
            @Override
            public void onSuccess(BaseData data) {
                Logger.d(TAG, "uploadDeleteErrorDataInfo onSuccess ----->  ");
            }

            @Override
            public void onFail(String message, int code) {
                Logger.e(TAG, "uploadDeleteErrorDataInfo onFail -----> message = " + message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDialog(SharedialogEvent event) {
        if (event == null) {
            return;
        }
        if (mADASController != null) {
            mADASController.closeADAS();
        }
    }

    /**
     * 获取信息失败的类型
     *  100 ：网络错误
     */
    private String mErrorType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInfoFailed(GetInfoError error) {
        mMogoStatusManager.setUploadingStatus("CARD_TYPE_ROAD_CONDITION", false);
        float bearing = TanluServiceManager.getLocationClient().getLastKnowLocation().getBearing();
        Logger.d(TAG, "onGetInfoFailed  bearing = " + bearing + " >>>type = " + error.type);
        if (error == null) {
            return;
        }
        if (error.type == null) {
            return;
        }
        mErrorType = error.type;
        if (error.type.equals("100")) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                showNetErrorDialog();
            }
        }else{
            if (customDialog == null || !customDialog.isShowing()) {
                showNormalDialog(error.type);
            }
        }

    }

    /**
     * Replaced each time showNormalDialog runs. The timer reads whichever instance is current.
     */
    private UploadFailedDialog customDialog;

    private void showNormalDialog(String type) {
        // Cancel stops the countdown. Retry resends the share broadcast with the same type, which
        // is not "0", so the card is marked as uploading again. The timer starts after the dialog
        // shows and dismisses it after 11 seconds unless cancelled.
        customDialog = new UploadFailedDialog(getActivity());
        customDialog.setContent("抱歉，无法获取到相关数据");
        customDialog.setSubContent("分享失败");
        customDialog.setOnCancelListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
            }
        });
        customDialog.setOnOkClickListener("重新分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "重新分享 --------->");
                sendShareReceiver(type);
            }
        });
        customDialog.show();
        timer.start();
    }
    private NetErrorDialog errorDialog;

    private void showNetErrorDialog() {
        // The network dialog has only a cancel button and no retry. Like the retry dialog, it uses
        // the shared timer to count down and close.
        errorDialog = new NetErrorDialog(getActivity());
        errorDialog.setContent("由于网络原因上传失败");
        errorDialog.setSubContent("系统将在网络恢复时自动上传");
        errorDialog.setOnCancelListener("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
            }
        });
        errorDialog.show();
        timer.start();
    }

    /**
     * One timer of 11 seconds, ticking each second, serves both dialogs. mErrorType picks which
     * dialog is updated. Each tick writes the remaining whole seconds into the cancel text, and
     * integer division truncates, so 10 999 ms shows 10. onFinish dismisses the dialog chosen the
     * same way.
     */
    CountDownTimer timer = new CountDownTimer(1000l * 11, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int theTime = (int) (millisUntilFinished / 1000);
            if (mErrorType.equals("100")) {
                if (errorDialog != null) {
                    errorDialog.getTxtCancel().setText(getString(R.string.tanlu_neterror_cancle_time, theTime + ""));
                }
            } else if (customDialog != null) {
                customDialog.getTxtCancel().setText(getString(R.string.tanlu_cancle_time, theTime + ""));
            }
        }

        @Override
        public void onFinish() {
            if (mErrorType.equals("100")) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
            } else if (customDialog != null) {
                customDialog.dismiss();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkerInfo(MarkerInfo event) {
        if (event == null) {
            return;
        }
        Logger.d(TAG, "onMarkerInfo event.type =" + event.type + " >>event.lat = " + event.lat + " >>event.lon = " + event.lon + " >>event.imageUrl =" + event.imageUrl);
        String poiType = event.type;
        double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
        double lon = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
        Logger.d(TAG, "onMarkerInfo share onCompleted ---poiType =" + poiType);
        if (!poiType.equals("-1")) {
            Logger.d(TAG, "onMarkerInfo share onCompleted ---!poiType------->");
            MogoMarkerOptions options = new MogoMarkerOptions().icon(mMarkerIcon).latitude(lat)
                    .owner("share_tag")
                    .longitude(lon);
            IMogoMarker mogoMarker = mMarkerManager.addMarker("share_tag", options);
            Logger.d(TAG, "getMathRandom() = " + getMathRandom());
            AIAssist.getInstance(getContext()).speakTTSVoice(String.format(voiceShareSuccessTts, getMathRandom()), null);
            mogoMarker.startScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 300, new LinearInterpolator(),
                    new OnMarkerAnimationListener() {
                        @Override
                        public void onAnimStart() {
                            Logger.d(TAG, " onAnimStart ---1----> ");
                        }

                        @Override
                        public void onAnimEnd() {
                            Logger.d(TAG, " onAnimEnd -----1---> ");
                            showJumpAnimation(mogoMarker);
                        }
                    });
        } else {
            Logger.d(TAG, "onMarkerInfo share onCompleted ---!poiType--- else ---->");
        }
        mMogoStatusManager.setUploadingStatus("CARD_TYPE_ROAD_CONDITION", false);
        // The uploaded name and head come from the first entry in the list when it has user info.
        // An empty list or missing user info uploads empty strings instead.
        if (!poiType.equals("100") && !poiType.equals("-1")) {
            if (markerExploreWayList != null && markerExploreWayList.size() > 0) {
                MarkerExploreWay markerExploreWay = markerExploreWayList.get(0);
                if (markerExploreWay.getUserInfo() != null && !TextUtils.isEmpty(poiType)) {
                    uploadShareInfo(poiType, event.imageUrl, markerExploreWay.getUserInfo().getUserName(), markerExploreWay.getUserInfo().getUserHead());
                } else {
                    Logger.e(TAG, "onMarkerInfo markerExploreWay.getUserInfo() == null");
                    uploadShareInfo(poiType, event.imageUrl, "", "");
                }
            } else {
                Logger.e(TAG, "onMarkerInfo share markerExploreWayList = null");
                uploadShareInfo(poiType, event.imageUrl, "", "");
            }
        } else {
            Logger.d(TAG, "poiType = 100 || -1 ");
        }
    }

    private void showJumpAnimation(IMogoMarker mogoMarker) {
        if (mogoMarker == null) {
            return;
        }
        // Jumps 80.0f over 300 ms with the custom curve below. First half: t = 0.25 gives 0.5 -
        // 2*0.0625 = 0.375. Second half: t = 0.75 gives 0.5 - sqrt(0.25*0.75), about 0.067.
        mogoMarker.startJumpAnimation(80.0f, 300, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // The curve rises from 0 at t = 0 to 0.5 at t = 0.5, then falls back to 0 at t = 1.
                if (t <= 0.5)
                    return (float) (0.5 - 2 * (0.5 - t) * (0.5 - t));
                else
                    return (float) (0.5 - Math.sqrt((t - 0.5f) * (1.5f - t)));
            }
        }, new OnMarkerAnimationListener() {
            @Override
            public void onAnimStart() {

            }

            @Override
            public void onAnimEnd() {

            }
        });

    }

    private void uploadShareInfo(String poiType, String poiImgUrl, String nickname, String headImgUrl) {
        // Position, bearing and address are read from the last known location when the upload is
        // sent, not when the share began. Both callbacks only log.
        double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
        double lon = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
        float bearing = TanluServiceManager.getLocationClient().getLastKnowLocation().getBearing();
        String addressStr = TanluServiceManager.getLocationClient().getLastKnowLocation().getAddress();
        Logger.d(TAG, "uploadShareInfo lat =" + lat + ">>>lon =" + lon + ">>>addressStr =" + addressStr + " >>bearing =" + bearing);
        mTanluModelData.addTrafficCheckInfo(poiType, poiImgUrl, nickname, headImgUrl, lat, lon, addressStr, bearing, new UploadShareCallback() {
            @Override
            public void onSuccess(BaseData data) {
                Logger.d(TAG, "uploadShareInfo onSuccess -----> poiType = " + poiType);
            }

            @Override
            public void onFail(String message, int code) {
                Logger.e(TAG, "uploadShareInfo onFail -----> poiType = " + poiType);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushInfo(PushTypeInfo event) {
        // Type "1" draws the navigation route line, "2" draws the general road line, and any other
        // non-empty type is ignored.
        if (event == null || TextUtils.isEmpty(event.type)) {
            Logger.e(TAG, "event == null ");
            return;
        }
        Logger.d(TAG, " onPushInfo event.type =" + event.type);
        if (event.type.equals("1")) {
            getNaviRoadLineInfo();
        } else if (event.type.equals("2")) {
            getRoadLineData();
        }
    }


    /**
     * 请求当前导航的路况数据
     */
    public void getNavigationData() {
        // Closes ADAS and requests reports along the calculated route. When informations is
        // non-empty, the list and position are reset, convertData rebuilds and renders the list,
        // the card is switched in if hidden, and old markers are replaced. The map then frames the
        // vehicle and the first entry. An empty or null informations list leaves the card, the
        // markers and the map unchanged, and failures only log.
        if (mADASController != null) {
            mADASController.closeADAS();
        }
        mTanluModelData.getNaviInformation(mMogoMapService.getNavi(getContext()).getCalculatedPathPos(),new NaviCallback() {
            @Override
            public void onSuccess(NaviResult data) {
                List<Information> informationList = data.getResult().getInformations();
                Logger.d(TAG, "getNavigationData onSuccess informationList =" + informationList);
                if (informationList != null && informationList.size() != 0) {
                    if (markerExploreWayList != null && markerExploreWayList.size() > 0) {
                        markerExploreWayList.clear();
                        mCurrentPosition = 0;
                    }
                    convertData(informationList);
                    if (!isCurrentPage) {
                        iMogoCardManager.switch2("CARD_TYPE_ROAD_CONDITION"); // 切换页面
                    }
                    mMarkerManager.removeMarkers("CARD_TYPE_ROAD_CONDITION");
                    ArrayList<MogoMarkerOptions> optionList = new ArrayList<>();
                    // markerExploreWayList.get(i) depends on convertData adding one entry per
                    // Information in the same order, so marker i binds the card at index i.
                    // optionList is only counted for the log.
                    for (int i = 0; i < informationList.size(); i++) {
                        MarkerShowEntity markerShowEntity = new MarkerShowEntity();
                        markerShowEntity.setBindObj(markerExploreWayList.get(i));
                        markerShowEntity.setTextContent(informationList.get(i).addr);
                        markerShowEntity.setMarkerType("CARD_TYPE_ROAD_CONDITION");
                        MogoMarkerOptions options = new MogoMarkerOptions().object(markerShowEntity)
                                .icon(multiMarkerIcon)
                                .latitude(informationList.get(i).lat)
                                .owner("CARD_TYPE_ROAD_CONDITION")
                                .longitude(informationList.get(i).lon);
                        optionList.add(options);
                        mMarkerManager.addMarker("CARD_TYPE_ROAD_CONDITION", options);
                    }
                    Logger.d(TAG, "getNavigationData optionList.size() = " + optionList.size());
                    mLoopRecyclerView.scrollToPosition(0);// 将游标定位到第一个
                    Rect rect = new Rect((int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_left),
                            (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_top),
                            (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_right),
                            (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_bottom));
                    mMogoStatusManager.setUserInteractionStatus(TAG, true, true);
                    Double longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
                    Double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
                    if (markerExploreWayList.size() > 0) {
                        mMapUIController.showBounds("CARD_TYPE_ROAD_CONDITION", new MogoLatLng(lat, longit), getList(markerExploreWayList.get(0)), rect, true);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                Logger.d(TAG, "getNavigationData message = " + message + ">>>code =" + code);
            }
        });
    }

    /**
     * 获取路线集合
     */
    public void getRoadLineData() {
        // The route is drawn only when the result, its inner result and a non-empty point list are
        // all present. Otherwise the call only logs, as getNaviRoadLineInfo does.
        mTanluModelData.getRoadLineData(new RoadLineCallback() {
            @Override
            public void onSuccess(PathLineResult result) {
                if (result != null && result.getResult() != null && result.getResult().getPointList() != null && result.getResult().getPointList().size() > 0) {
                    drawMapLine(result.getResult().getPointList());
                } else {
                    Logger.e(TAG, "getRoadLineData  onSuccess o.getPointList() == null");
                }
            }

            @Override
            public void onFail(String message, int code) {
                Logger.e(TAG, "getRoadLineData onFail message =" + message + ">>>code =" + code);
            }
        });
    }

    /**
     * 获取导航路线集合
     */
    public void getNaviRoadLineInfo() {
        mTanluModelData.getNaviRoadLineInfo(new RoadLineCallback() {
            @Override
            public void onSuccess(PathLineResult result) {
                if (result != null && result.getResult() != null && result.getResult().getPointList() != null && result.getResult().getPointList().size() > 0) {
                    drawMapLine(result.getResult().getPointList());
                } else {
                    Logger.e(TAG, "getNaviRoadLineInfo  onSuccess o.getPointList() == null");
                }
            }

            @Override
            public void onFail(String message, int code) {
                Logger.e(TAG, "getNaviRoadLineInfo onFail message =" + message + ">>>code =" + code);
            }
        });
    }

    private void drawMapLine(List<Center> pointList) {
        // The point list must be non-empty; both callers check this. Every intervalNum-th point
        // from Utils.getIntervalValue is kept as a waypoint. For example, with 10 points and an
        // interval of 3, indices 0, 3, 6 and 9 give 4 waypoints. Start and end always come from
        // the first and last points, whether or not the stride reaches them.
        mMogoStatusManager.setUserInteractionStatus("CARD_TYPE_ROAD_CONDITION", true, true);
        int intervalNum = Utils.getIntervalValue(pointList.size());
        Logger.d(TAG, "drawMapLine intervalNum = " + intervalNum + ">>> pointList.size =" + pointList.size());
        int listSize = pointList.size();
        passedByPoints = new ArrayList<>();
        for (int i = 0; i < listSize; i += intervalNum) {
            passedByPoints.add(new MogoLatLng(pointList.get(i).getLat(), pointList.get(i).getLon()));
        }
        Logger.d(TAG, "drawMapLine passedByPoints.size() ----> " + passedByPoints.size());
        MogoLatLng startLatLng = new MogoLatLng(pointList.get(0).getLat(), pointList.get(0).getLon());
        MogoLatLng endLatLng = new MogoLatLng(pointList.get(listSize - 1).getLat(), pointList.get(listSize - 1).getLon());
        mMarkerManager.addRouteWay(getContext(), startLatLng, endLatLng, passedByPoints);
    }

    /**
     * 根据给的经纬度坐标查找
     */
    public void getVoiceControlRoadData(String keywords, double lat, double lon) {

        // Closes ADAS, moves the camera to the searched point, stores it in inputlat and inputlon
        // for analytics, and clears the fragment stack when it is non-empty, all before the
        // request. The model call takes longitude before latitude, the reverse of this method's
        // parameters.
        if (mADASController != null) {
            mADASController.closeADAS();
        }
        String adCode = TanluServiceManager.getLocationClient().getLastKnowLocation().getAdCode();
        String cityCode = TanluServiceManager.getLocationClient().getLastKnowLocation().getCityCode();
        mMogoStatusManager.setUserInteractionStatus("CARD_TYPE_ROAD_CONDITION", true, true);
        moveToMarker(lat, lon);
        inputlon = lon;
        inputlat = lat;
        if     (mIMogoFragmentManager.getStackSize()>0){
            mIMogoFragmentManager.clearAll();
        }
        Logger.d(TAG,"getVoiceControlRoadData lat =" + lat + ">>>lon =" + lon + ">>>cityCode= "+cityCode+" >>>adCode = "+adCode);
        //网络请求时带上城市区域编码
        mTanluModelData.getVoiceControlRoadData(keywords, cityCode, lon, lat, adCode, new VoiceSearchCallback() {
            @Override
            public void onSuccess(VoiceSearchResult result) {
                // Non-empty informations rebuild the list and markers as the navigation path does.
                // datalat and datalon are set from the first result before speakSuccessVoice, so
                // its analytics carry them. With no results, a non-empty description is spoken;
                // otherwise nothing is spoken.
                String description = result.getResult().getDescription();
                Logger.d(TAG, "getVoiceControlRoadData onSuccess ----1--->");
                if (result.getResult().getInformations() != null && result.getResult().getInformations().size() > 0) {
                    Logger.d(TAG, "getVoiceControlRoadData onSuccess ----2--->");
                    if (markerExploreWayList != null && markerExploreWayList.size() > 0) {
                        markerExploreWayList.clear();
                        mCurrentPosition = 0;
                    }
                    convertData(result.getResult().getInformations());
                    if (!isCurrentPage){
                        iMogoCardManager.switch2("CARD_TYPE_ROAD_CONDITION"); // 切换页面
                    }
                    List<Information> informationList = result.getResult().getInformations();
                    Logger.d(TAG, "getVoiceControlRoadData onSuccess informationList =" + informationList);
                    if (informationList != null && informationList.size() != 0) {
                        mMarkerManager.removeMarkers("CARD_TYPE_ROAD_CONDITION");
                        datalon =  informationList.get(0).lon;
                        datalat = informationList.get(0).lat;
                        speakSuccessVoice(result.getResult().getInformations(), description == null ? "" : description);
                        ArrayList<MogoMarkerOptions> optionList = new ArrayList<>();
                        for (int i = 0; i < informationList.size(); i++) {
                            MarkerShowEntity markerShowEntity = new MarkerShowEntity();
                            markerShowEntity.setBindObj(markerExploreWayList.get(i));
                            markerShowEntity.setTextContent(informationList.get(i).addr);
                            markerShowEntity.setMarkerType("CARD_TYPE_ROAD_CONDITION");
                            MogoMarkerOptions options = new MogoMarkerOptions().object(markerShowEntity)
                                    .icon(multiMarkerIcon)
                                    .latitude(informationList.get(i).lat)
                                    .owner("CARD_TYPE_ROAD_CONDITION")
                                    .longitude(informationList.get(i).lon);
                            mMarkerManager.addMarker("CARD_TYPE_ROAD_CONDITION", options);
                        }
                        Logger.d(TAG, "getVoiceControlRoadData optionList.size() = " + optionList.size());
                        mMogoStatusManager.setUserInteractionStatus("CARD_TYPE_ROAD_CONDITION", true, true);
                        showBoundsRoadCondition();
                        mLoopRecyclerView.scrollToPosition(0);
                    }
                } else if (!TextUtils.isEmpty(description)) {
                    Logger.d(TAG, "getVoiceControlRoadData description != null" +" "+" else  ----1--->");
                    AIAssist.getInstance(getContext()).speakTTSVoice(description, null);
                } else {
                    Logger.d(TAG, "getVoiceControlRoadData description == null" + " " + " else  ----2--->");
                }
            }

            @Override
            public void onFail(String message, int code) {
                Logger.e(TAG, "getVoiceControlRoadData onFail message = " + message + ">>>code= " + code);
                // Any request failure speaks the third failure string, the same one the geocode
                // and POI failures use.
                speakFailVoice(searchFailVoiceStrings[2]);
            }
        });
    }

    /**
     *  显示全部的数据
     */
    private void showBoundsRoadCondition() {
        // Frames the vehicle together with at most the first six entries from getMogoList, with
        // the same insets moveMapToExploreWay uses.
        Logger.e(TAG,"showBoundsRoadCondition getMogoList markerExploreWayList.size() = " + markerExploreWayList.size());
        Double longit = TanluServiceManager.getLocationClient().getLastKnowLocation().getLongitude();
        Double lat = TanluServiceManager.getLocationClient().getLastKnowLocation().getLatitude();
        Rect rect = new Rect((int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_left),
                (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_top),
                (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_right),
                (int) getContext().getResources().getDimension(R.dimen.tanlu_module_map_bottom));
        moveNotFresh();
        mMapUIController.showBounds("CARD_TYPE_ROAD_CONDITION", new MogoLatLng(lat, longit), getMogoList(), rect, true);
        Logger.d(TAG, " getMogoList() = " + getMogoList().size());
    }

    private List<MogoLatLng> getMogoList() {
        // Takes at most the first six entries and skips any without a location, so the result can
        // be shorter. For example, 8 entries give 6 points, and 4 entries with one missing
        // location give 3. An empty list is returned as is.
        List<MogoLatLng> list = new ArrayList<>();
        if (markerExploreWayList == null || markerExploreWayList.size() <= 0) {
            Logger.e(TAG, "getMogoList() markerExploreWay == null");
            return list;
        }
        if (markerExploreWayList.size() < 6) {
            for (int i = 0; i < markerExploreWayList.size(); i++) {
                MarkerLocation location = markerExploreWayList.get(i).getLocation();
                if (location != null) {
                    MogoLatLng mogoLatLng = new MogoLatLng(location.getLat(), location.getLon());
                    list.add(mogoLatLng);
                } else {
                    Logger.e(TAG, "getMogoList() < 6 location == null");
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                MarkerLocation location = markerExploreWayList.get(i).getLocation();
                if (location != null) {
                    MogoLatLng mogoLatLng = new MogoLatLng(location.getLat(), location.getLon());
                    list.add(mogoLatLng);
                } else {
                    Logger.e(TAG, "getMogoList() location == null");
                }
            }
        }
        return list;
    }

    /**
     * 参数转换
     */
    private void convertData(List<Information> informations) {
        // Clears and rebuilds the list in place, one entry per Information and in the same order,
        // then renders it whether or not the card is current.
        if (markerExploreWayList != null) {
            markerExploreWayList.clear();
        }
        for (int i = 0; i < informations.size(); i++) {
            MarkerExploreWay markerExploreWay = new MarkerExploreWay();
            markerExploreWay.setAddr(informations.get(i).addr);
            markerExploreWay.setCityName(informations.get(i).cityName);
            markerExploreWay.setDistance(informations.get(i).distance);
            markerExploreWay.setFileType(informations.get(i).type);
            markerExploreWay.setItems(convertMediaData(informations.get(i).items));
            markerExploreWay.setLocation(convertLocation(informations.get(i)));
            markerExploreWay.setUserInfo(convertUserInfo(informations.get(i)));
            markerExploreWayList.add(markerExploreWay);
        }
        renderCardViews();
    }

    private List<MarkerExploreWayItem> convertMediaData(ArrayList<Items> items) {
        // Keeps only the first media item, so every entry has zero or one item. Null or empty
        // input gives an empty list.
        List<MarkerExploreWayItem> exploreWayItems = new ArrayList<>();
        MarkerExploreWayItem item = new MarkerExploreWayItem();
        if (items != null && items.size() > 0) {
            item.setThumbnail(items.get(0).getThumbnail());
            item.setUrl(items.get(0).getUrl());
            exploreWayItems.add(item);
        }
        return exploreWayItems;
    }

    /**
     * 转换位置信息
     */
    private MarkerLocation convertLocation(Information information) {
        // The angle is always set to 0.0. Address, latitude and longitude are copied from the
        // Information.
        MarkerLocation location = new MarkerLocation();
        location.setAddress(information.addr);
        location.setAngle(0.0);
        location.setLat(information.lat);
        location.setLon(information.lon);
        return location;
    }

    /**
     * 转化用户信息
     */
    private MarkerUserInfo convertUserInfo(Information information) {
        MarkerUserInfo userInfo = new MarkerUserInfo();
        userInfo.setUserHead(information.headImgUrl);
        userInfo.setUserName(information.nickName);
        return userInfo;
    }

    /**
     * Shared by the random failure prompt and the share-success number.
     */
    Random random = new Random();

    private void speakSuccessVoice(List<Information> informations, String trafficStatus) {
        // Counts 1 to 3 are spoken as digits, and 4 or more as 多, each followed by the server
        // description. For example, 5 results with description X speak the template filled with 多,
        // then X. Every non-zero count also records the voice-search analytics event with type 1.
        Logger.d(TAG, "speakSuccessVoice informations.size() = " + informations.size());
        switch (informations.size()) {
            case 0:
                speakFailVoice(searchFailVoiceStrings[random.nextInt(3)]);
                break;
            case 1:
                trackVoiceSearch(1);
                AIAssist.getInstance(getContext()).speakTTSVoice(String.format(voiceGetInformationTts, "1")+trafficStatus, null);
                break;
            case 2:
                trackVoiceSearch(1);
                AIAssist.getInstance(getContext()).speakTTSVoice(String.format(voiceGetInformationTts, "2")+trafficStatus, null);
                break;
            case 3:
                trackVoiceSearch(1);
                AIAssist.getInstance(getContext()).speakTTSVoice(String.format(voiceGetInformationTts, "3")+trafficStatus, null);
                break;
            default:
                trackVoiceSearch(1);
                AIAssist.getInstance(getContext()).speakTTSVoice(String.format(voiceGetInformationTts, "多")+trafficStatus, null);
                break;
        }
    }

    /**
     * 显示tts的字符串
     */
    private void initStrings() {
        // Must run before any prompt is spoken, because the speak methods format these fields
        // without checking them.
        voiceGetInformationTts = getContext().getResources().getString(R.string.voice_get_informations_tts);
        searchFailVoiceStrings =  getContext().getResources().getStringArray(R.array.search_fail_voice_array);
        voiceShareSuccessTts = getContext().getResources().getString(R.string.tanlu_share_success);
    }

    private void speakFailVoice(String string) {
        AIAssist.getInstance(getContext()).speakTTSVoice(string, null);
    }
    private void speakSearchingVoice() {
    }

    /**
     * Analytics coordinates. The input pair is the searched center and the data pair is the first
     * result. All four stay 0.0 until the first search and keep their values between searches.
     */
    Double inputlon = 0.0;
    Double inputlat = 0.0;
    Double datalon = 0.0;
    Double datalat = 0.0;

    private void trackVoiceSearch(int type){
        // Sends the current mKeywords and the four stored coordinates, so the event describes the
        // most recent search.
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("searchtext", mKeywords);
        properties.put("inputlon", inputlon);
        properties.put("inputlat", inputlat);
        properties.put("datalon", datalon);
        properties.put("datalat", datalat);
        mAnalytics.track("CarNet_Voice_Search", properties);
    }

    /**
     * 随机生成分享成功播报用的数字 [10,60)
     */
    private String getMathRandom() {
        // nextInt(50) gives 0 to 49, so the result is 10 to 59. onMarkerInfo calls this once to
        // log and once for the prompt, so the logged and spoken numbers can differ.
        return String.valueOf(random.nextInt(50) + 10);
    }
}
