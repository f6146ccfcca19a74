// Stand-in for the platform's navigation info.
package com.pridator.map.navi;

public class MogoNaviInfo {
}
