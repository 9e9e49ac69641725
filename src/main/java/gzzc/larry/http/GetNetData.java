/*
 * Pulls data from the server through OkHttp and mirrors it into the local LitePal database, with
 * SPUtils stamps recording when each kind of data was last fetched. getFoodTwo and getSportTwo
 * fetch a single day of eat and sport records with their detail rows, and insert only those whose
 * tagID is not yet stored locally. getSport and getDish rebuild the whole local sport and dish
 * tables, prefetching each item's image on its own thread, and getDish also rebuilds the
 * dish-nutrition table through getNutrition. All saving happens inside MyStringCallBack handlers,
 * so each public method returns before any data is written.
 */
package gzzc.larry.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import gzzc.larry.form.DishFrom;
import gzzc.larry.form.DishNutritionFrom;
import gzzc.larry.form.SportFrom;
import gzzc.larry.po.Dish;
import gzzc.larry.po.DishNutrition;
import gzzc.larry.po.EatDishBean;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.PlanEnergyBean;
import gzzc.larry.po.Sport;
import gzzc.larry.po.SportDetail;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 加载网络数据，并储存在本地
 */

public class GetNetData {

    //  获取食物

    public static void getFoodTwo(final Context context) {
        // Const.NOW_DATE is passed as both ends of the range, so the request covers one day. The
        // "lastDateupDateFood" stamp written at the end is the same key getDish reads to decide
        // whether to reload the dish table.
        L.i("去线上取" + Const.NOW_DATE + "天的food数据");
        OkHttp.getInstance().getFoodTwo(Const.NOW_DATE, Const.NOW_DATE, new MyStringCallBack() {
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i("某日吃的数据：" + jsonObject.toString());
                try {

                    //  获取饮食记录
                    List<EatRecordBean> rList = JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONArray("eatRecord")
                            .toString(), EatRecordBean.class);
                    //  获取饮食明细
                    List<EatDishBean> dList = JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONArray("eatDish")
                            .toString(), EatDishBean.class);

                    //  保存当天的计划热量
                    PlanEnergyBean todayPlan = DataSupport.where("date = ?", Const.NOW_DATE).findFirst(PlanEnergyBean.class);
                    // getString throws JSONException when planEnergy is absent, and the catch at
                    // the end then skips everything below. The plan row is written before the
                    // record comparison, so a later exception leaves the plan energy saved while
                    // the records and the stamp are not.
                    String planEnergy = jsonObject.getJSONObject("data").getString("planEnergy");
                    // The first row found for Const.NOW_DATE is updated by its own id, and a new
                    // row is saved only when none exists, so fetching the same day again updates
                    // the plan instead of adding a second row.
                    if (todayPlan != null) {
                        todayPlan.setPlanEnergy(planEnergy);
                        todayPlan.update(todayPlan.getId());
                    } else {
                        PlanEnergyBean bean = new PlanEnergyBean();
                        bean.setDate(Const.NOW_DATE);
                        bean.setPlanEnergy(planEnergy);
                        bean.save();
                    }

                    //  数据对比，先获取本地表的tagid
                    //  以下的核心思想是循环，然后判断每条记录在数据库中是否存在，有就去掉，然后将新的记录储存在本地
                    List<EatRecordBean> recordList = DataSupport.select("tagid").find(EatRecordBean.class);
                    // recordList comes from select("tagid") over the whole table, not just today's
                    // rows, and holds only that column. tempRecord gathers incoming records whose
                    // tagID already exists locally. Example: the server sends tagIDs A, B, C and B
                    // is stored, so B goes into tempRecord and only A and C remain to be saved.
                    List<EatRecordBean> tempRecord = new ArrayList<>();
                    for (int i = 0; i < rList.size(); i++) {
                        boolean have = false;
                        for (int j = 0; j < recordList.size(); j++) {
                            // An incoming record with a null tagID throws NullPointerException
                            // here, and the catch at the end drops the whole save for this
                            // response. The inner loop keeps scanning after a match; have only
                            // records that at least one match occurred.
                            if (rList.get(i).getTagID().equals(recordList.get(j).getTagID())) {
                                have = true;
                            }
                        }
                        if (have) {
                            tempRecord.add(rList.get(i));
                        }
                    }
                    // Matches are removed after the scan rather than inside the index loop, so
                    // positions in rList do not shift while it is walked.
                    rList.removeAll(tempRecord);

                    List<EatDishBean> detailList = DataSupport.select("tagid").find(EatDishBean.class);
                    // Same tagID filter for the eat-dish detail rows, each checked against every
                    // EatDishBean stored locally.
                    List<EatDishBean> tempDetail = new ArrayList<>();
                    for (int i = 0; i < dList.size(); i++) {
                        boolean have = false;
                        for (int j = 0; j < detailList.size(); j++) {
                            if (dList.get(i).getTagID().equals(detailList.get(j).getTagID())) {
                                have = true;
                            }
                        }
                        if (have) {
                            tempDetail.add(dList.get(i));
                        }
                    }
                    dList.removeAll(tempDetail);


                    // saveAll is skipped when nothing new is left, for example when every record
                    // of the day was already stored.
                    if (rList != null && rList.size() > 0) {
                        DataSupport.saveAll(rList);
                    }
                    if (dList != null && dList.size() > 0) {
                        DataSupport.saveAll(dList);
                    }
                    L.i("保存数据food");
                    // Reached only when both saves ran without an exception, and it stores the
                    // date alone, not a time.
                    SPUtils.put(context, "lastDateupDateFood", Const.NOW_DATE);

                } catch (Exception e) {
                    // Any exception, JSON or database, ends the handler here, so nothing after the
                    // failing step is saved and the stamp keeps its old value.
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(Call call, Exception e, int id) {
                // A failed request only logs; no local data or stamp changes.
                L.i("getTodayFood     OnFail ");
            }
        });
    }

    //获取运动

    public static void getSportTwo(final Context context) {
        // Same one-day fetch and tagID filter as getFoodTwo, applied to sport records and details,
        // with no plan-energy row. It writes "lastDateupDateSport", the key getSport reads and
        // overwrites.
        L.i("去线上取" + Const.NOW_DATE + "天的sport数据");

        OkHttp.getInstance().getSportTwo(Const.NOW_DATE, Const.NOW_DATE, new MyStringCallBack() {
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                L.i("去线上取" + Const.NOW_DATE + "天的sport数据:" + jsonObject);
                try {
                    L.i(jsonObject.toString());
                    List<SportRecord> rList = JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONArray("sportRecord")
                            .toString(), SportRecord.class);
                    List<SportDetail> dList = JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONArray("sportDetail")
                            .toString(), SportDetail.class);
                    //  数据对比，先获取本地表的tagid
                    List<SportRecord> sportList = DataSupport.select("tagid").find(SportRecord.class);
                    // tempRecord gathers incoming sport records whose tagID is already in any
                    // stored SportRecord row.
                    List<SportRecord> tempRecord = new ArrayList<>();
                    for (int i = 0; i < rList.size(); i++) {
                        boolean have = false;
                        for (int j = 0; j < sportList.size(); j++) {
                            if (rList.get(i).getTagID().equals(sportList.get(j).getTagID())) {
                                have = true;
                            }
                        }
                        if (have) {
                            tempRecord.add(rList.get(i));
                        }
                    }
                    rList.removeAll(tempRecord);

                    // The sport detail rows get the same comparison against every stored
                    // SportDetail tagID.
                    List<SportDetail> detailList = DataSupport.select("tagid").find(SportDetail.class);
                    List<SportDetail> tempDetail = new ArrayList<>();
                    for (int i = 0; i < dList.size(); i++) {
                        boolean have = false;
                        for (int j = 0; j < detailList.size(); j++) {
                            if (dList.get(i).getTagID().equals(detailList.get(j).getTagID())) {
                                have = true;
                            }
                        }
                        if (have) {
                            tempDetail.add(dList.get(i));
                        }
                    }
                    dList.removeAll(tempDetail);

                    if (rList != null && rList.size() > 0) {
                        DataSupport.saveAll(rList);
                    }
                    if (dList != null && dList.size() > 0) {
                        DataSupport.saveAll(dList);
                    }
                    L.i("保存数据sport");
                    // Written only after both saves, with the date alone, into the key getSport
                    // compares against Const.NOW_DATE_TIME.
                    SPUtils.put(context, "lastDateupDateSport", Const.NOW_DATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is dropped silently and nothing local changes.
            @Override
            public void OnFail(Call call, Exception e, int id) {

            }
        });

    }

    //按上次更新时间判断是否需要向线上取sport运动字典

    public static void getSport(final Context context) {
        // The table is reloaded only when Tools.compareTo returns true for the stored stamp and
        // Const.NOW_DATE_TIME; when no stamp is stored, the comparison receives an empty string.
        if (Tools.compareTo(SPUtils.get(context, "lastDateupDateSport", "").toString(), Const.NOW_DATE_TIME)) {
            OkHttp.getInstance().queryAppSports(new MyStringCallBack() {
                @Override
                public void OnSuccess(JSONObject jsonObject, int id) {
                    try {
                        // Here data is a top-level array, unlike the data object read in
                        // getSportTwo.
                        List<SportFrom> listsportForm = JsonUtil.getObjectlist(jsonObject.getJSONArray("data").toString(),
                                SportFrom.class);
                        List<Sport> listSport = new ArrayList<>();
                        for (int i = 0; i < listsportForm.size(); i++) {
                            final SportFrom sportForm = listsportForm.get(i);
                            Sport sport = new Sport();
                            // author receives the sport name, the same value set into sportsName
                            // below.
                            sport.setAuthor(sportForm.getSportsName());
                            sport.setContent(sportForm.getContent());
                            sport.setCreateTime(sportForm.getCreateTime());
                            sport.setCreateTimeBegin(sportForm.getCreateTimeBegin());
                            sport.setCreateTimeEnd(sportForm.getCreateTimeEnd());
                            sport.setDeleteTime(sportForm.getDeleteTime());
                            // The server id becomes the local tagID.
                            sport.setTagID(sportForm.getId());
                            sport.setImgFile(sportForm.getImgFile());
                            sport.setIsDeleted(sportForm.getIsDeleted());
                            sport.setIsShow(sportForm.getIsShow());
                            sport.setMet(sportForm.getMet());
                            sport.setMySports(sportForm.getMySports());
                            sport.setQbdls(sportForm.getQbdls());
                            sport.setQbdlsj(sportForm.getQbdlsj());
                            sport.setQuantity(sportForm.getQuantity());
                            sport.setSortID(sportForm.getSortID());
                            sport.setSportType(sportForm.getSportType());
                            sport.setSportsName(sportForm.getSportsName());
                            sport.setUnitName(sportForm.getUnitName());
                            // One thread per sport calls future.get(), which blocks until the
                            // download ends, so it runs off the callback thread. The returned File
                            // is not used; the effect is only to have the image fetched into
                            // Glide's cache for later loads.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    L.i("加载了图片" + sportForm.getSportsName());
                                    FutureTarget<File> future =
                                            Glide.with(context)
                                                    .load("http://media.example/upload/images/" + sportForm.getImgFile())
                                                    .downloadOnly(140, 140);
                                    try {
                                        // Download failures are only printed; the sport is still
                                        // saved and there is no retry.
                                        future.get();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            // The sport is added at once, without waiting for its image thread.
                            listSport.add(sport);
                        }
                        // The stamp is set even when the reply holds no sports, so an empty reply
                        // still counts as a reload.
                        SPUtils.put(context, "lastDateupDateSport", Const.NOW_DATE_TIME);
                        // deleteAll followed by saveAll replaces the table as a whole, so a sport
                        // missing from the reply disappears locally.
                        DataSupport.deleteAll(Sport.class);
                        DataSupport.saveAll(listSport);
                    } catch (JSONException e) {
                        // A JSONException while reading data stops before the stamp, the delete
                        // and the save, so the old table stays.
                        e.printStackTrace();
                    }

                }

                @Override
                public void OnFail(Call call, Exception e, int id) {

                }
            });
        }
    }


    //按上次更新时间判断是否需要向线上取饮食字典

    public static void getDish(final Context context) {
        // Same gate as getSport but on "lastDateupDateFood", the key getFoodTwo fills with the
        // date alone.
        if (Tools.compareTo(SPUtils.get(context, "lastDateupDateFood", "").toString(), Const.NOW_DATE_TIME)) {
            OkHttp.getInstance().queryAppDish(new MyStringCallBack() {
                @Override
                public void OnSuccess(JSONObject jsonObject, int id) {
                    try {
                        List<DishFrom> listDishFrom = JsonUtil.getObjectlist(jsonObject.getJSONArray("data").toString(),
                                DishFrom.class);
                        List<Dish> listDish = new ArrayList<>();
                        for (int i = 0; i < listDishFrom.size(); i++) {
                            final DishFrom dishFrom = listDishFrom.get(i);
                            Dish dish = new Dish();
                            // author receives the dish name, the same value set into dishName
                            // below.
                            dish.setAuthor(dishFrom.getDishName());
                            dish.setContent(dishFrom.getContent());
                            dish.setCreateTime(dishFrom.getCreateTime());
                            dish.setCreateTimeBegin(dishFrom.getCreateTimeBegin());
                            dish.setCreateTimeEnd(dishFrom.getCreateTimeEnd());
                            dish.setDeleteTime(dishFrom.getDeleteTime());
                            dish.setDishClass(dishFrom.getDishClass());
                            dish.setDishName(dishFrom.getDishName());
                            dish.setDishType(dishFrom.getDishType());
                            dish.setTagID(dishFrom.getId());
                            dish.setImgFile(dishFrom.getImgFile());
                            dish.setIsDeleted(dishFrom.getIsDeleted());
                            dish.setIsShow(dishFrom.getIsShow());
                            dish.setMealID(dishFrom.getMealID());
                            dish.setQuantity(dishFrom.getQuantity());
                            dish.setSelImg(dishFrom.getSelImg());
                            dish.setSortID(dishFrom.getSortID());
                            dish.setUnit(dishFrom.getUnit());
                            // Same image prefetch as getSport, one blocking Glide download per
                            // dish on its own thread; dish is read from the enclosing loop as an
                            // effectively final local.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    L.i("加载了图片" + dish.getDishName());
                                    FutureTarget<File> future =
                                            Glide.with(context)
                                                    .load("http://media.example/upload/images/" + dishFrom.getImgFile())
                                                    .downloadOnly(140, 140);
                                    try {
                                        future.get();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            listDish.add(dish);
                            // Placed inside the loop, so the stamp is rewritten once per dish;
                            // with an empty reply it is never written, unlike getSport.
                            SPUtils.put(context, "lastDateupDateFood", Const.NOW_DATE_TIME);
                        }
                        // Replaces the whole dish table with the reply, in the same
                        // delete-then-save order as the sport table.
                        DataSupport.deleteAll(Dish.class);
                        DataSupport.saveAll(listDish);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnFail(Call call, Exception e, int id) {

                }
            });
        }
        //  获取最新营养表
        getNutrition();

    }

    //  获取菜品营养表

    private static void getNutrition() {
        // Requests the "dishNutrition" table through ReciveXT and rebuilds the local DishNutrition
        // rows from it, with no stamp involved.
        OkHttp.getInstance().ReciveXT("dishNutrition", new MyStringCallBack() {
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    List<DishNutritionFrom> listNutritionFrom = JsonUtil.getObjectlist(jsonObject.getJSONArray("data").toString(),
                            DishNutritionFrom.class);
                    List<DishNutrition> listNutrition = new ArrayList<>();
                    L.i("营养表的数据是" + listNutritionFrom.size());
                    for (int i = 0; i < listNutritionFrom.size(); i++) {
                        final DishNutritionFrom nutritionFrom = listNutritionFrom.get(i);
                        DishNutrition nutrition = new DishNutrition();
                        nutrition.setDishID(nutritionFrom.getDishID());
                        // The server id becomes the local tagID; only dishID, nutritionID and
                        // quantity are copied besides it.
                        nutrition.setTagID(nutritionFrom.getId());
                        nutrition.setNutritionID(nutritionFrom.getNutritionID());
                        nutrition.setQuantity(nutritionFrom.getQuantity());
                        listNutrition.add(nutrition);
                    }
                    // The table is cleared and refilled only after the whole array has been
                    // parsed, so a JSONException leaves the old rows in place.
                    DataSupport.deleteAll(DishNutrition.class);
                    DataSupport.saveAll(listNutrition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored and the old nutrition rows remain.
            @Override
            public void OnFail(Call call, Exception e, int id) {

            }
        });
    }
}
