/*
 * Drives the training-plan flow under Robolectric: from the main screen's third tab into the plan
 * calendar, through one day's course details into timed playback, checking labels as simulated
 * time advances. Each test logs in first and gives every played sound a one-second length, so the
 * playback's cue sounds finish on the paused main-looper clock instead of real time. That static
 * media setting is reset after each test. The helpers read labels, advance the looper in
 * five-second steps and find calendar cells by drawing them. openPlayback chains the screens in
 * the order the later tests rely on: plan, course detail, then playback.
 */
package com.ixvovan.ecartoon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovan.ecartoon.activity.CourseDetailActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.MyPlanActivity;
import com.ixvovan.ecartoon.activity.PlayPlanActivity;
import com.ixvovan.ecartoon.bean.ActionListBean;
import com.ixvovan.ecartoon.customview.calendar.CalendarCell;
import com.ixvovan.ecartoon.customview.calendar.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PlanJobsTest extends ServerTest {

    @Before
    public void logIn() throws Exception {
        // Login runs before any screen starts, so the activities built later find a user in MyApp;
        // login itself waits until that user is set.
        login("13800000001", "123456");
        // the cue sounds (res/raw) play for one second
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A duration of 1000 ms and a preparation delay of 0, returned for every data
                // source because the provider ignores its argument.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @After
    public void resetSounds() {
        // Clears the static provider so the one-second media info does not carry over into other
        // test classes in the same JVM.
        ShadowMediaPlayer.resetStaticState();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the clock run five seconds at a time until the screen shows text in view id. */
    private static void runUntil(Activity activity, int id, String text) throws Exception {
        // 600 rounds of five simulated seconds allow up to 3000 seconds (50 minutes) of playback
        // before failing. The label is checked before each advance, so a text that is already
        // showing returns without moving the clock.
        for (int i = 0; i < 600; i++) {
            if (text.equals(text(activity, id))) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The short real sleep gives other threads a moment to post to the main looper before
            // the next check.
            Thread.sleep(2);
        }
        // The message includes the last text seen, which shows where playback stalled.
        fail("never showed " + text + ", still " + text(activity, id));
    }

    /** Whether an unselected cell draws the record dot, its only circle. */
    private static boolean marked(CalendarCell cell) {
        // A 10x10 bitmap is enough because only the shadow canvas's record of draw calls is
        // checked, not pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cell.draw(canvas);
        return shadowOf(canvas).hasDrawnCircle();
    }

    /** The calendar cell of this day (marked for a training day), with its month shown. */
    private static CalendarCell dayCell(MyPlanActivity plan, LocalDate day) throws Exception {
        // Only one step back is taken, so the day must lie in the current or the previous month.
        // Three days back from the first three days of a month lands in the previous month and
        // needs that click.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            TestUtil.click(plan, R.id.leftBtn);
        }
        // The calendar is taken as the first child of the layout01 container.
        final CalendarView calendar = (CalendarView) ((ViewGroup) plan.findViewById(R.id.layout01)).getChildAt(0);
        final String value = String.valueOf(day.getDayOfMonth());
        // A one-element array lets the anonymous Callable hand the found cell back, because inner
        // classes can only capture effectively final locals.
        final CalendarCell[] cell = new CalendarCell[1];
        TestUtil.waitFor("marked day", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (CalendarCell c : calendar.getCalendarCells()) {
                    // isActiveMonth leaves out the trailing and leading days of neighbouring
                    // months that repeat the same day number. marked requires the dot, so the wait
                    // also covers the plan records arriving.
                    if (c.isActiveMonth() && c.getTextDateValue().equals(value) && marked(c)) {
                        cell[0] = c;
                    }
                }
                return cell[0] != null;
            }
        });
        return cell[0];
    }

    /**
     * Opens the training day three days back and goes on to a started PlayPlanActivity. Each
     * screen is built from the intent the previous one started, and the method waits at each step:
     * until the course list holds two actions, then until the group label is non-empty.
     */
    private static PlayPlanActivity openPlayback() throws Exception {
        MyPlanActivity plan = start(MyPlanActivity.class, null);
        dayCell(plan, LocalDate.now().minusDays(3)).performClick();
        TestUtil.click(plan, R.id.ll_name);
        final CourseDetailActivity course = start(CourseDetailActivity.class,
                shadowOf(plan).getNextStartedActivity());
        TestUtil.waitFor("actions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two is the number of actions the course has (followsTrainingPlanDay checks the
                // same count), so a full list means loading has finished.
                return ((RecyclerView) course.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2;
            }
        });
        TestUtil.click(course, R.id.btn);
        final PlayPlanActivity play = start(PlayPlanActivity.class,
                shadowOf(course).getNextStartedActivity());
        TestUtil.waitFor("groups", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_1 carries the group counter such as 1/2, so any text there means the first
                // action's groups are set up.
                return text(play, R.id.tv_1).length() > 0;
            }
        });
        return play;
    }

    // Job 25
    @Test
    public void followsTrainingPlanDay() throws Exception {
        // Walks the whole course: plan, course details, then playback through both actions and
        // every group until the end label. It then shows that a stop-and-return after the end does
        // not restart anything.
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2).performClick();
        // Runs the work posted by the tab click before btn1 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TestUtil.click(main, R.id.btn1);
        MyPlanActivity plan = start(MyPlanActivity.class,
                shadowOf(main).getNextStartedActivity());
        // the plan started three days ago: today is a rest day, the first training day is marked
        CalendarCell first = dayCell(plan, LocalDate.now().minusDays(3));
        // tv_no shows while today, a rest day, is the selected day, before a training day is
        // picked.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_no).getVisibility());
        first.performClick();
        assertEquals("有氧热身", text(plan, R.id.tv_name));
        TestUtil.click(plan, R.id.ll_name);

        final CourseDetailActivity course = start(CourseDetailActivity.class,
                shadowOf(plan).getNextStartedActivity());
        TestUtil.waitFor("actions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) course.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("循环次数 2次", text(course, R.id.tv_count));
        assertEquals("总时长 15:30", text(course, R.id.tv_sumtime));
        TestUtil.click(course, R.id.btn);

        final PlayPlanActivity play = start(PlayPlanActivity.class,
                shadowOf(course).getNextStartedActivity());
        // Each runUntil pushes the clock forward until the next phase shows: the first group, the
        // exercise countdown, the rest countdown, then the second action's groups.
        runUntil(play, R.id.tv_1, "1/2");
        assertEquals("跑步", play.getTitle());
        assertEquals("预备倒计时：", text(play, R.id.tv_time_tip));
        assertEquals("3", text(play, R.id.tv_time));
        runUntil(play, R.id.tv_time_all, "/300\"");
        assertEquals("运动倒计时：", text(play, R.id.tv_time_tip));
        runUntil(play, R.id.tv_time_tip, "休息倒计时：");
        assertEquals("2/2", text(play, R.id.tv_1));
        runUntil(play, R.id.tv_2, "12次");
        assertEquals("深蹲", play.getTitle());
        assertEquals("1/3", text(play, R.id.tv_1));
        assertEquals("20公斤", text(play, R.id.tv_3));
        // Zero remaining rounds means the second round has begun, and it starts again with the
        // first action, as the title check shows.
        runUntil(play, R.id.tv_count, "剩余循环次数 0次");
        assertEquals("跑步", play.getTitle());
        runUntil(play, R.id.tv_time, "课程结束");

        // leaving the ended course and coming back starts nothing
        controller(play).pause().stop();
        // Ten seconds go by while the screen is stopped, so a timer still running would have a
        // chance to change the end label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller(play).restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("课程结束", text(play, R.id.tv_time));
    }

    @Test
    public void playbackStepsAndPauses() throws Exception {
        // One simulated second takes the preparation countdown from 3 to 2. A tap on iv_start
        // pauses it, so five more seconds leave it at 2.
        PlayPlanActivity play = openPlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(play, R.id.tv_time));
        TestUtil.click(play, R.id.iv_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2", text(play, R.id.tv_time));
        // a paused session stays paused while the screen is left and after it comes back
        controller(play).pause().stop();
        // The clock runs five seconds while the screen is stopped and five more after it resumes;
        // the countdown must not move in either stretch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller(play).restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2", text(play, R.id.tv_time));
        // A second tap resumes the countdown, and one second later it reads 1.
        TestUtil.click(play, R.id.iv_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", text(play, R.id.tv_time));

        // Stepping back from the first group only shows a toast. Next jumps to the second action,
        // which is the last one, so another next shows the last-group toast.
        TestUtil.click(play, R.id.iv_last);
        assertEquals("已经是第一组了！", ShadowToast.getTextOfLatestToast());
        TestUtil.click(play, R.id.iv_next);
        runUntil(play, R.id.tv_3, "20公斤");
        assertEquals("深蹲", play.getTitle());
        TestUtil.click(play, R.id.iv_next);
        assertEquals("已经最后一组了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playbackStepsWithoutGroupsAndStopsWhenClosed() throws Exception {
        PlayPlanActivity play = openPlayback();
        // the screen closes while the next action loads: its answer no longer sets up its groups
        play.onViewClicked(play.findViewById(R.id.iv_next));
        // The screen is destroyed before the next action's answer is handled on the main thread.
        controller(play).pause().stop().destroy();
        // The real sleep gives the request started by iv_next time to answer before the looper is
        // idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // tv_1 still shows the first action's counter, so the late answer did not set up groups on
        // the destroyed screen.
        assertEquals("1/2", text(play, R.id.tv_1));

        // actions whose groups can't be loaded still step back and forth
        Intent intent = play.getIntent();
        // The items come from the same intent the playback screen was started with; their
        // workoutId is set to "0" before a second screen is started from it.
        for (ActionListBean.ActionListItem item : (List<ActionListBean.ActionListItem>) intent.getSerializableExtra("list")) {
            item.workoutId = "0";
        }
        PlayPlanActivity empty = start(PlayPlanActivity.class, intent);
        empty.onViewClicked(empty.findViewById(R.id.iv_next));
        // The title follows the action being stepped to, even though no groups were set up for
        // either action.
        assertEquals("深蹲", empty.getTitle());
        empty.onViewClicked(empty.findViewById(R.id.iv_last));
        assertEquals("跑步", empty.getTitle());
    }
}
