// Stand-in for the platform's traffic info.
package com.pridator.map.navi;

public class MogoTraffic {
}
