/*
 * Builds and sends every HTTP request the app makes to its server, one public method per endpoint,
 * each using OkHttpUtils' fluent builder: choose get() or post(), set one of the URL constants
 * below, add form or query parameters, then build() and execute() with the caller's
 * MyStringCallBack, which receives the reply. The class holds no instance state, so every method
 * reads the logged-in member from App.getInstance().getCurrentUser() at call time. Many methods
 * check for a missing user and then send an empty memberID. Others (the uid-based ones)
 * dereference the user directly, so callers must only reach them after login.
 */
package gzzc.larry.http;

import com.zhy.http.okhttp.OkHttpUtils;

import gzzc.larry.App;
import gzzc.larry.po.User;
import gzzc.larry.tools.L;

import java.io.File;

/**
 * Stateless wrapper: since no fields vary per instance, the objects returned by getInstance()
 * behave identically and can be created freely.
 */
public class OkHttp {
    /**
     * ABOUT_URL and ADVICE_URL are public because other code uses them as page addresses; the
     * private constants after them are action endpoints used only by methods in this class.
     */
    public static final String ABOUT_URL = "http://app-server.example/about.jsp";
    public static final String ADVICE_URL = "http://app-server.example/advice.html";
    /**
     * Shared by loginWithWeixin and registerWithWeixin, which send identical parameters to this
     * one endpoint.
     */
    private final static String URL_LOGIN_WITH_WEIXIN = "http://app-server.example//LoginAppAction!weixinRegister.do";
    private final static String URL_LOGIN = "http://app-server.example//LoginAppAction!login.do";
    private final static String URL_UPDATE_PERSONAL_INFO = "http://app-server.example//LoginAppAction!updateMember.do";
    private final static String URL_UPDATE_PHOTO = "http://app-server.example//LoginAppAction!updatePhotoAndroid.do";
    private final static String URL_CHANGE_PASSWORD = "http://app-server.example//LoginAppAction!updatePassword.do";
    private final static String URL_SHOWRECORD = "http://app-server.example//LoginAppAction!showRecord.do";
    private final static String URL_GET_PASSWORD = "http://app-server.example//LoginAppAction!getPassword.do";
    private final static String URL_GETDICT_XT = "http://app-server.example//DictAppAction!queryXtglList.do";
    private final static String URL_GETDICT_YB = "http://app-server.example//DictAppAction!queryDictList.do";//根据字典名称查询字典数据列表：queryDictList
    private final static String URL_REGISTER = "http://app-server.example//LoginAppAction!register.do";
    private final static String URL_GETTOADYFOOD = "http://app-server.example//DishAppAction!queryAppEatRecord.do";
    private final static String URL_GETTOADYSPORT = "http://app-server.example//SportAppAction!queryAppSportRecordList.do";
    private final static String URL_QUERY_SPORTS = "http://app-server.example//SportAppAction!queryAppSports.do";
    private final static String URL_QUERY_DISH = "http://app-server.example//DishAppAction!queryAppDish.do";
    private final static String URL_SAVE_APP_EATRECORD = "http://app-server.example//DishAppAction!saveAppEatRecord.do";
    private final static String URL_SAVE_APP_SPORTRECORD = "http://app-server.example//SportAppAction!saveAppSportRecord.do";
    private final static String URL_SAVE_WEIGHT_RECORD = "http://app-server.example//WeightRecordAppAction!saveWeightRecord.do";
    private final static String URL_QUERY_WEIGHT_RECORD_LIST = "http://app-server.example//WeightRecordAppAction!queryWeightRecordList.do";
    private final static String URL_SAVE_WEIGHT_PLAN = "http://app-server.example//WeightPlanAppAction!saveWeightPlan.do";
    private final static String URL_QUERY_WEIGHT_PLAN_LIST = "http://app-server.example//WeightPlanAppAction!queryWeightPlanList.do";
    private final static String URL_DEL_WEIGHT_PLAN = "http://app-server.example//WeightPlanAppAction!delWeightPlan.do";
    private final static String QUERMEMBERINFO = "http://app-server.example//LoginAppAction!queryMemberInfo.do";
    private final static String URL_GET_VERSION = "http://app-server.example//VersionAppAction!queryAppVersionNumber.do";
    private final static String URL_QUERY_TODAY_RECORD = "http://app-server.example//DishAppAction!queryTodayRecord.do";
    private final static String URL_UPDATELOGININFO = "http://app-server.example//LoginAppAction!updateLoginInfo.do";
    private final static String URL_UPDATESHAREINFO = "http://app-server.example//LoginAppAction!updateShareInfo.do";
    private final static String URL_QUERYTIP = "http://app-server.example//DictAppAction!queryTip.do";

