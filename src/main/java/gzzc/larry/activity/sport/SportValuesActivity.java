/*
 * Shows one sport on a full-screen activity where the user picks a number of minutes on a ruler,
 * then saves or deletes today's entry for that sport. onCreate binds the views, reads the Sport
 * extra and the optional HaveSportFrom extra, and seeds the ruler and the energy label. Both
 * buttons first call findSportDetail, which loads today's stored detail into id, sportDetailTagId
 * and oldQuantityminutes. The delete and save paths use those values to adjust today's SportRecord
 * totals by the old minutes or by the change in minutes. Each change is posted on EventBus and
 * then either uploaded at once or, when offline, kept through SPUtils for later.
 */
package gzzc.larry.activity.sport;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import gzzc.larry.App;
import gzzc.larry.activity.R;
import gzzc.larry.form.HaveSportFrom;
import gzzc.larry.http.UpLoadData;
import gzzc.larry.po.Sport;
import gzzc.larry.po.SportDetail;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.NetUtils;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.tools.SimpleRulerView;
import gzzc.larry.utils.Const;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * The bound fields below have package access so that the binder in this package can assign them.
 */
public class SportValuesActivity extends Activity implements View.OnClickListener, SimpleRulerView.OnValueChangeListener {
    
    
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.namePlate)
    ImageView namePlate;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.nameMark)
    TextView nameMark;
    @BindView(R.id.sumValues)
    TextView sumValues;
    @BindView(R.id.ruler_view)
    SimpleRulerView rulerView;
    @BindView(R.id.deleteImg)
    ImageView deleteImg;
    @BindView(R.id.receiveValues)
    TextView receiveValues;
    @BindView(R.id.okImg)
    ImageView okImg;
    @BindView(R.id.namePlate1)
    ImageView namePlate1;
    @BindView(R.id.foodValuesBottomLin)
    RelativeLayout foodValuesBottomLin;
    
    /**
     * Required intent extra: init and initUI use it without a null check.
     */
    private Sport sport;
    /**
     * Optional intent extra; when present, its quantity is the starting value, and an update
     * re-posts it with the new quantity.
     */
    private HaveSportFrom haveSport;
    /**
     * Filled by prepare with the strings for 0 to 999 in order.
     */
    List list = new ArrayList();
    /**
     * Selected minutes as a string, rewritten by onChange on every ruler move.
     */
    private String quantityMinutes;
    private String sportDetailTagId;
    /**
     * Row id of today's stored detail for this sport; each findSportDetail resets it, and 0 means
     * no such detail exists.
     */
    private int id;
    /**
     * The sport's qbdlsj value, used as the divisor when minutes are turned into steps.
     */
    private String qBDLSj;
    private String met;
    private User user;
    
    /**
     * Minutes held in today's detail before this edit; it is only assigned when findSportDetail
     * finds a row.
     */
    private String oldQuantityminutes;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_food_values);
        
        L.i("Activity Name:" + getLocalClassName());
        
        // Binding has to happen before init, because init and initUI use the bound views right
        // away.
        ButterKnife.bind(this);
        
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        init();
        prepare();
        setlisenter();
        namePlate.setVisibility(View.GONE);
        namePlate1.setVisibility(View.VISIBLE);
        
    }
    
    private void init() {
        
        // Opaque ARGB colours that repaint the total, the ruler and the bottom bar of the reused
        // layout.
        sumValues.setBackgroundColor(0xFF61A33C);
        rulerView.setBackgroundColor(0xFF61A33C);
        foodValuesBottomLin.setBackgroundColor(0xFF80B862);
        
        sport = (Sport) getIntent().getSerializableExtra("sport");
        haveSport = (HaveSportFrom) getIntent().getSerializableExtra("haveSport");
        
        rulerView.setOnValueChangeListener(this);
        
        // The start value is the given entry's quantity if there is one, otherwise the sport's
        // qbdlsj value.
        if (haveSport != null) {
            
            quantityMinutes = haveSport.getSportQuantity();
            L.i("quantityMinutes=========" + quantityMinutes);
            
        } else {
            
            quantityMinutes = sport.getQbdlsj();
        }
        
        initUI();
    }
    
    private void initUI() {
        
        // Loads the sport image into namePlate1 and shows a grey placeholder until it arrives.
        Glide.with(this).load("http://media.example/upload/images/" + sport.getImgFile()).centerCrop().placeholder(R.mipmap.top_run_grey).crossFade().into(namePlate1);
        nameText.setText(sport.getSportsName());
        nameMark.setText(sport.getContent());
        
        // The ruler runs up to 600 in steps of 1.
        rulerView.setMaxValue(600);
        rulerView.setIntervalValue(1);
        user = App.getInstance().getCurrentUser();
        qBDLSj = sport.getQbdlsj();
        met = sport.getMet();
        L.d("met:" + met);
        // quantityMinutes must parse as a float, so a null or non-numeric start value throws here.
        rulerView.setSelectedValue(Float.parseFloat(quantityMinutes));
        
        sumValues.setText(quantityMinutes + "分钟");
        // Energy is met × minutes × weight / 60; for example, met 6, 30 minutes and weight 60
        // gives 10800 / 60 = 180.
        receiveValues.setText(setReceiveValues(ArithUtils.div(ArithUtils.mul(met, quantityMinutes, user.getWeight(), 0), "60", 0)));
    }
    
    private void setlisenter() {
        
        // A null listener still makes the layout clickable, so touches on it are consumed there
        // and never reach onTouchEvent, which would close the screen.
        layout.setOnClickListener(null);
        okImg.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
    }
    
    private void prepare() {
        
        for (int i = 0; i < 1000; i = i + 10) {
            
            list.add(i + "");
            
            for (int j = 1; j < 10; j++) {
                list.add((i + j) + "");
            }
            
        }
        
    }
    
    /**
     * Any touch that no view consumes closes the screen without saving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        finish();
        return true;
    }
    
    private String setReceiveValues(String energy) {
        
        return "消耗" + energy + "千卡";
    }
    
    @Override
    public void onClick(View v) {
        
        // Each button writes its change first and then closes the screen.
        switch (v.getId()) {
            case R.id.deleteImg:
                ClickDelete();
                finish();
                break;
            case R.id.okImg:
                ClickOk();
                finish();
                break;
        }
        
    }
    
    //删除
    private void ClickDelete() {
        
        // With no stored detail, id stays 0 and the whole delete is skipped.
        findSportDetail();
        
        if (id > 0) {
            
            DataSupport.delete(SportDetail.class, id);
            // Today's record for the current member, matched by date and member tag id.
            SportRecord todayRecord = DataSupport.where("sportDate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(SportRecord.class);
            
            // 记录需要更新到服务器的删除的 运动细节
            ArrayList<String> listDel = new ArrayList<>();
            
            // Earlier deletes that went unsent are merged with this one, so one upload or one save
            // carries every pending tag id.
            ArrayList<String> unsentDeletes = new ArrayList<>();
            try {
                 unsentDeletes = (ArrayList<String>) SPUtils.get(SportValuesActivity.this, "user.NO_UPDATE_Sport", new ArrayList<>());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if (unsentDeletes != null && unsentDeletes.size() > 0) {
                listDel.addAll(unsentDeletes);
            }
            listDel.add(sportDetailTagId);
            
            // 如果网络连接成功，直接同步运动细节
            if (NetUtils.isConnected(this)) {
                
                UpLoadData.delSport(this, listDel);
                
            } else {
                
                // When offline, the merged list replaces the stored pending list.
                SPUtils.put(SportValuesActivity.this, "user.NO_UPDATE_Sport", listDel);
            }

            // Removes the old entry's share; for example, 30 old minutes with qbdlsj 15 takes away
            // 30 × 1000 / 15 = 2000 steps.
            todayRecord.setSteps(ArithUtils.sub(todayRecord.getSteps(), ArithUtils.div(ArithUtils.mul(oldQuantityminutes, "1000", 0), qBDLSj, 0), 0));
            todayRecord.setEnergy(ArithUtils.sub(todayRecord.getEnergy(), ArithUtils.div(ArithUtils.mul(met, oldQuantityminutes, user.getWeight(), 0), "60", 0), 0));
            todayRecord.update(todayRecord.getId());
            
            // Code 6 carries the sport's tag id, and code 2 carries the energy change as a
            // negative amount.
            EventBus.getDefault().post(new Event.EventObject(6, sport.getTagID()));
            EventBus.getDefault().post(new Event.EventObject(2, ArithUtils.sub("0", ArithUtils.div(ArithUtils.mul(met, oldQuantityminutes, user.getWeight(), 0), "60", 0), 0)));
            
        }
    }
    
    //添加
    private void ClickOk() {
        
        // Loads the stored state first so the totals below can work from the difference between
        // the new and old minutes.
        findSportDetail();
        UUID uuid = UUID.randomUUID();
        // Removing the dashes leaves 32 hex characters for each tag id.
        String recordTagID = uuid.toString().replaceAll("-", "");
        uuid = UUID.randomUUID();
        String detailTagID = uuid.toString().replaceAll("-", "");
        
        SportRecord sportRecord = new SportRecord();
        SportRecord todayRecord = DataSupport.where("sportDate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(SportRecord.class);
        
        SportDetail sportDetail = new SportDetail();
        
        // When today's record exists, its totals grow only by the change; for example, going from
        // 30 to 45 minutes with met 6 and weight 60 adds 6 × 15 × 60 / 60 = 90 energy.
        if (todayRecord != null) {
            
            sportDetail.setRecordID(recordTagID);
            sportDetail.setRecordID(todayRecord.getTagID());
            
            sportRecord.setEnergy(ArithUtils.withoutZero(ArithUtils.add(todayRecord.getEnergy(), ArithUtils.div(ArithUtils.mul(met, ArithUtils.sub(quantityMinutes, oldQuantityminutes, 0), user.getWeight(), 0), "60", 0), 0)));
            sportRecord.setSteps(ArithUtils.withoutZero(ArithUtils.add(todayRecord.getSteps(), ArithUtils.div(ArithUtils.mul(ArithUtils.sub(quantityMinutes, oldQuantityminutes, 0), "1000", 0), qBDLSj, 0), 0)));
            sportRecord.setJcEnergy(App.getInstance().getCurrentUser().getJcEnergy());
            Logger.d("energy" + sportRecord.getEnergy());
            // LitePal's update by id writes the values set on this new object onto the stored row.
            sportRecord.update(todayRecord.getId());
        } else {
            
            // With no record for today, a new one is created, and the detail points to it through
            // recordTagID.
            sportDetail.setRecordID(recordTagID);
            sportRecord.setJcEnergy(App.getInstance().getCurrentUser().getJcEnergy());
            // The new record's tag id equals the detail's RecordID, which is the link the join in
            // findSportDetail relies on.
            sportRecord.setTagID(recordTagID);
            sportRecord.setMemberID(App.getInstance().getCurrentUser().getTagID());
            sportRecord.setSportDate(Const.NOW_DATE);
            sportRecord.setEnergy(ArithUtils.withoutZero(ArithUtils.div(ArithUtils.mul(met, quantityMinutes, user.getWeight(), 0), "60", 0)));
            sportRecord.setSteps(ArithUtils.withoutZero(ArithUtils.div(ArithUtils.mul(quantityMinutes, "1000", 0), qBDLSj, 0)));
            sportRecord.save();
        }
        
        // A positive id means today already has a detail for this sport, so that detail is updated
        // or removed instead of a new one being added.
        if (id > 0) {
            
            sportDetail.setQuantity(quantityMinutes);
            // Zero minutes removes the entry; the record totals above have already dropped by the
            // old amount, which is also posted as a negative change.
            if (quantityMinutes == null || !(Float.parseFloat(quantityMinutes) > 0)) {
                
                DataSupport.delete(SportDetail.class, id);
                
                EventBus.getDefault().post(new Event.EventObject(6, sport.getTagID()));
                EventBus.getDefault().post(new Event.EventObject(2, ArithUtils.sub("0", ArithUtils.div(ArithUtils.mul(met, oldQuantityminutes, user.getWeight(), 0), "60", 0), 0)));
                
            } else {
                
                Logger.d("保存的quantityMinutes" + quantityMinutes);
                
                // Writes the values set on sportDetail onto the stored row with this id.
                sportDetail.update(id);
                // The picker's entry is only rewritten when the screen was opened with one.
                if (haveSport != null) {
                    
                    haveSport.setSportQuantity(quantityMinutes);
                    
                    EventBus.getDefault().post(new Event.EventObject(5, haveSport));
                    // Like add and delete, only the change in energy is posted.
                    EventBus.getDefault().post(new Event.EventObject(2, ArithUtils.div(ArithUtils.mul(met, ArithUtils.sub(quantityMinutes, oldQuantityminutes, 0), user.getWeight(), 0), "60", 0)));
                }
            }
            
        } else {
            
            // A new detail is only saved for more than zero minutes.
            if (quantityMinutes != null && Float.parseFloat(quantityMinutes) > 0) {
                
                sportDetail.setSportsID(sport.getTagID());
                sportDetail.setQuantity(quantityMinutes);
                sportDetail.setTagID(detailTagID);
                sportDetail.save();
                
                EventBus.getDefault().post(new Event.EventObject(2, ArithUtils.div(ArithUtils.mul(met, quantityMinutes, user.getWeight(), 0), "60", 0)));
                
                // A new HaveSportFrom carrying the sport and its minutes is posted with code 5.
                HaveSportFrom sportFrom = new HaveSportFrom();
                
                sportFrom.setSportQuantity(quantityMinutes);
                sportFrom.setSportID(sport.getTagID());
                
                EventBus.getDefault().post(new Event.EventObject(5, sportFrom));
            }
            
        }
        
        // 如果网络连接成功，直接同步到服务器
        if (NetUtils.isConnected(this)) {

            // The day's sport data is uploaded by date; when offline, the date is stored so it can
            // be uploaded later.
            UpLoadData.upLoadSport(this, Const.NOW_DATE);

        } else {

            SPUtils.put(SportValuesActivity.this, "gzzc.larry.http.sport", Const.NOW_DATE);
        }
        
    }
    
    //核查今天是否已记录过本运动
    private void findSportDetail() {
        
        // Joins the current member's records for today with their details for this sport, and
        // reads only the first row: columns 0 to 2 are the detail's id, quantity and tag id.
        String sql = "select  d.id , d.quantity , d.tagid ,  r.sportdate , r.tagid , d.recordid " + ", d.sportsid   from sportrecord r ,sportdetail d  where r.tagid = d.recordid " + "and r.sportdate = ? " + "and d.sportsid = ? " + "and r.memberid = ?";
        L.i("sql========" + sql);
        Cursor cursor = DataSupport.findBySQL(sql, Const.NOW_DATE, sport.getTagID(), App.getInstance().getCurrentUser().getTagID());
        // Resetting first means that finding no row leaves id at 0 and the tag id empty, rather
        // than keeping values from an earlier call.
        this.id = 0;
        this.sportDetailTagId = "";
        if (cursor.moveToNext()) {
            
            this.id = cursor.getInt(0);
            oldQuantityminutes = cursor.getString(1);
            this.sportDetailTagId = cursor.getString(2);
        }
        cursor.close();
    }
    
    @Override
    public void onChange(SimpleRulerView view, int position, float newValue) {
        
        // Cutting the float to an int, so 12.7 becomes "12", means minutes picked on the ruler are
        // whole numbers.
        quantityMinutes = (int) newValue + "";
        sumValues.setText(quantityMinutes + "分钟");
        // Uses the same energy formula as initUI, so the label follows the ruler as it moves.
        receiveValues.setText(setReceiveValues(ArithUtils.div(ArithUtils.mul(met, quantityMinutes, user.getWeight(), 0), "60", 0)));
        
    }
}
