/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): what is added to the map with BaiduMap.addOverlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
