package com.belvalio.app.livescore.utils;

import android.content.Context;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Class helper, hộ trợ lấy thời gian
 */
public class TimeHelper {

    private static TimeHelper timeHelper;
    private SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
    private Date date = new Date();
    private String  just_now;
    private String  min_before;
    private String  hour ;
    private String  today_at;
    private String  yesterday_at;

    private String  min;

    /**
     * Reads its labels through AppController's context, so the first getInstance must come after
     * that context exists.
     */
    private TimeHelper(){
        Context context = AppController.getInstance().getContext();
        just_now = context.getString(R.string.text_lable_just_now);
        min_before = context.getString(R.string.text_lable_min_before);
        hour = context.getString(R.string.text_lable_hour);
        today_at = context.getString(R.string.text_label_today_at);
        yesterday_at = context.getString(R.string.text_label_yesterday_at);
        min = context.getString(R.string.text_label_min);
    }

    public static synchronized TimeHelper getInstance() {
        if (timeHelper == null) {
            timeHelper = new TimeHelper();
        }
        return timeHelper;
    }

    /**
     * All arguments are in seconds. Long division truncates before floor. With 125 seconds
     * elapsed, 125/60 = 2 and 2 + 1 = 3. At -30, -30/60 = 0, so the result is 1. Anything above
     * 120 returns 90.
     */
    public static int getCurrentTimeHiep1(long timeCurrent, long IC0, long IC1) {
        double tmp_phut = Math.floor((timeCurrent - (IC0 + IC1)) / 60) + 1;
        int phut = (int) tmp_phut;
        if (phut > 120) {
            phut = 90;
        }
        return phut;
    }

    /**
     * Chuyển đổi giá trị giây thành thời gian theo định dạng formatTime
     *
     * @param Second     số giây
     * @param formatTime mẫu định dạng thời gian
     */
    public String converSecondToTime(long Second, String formatTime) {
        // Reuses the shared date. The pattern goes to a formatter of its own, so formatDate keeps
        // the pattern that converTimeToTimeNatural prints.
        date.setTime(Second * 1000);
        return new SimpleDateFormat(formatTime, Locale.getDefault()).format(date);
    }

    public static int getCurrentTimeHiep2(long timeCurrent, long IC0, long IC1,
                                          long IC2, long sophut1hiep) {
        // With 125 seconds elapsed and sophut1hiep 45, this gives 2 + 1 + 45 = 48.
        double tmp_phut = Math
                .floor((timeCurrent - (IC0 + IC1 + IC2)) / 60) + 1
                + sophut1hiep;
        int phut = (int) tmp_phut;
        if (phut > 120) {
            phut = 90;
        }
        return phut;
    }

    /**
     * Lấy thời gian hiện tại trên hệ thống android (mili giây)
     */
    public static long getTimeCurrent() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Lấy ngày cách ngày hiện tại dateInterval ngày (số âm: ngày trước, số dương: ngày sau),
     * trả về chuỗi theo định dạng dateFormatStr
     *
     * @param dateFormatStr mẫu định dạng ngày
     * @param dateInterval  số ngày cách ngày hiện tại
     */
    public static String getDateByGivenDateInterval(String dateFormatStr, int dateInterval) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // Rolls over month and year. For example, -1 on the 1st gives the last day of the previous
        // month.
        cal.add(Calendar.DATE, dateInterval);
        return dateFormat.format(cal.getTime());
    }

    public static Date getDateByGivenDateInterval(int dateInterval){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, dateInterval);
        return cal.getTime();
    }

    /**
     * Lấy độ lệch múi giờ dạng "Z" (ví dụ +0700)
     */
    public static String getGMT() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        // No zone is set on this formatter, so it prints the default zone's offset. The calendar's
        // GMT zone does not affect it.
        DateFormat date = new SimpleDateFormat("Z", Locale.getDefault());
        return date.format(currentLocalTime);
    }

    public String converTimeToTimeNatural(long time) {
        Calendar calendarNow = Calendar.getInstance();
        // Local midnight of the epoch day lies one zone offset away from the epoch. Adding the
        // offset below cancels that, so time is taken as seconds since the epoch.
        Calendar calendarRecive = new GregorianCalendar(1970, 0, 1);
        calendarRecive.add(Calendar.SECOND, (int) time);
        TimeZone timeZone = TimeZone.getDefault();
        calendarRecive.add(Calendar.MINUTE, timeZone.getOffset(calendarNow.getTime().getTime()) / 1000 / 60);

        long minisecondSpace = calendarNow.getTime().getTime() - calendarRecive.getTime().getTime();
        long minSpace = TimeUnit.MILLISECONDS.toMinutes(minisecondSpace);
        long hourSpace = TimeUnit.MILLISECONDS.toHours(minisecondSpace);
        // Counts local calendar days, so received on the 31st and read on the 1st gives 1, and the
        // same day of an earlier month gives the days between.
        long daySpace = TimeUnit.MILLISECONDS.toDays(calendarNow.getTimeInMillis() + timeZone.getOffset(calendarNow.getTimeInMillis()))
                - TimeUnit.MILLISECONDS.toDays(calendarRecive.getTimeInMillis() + timeZone.getOffset(calendarRecive.getTimeInMillis()));

        String s;
        if (hourSpace == 0 && daySpace == 0) {
            s = minSpace < 1 ? just_now : minSpace + min_before;
        } else if (hourSpace > 0 && daySpace == 0) {
            // 150 minutes gives hourSpace 2 and minutes 30.
            if (hourSpace < 6) {
                long minutes = minSpace - TimeUnit.HOURS.toMinutes(hourSpace);
                s = hourSpace + hour + minutes + min_before;
            } else {
                s = today_at + calendarRecive.get(Calendar.HOUR_OF_DAY) + hour + calendarRecive.get(Calendar.MINUTE) + min;
            }
        } else {
            if (daySpace == 1) {
                s = yesterday_at + calendarRecive.get(Calendar.HOUR_OF_DAY) + ":" + calendarRecive.get(Calendar.MINUTE);
            } else {
                s = formatDate.format(calendarRecive.getTime());
            }
        }
        return s;
    }

}
