/*
 * Fills the eight view fields of a TallActivity from a source by id and clears them again. bind
 * creates an InnerUnbinder, whose constructor performs every lookup and keeps the target. unbind
 * nulls the same fields and then the target, so a second call throws.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.activity.R;

public class TallActivity$$ViewBinder<T extends gzzc.larry.activity.changemyinfo.TallActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gzzc.larry.activity.changemyinfo.TallActivity> implements Unbinder {
    protected T target;

    /**
     * Each call names the field in the label used for its error text and gives the type the view
     * is cast to; rulerView is looked up under the id ruler_view, not under its own name.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.tallTitile = finder.findRequiredViewAsType(source, R.id.tallTitile, "field 'tallTitile'", TextView.class);
      target.tvCurValue = finder.findRequiredViewAsType(source, R.id.tvCurValue, "field 'tvCurValue'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.rulerView = finder.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", RulerWheel.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.tallTitile = null;
      target.tvCurValue = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.rulerView = null;
      target.btnSave = null;

      this.target = null;
    }
  }
}
