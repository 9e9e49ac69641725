/*
 * Lets the user choose how much of one dish to record for today's meal, and saves that choice.
 * onCreate binds the views, then init reads the dish, its energy and an optional existing
 * same-plate entry from the intent. Moving the ruler calls onChange, which keeps the quantity text
 * and the intake figure in step. The confirm image runs clickOK, which adjusts or creates today's
 * eat record and adds, updates or deletes the dish row; the delete image runs ClickDelete. Both
 * paths post EventBus events and either upload now or keep pending work in preferences.
 */
package gzzc.larry.activity.food;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import gzzc.larry.App;
import gzzc.larry.activity.R;
import gzzc.larry.form.DishPlateForm;
import gzzc.larry.http.UpLoadData;
import gzzc.larry.po.Dish;
import gzzc.larry.po.EatDishBean;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.NetUtils;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.tools.SimpleRulerView;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 食物量的选择界面
 */
public class FoodValuesActivity extends Activity implements
		SimpleRulerView.OnValueChangeListener, View.OnClickListener {
	@BindView(R.id.layout)
	LinearLayout layout;
	@BindView(R.id.namePlate)
	ImageView namePlate;
	@BindView(R.id.defaultplateID)
	ImageView defaultplateID;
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
	/**
	 * Holds the ruler's current whole-number amount as text, while oldQuantityValues holds the
	 * amount already recorded and is set only when an existing entry is being edited.
	 */
	private String quantityValues;
	private String oldQuantityValues;
	private Dish dish;
	private DishPlateForm dishPlate;
	private String realEnergy;
	private String energy;
	/**
	 * Energy per unit of quantity, multiplied by quantityValues to give the kilocalorie figures.
	 */
	private float scale;
	List list = new ArrayList();  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_values);
		L.i("Activity Name:"+this.getLocalClassName());
		// Binding must come before init, because init writes into the bound views.
		ButterKnife.bind(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		init();
		setlisenter();
	}

	private void setlisenter() {
		// A null click listener still marks the layout clickable, so taps inside the content are
		// consumed and never reach onTouchEvent, which would close the screen.
		layout.setOnClickListener(null);
		layout.setOnTouchListener(null);
		okImg.setOnClickListener(this);
		deleteImg.setOnClickListener(this);
	}

	private void init() {
		energy = getIntent().getStringExtra("energy");
		// The intent must carry a "dish" extra, because it is used without a null check.
		dish = (Dish) getIntent().getSerializableExtra("dish");

		rulerView.setOnValueChangeListener(this);
		L.i("接受的dish============="+dish.toString());
		
		dishPlate = (DishPlateForm) getIntent().getSerializableExtra("haveDish");
		// A haveDish extra means the dish is already on today's plate, so its stored quantity
		// seeds both the current and the old value, and later energy changes use the difference.
		if (dishPlate != null) {
			quantityValues = dishPlate.getQuantity();
			oldQuantityValues = dishPlate.getQuantity();
		} else {
			quantityValues = dish.getQuantity() + "";
		}

		// For example, a quantity of 200 and an energy of 150 give realEnergy 2 and a product of
		// 300, so scale is 300/200 = 1.5 and a ruler value of 100 shows 150 kcal.
		realEnergy = ArithUtils.div(dish.getQuantity() + "", "100", 8);
		scale = Float.parseFloat(ArithUtils.div(ArithUtils.mul(realEnergy, energy,0),dish.getQuantity() + "",8));
		sumValues.setText(quantityValues + Tools.getDishUnitName(dish.getUnit()));
		defaultplateID.setVisibility(View.VISIBLE);
		receiveValues.setText("摄入" + ArithUtils.mul(quantityValues, scale+"",0) +"千卡");
		Glide.with(this).load("http://food-images.example/upload/images/" + dish.getImgFile())
				.centerCrop().into(namePlate);
		nameText.setText(dish.getDishName());
		nameMark.setText(dish.getContent());
		rulerView.setSelectedValue( Float.parseFloat((ArithUtils.toZero(quantityValues))));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onChange(SimpleRulerView view, int position, float value) {
		// The int cast truncates the value, so 12.7 becomes "12".
		quantityValues = (int)value + "";
		sumValues.setText(quantityValues +  Tools.getDishUnitName(dish.getUnit()));
		receiveValues.setText("摄入" + ArithUtils.mul(quantityValues, scale+"",0)+"千卡");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteImg:
			// ClickDelete acts only when an existing entry is being edited, but the screen closes
			// in every case.
			ClickDelete();
			finish();
			break;

		case R.id.okImg:
			clickOK();
			break;
		default:
			break;
		}
	}

	private void ClickDelete() {
		// 刪除在餐記錄背包同盤里的菜
		if (dishPlate != null) {
			// Column 1 is the eat-dish id, column 3 its tag id and column 4 the dish id matched
			// below; the date is concatenated into the query and the member tag is bound.
			String sql = "select r.eatdate , d.id , r.tagid ,d.tagid, d.dishid ,d.eatid from " +
					"eatdishbean d ,eatrecordbean r where r.tagid = d.eatid and r.eatdate = " +
					"'" + Const.NOW_DATE + "' and r.memberid = ?";
			Cursor c = DataSupport.findBySQL(sql, App.getInstance().getCurrentUser().getTagID());
			// With no matching row, eatDishId stays 0 and eatDishTagID stays empty, and those
			// values are still used for the delete and the pending list.
			long eatDishId = 0;
			String eatDishTagID = "";
			while (c.moveToNext()) {
				if (dish.getTagID().equals(c.getString(4))) {
					eatDishId = c.getLong(1);
					eatDishTagID = c.getString(3);
					break;
				}
			}
			c.close();
			// 刪除菜
			DataSupport.delete(EatDishBean.class, eatDishId);
			//计算热量
			EatRecordBean todayRecord = DataSupport.where("eatDate = ? and  memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(EatRecordBean.class);
			ArrayList<String> listDel = new ArrayList<String>();
			ArrayList<String> unsentDeletes = new ArrayList<>();
			// A failure while reading the stored pending deletions is printed, and unsentDeletes
			// then keeps its empty default.
			try {
				unsentDeletes  = (ArrayList<String>) SPUtils.get(this, "user.NO_UPDATE_FOOD", new ArrayList<>());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(unsentDeletes != null && unsentDeletes.size()>0) {
				listDel.addAll(unsentDeletes);
			}

			// The tag for this entry is appended after any earlier pending tags, and the whole
			// list is either sent now or written back.
			listDel.add(eatDishTagID);
			// Subtracts old quantity × scale from the day total: a total of 300 with an old
			// quantity of 100 at scale 1.5 leaves 150.
			todayRecord.setEnergy(ArithUtils.withoutZero(ArithUtils.sub(todayRecord.getEnergy(),ArithUtils.mul(oldQuantityValues, scale + "",0),0)));
			todayRecord.update(todayRecord.getId());
			if (NetUtils.isConnected(this)) {
				UpLoadData.delFood(this, Const.NOW_DATE, listDel);
			} else {
				SPUtils.put(this, "user.NO_UPDATE_FOOD",listDel);
			}
			EventBus.getDefault().post(new Event.EventObject(4, dish.getTagID()));
			// Code 4 carries the dish tag, and code 1 carries the negated old quantity, such as
			// "-100".
			EventBus.getDefault().post(new Event.EventObject(1, ArithUtils.sub("0", oldQuantityValues,0)));
		}
	}

	private void clickOK() {
		// Creates two separate 32-character ids with the hyphens removed: the first is for a new
		// day record and its eat id, the second for a new dish row.
		UUID uuid = UUID.randomUUID();
		String tagIDAndEatID = uuid.toString().replaceAll("-", "");
		uuid = UUID.randomUUID();
		String dishTagID = uuid.toString().replaceAll("-", "");

		List<EatRecordBean> todayRecords = DataSupport.where("eatDate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).find(EatRecordBean.class);

		EatDishBean eatdish = new EatDishBean();

		if (todayRecords != null && todayRecords.size() > 0) {
			EatRecordBean eatRecordBean = todayRecords.get(0);
			eatdish.setEatID(eatRecordBean.getTagID());
			// Only the change in quantity times scale is added, so old 100, new 140 and scale 1.5
			// add 60.
			eatRecordBean.setEnergy(ArithUtils.withoutZero(ArithUtils.add(eatRecordBean.getEnergy(), ArithUtils.toZero(ArithUtils.mul(ArithUtils.sub(quantityValues, oldQuantityValues,0), scale + "",0)),0)));

			eatRecordBean.update(eatRecordBean.getId());
		} else {
			// 餐記錄為零，則新建一条記錄
			EatRecordBean eatRecordBean = new EatRecordBean();
			// The new record's tag also serves as the eat id set on eatdish.
			eatRecordBean.setEatDate(Const.NOW_DATE);
			eatRecordBean.setEnergy(ArithUtils.withoutZero(ArithUtils.mul(quantityValues, scale + "",0)));
			eatdish.setEatID(tagIDAndEatID);
			eatRecordBean.setMemberID(App.getInstance().getCurrentUser().getTagID());
			eatRecordBean.setTagID(tagIDAndEatID);
			eatRecordBean.setMrEnergy(App.getInstance().getCurrentUser().getMrEnergy());
			eatRecordBean.save();
			eatRecordBean.isSaved();
		}
		// 修改和新建ebd里的數據
		if (dishPlate != null) { // 同盤
			eatdish.setQuantity(quantityValues);
			// The column order differs from ClickDelete: here column 1 is the eat-dish id and
			// column 2 the dish id.
			String sql = "select r.eatdate , d.id , d.dishid ,"
					+ " r.tagid , d.eatid from eatdishbean d ,eatrecordbean r where r.tagid = d.eatid and r.eatdate = " + "'" + Const.NOW_DATE + "' and r.memberid = ?";
			Cursor c = DataSupport.findBySQL(sql, App.getInstance().getCurrentUser().getTagID());

			long eatDishId = 0;
			while (c.moveToNext()) {// 查询出以前同盤的数据ID eatdish
				if (dish.getTagID().equals(c.getString(2))) {
					eatDishId = c.getLong(1);
					break;
				}
			}
			c.close();
			// A positive amount writes the quantity and eat id set on eatdish onto the matched
			// row. A zero amount deletes that row; the day energy was already lowered above by the
			// difference.
			if (quantityValues != null &&Float.parseFloat(quantityValues) > 0) {
				eatdish.update(eatDishId);
				EventBus.getDefault().post(new Event.EventObject(1, quantityValues));  //发送数量
				dishPlate.setQuantity(quantityValues);
				EventBus.getDefault().post(new Event.EventObject(3, dishPlate));
			} else {
				DataSupport.delete(EatDishBean.class, eatDishId);
				EventBus.getDefault().post(new Event.EventObject(4, dish.getTagID()));
				EventBus.getDefault().post(new Event.EventObject(1, ArithUtils.sub("0", oldQuantityValues,0)));
			}

		} else { // 新加
			// A new dish at zero saves no row and only posts code 4, although the day record above
			// was still updated or created.
			if (quantityValues != null&& Float.parseFloat(quantityValues) > 0) {
				eatdish.setDishID(dish.getTagID());
				eatdish.setQuantity(quantityValues);
				eatdish.setTagID(dishTagID);
				eatdish.save();
				EventBus.getDefault().post(new Event.EventObject(1,quantityValues));

				// 刷新同盤要显示的菜的数量
				DishPlateForm newDishPlate = new DishPlateForm();
				newDishPlate.setQuantity(quantityValues);
				newDishPlate.setDishid(dish.getTagID());
				EventBus.getDefault().post(new Event.EventObject(3, newDishPlate));
			} else {
				EventBus.getDefault().post(new Event.EventObject(4, dish.getTagID()));
			}
		}
		// When online, today's meals are uploaded; when offline, today's date is stored under the
		// key instead.
		if(NetUtils.isConnected(this)) {
			UpLoadData.upLoadEat(this,Const.NOW_DATE);
		}else {
			SPUtils.put(this,"gzzc.larry.http.eat",Const.NOW_DATE);
		}
		finish();
	}
}
