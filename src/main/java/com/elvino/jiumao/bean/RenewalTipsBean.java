/*
 * Carries a reply whose data holds a needTip flag and the tip text. needTip is a primitive
 * boolean, so it reads false when never set.
 */
package com.elvino.jiumao.bean;

public class RenewalTipsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean needTip;
        private String tip;

        public boolean isNeedTip() {
            return needTip;
        }

        public String getTip() {
            return tip;
        }
    }
}
