/*
 * Shows one day's energy balance for the current user and lets the user delete that day's food and
 * sport entries. Each load (onResume, a calendar pick, an emptied grid, or a background tap after
 * a deletion) asks the server for the record of the global Const.NOW_DATE, copies new eat and
 * sport rows into the local LitePal tables, fills the charts, gauge, tips and body image from the
 * record, and rebuilds both grids from the local tables. Deleting an entry removes the local row,
 * lowers the day's totals, sends or queues the server deletion and posts EventBus events, while
 * incoming EventBus events can close the screen or start and stop the step service. That service
 * is bound through Messengers and polled through handleMessage, and a share popup sends a link or
 * a screenshot of the results panel through the WX API.
 */
package gzzc.larry.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.PieChart;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import gzzc.larry.App;
import gzzc.larry.R;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.other.CalenderActivity;
import gzzc.larry.activity.weight.TodayWeightActivity;
import gzzc.larry.activity.wxapi.UtilWX;
import gzzc.larry.form.DishPlateForm;
import gzzc.larry.form.TodayRecordFrom;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.http.UpLoadData;
import gzzc.larry.po.Dish;
import gzzc.larry.po.DishNutrition;
import gzzc.larry.po.DishType;
import gzzc.larry.po.EatDishBean;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.Sport;
import gzzc.larry.po.SportDetail;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.User;
import gzzc.larry.step.StepService;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.CircleSetData;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.FileUtils;
import gzzc.larry.tools.L;
import gzzc.larry.tools.NetUtils;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.tools.UpdateManager;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.EaseSmileUtils;
import gzzc.larry.utils.Tools;
import gzzc.larry.view.DashboardView2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Resultactivity extends BaseActivity implements View.OnClickListener ,Handler.Callback  {

    /**
     * Request code for the calendar pick; onActivityResult matches it to take the chosen date.
     */
    private static final int DATE = 1;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.titleText) TextView titleText;
    @BindView(R.id.titleLeft) ImageView titleLeft;
    @BindView(R.id.titleRight) ImageView titleRight;
    @BindView(R.id.calImage)  ImageView calImage;
    @BindView(R.id.calImage2) TextView calImage2;
    @BindView(R.id.foodGreen) ImageView foodGreen;
    @BindView(R.id.sportGreen)ImageView sportGreen;
    @BindView(R.id.tipBoxText)TextView tipBoxText;
    @BindView(R.id.bodyImage) ImageView bodyImage;
    @BindView(R.id.circlrProgressLeft)PieChart circlrProgressLeft;
    @BindView(R.id.temptext)TextView temptext;
    @BindView(R.id.numberLeft)TextView numberLeft;
    @BindView(R.id.unitLeft)TextView unitLeft;
    @BindView(R.id.optionValues)TextView optionValues;
    @BindView(R.id.needValues)TextView needValues;
    @BindView(R.id.circlrProgressRight)PieChart circlrProgressRight;
    @BindView(R.id.temptext2)TextView temptext2;
    @BindView(R.id.numberRight)TextView numberRight;
    @BindView(R.id.unitRight)TextView unitRight;
    @BindView(R.id.baseValues)TextView baseValues;
    @BindView(R.id.foodHotValues)TextView foodHotValues;
    @BindView(R.id.bodySportValues)TextView bodySportValues;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.leftRecyclerView)RecyclerView leftRecyclerView;
    @BindView(R.id.rightRecyclerView)RecyclerView rightRecyclerView;
    @BindView(R.id.dashboardview)DashboardView2 dashboardview;
    @BindView(R.id.autol)AutoLinearLayout autol;
    @BindView(R.id.addEnergyWord)TextView addEnergyWord;
    /**
     * Service intent created by initStep; onDestroy and the stop event test it for null to know
     * whether this activity made the binding.
     */
    private Intent intent;
    /**
     * Messenger to the step service, set in onServiceConnected; it is null until the first
     * connection, and handleMessage sends through it.
     */
    private Messenger messenger;
    /**
     * Delay in milliseconds between a service reply with what 2 and the next request sent from
     * handleMessage.
     */
    private long TIME_INTERVAL = 500;
    /**
     * Requests carry this as replyTo, so service replies arrive in handleMessage on the main
     * thread, where this field's Handler is built along with the activity.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
    /**
     * Sport and food entries of the current date. searchSportRecord and searchEatRecord rebuild
     * them as new lists on each load, the adapters read these fields at bind time, and the delete
     * listeners remove from them.
     */
    private ArrayList<DishPlateForm> listSport;
    private ArrayList<DishPlateForm> listPlate;
    private MyLeftAdapter leftAdapter;
    private MyRightAdapter rightAdapter;
    private int width;
    private int height;
    private Bitmap imgTemp;
    private Bitmap imgMarker;
    private GestureDetector gestureDetector;
    /**
     * On connection, wraps the binder in a Messenger and sends request what 1 with the reply
     * Messenger; this starts the request and reply exchange that handleMessage continues.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, 1);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i("onServiceDisconnected=========");
            unbindService(conn);
        }
    };
    /**
     * Latest parsed server record for Const.NOW_DATE, replaced on each successful load; setCircle
     * and the tip runnable read its plan.
     */
    TodayRecordFrom todayRecordFrom;
    /**
     * The yyyy-MM-dd pattern matches the date strings stored in Const.NOW_DATE and compared in the
     * local SQL queries.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private boolean haveGetSumData = false;
    /**
     * Set when a deletion leaves entries in a grid, which makes the totals on screen stale; a tap
     * on the background then reloads, and setCircle clears the flag.
     */
    boolean isrefresh = false;
    /**
     * The plan's share text from the server, or empty when blank; the title popup shows it and the
     * screenshot share uses it as the message title.
     */
    String shareStr = "";
    /**
     * ButterKnife.bind must follow setContentView because it looks the views up in the content
     * just set. The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_result);
        checkPermission();
        ButterKnife.bind(this);
        titleText.setBackgroundColor(getResources().getColor(R.color.titleColorGrren));
        EventBus.getDefault().register(this);
        titleRight.setVisibility(View.VISIBLE);
        // Flings are detected on touches passed in by dispatchTouchEvent; only the horizontal
        // distance in raw pixels decides the outcome, not the velocity.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                L.i("onDown====" + super.onDown(e));
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                L.i("onSingleTapUp");
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = true;
                L.i("velocity==" + velocityX);
                // Example: a fling from raw x 100 to 350 travels 250, which is above 200, so the
                // sport screen opens; from 350 to 100 the food screen opens; a 150 pixel fling
                // opens nothing.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    //显示上一个页面：从左往右滑动
                    L.i("显示上一个页面：从左往右滑动");
                    startActivity(new Intent(Resultactivity.this, TodaySportActivity.class));
                } else if (e1.getRawX() - e2.getRawX() > 200) {
                    //显示下一个页面：从右往左滑动
                    L.i("显示下一个页面：从右往左滑动");
                    startActivity(new Intent(Resultactivity.this, TodayFoodActivity.class));
                } else {
                    result = super.onFling(e1, e2, velocityX, velocityY);
                }
                return result;
            }

        });
    }

    /**
     * Resets the date to today, shows today's day of month, checks for updates, starts the step
     * service unless the stored flag turns it off, then refreshes login info; the day's data
     * itself loads in onResume.
     */
    @Override
    protected void init() {

        setTitle(this, "评测结果");
        // Calendar.DATE gives the day of month, for example 5, so setCalender gets "5", which has
        // no dash and is shown whole.
        setCalender(Calendar.getInstance().get(Calendar.DATE) + "");

        // Const.NOW_DATE is a global shared by every query here and by the calendar result; only
        // this method resets it to today.
        Const.NOW_DATE = format.format(System.currentTimeMillis());
        L.i("日期是" + Const.NOW_DATE);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.checkUpdateInfo(this);
        // handleMessage and onDestroy both use delayHandler, so it is created here, before the
        // step service is bound below.
        delayHandler = new Handler(this);
        // The stored flag defaults to true, so the step service starts on first run unless it was
        // switched off.
        if ((boolean) SPUtils.get(this, "havestartstep",true)) {
            initStep();
        }
        updateLogin();

    }

    /**
     * Sends the login update; both callbacks are empty, so the outcome does not affect this
     * screen.
     */
    private void updateLogin() {
        OkHttp.getInstance().updateLoginInfo(new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {

            }
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {

            }
        });
    }

    /**
     * Binds and starts the service only when isServiceWork does not find it. Binding with
     * BIND_AUTO_CREATE creates the service, and startService keeps it running after this activity
     * unbinds; when the service already runs, no binding is made here.
     */
    private void initStep() {
        if (isServiceWork(this,"gzzc.larry.step.StepService")){
            L.i("服务正在运行");
        }else{
            L.i("步行没有运行现在开始运行");
            intent = new Intent(this, StepService.class);
            bindService(intent, conn, BIND_AUTO_CREATE);
            startService(intent);

        }

    }
    /**
     * 判断服务是否开启
     *
     * @return
     */
    public boolean isServiceWork(Context context, String serviceName) {
        // Scans running services for one whose class name equals serviceName exactly. Only the
        // first 40 entries the system returns are checked, and an empty list gives false.
        boolean isWork = false;
        ActivityManager myActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myActivityManager
                .getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String className = myList.get(i).service.getClassName();
            if (className.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
    /**
     * Each time the activity comes to the front, the record for Const.NOW_DATE is reloaded; that
     * load is asynchronous, while the day label updates at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataRecord();
        setCalender(Const.NOW_DATE);
    }

    /**
     * Queries the server for Const.NOW_DATE; the progress dialog is dismissed on both outcomes,
     * whichever caller showed it.
     */
    private void getDataRecord() {
        OkHttp.getInstance().queryTodayRecord(Const.NOW_DATE, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                dismissProgressDialog();
                try {
                    L.e("首页接口数据:"+jsonObject.toString());
                    // The data object of the response becomes the record that setCircle and the
                    // tip rotation read.
                    todayRecordFrom = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), TodayRecordFrom.class);
                    shareStr = ArithUtils.isNotBlank(todayRecordFrom.getPlan().getShare()) ? todayRecordFrom.getPlan().getShare() : "";
                    // The weight reminder shows at most once per user per day: the value stored
                    // under the user's tag key is set to today's date before the dialog opens.
                    if (App.getInstance().getCurrentUser() != null&& App.getInstance().getCurrentUser().getTagID()!=null&&todayRecordFrom.getPlan().isShowWeight()&& !((String)SPUtils.get(Resultactivity.this, "user.tixingweight" + App.getInstance().getCurrentUser().getTagID(), "")).equals(Dateutils.getTheDate())) {
                        SPUtils.put(Resultactivity.this, "user.tixingweight" + App.getInstance().getCurrentUser().getTagID(), Dateutils.getTheDate());
                        showNormalDialog();
                    }else if (!((String)SPUtils.get(Resultactivity.this, "user.weixin" + App.getInstance().getCurrentUser().getTagID(), "")).equals(Dateutils.getTheDate())&& ArithUtils.isNotBlank(shareStr)) {//判断是否弹窗
                        SPUtils.put(Resultactivity.this, "user.weixin" + App.getInstance().getCurrentUser().getTagID(), Dateutils.getTheDate());
                        showPopupWindowTitle(titleRight,shareStr);
                    }
                    // Order matters here: the grids are rebuilt from the local tables, which
                    // saveEatdata and saveSportdata fill first. An exception at any step is caught
                    // below and skips the steps after it.
                    saveEatdata(jsonObject);
                    saveSportdata(jsonObject);
                    setCircle();
                    setRecycleView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the energy figures, both pie charts, the tip box, the body image and the gauge from
     * todayRecordFrom, using the local eat record when that is null. Values read back from the
     * TextViews must be integer strings for Integer.parseInt; a failure throws to the caller's
     * catch.
     */
    private void setCircle() {
        circlrProgressLeft.setNoDataText("");
        circlrProgressRight.setNoDataText("");
        isrefresh = false;
        baseValues.setText(App.getInstance().getCurrentUser().getJcEnergy());
         // planenergy carries the plan energy with a sign: plus for plan type 2, minus otherwise.
         int planenergy=0;
            EatRecordBean eatRecord ;
        if(todayRecordFrom!=null) {
            // CircleSetData writes the right chart and numberRight among other views; the new
            // TextViews are throwaway targets for values this screen does not show.
            CircleSetData.initCircleText(todayRecordFrom,circlrProgressRight, new TextView(this), bodySportValues, baseValues, foodHotValues, numberRight, new TextView(this), new TextView(this), 2);
            eatRecord = todayRecordFrom.getEat();
            // Example: with MrEnergy 2000 and plan energy 300, type 2 gives optionValues 2300 and
            // planenergy 300; any other type gives 1700 and -300.
            if(todayRecordFrom.getPlan().getPlanType()==2){
                optionValues.setText(""+(Integer.parseInt(App.getInstance().getCurrentUser().getMrEnergy())+todayRecordFrom.getPlan().getEnergy()));
                planenergy = todayRecordFrom.getPlan().getEnergy();
            }else {
                optionValues.setText(""+(Integer.parseInt(App.getInstance().getCurrentUser().getMrEnergy())-todayRecordFrom.getPlan().getEnergy()));
                planenergy = 0-todayRecordFrom.getPlan().getEnergy();
            }

        }else{
            CircleSetData.initCircleText(circlrProgressRight, new TextView(this), bodySportValues, baseValues, foodHotValues, numberRight, new TextView(this), new TextView(this), 2);
            // Without a server record, the day's eat record comes from the local table for this
            // date and member, and the target is MrEnergy itself.
            eatRecord = DataSupport.where("eatdate = ? and memberid = ? ", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(EatRecordBean.class);
            optionValues.setText(App.getInstance().getCurrentUser().getMrEnergy());
        }
        // A missing eat record counts as an empty one, so its energy goes through toZero like any
        // other.
        if (eatRecord == null) {
            eatRecord = new EatRecordBean();
        }
        String eatEnergy = ArithUtils.toZero(eatRecord.getEnergy());
            String needNum;
        L.e("getMrEnergy::"+App.getInstance().getCurrentUser().getMrEnergy()+"\n");
        // Same test as the one for the gauge below: whether MrEnergy exceeds the consumption now
        // shown in numberRight.
        if (Integer.parseInt(App.getInstance().getCurrentUser().getMrEnergy()) - Integer.parseInt(getTextViewString(numberRight)) > 0 ) {

            // Example: MrEnergy 2000, numberRight 500, eaten 1800 and optionValues 2300 give 1800
            // - 2300 = -500. With numberRight 2500 the else branch gives 1800 - 300 - 2500 =
            // -1000.
            needNum =  ArithUtils.sub(eatEnergy,getTextViewString(optionValues), 0);
        }else {
            needNum = ""+(Integer.parseInt(eatEnergy)-planenergy - Integer.parseInt(getTextViewString(numberRight)));
        }
        // The sign is shown reversed: a needNum of -500 displays as +500 and one of 200 as -200;
        // the label text is the same in both branches.
        if(needNum.startsWith("-")){
            addEnergyWord.setText("食物摄入差距");
            needValues.setText("+"+ArithUtils.deleteMinusSign(needNum));
        }else{
            addEnergyWord.setText("食物摄入差距");
            needValues.setText("-"+ArithUtils.deleteMinusSign(needNum));
        }
        // Eaten energy divided by 10 with no decimals, so 1800 gives 180; this overwrites what
        // initCircleText put into foodHotValues.
        String foodHot = ArithUtils.div(eatEnergy, "10", 0);
        foodHotValues.setText("" + foodHot);
        numberLeft.setText("" + ArithUtils.toZero(eatRecord.getEnergy()));
        // When intake exceeds MrEnergy, numberLeft briefly holds MrEnergy, hidden, so that
        // setFoodChart2 reads the capped value; eaten 2300 with MrEnergy 2000 gives the chart
        // 2000. The real intake is written back and shown right after.
        if(Integer.parseInt(ArithUtils.toZero(App.getInstance().getCurrentUser().getMrEnergy()))-Integer.parseInt(ArithUtils.toZero(eatRecord.getEnergy()))<0){
            numberLeft.setVisibility(View.GONE);
            numberLeft.setText(ArithUtils.toZero(App.getInstance().getCurrentUser().getMrEnergy()));
            CircleSetData.setFoodChart2(circlrProgressLeft, numberLeft,2);
        }else{
            CircleSetData.setFoodChart2(circlrProgressLeft, numberLeft,2);
        }
        numberLeft.setText(""+ArithUtils.toZero(eatRecord.getEnergy()));
        numberLeft.setVisibility(View.VISIBLE);
        // With more than one tip, the first slides in and the end of its animation schedules the
        // rotation runnable after TIME. A single tip is shown without motion, and no tips leave
        // the box unchanged.
        if(todayRecordFrom.getPlan().getTips().size()>1){

            tipnum=0;
            handler.removeCallbacks(runnable); // one rotation: each reload would start another
            Spannable span = EaseSmileUtils.getSmiledText(this, todayRecordFrom.getPlan().getTips().get(tipnum).getTip());
            tipBoxText.setText(span, TextView.BufferType.SPANNABLE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.tranto);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.postDelayed(runnable, TIME);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tipBoxText.startAnimation(a);
        }else if(todayRecordFrom.getPlan().getTips().size()==1){
            Spannable span = EaseSmileUtils.getSmiledText(this, todayRecordFrom.getPlan().getTips().get(0).getTip());
            tipBoxText.setText(span, TextView.BufferType.SPANNABLE);
        }
        User user = App.getInstance().getCurrentUser();
        int age = 0;
        try {
            age = Tools.getAge(user.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body image depends on age, sex and the tip text now in the box; age stays 0 when the
        // birthday cannot be parsed.
        int imageName = Tools.getImageNameByBMI(age, App.getInstance().getCurrentUser().getSex(), getTextViewString(tipBoxText));
        bodyImage.setImageResource(imageName);
        // Scales the body image only horizontally about its centre, by a factor derived from
        // consumption minus intake and the tip text; fillAfter keeps the final width after the 3
        // second run.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, Tools.getScaleVariable(Double.parseDouble(getTextViewString(numberRight)) - Double.parseDouble(getTextViewString(numberLeft)), getTextViewString(tipBoxText)), 1.0f, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(3000);
        bodyImage.startAnimation(scaleAnimation);
        float dashboard;
        L.e("getMrEnergy::"+App.getInstance().getCurrentUser().getMrEnergy()+"\n");
        // Gauge ratio: MrEnergy, or numberRight once consumption reaches MrEnergy, divided by
        // intake minus planenergy, with 1 used when that difference is zero or less. Example:
        // MrEnergy 2000, numberRight 500, intake 1800 and planenergy 300 give 2000 / 1500 = 1.3.
        if (Integer.parseInt(App.getInstance().getCurrentUser().getMrEnergy()) - Integer.parseInt(getTextViewString(numberRight)) > 0) {
            dashboard = Float.parseFloat(ArithUtils.div(App.getInstance().getCurrentUser().getMrEnergy() + "", (Integer.parseInt(getTextViewString(numberLeft))-planenergy <= 0 ? "1" : (Integer.parseInt(getTextViewString(numberLeft))-planenergy) + ""), 1));
        } else {
            dashboard = Float.parseFloat(ArithUtils.div(getTextViewString(numberRight), (Integer.parseInt(getTextViewString(numberLeft))-planenergy <= 0 ? "1" : (Integer.parseInt(getTextViewString(numberLeft))-planenergy) + ""), 1));
        }
        L.d("********dashboard:"+dashboard);

        // The ratio becomes the gauge value: times 120 up to 2.0, capped at 240 above that; 1.3
        // gives 156 and 2.5 gives 240.
        if(dashboard>2.0f){
            dashboard=240f;
        }else{
            dashboard= dashboard*120f;
        }

        // needNum is passed with its raw sign, not the reversed sign shown in needValues.
        dashboardview.setCreditValueWithAnim((int) dashboard, 0, Integer.parseInt(needNum));
        // The plan hint shows only when non-blank; otherwise it is cleared and its space removed.
        if(ArithUtils.isNotBlank(todayRecordFrom.getPlan().getHint())){
            tv_hint.setText(todayRecordFrom.getPlan().getHint());
            tv_hint.setVisibility(View.VISIBLE);
        }else{
            tv_hint.setText("");
            tv_hint.setVisibility(View.GONE);
        }

    }

    /**
     * Both lists are queried first and are new objects each time; an adapter created once keeps
     * reading the fields, so notifyDataSetChanged shows the new lists. The two adapters are
     * created together on the first load, which onClick relies on.
     */
    private void setRecycleView() {
        searchEatRecord();
        searchSportRecord();
        if (leftAdapter == null) {
            // Two columns for the food grid; the long-click listener on the RecyclerView itself
            // returns false, so it consumes nothing.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            leftRecyclerView.setLayoutManager(gridLayoutManager);
            leftAdapter = new MyLeftAdapter();
            leftRecyclerView.setAdapter(leftAdapter);
            leftRecyclerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        } else {
            leftAdapter.notifyDataSetChanged();
        }

        if (rightAdapter == null) {
            rightRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            rightAdapter = new MyRightAdapter();
            rightRecyclerView.setAdapter(rightAdapter);
        } else {
            rightAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Joins the eat dish rows with dishes and with the eat record of Const.NOW_DATE for the
     * current member, one DishPlateForm per row. The cursor is closed on both paths; on failure,
     * listPlate keeps the rows read so far.
     */
    private void searchEatRecord() {
        Cursor c = null;
        try {
            listPlate = new ArrayList<DishPlateForm>();
            c = DataSupport.findBySQL(" select  e.dishid , e.eatid , d.tagID, d.dishClass , d.imgfile ,e.quantity , d.dishname , r.tagID ,r.eatDate , r.memberid,d.unit"
                    + " from EatDishBean e , Dish d , EatRecordBean r  "
                    + " where e.dishid =d.tagID and e.eatid =r.tagID and r.eatDate = ?"
                    + " and r.memberid = ?", String.valueOf(Const.NOW_DATE), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
            L.i("查询到了" + c.getCount());
            while (c.moveToNext()) {
                DishPlateForm form = new DishPlateForm();
                // Column 2, the dish tagID, overwrites column 0 in dishid; the join makes the two
                // equal, and FoodClickDelete matches on this value.
                form.setDishid(c.getString(0));
                form.setEatid(c.getString(1));
                form.setDishid(c.getString(2));
                form.setDishClass(c.getInt(3));
                form.setImgfile(c.getString(4));
                form.setQuantity(c.getString(5));
                form.setDishName(c.getString(6));
                // Column 10, the dish unit, must parse as an int; Tools turns it into the name
                // shown after the quantity.
                form.setUnitName( Tools.getDishUnitName(Integer.parseInt(c.getString(10))));
                listPlate.add(form);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same join for sport details, sports and the sport record of the date; dishid holds the sport
     * id that SportDeleteListener matches against Sport tagIDs.
     */
    private void searchSportRecord() {
        try {
            listSport = new ArrayList<DishPlateForm>();
            Cursor c = DataSupport.findBySQL(" select  sd.sportsid, sd.recordid , s.tagID, s.sporttype , s.imgfile ,sd.quantity , s.sportsname, r.tagID ,r.sportdate , r.memberid"
                    + " from SportDetail sd , Sport s , sportrecord r  "
                    + " where sd.sportsid=s.tagID and sd.recordid =r.tagID and r.sportDate = ?"
                    + " and r.memberid = ?", String.valueOf(Const.NOW_DATE), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
            while (c.moveToNext()) {

                DishPlateForm form = new DishPlateForm();
                form.setDishid(c.getString(0));//sportsid
                form.setEatid(c.getString(1));//recordid
                // Column 2, the sport tagID, overwrites the record id set just above, so eatid
                // ends up holding the sport's tagID.
                form.setEatid(c.getString(2));//tagid
                form.setDishClass(c.getInt(3));//sporttype
                form.setImgfile(c.getString(4));//imgfile
                form.setQuantity(c.getString(5));//quantity
                form.setDishName(c.getString(6));//sportsname
                listSport.add(form);

            }
            c.close();
            L.i("listSport==="+listSport.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ll_bg is found by id here rather than bound; taps on it end delete mode.
     */
    @Override
    protected void setListeners() {

        findViewById(R.id.ll_bg).setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        foodGreen.setOnClickListener(this);
        sportGreen.setOnClickListener(this);
        calImage.setOnClickListener(this);
        titleRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves delete mode in both grids and, when a deletion left entries behind, reloads
            // so the totals match. The left branch sits inside the right check because both
            // adapters are created in the same setRecycleView call.
            case R.id.ll_bg:
                if(rightAdapter!=null){
                    if(rightAdapter.isdelete){
                        rightAdapter.isdelete = false;
                        rightAdapter.notifyDataSetChanged();
                    }
                    if(leftAdapter!=null){
                        if(leftAdapter.isdelete){
                            leftAdapter.isdelete = false;
                            leftAdapter.notifyDataSetChanged();
                        }
                        if(isrefresh){
                            getDataRecord();
                        }
                    }
                }
                break;

            case R.id.titleLeft:

                startActivity(new Intent(this, MyInfoActivity.class));
                break;

            case R.id.titleRight:
                showPopupWindow(v);
                break;
            case R.id.calImage:
                // Type 2 is passed to the calendar; the chosen date comes back through
                // onActivityResult under request DATE.
                startActivityForResult(new Intent(this, CalenderActivity.class).putExtra("type",2), DATE);
                break;
            case R.id.foodGreen:
                startActivity(new Intent(this, TodayFoodActivity.class));
                break;
            case R.id.sportGreen:
                Logger.d("123");
                startActivity(new Intent(this, TodaySportActivity.class));
                break;
        }

    }
    /**
     * A date returned under DATE replaces the global date and triggers a reload; onResume follows
     * this callback, so it reloads again and updates the day label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DATE:
                if (data != null) {
                    Const.NOW_DATE = data.getStringExtra("date");
                    getDataRecord();
                }
                break;

        }

    }
    private void setCalender(final String date) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        float ratioWidth = screenWidth / 720f;
        float ratioHeight = screenHeight / 1280f;
        float RATIO = Math.min(ratioWidth, ratioHeight);
        int textsize = Math.round(24 * RATIO);
        // For a yyyy-MM-dd value, the day after the last dash is shown; with no dash, lastIndexOf
        // gives -1 and the whole string is shown.
        calImage2.setText(date.substring(date.lastIndexOf("-") + 1, date.length()));

    }
    /**
     * Subscribed with EventBus's default mode, so it runs on the thread that posted the event. Tag
     * 0 closes the screen, tag 7 starts the step service and tag 8 stops it.
     */
    @Subscribe
    public void onMainThread(Event.EventObject event) {
        switch (event.getTag()) {
            case 0:
                finish();
                break;
            case 7:

                L.i("收到的消息是kai" + event.getObject().toString());
                // initStep skips binding when the service is already listed as running, so a
                // repeated start event does not bind again.
                initStep();
                L.i("服务是否在运行" + isServiceWork(this,"gzzc.larry.step.StepService"));
                break;
            case 8:
                L.i("收到的消息是guan" + event.getObject().toString());
                // intent is set only while initStep's binding stands; the poll stops with it.
                if (intent != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                    unbindService(conn);
                    stopService(intent);
                    intent = null;
                }
                break;

        }


    }
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService
                (ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.example.MyService".equals(info.service.getClassName()))
                return true;
        }
        return false;

    }
    private Handler delayHandler;
    /**
     * Receives both service replies, through mGetReplyMessenger, and the delayed messages of
     * delayHandler. A reply with what 2 schedules what 3 after TIME_INTERVAL, and what 3 sends
     * request 1 again, so each such reply brings one more request 500 ms later. What 3 needs
     * messenger, which is set on connection; returning false lets the Handler's own handleMessage
     * run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                delayHandler.sendEmptyMessageDelayed(3, TIME_INTERVAL);
                break;
            case 3:
                try {
                    Message request = Message.obtain(null, 1);
                    request.replyTo = mGetReplyMessenger;
                    messenger.send(request);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    private long exitTime;
    /**
     * Back needs two presses within 2000 ms to exit. A first press at time t shows a toast and
     * records t, a second press before t+2000 finishes and ends the process, and a later one shows
     * the toast again; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Undoes what this activity registered or scheduled: the EventBus subscription, the binding
     * when initStep made one, pending poll messages and pending tip rotation posts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (intent != null) {
            unbindService(conn);
        }
        delayHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
    }
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
    }
    /**
     * 显示popuwindow
     */
    private void showPopupWindow(final View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_weixin, null);
        // Share menu from pop_weixin: link to the timeline, link to a chat, screenshot to a chat,
        // or cancel. The popup takes focus, and the window is dimmed to half alpha until the
        // dismiss listener restores it.
        LinearLayout left = (LinearLayout) contentView.findViewById(R.id.left);
        LinearLayout right = (LinearLayout) contentView.findViewById(R.id.right);
        LinearLayout jieping = (LinearLayout) contentView.findViewById(R.id.jieping);
        TextView cancal = (TextView) contentView.findViewById(R.id.cancal);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                Log.i("popup", "onTouch : ");
                return false;
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button first checks for the WX app; without it, a toast appears and the
                // popup closes.
                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    shareContentToSingle(SendMessageToWX.Req.WXSceneTimeline);
                    popupWindow.dismiss();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    shareContentToSingle(SendMessageToWX.Req.WXSceneSession);
                    popupWindow.dismiss();
                }
            }
        });
        jieping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    // The screenshot option always posts to a chat and uses the shareStr field,
                    // not any per-popup text.
                    shareImgToSingle(SendMessageToWX.Req.WXSceneSession);
                    popupWindow.dismiss();
                }
            }
        });
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //关闭Popupwindow时，恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAsDropDown(view);

        backgroundAlpha(0.5f);
    }

    /**
     * @param view
     * 弹框带标题的
     */
    private void showPopupWindowTitle(final View view, final String share) {

        // Same menu from pop_title_weixin with a heading that shows the share text left aligned,
        // or a centred default when the text is blank. The link buttons use that text as the
        // title; the screenshot button does not receive it.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_title_weixin, null);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_share);
        LinearLayout left = (LinearLayout) contentView.findViewById(R.id.left);
        LinearLayout right = (LinearLayout) contentView.findViewById(R.id.right);
        LinearLayout jieping = (LinearLayout) contentView.findViewById(R.id.jieping);
        TextView cancal = (TextView) contentView.findViewById(R.id.cancal);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                Log.i("popup", "onTouch : ");
                return false;
            }
        });
        tv_share.setText(ArithUtils.isNotBlank(share)?share:"提  示");
        if(ArithUtils.isNotBlank(share)){
            tv_share.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else{
            tv_share.setGravity(Gravity.CENTER);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    shareContentToSingle(SendMessageToWX.Req.WXSceneTimeline,share);
                    popupWindow.dismiss();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    shareContentToSingle(SendMessageToWX.Req.WXSceneSession,share);
                    popupWindow.dismiss();
                }
            }
        });
        jieping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.getInstance().getApi().isWXAppInstalled()) {
                    showShortToast("请安装微信");
                    popupWindow.dismiss();
                } else {
                    shareImgToSingle(SendMessageToWX.Req.WXSceneSession);
                    popupWindow.dismiss();
                }
            }
        });
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //关闭Popupwindow时，恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAsDropDown(view);

        backgroundAlpha(0.5f);
    }

    /**
     * Passes null rather than the field shareStr, which the parameter of the two-argument form
     * shadows.
     */
    private void shareContentToSingle(int scene) {
       shareContentToSingle(scene,null);
    }
    /**
     * Sends a link message. The title is the given text when non-blank; otherwise it is a sentence
     * built from intake and consumption, so intake 1800 and consumption 500 put those two numbers
     * into it.
     */
    private void shareContentToSingle(int scene, String shareStr) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://app.example//index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = ArithUtils.isNotBlank(shareStr)? shareStr : "我今天的能量摄入量" + getTextViewString(numberLeft)+"千卡，能量消耗量" + getTextViewString(numberRight)+"千卡";
        msg.description = "本数据来源于样例机构发布的"+getResources().getString(R.string.app_name)+"软件";
        msg.thumbData = UtilWX.bmpToByteArray(BitmapFactory.decodeResource
                (getResources(), R.mipmap.logo_192x192), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current milliseconds, so each request gets its
        // own id.
        req.transaction = buildTransaction("webPage");
        req.message = msg;
        req.scene = scene;
        App.getInstance().getApi().sendReq(req);

    }
    /**
     * The media object is replaced by the rendered results panel, so an image is sent rather than
     * the link. autol must be laid out first, because createBitmap rejects a width or height of 0;
     * the title uses the field shareStr.
     */
    private void shareImgToSingle(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://app.example//index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        /**
         * 分享截图
         */
        Bitmap temBitmap = Bitmap.createBitmap(autol.getWidth(),
                autol.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);
        autol.draw(canvas);
        msg.mediaObject = new WXImageObject(temBitmap);

        msg.title =ArithUtils.isNotBlank(shareStr)?shareStr : "我今天的能量摄入量" + getTextViewString(numberLeft)+"千卡，能量消耗量" + getTextViewString(numberRight)+"千卡";
        msg.description = "本数据来源于样例机构发布的"+getResources().getString(R.string.app_name)+"软件";
        msg.thumbData = UtilWX.bmpToByteArray(BitmapFactory.decodeResource
                (getResources(), R.mipmap.logo_192x192), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webPage");
        req.message = msg;
        req.scene = scene;
        App.getInstance().getApi().sendReq(req);

    }

    private void shareContentToSingleWithText() {
        L.i("1111111111111");
        WXTextObject textobj = new WXTextObject();
        textobj.text = "我是发送过来的文字啊主人！";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textobj;
        msg.description = "!我是发送过来的文字啊主人！";


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        App.getInstance().getApi().sendReq(req);
    }

    private void shareContentToFriend() {

    }

    /**
     * A null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 背景变半透明
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The popups pass 0.5 when shown and 1 on dismiss; the value dims the whole activity
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.i("onTouchEvent===" + super.onTouchEvent(event));
        return super.onTouchEvent(event);
    }

    /**
     * Each touch goes to the gesture detector before normal dispatch, so flings register even over
     * views that consume touches; the detector's result is ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    String sportDetailTagId;
    /**
     * Deletes the current date's detail of the field sport, which the caller sets first. When a
     * detail is found, the local row is removed, its tag joins the pending sport deletions (sent
     * when online, stored otherwise), and the day's steps and energy drop by that detail's share.
     * Returns false when no detail matches or the pending list cannot be read; the progress dialog
     * shown here is dismissed by the caller.
     */
    private boolean SportClickDelete() {
        boolean result = true;
        showProgressDialog();
        findSportDetail();
        if (id > 0) {
            DataSupport.delete(SportDetail.class, id);
            SportRecord sportRecord = DataSupport.where("sportDate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(SportRecord.class);
            ArrayList<String> listDel = new ArrayList<String>();
            ArrayList<String> unsentDeletes = new ArrayList<String>();
            try {
                // Deletions not yet sent are kept as a string list under this key and go out
                // together with the new one.
                unsentDeletes = (ArrayList<String>) SPUtils.get(Resultactivity.this, "user.NO_UPDATE_Sport", new ArrayList<String>());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (unsentDeletes != null && unsentDeletes.size() > 0) {
                listDel.addAll(unsentDeletes);
            }
            listDel.add(sportDetailTagId);
            if (NetUtils.isConnected(Resultactivity.this)) {
                UpLoadData.delSport(Resultactivity.this, listDel);
            } else {
                SPUtils.put(Resultactivity.this, "user.NO_UPDATE_Sport", listDel);
            }

            // Steps drop by minutes times 1000 divided by qbdlsj, so 30 minutes with qbdlsj 10
            // removes 3000. Energy drops by met times minutes times weight over 60, so met 4, 30
            // minutes and weight 60 give 4 × 30 × 60 / 60 = 120.
            sportRecord.setSteps(ArithUtils.sub(sportRecord.getSteps(), ArithUtils.div(ArithUtils.mul(oldQuantityminutes, "1000", 0), sport.getQbdlsj(), 0), 0));
            sportRecord.setEnergy(ArithUtils.sub(sportRecord.getEnergy(), ArithUtils.div(ArithUtils.mul(sport.getMet(), oldQuantityminutes, App.getInstance().getCurrentUser().getWeight(), 0), "60", 0), 0));

            sportRecord.update(sportRecord.getId());
            // Tag 6 carries the sport tagID, and tag 2 carries the energy change as a negative
            // string, -120 in the example above.
            EventBus.getDefault().post(new Event.EventObject(6, sport.getTagID()));
            EventBus.getDefault().post(new Event.EventObject(2, ArithUtils.sub("0", ArithUtils.div(ArithUtils.mul(sport.getMet(), oldQuantityminutes, App.getInstance().getCurrentUser().getWeight(), 0), "60", 0), 0)));
        } else {
            result = false;
        }
        return result;
    }
    /**
     * Filled by findSportDetail for SportClickDelete: the detail's row id, 0 when there is none,
     * and the minutes of that detail.
     */
    int id;
    String oldQuantityminutes;
    /**
     * Takes the first detail of the field sport in the record of Const.NOW_DATE for the current
     * member; further details of that sport on the same day are not looked at. id and
     * sportDetailTagId are reset first, oldQuantityminutes only on a match.
     */
    private void findSportDetail() {

        String sql = "select  d.id , d.quantity , d.tagid ,  r.sportdate , r.tagid , d.recordid , d.sportsid"
                + "   from sportrecord r ,sportdetail d "
                + " where r.tagid = d.recordid and r.sportdate = ?"
                + " and d.sportsid = ? and r.memberid = ?";
        L.i("sql========" + sql);
        Cursor c = DataSupport.findBySQL(sql, String.valueOf(Const.NOW_DATE), String.valueOf(sport.getTagID()), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
        id = 0;
        sportDetailTagId = "";
        if (c.moveToNext()) {
            id = c.getInt(0);
            oldQuantityminutes = c.getString(1);
            sportDetailTagId = c.getString(2);

        }
        c.close();
    }

    /**
     * Deletes the day's entry for one food and lowers the eat record's energy by that entry's
     * share. It finds the Dish by tagID ignoring case, takes the dish's energy from the
     * DishNutrition rows, deletes the first matching eat dish row of the date, subtracts, sends or
     * queues the server deletion, then posts events. Returns false for a null form, no dishes, no
     * matching dish, no energy value or an unreadable pending list.
     */
    private boolean FoodClickDelete(DishPlateForm dishPlateForm) {
        boolean result = true;
        if (dishPlateForm != null) {
            foodtempList = DataSupport.findAll(Dish.class);
            Dish dish = null;
            String energy = null;
            if (foodtempList != null && foodtempList.size() > 0) {
                for (Dish d : foodtempList) {
                    Log.e("test", dishPlateForm.getDishid() + "  $%^&  " + d.getTagID());
                    if (dishPlateForm.getDishid().equalsIgnoreCase(d.getTagID())) {
                        dish = d;
                        break;
                    }
                }
                if (dish == null) {
                    result = false;
                } else {
                    // Nutrition rows are gathered type by type in descending sortID order; the
                    // loop below keeps the last match, so when several types hold this dish, the
                    // one latest in that order wins.
                    List<DishType> listType = DataSupport.order("sortID DESC").find(DishType.class);
                    List<DishNutrition> listQuantity = new ArrayList<>();
                    for (int j = 0; j < listType.size(); j++) {
                        DishType type = listType.get(j);
                        List<DishNutrition> tempList = DataSupport.select("quantity", "dishid").where("nutritionid = ?", type.getId() + "").find(DishNutrition.class);
                        listQuantity.addAll(tempList);
                    }
                    L.i("listQuantity" + listQuantity.size());
                    for (int i = 0; i < listQuantity.size(); i++) {
                        if (dish.getTagID().equalsIgnoreCase(listQuantity.get(i).getDishID())) {
                            energy = listQuantity.get(i).getQuantity();
                        }
                    }

                }

                if (energy != null) {
                    // scale = (dish quantity / 100) × energy / dish quantity, which works out to
                    // energy / 100. Example: quantity 200 and energy 150 give 2 × 150 = 300, then
                    // 300 / 200 = 1.5.
                    String realEnergy = ArithUtils.div(dish.getQuantity() + "", "100", 8);
                    float scale = Float.parseFloat(ArithUtils.div(ArithUtils.mul(realEnergy, energy, 0), dish.getQuantity()+"", 8));
                    long eatDishId = 0;
                    String eatDishTagID = "";
                    String sql = "select r.eatdate ," 
                            + " d.id ,"
                            + " r.tagid ,"
                            + "d.tagid, "
                            + "d.dishid ,"
                            + "d.eatid"
                            + " from eatdishbean d ,eatrecordbean r"
                            + " where r.tagid = d.eatid and r.eatdate = ? and r.memberid = ?";
                    // Looks for the first eat dish row of this dish for the date and member; with
                    // none, eatDishId stays 0 and the tag stays empty.
                    Cursor c = DataSupport.findBySQL(sql, String.valueOf(Const.NOW_DATE), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
                    while (c.moveToNext()) {
                        String dishId = c.getString(4);
                        if (dish.getTagID().equals(dishId)) {
                            eatDishId = c.getLong(1);
                            eatDishTagID = c.getString(3);
                            break;
                        }

                    }
                    c.close();
                    DataSupport.delete(EatDishBean.class, eatDishId);
                    EatRecordBean eatRecord = DataSupport.where("eatDate = ? and  memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(EatRecordBean.class);
                    ArrayList<String> listDel = new ArrayList<String>();
                    ArrayList<String> unsentDeletes = new ArrayList<String>();
                    try {
                        unsentDeletes = (ArrayList<String>) SPUtils.get(Resultactivity.this, "user.NO_UPDATE_FOOD", new ArrayList<String>());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (unsentDeletes != null && unsentDeletes.size() > 0) {
                        listDel.addAll(unsentDeletes);
                    }
                    listDel.add(eatDishTagID);


                    
                    // Energy drops by the entry's quantity times scale, so quantity 2 with scale
                    // 1.5 removes 3.
                    eatRecord.setEnergy(ArithUtils.withoutZero(ArithUtils.sub(eatRecord.getEnergy(), ArithUtils.mul(dishPlateForm.getQuantity(), scale + "", 0), 0)));
                    eatRecord.update(eatRecord.getId());
                    if (NetUtils.isConnected(Resultactivity.this)) {
                        UpLoadData.delFood(Resultactivity.this, Const.NOW_DATE, listDel);
                    } else {
                        SPUtils.put(Resultactivity.this, "user.NO_UPDATE_FOOD", listDel);
                    }
                    // Tag 4 carries the dish tagID, and tag 1 carries the quantity as a negative
                    // string, such as -2.
                    EventBus.getDefault().post(new Event.EventObject(4, dish.getTagID()));
                    EventBus.getDefault().post(new Event.EventObject(1, ArithUtils.sub("0", dishPlateForm.getQuantity(), 0)));
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Reloaded from the local tables on each delete click.
     */
    List<Dish> foodtempList;
    List<Sport> sporttempList;
    /**
     * Set by SportDeleteListener and read by SportClickDelete and findSportDetail.
     */
    Sport sport;

    /**
     * 保存自定义布局为图片
     */
    private boolean saveCustomViewBitmap() {
        boolean result = true;
        Bitmap temBitmap = Bitmap.createBitmap(autol.getWidth(),
                autol.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);
        autol.draw(canvas);
        DateFormat df = new DateFormat();
        String name = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        FileOutputStream output = null;
        File file = new File(FileUtils.CACHE_DIR);
        if (!file.exists()) {
            if (file.mkdirs()) {
                L.e("成功");
            } else {
                L.e("失败");
            }
        }

        String fileName = FileUtils.CACHE_DIR + name;
        try {
            output = new FileOutputStream(fileName);
            temBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            Toast.makeText(this, "截屏文件已保存至" + fileName, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
            L.i(e.toString());
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Runtime permission requests apply from API 23; earlier versions grant permissions at
     * install.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionGen
                    .with(this)
                    .addRequestCode(101)
                    .permissions(
                            Manifest.permission.INTERNET,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request();
        }
    }

    /**
     * PermissionGen passes the result on to methods annotated with the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, "没有定位权限", Toast.LENGTH_SHORT).show();
    }
    /**
     * Stores the server's eat record and its dish rows locally, skipping any row whose tagID is
     * already stored; rows already present are left unchanged. Example: server dishes A, B and C
     * with B already stored save A and C. Any exception is caught here, which skips the rest of
     * the save, and the date is recorded only on success.
     */
    private void saveEatdata(JSONObject jsonObject) {
        try {

            EatRecordBean eatRecordBean = todayRecordFrom.getEat();
            List<EatDishBean> dList =  JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONObject("eat").getJSONArray("eatDish").toString(),EatDishBean.class);

            List<EatRecordBean> addlist = new ArrayList<>();
            List<EatRecordBean> recordList = DataSupport.select("tagid").find(EatRecordBean.class);
            boolean alreadySaved = false;
            for (int j = 0; j < recordList.size(); j++) {
                if (eatRecordBean.getTagID().equals(recordList.get(j).getTagID())) {
                    alreadySaved = true;
                }
            }
            if (!alreadySaved) {
                addlist.add(eatRecordBean);
            }
            List<EatDishBean> detailList = DataSupport.select("tagid").find(EatDishBean.class);
            List<EatDishBean> tempDetail = new ArrayList<>();
            for (int i = 0; i < dList.size(); i++) {
                alreadySaved = false;
                for (int j = 0; j < detailList.size(); j++) {
                    if (dList.get(i).getTagID().equals(detailList.get(j).getTagID())) {
                        alreadySaved = true;
                    }
                }
                if (alreadySaved) {
                    tempDetail.add(dList.get(i));
                }
            }
            // tempDetail holds the same objects taken from dList, so removeAll drops them
            // regardless of how equals is defined.
            dList.removeAll(tempDetail);
            if (addlist != null && addlist.size() > 0) {
                DataSupport.saveAll(addlist);
            }
            if (dList != null && dList.size() > 0) {
                DataSupport.saveAll(dList);
            }
            L.i("保存数据food");
            SPUtils.put(Resultactivity.this, "lastDateupDateFood", Const.NOW_DATE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does the same for the sport record and its details. Only JSONException is caught here, so
     * any other exception reaches the catch in getDataRecord and skips setCircle and
     * setRecycleView.
     */
    private void saveSportdata(JSONObject jsonObject){
        try {
            L.i(jsonObject.toString());
            SportRecord sportRecord = todayRecordFrom.getSport();
            List<SportDetail> dList =  JsonUtil.getObjectlist(jsonObject.getJSONObject("data").getJSONObject("sport").getJSONArray("sportDetail").toString(),SportDetail.class);
            List<SportRecord> sportList = DataSupport.select("tagid").find(SportRecord.class);
            List<SportRecord> rList = new ArrayList<>();
            boolean alreadySaved = false;
            for (int j = 0; j < sportList.size(); j++) {
                if (sportRecord.getTagID().equals(sportList.get(j).getTagID())) {
                    alreadySaved = true;
                }
            }
            if (!alreadySaved) {
                rList.add(sportRecord);
            }
            List<SportDetail> detailList = DataSupport.select("tagid").find(SportDetail.class);
            List<SportDetail> tempDetail = new ArrayList<>();
            for (int i = 0; i < dList.size(); i++) {
                alreadySaved = false;
                for (int j = 0; j < detailList.size(); j++) {
                    if (dList.get(i).getTagID().equals(detailList.get(j).getTagID())) {
                        alreadySaved = true;
                    }
                }
                if (alreadySaved) {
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
            SPUtils.put(Resultactivity.this, "lastDateupDateSport", Const.NOW_DATE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the user to record today's weight; confirm opens the weight screen, and cancel only
     * closes the dialog.
     */
    private void showNormalDialog(){
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         * setXXX方法返回Builder对象，因此可以链式设置属性
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this,R.style.myDialogTheme);
        normalDialog.setIcon(null);
        normalDialog.setTitle("提示？");
        normalDialog.setMessage("您今天还没有记录体重，是否前去填写？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Resultactivity.this.startActivity(new Intent(Resultactivity.this, TodayWeightActivity.class));

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }
    /**
     * Main-thread Handler that runs the tip rotation; TIME is the pause in milliseconds before
     * each tip leaves.
     */
    Handler handler = new Handler();
    private long TIME = 5000;
    /**
     * Index of the tip on show; setCircle resets it to 0.
     */
    int tipnum =0;
    /**
     * One rotation step: the tip slides out, tipnum advances and wraps, the next tip slides in,
     * and the end of that animation posts this runnable again after TIME, so it repeats until the
     * callbacks are removed. With 3 tips the index runs 0, 1, 2, 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {

                Animation a = AnimationUtils.loadAnimation(Resultactivity.this, R.anim.totran);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tipnum++;
                        // The size is read again on each step because a reload can replace
                        // todayRecordFrom.
                        if(tipnum>= todayRecordFrom.getPlan().getTips().size()){
                            tipnum=0;
                        }
                        Spannable span = EaseSmileUtils.getSmiledText(Resultactivity.this, todayRecordFrom.getPlan().getTips().get(tipnum).getTip());
                        tipBoxText.setText(span, TextView.BufferType.SPANNABLE);
                        Animation a= AnimationUtils.loadAnimation(Resultactivity.this, R.anim.tranto);
                        a.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                handler.postDelayed(runnable, TIME);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tipBoxText.startAnimation(a);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tipBoxText.startAnimation(a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Holder for food grid items; autoSize scales the inflated layout to the screen before
     * ButterKnife fills the fields.
     */
    class MyTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgTitle)
        ImageView imgTitle;
        @BindView(R.id.nameTitle)
        TextView nameTitle;
        @BindView(R.id.nameValues)
        TextView nameValues;
        @BindView(R.id.iv_delete) ImageView ivDelete;
        @BindView(R.id.fl_bg)
        FrameLayout flBg;
        public MyTitleViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for sport grid items; it uses the same layout as the food grid, with the second image
     * view shown in place of the first.
     */
    class MyContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgTitle)
        ImageView imgTitle;
        @BindView(R.id.imgTitle1)ImageView imgTitle1;
        @BindView(R.id.nameTitle)
        TextView nameTitle;
        @BindView(R.id.nameValues)
        TextView nameValues;
        @BindView(R.id.iv_delete) ImageView ivDelete;
        @BindView(R.id.fl_bg)
        FrameLayout flBg;
        public MyContentViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Food grid over listPlate. isdelete switches every item into delete mode, showing its delete
     * icon; a long press enters the mode and is consumed, while a long press already in the mode
     * returns false.
     */
    class MyLeftAdapter extends RecyclerView.Adapter<MyTitleViewHolder> {
        boolean isdelete = false;

        @Override
        public MyTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyTitleViewHolder(LayoutInflater.from(Resultactivity.this).inflate(R.layout.item_result_left, parent, false));
        }

        @Override
        public void onBindViewHolder(MyTitleViewHolder holder, final int position) {
            holder.nameTitle.setText(listPlate.get(position).getDishName());
            holder.nameValues.setText(listPlate.get(position).getQuantity() + listPlate.get(position).getUnitName());
            // Images load from the server's image folder by file name, cached on disk, with a
            // placeholder until loaded.
            Glide.with(Resultactivity.this)
                    .load("http://app.example/upload/images/"+listPlate.get(position).getImgfile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaultplate)
                    .crossFade()
                    .into(holder.imgTitle);
            if (isdelete) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            // The listener captures the position of this bind; notifyDataSetChanged after each
            // deletion rebinds the items and refreshes it.
            holder.flBg.setOnClickListener(  new FoodDeleteListener(listPlate.get(position), position));
            holder.flBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (isdelete) {
                        return false;
                    } else {
                        isdelete = true;
                        notifyDataSetChanged();
                        return true;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return listPlate.size();
        }
    }

    /**
     * Sport grid over listSport, with the same delete mode as the food grid.
     */
    class MyRightAdapter extends RecyclerView.Adapter<MyContentViewHolder> {
        boolean isdelete = false;

        @Override
        public MyContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyContentViewHolder(LayoutInflater.from(Resultactivity.this).inflate(R.layout.item_result_left, parent, false));
        }

        @Override
        public void onBindViewHolder(MyContentViewHolder holder, final int position) {
            holder.nameTitle.setText(listSport.get(position).getDishName());
            // Sport quantities are minutes, so a fixed minutes suffix follows the number.
            holder.nameValues.setText(listSport.get(position).getQuantity() + "分钟");

            holder.imgTitle.setVisibility(View.GONE);
            holder.imgTitle1.setVisibility(View.VISIBLE);
            Glide.with(Resultactivity.this)
                    .load("http://app.example/upload/images/"+listSport.get(position).getImgfile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaultplate)
                    .crossFade()
                    .into(holder.imgTitle1);
            if (isdelete) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            holder.flBg.setOnClickListener(new SportDeleteListener(listSport.get(position)));
            holder.flBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (isdelete) {
                        return false;
                    } else {
                        isdelete = true;
                        notifyDataSetChanged();
                        return true;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return listSport.size();
        }
    }
    /**
     * Acts only in delete mode. On success the entry leaves listPlate by position; an emptied grid
     * reloads and leaves delete mode, otherwise isrefresh waits for a background tap to reload the
     * totals.
     */
    class FoodDeleteListener implements View.OnClickListener {
        DishPlateForm dishPlateForm;
        int position;

        FoodDeleteListener(DishPlateForm dishPlateForm, int position) {
            this.dishPlateForm = dishPlateForm;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (leftAdapter.isdelete) {
                showProgressDialog();
                if (FoodClickDelete(dishPlateForm)) {
                    listPlate.remove(position);
                    if (listPlate.size() <= 0) {
                        getDataRecord();
                        leftAdapter.isdelete = false;
                    }else{
                        isrefresh=true;
                    }
                    leftAdapter.notifyDataSetChanged();
                } else {
                    showShortToast("删除失败");
                }
                dismissProgressDialog();
            }

        }
    }
    /**
     * Scans all sports for a tagID matching the entry, ignoring case and keeping the last match,
     * then deletes through SportClickDelete and removes the entry by object rather than by
     * position.
     */
    class SportDeleteListener implements View.OnClickListener {
        DishPlateForm dishPlateForm;

        SportDeleteListener(DishPlateForm dishPlateForm) {
            this.dishPlateForm = dishPlateForm;

        }

        @Override
        public void onClick(View view) {
            if (rightAdapter.isdelete) {
                sporttempList = DataSupport.findAll(Sport.class);
                if (sporttempList != null && sporttempList.size() > 0) {
                    for (Sport s : sporttempList) {
                        Log.e("test", "Sport======" + dishPlateForm.getDishid() + "======" + s.toString());
                        if (dishPlateForm.getDishid().equalsIgnoreCase(s.getTagID())) {
                            sport = s;
                        }
                    }
                    if (sport == null) {
                        showShortToast("删除失败");
                    } else {
                        if (SportClickDelete()) {
                            listSport.remove(dishPlateForm);
                            if (listSport.size() <= 0) {
                                getDataRecord();
                                rightAdapter.isdelete = false;
                            }else{
                                isrefresh=true;
                            }
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("删除失败");
                        }
                        dismissProgressDialog();
                    }
                }
            }

        }
    }
}
