/*
 * Drives the home screens against the test server: the main tab shell, home cards and banners,
 * city switching, the store list and its map, store detail and reviews, nearby friends and the
 * photo viewer. The helpers lay lists out at fixed sizes so their rows exist, and they wait for
 * adapter counts. Permission dialogs are answered through ShadowDialog, and started intents are
 * launched by hand. Results from the city picker are fed back to the main screen. The location
 * prompt and the default city set what the store and card tests expect.
 */
package com.ixvovan.ecartoon;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.mobileim.conversation.ConversationServiceImpl;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListFragment;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ixvovan.ecartoon.activity.CardDetailActivity;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.CitysActivity;
import com.ixvovan.ecartoon.activity.JianYouActivity;
import com.ixvovan.ecartoon.activity.JianyouDetailActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.activity.PhotoViewActivity;
import com.ixvovan.ecartoon.activity.StoreDetailActivity;
import com.ixvovan.ecartoon.activity.StoresActivity;
import com.ixvovan.ecartoon.bean.CardList;
import com.ixvovan.ecartoon.bean.ChangeCity;
import com.ixvovan.ecartoon.bean.FindFriend;
import com.ixvovan.ecartoon.fragment.MainFragment1;
import com.ixvovan.ecartoon.fragment.MainFragment2;
import com.ixvovan.ecartoon.fragment.MainFragment5;
import com.ixvovan.ecartoon.fragment.StoresMapFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-10, 33, 38: main tabs, home, city, stores and their map, store detail, nearby friends, photos. */
public class HomeJobsTest extends ServerTest {

