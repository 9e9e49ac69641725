/*
 * Binds the six views of a sport grid item to MyContentViewHolder and clears them again: the
 * constructor looks up each id in the item view and assigns the typed view to the holder field,
 * and unbind nulls them once, throwing if called a second time.
 */
package gzzc.larry.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.R;

public class Resultactivity$MyContentViewHolder$$ViewBinder<T extends gzzc.larry.activity.Resultactivity.MyContentViewHolder> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gzzc.larry.activity.Resultactivity.MyContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgTitle = finder.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
      // imgTitle1 is looked up only for this holder; the title holder's binder has no such field.
      target.imgTitle1 = finder.findRequiredViewAsType(source, R.id.imgTitle1, "field 'imgTitle1'", ImageView.class);
      target.nameTitle = finder.findRequiredViewAsType(source, R.id.nameTitle, "field 'nameTitle'", TextView.class);
      target.nameValues = finder.findRequiredViewAsType(source, R.id.nameValues, "field 'nameValues'", TextView.class);
      // The ids iv_delete and fl_bg differ in form from the fields ivDelete and flBg; the quoted
      // name in a lookup error is the field's.
      target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
      target.flBg = finder.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    }

    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgTitle = null;
      target.imgTitle1 = null;
      target.nameTitle = null;
      target.nameValues = null;
      target.ivDelete = null;
      target.flBg = null;

      this.target = null;
    }
  }
}