    /*查询提示信息*/
    public void queryTip(String type,MyStringCallBack callBack) {
        // Plain GET whose only query parameter is the tip type passed through unchanged.
        OkHttpUtils.get().url(URL_QUERYTIP)
                .addParams("tipType",type)
                .build()
                .execute(callBack);
    }
    /*更新分享信息*/
    public void updateShareInfo(MyStringCallBack callBack) {
        // The user is looked up on each call rather than cached, so a login or logout between
        // calls is picked up immediately.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_UPDATESHAREINFO)
                    .addParams("memberID",App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(callBack);
        }else {
            // With no current user the request is still sent, carrying memberID as an empty string
            // instead of being skipped.
            OkHttpUtils.get().url(URL_UPDATESHAREINFO)
                    .addParams("memberID","")
                    .build()
                    .execute(callBack);
        }
    }
    /*更新用户登录信息*/
    public void updateLoginInfo(MyStringCallBack callBack) {
        // Same guarded pattern as updateShareInfo: the tag ID of the current user if one exists,
        // otherwise an empty memberID.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_UPDATELOGININFO)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(callBack);
        } else {
            OkHttpUtils.get().url(URL_UPDATELOGININFO)
                    .addParams("memberID", "")
                    .build()
                    .execute(callBack);
        }

    }

    /*今日膳食摄入情况查询*/
    public void queryTodayRecord(String date, MyStringCallBack callBack) {
        // The date string goes through untouched, so its format is whatever the caller supplies;
        // only memberID depends on the login state.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_QUERY_TODAY_RECORD)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .addParams("date", date)
                    .build()
                    .execute(callBack);
        } else {
            OkHttpUtils.get().url(URL_QUERY_TODAY_RECORD)
                    .addParams("memberID", "")
                    .addParams("date", date)
                    .build()
                    .execute(callBack);
        }
    }


    /**
     * Returns a fresh object on every call rather than a cached singleton; this is harmless
     * because the class keeps no state between requests.
     */
    public static OkHttp getInstance() {
        return new OkHttp();
    }

    /*得到版本信息*/
    public void getVersion(final MyStringCallBack stringCallback) {
        // Always sends the fixed parameter type=1; callers cannot vary it.
        OkHttpUtils.get()
                .url(URL_GET_VERSION)
                .addParams("type", "1")
                .build()
                .execute(stringCallback);

    }

    /*注册*/
    public void resister(String account, String userName, String email, String newPwd, String oldPwd, final MyStringCallBack stringCallback) {
        // POST, so the five values go as form fields rather than in the query string; all five are
        // forwarded as given, with no local check that the two password fields match.
        OkHttpUtils.post()
                .url(URL_REGISTER)
                .addParams("account", account)
                .addParams("userName", userName)
                .addParams("email", email)
                .addParams("newPwd", newPwd)
                .addParams("oldPwd", oldPwd)
                .build()
                .execute(stringCallback);

    }


    //得到运动数据
    public void queryAppSports(final MyStringCallBack stringCallback) {
        // Both branches hit the same URL and differ only in the memberID value, empty when nobody
        // is logged in.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get()
                    .url(URL_QUERY_SPORTS)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(stringCallback);
        } else {
            OkHttpUtils.get()
                    .url(URL_QUERY_SPORTS)
                    .addParams("memberID", "")
                    .build()
                    .execute(stringCallback);

        }
    }

    //得到饮食数据
    public void queryAppDish(final MyStringCallBack stringCallback) {
        // Mirrors queryAppSports exactly but targets the dish endpoint.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get()
                    .url(URL_QUERY_DISH)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(stringCallback);
        } else {
            OkHttpUtils.get()
                    .url(URL_QUERY_DISH)
                    .addParams("memberID", "")
                    .build()
                    .execute(stringCallback);

        }

    }

    //用微信注册并登陆
    public void loginWithWeixin(String nickname, String unionid, String sex, String headimgurl, final MyStringCallBack callBack) {
        // Writes every WeChat profile field and the target URL to the log before sending.
        L.i("nickname===" + nickname + "===unionid===" + unionid + "===sex===" + sex + "=====headimgurl====" + headimgurl);
        L.i("访问的额url===="+ URL_LOGIN_WITH_WEIXIN);
        OkHttpUtils.get().url(URL_LOGIN_WITH_WEIXIN)
                .addParams("nickname", nickname)
                .addParams("unionid", unionid)
                .addParams("sex", sex)
                .addParams("headimgurl", headimgurl)
                .build()
                .execute(callBack);

    }
    //微信注册
    public void registerWithWeixin(String nickname, String unionid, String sex, String headimgurl, final MyStringCallBack callBack) {
        L.i("nickname===" + nickname + "=====headimgurl====" + headimgurl );
        // Same URL, HTTP method and four parameters as loginWithWeixin, so a server reply cannot
        // tell the two calls apart; only the logged fields differ.
        OkHttpUtils.get().url(URL_LOGIN_WITH_WEIXIN)
                .addParams("nickname", nickname)
                .addParams("unionid", unionid)
                .addParams("sex", sex)
                .addParams("headimgurl", headimgurl)
                .build()
                .execute(callBack);

    }

    /*获取登录接口*/
    public void login(final String account, String password, final MyStringCallBack callBack) {
        L.i("---------");
        // Credentials go as POST form fields; the account and password are passed on exactly as
        // received.
        OkHttpUtils.post().url(URL_LOGIN)
                .addParams("account", account)
                .addParams("password", password)
                .build()
                .execute(callBack);

    }

    /**
     * Dictionary lookup by name against the URL_GETDICT_XT endpoint; ReciveYB below is identical
     * except for URL_GETDICT_YB.
     */
    public void ReciveXT(String name, MyStringCallBack stringCallback) {
        OkHttpUtils.get()
                .url(URL_GETDICT_XT)
                .addParams("name", name)
                .build()
                .execute(stringCallback);
    }

    /**
     * Same single name parameter as ReciveXT, sent to the other dictionary endpoint.
     */
    public void ReciveYB(String name, MyStringCallBack stringCallback) {
        OkHttpUtils.get()
                .url(URL_GETDICT_YB)
                .addParams("name", name)
                .build()
                .execute(stringCallback);
    }

    /*获取页面二的饮食数据*/
    public void getFoodTwo(String beginDate, String endDate, final MyStringCallBack callBack) {

        // Precondition: a current user must exist, because getCurrentUser() is dereferenced with
        // no null check here, unlike the memberID methods. The member goes under the key uid, and
        // the dates under beginTime and endTime.
        OkHttpUtils.get().url(URL_GETTOADYFOOD)
                .addParams("uid", App.getInstance().getCurrentUser().getTagID())
                .addParams("beginTime", beginDate)
                .addParams("endTime", endDate)
                .build()
                .execute(callBack);

    }

    /*获取页面二的运动数据*/
    public void getSportTwo(String beginDate, String endDate, final MyStringCallBack callBack) {

        // Same shape and precondition as getFoodTwo, pointed at the sport-record endpoint.
        OkHttpUtils.get().url(URL_GETTOADYSPORT)
                .addParams("uid", App.getInstance().getCurrentUser().getTagID())
                .addParams("beginTime", beginDate)
                .addParams("endTime", endDate)
                .build()
                .execute(callBack);

    }

    /*保存用户的个人信息*/
    public void savePersonalInfo(User user, final MyStringCallBack callBack) {
        // Every field is read from the passed User, including uid from its tag ID, so the caller
        // must fill in the object first; App's current user is not consulted here.
        OkHttpUtils.get().url(URL_UPDATE_PERSONAL_INFO)
                .addParams("userName", user.getUserName())
                .addParams("sex", user.getSex())
                .addParams("mobile", user.getMobile())
                .addParams("email", user.getEmail())
                .addParams("birthday", user.getBirthday())
                .addParams("uid", user.getTagID())
                .addParams("height", user.getHeight())
                .addParams("weight", user.getWeight())
                .addParams("BMI", user.getBMI())
                .addParams("sportsType", user.getSportsType())
                .build()
                .execute(callBack);

    }

    /*保存更换头像*/
    public void updatePhoto(String imgfile, final MyStringCallBack callBack) {
        // The path string is wrapped without checking that the file exists or is readable; any
        // such failure surfaces only when the request runs.
        File file = new File(imgfile);
        if (file != null) {
            // Multipart POST: the uid form field plus the file under the part name img, using the
            // file's own name as the upload filename.
            OkHttpUtils.post()
                    .url(URL_UPDATE_PHOTO)
                    .addParams("uid", App.getInstance().getCurrentUser().getTagID())
                    .addFile("img", file.getName(), file)
                    .build()
                    .execute(callBack);
        }
        // These log lines run after the request has been queued; the second one needs a current
        // user too.
        L.i("上传的地址是"+URL_UPDATE_PHOTO);
        L.i("上传的id是"+App.getInstance().getCurrentUser().getTagID());

    }

    /*保存修改密码*/
    public void changePassword(String oldPwd, String newPwd, final MyStringCallBack callBack) {
        // POST carrying both passwords and the current user's tag ID as uid; a logged-in user is
        // required.
        OkHttpUtils.post().url(URL_CHANGE_PASSWORD)
                .addParams("oldPwd", oldPwd)
                .addParams("newPwd", newPwd)
                .addParams("uid", App.getInstance().getCurrentUser().getTagID())
                .build()
                .execute(callBack);
    }

    /*查询时间段内的记录*/
    public void showRecord(String begintime, String endtime, final MyStringCallBack callBack) {
        // Logs the URL and the current uid before sending, so a missing user fails here before any
        // request is built.
        L.i("URL_SHOWRECORD===" + URL_SHOWRECORD);
        L.i("uid===" + App.getInstance().getCurrentUser().getTagID());
        OkHttpUtils.get().url(URL_SHOWRECORD)
                .addParams("beginTime", begintime)
                .addParams("endTime", endtime)
                .addParams("uid", App.getInstance().getCurrentUser().getTagID())
                .build()
                .execute(callBack);
    }

    /*找回密码*/
    public void getPassword(String account, final MyStringCallBack callBack) {
        // Only the account is sent; no login is needed, which fits a password-recovery call.
        OkHttpUtils.get().url(URL_GET_PASSWORD)
                .addParams("account", account)
                .build()
                .execute(callBack);
    }

    /*上传饮食数据*/
    public void upLoadEat(String json, final MyStringCallBack callBack) {
        // The caller serialises the eat records to JSON, and the whole string travels as one query
        // parameter named data on a GET, so its size is limited by how long a URL the client and
        // server accept.
        OkHttpUtils.get()
                .url(URL_SAVE_APP_EATRECORD)
                .addParams("data", json)
                .build()
                .execute(callBack);

    }

    /*上传运动数据*/
    public void upLoadSport(String json, final MyStringCallBack callBack) {
        // Same single-data-parameter GET as upLoadEat, sent to the sport-record save endpoint.
        OkHttpUtils.get()
                .url(URL_SAVE_APP_SPORTRECORD)
                .addParams("data", json)
                .build()
                .execute(callBack);
    }

    //保存体重记录
    public void saveWeightRecord(String recordDate, String weight, final MyStringCallBack callBack) {
        // Uses the same conditional as the branch below, so the log shows the memberID that is
        // actually sent, empty when logged out.
        L.i("memberID:" + (App.getInstance().getCurrentUser() != null ? App.getInstance().getCurrentUser().getTagID() : "") + "//recordDate:" + recordDate + "//weight:" + weight);
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get()
                    .url(URL_SAVE_WEIGHT_RECORD)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .addParams("recordDate", recordDate)
                    .addParams("weight", weight)
                    .build()
                    .execute(callBack);
        } else {
            // Logged-out path: recordDate and weight are still sent, with an empty memberID.
            OkHttpUtils.get()
                    .url(URL_SAVE_WEIGHT_RECORD)
                    .addParams("memberID", "")
                    .addParams("recordDate", recordDate)
                    .addParams("weight", weight)
                    .build()
                    .execute(callBack);
        }
    }

    //查询体重管理记录
    public void queryWeightRecordList(String beginDate, String endDate, final MyStringCallBack callBack) {
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_QUERY_WEIGHT_RECORD_LIST)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .addParams("beginDate", beginDate)
                    .addParams("endDate", endDate)
                    .build()
                    .execute(callBack);
        } else {
            OkHttpUtils.get().url(URL_QUERY_WEIGHT_RECORD_LIST)
                    .addParams("memberID", "")
                    .addParams("beginDate", beginDate)
                    .addParams("endDate", endDate)
                    .build()
                    .execute(callBack);
        }
    }

    //保存减重方案
    public void saveWeightPlan(String planType, String weeks, String weight, final MyStringCallBack callBack) {
        // Both branches send the same four keys (memberID, weeks, planType, weight); they differ
        // only in the order the keys are added, which does not matter for named query parameters.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_SAVE_WEIGHT_PLAN)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .addParams("weeks", weeks)
                    .addParams("planType", planType)
                    .addParams("weight", weight)
                    .build()
                    .execute(callBack);
        } else {
            // Empty memberID when no user is logged in; the plan values are forwarded unchanged.
            OkHttpUtils.get().url(URL_SAVE_WEIGHT_PLAN)
                    .addParams("memberID", "")
                    .addParams("weeks", weeks)
                    .addParams("weight", weight)
                    .addParams("planType", planType)
                    .build()
                    .execute(callBack);
        }

    }

    //查询减重方案
    public void queryWeightPlanList( final MyStringCallBack callBack) {
        // No filter besides memberID; the server decides which plans belong to the member.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_QUERY_WEIGHT_PLAN_LIST)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(callBack);
        } else {
            OkHttpUtils.get().url(URL_QUERY_WEIGHT_PLAN_LIST)
                    .addParams("memberID", "")
                    .build()
                    .execute(callBack);

        }
    }

    //删除减重方案
    public void delWeightPlan( final MyStringCallBack callBack) {
        // Identifies the plan only by memberID, so the request targets the member rather than a
        // single plan ID.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(URL_DEL_WEIGHT_PLAN)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(callBack);
        } else {
            OkHttpUtils.get().url(URL_DEL_WEIGHT_PLAN)
                    .addParams("memberID", "")
                    .build()
                    .execute(callBack);
        }

    }

    /*查询用户信息*/
    public void queryMemberInfo( final MyStringCallBack callBack){
        // Fetches the stored profile for the current member, with the same empty-memberID fallback
        // as the other guarded methods.
        if (App.getInstance().getCurrentUser() != null) {
            OkHttpUtils.get().url(QUERMEMBERINFO)
                    .addParams("memberID", App.getInstance().getCurrentUser().getTagID())
                    .build()
                    .execute(callBack);
        }else{
            OkHttpUtils.get().url(QUERMEMBERINFO)
                    .addParams("memberID", "")
                    .build()
                    .execute(callBack);
        }


    }
}
