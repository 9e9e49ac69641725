/*
 * Copies each view of the login layout into the matching field of a LoginActivity and clears those
 * fields again later. bind hands all the work to an InnerUnbinder: its constructor does every
 * lookup through the given Finder against source, and its unbind reverses them once.
 */
package gzzc.larry.activity.start;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
    implements ViewBinder<T> {

  /**
   * All the lookups run in the InnerUnbinder constructor, so every field is set by the time bind
   * returns. The caller keeps the returned Unbinder to clear the fields later.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Holds the activity until unbind. A null value afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the Finder finds the view by id in source and casts it to the
      // given class. The quoted field name lets a missing view or wrong type be reported by field,
      // so all sixteen ids must exist in the layout.
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.iconUser = finder.findRequiredViewAsType(source, R.id.icon_user, "field 'iconUser'", ImageView.class);
      target.iconUserClear = finder.findRequiredViewAsType(source, R.id.icon_user_clear, "field 'iconUserClear'", ImageView.class);
      target.inputAccount = finder.findRequiredViewAsType(source, R.id.inputAccount, "field 'inputAccount'", EditText.class);
      target.iconPassword = finder.findRequiredViewAsType(source, R.id.icon_password, "field 'iconPassword'", ImageView.class);
      target.iconPasswordChange = finder.findRequiredViewAsType(source, R.id.icon_password_change, "field 'iconPasswordChange'", CheckBox.class);
      target.inputPassword = finder.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", EditText.class);
      target.iconPasswordClear = finder.findRequiredViewAsType(source, R.id.icon_password_clear, "field 'iconPasswordClear'", ImageView.class);
      target.temptext = finder.findRequiredViewAsType(source, R.id.temptext, "field 'temptext'", TextView.class);
      target.registerNewAccount = finder.findRequiredViewAsType(source, R.id.registerNewAccount, "field 'registerNewAccount'", TextView.class);
      target.forgetPassword = finder.findRequiredViewAsType(source, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
      target.loginFromWeioXin = finder.findRequiredViewAsType(source, R.id.login_form_weixin, "field 'loginFromWeioXin'", TextView.class);
      target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    }

    /**
     * Nulls all sixteen fields so the activity no longer holds its views. A second call throws,
     * because target is already null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.iconUser = null;
      target.iconUserClear = null;
      target.inputAccount = null;
      target.iconPassword = null;
      target.iconPasswordChange = null;
      target.inputPassword = null;
      target.iconPasswordClear = null;
      target.temptext = null;
      target.registerNewAccount = null;
      target.forgetPassword = null;
      target.loginFromWeioXin = null;
      target.btnLogin = null;

      // Cleared last, so any later unbind fails the check above instead of nulling the fields
      // twice.
      this.target = null;
    }
  }
}
