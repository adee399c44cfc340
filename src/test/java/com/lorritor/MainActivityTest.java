/*
 * Robolectric checks of the main screen with its three tabs. Each test starts logged out with
 * AsyncTasks run in place and a new MainActivity. The tests cover the home page content and
 * spinners, the city drawer, the search icon's vibration, opening estates and posts on the right
 * detail tab, the favourite toggle behind the login prompt, page choice kept across recreation,
 * the personal page, and the history list's pinned group header.
 */
package com.lorritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorritor.app.LorriTorApp;
import com.lorritor.ui.activity.AuthActivity;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that a test can call recreate, which sends the activity through saving and restoring
     * its instance state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View root;

    @Before
    public void start() {
        Screen.loadersInTurn();
        LorriTorApp.setLogin(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        Screen.idle(root);
    }

    @Test
    public void startShowsTheHomePage() {
        TabLayout tabs = Screen.shown(root, R.id.tablayout_article);
        // The home page lists ten district tabs. Only the first and last labels are checked.
        assertEquals(10, tabs.getTabCount());
        assertEquals("罗湖区", tabs.getTabAt(0).getText());
        assertEquals("大棚新区", tabs.getTabAt(9).getText());
        assertTrue(Screen.texts(root).containsAll(Arrays.asList(
                "万科九龙山", "2016-08-01 开盘", "龙华新区 民治大道与梅龙路交汇处", "52000元/平", "星河丹堤")));
        assertSpinnerHolds(R.id.spinnerStreet, R.array.street);
        assertSpinnerHolds(R.id.spinnerPrice, R.array.buildingprice);
    }

    /**
     * Compares the spinner's items one by one against the string-array resource and checks that
     * the first item is on screen as the default choice.
     */
    private void assertSpinnerHolds(int spinnerId, int arrayId) {
        Spinner spinner = Screen.shown(root, spinnerId);
        List<String> expected = Arrays.asList(activity.getResources().getStringArray(arrayId));
        assertEquals(expected.size(), spinner.getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), spinner.getItemAtPosition(i));
        }
        assertTrue(Screen.texts(root).contains(expected.get(0)));
    }

    @Test
    public void cityIconOpensTheMenuAndACityClosesIt() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View cityIcon = Screen.shown(root, R.id.ivCitySelect);
        // A real tap on the city icon opens the start drawer with ten cities. Tapping a city
        // closes it, and its name then no longer counts as shown.
        Screen.tap(cityIcon);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.lvCitys)).getAdapter().getItemCount());
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("北京", "上海", "深圳")));

        Screen.tap(root, "深圳");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(Screen.texts(root).contains("深圳"));

        // performClick skips touch handling. Two clicks open and then close the drawer, which
        // checks that the icon toggles it.
        cityIcon.performClick();
        Screen.idle(root);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        cityIcon.performClick();
        Screen.idle(root);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchIconVibrates() {
        Screen.tap(Screen.shown(root, R.id.ivSearch));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow of the system vibrator reports the last duration asked for: 100 ms.
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void tappingAnEstateOpensItsFirstTab() {
        // showPage is preset to 3 so that the later check of 0 proves that tapping an estate
        // resets it.
        BuildingActivity.showPage = 3;
        Screen.tap(root, "万科九龙山");
        assertEquals(BuildingActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
        assertEquals(0, BuildingActivity.showPage);
    }

    @Test
    public void favouriteAsksForLoginUntilLoggedInThenToggles() {
        View fav = Screen.find(root, "收藏");
        ImageView icon = (ImageView) ((View) fav.getParent()).findViewById(R.id.ivFav);
        assertEquals(R.drawable.fav_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // While logged out, each tap on favourite starts AuthActivity and leaves the label alone.
        // Returning without logging in does not change this, which the second tap checks.
        Screen.tap(fav);
        assertEquals(AuthActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", textOf(fav));
        // the login screen was left without logging in: the next tap asks again
        Screen.tap(fav);
        assertEquals(AuthActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", textOf(fav));

        // Once logged in, taps flip the label and swap the icon between fav_select and
        // fav_unselect. getCreatedFromResId identifies which drawable is shown.
        LorriTorApp.setLogin(true);
        Screen.tap(fav);
        assertEquals("取消", textOf(fav));
        assertEquals(R.drawable.fav_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Screen.tap(fav);
        assertEquals("收藏", textOf(fav));
        assertEquals(R.drawable.fav_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static String textOf(View textView) {
        return ((TextView) textView).getText().toString();
    }

    @Test
    public void recreatingKeepsTheChosenPageAlone() {
        // This relies on MainActivity's restore path. The club fragment, tag "1", comes back
        // visible, so its tab becomes current and stays selected, and the home page stays hidden.
        // Tapping home afterwards hides the club page and clears its tab.
        Screen.tap(root, "会所");
        activity = controller.recreate().get();
        root = activity.getWindow().getDecorView();
        Screen.idle(root);
        List<String> texts = Screen.texts(root);
        assertTrue(texts.contains("周末亲子烘焙课"));
        assertFalse(texts.contains("万科九龙山"));
        assertTrue(Screen.find(root, "会所").isSelected());

        Screen.tap(root, "首页");
        texts = Screen.texts(root);
        assertTrue(texts.contains("万科九龙山"));
        assertFalse(texts.contains("周末亲子烘焙课"));
        assertFalse(Screen.find(root, "会所").isSelected());
    }

    @Test
    public void clubTabShowsPostsThatOpenTheForum() {
        // The club page has its own set of ten district tabs. Tapping a post starts
        // BuildingActivity with showPage 4.
        Screen.tap(root, "会所");
        TabLayout tabs = Screen.shown(root, R.id.tablayout_article);
        assertEquals(10, tabs.getTabCount());
        assertEquals("罗湖区", tabs.getTabAt(0).getText());
        List<String> texts = Screen.texts(root);
        assertTrue(texts.containsAll(Arrays.asList("周末亲子烘焙课", "会所二楼烘焙教室，限20组家庭", "32评论", "1208浏览")));
        assertFalse(texts.contains("万科九龙山"));

        Screen.tap(root, "会所二楼烘焙教室，限20组家庭");
        assertEquals(BuildingActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
        assertEquals(4, BuildingActivity.showPage);
    }

    @Test
    public void personalTabShowsFavouritesAndHistory() {
        // The personal page opens on favourites. "历史" switches to history grouped by day, with a
        // day title ahead of its estates, and hides the favourites.
        Screen.tap(root, "我的");
        assertTrue(Screen.texts(root).containsAll(Arrays.asList("收藏", "历史", "华润城", "深圳湾一号")));

        Screen.tap(root, "历史");
        List<String> texts = Screen.texts(root);
        assertTrue(texts.containsAll(Arrays.asList("今天", "万科九龙山", "星河丹堤")));
        assertTrue(texts.indexOf("今天") < texts.indexOf("万科九龙山"));
        assertFalse(texts.contains("深圳湾一号"));

        // As on the home page, tapping an estate here resets a preset showPage of 3 to 0.
        BuildingActivity.showPage = 3;
        Screen.tap(root, "星河丹堤");
        assertEquals(BuildingActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());
        assertEquals(0, BuildingActivity.showPage);

        Screen.tap(root, "登录 / 注册");
        assertEquals(AuthActivity.class.getName(), Screen.nextStartedActivity().getComponent().getClassName());

        // After logging in, the favourite control on this page toggles its label directly.
        LorriTorApp.setLogin(true);
        TextView fav = Screen.shown(root, R.id.tvFav);
        Screen.tap(fav);
        assertEquals("取消", textOf(fav));
    }

    @Test
    public void historyKeepsTheFirstVisibleGroupPinned() {
        Screen.tap(root, "我的");
        Screen.tap(root, "历史");
        ExpandableListView list = Screen.shown(root, R.id.expandablelist);
        // setSelection(1) scrolls the "今天" header row off screen, so it is no longer a shown text
        // view. It is still among the drawn texts, because the list draws the first visible
        // group's title on top.
        list.setSelection(1);
        Screen.idle(root);
        assertEquals(1, list.getFirstVisiblePosition());
        assertFalse(Screen.texts(root).contains("今天"));
        assertTrue(Screen.drawnTexts(list).contains("今天"));

        // Further down, the "昨天" group title is still laid out ahead of its estates, in the order
        // of the view tree.
        list.setSelection(3);
        Screen.idle(root);
        List<String> texts = Screen.texts(root);
        assertTrue(texts.indexOf("昨天") < texts.indexOf("华润城"));
        assertTrue(texts.indexOf("华润城") < texts.indexOf("龙光玖龙玺"));
    }
}
