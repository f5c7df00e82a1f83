/*
 * Logs in as zhangsan, opens the query tile and searches by a typed key. The tests check that only
 * matches in the user's area are listed, that a row opens the person's detail with a dial action,
 * and that paging ends with a toast. The search helper waits until either item rows appear or the
 * empty view shows, so the same helper serves both hits and misses.
 */
package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.QueryContactsSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

/** The information query (Home tile 2) searches the disabled persons' records of the user's area. */
public class QueryJobTest extends AppTestBase {

    private QueryActivity openQuery() throws Exception {
        return openTile(home("zhangsan", "zs123456"), TILE_QUERY, QueryActivity.class);
    }

    private ListView search(QueryActivity query, String key) {
        type(query, R.id.m_search_input_box, key);
        click(query, R.id.m_search_btn);
        ListView list = ((PullToRefreshListView) query.findViewById(R.id.m_list_view)).getRefreshableView();
        waitUntil("the query answer", () -> rows(list) > 0 || shown(query, R.id.m_empty_view));
        return list;
    }

    private static int rows(ListView list) {
        // Item rows are the adapter count minus the header and footer views. For example, twelve
        // adapter positions with one header and one footer give ten rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchListsTheAreasMatchesAndOpensTheDetail() throws Exception {
        QueryActivity query = openQuery();
        // "王" names 王芳 of zhangsan's street and 王建华 of another district
        ListView list = search(query, "王");
        assertEquals(1, rows(list));
        // The first item sits after the header views, so its position is offset by the header
        // count.
        QueryEntity row = (QueryEntity) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("王芳", row.getNAME());
        // The head URL is expected to point at the test server's address and not at a fixed host.
        assertEquals(server.url("/images/placeholder.png"), row.getDISABLED_HEAD_URL());

        tapRow(list, 0);
        BaseInfoDetailActivity detail = next(query, BaseInfoDetailActivity.class);
        assertEquals("王芳", text(detail, R.id.name));
        assertEquals("320102196804120026", text(detail, R.id.id_num));
        assertEquals("肢体残疾", text(detail, R.id.type));
        assertEquals("1968-04-12", text(detail, R.id.birth));

        click(detail, R.id.dail);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13905140001", dial.getDataString());
    }

    @Test
    public void keyThatMatchesNothingShowsTheEmptyView() throws Exception {
        QueryActivity query = openQuery();
        search(query, "zzzz");
        assertTrue(shown(query, R.id.m_empty_view));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        QueryActivity query = openQuery();
        ListView list = search(query, "320102");
        assertEquals(10, rows(list));

        PullToRefreshListView pull = (PullToRefreshListView) query.findViewById(R.id.m_list_view);
        pullUp(pull);
        // Page one holds ten matches for 320102 and page two the remaining two. The third pull
        // gets an empty page and only the toast, so the list stays at twelve rows.
        waitUntil("page 2", () -> rows(list) == 12);
        pullUp(pull);
        waitUntil("the empty page 3", () -> "没有更多数据了".equals(latestToast()));
        assertEquals(12, rows(list));
    }
}
