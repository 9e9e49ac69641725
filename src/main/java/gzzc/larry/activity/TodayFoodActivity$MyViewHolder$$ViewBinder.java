/*
 * Binds and later clears the itemImg view of one TodayFoodActivity.MyViewHolder. bind hands the
 * work to an InnerUnbinder, whose constructor finds R.id.itemImg in the source and stores it in
 * the holder. Its unbind clears that field again.
 */
package gzzc.larry.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Assigns the image of one item_food_img cell to its view holder.
 */
public class TodayFoodActivity$MyViewHolder$$ViewBinder<T extends gzzc.larry.activity.TodayFoodActivity.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends gzzc.larry.activity.TodayFoodActivity.MyViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The lookup is required, so a cell layout without itemImg fails here at bind time.
            target.itemImg = finder.findRequiredViewAsType(source, R.id.itemImg, "field 'itemImg'", ImageView.class);
        }

        @Override // butterknife.Unbinder
        public void unbind() {
            T target = this.target;
            // Each bind may be undone only once: the first unbind nulls target, and a second call
            // finds it null and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.itemImg = null;
            this.target = null;
        }
    }
}
