/*
 * Sends the current user's locally stored meal and exercise data to the server as JSON through the
 * OkHttp singleton, along with requests to delete single dishes or exercise entries. The upload
 * methods read a start date from SPUtils, which defaults to "2016-01-01". They query LitePal for
 * the user's parent records dated from that start to the given date, collect each record's child
 * rows by tagID, and send both lists in one object. The delete methods send child beans that hold
 * only a tagID and a quantity of "-1". Every send is asynchronous, and only the success callbacks
 * write SPUtils.
 */
package gzzc.larry.http;

import android.content.Context;

import gzzc.larry.App;
import gzzc.larry.po.EatDishBean;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportDetail;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class UpLoadData {

    public static void upLoadEat(final Context context, final String date) {
        L.i("查询的日期是11" + date);
        String lastDate = (String) SPUtils.get(context, "gzzc.larry.http.eat", "2016-01-01");//获取上次上传的时间为查询的起始时间
        // The bounds are compared as stored text, so dates must share one zero-padded format, like
        // the default's, in which text order is date order. Both bounds are inclusive, so records
        // on the last uploaded date are sent again: a stored "2016-03-05" and a date of
        // "2016-03-07" send the 5th, 6th and 7th.
        List<EatRecordBean> eatRecord = DataSupport.where("eatDate >= ? and eatDate <= ? and memberid = ? ", lastDate, "" + date, App.getInstance().getCurrentUser().getTagID()).find(EatRecordBean.class);
        List<EatDishBean> list = new ArrayList<>();
        for (int i = 0; i < eatRecord.size(); i++) {
            // Dishes link to their meal through eatid equal to the meal's tagID. With no meals
            // found, both arrays are empty but the request is still sent.
            list.addAll(DataSupport.where("eatid = ?", eatRecord.get(i).getTagID()).find(EatDishBean.class));
        }
        L.i("食物信息序列化之后的数据是" + list.size() + list.toString());
        // The payload is joined by hand, so each createJsonString result must itself be a JSON
        // value for the whole object to parse.
        String json = "{\"eatRecord\":" + JsonUtil.createJsonString(eatRecord) + ",\"eatDish\":" + JsonUtil.createJsonString(list) + "}";
        L.i("上传的字符串是" + json);
        //上传数据
        OkHttp.getInstance().upLoadEat(json, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("失败了啊");
            }

            // The start date advances only on success, so after a failure the next call resends
            // from the old date and nothing in the range is skipped.
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i( "成功了啊");
                //保存更新时间
                SPUtils.put(context, "gzzc.larry.http.eat", date);
            }
        });


    }



    /**
     * Sends the user's meals from the stored start date up to date, together with deletion markers
     * for the given dish tagIDs. Unlike upLoadEat, it never moves the stored start date.
     */
    public static void delFood(final Context context, final String date, List<String> list) {
        L.i("查询的日期是11" + date);

        String lastDate = (String) SPUtils.get(context, "gzzc.larry.http.eat", "2016-01-01");//获取上次上传的时间为查询的起始时间
        List<EatRecordBean> eatRecord = DataSupport.where("eatDate >= ? and eatDate <= ? and memberid = ? ", lastDate, "" + date, App.getInstance().getCurrentUser().getTagID()).find(EatRecordBean.class);
        L.i("删除的菜的eatdish id是==" + list.toString());
        List<EatDishBean> listBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EatDishBean bean = new EatDishBean();
            bean.setTagID(list.get(i));
            bean.setQuantity("-1");//quantity 为 -1 表示删除
            listBean.add(bean);
        }

        String json = "{\"eatRecord\":" + JsonUtil.createJsonString(eatRecord) + ",\"eatDish\":" + JsonUtil.createJsonString(listBean) + "}";
        L.i("删除的参数是" + json);

        //上传数据
        OkHttp.getInstance().upLoadEat(json, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("失败了啊");
            }

            // The pending-deletion list is cleared only after the server accepts, so a failed send
            // leaves those ids stored.
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i( "删除成功了啊");
                //将已经上传的数据请空
                SPUtils.put(context, "user.NO_UPDATE_FOOD", new ArrayList<String>());
            }
        });


    }

    /**
     * Makes the same deletion request as the three-argument delFood, but the eatRecord array is
     * always empty, so no meal records are read or sent.
     */
    public static void delFood(final Context context, List<String> list) {

        L.i("删除的菜的eatdish id是==" + list.toString());
        List<EatDishBean> listBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EatDishBean bean = new EatDishBean();
            bean.setTagID(list.get(i));
            bean.setQuantity("-1");//quantity 为 -1 表示删除
            listBean.add(bean);
        }

        String json = "{\"eatRecord\":" + JsonUtil.createJsonString(new ArrayList<EatRecordBean>()) + ",\"eatDish\":" + JsonUtil.createJsonString(listBean) + "}";
        L.i("删除的参数是" + json);

        //上传数据
        OkHttp.getInstance().upLoadEat(json, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("失败了啊");
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i( "删除成功了啊");
                //将已经上传的数据请空
                SPUtils.put(context, "user.NO_UPDATE_FOOD", new ArrayList<String>());
            }
        });


    }


    /**
     * Handles exercise the way the two-argument delFood handles dishes: SportDetail beans carrying
     * only a tagID and a quantity of "-1" go through upLoadSport with an empty sportRecord array.
     */
    public static void delSport(final Context context, List<String> list) {

        L.i("删除的运动的的sportDetail id是==" + list.toString());

        List<SportDetail> listBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SportDetail bean = new SportDetail();
            bean.setTagID(list.get(i));
            bean.setQuantity("-1");//quantity 为 -1 表示删除
            listBean.add(bean);
        }

        String json = "{\"sportRecord\":" + JsonUtil.createJsonString(new ArrayList<SportRecord>()) + ",\"sportDetail\":" + JsonUtil.createJsonString(listBean) + "}";
        L.i("删除的参数是" + json);

        //上传数据
        OkHttp.getInstance().upLoadSport(json, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("失败了啊");
            }

            // The key "user.NO_UPDATE_Sport" is cased differently from the food key, so both must
            // be used exactly as written.
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i( "delSport删除成功了啊");
                //将已经上传的数据请空
                SPUtils.put(context, "user.NO_UPDATE_Sport", new ArrayList<String>());
            }
        });


    }

    //上传运动数据
    public static void upLoadSport(final Context  context, final String date) {
        //上次上传的运动时间为   gzzc.larry.http.sport
        String lastDate = (String) SPUtils.get(context, "gzzc.larry.http.sport", "2016-01-01");//获取上次上传的时间为查询的起始时间
        // Uses the same inclusive text range as upLoadEat, but with its own stored start date, so
        // meal and exercise uploads advance independently.
        List<SportRecord> listRecord = DataSupport.where("sportDate >= ? and sportDate <= ? and memberid = ? ", lastDate, "" + date, App.getInstance().getCurrentUser().getTagID()).find(SportRecord.class);
        L.i("反序列化sportRecord====長度==" + listRecord.size());
        List<SportDetail> list = new ArrayList<>();
        for (int i = 0; i < listRecord.size(); i++) {
            List<SportDetail> recordDetails = DataSupport.where("recordid = ?", listRecord.get(i).getTagID()).find(SportDetail.class);
            if (recordDetails != null && recordDetails.size() > 0)
                list.addAll(recordDetails);
            L.i("list的长度是" + list.size());
        }
        String json = "{\"sportRecord\":" + JsonUtil.createJsonString(listRecord) + ",\"sportDetail\":" + JsonUtil.createJsonString(list) + "}";
        L.i("上传的字符串是" + json);
        //上传数据
        OkHttp.getInstance().upLoadSport(json, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("upLoadSport失败了啊");
            }

            // Stores date as the next sport start only after success, as upLoadEat does.
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i("upLoadSport成功了啊");
                //保存更新时间
                SPUtils.put(context, "gzzc.larry.http.sport", date);
            }
        });


    }


}
