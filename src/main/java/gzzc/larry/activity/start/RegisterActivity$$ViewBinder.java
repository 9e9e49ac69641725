/*
 * Finds each required view of the register screen through Butter Knife's Finder and stores it in
 * the matching field of a RegisterActivity, then clears those fields again on unbind. bind does no
 * lookup itself: it builds an InnerUnbinder, and that constructor fills every field at once. The
 * unbinder keeps the activity so unbind can null the same fields. unbind may run only once,
 * because it clears its own reference and a second call throws.
 */
package gzzc.larry.activity.start;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

/**
 * The type bound T extends RegisterActivity lets the binder assign the activity's non-private view
 * fields directly.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Since all lookups run in the constructor, an unbinder is returned only after every field has
    // been set.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    /**
     * Holds the activity from binding until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the source or the view has a different type.
      // The quoted text names the field in that error message.
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.icon1clear = finder.findRequiredViewAsType(source, R.id.icon1clear, "field 'icon1clear'", ImageView.class);
      target.inputAccount = finder.findRequiredViewAsType(source, R.id.inputAccount, "field 'inputAccount'", EditText.class);
      target.icon2clear = finder.findRequiredViewAsType(source, R.id.icon2clear, "field 'icon2clear'", ImageView.class);
      target.inputRealName = finder.findRequiredViewAsType(source, R.id.inputRealName, "field 'inputRealName'", EditText.class);
      target.icon3clear = finder.findRequiredViewAsType(source, R.id.icon3clear, "field 'icon3clear'", ImageView.class);
      target.inputPassword = finder.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", EditText.class);
      target.icon4clear = finder.findRequiredViewAsType(source, R.id.icon4clear, "field 'icon4clear'", ImageView.class);
      target.inputPasswordRepeat = finder.findRequiredViewAsType(source, R.id.inputPasswordRepeat, "field 'inputPasswordRepeat'", EditText.class);
      target.btnRegister = finder.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
      target.icon21clear = finder.findRequiredViewAsType(source, R.id.icon21clear, "field 'icon21clear'", ImageView.class);
      target.inputEmail = finder.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the fields below were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.icon1clear = null;
      target.inputAccount = null;
      target.icon2clear = null;
      target.inputRealName = null;
      target.icon3clear = null;
      target.inputPassword = null;
      target.icon4clear = null;
      target.inputPasswordRepeat = null;
      target.btnRegister = null;
      target.icon21clear = null;
      target.inputEmail = null;

      // Dropping the reference releases the activity and makes any later unbind call throw.
      this.target = null;
    }
  }
}
