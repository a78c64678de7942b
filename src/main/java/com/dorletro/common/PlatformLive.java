/*
 * Turns course data and a server's enter-classroom response into launch data for a classroom
 * screen, by two routes. platformLive with a response string reads Rdata.MplatformType, picks one
 * packer to build the SDK parameter string, and starts ClassroomTableActivity on tablets or
 * ClassroomActivity otherwise, with parameters, type and course-info JSON as extras under the
 * three key constants. That route first stores the response and course bean in static fields,
 * which packingTencentData, packingGenseeData and packingInfo(Context) read, so they only work
 * after it. The other route takes a code from a URL and hands it with course-info JSON to
 * TeachingPlatformManager.enterClassroom.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ClassRoomEnterGense;
import com.dorletro.bean.WordsBean;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.platform.publics.TeachingPlatformManager;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.Logger;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLive {

    /**
     * Extra key for the course-info JSON; the receiving activity must read this exact spelling.
     */
    public static final String CLASSROOM_INFO = "ClassroonInfo";
    public static final String PLATFORM_TYPE = "MplatformType";
    public static final String SDK_PARAM = "SDKInitParams";
    /**
     * Raw enter-classroom response, overwritten on each call to platformLive(Activity, String,
     * ArrangeCourseInfoBean).
     */
    private static String mEnterResult;
    /**
     * Course bean from the same call; packingInfo(Context) dereferences it, so it must be set
     * first.
     */
    private static ArrangeCourseInfoBean mCourseInfoBean;
    private static String TAG = "PlatformLive";

    /**
     * Returns {"Url": value} built from Rdata.Url; malformed JSON or a missing key gives an empty
     * string instead.
     */
    private static String packingTencentData(Context aty) {
        String data = "";
        JsonObject json = new JsonObject();
        try {
            // The data field holds JSON as a string, so it is parsed a second time below.
            data = new JSONObject(mEnterResult).getString("data");

            data = new JSONObject(data).getJSONObject("Rdata").getString("Url");
            json.addProperty("Url", data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * 获取参数
     */
    private static String packingBokeCCData(Context aty, String enterResult) {
        // Returns Rdata.EnterData serialized again as JSON text, or an empty string when data is
        // absent (optString gives an empty string, which fails to parse) or a key is missing.
        String enterData = "";
        // The Java literal "\\\\" is the regex for one literal backslash, so every backslash in
        // data is removed before parsing, turning {\"Rdata\":...} into {"Rdata":...}; backslashes
        // inside values are removed as well.
        try {

            //进入课堂返回结果中的数据
            String data = new JSONObject(enterResult).optString("data", "");
            //对Rdata中的数据裁剪，去掉{"Rdata":"转义字符
            data = data.replaceAll("\\\\", "");
            //string转JSONObject
            JSONObject jsonObject = new JSONObject(data);
            // 去掉开头的{"Rdata":
            enterData = jsonObject.getJSONObject("Rdata").getJSONObject("EnterData").toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return enterData;
    }

    /**
     * Reads Rdata.MplatformType after the same backslash stripping as packingBokeCCData; any parse
     * failure or missing key yields -1, which the caller's switch sends to its default branch.
     */
    private static int getPlatformType(String enterResult) {
        try {

            //进入课堂返回结果中的数据
            String data = new JSONObject(enterResult).optString("data", "");
            //对Rdata中的数据裁剪，去掉{"Rdata":"转义字符
            data = data.replaceAll("\\\\", "");
            //string转JSONObject
            JSONObject jsonObject = new JSONObject(data);
            // 去掉开头的{"Rdata":
            return jsonObject.getJSONObject("Rdata").getInt("MplatformType");

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取参数
     */
    private static String packingGenseeData(Context aty) {
        // Maps Rdata.EnterData through ClassRoomEnterGense into a new object with eight fixed keys
        // plus Info; no backslashes are stripped here, so data must parse as it arrives. Any
        // JSONException gives an empty string.
        String data = "";
        JSONObject json;
        try {
            data = new JSONObject(mEnterResult).getString("data");

            JSONObject temp = new JSONObject(data).getJSONObject("Rdata").getJSONObject("EnterData");
            ClassRoomEnterGense gense = GsonProvider.getGson().fromJson(temp.toString(), ClassRoomEnterGense.class);
            json = new JSONObject();
            json.put("Domain", gense.getDomain());
            json.put("Number", gense.getNumber());
            json.put("NickName", gense.getNickName());
            json.put("Password", gense.getPassword());
            json.put("UserID", gense.getUserId());
            json.put("serviceType", gense.getServiceType());
            json.put("Subject", gense.getSubject());
            json.put("CourseName", gense.getCourseName());
            // The Gson JsonObject is parsed again as an org.json JSONObject so Info nests as an
            // object rather than a quoted string.
            json.put("Info", new JSONObject(packingInfo(aty).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Builds the course and teacher summary from the static mCourseInfoBean with the same keys and
     * fallbacks as the public packingInfo(ArrangeCourseInfoBean, Context), but returns the
     * JsonObject rather than its text.
     */
    private static JsonObject packingInfo(Context aty) {
        JsonObject json = new JsonObject();
        json.addProperty("ArrangeCourseId", mCourseInfoBean.getArrangeCourseId());
        json.addProperty("CourseCName", mCourseInfoBean.getCourseCName());
        json.addProperty("CourseEName", mCourseInfoBean.getCourseEName());
        json.add("CourseGrammar", toJsonArray(mCourseInfoBean.getCourseGrammar()));
        // An empty or null introduction is replaced by the R.string.no_introduce text read through
        // DensityUtil.
        json.addProperty("CourseIntroduction", (!TextUtils.isEmpty(mCourseInfoBean.getCourseIntroduction())) ?
                mCourseInfoBean.getCourseIntroduction() : DensityUtil.getString(aty, R.string.no_introduce));
        json.add("CourseLabels", toJsonArray(mCourseInfoBean.getCourseLabels()));
        json.addProperty("TeacherAverageScore", mCourseInfoBean.getTeacherAverageScore());
        json.addProperty("TeacherCName", mCourseInfoBean.getTeacherCName());
        json.addProperty("TeacherEName", mCourseInfoBean.getTeacherEName());
        json.addProperty("TeacherId", mCourseInfoBean.getTeacherId());
        json.addProperty("TeacherIntroduction", (!TextUtils.isEmpty(mCourseInfoBean.getTeacherIntroduction())) ?
                mCourseInfoBean.getTeacherIntroduction() : DensityUtil.getString(aty, R.string.no_introduce));
        json.add("TeacherLabels", toJsonArray(mCourseInfoBean.getTeacherLabels()));
        json.addProperty("TeacherPhoto", mCourseInfoBean.getTeacherPhoto());
        json.addProperty("TeacherSexType", mCourseInfoBean.getTeacherSexType());
        List<String> list = new ArrayList<>();
        // A null Words list still yields an empty Words array; otherwise only each word name is
        // kept, in list order.
        if (mCourseInfoBean.getWords() != null)
            for (WordsBean bean : mCourseInfoBean.getWords()) {
                list.add(bean.getWordName());
            }
        json.add("Words", toJsonArray(list));
        return json;
    }


    private static Class getRightActivityClazz(Context context) {
        if (DeviceInfo.isTablet(context)) {
            return ClassroomTableActivity.class;
        } else {
            return ClassroomActivity.class;
        }
    }


    /**
     * Course info is built from the bean argument with the application context; the static fields
     * are left untouched.
     */
    public static void platformLive(Activity aty, ArrangeCourseInfoBean infoBean, String classRoomUrl) {

        enterPlatForm(aty, classRoomUrl, packingInfo(infoBean, aty.getApplication()));

    }

    public static String packingInfo(ArrangeCourseInfoBean infoBean, Context aty) {
        JsonObject json = new JsonObject();
        json.addProperty("ArrangeCourseId", infoBean.getArrangeCourseId());
        json.addProperty("CourseCName", infoBean.getCourseCName());
        json.addProperty("CourseEName", infoBean.getCourseEName());
        json.add("CourseGrammar", toJsonArray(infoBean.getCourseGrammar()));
        json.addProperty("CourseIntroduction", (!TextUtils.isEmpty(infoBean.getCourseIntroduction())) ?
                infoBean.getCourseIntroduction() : DensityUtil.getString(aty, R.string.no_introduce));
        json.add("CourseLabels", toJsonArray(infoBean.getCourseLabels()));
        json.addProperty("TeacherAverageScore", infoBean.getTeacherAverageScore());
        json.addProperty("TeacherCName", infoBean.getTeacherCName());
        json.addProperty("TeacherEName", infoBean.getTeacherEName());
        json.addProperty("TeacherId", infoBean.getTeacherId());
        json.addProperty("TeacherIntroduction", (!TextUtils.isEmpty(infoBean.getTeacherIntroduction())) ?
                infoBean.getTeacherIntroduction() : DensityUtil.getString(aty, R.string.no_introduce));
        json.add("TeacherLabels", toJsonArray(infoBean.getTeacherLabels()));
        json.addProperty("TeacherPhoto", infoBean.getTeacherPhoto());
        json.addProperty("TeacherSexType", infoBean.getTeacherSexType());
        List<String> list = new ArrayList<>();
        if (infoBean.getWords() != null)
            for (WordsBean bean : infoBean.getWords()) {
                list.add(bean.getWordName());
            }
        json.add("Words", toJsonArray(list));
        return json.toString();
    }


    /**
     * Stores both arguments in the static fields before the packers run, since packingTencentData,
     * packingGenseeData and packingInfo(Context) read them instead of taking parameters.
     */
    public static void platformLive(Activity aty, String enterResult, ArrangeCourseInfoBean infoBean) {

        mEnterResult = enterResult;
        mCourseInfoBean = infoBean;
        int platformType;
        String sdkInitParams = "";
        platformType = getPlatformType(enterResult);
        // Example: MplatformType 104 or 101 both go to packingGenseeData, and 106 goes to
        // packingBokeCCData, which receives the response directly; any other value, including -1,
        // leaves the parameters empty, yet the activity is still started.
        switch (platformType) {
            case 108:
                sdkInitParams = packingTencentData(aty.getApplication());
                break;
            case 104:
            case 101:
                sdkInitParams = packingGenseeData(aty.getApplication());
                break;
            case 106:
                sdkInitParams = packingBokeCCData(aty.getApplication(), enterResult);
                break;
            default:
                Logger.error(TAG, "Can't recognize the platform type.");
        }

        try {
            // the SDK parameters may contain a classroom password, so only their size is logged
            Logger.debug(TAG, "enter room json length = " + sdkInitParams.length());
            Logger.debug(TAG, "enter room MplatformType = " + infoBean.getPlatformType());
            // The activity class is chosen from aty, but the Intent is built and started from
            // aty's parent; any exception while building or starting is caught, logged and shown
            // as a toast.
            Intent platFormIntent = new Intent(aty.getParent(), getRightActivityClazz(aty));

            platFormIntent.putExtra(SDK_PARAM, sdkInitParams);

            platFormIntent.putExtra(PLATFORM_TYPE, platformType);
            platFormIntent.putExtra(CLASSROOM_INFO, packingInfo(aty.getApplicationContext()).toString());
            platFormIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            aty.getParent().startActivity(platFormIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "enter room failed: " + e);
            ToastUtils.getInstance().showToast("进入课堂失败，稍后再试");
        }
    }


    /**
     * A null list becomes an empty array, so each list key always carries an array.
     */
    private static JsonArray toJsonArray(List<String> list) {
        if (list == null)
            return new JsonArray();
        JsonArray arr = new JsonArray();
        for (String t : list) {
            arr.add(t);
        }
        return arr;
    }



    /**
     * url 进入课堂的网址
     * json 用来显示课堂信息
     */
    public static void platformLiveTest(Activity testAty, String json, String url) {

        enterPlatForm(testAty, url, json);

    }

    /**
     * A value containing http is parsed as a URL and its code query parameter is used, so a query
     * of ?code=ABC gives ABC, or null if there is no such parameter; any other value, such as ABC,
     * is taken as the code itself.
     */
    private static void enterPlatForm(Activity activity, String url, String json) {
        String code;
        if (url.contains("http")) {
            code = Uri.parse(url).getQueryParameter("code");
        } else {
            code = url;
        }

        // apiType is 0 when buildType is "release", 1 when it is not but debugBuildType is and
        // developBuildType is not, and 2 otherwise; for example debug, debug, release gives 1.
        int apiType = 2;
        if (AppConfig.buildType.equals("release")) {
            apiType = 0;
        } else if (!AppConfig.developBuildType.equals("release") && AppConfig.debugBuildType.equals("release")) {
            apiType = 1;
        }
        TeachingPlatformManager.getInstance().setApiType(apiType);

        // The callback is replaced on each call and registered before enterClassroom, so results
        // of this entry reach it.
        TeachingPlatformManager.getInstance().setEnterClassroomResultCallback(new IEnterClassroomResultCallback() {
            @Override
            public void onEnterClassroomSuccess(int code) {
                Logger.info(TAG, "onEnterClassroomSuccess");
            }

            @Override
            public void onEnterClassroomFailed(int code, String s) {
                Logger.warn(TAG, "onEnterClassroomFailed: " + code + " s:" + s);
                // Codes -1 to -4 show the message from the callback; any other code shows the
                // generic failure toast.
                switch (code) {
                    case -1:
                    case -2:
                    case -3:
                    case -4:
                        ToastUtils.getInstance().showToast(s);
                        break;

                    default:
                        ToastUtils.getInstance().showToast("进入课堂失败，稍后再试");
                }
            }

            @Override
            public void onShowLoad() {

            }

            @Override
            public void onDismissLoad() {

            }
        }).enterClassroom(activity, code, json);
    }


    /**
     * Launches the classroom activity directly from aty with the map's values under the same extra
     * keys; PLATFORM_TYPE must hold a decimal integer string, or Integer.parseInt throws.
     */
    public static void platformLiveTest(Activity aty, HashMap<String, String> infoHashMap) {
        Intent platFormIntent = new Intent(aty, getRightActivityClazz(aty));
        platFormIntent.putExtra(SDK_PARAM, infoHashMap.get(SDK_PARAM));
        platFormIntent.putExtra(CLASSROOM_INFO, infoHashMap.get(CLASSROOM_INFO));
        platFormIntent.putExtra(PLATFORM_TYPE, Integer.parseInt(infoHashMap.get(PLATFORM_TYPE)));
        platFormIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aty.startActivity(platFormIntent);
    }
}
