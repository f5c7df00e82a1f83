package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.ReportSteps.PAGE_REPORTS;
import static com.seltero.clt.testing.ReportSteps.fetch;
import static com.seltero.clt.testing.ReportSteps.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

/**
 * J38: data reports (Home tile 6, page 报表): a category lists its reports and a report opens its page from the
 * configured server under /clt/. Robolectric's WebView does not render, so the tests read the URL it loads and
 * fetch that page themselves.
 */
public class ReportsJobTest extends AppTestBase {

    private static RePortListActivity openCategory(RePortActivity reports, int index) {
        tapRow((ListView) reports.findViewById(R.id.m_list_view), index);
        return next(reports, RePortListActivity.class);
    }

    @Test
    public void aCategoryListsItsReportsAndOneOpensItsPage() throws Exception {
        RePortActivity reports = openReports(PAGE_REPORTS);
        RePortListActivity basics = openCategory(reports, 0);
        ListView list = (ListView) basics.findViewById(R.id.listview);
        assertEquals(12, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        RePortWebViewActivity page = next(basics, RePortWebViewActivity.class);
        assertEquals("残疾人类别情况登记图",
                ((TextView) page.findViewById(R.id.m_center_title_text_view)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.m_web_view)).getLastLoadedUrl();
        assertEquals(server.url("/clt/basics/Basics_reports_img_2_3.action"), url);

        String[] answer = fetch(url);
        assertEquals("200", answer[0]);
        assertTrue(answer[1].contains("<h3>残疾人类别情况登记图</h3>"));
        // 16 stored persons; 肢体残疾: 3 men and 2 women
        assertTrue(answer[1].contains("全部登记残疾人 16 人"));
        assertTrue(answer[1].contains("<tr><td>肢体残疾</td><td>3</td><td>2</td><td>5</td></tr>"));
    }

    @Test
    public void everyCategoryListsItsReports() throws Exception {
        RePortActivity reports = openReports(PAGE_REPORTS);
        int categories = ((ListView) reports.findViewById(R.id.m_list_view)).getAdapter().getCount();
        int listed = 0;
        for (int c = 0; c < categories; c++) {
            ListView list = (ListView) openCategory(reports, c).findViewById(R.id.listview);
            assertTrue("category " + c, list.getAdapter().getCount() > 0);
            listed += list.getAdapter().getCount();
        }
        assertEquals(8, categories);
        assertEquals(61, listed);
    }

}
