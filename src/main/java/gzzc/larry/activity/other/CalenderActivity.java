/*
 * init parses the caller's day from Const.NOW_DATE into selected and sets month to the first of
 * that month, then draws it. The arrows move month by one and redraw. showMonth rebuilds
 * calendarGrid as rows of seven equally weighted cells, and each day cell's listener returns that
 * day and closes the screen. month and selected are the only state kept between these steps.
 */
package gzzc.larry.activity.other;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.utils.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar for picking the day to show. Extra "type": 1 colours the title orange (food
 * screen), anything else green. A tapped day is returned as extra "date" (yyyy-MM-dd); leaving
 * by back returns no Intent, which the callers read as "keep the date".
 */
public class CalenderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Locale.US keeps parsing independent of the device locale's digits.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private TextView titleText;
    private TextView monthText;
    private TextView prevMonth;
    private TextView nextMonth;
    private LinearLayout calendarGrid;
    /** First day of the month on show. */
    private final Calendar month = Calendar.getInstance();
    /** The day the calling screen shows now, marked in the grid. */
    private final Calendar selected = Calendar.getInstance();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_calender);
        titleText = (TextView) findViewById(R.id.titleText);
        monthText = (TextView) findViewById(R.id.monthText);
        prevMonth = (TextView) findViewById(R.id.prevMonth);
        nextMonth = (TextView) findViewById(R.id.nextMonth);
        calendarGrid = (LinearLayout) findViewById(R.id.calendarGrid);
    }

    @Override
    protected void init() {
        // A missing extra falls back to 2, so only an explicit 1 gives orange.
        int color = getIntent().getIntExtra("type", 2) == 1 ? R.color.titleColorOrange : R.color.titleColorGrren;
        titleText.setBackgroundColor(getResources().getColor(color));
        setTitle(this, "选择日期");
        try {
            selected.setTime(format.parse(Const.NOW_DATE));
        } catch (ParseException e) {
            // keep today
        }
        // month starts as a copy of selected and moves to day 1, so its DAY_OF_WEEK is the weekday
        // the month begins on.
        month.setTimeInMillis(selected.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    @Override
    protected void setListeners() {
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                // Calendar.add carries across years: one month back from January gives December of
                // the year before. Day 1 is kept, so the offset stays valid.
                month.add(Calendar.MONTH, -1);
                showMonth();
                break;
            case R.id.nextMonth:
                month.add(Calendar.MONTH, 1);
                showMonth();
                break;
            default:
                break;
        }
    }

    /** Rebuilds the grid: weeks start on Sunday, cells before day 1 and after the last day stay empty. */
    private void showMonth() {
        final int year = month.get(Calendar.YEAR);
        final int monthIndex = month.get(Calendar.MONTH);
        monthText.setText(year + "年" + (monthIndex + 1) + "月");
        calendarGrid.removeAllViews();
        // Calendar.SUNDAY is 1, so a month beginning on a Wednesday (4) gets offset 3 leading
        // blanks.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int markColor = getResources().getColor(getIntent().getIntExtra("type", 2) == 1 ? R.color.titleColorOrange : R.color.titleColorGrren);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 48 dp turned into pixels, for example 144 px at density 3.0.
        int cellHeight = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            // Cell 0 always opens a row, so row is never null when a cell is added.
            if (cell % 7 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                calendarGrid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, cellHeight, 1);
            if (cell < offset) {
                row.addView(new View(this), params);
                continue;
            }
            // With offset 3, cell 3 is day 1 and cell 33 is day 31.
            final int day = cell - offset + 1;
            TextView dayView = (TextView) inflater.inflate(R.layout.item_calendar_day, row, false);
            dayView.setText(String.valueOf(day));
            // All three fields must match selected, so when another month is on show no cell is
            // marked.
            if (year == selected.get(Calendar.YEAR) && monthIndex == selected.get(Calendar.MONTH)
                    && day == selected.get(Calendar.DAY_OF_MONTH)) {
                dayView.setTextColor(markColor);
            }
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // monthIndex is 0-based, hence the +1. monthIndex 2 and day 5 give the parts
                    // 03 and 05.
                    String date = String.format(Locale.US, "%04d-%02d-%02d", year, monthIndex + 1, day);
                    setResult(RESULT_OK, new Intent().putExtra("date", date));
                    finish();
                }
            });
            row.addView(dayView, params);
        }
        // The last week is filled up with empty cells so its days keep the column width.
        int used = (offset + days) % 7;
        // With offset 3 and 31 days, 34 cells leave used at 6, so one blank closes the row. When
        // used is 0 the last row is already full and the loop is skipped.
        for (int cell = used; used > 0 && cell < 7; cell++) {
            row.addView(new View(this), new LinearLayout.LayoutParams(0, cellHeight, 1));
        }
    }
}
