/*
 * Drives the news screens through the AppTestBase helpers against the test server's stored news
 * data. Each test logs in, opens the news tile and waits for the home list to hold twelve rows
 * before it taps anything. The rows helper renders each adapter position through getView, so a
 * section header and an article row are told apart by which layout is visible. The tests compare
 * those strings with the stored titles and dates. Paging tests pull the list up and down and wait
 * for the row count to change, and one test removes an article from the server's data to check the
 * error path.
 */
package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.server.NewsEndpoints;
import com.seltero.clt.server.ServerData;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** News home (carousel, trends, announcements), the full lists with paging, an article. */
public class NewsJobTest extends AppTestBase {

    @Test
    public void newsScreenListsStoredTrendsAndAnnouncements() throws Exception {
        NewsActivity news = openNews();
        // The twelve rows are the 残联动态 header, five trend items, the 通知公告 header and five
        // announcements, each item shown as its title and month-day.
        assertEquals(Arrays.asList("残联动态",
                "全市残疾人基本服务状况调查工作全面启动 06-20", "玄武区举办社区调查员业务培训班 06-12",
                "残疾人辅助器具适配服务进社区 06-05", "残疾人专场招聘会提供岗位三百余个 05-28",
                "第二十七次全国助残日活动在我市举行 05-21",
                "通知公告",
                "关于做好2017年残疾人动态更新调查工作的通知 06-18", "关于端午节放假安排的通知 06-08",
                "调查员移动终端软件升级公告 05-25", "2017年残疾儿童康复救助项目申报公告 05-09",
                "残疾人职业技能培训报名通知 04-20"), rows(list(news)));

        ViewPager carousel = (ViewPager) news.findViewById(R.id.m_auto_scroll_view_pager);
        // There are three carousel pages, but captions only reads pages the ViewPager has already
        // built as children, so the check uses contains rather than an exact list.
        assertEquals(3, carousel.getAdapter().getCount());
        assertTrue(captions(carousel).contains("全市残疾人基本服务状况调查工作全面启动"));
    }

