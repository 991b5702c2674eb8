/*
 * Carries four settlement counts under data: finished, waiting to settle, waiting for review and
 * not passed, each as a String. It does not extend BaseBean, so it has none of the members that
 * BaseBean replies such as StrategyListBean are checked with.
 */
package com.elvino.jiumao.bean;

public class SettleCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String finishSettleCount;
        private String waitSettleCount;
        private String waitReviewCount;
        private String notPassCount;

        public String getFinishSettleCount() {
            return finishSettleCount;
        }

        public String getWaitSettleCount() {
            return waitSettleCount;
        }

        public String getWaitReviewCount() {
            return waitReviewCount;
        }

        public String getNotPassCount() {
            return notPassCount;
        }
    }
}
