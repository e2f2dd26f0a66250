package app.zalralix;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevan.sudoku.R;

import java.util.Calendar;
import java.util.Date;

import model.CellState;

/**
 * Month grid: firstDayOffset - 1 blank cells come first, then one cell per day. firstDayOffset is
 * the Calendar.DAY_OF_WEEK of the 1st (Sunday = 1), so column 0 is Sunday.
 */
public class CalendarAdapter extends BaseAdapter {
    /** Days in Current Month */
    private int daysInMonth;
    /** Day offset */
    private int firstDayOffset;
    private final Context context;
    private boolean animationPending = false;
    private int animatedDay = 1;
    private Calendar month;
    private CellState[] states;
    private Date today;
    Animation zoomAnimation;
    Animation fadeAnimation;
    LayoutInflater inflater;

    /**
     * The passed calendar is moved to the first of its month here, so the caller's instance
     * changes too.
     */
    public CalendarAdapter(Context context, Calendar monthCalendar, CellState[] states) {
        this.context = context;
        this.month = monthCalendar;
        this.states = states;

        int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.getFirstDayOfWeek();
        int currentMonthFirstDayOfWeek = month.get(Calendar.DAY_OF_WEEK);
        month.get(Calendar.MONTH);
        month.get(Calendar.YEAR);
        this.daysInMonth = daysInMonth;
        this.firstDayOffset = currentMonthFirstDayOfWeek;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Whole days from calendar1 to calendar2. Integer division truncates toward zero, so 47 hours
     * give 1, and the result is negative when calendar2 is earlier. Each time counts with its
     * daylight saving offset, so a summer day is not an hour short.
     */
    public static long daysBetween(Calendar calendar1, Calendar calendar2) {
        long millis1 = calendar1.getTimeInMillis() + calendar1.get(Calendar.DST_OFFSET);
        long millis2 = calendar2.getTimeInMillis() + calendar2.get(Calendar.DST_OFFSET);
        long difference = millis2 - millis1;
        long seconds = difference / 1000;
        long minutes = difference / (60 * 1000);
        long hours = difference / (60 * 60 * 1000);
        long days = difference / (24 * 60 * 60 * 1000);
        return days;
    }
    /**
     * Inverse of the grid layout. With firstDayOffset 4 (Wednesday), position 3 is day 1 and
     * positions 0 to 2 give 0 or less.
     */
    public int dayOfMonth(int position) {
        return position - firstDayOffset + 2;
    }
    /**
     * The argument is a day of month. The clone keeps month's time-of-day fields, so for today the
     * result depends on that time against the current clock.
     */
    public boolean isFutureDay(int dayOfMonth){
        // get month and year
        Calendar dayCal = (Calendar) month.clone();
        dayCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // compare dates:

        Calendar now = Calendar.getInstance();
        if(dayCal.after(now)){
            return true;
        } else{
            return false;
        }
    }
    /**
     * Arms a one-shot animation. The first getView that draws this day as Solved uses it and
     * clears the flag.
     */
    public void setAnimatedDay(int animatedDay){
        this.animatedDay = animatedDay;

        animationPending = true;
    }
    /**
     * today is assigned only here, and getView reads it, so this must run before the grid draws.
     * The grid and getItem count from a copy of newMonth on the first of its month, whatever day
     * newMonth is on.
     */
    public void setMonth(Calendar newMonth, CellState[] states, Date today) {
        this.today = today;
        this.month = newMonth;
        this.states = states;

        this.daysInMonth = newMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar firstOfMonth = (Calendar) month.clone();
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        this.month = firstOfMonth;
        this.firstDayOffset = firstOfMonth.get(Calendar.DAY_OF_WEEK);

    }
    @Override
    public int getCount() {
        // Leading blanks plus days. A 31-day month starting on Wednesday gives 3 + 31 = 34 cells.
        return daysInMonth + firstDayOffset -1;
    }
    /**
     * Calendar months are zero-based, hence 1-1. The cell holding the 1st yields monthOffset itself,
     * so values count days from the reference date.
     */
    @Override public Object getItem(int position) {
        Calendar reference = Calendar.getInstance();
        reference.set(2023,1-1,1,0,0,0);

        int monthOffset = (int) daysBetween(reference,this.month);

        int day = position + monthOffset - firstDayOffset + 1;
        return day;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ImageView iv;
        TextView tv;

        if (convertView == null) {
            view = inflater.inflate(R.layout.calendar_item, null);
            tv = view.findViewById(R.id.textView);
            iv = view.findViewById(R.id.calendar_image);
            iv.setImageResource(R.drawable.ic_cup_2533629);
            tv.setTextColor(0xffffffff);
            tv.setTypeface(Typeface.DEFAULT_BOLD);

            tv.setGravity(Gravity.CENTER);
        } else{
            // A fresh view is inflated here as well, with the same white, bold, centered text.
            view = inflater.inflate(R.layout.calendar_item, null);
            tv = view.findViewById(R.id.textView);
            iv = view.findViewById(R.id.calendar_image);
            iv.setImageResource(R.drawable.ic_cup_2533629);
            tv.setTextColor(0xffffffff);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(Gravity.CENTER);
        }

        view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.grid_item_border));

        int day = position - firstDayOffset + 2;

        // Cells before the 1st and past the last day stay blank with the icon hidden.
        if(position < firstDayOffset - 1 || day > daysInMonth){
            tv.setText("");
            iv.setVisibility(View.INVISIBLE);
        }
        else{
            tv.setText(String.valueOf(day));
            // states is indexed directly by day of month, with index 0 unused. It needs at least
            // daysInMonth + 1 entries.
            if(day < 32) {
                CellState state = states[day];
                if (state == CellState.Solved) {
                    iv.setVisibility(View.VISIBLE);
                    tv.setTextColor(android.graphics.Color.BLUE);
                    tv.setVisibility(View.VISIBLE);

                    // Clearing the flag first keeps a later rebind of the same cell from replaying
                    // the animation.
                    if(animationPending && animatedDay == day) {
                        animationPending = false;
                        zoomAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.zoom_2nd);
                        fadeAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade);
                        final TextView dayLabel = tv;

                        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The label is hidden when the zoom starts, so the cell ends with
                                // only the icon, as in the non-animated Solved branch.
                                dayLabel.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        iv.startAnimation(zoomAnimation);
                        tv.startAnimation(fadeAnimation);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.GONE);
                    }
                }
                else {
                    if(state == CellState.InProgress){
                        iv.setVisibility(View.VISIBLE);
                        // This replaces the cup image set at inflation, for this cell only.
                        iv.setImageResource(R.drawable.ic_baseline_rotate_left_24);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                    tv.setVisibility(View.VISIBLE);
                }

                // Date.getDate returns only the day of month, so the month and year are compared too.
                if (today.getDate() == day && today.getMonth() == month.get(Calendar.MONTH)
                        && today.getYear() + 1900 == month.get(Calendar.YEAR)) {
                    tv.setTextColor(android.graphics.Color.GREEN);
                }
                // This runs after the green check, so gray wins for future days.
                if(isFutureDay(day)){
                    tv.setTextColor(android.graphics.Color.GRAY);
                }
            }
        }
        return view;
    }
}
