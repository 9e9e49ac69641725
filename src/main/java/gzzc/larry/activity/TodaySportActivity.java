/*
 * Shows the day's calorie pie chart with its summary texts and opens the food, result, profile,
 * calendar and sport-picker screens. findViews binds the views, registers for EventBus events and
 * builds the swipe detector; init sets the title and a first day badge; onResume rebuilds the map
 * of sports done on Const.NOW_DATE and refreshes the chart. A date picked in the calendar replaces
 * the shared Const.NOW_DATE and downloads food or sport data only when no local record exists for
 * that user and date. Tag 0 events close the screen and tag 2 events redraw the chart texts.
 */
package gzzc.larry.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import gzzc.larry.App;
import gzzc.larry.R;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.other.CalenderActivity;
import gzzc.larry.activity.sport.SportPopActivity;
import gzzc.larry.form.HaveSportFrom;
import gzzc.larry.http.GetNetData;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.CircleSetData;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

public class TodaySportActivity extends BaseActivity implements View.OnClickListener {
    private static final int DATE = 1;
    @BindView(R.id.autoRecordText)
    TextView autoRecordText;
    @BindView(R.id.baseValues)
    TextView baseValues;
    @BindView(R.id.calImage)
    ImageView calImage;
    @BindView(R.id.calImage2)
    TextView calImage2;
    @BindView(R.id.foodGreen)
    ImageView foodGreen;
    @BindView(R.id.foodHotValues)
    TextView foodHotValues;
    /**
     * Fed from dispatchTouchEvent as well as onTouchEvent, so flings are seen even when a child
     * view consumes the touch.
     */
    private GestureDetector gestureDetector;
    /**
     * Stops repeated taps from opening several sport pickers; onResume resets it, so the picker
     * can open again after the user comes back.
     */
    private boolean haveStart;
    private int height;
    private Bitmap imgMarker;
    private Bitmap imgTemp;
    String lastDate;
    @BindView(R.id.foodCircleView)
    PieChart mChart;
    /**
     * Keyed by sport ID; passed whole to the sport picker as the "haveSport" extra.
     */
    private HashMap<String, HaveSportFrom> mapHaveSport;
    @BindView(R.id.mySelectText)
    TextView mySelectText;
    @BindView(R.id.resultGreen)
    ImageView resultGreen;
    @BindView(R.id.selectedImg)
    ImageView selectedImg;
    @BindView(R.id.sportConsumeValues)
    TextView sportConsumeValues;
    @BindView(R.id.sportTips)
    TextView sportTips;
    @BindView(R.id.sumUnit)
    TextView sumUnit;
    @BindView(R.id.sumValues)
    TextView sumValues;
    @BindView(R.id.titleLeft)
    ImageView titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.titleText)
    TextView titleText;
    private int width;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_today_sport);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Swiping right opens the food page, swiping left opens the result page
        this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handled = true;
                Log.i("tag", "velocity==" + velocityX);
                // Only horizontal distance in raw pixels decides; velocity is just logged.
                // Example: a start x of 100 and an end x of 350 moves 250 > 200 right, giving the
                // food page; 400 to 150 moves 250 left, giving the result page; 100 to 250 moves
                // only 150 and falls to the default handler.
                if (e2.getRawX() - e1.getRawX() > 200.0f) {
                    TodaySportActivity.this.startActivity(new Intent(TodaySportActivity.this, TodayFoodActivity.class));
                } else if (e1.getRawX() - e2.getRawX() <= 200.0f) {
                    handled = super.onFling(e1, e2, velocityX, velocityY);
                } else {
                    TodaySportActivity.this.startActivity(new Intent(TodaySportActivity.this, Resultactivity.class));
                }
                return handled;
            }
        });
    }

    @Override
    protected void init() {
        this.mapHaveSport = new HashMap<>();
        this.titleText.setBackgroundColor(getResources().getColor(R.color.titleColorGrren));
        this.titleText.setText("今日运动");
        // SPUtils.get returns an Object that is cast to String; the given default date is used
        // when the key is absent.
        this.lastDate = (String) SPUtils.get(this, "lastDateupDateSport", "2016-01-01");
        // The badge shows a bare day number. onResume then replaces it with the day taken from
        // Const.NOW_DATE.
        setCalender(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.haveStart = false;
        initHaveSport();
        initCircleText();
        setCalender(Const.NOW_DATE);
    }

    /**
     * Rebuilds mapHaveSport from the local tables for Const.NOW_DATE and the current user, so
     * getCurrentUser() must not be null here. The map is keyed by sport ID, and a sport with several
     * detail rows keeps only the last row read.
     */
    private void initHaveSport() {
        this.mapHaveSport.clear();
        String sql = "select  d.quantity  , d.sportsid , r.id ,  r.memberid , d.tagid , s.qbdlsj , d.recordid , s.tagid , r.sportdate from sport s , sportdetail d , sportrecord r  where d.sportsid = s.tagid and d.recordid = r.tagid and r.sportdate = ? and r.memberid = ?";
        // Throws if no user has been set. Only the first three columns are read: quantity, sport
        // ID and record row ID.
        Cursor c = DataSupport.findBySQL(sql, String.valueOf(Const.NOW_DATE), String.valueOf(App.getInstance().getCurrentUser().getTagID()));
        while (c.moveToNext()) {
            HaveSportFrom have = new HaveSportFrom();
            have.setSportQuantity(c.getString(0));
            have.setSportID(c.getString(1));
            have.setSportRecordID(c.getLong(2));
            this.mapHaveSport.put(have.getSportID(), have);
        }
        c.close();
        L.i("运动过数据是" + this.mapHaveSport.toString());
    }

    private void initCircleText() {
        CircleSetData.initCircleText(this.mChart, this.autoRecordText, this.sportConsumeValues, this.baseValues, this.foodHotValues, this.sumValues, this.mySelectText, this.sportTips, 1);
    }

    @Override
    protected void setListeners() {
        this.titleLeft.setOnClickListener(this);
        this.calImage.setOnClickListener(this);
        this.foodGreen.setOnClickListener(this);
        this.resultGreen.setOnClickListener(this);
        this.selectedImg.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calImage:
                // Request code 1 is matched in onActivityResult; the "type" extra of 2 is read by
                // the calendar screen.
                startActivityForResult(new Intent(this, CalenderActivity.class).putExtra("type", 2), 1);
                return;
            case R.id.selectedImg:
                if (!this.haveStart) {
                    this.haveStart = true;
                    startActivity(new Intent(this, SportPopActivity.class).putExtra("haveSport", this.mapHaveSport));
                    return;
                }
                return;
            case R.id.titleLeft:
                startActivity(new Intent(this, MyInfoActivity.class));
                return;
            case R.id.foodGreen:
                startActivity(new Intent(this, TodayFoodActivity.class));
                return;
            case R.id.resultGreen:
                startActivity(new Intent(this, Resultactivity.class));
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // data is null when the calendar closes without returning an Intent; the current
                // date then stays unchanged.
                if (data != null) {
                    // Const.NOW_DATE is static and shared, so this changes the date for every
                    // screen that reads it. onResume runs after this callback and redraws with the
                    // new date.
                    Const.NOW_DATE = data.getStringExtra("date");
                    // The food and sport checks are independent, so one kind can be fetched while
                    // the other is already local.
                    if (!DataSupport.isExist(EatRecordBean.class, "memberid = ? and eatdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getFoodTwo(this);
                    } else {
                        L.i("本地存在food数据");
                    }
                    if (!DataSupport.isExist(SportRecord.class, "memberid = ? and sportdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getSportTwo(this);
                        return;
                    } else {
                        L.i("本地存在sport数据");
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    private void setCalender(String date) {
        // Keeps the text after the last '-': "yyyy-MM-09" gives "09". A string with no '-' gives
        // lastIndexOf −1, so the substring starts at 0 and a bare day number from init passes
        // through unchanged.
        this.calImage2.setText(date.substring(date.lastIndexOf("-") + 1, date.length()));
    }

    @Subscribe
    public void onMainThread(Event.EventObject event) {
        // Any tag other than 0 or 2 is ignored.
        switch (event.getTag()) {
            case 0:
                finish();
                return;
            case 2:
                initCircleText();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so events can still arrive until this line.
        EventBus.getDefault().unregister(this);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored; the activity's own handling decides the return value.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
