/*
 * Holds three form counts in a nested DataBean: the previous month, the month and yesterday. Each
 * is a String that must be parsed before any arithmetic.
 */
package com.elvino.jiumao.bean;

public class FormCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String preMonthCount;
        private String monthCount;
        private String yesterDayCount;

        public String getPreMonthCount() {
            return preMonthCount;
        }

        public String getMonthCount() {
            return monthCount;
        }

        public String getYesterDayCount() {
            return yesterDayCount;
        }
    }
}
