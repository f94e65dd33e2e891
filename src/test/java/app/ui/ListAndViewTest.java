/*
 * Renders list adapters and custom views inside a Robolectric activity and checks what each row or
 * view shows: text, colors, layouts, sizes and clipping. Each list test binds an adapter to a
 * ListView or to the shared RecyclerView, sets it as the content view and drains the main looper
 * so the rows exist. After that, row and text read children of whichever view was shown last.
 * Tests that change a stored value or reverse the backing list call notifyDataSetChanged and idle
 * again before they read rows.
 */
package app.ui;

import static com.pelsatro.goddess.TestSupport.bean;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.bean.BackDateBean;
import app.ui.adapter.BackDateAdapter;
import app.ui.adapter.LiveSettingAdapter;
import app.ui.adapter2.ChannelAdapter;
import app.ui.adapter2.DateAdapter;
import app.ui.epg.EpgBillAdapter;
import app.ui.titlelist.TitleListAdapter;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.huishi.auxc.view.ListViewTV;
import com.oneyue.ml.R;
import com.owen.tvrecyclerview.widget.StaggeredGridLayoutManager;
import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.live.bean.EpgDataBean;
import com.pelsatro.goddess.live.bean.Setting;
import com.pelsatro.goddess.publics.adapters.PlayerRightAdapter;
import com.pelsatro.goddess.publics.cache.BaseListAdapter;
import com.pelsatro.goddess.publics.view.base.AndroidVideo;
import com.pelsatro.goddess.publics.view.base.FilletFrameLayout;
import com.pelsatro.goddess.publics.view.base.HsDrawerLayout;
import com.pelsatro.goddess.vod.model.GatherName;
import com.pelsatro.goddess.vod.model.SingleSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAndViewTest {
    private Activity activity;
    /**
     * Holds the view last passed to show. The row helpers index its children by position, so they
     * only see rows that were actually laid out.
     */
    private ViewGroup list;
    /**
     * Created fresh for each test with a vertical linear layout. playerRightStyles replaces the
     * layout manager with a staggered grid before the view is shown.
     */
    private RecyclerView recycler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void show(ViewGroup view) {
        list = view;
        activity.setContentView(view);
        // Layout and binding run as main-looper work, so without this idle the list would have no
        // children when the test reads it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showList(BaseAdapter adapter) {
        ListView view = new ListView(activity);
        view.setAdapter(adapter);
        show(view);
    }

    private <T> void showRecycler(BaseListAdapter<T> adapter, List<T> items) {
        // Items go in before the adapter is attached, so the first layout pass binds them with no
        // separate change notification.
        adapter.setItems(items);
        recycler.setAdapter(adapter);
        show(recycler);
    }

    private TextView row(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return row(row, id).getText().toString();
    }

    /**
     * Expects one row in the first color and the other row in the second. This only works with
     * exactly two rows, where 1 - row picks the other index: row 0 gives 1 and row 1 gives 0.
     */
    private void assertColors(int row, int first, int second) {
        assertEquals(activity.getColor(first), row(row, R.id.tv_name).getCurrentTextColor());
        assertEquals(activity.getColor(second), row(1 - row, R.id.tv_name).getCurrentTextColor());
    }

    @Test
    public void channelRows() {
        ListViewTV view = new ListViewTV(activity);
        ChannelAdapter adapter = new ChannelAdapter(Arrays.asList(
                bean("{'cId':1,'channelNumber':5,'name':'One','nameAS':'壹'}", Channel.class),
                bean("{'cId':2,'channelNumber':6,'name':'Two'}", Channel.class)));
        view.setAdapter(adapter);
        show(view);
        assertEquals("5", text(0, R.id.tv_back_number));
        // The first channel has nameAS, and that is the text shown. The second channel has none,
        // so its name is shown.
        assertEquals("壹", text(0, R.id.tv_back_name));
        assertEquals("Two", text(1, R.id.tv_back_name));
        // The expression picks the focused color for a row exactly when "row is first" and "stored
        // is 0" agree. With stored 0, row 0 gets time_focused and row 1 gets tm. With stored 2,
        // row 0 gets tm and row 1 gets time_focused.
        for (int stored : new int[]{0, 2}) {
            helperSharedPreferences.saveValue("listId", stored, activity);
            adapter.notifyDataSetChanged();
            idle();
            for (int row = 0; row < 2; row++) {
                int want = (row == 0) == (stored == 0) ? R.color.time_focused : R.color.tm;
                assertEquals(activity.getColor(want), ((ColorDrawable) list.getChildAt(row).getBackground()).getColor());
            }
        }
        // With isOnMeasure set, a row from getView is expected to leave the name empty.
        view.isOnMeasure = true;
        TextView unbound = adapter.getView(0, null, view).findViewById(R.id.tv_back_name);
        assertEquals("", unbound.getText().toString());
    }

    @Test
    public void replayDates() {
        // DateAdapter takes epoch seconds as strings. 86_400_000 ms is one day, so earlier is
        // 259,200,000 ms before now. The current time should read as the today string, and the
        // earlier one as month and day.
        long now = System.currentTimeMillis();
        long earlier = now - 3 * 86_400_000L;
        showList(new DateAdapter(Arrays.asList("" + now / 1000, "" + earlier / 1000)));
        assertEquals(activity.getString(R.string.today), text(0, R.id.tv_back_name));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(earlier)), text(1, R.id.tv_back_name));

        // BackDateAdapter takes epoch milliseconds in date and formats them with the pattern set
        // before the items are shown.
        BackDateAdapter adapter = new BackDateAdapter(activity);
        adapter.setPattern("yyyy-MM-dd");
        showRecycler(adapter, Arrays.asList(bean("{'date':" + earlier + "}", BackDateBean.class)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(earlier)), text(0, R.id.tv_date));
    }

    @Test
    public void epgRows() {
        List<EpgDataBean> epg = Arrays.asList(
                bean("{'startTime':'10:00','endTime':'11:00','name':'News'}", EpgDataBean.class),
                bean("{'startTime':'11:00','endTime':'12:00','name':'Film'}", EpgDataBean.class));
        // The highlight follows the News entry, whose 10:00 to 11:00 span holds the 10:30
        // argument. On pass 0 News is row 0; after the reverse it is row 1. Each pass asserts blue
        // on that row.
        EpgBillAdapter adapter = new EpgBillAdapter(epg, "", "10:30");
        showList(adapter);
        // Each row joins the start time and the name with two spaces.
        assertEquals("10:00  News", text(0, R.id.tv_name));
        for (int row = 0; row < 2; row++) {
            assertColors(row, R.color.blue, R.color.font_secondary);
            Collections.reverse(epg);
            adapter.notifyDataSetChanged();
            idle();
        }
    }

    @Test
    public void settingRowsAndItemCount() {
        LiveSettingAdapter adapter = new LiveSettingAdapter(activity);
        // The image field holds a drawable resource id. It is checked below through the shadow's
        // record of which resource built the drawable.
        Setting audio = bean("{'name':'Audio','image':" + R.drawable.ic_bg + "}", Setting.class);
        showRecycler(adapter, new ArrayList<>(Arrays.asList(audio)));
        assertEquals("Audio", text(0, R.id.tv_name));
        ImageView icon = list.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(R.drawable.ic_bg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Adding two items to one gives three, and removing index 0 leaves two. The child count
        // after idling shows that the RecyclerView, not only the data, took both changes.
        adapter.addItems(Arrays.asList(audio, audio));
        adapter.removeItem(0);
        idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void titleListLayouts() {
        GatherName.TitleName title = bean("{'name':'A'}", GatherName.TitleName.class);
        // All three titles are the same, yet each position is expected to inflate a different
        // layout. So the layout depends on position, not content.
        showRecycler(new TitleListAdapter(activity), Arrays.asList(title, title, title));
        int[] layouts = {R.layout.layout_list_search_item, R.layout.layout_list_filtrate_item,
                R.layout.layout_movielist_title_itme};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(layouts[i], row(i, R.id.tv_name).getSourceLayoutResId());
            assertEquals("A", text(i, R.id.tv_name));
        }
    }

    @Test
    public void playerRightStyles() {
        // A five-column staggered grid lets the adapter's span choice be read from each row's
        // layout params.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        List<SingleSet> titles = Arrays.asList(
                bean("{'title':'Episode 12'}", SingleSet.class), bean("{'title':'EP 1'}", SingleSet.class));
        PlayerRightAdapter titled = new PlayerRightAdapter(activity, 1, recycler);
        showRecycler(titled, titles);
        for (int row = 0; row < 2; row++) {
            // 5 - 4 * row expects 5 for row 0 and 1 for row 1. 'Episode 12' takes the full width
            // and 'EP 1' a single column.
            assertEquals(5 - 4 * row, ((StaggeredGridLayoutManager.LayoutParams) list.getChildAt(row).getLayoutParams()).span);
        }
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.h100), list.getChildAt(0).getHeight());
        assertEquals("EP 1", text(1, R.id.tv_name));
        // After the reverse, 'EP 1' sits at row 0 and must keep the height it had at row 1. This
        // ties row height to the item, not to the position.
        int shortHeight = list.getChildAt(1).getHeight();
        Collections.reverse(titles);
        titled.notifyDataSetChanged();
        idle();
        assertEquals(shortHeight, list.getChildAt(0).getHeight());

        // Style 2 rows show a time and a name. The first item shows its startTime string. The
        // second formats start, given in milliseconds, as HH:mm in the default time zone, so
        // 86400000 prints that zone's clock one day after the epoch.
        List<SingleSet> sets = Arrays.asList(
                bean("{'startTime':'08:00','name':'News','replay':0}", SingleSet.class),
                bean("{'start':86400000,'name':'Film','replay':1}", SingleSet.class));
        PlayerRightAdapter adapter = new PlayerRightAdapter(activity, 2, recycler);
        showRecycler(adapter, sets);
        assertEquals(R.layout.layout_player_right_item_2, row(0, R.id.tv_name).getSourceLayoutResId());
        assertEquals("08:00  News", text(0, R.id.tv_name));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(86400000)) + "  Film", text(1, R.id.tv_name));
        // The tertiary color follows the News item, which has replay 0, through each reverse.
        // Film, with replay 1, keeps the secondary color.
        for (int row = 0; row < 2; row++) {
            assertColors(row, R.color.font_tertiary, R.color.font_secondary);
            Collections.reverse(sets);
            adapter.notifyDataSetChanged();
            idle();
        }
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void videoResizeModes() {
        AndroidVideo video = new AndroidVideo(activity);
        video.setVideoSize(1280, 720);
        // Each pair is a resize mode and the width expected for 1280x720 video in a 500 by 300
        // box. Mode 1 gives 533, which is 300 * 1280 / 720 = 533.3 rounded down, wider than the
        // box. Modes 3 and 4 keep the offered 500. The height stays 300 in every mode.
        for (int[] size : new int[][]{{1, 533}, {3, 500}, {4, 500}}) {
            video.setResizeMode(size[0]);
            video.measure(exactly(500), exactly(300));
            assertEquals(size[1], video.getMeasuredWidth());
            assertEquals(300, video.getMeasuredHeight());
        }
    }

    @Test
    public void filletClipsChildren() {
        // Records draw order, so the test can require the clip to come before the child draws.
        List<String> calls = new ArrayList<>();
        FilletFrameLayout frame = new FilletFrameLayout(activity);
        frame.addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                calls.add("child");
            }
        });
        frame.measure(exactly(200), exactly(100));
        frame.layout(0, 0, 200, 100);
        // This Canvas records the bounds of each clip path and returns true without clipping. The
        // expected list shows one clip covering the whole 200 by 100 frame, made before the
        // child's onDraw.
        frame.draw(new Canvas() {
            @Override
            public boolean clipPath(Path path) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                calls.add("clip " + bounds.toShortString());
                return true;
            }
        });
        assertEquals("[clip [0.0,0.0][200.0,100.0], child]", calls.toString());
    }

    @Test
    public void drawerUnderWrapContent() {
        FrameLayout parent = new FrameLayout(activity);
        HsDrawerLayout drawer = new HsDrawerLayout(activity);
        parent.addView(drawer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // FrameLayout hands a WRAP_CONTENT child an AT_MOST 400 spec. The drawer is expected to
        // take the full 400 under it.
        int atMost = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);
        parent.measure(atMost, atMost);
        assertEquals(400, drawer.getMeasuredWidth());
    }
}
