/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): a suggestion search's answer; getAllSuggestions() is null
 * when nothing was found. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public LatLng pt;
    }
}
