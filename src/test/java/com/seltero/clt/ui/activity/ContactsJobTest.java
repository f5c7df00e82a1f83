/*
 * Robolectric tests that log in from the home screen, open the contacts tile and drive the
 * favourites list, the organisation book and the contact detail against the test server. The
 * private helpers open a screen and then wait until its data is really there: the favourites until
 * their progress dialog is gone, the book until it has the expected number of groups and every
 * group has its contacts list. Assertions therefore always read loaded lists. storedFavorites
 * reads the favourites kept on the server, so add and remove can be checked on both sides.
 */
package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.QueryContactsSteps.shown;
import static com.seltero.clt.testing.QueryContactsSteps.waitForProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.entity.OrganizationEntity;
import com.seltero.clt.server.ContactEndpoints;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.ui.view.contactsbar.AZContactSideBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourites, the organisation book and the contact detail (Home tile 3). */
public class ContactsJobTest extends AppTestBase {

    private ContactMainActivity openContacts(String name, String password) throws Exception {
        return openTile(home(name, password), TILE_CONTACTS, ContactMainActivity.class);
    }

    /**
     * Waiting for the progress dialog to go away matters: before the answer is handled, the list
     * adapter may still be empty and names() would return nothing.
     */
    private FavoriteContactActivity openFavorites(ContactMainActivity main) {
        click(main, R.id.favorite);
        FavoriteContactActivity favorites = next(main, FavoriteContactActivity.class);
        waitForProgress("the favourites");
        return favorites;
    }

    /**
     * groups is the expected number of organisations, for example 2 for zhangsan and 1 for wangwu.
     * The group count alone is not enough, because a group's contacts list can still be null after
     * the groups appear. The wait only ends once every group has its list.
     */
    private OrganizationContactActivity openOrganizations(ContactMainActivity main, int groups) {
        click(main, R.id.organization_contact);
        OrganizationContactActivity book = next(main, OrganizationContactActivity.class);
        ExpandableListView list = orgList(book);
        waitUntil("the organisations and their contacts", () -> {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            if (adapter == null || adapter.getGroupCount() != groups) {
                return false;
            }
            for (int g = 0; g < groups; g++) {
                if (((OrganizationEntity) adapter.getGroup(g)).getContactsList() == null) {
                    return false;
                }
            }
            return true;
        });
        return book;
    }

    /**
     * The pull-to-refresh widget wraps the real list. getRefreshableView returns the ListView
     * whose adapter and rows the tests read.
     */
    private static ListView azList(FavoriteContactActivity favorites) {
        return ((PullToRefreshListView) favorites.findViewById(R.id.az_contacts_list)).getRefreshableView();
    }

    private static ExpandableListView orgList(OrganizationContactActivity book) {
        return ((PullToRefreshExpandableListView) book.findViewById(R.id.organization_contacts_list))
                .getRefreshableView();
    }

    /** The contact names a list shows, in order (header and footer rows left out). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null adapter, as before any data arrives, simply yields an empty list. Positions count
        // header and footer rows too, and the instanceof check drops them, because they are not
        // ContactEntity items (a null item also fails the check).
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ContactEntity) {
                names.add(((ContactEntity) item).getUSER_NAME());
            }
        }
        return names;
    }

    private List<String> storedFavorites(String userId) {
        // Holds the server data's lock while reading and copies the ids into a new list, so the
        // caller gets a snapshot that later server writes cannot change.
        synchronized (server.data()) {
            List<String> ids = new ArrayList<>();
            server.data().object(ContactEndpoints.CONTACTS).getAsJsonObject("favorites").getAsJsonArray(userId)
                    .forEach(id -> ids.add(id.getAsString()));
            return ids;
        }
    }

    /** Opens the contact shown at (group, child) of the organisation book. */
    private static ContactDetailActivity openContact(OrganizationContactActivity book, int group, int child) {
        // The book's tap is by group and child position, and next returns the detail screen that
        // this tap started.
        tapChild(orgList(book), group, child);
        return next(book, ContactDetailActivity.class);
    }

