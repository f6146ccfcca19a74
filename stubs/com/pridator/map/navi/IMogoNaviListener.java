// Stand-in for the platform's navigation listener.
package com.pridator.map.navi;

public interface IMogoNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi();
    void onNaviInfoUpdate(MogoNaviInfo naviinfo);
    void onCalculateSuccess();
    void onStopNavi();
    void onUpdateTraffic(MogoTraffic traffic);
    void onoCalculateFailed();
}
