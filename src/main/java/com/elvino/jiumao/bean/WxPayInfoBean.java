/*
 * Carries, under data, the seven values of one payment request (app id, partner id, prepay id,
 * package, nonce, timestamp and sign), all as Strings. Nothing here computes or checks them, the
 * sign included.
 */
package com.elvino.jiumao.bean;

import com.google.gson.annotations.SerializedName;

/** WeChat prepay data the back-end answers for one payment (the fields of a PayReq). */
public class WxPayInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field takes another name, and this Gson annotation
         * maps the JSON key "package" onto it. Without the annotation, packageValue would stay
         * null.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
