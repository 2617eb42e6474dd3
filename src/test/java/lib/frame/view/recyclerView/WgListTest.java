/*
 * Tests WgList's paging against the HTTP backend that AppTest holds as server. Each test builds a
 * list whose loader searches positions by keyword for the page asked. It starts loads and reads
 * the records held and the status values given to the finish listener. waitFor polls until a
 * condition holds, because each answer arrives over HTTP and not at once.
 */
package lib.frame.view.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.http.LogicRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** WgList's paging rules, with the search request against the backend replacement. */
public class WgListTest extends AppTest {
    /**
     * Statuses passed to the load-finish listener, in order: 1 after a successful load, 0 after a
     * failed one. Its size tells the tests how many loads have ended.
     */
    private final List<Integer> finished = new ArrayList<>();
    /**
     * Read each time a page is requested, so changing it before refresh() changes the next search.
     */
    private String keyword = "";
    private WgList<HomePositionBean.Records> list;
    private TextView empty;

    private void showList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new WgList<>(activity);
        list.setAdapter(new WgAdapter<HomePositionBean.Records>(activity) {
            protected ItemBase<HomePositionBean.Records> createItem(Context context) {
                return new ItemBase<HomePositionBean.Records>(context) {
                    public void setInfo(HomePositionBean.Records info) {
                        // Rows are at least 600 px tall, so scrollBy(0, 5000) moves well past the
                        // last loaded row.
                        setMinimumHeight(600);
                    }

                    public void onClick(android.view.View v) {
                    }
                };
            }
        });
        // The 2 matches the two records each page adds in the assertions below (2, then 4).
        list.setLoadDataListener((helper, page) -> LogicRequest.search(0, keyword, "65", 2, page, helper));
        // Turns the HTTP result into the record list of one page.
        list.setHandleDataListener(result -> ((HomePositionBean) HttpResult.getResults(result)).records);
        list.setLoadFinishListener(finished::add);
        list.setLoadMore();
        empty = new TextView(activity);
        empty.setText("No positions");
        list.setEmptyView(empty);
        activity.setContentView(list);
    }

    @Test
    public void theFirstPageReplacesLaterPagesAppendAndAnEmptyResultShowsTheEmptyView() {
        showList();
        // Kept so the test can later check that the next page is added to the same list object.
        List<HomePositionBean.Records> shared = list.getList();
        list.loadData();
        waitFor(() -> finished.size() == 1);
        assertEquals(2, list.getList().size());
        // Scrolling past the end is expected to request page 2.
        list.getListView().scrollBy(0, 5000);
        waitFor(() -> finished.size() == 2);
        assertEquals(4, list.getList().size());
        // Paging adds into the existing list instance and does not replace it.
        assertSame(shared, list.getList());

        keyword = "no such position";
        // A keyword that no position matches makes the refreshed first page empty. That page must
        // clear the earlier four records and show the empty view.
        list.refresh();
        waitFor(() -> finished.size() == 3);
        assertEquals(0, list.getList().size());
        waitFor(empty::isShown);
    }

    @Test
    public void aFailedLoadReportsStatusZeroAndKeepsTheData() {
        showList();
        list.loadData();
        waitFor(() -> finished.size() == 1);
        // With the backend stopped, the refresh request fails. The list must report 0 and keep the
        // two records it already has.
        server.stop();
        list.refresh();
        waitFor(() -> finished.size() == 2);
        assertEquals(Integer.valueOf(0), finished.get(1));
        assertEquals(2, list.getList().size());
        assertTrue(finished.get(0) == 1);
    }

    @Test
    public void aNextPageAnsweringAfterARefreshIsDropped() {
        showList();
        List<Runnable> held = new ArrayList<>();
        // Wraps the loader so that the first page-2 request is held back; every other request goes
        // out at once.
        list.setLoadDataListener((helper, page) -> {
            Runnable ask = () -> LogicRequest.search(0, keyword, "65", 2, page, helper);
            if (page == 2 && held.isEmpty()) held.add(ask);
            else ask.run();
        });
        list.loadData();
        waitFor(() -> finished.size() == 1);
        // The ids of the first two records, used to check afterwards that the late page changed
        // nothing.
        String first = list.getList().get(0).careerPublishId + list.getList().get(1).careerPublishId;
        list.getListView().scrollBy(0, 5000);
        waitFor(() -> held.size() == 1);              // the next page is asked for and still on its way
        list.refresh();
        waitFor(() -> finished.size() == 2);
        held.get(0).run();                            // and answers only now
        // Gives the late answer up to a second to arrive and be handled. After that, the list must
        // still hold only the refreshed first page.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> finished.size() == 3 || System.currentTimeMillis() > until);
        assertEquals(2, list.getList().size());
        assertEquals(first, list.getList().get(0).careerPublishId + list.getList().get(1).careerPublishId);
    }
}
