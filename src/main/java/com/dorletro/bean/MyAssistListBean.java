/*
 * Holds a paged list of records in the Rstatus, Rcode, Rmsg and Rdata envelope. Rdata adds
 * PageIndex, PageSize, TotalCount and PageCount beside the List of entries. Each ListBean entry
 * carries several ids (Id, ObjectId, Uid, UserId, OperateUserId), MplatformType with its name,
 * names, Photo, SexType with its name, Mobile and CreateTime. Every method gets or sets one field,
 * and nothing computes the paging values or checks the entries against them.
 */
package com.dorletro.bean;

import java.util.List;

public class MyAssistListBean {
    private RdataBean Rdata;
    private boolean Rstatus;
    private int Rcode;
    private String Rmsg;

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public int getRcode() {
        return Rcode;
    }

    public void setRcode(int Rcode) {
        this.Rcode = Rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String Rmsg) {
        this.Rmsg = Rmsg;
    }

    public static class RdataBean {
        /**
         * PageIndex : 0
         * PageSize : 0
         * TotalCount : 19
         * PageCount : 19
         */

        private int PageIndex;
        /**
         * The sample above shows PageIndex 0, PageSize 0, TotalCount 19 and PageCount 19. So don't
         * derive PageCount as TotalCount / PageSize: with a PageSize of 0, that int division
         * throws ArithmeticException.
         */
        private int PageSize;
        private int TotalCount;
        private int PageCount;
        /**
         * List may be null rather than empty when not set. Its size need not match PageSize or
         * TotalCount, since nothing here enforces either.
         */
        private List<ListBean> List;

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            /**
             * Id is an int and ObjectId a String, both kept as given, and nothing here ties one to
             * the other.
             */
            private int Id;
            private String ObjectId;
            private boolean IsActive;
            /**
             * MplatformType and MplatformTypeName are set separately, so changing one does not
             * update the other.
             */
            private long MplatformType;
            private String MplatformTypeName;
            private String Remark;
            /**
             * CreateTime is plain text that is never parsed here. Sorting entries by it is a
             * string comparison, which follows time order only if the source uses a fixed-width
             * format.
             */
            private String CreateTime;
            private int OperateUserId;
            /**
             * Uid, UserId and OperateUserId are separate ints with no link enforced here. A value
             * of 0 can mean either unset or sent as 0.
             */
            private int Uid;
            private int UserId;
            private String EName;
            private String CName;
            private String Photo;
            /**
             * SexType and SexTypeName are set independently, just like MplatformType and its name.
             */
            private int SexType;
            private String SexTypeName;
            private String Mobile;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getObjectId() {
                return ObjectId;
            }

            public void setObjectId(String ObjectId) {
                this.ObjectId = ObjectId;
            }

            public boolean isIsActive() {
                return IsActive;
            }

            public void setIsActive(boolean IsActive) {
                this.IsActive = IsActive;
            }

            public long getMplatformType() {
                return MplatformType;
            }

            public void setMplatformType(long MplatformType) {
                this.MplatformType = MplatformType;
            }

            public String getMplatformTypeName() {
                return MplatformTypeName;
            }

            public void setMplatformTypeName(String MplatformTypeName) {
                this.MplatformTypeName = MplatformTypeName;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getOperateUserId() {
                return OperateUserId;
            }

            public void setOperateUserId(int OperateUserId) {
                this.OperateUserId = OperateUserId;
            }

            public int getUid() {
                return Uid;
            }

            public void setUid(int Uid) {
                this.Uid = Uid;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getEName() {
                return EName;
            }

            public void setEName(String EName) {
                this.EName = EName;
            }

            public String getCName() {
                return CName;
            }

            public void setCName(String CName) {
                this.CName = CName;
            }

            public String getPhoto() {
                return Photo;
            }

            public void setPhoto(String Photo) {
                this.Photo = Photo;
            }

            public int getSexType() {
                return SexType;
            }

            public void setSexType(int SexType) {
                this.SexType = SexType;
            }

            public String getSexTypeName() {
                return SexTypeName;
            }

            public void setSexTypeName(String SexTypeName) {
                this.SexTypeName = SexTypeName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }


        }
    }


}
