/*
 * Carries an int status and data.price, the valuation as an int.
 */
package com.elvino.jiumao.bean;

/** Valuation reply; status 200 means success. */
public class CalBrandCateFeeBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int holds whole units only, and it reads 0 when unset.
         */
        private int price;

        public int getPrice() {
            return price;
        }
    }
}