    private static void touchLetter(AZContactSideBar bar, String letter) {
        // y is the centre of the letter's equal-height slot. For example, with a 260 px bar and 26
        // letters, index 7 gives (7 + 0.5) × 260 / 26 = 75. The bar's height must already be laid
        // out, or every letter maps to y = 0.
        int index = Arrays.asList(AZContactSideBar.LETTERS).indexOf(letter);
        float y = (index + 0.5f) * bar.getHeight() / AZContactSideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap at the horizontal centre of the
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void favouritesListAToZAndTheSideBarJumpsToTheLetter() throws Exception {
        FavoriteContactActivity favorites = openFavorites(openContacts("zhangsan", "zs123456"));
        ListView list = azList(favorites);
        // The 13 favourites are grouped by the pinyin initial of each name: both C names come
        // first, both H names sit together, and so on down to Z.
        assertEquals(Arrays.asList("陈明", "蔡晓燕", "丁伟", "高峰", "韩雪", "黄磊", "李娜", "刘洋", "马超", "孙丽",
                "王磊", "徐静", "张伟"), names(list));

        // Lays out the list and the side bar first, so touchLetter has a real height to divide.
        idle();
        touchLetter((AZContactSideBar) favorites.findViewById(R.id.az_contacts_sidrbar), "H");
        idle();
        // After the jump, the first visible row is the first contact under H.
        assertEquals("韩雪", ((ContactEntity) list.getItemAtPosition(list.getFirstVisiblePosition())).getUSER_NAME());

        // Child 0 is the first visible row, 韩雪's row. Its dial button starts an ACTION_DIAL intent
        // with a tel: URI.
        View row = list.getChildAt(0);
        row.findViewById(R.id.dail).performClick();
        Intent dial = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13951000005", dial.getDataString());
    }

    @Test
    public void pinyinSearchFindsAContactByTheSoundOfItsName() throws Exception {
        FavoriteContactActivity favorites = openFavorites(openContacts("zhangsan", "zs123456"));
        // The full pinyin of the name, "zhangwei", matches exactly one favourite.
        type(favorites, R.id.m_search_input_box, "zhangwei");
        assertTrue(shown(favorites, R.id.search_result_list));
        assertEquals(Arrays.asList("张伟"), names((ListView) favorites.findViewById(R.id.search_result_list)));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() throws Exception {
        FavoriteContactActivity favorites = openFavorites(openContacts("zhangsan", "zs123456"));
        // A query that matches nothing shows the empty view and hides the result list.
        type(favorites, R.id.m_search_input_box, "zzzz");
        assertTrue(shown(favorites, R.id.m_empty_view));
        assertFalse(shown(favorites, R.id.search_result_list));
    }

    @Test
    public void organisationBookListsEachOrganisationWithItsContactsAndDetails() throws Exception {
        OrganizationContactActivity book = openOrganizations(openContacts("zhangsan", "zs123456"), 2);
        ExpandableListAdapter adapter = orgList(book).getExpandableListAdapter();
        assertEquals("玄武区残联", ((OrganizationEntity) adapter.getGroup(0)).getORG_NAME());
        assertEquals(8, adapter.getChildrenCount(0));
        assertEquals("梅园新村街道残联", ((OrganizationEntity) adapter.getGroup(1)).getORG_NAME());
        assertEquals("刘洋", ((ContactEntity) adapter.getChild(1, 0)).getUSER_NAME());

        idle();
        // Child views include the list's header views, so the row of group 1 is at index 1 plus
        // the header count.
        View group = orgList(book).getChildAt(1 + orgList(book).getHeaderViewsCount());
        group.findViewById(R.id.detail).performClick();
        // The group's detail button opens a dialog showing the organisation's department and
        // address; it is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("梅园新村街道残联", text(dialog.getWindow().getDecorView(), R.id.department));
        assertEquals("南京市玄武区长江路300号", text(dialog.getWindow().getDecorView(), R.id.addr));
        // Dismissing the dialog keeps it from covering the search that follows.
        dialog.dismiss();

        // "meiyuan" is the pinyin of 梅园, so only the second organisation matches.
        type(book, R.id.m_search_input_box, "meiyuan");
        ExpandableListView results = (ExpandableListView) book.findViewById(R.id.search_result_expandable_list);
        assertTrue(results.isShown());
        assertEquals(1, results.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void userOfOneOrganisationGetsItsContactsUnderOneGroup() throws Exception {
        OrganizationContactActivity book = openOrganizations(openContacts("wangwu", "ww123456"), 1);
        ExpandableListAdapter adapter = orgList(book).getExpandableListAdapter();
        assertEquals("秦淮区残联", ((OrganizationEntity) adapter.getGroup(0)).getORG_NAME());
        assertEquals(3, adapter.getChildrenCount(0));
    }

    @Test
    public void contactAddedFromTheOrganisationBookShowsInTheFavourites() throws Exception {
        ContactMainActivity main = openContacts("zhangsan", "zs123456");
        OrganizationContactActivity book = openOrganizations(main, 2);
        // Child 7 is the last of the first group's 8 contacts. This contact is not yet a
        // favourite, so the button reads as the add button.
        ContactDetailActivity detail = openContact(book, 0, 7);
        assertEquals("杨帆", text(detail, R.id.name));
        Button edit = (Button) detail.findViewById(R.id.edit_btn);
        assertEquals(detail.getString(R.string.btn_add_text), edit.getText().toString());

        edit.performClick();
        // The add request is asynchronous, so the test waits for its success toast. Only after
        // that do the button text and the server's list (c13 under u1001) show the change.
        waitUntil("the add answer", () -> detail.getString(R.string.success_add_favorite_text).equals(latestToast()));
        assertEquals(detail.getString(R.string.btn_remove_text), edit.getText().toString());
        assertTrue(storedFavorites("u1001").contains("c13"));

        // Closing the detail and the book puts the contacts main screen back on top. Opening the
        // favourites again then loads them anew and includes the added contact.
        detail.finish();
        book.finish();
        assertTrue(names(azList(openFavorites(main))).contains("杨帆"));
    }

    @Test
    public void contactRemovedFromItsDetailLeavesTheFavourites() throws Exception {
        FavoriteContactActivity favorites = openFavorites(openContacts("zhangsan", "zs123456"));
        ListView list = azList(favorites);
        tapRow(list, names(list).indexOf("王磊"));
        ContactDetailActivity detail = next(favorites, ContactDetailActivity.class);
        assertEquals(detail.getString(R.string.btn_remove_text),
                ((Button) detail.findViewById(R.id.edit_btn)).getText().toString());

        click(detail, R.id.dail);
        assertEquals("tel:13951000011", shadowOf(detail).getNextStartedActivity().getDataString());

        click(detail, R.id.edit_btn);
        // The detail screen finishes itself once the remove request has been answered.
        waitUntil("the remove answer", detail::isFinishing);
        assertEquals(detail.getString(R.string.success_remove_favorite_text), latestToast());
        assertFalse(storedFavorites("u1001").contains("c11"));

        // Hands the detail's result code and intent to the favourites screen, as returning from
        // the detail would. That makes the screen reload, and the 13 favourites drop to 12.
        shadowOf(favorites).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        waitUntil("the reloaded favourites", () -> names(list).size() == 12);
        assertFalse(names(list).contains("王磊"));
    }

    @Test
    public void offlineFavouritesComeFromTheLocalCache() throws Exception {
        ContactMainActivity main = openContacts("zhangsan", "zs123456");
        // The first online opening fills the local cache that the offline opening reads from.
        openFavorites(main).finish();
        goOffline();
        // Counting the requests before and after the offline opening shows that the 13 names came
        // without any request to the server.
        int requests = server.history().size();

        FavoriteContactActivity offline = openFavorites(main);
        assertEquals(13, names(azList(offline)).size());
        assertEquals(requests, server.history().size());
    }
}
