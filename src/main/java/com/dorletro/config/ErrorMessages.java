/*
 * Maps numeric status codes to user-facing message text in Chinese or English. The messages live
 * in public static fields that start out with the Chinese text. setLanguage overwrites most of
 * these fields in place. getMessage turns a code into its string form and reads the matching field
 * at call time, so the language must be set before messages are fetched, and every caller shares
 * the one current choice. A code with no case yields an empty string.
 */
package com.dorletro.config;

/**
 * 错误信息显示类
 */

public class ErrorMessages {

    /**
     * The two choices setLanguage accepts; each one picks a branch that rewrites the message
     * fields.
     */
    public enum Language {
        zh, en,
    }

    /**
     * setLanguage never reassigns the fields for 2061, 2064 and 2065, so they keep this declared
     * text whichever language is set, although getMessage still maps their codes. 2062 is
     * reassigned in both branches.
     */
    public static String passwordChanged = "你已进行密码变更，请重新登录";                                              //2061
    public static String deviceLimitExceeded = "登录设备已经超过系统限制，请联系SA或换设备登录";                           //2064
    public static String deviceUnbound = "你的登录设备已经解除绑定，请联系SA或换设备登录";                                 //2065
    public static String accountLoggedElsewhere = "你的账号在另一设备登录中，你已被迫下线，密码存在泄漏风险，请及时修改密码";   //2062





// 定义错误状态码对应的提示信息
    public static String unknownError = "未知错误";                                     //0
    /**
     * Each field is public, static and mutable, so every reader sees whatever the last setLanguage
     * call or direct assignment wrote. Until then the declared Chinese text is in effect.
     */
    public static String submitSuccess = "提交成功";                                    //1000
    public static String submitFailed = "亲，提交失败，请重新提交哦~";                     //1001
    public static String systemError = "系统异常，请刷新页面重试";                          //1002
    public static String dataNotExist = "数据不存在，请重试";                              //1003
    public static String paramError = "参数错误，请确认";                                  //1004

    /**
     * The 2001–2019 block is contiguous. Each code string in getMessage reads one of these fields.
     */
    public static String captchaEmpty = "验证码不能为空";                                 //2001
    public static String captchaWrong = "验证码错误";                                    //2002
    public static String resendCaptcha = "请重新发送验证码";                               //2003
    public static String phoneEmpty = "手机号不能为空";                                  //2004
    public static String phoneFormatWrong = "手机号码格式不正确";                        //2005
    public static String phoneRegistered = "手机号码已经被注册";                          //2006
    public static String emailEmpty = "邮箱不能为空";                                     //2007
    public static String emailFormatWrong = "邮箱格式不正确";                             //2008
    public static String emailRegistered = "邮箱已经被注册";                              //2009
    public static String useQqOrWechat = "请使用示例合作伙伴账号登录系统！";                //2010
    public static String passwordEmpty = "密码不能为空";                                 //2011
    public static String phoneOrEmailEmpty = "手机/邮箱不能为空";                         //2012
    public static String userNotExist = "用户不存在或已删除";                             //2013
    public static String openIdEmpty = "OpenId不能为空";                               //2014
    public static String qqBindFailed = "绑定失败QQ已绑定到其他账户";                      //2015
    public static String wechatBindFailed = "绑定失败微信已绑定到其他账户";                 //2016
    public static String credentialsWrong = "手机/邮箱/密码错误";                       //2017
    public static String phoneAlreadyEnrolled = "该手机号码已报名";                       //2018
    public static String phoneNotEnrolled = "该手机号码未报名";                           //2019

    /**
     * Codes here are sparse: numbers such as 2020–2029 or 2031 have no field and no case, so
     * getMessage returns an empty string for them.
     */
    public static String partnerPhoneExists = "该学伴手机号码已存在";                     //2030

    public static String classEntryNotYet = "进入课堂失败，课堂进入时间未到";                 //2035
    public static String classEntryExpired = "进入课堂失败，课堂进入时间已过";                //2036

    public static String cannotAddSelfPartner = "不能添加自己的手机号作为学伴哦～";         //2055



