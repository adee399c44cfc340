/*
 * Robolectric checks of the estate detail screen. Each test sets the static
 * BuildingActivity.showPage, builds the activity, and reads what a user would see through Screen's
 * text and tap helpers. The tests cover the five tabs and the video player's state as tabs change
 * or the screen is left, the favourite toggle, switching apartment types and opening the photo
 * wall, the facilities grid that scrolls a grouped list, the basic facts, and the forum's segments
 * and login prompt.
 */
package com.lorritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorritor.app.LorriTorApp;
import com.lorritor.ui.activity.AuthActivity;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.ui.activity.PhotoWall;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildingActivityTest {

    private BuildingActivity activity;
    private View root;

    /**
     * loadersInTurn runs every AsyncTask in place on the calling thread, so loaded data is on
     * screen once a test idles. Each test starts logged out unless it sets the flag itself.
     */
    @Before
    public void setUp() {
        Screen.loadersInTurn();
        LorriTorApp.setLogin(false);
    }

    /**
     * showPage is static and is set before the activity is built; each call replaces activity and
     * root.
     */
    private void open(int page) {
        BuildingActivity.showPage = page;
        activity = Robolectric.buildActivity(BuildingActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        Screen.idle(root);
    }

    /**
     * The player is found by id and cast to JCVideoPlayer, whose CURRENT_STATE field the tests
     * read as a plain number.
     */
    private JCVideoPlayer player() {
        return (JCVideoPlayer) activity.findViewById(R.id.videocontroller);
    }

    @Test
    public void pageShowsTitleAndFiveTabsAndBackStopsTheVideo() {
        open(0);
        assertEquals("万科九龙山", Screen.find(root, "万科九龙山").getText());
        TabLayout tabs = Screen.shown(root, R.id.tablayout_article);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"小区视频", "户型", "配套", "基本信息", "讨论区"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_article)).getCurrentItem());

        // The toolbar's back button finishes the screen and moves the player's state from 2 to 1.
        Screen.tap(Screen.shown(root, R.id.toolbar_back2));
        assertTrue(activity.isFinishing());
        assertEquals(1, player().CURRENT_STATE);

        open(0);
        assertEquals(2, player().CURRENT_STATE);
        // The hardware back key is sent as a down and up pair. The idle after it lets the queued
        // work run before finishing is checked, and the player ends in state 1 again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screen.idle(root);
        assertTrue(activity.isFinishing());
        assertEquals(1, player().CURRENT_STATE);
    }

    @Test
    public void videoPlaysOnTheFirstTabAndStopsOnAnother() {
        open(0);
        JCVideoPlayer player = player();
        // The player's first child is its VideoView. Its Robolectric shadow reports the start and
        // pause calls and the URI it was given.
        ShadowVideoView video = shadowOf((VideoView) ((FrameLayout) player).getChildAt(0));
        assertEquals(2, player.CURRENT_STATE);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("http://video.example/3d_fhc_mask.mp4", video.getVideoURIString());
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("星河丹堤", "2016-07-15 开盘", "48000元/平")));

        // Leaving the video tab pauses the video and drops the player to state 1; coming back
        // restores state 2.
        Screen.tap(root, "户型");
        assertEquals(1, player.CURRENT_STATE);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        Screen.tap(root, "小区视频");
        assertEquals(2, player.CURRENT_STATE);

        // Tapping another estate in the list finishes this screen and starts a new
        // BuildingActivity.
        Screen.tap(root, "星河丹堤");
        assertTrue(activity.isFinishing());
        assertEquals(BuildingActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
    }

    /**
     * When logged in, tapping favourite only flips the label and starts no activity;
     * nextStartedActivity returns null.
     */
    @Test
    public void videoListFavouriteToggles() {
        LorriTorApp.setLogin(true);
        open(0);
        TextView fav = Screen.find(root, "收藏");
        Screen.tap(fav);
        assertEquals("取消", fav.getText().toString());
        assertEquals(null, Screen.nextStartedActivity());
    }

    @Test
    public void apartmentTypesSwitchAndThePictureOpensThePhotoWall() throws InterruptedException {
        open(1);
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("两房两厅一卫", "建筑面积约78平方米", "南北通透，户型方正，主卧带飘窗")));

        // Choosing the other type replaces the text rows rather than adding to them, which the
        // assertFalse on the old layout name checks.
        Screen.tap(root, "三房");
        List<String> texts = Screen.texts(root);
        assertTrue(texts.containsAll(Arrays.asList("三房两厅两卫", "建筑面积约98平方米", "双阳台设计，客厅开间4米")));
        assertFalse(texts.contains("两房两厅一卫"));

        // The photo wall receives the picture as the file_name extra, and this screen finishes.
        Screen.tap(Screen.shown(root, R.id.ivAppt));
        Intent intent = Screen.nextStartedActivity();
        assertEquals(PhotoWall.class.getName(), intent.getComponent().getClassName());
        assertEquals("apartment.png", intent.getStringExtra("file_name"));
        assertTrue(activity.isFinishing());

        PhotoWall photoWall = Robolectric.buildActivity(PhotoWall.class, intent).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) photoWall.findViewById(android.R.id.content)).getChildAt(0);
        // The picture loads without blocking the main thread, so the test polls up to 50 times at
        // 100 ms, idling the picture's root each round, until a drawable is set.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            Screen.idle(picture.getRootView());
        }
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void facilitiesGridAndTabsMoveTheListToTheirGroup() {
        open(2);
        RecyclerView grid = Screen.shown(root, R.id.rvMatch);
        // The grid and the expandable list both hold six categories, and grid position n matches
        // group n.
        assertEquals(6, grid.getAdapter().getItemCount());
        List<String> texts = Screen.texts(root);
        assertTrue(texts.containsAll(Arrays.asList("地铁", "公交", "学校", "医院", "行政", "娱乐", "民治站", "4号线")));

        ExpandableListView list = Screen.shown(root, R.id.expandablelist);
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());

        // Tapping "学校" (third in the grid) scrolls the list so group 2 is first. The tapped cell's
        // parent gets the pressed colour as a ColorDrawable background and its title turns white.
        TextView school = Screen.find(grid, "学校");
        Screen.tap(school);
        assertEquals(2, firstVisibleGroup(list));
        assertTrue(Screen.texts(list).containsAll(Arrays.asList("学校", "民治小学", "公立小学", "收藏")));
        assertFalse(Screen.texts(list).contains("fav_select"));
        assertEquals(activity.getResources().getColor(R.color.pressed),
                ((ColorDrawable) ((View) school.getParent()).getBackground()).getColor());
        assertEquals(0xffffffff, school.getCurrentTextColor());
        // rows bound again keep the chosen group and its highlight alone
        grid.getAdapter().notifyDataSetChanged();
        Screen.idle(root);
        assertEquals(2, firstVisibleGroup(list));
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.tvTitle);
            boolean chosen = "学校".equals(title.getText().toString());
            assertEquals(chosen ? 0xffffffff : 0xff9a9a9a, title.getCurrentTextColor());
            assertEquals(chosen, grid.getChildAt(i).getBackground() instanceof ColorDrawable);
        }

        // The separate hospital button scrolls to group 3. The group title is checked among the
        // drawn texts, not the text views.
        Screen.tap(Screen.shown(root, R.id.rl_hospital));
        assertEquals(3, firstVisibleGroup(list));
        assertTrue(Screen.texts(list).contains("龙华人民医院"));
        assertTrue(Screen.drawnTexts(list).contains("医院"));
    }

    /**
     * Turns the flat position of the first visible row into a packed position and takes its group.
     * If the top row is any row of group 3, the result is 3.
     */
    private static int firstVisibleGroup(ExpandableListView list) {
        return ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getFirstVisiblePosition()));
    }

    @Test
    public void basicFactsListTheRowsOfWanke() {
        open(3);
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("楼盘名称", "万科九龙山", "开发商", "深圳市万科房地产有限公司", "容积率", "3.2")));
    }

    /**
     * The forum opens on the "热门" segment. Tapping "最新" and then "精华" moves the selection and
     * replaces the listed posts each time.
     */
    @Test
    public void forumSegmentsSwitchThePostsAndSendAsksForLogin() {
        open(4);
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("九龙山的学位怎么样？", "想了解一下对口的小学和初中", "560浏览", "23评论")));
        Screen.tap(root, "最新");
        assertTrue(Screen.find(root, "最新").isSelected());
        assertFalse(Screen.find(root, "热门").isSelected());
        assertTrue(Screen.texts(root).contains("样板房参观感受"));
        assertFalse(Screen.texts(root).contains("九龙山的学位怎么样？"));
        Screen.tap(root, "精华");
        assertTrue(Screen.texts(root).contains("装修团购招募"));

        // showPage is reset to 0 first, so the check afterwards shows that tapping the post button
        // while logged out stores 4 and starts AuthActivity.
        BuildingActivity.showPage = 0;
        Screen.tap(root, "发帖");
        assertEquals(4, BuildingActivity.showPage);
        assertEquals(AuthActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
    }
}
