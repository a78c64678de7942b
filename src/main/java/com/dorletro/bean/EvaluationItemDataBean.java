/*
 * Holds the evaluation data for one user: two lists of items to score, profile fields,
 * averageStar, labels, impressions and rewards. The envelope here uses lowercase data, code, msg
 * and status, and code is a String, unlike the int Rcode of the R-prefixed beans. Each
 * EvaluationItemBean can carry a tipList and an impressionList, whose entries each repeat an
 * evaluationItemId. Every method gets or sets one field, except RewardsBean.toString, which
 * formats the reward count.
 */
package com.dorletro.bean;

import java.util.List;

public class EvaluationItemDataBean {

    private DataBean data;
    /**
     * code is a String, so compare it with equals, because == on Strings tests identity. A numeric
     * test written for Rcode won't compile against it.
     */
    private String code;
    private String msg;
    /**
     * status defaults to false and data stays null unless set, so check both before reading data.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both lists hold the same item type. Nothing here sets isPlatform on entries of
         * platformEvaluationItem, so that flag is true only where some caller or reader set it.
         */
        private List<EvaluationItemBean> evaluationItem;
        private List<EvaluationItemBean> platformEvaluationItem;
        private String eName;
        private String cName;
        /**
         * averageStar is stored as given, and nothing here recomputes it from the items or clamps
         * it to a range.
         */
        private double averageStar;
        /**
         * levelType and levelTypeName are set independently, so nothing keeps the number and the
         * name in step.
         */
        private long levelType;
        private String levelTypeName;
        private int userId;
        private int evaluationBy;
        private String photo;
        private String introVoice;
        /**
         * totalReward is a separate int that is not derived from rewards, so summing getReward
         * over rewards need not give this value.
         */
        private int totalReward;
        private boolean isFavorite;
        private String introduction;
        private String userTypeName;
        /**
         * The labels, impressions and rewards getters return the stored lists themselves, so edits
         * through a getter change this object's lists.
         */
        private List<String> labels;
        private List<String> impressions;
        private List<RewardsBean> rewards;

        /**
         * These accessors put an uppercase letter after get (getCName, getEName), so a JavaBeans
         * introspector names the properties CName and EName, not cName and eName.
         */
        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public double getAverageStar() {
            return averageStar;
        }

        public void setAverageStar(double averageStar) {
            this.averageStar = averageStar;
        }

        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public int getEvaluationBy() {
            return evaluationBy;
        }

        public void setEvaluationBy(int evaluationBy) {
            this.evaluationBy = evaluationBy;
        }

        public String getIntroVoice() {
            return introVoice;
        }

