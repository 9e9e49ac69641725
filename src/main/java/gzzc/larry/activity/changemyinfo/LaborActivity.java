/*
 * Lets the user pick a labour-intensity level and saves it to the server. init checks the radio
 * button that matches the user's sports type code. The save click maps the checked button back to
 * a code, writes it onto that user object and sends the whole user. On success the server's user
 * becomes the app user, a few values go to SPUtils, and the code is returned to the caller under
 * "name". On failure the old code is put back and the screen stays open.
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import gzzc.larry.tools.SPUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改劳动强度
 */
public class LaborActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.goback) ImageView goback;
	@BindView(R.id.titleText) TextView titleText;
	@BindView(R.id.titleLeft) RelativeLayout titleLeft;
	@BindView(R.id.titleRight) ImageView titleRight;
	
	@BindView(R.id.lightLabor) RadioButton lightLabor;
	@BindView(R.id.mediumLabor) RadioButton mediumLabor;
	@BindView(R.id.heavyLabor) RadioButton heavyLabor;
	@BindView(R.id.btnSave) Button btnSave;
	
	/**
	 * This is the cached app user. onClick changes its sports type before sending it, and puts the
	 * old one back if the save fails.
	 */
	private User user;
	/**
	 * Holds the code chosen at the last save click: "3" for light, "2" for medium and "1" for
	 * heavy labour.
	 */
	private String laborStr;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_labor);
		ButterKnife.bind(this);
	}

	@Override
	protected void init() {
		setTitle(this, "修改劳动强度");
		user = App.getInstance().getCurrentUser();
		// Any code other than "1", "2" or "3" falls through to the last branch and shows light
		// labour as checked.
		if (user.getSportsType().equals("3")) {
			lightLabor.setChecked(true);
		}
		else if (user.getSportsType().equals("2")) {
			mediumLabor.setChecked(true);
		}
		else if (user.getSportsType().equals("1")) {
			heavyLabor.setChecked(true);
		}
		else {
			lightLabor.setChecked(true);
		}
	}

	@Override
	protected void setListeners() {
		//点击保存
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (lightLabor.isChecked()) {
			laborStr = "3";
		}
		else if (mediumLabor.isChecked()) {
			laborStr = "2";
		}
		else if (heavyLabor.isChecked()) {
			laborStr = "1";
		}else {
			// 未选中时默认轻体力劳动
			laborStr = "3";
		}
		// Kept before the change so that OnFail can undo it on the user field.
		final String oldLabor = user.getSportsType();
		user.setSportsType(laborStr);
		OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
			
			@Override
			public void OnSuccess(JSONObject jsonObject,int id) {
				try {
					// This local user shadows the field, so the server's copy, not the edited one,
					// is what gets stored and set on App.
					User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(),User.class);
					SPUtils.put(LaborActivity.this, "user.LABOR", user.getSportsType());
					SPUtils.put(LaborActivity.this, "user.MrEnergy", user.getMrEnergy());
					SPUtils.put(LaborActivity.this, "user.JcEnergy", user.getJcEnergy());
					App.getInstance().setUser(user);
					// ChangeMyInfoActivity reads this code from "name" and turns it into a label
					// with setLabor. A failed save sets no result.
					setResult(1, new Intent().putExtra("name", user.getSportsType()));
				    showShortToast("保存成功");
				    finish();
				} catch (JSONException e) {e.printStackTrace(); OnFail(null, e, id);}
			}
			@Override
			public void OnFail(Call call, Exception e, int id) {
				// Here user refers to the field again, the object that was edited and sent.
				user.setSportsType(oldLabor);
				showShortToast("连接服务器失败或者其他错误");
			}
		});
	}
}
