/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here): what a suggestion search looks for (only the city is used). */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
