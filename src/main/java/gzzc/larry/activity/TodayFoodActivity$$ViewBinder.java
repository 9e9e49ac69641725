/*
 * Connects TodayFoodActivity's view fields to the views of its layout, and later lets go of them.
 * bind() hands back an InnerUnbinder whose constructor does all the lookups at once, each by
 * resource id in whatever source the Finder searches. unbind() sets every one of the same fields
 * back to null. The kept target is the only state, and clearing it makes unbind a one-time call.
 */
package gzzc.larry.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Assigns the views of activity_today_food (and its title bar) to TodayFoodActivity's fields.
 */
public class TodayFoodActivity$$ViewBinder<T extends TodayFoodActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding happens in the constructor, so the returned object is already bound.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TodayFoodActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup requires the view to exist and to be of the given class;
            // findRequiredViewAsType fails otherwise, and the quoted field name goes into its
            // message.
            target.canEat = finder.findRequiredViewAsType(source, R.id.canEat, "field 'canEat'", TextView.class);
            target.sumEat = finder.findRequiredViewAsType(source, R.id.sumEat, "field 'sumEat'", TextView.class);
            target.receiveEat = finder.findRequiredViewAsType(source, R.id.receiveEat, "field 'receiveEat'", TextView.class);
            target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", ImageView.class);
            target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
            target.calImage = finder.findRequiredViewAsType(source, R.id.calImage, "field 'calImage'", ImageView.class);
            // calImage2 is bound as a TextView, not an ImageView.
            target.calImage2 = finder.findRequiredViewAsType(source, R.id.calImage2, "field 'calImage2'", TextView.class);
            target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
            // The field named view takes the layout's view with id view, as a plain View.
            target.view = finder.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
            target.mChart = finder.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", PieChart.class);
            target.firstRecyclerView = finder.findRequiredViewAsType(source, R.id.firstRecyclerView, "field 'firstRecyclerView'", RecyclerView.class);
            target.secondRecyclerView = finder.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'secondRecyclerView'", RecyclerView.class);
            target.thirdRecyclerView = finder.findRequiredViewAsType(source, R.id.thirdRecyclerView, "field 'thirdRecyclerView'", RecyclerView.class);
            target.fourthRecyclerView = finder.findRequiredViewAsType(source, R.id.fourthRecyclerView, "field 'fourthRecyclerView'", RecyclerView.class);
            target.fifRecyclerView = finder.findRequiredViewAsType(source, R.id.fifRecyclerView, "field 'fifRecyclerView'", RecyclerView.class);
            target.waterRecyclerView = finder.findRequiredViewAsType(source, R.id.waterRecyclerView, "field 'waterRecyclerView'", RecyclerView.class);
            target.firstDiv = finder.findRequiredViewAsType(source, R.id.firstDiv, "field 'firstDiv'", FrameLayout.class);
            target.secondDiv = finder.findRequiredViewAsType(source, R.id.secondDiv, "field 'secondDiv'", FrameLayout.class);
            target.thirdDiv = finder.findRequiredViewAsType(source, R.id.thirdDiv, "field 'thirdDiv'", FrameLayout.class);
            target.fourthDiv = finder.findRequiredViewAsType(source, R.id.fourthDiv, "field 'fourthDiv'", FrameLayout.class);
            target.milkLinearLayout = finder.findRequiredViewAsType(source, R.id.milkLinearLayout, "field 'milkLinearLayout'", FrameLayout.class);
            target.waterLinearLayout = finder.findRequiredViewAsType(source, R.id.waterLinearLayout, "field 'waterLinearLayout'", FrameLayout.class);
            target.fooMilkImage = finder.findRequiredViewAsType(source, R.id.fooMilkImage, "field 'fooMilkImage'", ImageView.class);
            target.fooWaterImage = finder.findRequiredViewAsType(source, R.id.fooWaterImage, "field 'fooWaterImage'", ImageView.class);
            target.foodKnifeImage = finder.findRequiredViewAsType(source, R.id.foodKnifeImage, "field 'foodKnifeImage'", ImageView.class);
            target.sportOrange = finder.findRequiredViewAsType(source, R.id.sportOrange, "field 'sportOrange'", ImageView.class);
            // resultOrange is filled from the view with id balanceOrange; the field and id names
            // differ, and the message names the field.
            target.resultOrange = finder.findRequiredViewAsType(source, R.id.balanceOrange, "field 'resultOrange'", ImageView.class);
            target.plate_1 = finder.findRequiredViewAsType(source, R.id.plate_1, "field 'plate_1'", ImageView.class);
        }

        @Override // butterknife.Unbinder
        public void unbind() {
            T target = this.target;
            // A cleared target means unbind already ran, so a second call throws instead of
            // passing silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling the fields drops the activity's references to its views, so the view tree
            // can be freed after unbind even while the activity lives on.
            target.canEat = null;
            target.sumEat = null;
            target.receiveEat = null;
            target.titleLeft = null;
            target.titleText = null;
            target.calImage = null;
            target.calImage2 = null;
            target.titleRight = null;
            target.view = null;
            target.mChart = null;
            target.firstRecyclerView = null;
            target.secondRecyclerView = null;
            target.thirdRecyclerView = null;
            target.fourthRecyclerView = null;
            target.fifRecyclerView = null;
            target.waterRecyclerView = null;
            target.firstDiv = null;
            target.secondDiv = null;
            target.thirdDiv = null;
            target.fourthDiv = null;
            target.milkLinearLayout = null;
            target.waterLinearLayout = null;
            target.fooMilkImage = null;
            target.fooWaterImage = null;
            target.foodKnifeImage = null;
            target.sportOrange = null;
            target.resultOrange = null;
            target.plate_1 = null;
            // Clearing the target last marks the bindings as gone for the check above.
            this.target = null;
        }
    }
}
