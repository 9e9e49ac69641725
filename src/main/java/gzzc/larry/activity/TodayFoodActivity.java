/*
 * Shows one day's food intake for the current user, read from local LitePal tables for the date in
 * Const.NOW_DATE. On each resume, searchEatRecord joins the eat records with their dishes and
 * sorts image file names into six lists by dish class 1 to 6; six RecyclerView grids show those
 * lists through MyAdapter. setCircleText then works out the suggested energy and the intake ratio
 * for the labels and the pie chart. Taps set dishType and open FoodPopActivity at most once per
 * resume, guarded by haveStart. A calendar pick changes Const.NOW_DATE and fetches from the
 * network when no local records exist, EventBus events finish or refresh the screen, and
 * horizontal flings switch to the sport or result screens.
 */
package gzzc.larry.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.PieChart;

import gzzc.larry.App;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.food.FoodPopActivity;
import gzzc.larry.activity.other.CalenderActivity;
import gzzc.larry.form.DishPlateForm;
import gzzc.larry.http.GetNetData;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.PlanEnergyBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.CircleSetData;
import gzzc.larry.tools.DensityUtils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * Description: 今日能量
 */
public class TodayFoodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves as both the request code and the "type" extra for CalenderActivity; onActivityResult
     * matches this same value to read the picked date.
     */
    private static final int DATE = 1;
    @BindView(R.id.canEat)
    TextView canEat;
    @BindView(R.id.sumEat)
    TextView sumEat;
    @BindView(R.id.receiveEat)
    TextView receiveEat;
    @BindView(R.id.titleLeft)
    ImageView titleLeft;
    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.calImage)
    ImageView calImage;
    @BindView(R.id.calImage2)
    TextView calImage2;
    @BindView(R.id.titleRight)
    ImageView titleRight;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.mChart)
    PieChart mChart;

    @BindView(R.id.firstRecyclerView)
    RecyclerView firstRecyclerView;
    @BindView(R.id.secondRecyclerView)
    RecyclerView secondRecyclerView;
    @BindView(R.id.thirdRecyclerView)
    RecyclerView thirdRecyclerView;
    @BindView(R.id.fourthRecyclerView)
    RecyclerView fourthRecyclerView;
    @BindView(R.id.fifRecyclerView)
    RecyclerView fifRecyclerView;
    @BindView(R.id.waterRecyclerView)
    RecyclerView waterRecyclerView;
    @BindView(R.id.firstDiv)
    FrameLayout firstDiv;
    @BindView(R.id.secondDiv)
    FrameLayout secondDiv;
    @BindView(R.id.thirdDiv)
    FrameLayout thirdDiv;
    @BindView(R.id.fourthDiv)
    FrameLayout fourthDiv;
    @BindView(R.id.milkLinearLayout)
    FrameLayout milkLinearLayout;
    @BindView(R.id.waterLinearLayout)
    FrameLayout waterLinearLayout;

    @BindView(R.id.fooMilkImage)
    ImageView fooMilkImage;
    @BindView(R.id.fooWaterImage)
    ImageView fooWaterImage;
    @BindView(R.id.foodKnifeImage)
    ImageView foodKnifeImage;
    @BindView(R.id.sportOrange)
    ImageView sportOrange;
    @BindView(R.id.balanceOrange)
    ImageView resultOrange;

    @BindView(R.id.plate_1)
    ImageView plate_1;


    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Bitmap imgTemp;
    private Bitmap imgMarker;
    private int width;
    private int height;
    /**
     * Upper bounds in px for one image cell, set in findViews from 94x62 dp; MyAdapter shrinks a
     * computed cell down to these values but never grows it.
     */
    private int imgWidth;
    private int imgHeight;

    /**
     * Fed from dispatchTouchEvent as well as onTouchEvent, so swipes are seen even when a child
     * view handles the touch.
     */
    GestureDetector gestureDetector;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_today_food);
        ButterKnife.bind(this);
        // Registration must stay paired with the unregister in onDestroy, or events would reach a
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Converted once here because onBindViewHolder compares against px values on every bind.
        imgWidth = DensityUtils.dp2px(this, 94f);
        imgHeight = DensityUtils.dp2px(this, 62f);
    }

    /**
     * Each list holds the image file names for one dish class, list1 for class 1 through list6 for
     * class 6. The adapters keep references to these same objects, so they are refilled in place
     * and never reassigned; a new list would leave the grid showing stale data.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    List<String> list6;
    /**
     * Built by searchEatRecord with one entry for every key 1 to 6, so get never returns null
     * there.
     */
    Map<Integer, List<String>> plateMap;

    /**
     * Maps dish id to its plate form and is sent to FoodPopActivity; if a dish appears in two
     * rows, the later row replaces the earlier one.
     */
    HashMap<String, DishPlateForm> haveDishID;

    @Override
    protected void init() {
        // Created here, before onResume first calls initData, because the RecyclerView setters
        // read these lists.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        list5 = new ArrayList<>();
        list6 = new ArrayList<>();

        plateMap = new HashMap<>();
        haveDishID = new HashMap<>();

        // Returning false only logs the touch and lets it carry on to the view's normal handling.
        receiveEat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                L.i("firstRecyclerView onTouch ");


                return false;
            }
        });


        // A fling counts when the raw X positions differ by more than 200 px. For example, a 250
        // px move to the right opens Resultactivity and a 250 px move to the left opens
        // TodaySportActivity; shorter moves fall through to the default handler.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("tag", "velocity==" + velocityX);
                if (e2.getRawX() - e1.getRawX() > 200) {
                    //右
                    startActivity(new Intent(TodayFoodActivity.this, Resultactivity.class));
                } else if (e1.getRawX() - e2.getRawX() > 200) {
                    //左
                    startActivity(new Intent(TodayFoodActivity.this, TodaySportActivity.class));
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });


        titleText.setBackgroundColor(getResources().getColor(R.color.titleColorOrange));
        titleText.setText("今日膳食");


        // Passes only the day number, such as "7". setCalender finds no "-" (lastIndexOf gives
        // -1), so substring starts at 0 and keeps "7". onResume then replaces it with the full
        // Const.NOW_DATE.
        setCalender("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Every view here routes to onClick, which tells them apart by view id.
     */
    @Override
    protected void setListeners() {
        foodKnifeImage.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        sportOrange.setOnClickListener(this);
        resultOrange.setOnClickListener(this);
        calImage.setOnClickListener(this);

        fooMilkImage.setOnClickListener(this);
        fooWaterImage.setOnClickListener(this);

        view.setOnClickListener(this);
        fifRecyclerView.setOnClickListener(this);
        waterRecyclerView.setOnClickListener(this);

        firstDiv.setOnClickListener(this);
        secondDiv.setOnClickListener(this);
        thirdDiv.setOnClickListener(this);
        fourthDiv.setOnClickListener(this);


        milkLinearLayout.setOnClickListener(this);
        waterLinearLayout.setOnClickListener(this);



    }

    /**
     * Order matters: searchEatRecord refills the lists before the six grid setters read their
     * sizes, and setCircleText runs last with its own intake query.
     */
    private void initData() {
        searchEatRecord();
        setFirstRecyclerView();
        setSecondRecyclerView();
        setThirdRecyclerView();
        setFourthRecyclerView();
        setFifthRecyclerView();
        setSixthRecyclerView();
        setCircleText();
    }

    /**
     * Code passed to FoodPopActivity as the "dishType" extra; onClick sets it from the tapped view
     * before each launch.
     */
    String dishType = "1";

    /**
     * The suggested energy is the user's MrEnergy plus the planned energy for NOW_DATE when a plan
     * row exists, and the ratio is intake divided by that sum to 2 places. For example, MrEnergy
     * 1800 plus plan 200 gives 2000, and an intake of 1500 gives 0.75 for setCanEat.
     */
    private void setCircleText() {

        // Must run before the ratio below, because it resets and reloads reciveEnergy for the
        // current date.
        searchEatEnergy(); //已经摄入

        // Only the first plan row for the date is used, even if several match.
        List<PlanEnergyBean> planEnergyBeans = DataSupport.where("date = ?", Const.NOW_DATE).find(PlanEnergyBean.class);

        if (planEnergyBeans != null && planEnergyBeans.size() > 0) {
            L.i("planEnergyBeans.get(0).getPlanEnergy():::" + planEnergyBeans.get(0).getPlanEnergy());
            setSumEat(ArithUtils.withoutZero(ArithUtils.toZero(ArithUtils.add(App.getInstance().getCurrentUser().getMrEnergy(), planEnergyBeans.get(0).getPlanEnergy(), 0))));

            // A null MrEnergy leaves canEat unchanged. "0" shows a zero suggestion and skips the
            // ratio, so there is no division by a zero recommendation.
            if (App.getInstance().getCurrentUser().getMrEnergy() != null) {
                if (App.getInstance().getCurrentUser().getMrEnergy().equals("0")) {
                    setSumEat("0");
                } else {
                    setCanEat(ArithUtils.toZero(ArithUtils.div(reciveEnergy, ArithUtils.withoutZero(ArithUtils.toZero(ArithUtils.add(App.getInstance().getCurrentUser().getMrEnergy(), planEnergyBeans.get(0).getPlanEnergy(), 0))), 2)));
                }
            }


        } else {
            setSumEat(ArithUtils.toZero(App.getInstance().getCurrentUser().getMrEnergy()));
            if (App.getInstance().getCurrentUser().getMrEnergy() != null) {
                if (App.getInstance().getCurrentUser().getMrEnergy().equals("0")) {
                    setSumEat("0");
                } else {
                    setCanEat(ArithUtils.toZero(ArithUtils.div(reciveEnergy, App.getInstance().getCurrentUser().getMrEnergy(), 2)));
                }
            }
        }


        // The intake shown is the value loaded by searchEatEnergy, with ArithUtils.withoutZero
        // applied.
        receiveEat.setText("" + ArithUtils.withoutZero(reciveEnergy));

        // Compares the user's MrEnergy alone, without plan energy, against intake. When intake is
        // higher, receiveEat holds the MrEnergy value while it is passed to setFoodChart;
        // otherwise it holds the intake.
        if (Integer.parseInt(ArithUtils.toZero(App.getInstance().getCurrentUser().getMrEnergy())) - Integer.parseInt(ArithUtils.withoutZero(reciveEnergy)) < 0) {
            receiveEat.setVisibility(View.GONE);
            receiveEat.setText("" + ArithUtils.toZero(App.getInstance().getCurrentUser().getMrEnergy()));
            CircleSetData.setFoodChart(mChart, receiveEat, 1);
        } else {
            CircleSetData.setFoodChart(mChart, receiveEat, 1);
        }
        // After either chart call, the label is set back to the intake and made visible again.
        receiveEat.setText("" + ArithUtils.withoutZero(reciveEnergy));
        receiveEat.setVisibility(View.VISIBLE);


    }

    /**
     * Runs after returning from FoodPopActivity or CalenderActivity. It clears haveStart so a new
     * launch is allowed and reloads everything for the possibly changed Const.NOW_DATE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        haveStart = false;
        initData();
        setCalender(Const.NOW_DATE);
    }

    /**
     * Today's intake as a string; it falls back to "0" when no record exists for the date and
     * user.
     */
    private String reciveEnergy = "0";

    /**
     * Only the first EatRecordBean for this date and member supplies the intake, and its energy
     * field is the whole day's value.
     */
    private void searchEatEnergy() { //查询已经摄入
        reciveEnergy = "0";
        List<EatRecordBean> records = DataSupport.where("eatdate = ? and memberid = ? ", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).find(EatRecordBean.class);

        if (records != null && records.size() > 0) {
            reciveEnergy = ArithUtils.withoutZero(records.get(0).getEnergy());
        }
    }

    /**
     * Rows come from a three-table join of EatDishBean, Dish and EatRecordBean for one date and
     * member. Any exception is printed, and the lists keep whatever they held before the failing
     * step.
     */
    private void searchEatRecord() {

        try {
            String sql = " select  e.dishid , e.eatid , d.tagID, d.dishClass , d.imgfile , e.quantity , r.tagID ,r.eatDate , r.memberid from EatDishBean e , Dish d , EatRecordBean r   where e.dishid =d.tagID and e.eatid =r.tagID and r.eatDate = ? and r.memberid = ?";
            // The cursor is read by column index, so the SELECT order must stay dishid, eatid,
            // tagID, dishClass, imgfile, quantity; indexes 2 and 6 to 8 are never read.
            Cursor c = DataSupport.findBySQL(sql, String.valueOf(Const.NOW_DATE), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
            List<DishPlateForm> listPlate = new ArrayList<>();
            // Cleared before the loop so dish ids from another date do not reach FoodPopActivity.
            haveDishID.clear();
            while (c.moveToNext()) {
                DishPlateForm form = new DishPlateForm();
                form.setDishid(c.getString(0));
                form.setEatid(c.getString(1));
                form.setDishClass(c.getInt(3));
                form.setImgfile(c.getString(4));
                form.setQuantity(c.getString(5));

                listPlate.add(form);
                haveDishID.put(form.getDishid(), form);
            }
            c.close();
            plateMap.clear();
            // Only classes 1 to 6 get a grid. Rows of any other dishClass are kept in haveDishID
            // but never shown, and a class with no rows still gets an empty list.
            for (int i = 1; i < 7; i++) {
                List<String> list = new ArrayList<>();
                for (int j = 0; j < listPlate.size(); j++) {
                    DishPlateForm form = listPlate.get(j);
                    if (form.getDishClass() == i) {
                        list.add(form.getImgfile());
                    }
                }
                plateMap.put(i, list);
            }

            // Clear then addAll keeps the list objects the adapters hold, so notifyDataSetChanged
            // shows the new contents.
            list1.clear();
            list2.clear();
            list3.clear();
            list4.clear();
            list5.clear();
            list6.clear();

            list1.addAll(plateMap.get(1));
            list2.addAll(plateMap.get(2));
            list3.addAll(plateMap.get(3));
            list4.addAll(plateMap.get(4));
            list5.addAll(plateMap.get(5));
            list6.addAll(plateMap.get(6));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * A new GridLayoutManager is set on every call so the column count follows the current item
     * count; the adapter is created once and only notified afterwards.
     */
    private void setFirstRecyclerView() {
        GridLayoutManager firstLayoutManager = new GridLayoutManager(this, getSpanCount(list1.size()));
        firstRecyclerView.setLayoutManager(firstLayoutManager);

        if (firstAdapter == null) {
            firstAdapter = new MyAdapter(firstRecyclerView, list1);
            firstRecyclerView.setAdapter(firstAdapter);
        } else {
            firstAdapter.notifyDataSetChanged();
        }
    }

    private void setSecondRecyclerView() {
        GridLayoutManager secondLayoutManager = new GridLayoutManager(this, getSpanCount(list2.size()));
        L.i("secondLayoutManager=======" + getSpanCount(list2.size()));
        secondRecyclerView.setLayoutManager(secondLayoutManager);

        if (secondAdapter == null) {
            secondAdapter = new MyAdapter(secondRecyclerView, list2);
            secondRecyclerView.setAdapter(secondAdapter);

        } else {
            secondAdapter.notifyDataSetChanged();
        }
    }

    private void setThirdRecyclerView() {
        GridLayoutManager thirdLayoutManager = new GridLayoutManager(this, getSpanCount(list3.size()));
        thirdRecyclerView.setLayoutManager(thirdLayoutManager);
        if (thirdAdapter == null) {
            thirdAdapter = new MyAdapter(thirdRecyclerView, list3);
            thirdRecyclerView.setAdapter(thirdAdapter);
        } else {
            thirdAdapter.notifyDataSetChanged();
        }
    }

    private void setFourthRecyclerView() {
        GridLayoutManager fourthLayoutManager = new GridLayoutManager(this, getSpanCount(list4.size()));
        fourthRecyclerView.setLayoutManager(fourthLayoutManager);
        if (fourthAdapter == null) {
            fourthAdapter = new MyAdapter(fourthRecyclerView, list4);
            fourthRecyclerView.setAdapter(fourthAdapter);
        } else {
            fourthAdapter.notifyDataSetChanged();
        }
    }


    private void setFifthRecyclerView() {
        GridLayoutManager fifLayoutManager = new GridLayoutManager(this, getSpanCount(list5.size()));
        fifRecyclerView.setLayoutManager(fifLayoutManager);
        if (fifAdapter == null) {
            fifAdapter = new MyAdapter(fifRecyclerView, list5);
            fifRecyclerView.setAdapter(fifAdapter);
        } else {
            fifAdapter.notifyDataSetChanged();
        }

        // An empty class 5 hides the grid and shows fooMilkImage instead, so the area stays
        // tappable through that image.
        if (list5 != null && list5.size() > 0) {
            fifRecyclerView.setVisibility(View.VISIBLE);
            fooMilkImage.setVisibility(View.GONE);
        } else {
            fifRecyclerView.setVisibility(View.GONE);
            fooMilkImage.setVisibility(View.VISIBLE);
        }
    }


    private void setSixthRecyclerView() {
        GridLayoutManager waterLayoutManager = new GridLayoutManager(this, getSpanCount(list6.size()));
        waterRecyclerView.setLayoutManager(waterLayoutManager);
        if (waterAdapter == null) {
            waterAdapter = new MyAdapter(waterRecyclerView, list6);
            waterRecyclerView.setAdapter(waterAdapter);
        } else {
            waterAdapter.notifyDataSetChanged();
        }


        // Same swap as class 5: the grid with waterRecyclerView when class 6 has items, otherwise
        // the fooWaterImage placeholder.
        if (list6 != null && list6.size() > 0) {
            waterRecyclerView.setVisibility(View.VISIBLE);
            fooWaterImage.setVisibility(View.GONE);
        } else {
            waterRecyclerView.setVisibility(View.GONE);
            fooWaterImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the smallest n with n × n at least the item count, up to 16 items, so the grid stays
     * near square. For example, 6 items give 3 columns. Above 16, and also for 0, it gives 5.
     */
    private int getSpanCount(int length) {
        int spanCount;
        switch (length) {
            case 1:
                spanCount = 1;
                break;
            case 2:
            case 3:
            case 4:
                spanCount = 2;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                spanCount = 3;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                spanCount = 4;
                break;
            default:
                spanCount = 5;

                break;
        }
        return spanCount;

    }

    /**
     * Null until the first initData; the RecyclerView setters use null to decide between creating
     * and notifying.
     */
    MyAdapter firstAdapter;
    MyAdapter secondAdapter;
    MyAdapter thirdAdapter;
    MyAdapter fourthAdapter;
    MyAdapter fifAdapter;
    MyAdapter waterAdapter;

    /**
     * Several views share a code. For example, waterRecyclerView, waterLinearLayout and
     * fooWaterImage all send "9", so the same entry point works whether the grid or its
     * placeholder is showing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.titleLeft:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;

            case R.id.waterRecyclerView:
                dishType = "9";
                gotoFoodPopActivity();
                break;
            case R.id.waterLinearLayout:
                dishType = "9";
                gotoFoodPopActivity();
                break;
            case R.id.fifRecyclerView:
                dishType = "8";
                gotoFoodPopActivity();
                break;
            case R.id.milkLinearLayout:
                dishType = "8";
                gotoFoodPopActivity();
                break;
            case R.id.view:
                dishType = "1";
                gotoFoodPopActivity();
                break;
            case R.id.firstDiv:
                dishType = "6";
                gotoFoodPopActivity();
                break;
            case R.id.secondDiv:
                dishType = "3";
                gotoFoodPopActivity();
                break;
            case R.id.thirdDiv:
                dishType = "7";
                gotoFoodPopActivity();
                break;
            case R.id.fourthDiv:
                dishType = "1";
                gotoFoodPopActivity();
                break;
            case R.id.fooMilkImage:
                dishType = "8";
                gotoFoodPopActivity();
                break;
            case R.id.fooWaterImage:
                dishType = "9";
                gotoFoodPopActivity();
                break;
            case R.id.foodKnifeImage:
                dishType = "1";
                gotoFoodPopActivity();
                break;
            case R.id.calImage:
                // The same DATE value is both the request code and the extra, so the result comes
                // back to the DATE case below.
                startActivityForResult(new Intent(this, CalenderActivity.class).putExtra("type", DATE), DATE);
                break;
            case R.id.sportOrange: //运动
                startActivity(new Intent(this, TodaySportActivity.class));
                break;
            case R.id.balanceOrange: //计算收支
                startActivity(new Intent(this, Resultactivity.class));
                break;
        }


    }

    /**
     * Set on the first launch and cleared only in onResume, so repeated taps before the new screen
     * appears start FoodPopActivity once.
     */
    boolean haveStart = false;

    private void gotoFoodPopActivity() {
        if (!haveStart) {
            haveStart = true;

            Intent intent = new Intent(this, FoodPopActivity.class);
            if (haveDishID != null) {
                // HashMap is Serializable, so the whole map travels in the Intent extra.
                intent.putExtra("haveDishID", haveDishID);
            }
            // dishType is read from the field, so every click case sets it before calling
            // gotoFoodPopActivity.
            intent.putExtra("dishType", dishType);
            startActivity(intent);
        }

    }





    /**
     * Android delivers the result before onResume, so the new Const.NOW_DATE is already set when
     * onResume reloads the screen. A null data, as when the picker is closed without a choice,
     * leaves the date unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DATE:
                if (data != null) {
                    Const.NOW_DATE = data.getStringExtra("date");

                    // A network fetch for food runs only when no local EatRecordBean exists for
                    // this member and date, so dates already stored locally are not requested
                    // again.
                    if (!DataSupport.isExist(EatRecordBean.class, "memberid = ? and eatdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getFoodTwo(this);
                    } else {
                        L.i("本地存在food数据");
                    }
                    // Same local-first check for sport records, independent of the food check
                    // above.
                    if (!DataSupport.isExist(SportRecord.class, "memberid = ? and sportdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getSportTwo(this);
                    } else {
                        L.i("本地存在sport数据");
                    }
                }

                break;
        }
    }


    //EventBus调用方法
    @Subscribe
    public void onEventMainThread(Event.EventObject event) {
        // Tag 0 closes the screen and tag 1 recomputes only the energy labels and chart; any other
        // tag is ignored.
        switch (event.getTag()) {
            case 0:
                finish();
                break;
            case 1:
                setCircleText();
                break;
        }
    }


    /**
     * Binds one grid of plate images, sizing every cell from the grid's current size and its item
     * count.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<String> list = new ArrayList<>();
        private RecyclerView recycleView;

        public MyAdapter(RecyclerView recycleView, List<String> list) {

            this.recycleView = recycleView;
            // Keeps the activity's own list, replacing the empty default, so clearing and
            // refilling that list changes what this adapter shows.
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(TodayFoodActivity.this).inflate(R.layout.item_food_img, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Uses the RecyclerView's current measured size, so cell sizes follow the layout at
            // bind time.
            int gridWidth = recycleView.getWidth();
            int gridHeight = recycleView.getHeight();
            int cellWidth;
            int cellHeight;
            // Cell size is the grid size divided by the column count that getSpanCount picks for
            // this size. With 6 images on a 300 px wide grid a cell is 100 px wide, then capped by
            // the checks below.
            switch (list.size()) {
                case 1:
                    cellWidth = gridWidth;
                    cellHeight = gridHeight;

                    break;
                case 2:
                case 3:
                case 4:
                    cellWidth = gridWidth / 2;
                    cellHeight = gridHeight / 2;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    cellWidth = gridWidth / 3;
                    cellHeight = gridHeight / 3;
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    cellWidth = gridWidth / 4;
                    cellHeight = gridHeight / 4;
                    break;

                default:
                    cellWidth = gridWidth / 5;
                    cellHeight = gridHeight / 5;
                    break;
            }

            // For example, a 300 px grid with 2 items gives 150 px cells, which are then cut to
            // imgWidth when that is smaller.
            if (cellWidth > imgWidth) {
                cellWidth = imgWidth;
            }
            if (cellHeight > imgHeight) {
                cellHeight = imgHeight;

            }

            // Only the image gets these params; the cell size comes from here, not from the
            // inflated layout.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(cellWidth, cellHeight);
            holder.itemImg.setLayoutParams(layoutParams);

            // Each file name is joined to a fixed image path. DiskCacheStrategy.ALL keeps the
            // fetched image on disk, and defaultplate shows until it loads.
            Glide.with(TodayFoodActivity.this).load("http://images.example/upload/images/" + list.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaultplate).into(holder.itemImg);


        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list; an empty list shows no cells.
            return list == null ? 0 : list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemImg)
        ImageView itemImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds itemImg from the inflated item view; the click listener attached below does
            // nothing.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    /**
     * ratio is intake divided by the recommendation. Bands: up to 0.5, up to 0.7, up to 0.9, up to
     * 1.1, above 1.1. For example 1500 of 2000 kcal gives 0.75, the third band. "0" is matched
     * before parsing.
     */
    private void setCanEat(String ratio) {
        if (ratio.equals("0")) {
            canEat.setText("还有大空间");
        } else if (Float.parseFloat(ratio) <= 0.5) {
            canEat.setText("还有大空间");
        } else if (Float.parseFloat(ratio) <= 0.7) {
            canEat.setText("继续努力");
        } else if (Float.parseFloat(ratio) <= 0.9) {
            canEat.setText("接近建议量了");
        } else if (Float.parseFloat(ratio) <= 1.1) {
            canEat.setText("相当于建议量了");
        } else {
            canEat.setText("过量了过量了");
        }
    }

    private void setSumEat(String energy) {
        sumEat.setText("建议每日能量摄入" + energy + "千卡");
    }


    /**
     * Only the text after the last "-" is shown. With a "yyyy-MM-dd" value that is the day of the
     * month, and a string without "-" is shown whole.
     */
    private void setCalender(String date) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        float RATIO_WIDTH = screenWidth / 720f;
        float RATIO_HEIGHT = screenHeight / 1280f;

        float RATIO = Math.min(RATIO_WIDTH, RATIO_HEIGHT);

        int ratioMinWidth = Math.round(24f * RATIO);

        String day = date.substring(date.lastIndexOf("-") + 1, date.length());
        calImage2.setText(day);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in findViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeding the detector here, before child views handle the event, lets a fling over a grid
        // or button still switch screens.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

}
