/*
 * Carries the fee data of a redeem in a nested DataBean. It holds the deposit and order amounts,
 * start and expiry times, the expiry fee and its total, an overall fee and a wx fee, the day count
 * and a newPayMode flag. A nested PayeeAccountBean adds the payment details. The outer class does
 * not extend BaseBean, and every field is read-only.
 */
package com.elvino.jiumao.bean;

public class RedeemFeeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String depositAmount;
        private String orderAmount;
        private String startTime;
        private String expireTime;
        private String expireFee;
        /**
         * newPayMode is a primitive boolean, so it defaults to false when never assigned and can
         * never be null.
         */
        private boolean newPayMode;
        /**
         * allFee, wxFee and allExpireFee are Strings, so parse them and handle null before any sum
         * or comparison.
         */
        private String allFee;
        private String wxFee;
        private String allExpireFee;
        private String depositDay;
        /**
         * Can be null; check it before reading any payee field.
         */
        private PayeeAccountBean payeeAccount;

        public String getDepositAmount() {
            return depositAmount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExpireFee() {
            return expireFee;
        }

        /**
         * The boolean getter is named getNewPayMode rather than isNewPayMode, so callers must use
         * this exact name.
         */
        public boolean getNewPayMode() {
            return newPayMode;
        }

        public String getAllFee() {
            return allFee;
        }

        public String getWxFee() {
            return wxFee;
        }

        public String getAllExpireFee() {
            return allExpireFee;
        }

        public String getDepositDay() {
            return depositDay;
        }

        public PayeeAccountBean getPayeeAccount() {
            return payeeAccount;
        }

        /**
         * Holds two parallel sets of payment details. One set has the wx and alipay QR codes and
         * accounts, the bank number, the bank name and the account name. The other set has the
         * same kinds of fields with a business prefix.
         */
        public static class PayeeAccountBean {

            private String wxQrcode;
            private String alipayQrcode;
            private String wxAccount;
            private String alipayAccount;
            private String bankNum;
            private String bankName;
            private String accountName;
            /**
             * The business fields differ in casing from their plain counterparts, such as
             * businessAliqrcode against alipayQrcode, so accessor names must be copied exactly.
             */
            private String businessWxQrcode;
            private String businessAliqrcode;
            private String businessWxAccount;
            private String businessAliaccount;
            private String businessBankNum;
            private String businessBankName;
            private String businessBankAccountName;

            public String getWxQrcode() {
                return wxQrcode;
            }

            public String getAlipayQrcode() {
                return alipayQrcode;
            }

            public String getWxAccount() {
                return wxAccount;
            }

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public String getBankNum() {
                return bankNum;
            }

            public String getBankName() {
                return bankName;
            }

            public String getAccountName() {
                return accountName;
            }

            public String getBusinessWxQrcode() {
                return businessWxQrcode;
            }

            public String getBusinessAliqrcode() {
                return businessAliqrcode;
            }

            public String getBusinessWxAccount() {
                return businessWxAccount;
            }

            public String getBusinessAliaccount() {
                return businessAliaccount;
            }

            public String getBusinessBankNum() {
                return businessBankNum;
            }

            public String getBusinessBankName() {
                return businessBankName;
            }

            public String getBusinessBankAccountName() {
                return businessBankAccountName;
            }
        }
    }
}
