/*
 * Holds the input for an order: DiscountCard, an IntegralDeduction flag, Token and UserId,
 * DeputyId, Language, TimeZone, PlatformType, ProductList and CouponList. toString serializes the
 * whole object with Gson, so the declared field names become the JSON keys. Each ProductListBean
 * holds one product line of four ints.
 */
package com.dorletro.bean;

import java.util.List;

public class PayCreateOrder{

    /**
     * DiscountCard :
     * IntegralDeduction : false
     * Language : 2052
     * TimeZone : 8.0
     * PlatformType : 3
     * ProductList : [{"ClassId":7457512,"StudentContractId":0,"ProductId":111,"Quantity":1}]
     * CouponList : null
     */

    private String DiscountCard;
    private boolean IntegralDeduction;
    private String Token;
    private long UserId;
    private int DeputyId;
    private int Language;
    private double TimeZone;
    private long PlatformType;
    private List<ProductListBean> ProductList;
    /**
     * CouponList stays null until set, which is how the sample above shows it.
     */
    private List<String> CouponList;

    public String getDiscountCard() {
        return DiscountCard;
    }

    public void setDiscountCard(String DiscountCard) {
        this.DiscountCard = DiscountCard;
    }

    public boolean isIntegralDeduction() {
        return IntegralDeduction;
    }

    public void setIntegralDeduction(boolean IntegralDeduction) {
        this.IntegralDeduction = IntegralDeduction;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }

    public int getDeputyId() {
        return DeputyId;
    }

    public void setDeputyId(int DeputyId) {
        this.DeputyId = DeputyId;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int Language) {
        this.Language = Language;
    }

    public double getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(double TimeZone) {
        this.TimeZone = TimeZone;
    }

    public long getPlatformType() {
        return PlatformType;
    }

    /**
     * The boxed Long is unboxed into the long field, so passing null throws NullPointerException.
     */
    public void setPlatformType(Long PlatformType) {
        this.PlatformType = PlatformType;
    }

    public List<ProductListBean> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListBean> ProductList) {
        this.ProductList = ProductList;
    }

    public List<String> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<String> CouponList) {
        this.CouponList = CouponList;
    }

    /**
     * Gson writes each non-transient field under its declared name, giving keys such as
     * "DiscountCard" and "ProductList". With a default Gson, null fields such as an unset
     * CouponList are left out rather than written as null.
     */
    @Override
    public String toString() {
        // A new Gson is created on every call, and nothing is cached between calls.
        return new com.google.gson.Gson().toJson(this);
    }

    /**
     * In the sample, a product line has ClassId 7457512, StudentContractId 0, ProductId 111 and
     * Quantity 1. Nothing here checks that Quantity is positive, so an unset line serializes with
     * all four values as 0.
     */
    public static class ProductListBean {
        /**
         * ClassId : 7457512
         * StudentContractId : 0
         * ProductId : 111
         * Quantity : 1
         */

        private int ClassId;
        private int StudentContractId;
        private int ProductId;
        private int Quantity;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public int getClassId() {
            return ClassId;
        }

        public void setClassId(int ClassId) {
            this.ClassId = ClassId;
        }

        public int getStudentContractId() {
            return StudentContractId;
        }

        public void setStudentContractId(int StudentContractId) {
            this.StudentContractId = StudentContractId;
        }

    }
}
