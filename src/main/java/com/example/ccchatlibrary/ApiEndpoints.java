/*
 * Holds the endpoint paths that ChatRoomRequests uses: PIC_TOKEN and ROOM_SETTING are appended to
 * CCAtlasClient's domain URL, while VIEW_INFO_URL is used whole.
 */
package com.example.ccchatlibrary;

/*package */class ApiEndpoints {

    private static String HOST = "https://ccapi.csslcloud.net/";

    private static final String API_PREFIX = "api/";
    private static final String ROOM_PREFIX = "room/";

    /**
     * 请求图片上传token
     */
    static final String PIC_TOKEN = "api/oss/token";

    static final String VIEW_INFO_URL = "https://view.csslcloud.net/api/view/info";

    static final String ROOM_SETTING = "own/api/room/update";
}
