/*
 * Shows a full-window picker of sports grouped by type and opens a detail screen for the one
 * tapped. On creation it reads every SportType and Sport from the LitePal database and groups the
 * sports under keys of the form "type"+id. It then shows the "type1" group. The nine radio buttons
 * swap which group is copied into listSport, the list the adapter reads. mapHaveSport arrives
 * through the intent and decides which items show the selected icon. EventBus events tagged 5 and
 * 6 add and remove its entries and redraw the grid.
 */
package gzzc.larry.activity.sport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import gzzc.larry.activity.R;
import gzzc.larry.form.HaveSportFrom;
import gzzc.larry.po.Sport;
import gzzc.larry.po.SportType;
import gzzc.larry.tools.AutoRadioGroup;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class SportPopActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.contentRecuclerView)
    RecyclerView contentRecuclerView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio7)
    RadioButton radio7;
    @BindView(R.id.radio8)
    RadioButton radio8;
    @BindView(R.id.radio9)
    RadioButton radio9;

    //只要在sport界面才对这个Button控制


    @BindView(R.id.radioGroupFood)
    AutoRadioGroup radioGroupFood;
    @BindView(R.id.radioGroupSport)
    AutoRadioGroup radioGroupSport;
    @BindView(R.id.titleRecuclerView)
    RecyclerView titleRecuclerView;


    /**
     * Created once in init and notified after every change to listSport or mapHaveSport.
     */
    private MyContentAdapter myContentAdapter;
    /**
     * The one list instance the adapter reads. It is emptied and refilled in place, never
     * replaced, so the adapter always sees the current group.
     */
    private List<Sport> listSport;
    private List<SportType> listType;
    /**
     * Comes from the "haveSport" intent extra and is mutated by onRunMainThread. Its keys are
     * matched against each Sport's getTagID() when binding and on click.
     */
    private HashMap<String, HaveSportFrom> mapHaveSport;


    /**
     * Filled only by selectContentData. A type with id 4 is stored under "type4", with an empty
     * list if no sport belongs to it.
     */
    Map<String, List<Sport>> sportsByType;


    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_alert_dialog);
        L.i("Activity Name:" + getLocalClassName());
        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to precede init, because init and initRadioButton use the bound views
        // straight away.
        ButterKnife.bind(this);
        // Registering before init means events posted during setup can already reach
        // onRunMainThread, which needs myContentAdapter. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        init();
        setlistener();

    }
    /**
     * Activity.onTouchEvent only receives touches that no child view consumed. Such a touch closes
     * the picker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        finish();
        return true;
    }

    protected void init() {

        sportsByType = new HashMap<String, List<Sport>>();
        listSport = new ArrayList<Sport>();
        // If the extra is missing this stays null, and the event handler and adapter both use it
        // without a check.
        mapHaveSport = (HashMap<String, HaveSportFrom>) getIntent().getSerializableExtra("haveSport");
        // Data must be loaded before the adapter exists, so that its first getItemCount sees the
        // "type1" group.
        selectContentData();
        initRadioButton();

        // Starts in the two-row horizontal grid. onCheckedChanged later picks the layout again
        // from the group size.
        contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
        myContentAdapter = new MyContentAdapter();
        contentRecuclerView.setAdapter(myContentAdapter);


    }

    private void initRadioButton() {

        radioGroupFood.setVisibility(View.GONE);
        radioGroupSport.setVisibility(View.VISIBLE);
        //设置图标与文字的间距
        radio1.setCompoundDrawablePadding(10);
        radio2.setCompoundDrawablePadding(10);
        radio3.setCompoundDrawablePadding(10);
        radio4.setCompoundDrawablePadding(10);
        radio5.setCompoundDrawablePadding(10);
        radio6.setCompoundDrawablePadding(10);
        radio7.setCompoundDrawablePadding(10);
        radio8.setCompoundDrawablePadding(10);
        radio9.setCompoundDrawablePadding(10);

        // All nine buttons share this activity as their listener.
        radio1.setOnCheckedChangeListener(this);
        radio2.setOnCheckedChangeListener(this);
        radio3.setOnCheckedChangeListener(this);
        radio4.setOnCheckedChangeListener(this);
        radio5.setOnCheckedChangeListener(this);
        radio6.setOnCheckedChangeListener(this);
        radio7.setOnCheckedChangeListener(this);
        radio8.setOnCheckedChangeListener(this);
        radio9.setOnCheckedChangeListener(this);
    }

    private void setlistener() {
    }


    private void selectContentData() {
        // Types come back by sortID descending. Because the map below is a HashMap, that order
        // only affects the loop and the debug log.
        listType = DataSupport.order("sortID DESC").find(SportType.class);
        List<Sport> tempList = DataSupport.findAll(Sport.class);
        Logger.d(listType.toString());
        for (int j = 0; j < listType.size(); j++) {
            SportType type = listType.get(j);
            List<Sport> list = new ArrayList<Sport>();
            for (int i = 0; i < tempList.size(); i++) {
                Sport sport = tempList.get(i);
                // Every sport is compared against every type, so the work is types × sports. A
                // sport whose type id matches no SportType lands in no list.
                if (sport.getSportType() == type.getId()) {
                    list.add(sport);
                }
            }
            sportsByType.put("type" + type.getId(), list);
            Logger.d("map中的值是" + sportsByType.toString());

        }
        // The first screen always shows the group for type id 1, whatever the radio buttons'
        // initial state.
        listSport.addAll(sportsByType.get("type1"));
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onRunMainThread(Event.EventObject event) {
        switch (event.getTag()) {
            case 5:
                if (event.getObject() instanceof HaveSportFrom) {
                    // Tag 5 adds or replaces an entry keyed by the event object's getSportID().
                    // The adapter then redraws so that item's selected icon appears.
                    mapHaveSport.put(((HaveSportFrom) event.getObject()).getSportID(), (HaveSportFrom) event.getObject());
                    myContentAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                // Tag 6 removes the entry whose key equals the event object's toString().
                mapHaveSport.remove(event.getObject().toString());
                myContentAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Removing a list's own elements empties it while keeping the same instance the adapter
        // holds.
        listSport.removeAll(listSport);
        // Only the first checked button in order radio1 to radio9 is used. If none is checked,
        // listSport stays empty.
        if (radio1.isChecked()) {
            listSport.addAll(sportsByType.get("type1"));
        } else if (radio2.isChecked()) {
            listSport.addAll(sportsByType.get("type2"));
        } else if (radio3.isChecked()) {
            listSport.addAll(sportsByType.get("type3"));
        } else if (radio4.isChecked()) {
            listSport.addAll(sportsByType.get("type4"));
        } else if (radio5.isChecked()) {
            listSport.addAll(sportsByType.get("type5"));
        } else if (radio6.isChecked()) {
            listSport.addAll(sportsByType.get("type6"));
        } else if (radio7.isChecked()) {
            listSport.addAll(sportsByType.get("type7"));
        } else if (radio8.isChecked()) {
            listSport.addAll(sportsByType.get("type8"));
        } else if (radio9.isChecked()) {
            listSport.addAll(sportsByType.get("type9"));
        }
        //少于10项时纵向5列，否则横向2行
        if (listSport != null && listSport.size() < 10) {
            // For example, 7 sports form a 5-column vertical grid two rows high, while 12 sports
            // fill two horizontal rows that scroll sideways.
            contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));
        } else {
            contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
        }
        // A new layout manager is set on each call, and this notify redraws the items from the
        // refilled list.
        myContentAdapter.notifyDataSetChanged();

    }

    /**
     * Every item's content comes from listSport at its adapter position.
     */
    class MyContentAdapter extends RecyclerView.Adapter<MyContentViewHolder> {

        @Override
        public MyContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyContentViewHolder(LayoutInflater.from(SportPopActivity.this).inflate(R.layout.item_sport_content, parent, false));
        }

        @Override
        public void onBindViewHolder(MyContentViewHolder holder, final int position) {

            // The listener is reattached on each bind. It reads listSport at click time, so it
            // uses whatever group is current then.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SportPopActivity.this, SportValuesActivity.class);
                    intent.putExtra("sport", listSport.get(position));
                    // The HaveSportFrom extra is added only when this sport is in mapHaveSport;
                    // otherwise the detail screen gets just the Sport.
                    if (mapHaveSport.containsKey(listSport.get(position).getTagID())) {

                        intent.putExtra("haveSport", mapHaveSport.get(listSport.get(position).getTagID()));
                        L.i("传过去的是" + mapHaveSport.get(listSport.get(position).getTagID()));
                    }
                    startActivity(intent);
                }
            });
            // The selected icon is set in both branches, so a recycled holder never keeps an
            // earlier item's state.
            if (mapHaveSport.containsKey(listSport.get(position).getTagID()))
                holder.selectedImg.setVisibility(View.VISIBLE);
            else
                holder.selectedImg.setVisibility(View.GONE);
            holder.nameTitle.setText(listSport.get(position).getSportsName());
            // The image name is appended to a fixed server path. The bitmap is cached on disk,
            // resized to 90×90 pixels and center-cropped, and a grey placeholder shows until it
            // loads.
            Glide.with(SportPopActivity.this)
                    .load("http://app-server.example/upload/images/" + listSport.get(position).getImgFile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(90, 90)
                    .centerCrop()
                    .placeholder(R.mipmap.top_run_grey)
                    .into(holder.imgTitle);
        }

        @Override
        public int getItemCount() {
            return listSport.size();
        }
    }

    class MyContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgTitle)
        ImageView imgTitle;
        @BindView(R.id.selectedImg)
        ImageView selectedImg;
        @BindView(R.id.nameTitle)
        TextView nameTitle;
        @BindView(R.id.layout1)
        AutoLinearLayout layout1;

        /**
         * AutoUtils.autoSize adjusts the item view's sizes through the AutoLayout library before
         * ButterKnife.bind fills the fields from it.
         */
        public MyContentViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving tag 5
        // and 6 events.
        EventBus.getDefault().unregister(this);
    }
}
