/*
 * Attaches SearchPasswordActivity's nine view fields to views in a layout and detaches them again.
 * bind creates an InnerUnbinder. Its constructor finds each view by resource id and assigns it to
 * the matching activity field, and unbind sets those fields back to null. unbind can run only once
 * per binder.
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

public class SearchPasswordActivity$$ViewBinder<T extends SearchPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Runs from ButterKnife.bind(this) after setContentView. A missing id or a view of the wrong
     * class makes ButterKnife throw, and the error names the field in quotes.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.iconUserClear = finder.findRequiredViewAsType(source, R.id.icon_user_clear, "field 'iconUserClear'", ImageView.class);
      target.inputPhoneNumber = finder.findRequiredViewAsType(source, R.id.inputPhoneNumber, "field 'inputPhoneNumber'", EditText.class);
      target.checkImg = finder.findRequiredViewAsType(source, R.id.checkImg, "field 'checkImg'", ImageView.class);
      target.inputAccount = finder.findRequiredViewAsType(source, R.id.inputAccount, "field 'inputAccount'", EditText.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    /**
     * Nulls exactly the fields the constructor set, so the two lists must change together.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run. A second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.iconUserClear = null;
      target.inputPhoneNumber = null;
      target.checkImg = null;
      target.inputAccount = null;
      target.btnNext = null;

      this.target = null;
    }
  }
}