    @Test
    public void headlineWithoutPictureShowsFallbackFromConfiguredServer() throws Exception {
        openNews();
        // The URL is built from the test server's own address, so the fallback picture has to be
        // fetched from the configured server rather than from a fixed host.
        final String fallback = server.url("/images/1449104584499.jpg");
        waitUntil("the fallback picture loaded from " + fallback, () -> {
            // The image loader's memory-cache keys extend the image URI with a size suffix, so a
            // prefix match is used instead of equality.
            for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
                if (key.startsWith(fallback)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void trendListPagesToSecondPageAndReloads() throws Exception {
        NewsActivity news = openNews();
        // Row 0 is the 残联动态 section header, and tapping it opens the full trend list.
        tapRow(list(news), 0);
        TrendListActivity trends = next(news, TrendListActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) trends.findViewById(R.id.m_list_view);
        // The first page holds ten items. Pulling up fetches the second page, which brings the
        // total to twelve, and pulling down reloads only the first ten.
        waitForRows(pull, 10);

        pullUp(pull);
        waitForRows(pull, 12);
        List<String> rows = rows(pull.getRefreshableView());
        assertEquals("全市残疾人基本服务状况调查工作全面启动 2017-06-20", rows.get(0));
        assertEquals("市残联召开年度工作会议 2017-02-16", rows.get(11));

        pullDown(pull);
        waitForRows(pull, 10);
    }

    @Test
    public void announcementHeaderOpensAllStoredAnnouncements() throws Exception {
        NewsActivity news = openNews();
        // Row 6 is the 通知公告 header, because the first header and five trends come before it.
        tapRow(list(news), 6);
        AnnListActivity anns = next(news, AnnListActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) anns.findViewById(R.id.m_list_view);
        // All seven stored announcements come on one page, more than the five shown on the news
        // home.
        waitForRows(pull, 7);
        assertEquals("残疾人证换发工作公告 2017-03-02", rows(pull.getRefreshableView()).get(6));

        tapRow(pull.getRefreshableView(), 6);
        NewsDetailActivity detail = next(anns, NewsDetailActivity.class);
        waitForText(detail, R.id.m_title_text_view, "残疾人证换发工作公告");
    }

    @Test
    public void articleShowsStoredContent() throws Exception {
        NewsActivity news = openNews();
        // Row 1 is the first trend item, the newest article.
        tapRow(list(news), 1);
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        waitForText(detail, R.id.m_title_text_view, "全市残疾人基本服务状况调查工作全面启动");
        assertEquals("2017-06-20", text(detail, R.id.m_time_text_view));
        assertEquals("市残联宣传处", text(detail, R.id.m_author_text_view));
        WebView web = (WebView) detail.findViewById(R.id.m_web_view);
        // The article HTML is passed to loadDataWithBaseURL, so the shadow's last such call holds
        // the content that would be rendered.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("各街道、社区调查员将逐户入户开展调查。"));
    }

    @Test
    public void deletedArticleShowsServerMessage() throws Exception {
        NewsActivity news = openNews();
        // The removal holds the data object's monitor, so it cannot interleave with other code
        // that synchronizes on the same object.
        synchronized (server.data()) {
            JsonArray items = server.data().array(NewsEndpoints.NEWS);
            items.remove(ServerData.find(items, "CONT_ID", "n102"));
        }
        // The list was built before the removal, so row 2 still shows the article whose CONT_ID is
        // n102.
        tapRow(list(news), 2);
        next(news, NewsDetailActivity.class);
        waitUntil("the server's message", () -> "该信息不存在或已被删除".equals(latestToast()));
    }

    /** Login → Home → tile 1, until both sections have arrived. */
    private NewsActivity openNews() throws Exception {
        final NewsActivity news = openTile(home("zhangsan", "zs123456"), TILE_NEWS, NewsActivity.class);
        // Twelve rows means both sections have arrived, together with their two headers.
        waitForRows(list(news), 12);
        return news;
    }

    private static ListView list(NewsActivity news) {
        return (ListView) news.findViewById(R.id.m_list_view);
    }

    private static void waitForRows(final PullToRefreshListView pull, final int count) {
        // The adapter stays null until the first answer arrives, so it is checked before the rows
        // are counted.
        waitUntil(count + " rows", () -> pull.getRefreshableView().getAdapter() != null
                && rows(pull.getRefreshableView()).size() == count);
    }

    private static void waitForRows(final ListView list, final int count) {
        // This overload counts raw adapter positions, including any header or footer views. The
        // PullToRefreshListView overload counts only item rows.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private static void waitForText(final Activity activity, final int id, final String expected) {
        waitUntil("text " + expected, () -> expected.equals(text(activity, id)));
    }

    /** The rows as shown: a section header's name, or an item's title and date. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        int from = list.getHeaderViewsCount();
        // Header and footer views also occupy adapter positions, so only the positions between
        // them are rendered.
        int to = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = from; i < to; i++) {
            // Each row is built fresh with a null convertView, so the strings come from the
            // adapter's data and not from the views currently on screen.
            View row = list.getAdapter().getView(i, null, list);
            // A row whose title_layout is visible is a section header and contributes only its
            // name. Otherwise its title and time are joined by a space.
            if (row.findViewById(R.id.title_layout).getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.title_name)).getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                        + ((TextView) row.findViewById(R.id.time)).getText());
            }
        }
        return rows;
    }

    /** The captions of the carousel pages built so far. */
    private static List<String> captions(ViewPager carousel) {
        List<String> captions = new ArrayList<String>();
        // Only pages the pager has already instantiated as children are visited, and each page's
        // TextView children are its captions.
        for (int p = 0; p < carousel.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) carousel.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof TextView) {
                    captions.add(((TextView) page.getChildAt(i)).getText().toString());
                }
            }
        }
        return captions;
    }
}