    /**
     * Rewrites each listed message field with the text for the chosen language. For example,
     * setLanguage(en) and then getMessage(2002) gives the English check-code text. Calling
     * setLanguage(zh) afterwards restores the declared Chinese values, because that branch repeats
     * the initializers. A null argument throws NullPointerException at the enum switch.
     */
    public static void setLanguage(Language language) {
        switch (language) {
            case zh:
                unknownError = "未知错误";
                submitSuccess = "提交成功";
                submitFailed = "亲，提交失败，请重新提交哦~";
                systemError = "系统异常，请刷新页面重试";
                dataNotExist = "数据不存在，请重试";
                paramError = "参数错误，请确认";
                captchaEmpty = "验证码不能为空";
                captchaWrong = "验证码错误";
                resendCaptcha = "请重新发送验证码";
                phoneEmpty = "手机号不能为空";
                phoneFormatWrong = "手机号码格式不正确";
                phoneRegistered = "手机号码已经被注册";
                emailEmpty = "邮箱不能为空";
                emailFormatWrong = "邮箱格式不正确";
                emailRegistered = "邮箱已经被注册";
                useQqOrWechat = "请使用示例合作伙伴账号登录系统！";
                passwordEmpty = "密码不能为空";
                phoneOrEmailEmpty = "手机/邮箱不能为空";
                userNotExist = "用户不存在或已删除";
                openIdEmpty = "OpenId不能为空";
                qqBindFailed = "绑定失败QQ已绑定到其他账户";
                wechatBindFailed = "绑定失败微信已绑定到其他账户";
                credentialsWrong = "手机/邮箱/密码错误";
                phoneAlreadyEnrolled = "该手机号码已报名";
                phoneNotEnrolled = "该手机号码未报名";

                partnerPhoneExists = "该学伴手机号码已存在";   //2030
                classEntryNotYet = "进入课堂失败，课堂进入时间未到";                 //2035
                classEntryExpired = "进入课堂失败，课堂进入时间已过";                //2036
                cannotAddSelfPartner = "不能添加自己的手机号作为学伴哦～";         //2055
                accountLoggedElsewhere = "你的账号在另一设备登录中，你已被迫下线，密码存在泄漏风险，请及时修改密码";  //2062
                // Without this break the zh branch would fall through into en and leave the
                // English text in every field.
                break;
            case en:
                unknownError = "Unknown error";
                submitSuccess = "Submit successfully";
                submitFailed = "Dear; Submit failed; Please submit again~";
                systemError = "System error; Please try again.";
                dataNotExist = "The data does not exist; Please try again.";
                paramError = "Parameter error; please confirm";
                captchaEmpty = "The check code cannot be empty";
                captchaWrong = "The check code is not correct";
                resendCaptcha = "Please send check code again";
                phoneEmpty = "The mobile phone number can not be empty";
                phoneFormatWrong = "The mobile phone number is not in the correct format";
                phoneRegistered = "The mobile phone number has been registered";
                emailEmpty = "The email cannot be empty; please enter";
                emailFormatWrong = "The email is not in the correct format";
                emailRegistered = "The email has been registered";
                useQqOrWechat = "Please login by QQ or Wechat!";
                passwordEmpty = "The password cannot be empty";
                phoneOrEmailEmpty = "The mobile or email cannot be empty";
                userNotExist = "The user does not exist or has been deleted";
                openIdEmpty = "The OpenId cannot be empty";
                qqBindFailed = "Bind failed; this QQ has been bound to other account";
                wechatBindFailed = "Bind failed; this wechat has been bound to other account";
                credentialsWrong = "The mobile or email or password is not correct";
                phoneAlreadyEnrolled = "The phone number has been registered";
                phoneNotEnrolled = "The phone number is not registered";

                partnerPhoneExists = "Your partner’s phone has been saved already";  //2030
                classEntryNotYet = "entering class failed; it's not yet time to enter";              //2035
                classEntryExpired = "entering class failed，the deadline for entering class passed"; //2036
                cannotAddSelfPartner = "Dear;can not add your phone number as a study partner";  //2055
                accountLoggedElsewhere = "Your account has logged in on another device; you have been forced offline; your password may have been leaked; please change it in time";  //2062
                break;
        }
    }

    /**
     * Concatenating with an empty string gives the decimal form, so 1004 becomes "1004" and
     * returns paramError. A value like -1 becomes "-1", matches no case and returns an empty
     * string.
     */
    public static String getMessage(int code) {
        return getMessage("" + code);
    }

    /**
     * Matching is on the exact text, so "01000" or " 1000" miss every case and get an empty
     * string. Only "0" yields unknownError. A null code throws NullPointerException, as a String
     * switch does.
     */
    public static String getMessage(String code) {
        // Unmatched codes return this empty value rather than unknownError.
        String msg = "";
        // Each case copies the field's current value, so the result reflects the language in
        // effect at call time, not when the code was raised.
        switch (code) {
            case "0": msg = unknownError; break;
            case "1000": msg = submitSuccess; break;
            case "1001": msg = submitFailed; break;
            case "1002": msg = systemError; break;
            case "1003": msg = dataNotExist; break;
            case "1004": msg = paramError; break;
            case "2001": msg = captchaEmpty; break;
            case "2002": msg = captchaWrong; break;
            case "2003": msg = resendCaptcha; break;
            case "2004": msg = phoneEmpty; break;
            case "2005": msg = phoneFormatWrong; break;
            case "2006": msg = phoneRegistered; break;
            case "2007": msg = emailEmpty; break;
            case "2008": msg = emailFormatWrong; break;
            case "2009": msg = emailRegistered; break;
            case "2010": msg = useQqOrWechat; break;
            case "2011": msg = passwordEmpty; break;
            case "2012": msg = phoneOrEmailEmpty; break;
            case "2013": msg = userNotExist; break;
            case "2014": msg = openIdEmpty; break;
            case "2015": msg = qqBindFailed; break;
            case "2016": msg = wechatBindFailed; break;
            case "2017": msg = credentialsWrong; break;
            case "2018": msg = phoneAlreadyEnrolled; break;
            case "2019": msg = phoneNotEnrolled; break;
            case  "2030": msg = partnerPhoneExists; break;

            case "2035": msg = classEntryNotYet; break;
            case "2036": msg = classEntryExpired; break;
            case "2055": msg = cannotAddSelfPartner; break;
            case "2062": msg = accountLoggedElsewhere; break; // 异地登录
            case "2061": msg = passwordChanged; break; // 密码已变更
            case "2064": msg = deviceLimitExceeded; break; // 登录设备已经超过系统限制
            case "2065": msg = deviceUnbound; break; // 解除绑定
        }
        return msg;
    }
}
