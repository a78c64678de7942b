/*
 * Holds the coupon list response: a status flag plus a flat, unpaged list of coupon entries, each
 * with an id, a denomination, an end time, a status text and a canUse flag. The beans only store
 * and return values; no method here parses or compares them.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the coupon list: the coupons in data.
 */
public class CouponListBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String couponId;
        /**
         * Denomination and endTime are kept as Strings, so any arithmetic or date comparison must
         * parse them first.
         */
        private String denomination;
        private String endTime;
        private String couponStatus;
        /**
         * A separate boolean from couponStatus; nothing in this class keeps the two consistent.
         */
        private boolean canUse;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }
    }
}
