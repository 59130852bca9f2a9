/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): an overlay on the map (returned by addOverlay). */
package com.baidu.mapapi.map;

public class Overlay {
}