    /**
     * Runs all pending main-looper work, so posted UI changes land before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Waits until the list's adapter holds count rows (the load-more footer not counted). */
    private static RecyclerView waitForRows(View root, int id, final int count, final boolean footer) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        TestUtil.waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the list out at 480x4000 on every poll, so rows loaded in the meantime are
                // created as child views.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                // With footer set, the adapter holds one extra item for the load-more footer. For
                // 3 rows and a footer, it waits for 4 items and at least 3 children.
                return list.getAdapter().getItemCount() == count + (footer ? 1 : 0) && list.getChildCount() >= count;
            }
        });
        return list;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static AlertDialog latestDialog() {
        // Returns null when no dialog was shown or the latest one is not an AlertDialog, so
        // callers can compare its message against null.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String dialogMessage() {
        return latestDialog() == null ? null : ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitForDialog(final String message) throws Exception {
        TestUtil.waitFor("dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message must match and the dialog must still be showing, so an older dialog
                // with the same text that was closed does not count.
                return message.equals(dialogMessage()) && latestDialog().isShowing();
            }
        });
    }

    private static void confirm() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so the work the button starts is posted before the caller goes on.
        idle();
    }

    private static MainActivity main() throws Exception {
        // Signs in before the main screen opens, so its fragments load the member's data.
        login("13800000001", "123456");
        return start(MainActivity.class, null);
    }

    /** Opens the store list as the home screen does and answers the location dialog. */
    private static StoresActivity stores(String cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoresActivity.class);
        if (cardId != null) {
            intent.putExtra("id", cardId);
        }
        StoresActivity stores = start(StoresActivity.class, intent);
        // The store list first asks for location access. Confirming the dialog lets it load the
        // stores.
        assertEquals("健身E卡通客户端需要使用您的位置信息，请开启定位权限", dialogMessage());
        confirm();
        return stores;
    }

    /** The store list of 武汉市 by distance from the default position: 江汉路店, 动力健身中心, 光谷店. */
    private static StoreDetailActivity openStore(int row) throws Exception {
        login("13800000001", "123456");
        StoresActivity stores = stores(null);
        RecyclerView list = waitForRows(content(stores), R.id.recyclerView, 3, true);
        list.getChildAt(row).findViewById(R.id.ll).performClick();
        return start(StoreDetailActivity.class, nextStarted(stores));
    }

    private static CitysActivity pickCity(MainActivity main, View home, String city) throws Exception {
        home.findViewById(R.id.tv_city).performClick();
        idle();
        // The city screen is started for a result, so the pending intent is peeked and the same
        // intent is used later in receiveResult.
        Intent toCitys = shadowOf(main).peekNextStartedActivityForResult().intent;
        CitysActivity citys = start(CitysActivity.class, toCitys);
        RecyclerView list = waitForRows(content(citys), R.id.recyclerView, 5, false);
        // The five open cities are searched for the wanted name, which is then tapped to pick it.
        for (int i = 0; i < 5; i++) {
            if (text(list.getChildAt(i), R.id.tv_city).equals(city)) {
                list.getChildAt(i).findViewById(R.id.tv_city).performClick();
            }
        }
        assertTrue(citys.isFinishing());
        // The main screen only learns the city from the picker's result, so that result is passed
        // back here.
        shadowOf(main).receiveResult(toCitys, shadowOf(citys).getResultCode(), shadowOf(citys).getResultIntent());
        idle();
        return citys;
    }

    @Test
    public void mainShellSwitchesTabsAndShowsUnreadChats() throws Exception {
        MainActivity main = main();
        // The home fragment is shown first, and each tab click replaces the fragment in the frame.
        assertTrue(shown(main) instanceof MainFragment1);
        ViewGroup tab = (ViewGroup) main.findViewById(R.id.tab);
        tab.getChildAt(1).performClick();
        idle();
        assertTrue(shown(main) instanceof MainFragment2);
        tab.getChildAt(3).performClick();
        idle();
        assertTrue(shown(main) instanceof ConversationListFragment);
        // A local broadcast with a position switches tabs the same way a tab click does.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(MainActivity.ACTION_NOTIFY_CHANGE_MAIN).putExtra("position", 4));
        idle();
        assertTrue(shown(main) instanceof MainFragment5);

        // The second child of the chat tab is its unread dot, hidden while there is no unread
        // message.
        View dot = ((ViewGroup) tab.getChildAt(3)).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());
        ConversationServiceImpl chats = (ConversationServiceImpl) MyApp.getInstance().getmIMKit().getConversationService();
        // An incoming peer message makes the dot visible once the main thread has idled.
        chats.receiveMessage(chats.obtainP2PConversation("3"), "3", "一起去健身吗");
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void backTwiceLeavesTheMainScreen() throws Exception {
        MainActivity main = main();
        // The first back press only shows a toast, and the second one finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannersAndCardsAndOpensThem() throws Exception {
        MainActivity main = main();
        View home = shown(main).getView();
        assertEquals("健身E卡通", text(home, R.id.toolbar_title));
        assertEquals("武汉市", text(home, R.id.tv_city));
        // The default city shows three cards plus the load-more footer.
        RecyclerView cards = waitForRows(home, R.id.rlv1, 3, true);
        cards.getChildAt(1).findViewById(R.id.ll).performClick();
        Intent card = nextStarted(main);
        assertEquals(CardDetailActivity.class.getName(), className(card));
        // The card detail receives the whole card item, serialized in the intent.
        assertEquals("乐动健身季卡", ((CardList.CardItem) card.getSerializableExtra("data")).prod_name);

        final ViewPager banners = (ViewPager) home.findViewById(R.id.viewPlayer);
        TestUtil.waitFor("banners", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banners.getAdapter() != null && banners.getAdapter().getCount() == 3;
            }
        });
        // The shown banner page is found by its tag, and it opens the challenge whose id it holds.
        banners.findViewWithTag("currentPage").performClick();
        Intent challenge = nextStarted(main);
        assertEquals(ChallengeDetailActivity.class.getName(), className(challenge));
        assertEquals("1", challenge.getStringExtra("id"));

        TestUtil.click(main, R.id.ll_2);
        assertEquals(StoresActivity.class.getName(), className(nextStarted(main)));
    }

    @Test
    public void citiesUnderTheSameLetterCompareEqual() {
        ChangeCity cities = new ChangeCity();
        ChangeCity.CityItem first = cities.new CityItem();
        ChangeCity.CityItem second = cities.new CityItem();
        first.setSortLetters("#");
        second.setSortLetters("#");
        ChangeCity.FriendInfoComparator order = cities.new FriendInfoComparator();
        // Two cities with the same letter compare as equal in both directions.
        assertEquals(0, order.compare(first, second));
        assertEquals(0, order.compare(second, first));
    }

    @Test
    public void switchCityReloadsTheCards() throws Exception {
        MainActivity main = main();
        View home = shown(main).getView();
        // The list is refreshed and scrolled to the bottom before the city changes, so the switch
        // starts from a list that already holds pages.
        TestUtil.refreshThenReachBottom(waitForRows(home, R.id.rlv1, 3, true));
        CitysActivity citys = pickCity(main, home, "北京市");
        assertEquals("开通城市", text(content(citys), R.id.toolbar_title));
        RecyclerView list = (RecyclerView) citys.findViewById(R.id.recyclerView);
        String[] letters = new String[5];
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            // The letter header shows only on the first city of each letter. That is why 深圳市
            // follows 上海市 under S without a letter of its own.
            letters[i] = row.findViewById(R.id.ll_catalog).getVisibility() == View.VISIBLE
                    ? text(row, R.id.tv_catalog) + text(row, R.id.tv_city) : text(row, R.id.tv_city);
        }
        assertEquals("[B北京市, G广州市, S上海市, 深圳市, W武汉市]", Arrays.toString(letters));

        assertEquals("北京市", text(home, R.id.tv_city));
        assertEquals("北京市", MyApp.getInstance().getCity());
        // After the switch the cards are loaded again for the new city, which has a single card.
        waitForRows(home, R.id.rlv1, 1, true);
    }

    /** Adds cards of 广州市 at the server. */
    private static void addCards(int count) {
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject card = new com.google.gson.JsonObject();
            card.addProperty("city", "广州市");
            card.addProperty("prod_name", "广州卡");
            card.addProperty("prod_price", "99");
            // Each card is added with the same city, name and price.
            server.add("cards", card);
        }
    }

    /** Scrolls a list of 800px to its end, which loads the next page, and waits until it holds count rows. */
    private static void scrollToBottom(RecyclerView list, int count) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A long scroll past the end of an 800px window reaches the footer and starts the next
        // page.
        list.scrollBy(0, 100000);
        final View loading = list.findViewById(R.id.view_footer_loading);
        // The footer's spinner must show while the page loads and hide once it has answered.
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestUtil.waitFor("page loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
        // Count plus one, because the footer stays in the adapter.
        assertEquals(count + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void homeCardsLoadPageByPageAsTheListScrolls() throws Exception {
        // Twenty added cards fill the first page of 广州市.
        addCards(20);
        MainActivity main = main();
        View home = shown(main).getView();
        waitForRows(home, R.id.rlv1, 3, true);
        pickCity(main, home, "广州市");
        RecyclerView cards = waitForRows(home, R.id.rlv1, 20, true);
        // the second page is empty: the rows already shown stay
        scrollToBottom(cards, 20);
        idle();
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty1).getVisibility());

        // Seven more cards are added. Switching away and back reloads from the first page, which
        // again holds 20 rows.
        addCards(7);
        pickCity(main, home, "武汉市");
        waitForRows(home, R.id.rlv1, 3, true);
        pickCity(main, home, "广州市");
        waitForRows(home, R.id.rlv1, 20, true);
        // The scroll then loads the seven remaining cards, for 20 + 7 = 27 rows.
        scrollToBottom(cards, 27);
    }

    @Test
    public void cityWithoutCardsOrLocatedStoresShowsEmptyAndSearchesTheMap() throws Exception {
        MainActivity main = main();
        final View home = shown(main).getView();
        waitForRows(home, R.id.rlv1, 3, true);
        pickCity(main, home, "上海市");
        TestUtil.waitFor("empty cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A city with no cards shows the empty text instead of rows.
                return home.findViewById(R.id.tv_empty1).getVisibility() == View.VISIBLE;
            }
        });

        StoresActivity stores = stores(null);
        RecyclerView list = waitForRows(content(stores), R.id.recyclerView, 1, true);
        // Without a located store, the distance of the single store is shown as "0m".
        assertEquals("0m", text(list.getChildAt(0), R.id.tv_distance));
        TestUtil.click(stores, R.id.iv_right);
        MapView map = (MapView) stores.findViewById(R.id.bmapView);
        // No store in this city has a location, so the map has no marker views, and its centre is
        // moved to the asserted point after idling.
        assertEquals(0, map.getChildCount());
        idle();
        LatLng centre = map.getMap().getMapStatus().target;
        assertEquals(31.236, centre.latitude, 0.001);
        assertEquals(121.480, centre.longitude, 0.001);
    }

    @Test
    public void storesListOpensDetailAndMap() throws Exception {
        login("13800000001", "123456");
        StoresActivity stores = stores(null);
        assertEquals("门店分布", text(content(stores), R.id.toolbar_title));
        RecyclerView list = waitForRows(content(stores), R.id.recyclerView, 3, true);
        TestUtil.refreshThenReachBottom(list);
        View first = list.getChildAt(0);
        assertEquals("乐动健身江汉路店", text(first, R.id.tv_name));
        assertEquals("1人评价", text(first, R.id.tv_count));
        // Distances are shown in km from the default position, and the list is ordered by them.
        assertEquals("2.9km", text(first, R.id.tv_distance));
        first.findViewById(R.id.ll).performClick();
        assertEquals(StoreDetailActivity.class.getName(), className(nextStarted(stores)));

        TestUtil.click(stores, R.id.iv_right);
        MapView map = (MapView) stores.findViewById(R.id.bmapView);
        // One marker view per located store. The third one is the store that is farthest away.
        assertEquals(3, map.getChildCount());
        assertEquals(30.58, map.getMap().getMapStatus().target.latitude, 0.001);
        // Tapping a marker opens that store's detail, and its content description carries the
        // store name.
        View marker = map.getChildAt(2);
        marker.performClick();
        Intent detail = nextStarted(stores);
        assertEquals(StoreDetailActivity.class.getName(), className(detail));
        assertEquals("乐动健身光谷店", marker.getContentDescription());

        // The first back press only hides the map fragment and brings back the map button. The
        // second one finishes the screen.
        stores.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        assertFalse(stores.isFinishing());
        assertTrue(stores.getSupportFragmentManager().findFragmentById(R.id.fl_all).isHidden());
        assertEquals(View.VISIBLE, stores.findViewById(R.id.iv_right).getVisibility());
        stores.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(stores.isFinishing());
    }

    @Test
    public void cardStoresListOnlyItsStoresAndALoneMarkerStaysOnTheMap() throws Exception {
        login("13800000001", "123456");
        // The card id limits the list to the stores of that card.
        StoresActivity stores = stores("3");
        RecyclerView list = waitForRows(content(stores), R.id.recyclerView, 1, true);
        assertEquals("动力健身中心", text(list.getChildAt(0), R.id.tv_name));
        TestUtil.click(stores, R.id.iv_right);
        ((ViewGroup) stores.findViewById(R.id.bmapView)).getChildAt(0).performClick();
        // When the list holds a single store, tapping its marker starts nothing.
        assertNull(nextStarted(stores));
    }

    @Test
    public void storeDetailAppliesCallsAndShowsTheMap() throws Exception {
        final StoreDetailActivity detail = openStore(2);
        final View root = content(detail);
        assertEquals("乐动健身光谷店", text(root, R.id.toolbar_title));
        assertEquals("地址：武汉市洪山区珞喻路1号", text(root, R.id.tv_position));
        TestUtil.waitFor("services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, R.id.tv_service_count).equals("3个项目");
            }
        });
        RecyclerView reviews = waitForRows(root, R.id.recyclerView, 2, true);
        assertEquals("赵六", text(reviews.getChildAt(0), R.id.tv_name));
        // The first review tab shows its count in brackets on a second line.
        assertEquals("好评\n(2)", ((TextView) ((ViewGroup) root.findViewById(R.id.tl)).getChildAt(0)).getText().toString());

        TestUtil.click(detail, R.id.btn_join);
        assertEquals("本功能仅供俱乐部有效会员使用，申请后将由俱乐部审核。是否申请？", dialogMessage());
        // Confirming sends the request, and the server's answer comes back in a second dialog.
        confirm();
        waitForDialog("您的申请已经发出，请等候俱乐部审核");
        confirm();
        // A second request for the same store is answered with a toast rather than a new dialog.
        TestUtil.click(detail, R.id.btn_join);
        confirm();
        TestUtil.waitForToast("已申请，请等候审核");

        TestUtil.click(detail, R.id.iv_phone);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone icon opens the dialer with the store's number and does not call it.
        assertEquals("tel:02787000001", dial.getDataString());
        TestUtil.click(detail, R.id.tv_position);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_all) instanceof StoresMapFragment);
        // Tapping the address opens the map fragment with the single store's marker.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.bmapView)).getChildCount());
    }

    @Test
    public void storeReviewTabsReviewersAndPhotos() throws Exception {
        final StoreDetailActivity detail = openStore(2);
        final View root = content(detail);
        RecyclerView reviews = waitForRows(root, R.id.recyclerView, 2, true);
        View other = reviews.getChildAt(0);
        // The second thumbnail opens the viewer with both photos of the review, at index 1.
        other.findViewById(R.id.iv_2).performClick();
        Intent photos = nextStarted(detail);
        assertEquals(PhotoViewActivity.class.getName(), className(photos));
        assertEquals(2, photos.getStringArrayListExtra("urls").size());
        // Tapping the avatar opens the friend's profile, serialized in the intent together with
        // the friend's review count.
        assertEquals(1, photos.getIntExtra("position", -1));

        other.findViewById(R.id.iv).performClick();
        Intent friend = nextStarted(detail);
        assertEquals(JianyouDetailActivity.class.getName(), className(friend));
        assertEquals("1", ((FindFriend.FindFriendItem) friend.getSerializableExtra("data")).evaluatecount);
        idle();
        // The second reviewer's avatar opens MainFragment5 inside the detail screen instead of
        // starting a new activity. Back closes it.
        reviews.getChildAt(1).findViewById(R.id.iv).performClick();
        idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_all) instanceof MainFragment5);
        detail.onBackPressed();
        idle();

        ViewGroup tabs = (ViewGroup) root.findViewById(R.id.tl);
        tabs.getChildAt(1).performClick();
        // The second review tab has no reviews, so only the footer remains.
        waitForRows(root, R.id.recyclerView, 0, true);
        tabs.getChildAt(2).performClick();
        reviews = waitForRows(root, R.id.recyclerView, 1, true);
        assertEquals("钱七", text(reviews.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void nearbyFriendsOpenTheirProfileAndChat() throws Exception {
        login("13800000001", "123456");
        JianYouActivity friends = start(JianYouActivity.class, null);
        assertEquals("附近健友", text(content(friends), R.id.toolbar_title));
        assertEquals("健身E卡通客户端使用您的位置，获取附近健友的信息", dialogMessage());
        confirm();
        RecyclerView list = waitForRows(content(friends), R.id.recyclerView, 4, false);
        assertEquals("李四", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("钱七", text(list.getChildAt(3), R.id.tv_name));
        assertEquals("已健身1次", text(list.getChildAt(3), R.id.tv_count));
        list.getChildAt(3).findViewById(R.id.ll).performClick();

        JianyouDetailActivity profile = start(JianyouDetailActivity.class, nextStarted(friends));
        View root = content(profile);
        assertEquals("健友资料", text(root, R.id.toolbar_title));
        assertEquals("钱七", text(root, R.id.tv_name));
        assertEquals("湖北省-武汉市", text(root, R.id.tv_area));
        // the header is moved below the transparent status bar
        assertTrue(((ViewGroup.MarginLayoutParams) root.findViewById(R.id.view_need_offset).getLayoutParams()).topMargin > 0);
        TestUtil.click(profile, R.id.tv_contact);
        Intent chat = nextStarted(profile);
        assertEquals(ChattingActivity.class.getName(), className(chat));
        assertEquals("5", chat.getStringExtra("im_conversation_id"));
    }

    @Test
    public void friendsLoadAtOnceWithLocationPermission() throws Exception {
        login("13800000001", "123456");
        // With coarse location already granted, the screen skips the prompt and loads friends at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        JianYouActivity friends = start(JianYouActivity.class, null);
        assertNull(latestDialog());
        waitForRows(content(friends), R.id.recyclerView, 4, false);
    }

    @Test
    public void photoViewerPagesAndClosesOnTap() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("urls", urls).putExtra("position", 1);
        PhotoViewActivity viewer = start(PhotoViewActivity.class, intent);
        // The counter is one-based, so position 1 of three photos shows "2/3".
        assertEquals("2/3", text(content(viewer), R.id.tv_count));
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_bottom).getVisibility());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // Turning to the last page updates the counter to "3/3".
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", text(content(viewer), R.id.tv_count));
        // Tapping a picture finishes the viewer.
        pager.getChildAt(0).findViewById(R.id.img).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void photoViewerDeletesAndReturnsTheRest() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("urls", urls).putExtra("position", 2).putExtra("isDelete", true);
        PhotoViewActivity viewer = start(PhotoViewActivity.class, intent);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_bottom).getVisibility());
        // Deleting the last of three photos leaves two, and the viewer moves to the new last one,
        // "2/2".
        TestUtil.click(viewer, R.id.iv_delete);
        assertEquals("2/2", text(content(viewer), R.id.tv_count));
        viewer.onBackPressed();
        // Back returns RESULT_OK with the remaining paths under "list".
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(Arrays.asList("file:///a.jpg", "file:///b.jpg"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("list"));

        // a tap on the picture closes the viewer as back does
        viewer = start(PhotoViewActivity.class, intent.putExtra("urls",
                new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg"))).putExtra("position", 0));
        // The intent is reused, so the delete flag stays on while the urls and the position are
        // replaced.
        TestUtil.click(viewer, R.id.iv_delete);
        ((ViewPager) viewer.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.img).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Arrays.asList("file:///b.jpg"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("list"));

        viewer = start(PhotoViewActivity.class, intent.putExtra("urls",
                new ArrayList<>(Arrays.asList("file:///a.jpg"))).putExtra("position", 0));
        // Deleting the only photo finishes the viewer at once, with an empty list.
        TestUtil.click(viewer, R.id.iv_delete);
        assertTrue(viewer.isFinishing());
        assertTrue(shadowOf(viewer).getResultIntent().getStringArrayListExtra("list").isEmpty());
    }
}