        public void setIntroVoice(String introVoice) {
            this.introVoice = introVoice;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public long getLevelType() {
            return levelType;
        }

        public void setLevelType(long levelType) {
            this.levelType = levelType;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getTotalReward() {
            return totalReward;
        }

        public void setTotalReward(int totalReward) {
            this.totalReward = totalReward;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public List<EvaluationItemBean> getEvaluationItem() {
            return evaluationItem;
        }

        public void setEvaluationItem(List<EvaluationItemBean> evaluationItem) {
            this.evaluationItem = evaluationItem;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        public void setImpressions(List<String> impressions) {
            this.impressions = impressions;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<EvaluationItemBean> getPlatformEvaluationItem() {
            return platformEvaluationItem;
        }

        public void setPlatformEvaluationItem(List<EvaluationItemBean> platformEvaluationItem) {
            this.platformEvaluationItem = platformEvaluationItem;
        }

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardsBean> rewards) {
            this.rewards = rewards;
        }

        public static class RewardsBean {
            private int reward;
            private String cover;
            private String gName;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getGName() {
                return gName;
            }

            public void setGName(String gName) {
                this.gName = gName;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            /**
             * Only the reward count is printed, followed by "U": a reward of 50 prints as "50U",
             * and cover and gName are left out. A list of two such rewards prints through
             * List.toString as "[50U, 20U]".
             */
            @Override
            public String toString() {
                return reward + "U";
            }
        }

        /**
         * Each setting of a scorable item passes through unchanged. Nothing here relates
         * itemScore, warnScore and itemCount to one another or checks their ranges.
         */
        public static class EvaluationItemBean {

            private int evaluationItemId;
            private String eName;
            private String cName;
            private int evaluationType;
            private int itemScore;
            private int warnScore;
            private int itemCount;
            /**
             * commentMin is stored only, and nothing in this class compares it with any comment.
             */
            private int commentMin;
            private int orderNum;
            private boolean isRequired;
            private boolean isComment;
            private boolean isScore;
            private boolean isPunishForPoor;
            private boolean isTipForPoor;
            private String badImpression;
            /**
             * classType is a long and evaluationType an int, and both are kept raw with no mapping
             * to names here.
             */
            private long classType;
            /**
             * Every new instance starts with this flag false, which is the same value Java would
             * give it. Within this class only setPlatform changes it.
             */
            private boolean isPlatform = false;
            /**
             * tipList and impressionList may be null rather than empty when not set, so check them
             * before iterating.
             */
            private List<TipListBean> tipList;
            private List<ImpressionListBean> impressionList;

            public String getBadImpression() {
                return badImpression;
            }

            public void setBadImpression(String badImpression) {
                this.badImpression = badImpression;
            }

            /**
             * These accessors drop the Is prefix used by the other flags' isIsX accessors, so a
             * JavaBeans introspector sees this property as platform.
             */
            public boolean isPlatform() {
                return isPlatform;
            }

            public void setPlatform(boolean platform) {
                isPlatform = platform;
            }

            public String getCName() {
                return cName;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public int getCommentMin() {
                return commentMin;
            }

            public void setCommentMin(int commentMin) {
                this.commentMin = commentMin;
            }

            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
            }

            public int getEvaluationItemId() {
                return evaluationItemId;
            }

            public void setEvaluationItemId(int evaluationItemId) {
                this.evaluationItemId = evaluationItemId;
            }

            public int getEvaluationType() {
                return evaluationType;
            }

            public void setEvaluationType(int evaluationType) {
                this.evaluationType = evaluationType;
            }

            public boolean isIsComment() {
                return isComment;
            }

            public void setIsComment(boolean comment) {
                isComment = comment;
            }

            public boolean isIsPunishForPoor() {
                return isPunishForPoor;
            }

            public void setIsPunishForPoor(boolean punishForPoor) {
                isPunishForPoor = punishForPoor;
            }

            public boolean isIsRequired() {
                return isRequired;
            }

            public void setIsRequired(boolean required) {
                isRequired = required;
            }

            public boolean isIsScore() {
                return isScore;
            }

            public void setIsScore(boolean score) {
                isScore = score;
            }

            public boolean isIsTipForPoor() {
                return isTipForPoor;
            }

            public void setIsTipForPoor(boolean tipForPoor) {
                isTipForPoor = tipForPoor;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public int getItemScore() {
                return itemScore;
            }

            public void setItemScore(int itemScore) {
                this.itemScore = itemScore;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getWarnScore() {
                return warnScore;
            }

            public void setWarnScore(int warnScore) {
                this.warnScore = warnScore;
            }

            public List<ImpressionListBean> getImpressionList() {
                return impressionList;
            }

            public void setImpressionList(List<ImpressionListBean> impressionList) {
                this.impressionList = impressionList;
            }

            public List<TipListBean> getTipList() {
                return tipList;
            }

            public void setTipList(List<TipListBean> tipList) {
                this.tipList = tipList;
            }

            /**
             * In the sample, a tip carries text in both cTip and eTip, with evaluationItemId 1122
             * and tScore 0.
             */
            public static class TipListBean {
                /**
                 * cTip : 工作态不度
                 * eTip : Work hard
                 * evaluationItemId : 1122
                 * tScore : 0
                 */

                private int evaluationItemId;
                private String cTip;
                private String eTip;
                /**
                 * The getter is getTScore, so a JavaBeans introspector names this property TScore,
                 * not tScore.
                 */
                private int tScore;

                public String getCTip() {
                    return cTip;
                }

                public void setCTip(String cTip) {
                    this.cTip = cTip;
                }

                public String getETip() {
                    return eTip;
                }

                public void setETip(String eTip) {
                    this.eTip = eTip;
                }

                public int getEvaluationItemId() {
                    return evaluationItemId;
                }

                public void setEvaluationItemId(int evaluationItemId) {
                    this.evaluationItemId = evaluationItemId;
                }

                public int getTScore() {
                    return tScore;
                }

                public void setTScore(int tScore) {
                    this.tScore = tScore;
                }
            }

            /**
             * The sample shows orderNum 0 and tScore 1000. Nothing here sorts impressions by
             * orderNum, so list order is whatever was set.
             */
            public static class ImpressionListBean {
                /**
                 * evaluationItemId : 1110
                 * impression : 面带微笑
                 * orderNum : 0
                 * tScore : 1000
                 */

                private int evaluationItemId;
                private String impression;
                private int orderNum;
                private int tScore;

                public int getEvaluationItemId() {
                    return evaluationItemId;
                }

                public void setEvaluationItemId(int evaluationItemId) {
                    this.evaluationItemId = evaluationItemId;
                }

                public String getImpression() {
                    return impression;
                }

                public void setImpression(String impression) {
                    this.impression = impression;
                }

                public int getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(int orderNum) {
                    this.orderNum = orderNum;
                }

                public int getTScore() {
                    return tScore;
                }

                public void setTScore(int tScore) {
                    this.tScore = tScore;
                }
            }
        }
    }
}
