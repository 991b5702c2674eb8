/*
 * Shows a static invite success screen with a titled header bound to the activity.
 */
package com.elvino.jiumao.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

public class InviteSuccessActivity extends BaseActivity {
    @BindView(R.id.header) BlueHeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_success);
        header.bind(this);
        header.setTitle("邀请成功");
    }
}
