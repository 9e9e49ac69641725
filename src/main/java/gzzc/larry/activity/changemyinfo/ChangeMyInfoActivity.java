/*
 * Shows the signed-in user's profile and lets each field be edited. init fills the labels from the
 * user held by App at once, then getData asks the server for fresh data and redraws the labels
 * when it answers. Tapping a row either opens an edit screen, whose reply comes back through
 * onActivityResult under "name", or, for the birthday, opens a date picker that saves straight
 * away through saveBirthday. setBMI recomputes the BMI label from the height, weight, birthday and
 * sex labels. So the label text, including its "cm" and "kg" units, is the state these methods
 * share.
 */
package gzzc.larry.activity.changemyinfo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Tools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息
 */
public class ChangeMyInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult switches on the same values, so
	 * each one must stay distinct.
	 */
	private static final int NAME = 0x01;			//昵称
	private static final int SEX = 0x02;				//性别
	private static final int DATE = 0x03;				//出生日期
	private static final int TALL = 0x04;				//身高
	private static final int WEIGHT = 0x05;			//体重
	private static final int LABOR = 0x06;			//劳动强度
	private static final int PHONENUMBER = 0x07;		//手机号
	private static final int EMAIL = 0x08;				//邮箱
	
	/**
	 * Parses the birthday label when the date picker opens. The text must be in this
	 * year-month-day form, or the picker falls back to today.
	 */
	private static SimpleDateFormat dateFormatYMd = new SimpleDateFormat("yyyy-MM-dd");
	
	@BindView(R.id.goback) ImageView goback;
	@BindView(R.id.titleText) TextView titleText;
	@BindView(R.id.titleLeft) RelativeLayout titleLeft;
	@BindView(R.id.titleRight) ImageView titleRight;
	
	@BindView(R.id.nameText) TextView nameText;
	@BindView(R.id.nameRl) RelativeLayout nameRl;
	@BindView(R.id.sexText) TextView sexText;
	@BindView(R.id.sexRl) RelativeLayout sexRl;
	@BindView(R.id.dateBirthDayText) TextView dateBirthDayText;
	@BindView(R.id.dateBirthDayRl) RelativeLayout dateBirthDayRl;
	@BindView(R.id.tallText) TextView tallText;
	@BindView(R.id.tallRl) RelativeLayout tallRl;
	@BindView(R.id.weightText) TextView weightText;
	@BindView(R.id.weightRl) RelativeLayout weightRl;
	@BindView(R.id.labourText) TextView labourText;
	@BindView(R.id.labourRl) RelativeLayout labourRl;
	@BindView(R.id.phoneNumberText) TextView phoneNumberText;
	@BindView(R.id.phoneNumberRl) RelativeLayout phoneNumberRl;
	@BindView(R.id.eamilText) TextView eamilText;
	@BindView(R.id.eamilRl) RelativeLayout eamilRl;
	@BindView(R.id.bmiText) TextView bmiText;
	@BindView(R.id.bmiRl) RelativeLayout bmiRl;
	
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_change_my_info);
		ButterKnife.bind(this);
	}

	@Override
	protected void init() {
		setTitle(this, "个人资料");
		// getData only starts the request, so initUI below draws the cached user first and
		// getData's reply draws the labels again.
		getData();
		initUI();
	}
	
	private void initUI(){
		User user = App.getInstance().getCurrentUser();
		nameText.setText(user.getUserName());
		// Any sex code other than "1" is shown as 女, which setBMI later reads as sex 2.
		if (user.getSex().equals("1")) {
			sexText.setText("男");
		} else {
			sexText.setText("女");
		}
		dateBirthDayText.setText(user.getBirthday());
		// setBMI cuts the number out of these labels at "cm" and "kg", so the units must stay.
		tallText.setText(user.getHeight()+"cm");
		weightText.setText(user.getWeight()+"kg");
		
		labourText.setText(setLabor(user.getSportsType()));
		
		phoneNumberText.setText(user.getMobile());
		eamilText.setText(user.getEmail());
		setBMI();
	}

	@Override
	protected void setListeners() {
		//昵称
		nameRl.setOnClickListener(this);
		//性别
		sexRl.setOnClickListener(this);
		//出生日期
		dateBirthDayRl.setOnClickListener(this);
		//身高
		tallRl.setOnClickListener(this);
		//体重
		weightRl.setOnClickListener(this);
		//劳动强度
		labourRl.setOnClickListener(this);
		//手机号
		phoneNumberRl.setOnClickListener(this);
		//邮箱
		eamilRl.setOnClickListener(this);
	}
	
	/**
	 * Sends the cached user with the birthday taken from the label. A failed request says so and
	 * puts the old date back on the user and the label.
	 */
	private void saveBirthday(){
		final User user = App.getInstance().getCurrentUser();
		final String oldBirthday = user.getBirthday();
		user.setBirthday(getTextViewString(dateBirthDayText));
		OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
			
			@Override
			public void OnSuccess(JSONObject jsonObject,int id) {
				try {
					User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(),User.class);
					App.getInstance().setUser(user);;
					SPUtils.put(ChangeMyInfoActivity.this, "user.birthday", user.getBirthday());
					SPUtils.put(ChangeMyInfoActivity.this, "user.MrEnergy", user.getMrEnergy());
				    showShortToast("保存成功");
				    // This writes the label text over the server's birthday, which was stored
				    // above under the same key.
				    SPUtils.put(ChangeMyInfoActivity.this, "user.birthday", getTextViewString(dateBirthDayText));
				} catch (JSONException e) {e.printStackTrace(); OnFail(null, e, id);}
			}
			@Override
			public void OnFail(Call call, Exception e, int id) {
				user.setBirthday(oldBirthday);
				dateBirthDayText.setText(oldBirthday);
				setBMI();
				showShortToast("连接服务器失败或者其他错误");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nameRl:
			// NameActivity edits three fields: type 1 for the nickname, 2 for the phone number and
			// 3 for the email. Each is given the current label text as "values".
			startActivityForResult(new Intent(this,NameActivity.class).putExtra("type", 1).putExtra("values", getTextViewString(nameText)), NAME);
			break;
		case R.id.sexRl:
			startActivityForResult(new Intent(this,SexActivity.class).putExtra("values", getTextViewString(sexText)), SEX);
			break;
		case R.id.dateBirthDayRl:
			showDate();
			break;
		case R.id.tallRl:
			// TallActivity serves both height (type 1) and weight (type 2), told apart by the type
			// extra.
			startActivityForResult(new Intent(this,TallActivity.class).putExtra("type", 1).putExtra("values", getTextViewString(tallText)), TALL);
			break;
		case R.id.weightRl:
			startActivityForResult(new Intent(this,TallActivity.class).putExtra("type", 2).putExtra("values", getTextViewString(weightText)), WEIGHT);
			break;
		case R.id.labourRl:
			// No extras are passed; LaborActivity reads the current sports type from the app user
			// itself.
			startActivityForResult(new Intent(this,LaborActivity.class), LABOR);
			break;
		case R.id.phoneNumberRl:
			startActivityForResult(new Intent(this,NameActivity.class).putExtra("type", 2).putExtra("values", getTextViewString(phoneNumberText)), PHONENUMBER);
			break;
		case R.id.eamilRl:
			startActivityForResult(new Intent(this,NameActivity.class).putExtra("type", 3).putExtra("values", getTextViewString(eamilText)), EMAIL);
			break;
		}
	}
	
	private void showDate(){
    	Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        try {
        	// If the label is empty or not in yyyy-MM-dd form, the exception is only logged and ca
        	// keeps the current date.
        	ca.setTime(dateFormatYMd.parse(getTextViewString(dateBirthDayText))); //设置时间，当前时间不用设置
		} catch (ParseException e) {e.printStackTrace();}
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int y, int m, int d) {
            	        
                // The picker's month is zero-based, so picking 5 March 2000 gives m = 2 and the
                // string "2000-3-5" before dateToStr. The label is set first because saveBirthday
                // reads the new date from it.
                dateBirthDayText.setText(ArithUtils.dateToStr(y+"-"+(m+1)+"-"+d));
                saveBirthday();
                setBMI();
            }
        }, ca.get(Calendar.YEAR), // 传入年份
        ca.get(Calendar.MONTH), // 传入月份
        ca.get(Calendar.DAY_OF_MONTH) // 传入天数
        ).show();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without setResult gives null data and leaves the labels as they were.
		// resultCode is not checked.
		if (data!=null) {
			switch (requestCode) {
			case NAME:
				//昵称
				nameText.setText(data.getStringExtra("name"));
				break;
			case SEX:
				//性别
				sexText.setText(data.getStringExtra("name"));
				// Sex, height and weight feed into the BMI, so these three cases recompute it.
				setBMI();
				break;
			case TALL:
				//身高
				tallText.setText(data.getStringExtra("name"));
				setBMI();
				break;
			case WEIGHT:
				//体重
				weightText.setText(data.getStringExtra("name"));
				setBMI();
				break;
			case LABOR:
				//劳动强度
				labourText.setText(setLabor(data.getStringExtra("name")));
				break;
			case PHONENUMBER:
				//手机号
				phoneNumberText.setText(data.getStringExtra("name"));
				break;
			case EMAIL:
				//邮箱
				eamilText.setText(data.getStringExtra("name"));
				break;
			}
		}
	}
	
	/**
	 * Maps a sports type code to a label: "3" is light, "2" medium and "1" heavy labour. Any other
	 * code also gives light labour.
	 */
	private String setLabor(String laborCode){
		String laborStr = "轻体力劳动";
		if (laborCode.equals("3")) {
			laborStr = "轻体力劳动";
		}else if (laborCode.equals("2")) {
			laborStr = "中体力劳动";
		}else if (laborCode.equals("1")) {
			laborStr = "重体力劳动";
		}
		return laborStr;
	}
	
	private void setBMI(){
		String strTall = getTextViewString(tallText);
		String strWeight = getTextViewString(weightText);
		String brithday = getTextViewString(dateBirthDayText);
		// With an empty height or weight nothing is computed, and the old BMI text stays.
		if (strTall!=null&&strWeight!=null&&strTall.length()>0&&strWeight.length()>0) {
			// The label must contain "cm". Without it indexOf gives -1 and substring throws, so
			// every writer of tallText keeps the unit.
			float tall = Float.parseFloat(ArithUtils.toZero(strTall.substring(0, strTall.indexOf("cm"))));
			float weight = Float.parseFloat(ArithUtils.toZero(strWeight.substring(0, strWeight.indexOf("kg"))));
			// Height is in centimetres, so it is turned into metres first. For example, 170 cm and
			// 65 kg give 65 / (1.7 × 1.7) ≈ 22.49, shown as "22.5".
			float bmi = weight/((tall/100)*(tall/100));
			int age = 0;
			try {
				// If the age can't be worked out, age stays 0 and the under-7 branch below shows
				// the number with no tip.
				age = Tools.getAge(brithday);
			} catch (Exception e) {e.printStackTrace();}
			DecimalFormat df = new DecimalFormat("###.0");
			
			int sex = 1;//1代表男，2代表女
			if (getTextViewString(sexText).equals("女")) {
				sex = 2;
			}
			//当年龄小于7岁的时候，不需要判断tip的值
			if (age < 7) {
				bmiText.setText(df.format(bmi));
			}
			else {
				// Ages 7 to 18 get their tip from Tools.getBMITip, given age, sex code and BMI.
				// Older ages use fixed limits, where 18.5 and 24 themselves count as normal.
				if (age<=18 && age >= 7) {
					bmiText.setText(df.format(bmi)+(Tools.getBMITip(age,sex,bmi)));
				}else {
					if (bmi < 18.5) {
						bmiText.setText(df.format(bmi)+"(亲，这得补啊！)");
					}else if (bmi > 24) {
						bmiText.setText(df.format(bmi)+"(亲，该减肥了！)");
					}else {
						bmiText.setText(df.format(bmi)+"(亲，继续保持啊！)");
					}
				}
			}
		}
	}
	
	/**
	 * On success with an empty "error", this replaces the cached user, copies each field to
	 * SPUtils and refreshes the labels. A non-empty "error" only shows a toast, and so does a reply
	 * that does not parse. The progress dialog is closed on both paths.
	 */
	public void getData(){
		// Opened here and closed first thing in both callbacks.
		showProgressDialog();
		OkHttp.getInstance().queryMemberInfo(new MyStringCallBack() {
			
			@Override
			public void OnSuccess(JSONObject jsonObject,int id) {
				dismissProgressDialog();
				try {
					// A non-empty "error" string shows that message, and the labels keep the
					// cached values.
					if (jsonObject.getString("error").length() > 0) {
						showShortToast(jsonObject.getString("error"));
					}else{
						User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(),User.class);
						L.i("user=="+user.toString());	
						App.getInstance().setUser(user);
						SPUtils.put(ChangeMyInfoActivity.this, "user.tagID", user.getTagID());
						SPUtils.put(ChangeMyInfoActivity.this, "user.account", user.getAccount());
						SPUtils.put(ChangeMyInfoActivity.this, "user.userName", user.getUserName());
						SPUtils.put(ChangeMyInfoActivity.this, "user.sex", user.getSex());
						SPUtils.put(ChangeMyInfoActivity.this, "user.birthday", user.getBirthday());
						SPUtils.put(ChangeMyInfoActivity.this, "user.mobile", user.getMobile());
						SPUtils.put(ChangeMyInfoActivity.this, "user.email", user.getEmail());
						SPUtils.put(ChangeMyInfoActivity.this, "user.height", user.getHeight());
						SPUtils.put(ChangeMyInfoActivity.this, "user.weight", user.getWeight());
						SPUtils.put(ChangeMyInfoActivity.this, "user.BMI", user.getBMI());
						SPUtils.put(ChangeMyInfoActivity.this, "user.photo", user.getPhoto());
						SPUtils.put(ChangeMyInfoActivity.this, "user.MrEnergy", user.getMrEnergy());
						SPUtils.put(ChangeMyInfoActivity.this, "user.JcEnergy", user.getJcEnergy());
						SPUtils.put(ChangeMyInfoActivity.this, "user.LABOR", user.getSportsType());
						// initUI runs last, after the new user is set, so the labels and BMI show
						// the server's values. An exception thrown inside it is also caught below
						// and reported with the connection toast.
						initUI();
					}
				} catch (Exception e) {	showShortToast("连接服务器失败或者其他错误"); }
			}
			@Override
			public void OnFail(Call call, Exception e, int id) {
				// A failed request only closes the dialog. The labels keep showing the cached
				// user, and no message appears.
				dismissProgressDialog();
			}
		});
	}
}
