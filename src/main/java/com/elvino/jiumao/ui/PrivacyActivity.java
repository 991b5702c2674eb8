/*
 * Asks the user to accept the privacy policy and reports the choice to the caller as the activity
 * result. onCreate presets RESULT_CANCELED. Agreeing, either on the page or in the confirmation
 * dialog, stores the acceptance in AppSettings and sets RESULT_OK before finishing. Refusing on
 * the page opens a confirmation dialog instead of leaving right away. The back key is swallowed,
 * so the page closes only through these buttons.
 */
package com.elvino.jiumao.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import util.DensityUtil;

import com.elvino.jiumao.R;

import config.AppConfig;

import config.AppSettings;

public class PrivacyActivity extends BaseActivity {


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                this.showRefuseDialog();
                break;
            case R.id.btn_agree:
                // Acceptance is saved before finish, so it is in place whatever the caller does
                // with the result.
                AppSettings.getInstance().setPrivacyAccepted(true);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_detail:
                Intent it = new Intent(this, WebActivity.class);
                // The detail page opens in WebActivity on top of this one. This activity stays
                // open, and the user still has to choose.
                it.putExtra("url", AppConfig.URLS[1]);
                it.putExtra("title", "旧猫隐私服务协议");
                startActivity(it);
                break;
        }
    }

    private void showRefuseDialog() {
        // The dialog's own btn_refuse and btn_agree are different views from the page's buttons
        // with the same ids. They are wired below rather than through onClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_ActivityDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_confirm, null);
        builder.setTitle("");
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // The window is changed after show(), when its decor view exists. This gives 12 dp of side
        // padding and a height that wraps the content.
        Window dlgWindow = dialog.getWindow();
        dlgWindow.getDecorView().setPadding(DensityUtil.dp2px(this, 12), 0, DensityUtil.dp2px(this, 12), 0);
        WindowManager.LayoutParams layoutParams = dlgWindow.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWindow.setAttributes(layoutParams);

        TextView btnRefuse = view.findViewById(R.id.btn_refuse);
        TextView btnAgree = view.findViewById(R.id.btn_agree);

        // Agree returns RESULT_OK. Refuse finishes and leaves the RESULT_CANCELED set in onCreate.
        // Both close the dialog first.
        btnAgree.setOnClickListener(v -> { dialog.dismiss(); onAgreeClick(v); });
        btnRefuse.setOnClickListener(v -> { dialog.dismiss(); onRefuseClick(v); });
    }

    private void onRefuseClick(View v) {
        finish();
    }

    /**
     * This repeats the page's btn_agree branch, so agreeing from the dialog has the same effect.
     */
    private void onAgreeClick(View v) {
            AppSettings.getInstance().setPrivacyAccepted(true);
            setResult(RESULT_OK);
            finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the user must agree or refuse
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Presetting cancel means that any finish which does not pass through an agree path
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }
}
