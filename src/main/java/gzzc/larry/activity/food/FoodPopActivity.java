/*
 * Shows a full-screen popup that lists dishes from the local LitePal database, grouped by
 * category, in a RecyclerView grid. init loads every dish, groups it by type id, and builds a map
 * from dish id to nutrition quantity. Each category radio button shares one checked-change
 * handler, which refills the shared listDish and picks a grid shape. EventBus events add or remove
 * entries in haveDishID, the set of already chosen dishes, and the adapter marks those cells.
 * Tapping a cell opens FoodValuesActivity with the dish, its quantity and any existing choice. The
 * order in onCreate matters: binding, then init (which reads the intent), then listeners, then the
 * preselecting click.
 */
package gzzc.larry.activity.food;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import gzzc.larry.activity.R;
import gzzc.larry.form.DishPlateForm;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.po.Dish;
import gzzc.larry.po.DishNutrition;
import gzzc.larry.po.DishType;
import gzzc.larry.tools.AutoRadioGroup;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * The activity is itself the listener for every category button, so onCheckedChanged must work out
 * the category from checked state, not from which button fired.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class FoodPopActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.contentRecuclerView)
    RecyclerView contentRecuclerView;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.radioGroupFood)
    AutoRadioGroup radioGroupFood;

    @BindView(R.id.radioGroupSport)
    AutoRadioGroup radioGroupSport;

    @BindView(R.id.hyscRadioButton)
    RadioButton hyscRadioButton;

    @BindView(R.id.gjscRadioButton)
    RadioButton gjscRadioButton;

    @BindView(R.id.sclRadioButton)
    RadioButton sclRadioButton;

    @BindView(R.id.xqrlRadioButton)
    RadioButton xqrlRadioButton;

    @BindView(R.id.ddlRadioButton)
    RadioButton ddlRadioButton;

    @BindView(R.id.zsRadioButton)
    RadioButton zsRadioButton;

    @BindView(R.id.sgRadioButton)
    RadioButton sgRadioButton;

    @BindView(R.id.nzpRadioButton)
    RadioButton nzpRadioButton;

    @BindView(R.id.yllRadioButton)
    RadioButton yllRadioButton;

    @BindView(R.id.banhcRadioButton)
    RadioButton banhcRadioButton;

    @BindView(R.id.lsRadioButton)
    RadioButton lsRadioButton;

    @BindView(R.id.dcbpRadioButton)
    RadioButton dcbpRadioButton;

    @BindView(R.id.lcRadioButton)
    RadioButton lcRadioButton;

    @BindView(R.id.radioScrollView)
    HorizontalScrollView radioScrollView;

    /**
     * Dishes currently shown. The adapter reads this list directly, so it is emptied and refilled
     * in place rather than replaced.
     */
    private List<Dish> listDish;
    private List<DishType> listType;
    /**
     * Category lists keyed as "type" plus the DishType id, for example "type3", filled once in
     * selectContentData.
     */
    Map<String, List<Dish>> dishesByType;

    /**
     * Dishes already chosen, keyed by dish id. Filled from the intent, then kept up to date by
     * EventBus events.
     */
    private HashMap<String,DishPlateForm> haveDishID;
    /**
     * Maps a dish id to its quantity. Cells look it up by the dish's tag id and pass it on as
     * "energy".
     */
    private HashMap<String,String> mapNutrition;

    private MyContentAdapter myContentAdapter;

    /**
     * Starting category. Stays "1" unless the intent supplies "dishType". The delayed scroll
     * parses it as an integer, so it must be a decimal number string.
     */
    private String dishType = "1";
    /**
     * Created while the activity is built, so posted runnables run on that same thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_alert_dialog);
        L.i("Activity Name:" + getLocalClassName());
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);//设置弹窗大小
        // Views must be bound before init, which sets up the RecyclerView and radio buttons.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy. The pair must stay matched, or the bus
        // keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        init();
        setlistener();

        // Runs after init has read dishType from the intent. Clicking the matching button checks
        // it and fires onCheckedChanged, which loads that category. Any other value clicks
        // nothing, so the type 1 list loaded in selectContentData stays on screen.
        if(dishType.equals("8")){
            nzpRadioButton.performClick();
        }else if(dishType.equals("3")){
            sclRadioButton.performClick();
        }else if(dishType.equals("1")){
            hyscRadioButton.performClick();
        }else if(dishType.equals("6")){
            zsRadioButton.performClick();
        }else if(dishType.equals("9")){
            yllRadioButton.performClick();
        }else if(dishType.equals("7")){
            sgRadioButton.performClick();
        }

        // Delayed by 200 ms, presumably so the button strip has been laid out before it is
        // scrolled to show the chosen category.
        handler.postDelayed(runnable,200);
    }

    /**
     * Picks a horizontal scroll offset for the category strip from dishType. For example, "3"
     * scrolls to 400 and "8" to 1200; "6" is tested before the greater-than-5 branch, so it stays
     * at 0, as does any value of 5 or less.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (Integer.parseInt(dishType) == 6) {
                radioScrollView.scrollTo(0, 0);
            } else if (Integer.parseInt(dishType) == 3) {
                radioScrollView.scrollTo(400, 0);
            } else if (Integer.parseInt(dishType) > 5) {
                radioScrollView.scrollTo(1200, 0);
            } else {
                radioScrollView.scrollTo(0, 0);
            }
        }
    };

    /**
     * Touches that no child view handles close the popup. The content layout takes clicks itself,
     * so only touches outside it reach this.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Order matters: the collections must exist before selectContentData fills them, and the
     * intent must be read before onCreate checks dishType.
     */
    protected void init() {
        dishesByType=new HashMap<>();
        mapNutrition=new HashMap<>();
        listDish=new ArrayList<>();
        haveDishID=new HashMap<>();

        if(getIntent().getSerializableExtra("haveDishID")!=null){
            // Unchecked cast: the "haveDishID" extra must be a Map of String to DishPlateForm, or
            // this line throws ClassCastException. The entries are copied into the activity's own
            // map, so later events change only this copy.
            haveDishID.putAll((Map<? extends String, ? extends DishPlateForm>) getIntent().getSerializableExtra("haveDishID"));
        }

        if (getIntent().getStringExtra("dishType") != null) {
            dishType = getIntent().getStringExtra("dishType");
        }
        if(haveDishID!=null){
            L.i("接收到的长度是"+haveDishID.size());
        }


        // Fills dishesByType and starts listDish as the type 1 dishes. This must come before the
        // adapter is created, because the adapter reads listDish.
        selectContentData();
        initRadioButton();
        // Starting grid: two rows that scroll sideways. onCheckedChanged replaces it whenever the
        // category changes.
        contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        myContentAdapter = new MyContentAdapter();
        contentRecuclerView.setAdapter(myContentAdapter);

        // The DishType id is used as the nutritionid filter, so each type adds that nutrition's
        // quantity rows for every dish that has one.
        listType = DataSupport.order("sortID DESC").find(DishType.class);
        List<DishNutrition> listQuantity=new ArrayList<>();
        for(int j=0;j<listType.size();j++){
            DishType type=listType.get(j);
            List<DishNutrition> tempList = DataSupport.select("quantity","dishid")
                    .where("nutritionid = ? ",""+type.getId()).find(DishNutrition.class);
            listQuantity.addAll(tempList);
        }
        L.i("listQuantity"+listQuantity.size());

        // A dish id found under more than one nutrition keeps the quantity that comes last. Rows
        // are added in sortID-descending type order, so that is the type with the lower sortID.
        for(int i=0;i<listQuantity.size();i++){
            mapNutrition.put(listQuantity.get(i).getDishID(),listQuantity.get(i).getQuantity());
        }


    }

    /**
     * Shows the food category group and hides the sport one. It then gives every food button the
     * same drawable padding and this activity as its checked-change listener.
     */
    private void initRadioButton(){
        radioGroupFood.setVisibility(View.VISIBLE);
        radioGroupSport.setVisibility(View.GONE);

        hyscRadioButton.setCompoundDrawablePadding(10);
        gjscRadioButton.setCompoundDrawablePadding(10);
        sclRadioButton.setCompoundDrawablePadding(10);
        xqrlRadioButton.setCompoundDrawablePadding(10);
        ddlRadioButton.setCompoundDrawablePadding(10);
        zsRadioButton.setCompoundDrawablePadding(10);
        sgRadioButton.setCompoundDrawablePadding(10);
        nzpRadioButton.setCompoundDrawablePadding(10);
        yllRadioButton.setCompoundDrawablePadding(10);
        lsRadioButton.setCompoundDrawablePadding(10);
        dcbpRadioButton.setCompoundDrawablePadding(10);
        lcRadioButton.setCompoundDrawablePadding(10);
        banhcRadioButton.setCompoundDrawablePadding(10);

        hyscRadioButton.setOnCheckedChangeListener(this);
        gjscRadioButton.setOnCheckedChangeListener(this);
        sclRadioButton.setOnCheckedChangeListener(this);
        xqrlRadioButton.setOnCheckedChangeListener(this);
        ddlRadioButton.setOnCheckedChangeListener(this);
        zsRadioButton.setOnCheckedChangeListener(this);
        sgRadioButton.setOnCheckedChangeListener(this);
        nzpRadioButton.setOnCheckedChangeListener(this);
        yllRadioButton.setOnCheckedChangeListener(this);
        lsRadioButton.setOnCheckedChangeListener(this);
        dcbpRadioButton.setOnCheckedChangeListener(this);
        lcRadioButton.setOnCheckedChangeListener(this);
        banhcRadioButton.setOnCheckedChangeListener(this);

    }


    private void setlistener() {
        // Clicks inside the content layout are consumed here, so they do not close the popup. A
        // toast tells the user to tap outside the window instead.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"提示：点击窗口外部关闭窗口！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads all dishes once and splits them by matching dish.getDishType() to each DishType id. A
     * type with no dishes gets an empty list, so later lookups for known types do not return null.
     */
    private void selectContentData(){
        listType=DataSupport.order("sortID DESC").find(DishType.class);
        List<Dish> tempList=DataSupport.findAll(Dish.class);  //取得全部数据
        L.e(JsonUtil.createJsonString(listType));
        for(int j=0;j<listType.size();j++){
                DishType type=listType.get(j);
                List<Dish> list=new ArrayList<>();
                for(int i=0;i<tempList.size();i++){
                    Dish dish=tempList.get(i);
                    if(dish.getDishType()==type.getId()){
                        list.add(dish);
                    }
                }
                dishesByType.put("type"+type.getId(),list);
        }
        // Requires a DishType with id 1. Without one, get returns null and addAll throws.
        listDish.addAll(dishesByType.get("type1"));
    }


    /**
     * Fires for both the button being unchecked and the one being checked, so a single tap runs
     * this twice. Each run rebuilds the list from whichever button is checked at that moment, so
     * both runs end with the same result.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Empties the shared list in place, so the adapter's reference stays valid.
        listDish.removeAll(listDish);

        if(hyscRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type1"));
        }else if(gjscRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type2"));
        }else if(sclRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type3"));
        }else if(xqrlRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type4"));
        }else if(ddlRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type5"));
        }else if(zsRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type6"));
        }else if(sgRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type7"));
        }else if(nzpRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type8"));
        }else if(yllRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type9"));
        }else if(lsRadioButton.isChecked()){
            // The lsRadioButton maps to "type11" and banhcRadioButton to "type10". The order of
            // these checks does not follow the type numbers.
            listDish.addAll(dishesByType.get("type11"));
        }else if(banhcRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type10"));
        }else if(dcbpRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type12"));
        }else if(lcRadioButton.isChecked()){
            listDish.addAll(dishesByType.get("type13"));
        }

        contentRecuclerView.removeAllViews();
        // Short categories use a 5-column grid that scrolls up and down: 7 dishes fill one row of
        // 5 and a second row of 2. With 10 or more, for example 12, the grid becomes 2 rows that
        // scroll sideways, 6 columns wide.
        if(listDish!=null&&listDish.size()<10){
            contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 5
                    , GridLayoutManager.VERTICAL, false));
        }else {
            contentRecuclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        }
        myContentAdapter.notifyDataSetChanged();
    }

    /**
     * Tag 4 removes a choice by the object's string form. Tag 3 adds a DishPlateForm keyed by its
     * dish id. Any other tag changes nothing, but the grid is still refreshed so the selection
     * marks match haveDishID.
     */
    @Subscribe
    public void onRunMainThread(Event.EventObject event)
    {
        switch (event.getTag()){
            case 4:
                haveDishID.remove(event.getObject().toString());
                break;
            case 3:
                if(event.getObject() instanceof DishPlateForm){
                    haveDishID.put(((DishPlateForm) event.getObject()).getDishid(),(DishPlateForm)event.getObject());
                    L.i("put进去的是"+event.getObject().toString());
                }
                break;
            default:
                break;
        }
        myContentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds one cell's views. Sizes are scaled by AutoUtils before ButterKnife binds the fields.
     */
    class MyContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgTitle)
        ImageView imgTitle;
        @BindView(R.id.nameTitle)
        TextView nameTitle;
        @BindView(R.id.layout1)
        AutoLinearLayout layout1;
        @BindView(R.id.selectedImg)
        ImageView selectedImg;


        public MyContentViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyContentAdapter extends RecyclerView.Adapter<MyContentViewHolder> {

        @Override
        public MyContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached (false), because the RecyclerView attaches
            // the cell itself.
            return new MyContentViewHolder(LayoutInflater.from(FoodPopActivity.this)
                    .inflate(R.layout.item_food_content, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyContentViewHolder holder, final int position) {
            // A new listener is set on each bind. It captures this bind's position and reads
            // listDish when clicked, so it opens the dish that is at that position at click time.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FoodPopActivity.this, FoodValuesActivity.class);
                    // Null when the dish's tag id has no entry in mapNutrition.
                    intent.putExtra("energy",mapNutrition.get(listDish.get(position).getTagID()));
                    intent.putExtra("dish",listDish.get(position));
                    if(haveDishID.containsKey(listDish.get(position).getTagID())){
                        intent.putExtra("haveDish",haveDishID.get(listDish.get(position).getTagID()));
                    }
                    startActivity(intent);
                }
            });
            holder.nameTitle.setText(listDish.get(position).getDishName());
            // The check mark shows only for dishes whose tag id is in haveDishID. It is set both
            // ways because recycled cells keep their old visibility.
            if(haveDishID.containsKey(listDish.get(position).getTagID())){
                holder.selectedImg.setVisibility(View.VISIBLE);
            }else {
                holder.selectedImg.setVisibility(View.GONE);
            }
            // Loads the dish image from the server path plus the dish's image file name. It shows
            // the plate placeholder meanwhile and centre-crops to 100 by 100, caching on disk.
            Glide.with(FoodPopActivity.this)
                    .load("http://images.example/upload/images/" + listDish.get(position).getImgFile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.plate)
                    .override(100, 100)
                    .centerCrop()
                    .into(holder.imgTitle);
        }

        /**
         * Counts the shared listDish, which onCheckedChanged refills before calling
         * notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return listDish.size();
        }
    }
}
