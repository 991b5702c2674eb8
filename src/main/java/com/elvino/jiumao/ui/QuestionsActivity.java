/*
 * Shows a fixed page under the shared blue header, with its content coming from the layout alone.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

import butterknife.BindView;

/** A plain page of questions and answers about bank cards. */
public class QuestionsActivity extends BaseActivity {

    @BindView(R.id.header)
    BlueHeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // header is used right after setContentView, so it must already be bound by then.
        header.bind(this);
        header.setTitle("常见问题");
    }
}
