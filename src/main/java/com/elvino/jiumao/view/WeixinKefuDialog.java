package com.elvino.jiumao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvino.jiumao.R;

/**
 * The WeChat service dialog: the adviser's QR code (loaded from the content URL), a save button
 * that hands the QR ImageView to the save listener, and a close button.
 */
public class WeixinKefuDialog extends Dialog {

    public interface OnSaveClickListener {
        void onSave(ImageView qrcode);
    }

    private WeixinKefuDialog(Context context) {
        super(context, R.style.NoTittle_Dialog);
    }

    public static class Builder {
        private final Context context;
        private String contentUrl;
        private OnSaveClickListener onSaveClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setOnSaveClickListener(OnSaveClickListener listener) {
            this.onSaveClickListener = listener;
            return this;
        }

        public WeixinKefuDialog create() {
            WeixinKefuDialog dialog = new WeixinKefuDialog(context);
            dialog.setContentView(R.layout.dialog_weixin_kefu);
            ImageView qrcode = dialog.findViewById(R.id.iv_qrcode);
            Glide.with(context).load(contentUrl).into(qrcode);
            dialog.findViewById(R.id.btn_save).setOnClickListener(v -> {
                if (onSaveClickListener != null) {
                    onSaveClickListener.onSave(qrcode);
                }
            });
            dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
