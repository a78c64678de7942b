/*
 * Carries the product list: Rstatus plus a list of RdataBean, each a product summary with id,
 * name, cover, price and class types. It uses the same capitalized field style as the product
 * detail response but keeps fewer fields per product, and it defines its own nested
 * ClassTypeListBean rather than sharing one.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the product list.
 */
public class ProductListBean {

    private boolean Rstatus;
    private List<RdataBean> Rdata;

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public List<RdataBean> getRdata() {
        return Rdata;
    }

    public void setRdata(List<RdataBean> Rdata) {
        this.Rdata = Rdata;
    }

    /**
     * A product summary in the list; fields such as LevelType or Integral are not part of it.
     */
    public static class RdataBean {

        private int Id;
        private String Name;
        private String Cover;
        /**
         * A double, like the detail price, so exact equality between two prices can fail after
         * arithmetic; compare with a tolerance or convert before summing.
         */
        private double Price;
        private List<ClassTypeListBean> ClassTypeList;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public List<ClassTypeListBean> getClassTypeList() {
            return ClassTypeList;
        }

        public void setClassTypeList(List<ClassTypeListBean> ClassTypeList) {
            this.ClassTypeList = ClassTypeList;
        }

        /**
         * Has the same three fields as the detail's ClassTypeListBean but is a separate class, so
         * the two cannot be assigned to each other without copying field by field.
         */
        public static class ClassTypeListBean {

            private String ClassTypeName;
            private int Quantity;
            private boolean IsLimit;

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public void setClassTypeName(String ClassTypeName) {
                this.ClassTypeName = ClassTypeName;
            }

            public int getQuantity() {
                return Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public boolean isIsLimit() {
                return IsLimit;
            }

            public void setIsLimit(boolean IsLimit) {
                this.IsLimit = IsLimit;
            }
        }
    }
}
