/*
 * Binds the four views of one sport grid item (image, selected marker, name and clickable row)
 * into a MyContentViewHolder, and clears them on unbind. The constructor performs the lookups.
 * unbind nulls the fields, then its own target, so calling it twice throws IllegalStateException.
 */
package gzzc.larry.activity.sport;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.autolayout.AutoLinearLayout;

import gzzc.larry.activity.R;

public class SportPopActivity$MyContentViewHolder$$ViewBinder<T extends SportPopActivity.MyContentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SportPopActivity.MyContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so an item layout lacking one of these ids fails when the holder
      // is created.
      target.imgTitle = finder.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
      target.selectedImg = finder.findRequiredViewAsType(source, R.id.selectedImg, "field 'selectedImg'", ImageView.class);
      target.nameTitle = finder.findRequiredViewAsType(source, R.id.nameTitle, "field 'nameTitle'", TextView.class);
      target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", AutoLinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgTitle = null;
      target.selectedImg = null;
      target.nameTitle = null;
      target.layout1 = null;

      this.target = null;
    }
  }
}
