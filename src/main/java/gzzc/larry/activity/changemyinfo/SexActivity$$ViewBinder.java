/*
 * Binds the seven view fields of a SexActivity to views found by id in a source, and clears them
 * again later. bind hands the work to an InnerUnbinder. Its constructor fills every field and
 * keeps the target, so that unbind can null the same fields. The fields have to stay non-private
 * for these direct assignments.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class SexActivity$$ViewBinder<T extends gzzc.larry.activity.changemyinfo.SexActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gzzc.larry.activity.changemyinfo.SexActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes the field's id, a label naming the field for the lookup's error text, and
     * the class the found view is cast to.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.manSex = finder.findRequiredViewAsType(source, R.id.manSex, "field 'manSex'", RadioButton.class);
      target.womanSex = finder.findRequiredViewAsType(source, R.id.womanSex, "field 'womanSex'", RadioButton.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference doubles as the bound flag, so a second unbind fails here instead of
      // quietly clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.manSex = null;
      target.womanSex = null;
      target.btnSave = null;

      // Releases this unbinder's reference to the activity, which also marks the bindings as
      // cleared for the check above.
      this.target = null;
    }
  }
}
