package com.syvaNo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorletro.common.UserBean;
import com.dorletro.config.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SpUtils as the login, settings and log-out code write the session and UserSession reads it back; DateUtils
 * as the booking and schedule screens parse the server's times and build their day, week and month ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static final long DAY = 86400000L;
    private TimeZone zoneBefore;

    @Before
    public void setUp() {
        // The server's and the users' zone; day and week starts must be local midnights.
        zoneBefore = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        SpUtils.getInstance("user").clear();
        SpUtils.getInstance("setting").clear();
        UserSession.clear();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zoneBefore);
    }

    @Test
    public void sessionWrittenAtLoginIsReadBackAndClearedAtLogOut() {
        // LoginPresenter writes with the typed puts, SettingActivity with put(Object).
        SpUtils.getInstance("user").putInt("PlineType", 2);
        SpUtils.getInstance("user").putBoolean("isLogin", true);
        SpUtils.getInstance("user").put("TimeZoneValue", 5.5f);
        SpUtils.getInstance("setting").putInt("Language", 102);
        UserSession.loadFromPreferences();
        UserBean user = UserSession.getInstance();
        assertEquals(2L, user.getPlineType());
        assertEquals(5.5f, user.getTimeZoneValue(), 0f);
        // Every name for the "user" file reads the same flag.
        assertTrue(SpUtils.of("user").getBoolean("isLogin") && SpUtils.getSp("user").getBoolean("isLogin")
                && SpUtils.getInstance("user").readBoolean("isLogin"));

        // Log-out (SyvaNoPresenter) clears the "user" file only; the language setting stays.
        SpUtils.of("user").clear();
        UserSession.clear();
        UserSession.loadFromPreferences();
        assertFalse(SpUtils.getInstance("user").getBoolean("isLogin"));
        assertEquals(0L, UserSession.getInstance().getPlineType());
        assertEquals(8f, UserSession.getInstance().getTimeZoneValue(), 0f);
        assertEquals(102, SpUtils.getPrefs("setting").getInt("Language", 101));
    }

    @Test
    public void serverTimesParseWithOrWithoutSeconds() {
        long withSeconds = DateUtils.parse("2024-05-06 19:30:00");
        // CourseDetailActivity and the course lists parse beginTime without a pattern.
        assertEquals(withSeconds, DateUtils.parse("2024-05-06 19:30"));
        assertEquals(withSeconds, DateUtils.parseDate("2024-05-06 19:30", "yyyy-MM-dd HH:mm").getTime());
        assertEquals("05-06 Mon 19:30",
                DateUtils.format(withSeconds, new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));
        assertEquals("2024-05-06 19:30:00", DateUtils.format(withSeconds));
        // A time the server left out shows nothing rather than failing the list.
        assertEquals(0L, DateUtils.toTimeMillis(null));
        assertEquals(0L, DateUtils.parse("soon"));
        assertNull(DateUtils.parseDate(""));
        assertEquals("", DateUtils.formatDate((Date) null, "yyyy-MM-dd"));
    }

    @Test
    public void dayWeekAndMonthRangesStartAtLocalMidnight() {
        // TimeTablePresenter: the day's start from "now", and the week ends seven days later.
        long lateEvening = DateUtils.parse("2024-12-28 23:59:59");
        long dayStart = DateUtils.parse(DateUtils.format(lateEvening, "yyyy-MM-dd"), "yyyy-MM-dd");
        assertEquals("2024-12-28 00:00:00", DateUtils.format(dayStart, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2025-01-04 00:00:00", DateUtils.format(dayStart + 7 * DAY, "yyyy-MM-dd HH:mm:ss"));

        // SchedulePresenter: a day of the server's range picks its month, which starts on the 1st.
        Date day = DateUtils.parseDate("2024-12-15", "yyyy-MM");
        assertEquals("2024-12-01", DateUtils.format(day, "yyyy-MM-dd"));
        assertEquals(DateUtils.parse("2024-12-01", "yyyy-MM-dd"), DateUtils.parseMillis("2024-12", "yyyy-MM"));

        // BookTimePresenter / BookOverseasTimeActivity: the range shown as month and day.
        assertEquals("12月28日", DateUtils.formatDatePattern(DateUtils.parseDate("2024-12-28", "yyyy-MM-dd"), "MM月dd日"));
    }
}
