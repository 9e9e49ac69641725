/*
 * Binds seventeen views of a TodaySportActivity to its fields and clears them again. bind hands
 * back an InnerUnbinder whose constructor looks up each view by ID in source through the Finder
 * and assigns it, cast to the field's type. unbind nulls those same fields and then drops its own
 * target reference, so the unbinder can only be used once.
 */
package gzzc.larry.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;

import gzzc.larry.R;

public class TodaySportActivity$$ViewBinder<T extends TodaySportActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TodaySportActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind; null is the marker that the bindings were
         * already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType stops binding with an error naming the quoted field if the ID
            // is absent from source or the view has another type, so every ID here must exist in
            // the layout.
            target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
            target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", ImageView.class);
            target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
            target.calImage = finder.findRequiredViewAsType(source, R.id.calImage, "field 'calImage'", ImageView.class);
            target.foodGreen = finder.findRequiredViewAsType(source, R.id.foodGreen, "field 'foodGreen'", ImageView.class);
            target.resultGreen = finder.findRequiredViewAsType(source, R.id.resultGreen, "field 'resultGreen'", ImageView.class);
            // The field name and the layout ID differ here: the PieChart is found under
            // foodCircleView and stored in mChart.
            target.mChart = finder.findRequiredViewAsType(source, R.id.foodCircleView, "field 'mChart'", PieChart.class);
            target.sumValues = finder.findRequiredViewAsType(source, R.id.sumValues, "field 'sumValues'", TextView.class);
            target.sumUnit = finder.findRequiredViewAsType(source, R.id.sumUnit, "field 'sumUnit'", TextView.class);
            target.baseValues = finder.findRequiredViewAsType(source, R.id.baseValues, "field 'baseValues'", TextView.class);
            target.foodHotValues = finder.findRequiredViewAsType(source, R.id.foodHotValues, "field 'foodHotValues'", TextView.class);
            target.sportConsumeValues = finder.findRequiredViewAsType(source, R.id.sportConsumeValues, "field 'sportConsumeValues'", TextView.class);
            target.sportTips = finder.findRequiredViewAsType(source, R.id.sportTips, "field 'sportTips'", TextView.class);
            // Despite its name this view is bound as a TextView; it shows the day number written
            // by setCalender.
            target.calImage2 = finder.findRequiredViewAsType(source, R.id.calImage2, "field 'calImage2'", TextView.class);
            target.mySelectText = finder.findRequiredViewAsType(source, R.id.mySelectText, "field 'mySelectText'", TextView.class);
            target.autoRecordText = finder.findRequiredViewAsType(source, R.id.autoRecordText, "field 'autoRecordText'", TextView.class);
            target.selectedImg = finder.findRequiredViewAsType(source, R.id.selectedImg, "field 'selectedImg'", ImageView.class);
        }

        @Override // butterknife.Unbinder
        public void unbind() {
            T target = this.target;
            // A second unbind lands here and throws instead of silently clearing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.titleText = null;
            target.titleLeft = null;
            target.titleRight = null;
            target.calImage = null;
            target.foodGreen = null;
            target.resultGreen = null;
            target.mChart = null;
            target.sumValues = null;
            target.sumUnit = null;
            target.baseValues = null;
            target.foodHotValues = null;
            target.sportConsumeValues = null;
            target.sportTips = null;
            target.calImage2 = null;
            target.mySelectText = null;
            target.autoRecordText = null;
            target.selectedImg = null;
            // Cleared last, after the fields, so the null check above can tell a finished unbind
            // from a pending one.
            this.target = null;
        }
    }
}
