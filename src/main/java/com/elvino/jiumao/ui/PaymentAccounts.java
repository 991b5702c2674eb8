package com.elvino.jiumao.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvino.jiumao.bean.UserBankInfoBean;

import api.ApiClient;
import callback.Action;
import rx.Subscriber;
import util.LoadingDialog;
import util.ToastUtil;

/** Finds one of the user's payment accounts in bankAccount/getList, for the two account forms. */
final class PaymentAccounts {

    private PaymentAccounts() {
    }

    /**
     * Passes found the row of the type whose id is id, or (id "") whose account is code; shows a
     * toast when there is none.
     */
    static void load(Activity activity, String type, String id, String code, Action<UserBankInfoBean.RowsBean> found) {
        ApiClient.getInstance().getUserBankInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(activity, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                UserBankInfoBean bean = (UserBankInfoBean) o;
                if (bean.getRows() != null) {
                    for (UserBankInfoBean.RowsBean row : bean.getRows()) {
                        boolean match = TextUtils.isEmpty(id) ? TextUtils.equals(code, row.getCode()) : id.equals(row.getId());
                        if (type.equals(row.getType()) && match) {
                            found.call(row);
                            return;
                        }
                    }
                }
                LoadingDialog.dismiss();
                ToastUtil.show(activity, "未找到该账户", Toast.LENGTH_SHORT);
            }
        });
    }
}
