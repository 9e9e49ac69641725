/*
 * Binds the four views of one dish grid cell onto a MyContentViewHolder, and clears them again
 * through the returned unbinder. The holder's constructor calls this on the inflated item view.
 * Each lookup must succeed for the holder to be usable.
 */
package gzzc.larry.activity.food;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.autolayout.AutoLinearLayout;

import gzzc.larry.activity.R;

public class FoodPopActivity$MyContentViewHolder$$ViewBinder<T extends gzzc.larry.activity.food.FoodPopActivity.MyContentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gzzc.larry.activity.food.FoodPopActivity.MyContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups search the inflated item view passed as source. Each id must be in the item
      // layout, or binding fails.
      target.imgTitle = finder.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
      target.selectedImg = finder.findRequiredViewAsType(source, R.id.selectedImg, "field 'selectedImg'", ImageView.class);
      target.nameTitle = finder.findRequiredViewAsType(source, R.id.nameTitle, "field 'nameTitle'", TextView.class);
      target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", AutoLinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Like the activity binder, a second unbind throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgTitle = null;
      target.selectedImg = null;
      target.nameTitle = null;
      target.layout1 = null;

      this.target = null;
    }
  }
}
