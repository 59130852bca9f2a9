/*
 * Shows a screen listing problems. onCreate fills a list with four empty ProblemModel objects and
 * hands the list to ProblemListAdapter for the ListView. Tapping any row opens ProblemDetail, and
 * the back button closes the screen. No data is requested from a server, so the row count is fixed
 * at four.
 */
package com.welveza.app.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.welveza.app.R;

import java.util.ArrayList;

public class ProblemList extends Activity {
    private Context mContext = this;

    private ListView lv;
    private ImageButton ib_back;

    private ArrayList<ProblemModel> mList;
    private ProblemListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_list);

        lv = (ListView) findViewById(R.id.lv);
        ib_back = (ImageButton) findViewById(R.id.ib_back);

        mList = new ArrayList<>();

        // Four entries give the adapter four rows, and the models carry no fields.
        for (int i = 0; i < 4; i++) {
            mList.add(new ProblemModel());
        }

        mAdapter = new ProblemListAdapter(mContext, mList);
        lv.setAdapter(mAdapter);



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No extra identifies the tapped row, so every row opens the same detail screen.
                startActivity(new Intent(mContext, ProblemDetail.class));
            }
        });


        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
