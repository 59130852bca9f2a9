/*
 * A Fragment that only inflates news_list, passing false so the fragment manager attaches the
 * view. It loads no data, and keeps the public no-argument constructor needed for re-creation.
 */
package com.welveza.app.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveza.app.R;

/**
 * 资讯列表（暂无资讯来源，列表为空）
 */
public class NewsList extends Fragment {

    public NewsList() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_list, container, false);
    }
}
