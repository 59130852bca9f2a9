/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): the map model behind a MapView. It keeps its status and
 * overlays (read them with getMapStatus() and getOverlays()); nothing is rendered but the
 * MapView's placeholder. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private final List<OverlayOptions> overlays = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Accepted and ignored. */
    public void setMapType(int mapType) {
    }

    /** Accepted and ignored. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
        return new Overlay();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** The options added with addOverlay, in order. */
    public List<OverlayOptions> getOverlays() {
        return overlays;
    }
}
