/*
 * getYB fires two independent requests, and each callback rebuilds one table. The two can finish
 * in either order, and one can fail while the other succeeds. Nothing is returned to the caller,
 * which sees the new data only by reading the tables.
 */
package gzzc.larry.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.List;

import gzzc.larry.form.SystemConfigFrom;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.DishType;
import gzzc.larry.po.SportType;
import okhttp3.Call;

/**
 * Downloads the dish-type and sport-type dictionaries and replaces the DishType and SportType tables.
 * Each row keeps the server's configID as its id, because dishes, sports and the food and sport
 * tabs refer to the types by that code. An error keeps the old table.
 */
public class RecevierDataFromServier {

    public static void getYB() {
        receive("dishType", true);
        receive("sportType", false);
    }

    private static void receive(String name, final boolean dish) {
        OkHttp.getInstance().ReciveYB(name, new MyStringCallBack() {
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    // A non-empty error text leaves the table untouched.
                    if (jsonObject.optString("error").length() > 0) {
                        return;
                    }
                    // The array is parsed before anything is deleted, so a response without a data
                    // array throws here and the old rows survive.
                    List<SystemConfigFrom> list = JsonUtil.getObjectlist(jsonObject.getJSONArray("data").toString(), SystemConfigFrom.class);
                    // From here the table is emptied and refilled row by row; dish decides which
                    // table and which row class are used.
                    DataSupport.deleteAll(dish ? DishType.class : SportType.class);
                    for (SystemConfigFrom config : list) {
                        if (dish) {
                            DishType type = new DishType();
                            type.setId(config.getConfigID());
                            type.setName(config.getConfigValue());
                            type.setSortID(config.getSortID());
                            type.save();
                        } else {
                            SportType type = new SportType();
                            type.setId(config.getConfigID());
                            type.setName(config.getConfigValue());
                            type.setSortID(config.getSortID());
                            type.save();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(Call call, Exception e, int id) {
            }
        });
    }
}
