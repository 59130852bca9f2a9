/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): a place-suggestion search with
 * no network. It answers on the main thread (Handler post) with one suggestion at the centre of
 * the requested city (a trailing "市" is ignored), taken from the small table below; for a city not
 * in the table the answer has no suggestions (getAllSuggestions() null). The keyword is not used.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SuggestionSearch {
    private static final Map<String, LatLng> CITIES = new HashMap<>();

    static {
        Object[] table = {
                "北京", 39.9042, 116.4074, "上海", 31.2304, 121.4737, "天津", 39.3434, 117.3616,
                "重庆", 29.5630, 106.5516, "石家庄", 38.0428, 114.5149, "太原", 37.8706, 112.5489,
                "呼和浩特", 40.8424, 111.7492, "沈阳", 41.8057, 123.4315, "大连", 38.9140, 121.6147,
                "长春", 43.8171, 125.3235, "哈尔滨", 45.8038, 126.5350, "南京", 32.0603, 118.7969,
                "苏州", 31.2990, 120.5853, "无锡", 31.4912, 120.3119, "杭州", 30.2741, 120.1551,
                "宁波", 29.8683, 121.5440, "温州", 27.9943, 120.6994, "嘉兴", 30.7461, 120.7555,
                "湖州", 30.8930, 120.0868, "绍兴", 30.0302, 120.5802, "金华", 29.0790, 119.6474,
                "衢州", 28.9700, 118.8590, "舟山", 29.9853, 122.2072, "台州", 28.6564, 121.4208,
                "丽水", 28.4676, 119.9229, "合肥", 31.8206, 117.2272, "福州", 26.0745, 119.2965,
                "厦门", 24.4798, 118.0894, "南昌", 28.6829, 115.8579, "济南", 36.6512, 117.1201,
                "青岛", 36.0671, 120.3826, "郑州", 34.7466, 113.6254, "武汉", 30.5928, 114.3055,
                "长沙", 28.2282, 112.9388, "广州", 23.1291, 113.2644, "深圳", 22.5431, 114.0579,
                "南宁", 22.8170, 108.3665, "海口", 20.0440, 110.1999, "成都", 30.5728, 104.0668,
                "贵阳", 26.6470, 106.6302, "昆明", 25.0389, 102.7183, "拉萨", 29.6520, 91.1721,
                "西安", 34.3416, 108.9398, "兰州", 36.0611, 103.8343, "西宁", 36.6171, 101.7782,
                "银川", 38.4872, 106.2309, "乌鲁木齐", 43.8256, 87.6168, "台北", 25.0330, 121.5654,
                "香港", 22.3193, 114.1694, "澳门", 22.1987, 113.5439,
        };
        for (int i = 0; i < table.length; i += 3) {
            CITIES.put((String) table[i], new LatLng((Double) table[i + 1], (Double) table[i + 2]));
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        String city = option.city == null ? "" : option.city.trim();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        final LatLng centre = CITIES.get(city);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.pt = centre;
            listener.onGetSuggestionResult(new SuggestionResult(centre == null ? null : Collections.singletonList(info)));
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
