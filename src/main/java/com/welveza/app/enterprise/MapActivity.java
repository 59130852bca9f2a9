/*
 * Shows a Baidu map focused on a company address passed in as the "address" and "city" extras.
 * onCreate starts a suggestion search for that keyword within that city. The listener centers the
 * map on the first suggestion's point at zoom 16 and drops a marker there. All other suggestions
 * are ignored. The activity lifecycle is forwarded to the MapView and to the search object.
 */
package com.welveza.app.enterprise;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.welveza.app.R;

import java.util.List;

public class MapActivity extends AppCompatActivity {
    private ImageButton ib_back;
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    private SuggestionSearch mSuggestionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        bmapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mSuggestionSearch = SuggestionSearch.newInstance();
        // listener is a field initializer, so it already exists when onCreate registers it. It is
        // registered before requestSuggestion so that no result can arrive without a handler.
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        String address = getIntent().getStringExtra("address");
        String city = getIntent().getStringExtra("city");
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(address)
                .city(city));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * An empty or null result leaves the map at its default view with no marker.
     */
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
            for (int i = 0; i < list.size(); i++) {
                LatLng latLng = list.get(i).pt;
                // Only index 0 moves the camera and adds a marker. Later passes of the loop only
                // read their points.
                if (i == 0) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng);
                    builder.zoom(16f);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.marker);
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions()
                            .position(latLng)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The suggestion search is released first. The map view is destroyed last, after the
        // activity's own teardown.
        mSuggestionSearch.destroy();
        super.onDestroy();
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the MapView so map rendering follows the activity's
        // visibility.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }
}
