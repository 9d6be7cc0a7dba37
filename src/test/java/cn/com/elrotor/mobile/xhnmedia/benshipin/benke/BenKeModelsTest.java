/*
 * Pages the BenKe home and personal feed models against the local news server. Pages is registered
 * as the model's listener. It records each delivered page and its has-next flag, or else the
 * failure message. next(n) waits until n pages have arrived and returns the nth, so a test reads
 * pages in the order it called refresh and loadNextPage. The checks cover the header row placed
 * first, the benType on each row, the failure path with the server stopped, and the empty last
 * page of a personal feed.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKeRec;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home.BenKeHomeModel;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.personal.list.BenKePersonalListModel;

import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenKeModelsTest {
    @Rule
    public NewsServerRule server = new NewsServerRule();

    private static class Pages implements IBaseModelListener<List<BaseViewModel>> {
        final List<List<BaseViewModel>> pages = new ArrayList<>();
        final List<Boolean> hasNext = new ArrayList<>();
        String failure;

        @Override
        public void onLoadFinish(MvvmBaseModel<?, List<BaseViewModel>> model, List<BaseViewModel> data, boolean isEmpty,
                                 boolean isFirstPage, boolean hasNextPage) {
            pages.add(data);
            hasNext.add(hasNextPage);
        }

        @Override
        public void onLoadFail(MvvmBaseModel<?, List<BaseViewModel>> model, String message, boolean isFirstPage) {
            failure = message;
        }

        List<BaseViewModel> next(int count) {
            // Waits through NewsServerRule.await until at least count pages have arrived; page
            // count sits at index count minus 1, so next(2) returns the second page.
            NewsServerRule.await(() -> pages.size() >= count);
            return pages.get(count - 1);
        }
    }

    private static List<String> ids(List<BaseViewModel> rows) {
        List<String> ids = new ArrayList<>();
        for (BaseViewModel row : rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    @Test
    public void homeFeedPagesWithTheHeaderFirstAndTagsVideos() {
        BenKeHomeModel model = new BenKeHomeModel();
        Pages pages = new Pages();
        model.register(pages);

        model.refresh();
        List<BaseViewModel> first = pages.next(1);
        // A first page opens with the BenKeRec header holding three media recommendations, and
        // rows b1 to b5 follow it, which is why the ids are taken from index 1 on.
        assertTrue(first.get(0) instanceof BenKeRec);
        assertEquals(3, ((BenKeRec) first.get(0)).mediaRec.size());
        assertEquals(List.of("b1", "b2", "b3", "b4", "b5"), ids(first.subList(1, first.size())));
        // Index 1 is b1, which carries benType 4; index 3 is b3, a normal news row with benType 0.
        assertEquals(4, first.get(1).benType);
        assertTrue(first.get(3) instanceof NewsNormalViewModel);
        assertEquals(0, first.get(3).benType);

        model.loadNextPage();
        List<BaseViewModel> second = pages.next(2);
        // A later page has no header: it starts with b6, which arrives as a video model.
        assertEquals(List.of("b6", "b7"), ids(second));
        assertTrue(second.get(0) instanceof VideoViewModel);

        // A second refresh starts over at the first page, so the third list delivered opens with
        // the header again.
        model.refresh();
        assertTrue(pages.next(3).get(0) instanceof BenKeRec);
    }

    @Test
    public void aStoppedServerReachesLoadFail() {
        server.stop();
        BenKeHomeModel model = new BenKeHomeModel();
        Pages pages = new Pages();
        model.register(pages);
        model.refresh();
        NewsServerRule.await(() -> pages.failure != null);
        // Only onLoadFail was called; no page was recorded.
        assertTrue(pages.pages.isEmpty());
        assertNotNull(pages.failure);
    }

    @Test
    public void personalFeedHoldsOneAccountsArtTypeAndEndsWithAnEmptyPage() {
        // The arguments 102 and 2 pick the account and art type; the first page holds only b1, b2
        // and b6, each with benType 3.
        BenKePersonalListModel model = new BenKePersonalListModel(102, 2);
        Pages pages = new Pages();
        model.register(pages);

        model.refresh();
        List<BaseViewModel> first = pages.next(1);
        assertEquals(List.of("b1", "b2", "b6"), ids(first));
        for (BaseViewModel row : first) {
            assertEquals(3, row.benType);
        }

        model.loadNextPage();
        // The next page is empty and reports no further page, which ends the feed.
        assertTrue(pages.next(2).isEmpty());
        assertFalse(pages.hasNext.get(1));
    }
}
