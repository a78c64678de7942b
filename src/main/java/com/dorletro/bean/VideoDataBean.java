/*
 * Holds the videos response for a class: status, then data with an existence flag, the course's
 * name and cover, and the list of videos, each with a view url and a valid time. The flag and the
 * list are separate fields and nothing here keeps them consistent: existVideoUrls may be true
 * while videos is null or empty, or the reverse.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of a class's videos.
 */
public class VideoDataBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Flag as received; false when absent.
         */
        private boolean existVideoUrls;
        private CourseInfoBean courseInfo;
        private List<VideosBean> videos;

        public boolean isExistVideoUrls() {
            return existVideoUrls;
        }

        public void setExistVideoUrls(boolean existVideoUrls) {
            this.existVideoUrls = existVideoUrls;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        /**
         * Course details shown with the videos; courseInfo itself is null if never set, so its two
         * fields are reachable only after a null check.
         */
        public static class CourseInfoBean {

            private String courseEName;
            private String courseCover;

            public String getCourseEName() {
                return courseEName;
            }

            public void setCourseEName(String courseEName) {
                this.courseEName = courseEName;
            }

            public String getCourseCover() {
                return courseCover;
            }

            public void setCourseCover(String courseCover) {
                this.courseCover = courseCover;
            }
        }

        public static class VideosBean {

            /**
             * Both video fields are Strings as received; validTime is not parsed, so nothing here
             * decides whether a video is still valid.
             */
            private String viewUrl;
            private String validTime;

            public String getViewUrl() {
                return viewUrl;
            }

            public void setViewUrl(String viewUrl) {
                this.viewUrl = viewUrl;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }
        }
    }
}
