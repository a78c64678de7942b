/*
 * Carries one product's detail: Rstatus plus an Rdata object with id, name, cover, price, level
 * type, integral, two flags and the product's class types with quantities and a limit flag. Unlike
 * the lowercase status/data beans, its fields are capitalized, and the accessors follow them, as
 * in isRstatus, getRdata, isIsSa and isIsMc. Nothing here is computed or validated.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of one product's detail.
 */
public class ProductDetailBean {

    /**
     * Primitive, so it reads false until set, which looks the same as an explicit false.
     */
    private boolean Rstatus;
    private RdataBean Rdata;

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public static class RdataBean {

        private int Id;
        private String Name;
        private String Cover;
        /**
         * Held as a double, so binary rounding applies; a value such as 0.1 is not stored exactly,
         * which matters when prices are summed or compared for equality.
         */
        private double Price;
        private String LevelType;
        /**
         * An int, separate from Price, with no check on its sign or range.
         */
        private int Integral;
        /**
         * IsSa and IsMc are independent booleans exposed as isIsSa and isIsMc; both default to
         * false.
         */
        private boolean IsSa;
        private boolean IsMc;
        /**
         * Null until set, and stored by reference.
         */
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

        public String getLevelType() {
            return LevelType;
        }

        public void setLevelType(String LevelType) {
            this.LevelType = LevelType;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public boolean isIsSa() {
            return IsSa;
        }

        public void setIsSa(boolean IsSa) {
            this.IsSa = IsSa;
        }

        public boolean isIsMc() {
            return IsMc;
        }

        public void setIsMc(boolean IsMc) {
            this.IsMc = IsMc;
        }

        public List<ClassTypeListBean> getClassTypeList() {
            return ClassTypeList;
        }

        public void setClassTypeList(List<ClassTypeListBean> ClassTypeList) {
            this.ClassTypeList = ClassTypeList;
        }

        /**
         * One class type of the product: a name, a quantity and whether a limit applies.
         */
        public static class ClassTypeListBean {

            private String ClassTypeName;
            private int Quantity;
            /**
             * Quantity is stored whether or not IsLimit is true; nothing here ties the two
             * together.
             */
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
