/*
 * Tests the paged-list fragment base through a small fragment and presenter that read pages from a
 * static Observable the test replaces before each load. The fragment builds the loading, content
 * and error views by id, copies a first page into shown on setData, appends later pages there, and
 * counts loadData and setData calls. One test walks through first page, next page, next-page
 * error, first-page error and retry. The other recreates the activity and checks that the kept
 * state is shown again without a second load.
 */
package com.zenlanor.quick.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.quick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** The paged list screens: first page, further pages, their errors, and the state kept over a recreate. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreViewStateFragmentTest {

    public interface PageView extends LoadMoreView<List<String>> {
    }

    public static class PagePresenter extends LoadMoreRxPresenter<PageView, List<String>> {
        /**
         * Shared by every fragment and test, so each test assigns it before starting.
         * Observable.just emits on subscribe and applyScheduler returns the stream unchanged, so
         * results arrive on the calling thread before the next assertion.
         */
        static Observable<List<String>> source;

        @Override
        protected Observable<List<String>> applyScheduler(Observable<List<String>> observable) {
            return observable;
        }
    }

    public static class PageFragment extends LoadMoreViewStateFragment<FrameLayout, List<String>, PageView, PagePresenter>
            implements PageView {
        List<String> shown;
        int loads;
        int sets;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The three children carry the ids whose visibility the tests check; the error view is
            // the one clicked to retry.
            FrameLayout root = new FrameLayout(getActivity());
            View loading = new View(getActivity());
            loading.setId(R.id.loadingView);
            FrameLayout content = new FrameLayout(getActivity());
            content.setId(R.id.contentView);
            TextView error = new TextView(getActivity());
            error.setId(R.id.errorView);
            root.addView(loading);
            root.addView(content);
            root.addView(error);
            return root;
        }

        @Override
        public LoadMoreViewState<List<String>, PageView> createViewState() {
            return new LoadMoreFragmentViewState<>(this);
        }

        @Override
        public List<String> getData() {
            return shown;
        }

        @Override
        public PagePresenter createPresenter() {
            return new PagePresenter();
        }

        @Override
        public void setData(List<String> data) {
            sets++;
            // Copied because Arrays.asList lists are fixed-size and addMoreData appends to shown;
            // calling addAll on such a list directly throws UnsupportedOperationException.
            shown = new ArrayList<>(data);
        }

        @Override
        public void addMoreData(List<String> data) {
            shown.addAll(data);
        }

        @Override
        public void loadData(boolean pullToRefresh) {
            loads++;
            // The flagged subscribe is the first-page path; its result replaces the list through
            // setData.
            presenter.subscribe(PagePresenter.source, pullToRefresh);
        }

        void loadMore() {
            // The one-argument subscribe is the next-page path: its result is appended through
            // addMoreData, and an error there leaves the list as it was.
            presenter.subscribe(PagePresenter.source);
        }

        @Override
        protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
            // The raw exception message becomes both the toast and the error view text that the
            // test compares.
            return e.getMessage();
        }

        @Override
        public void enableLoadmore() {
        }

        @Override
        public void disableLoadmore() {
        }

        @Override
        public void refresh() {
        }
    }

    private static int visibility(PageFragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /**
     * commitNow adds the fragment at once, so its views exist and its first load has run when this
     * returns.
     */
    private static PageFragment start(ActivityController<FragmentActivity> controller) {
        controller.setup();
        PageFragment fragment = new PageFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "page").commitNow();
        return fragment;
    }

    @Test
    public void firstPageIsSetLaterPagesAddedAndOnlyAFirstPageErrorLeavesTheList() {
        PagePresenter.source = Observable.just(Arrays.asList("a", "b"));
        PageFragment fragment = start(Robolectric.buildActivity(FragmentActivity.class));
        assertEquals(Arrays.asList("a", "b"), fragment.shown);
        assertEquals(View.VISIBLE, visibility(fragment, R.id.contentView));

        PagePresenter.source = Observable.just(Arrays.asList("c"));
        fragment.loadMore();
        assertEquals(Arrays.asList("a", "b", "c"), fragment.shown);

        // A failing next page keeps a, b, c and the content view, and only shows a toast.
        PagePresenter.source = Observable.error(new IOException("页面加载失败"));
        fragment.loadMore();
        assertEquals(Arrays.asList("a", "b", "c"), fragment.shown);
        assertEquals(View.VISIBLE, visibility(fragment, R.id.contentView));
        assertEquals("页面加载失败", ShadowToast.getTextOfLatestToast());

        // The same failure on a first load hides the content and shows the error view with the
        // message.
        fragment.loadData(false);
        assertEquals(View.GONE, visibility(fragment, R.id.contentView));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.errorView));
        assertEquals("页面加载失败", ((TextView) fragment.getView().findViewById(R.id.errorView)).getText().toString());

        PagePresenter.source = Observable.just(Arrays.asList("d"));
        // Clicking the error view loads again; the new page d replaces the old list instead of
        // being added to it.
        fragment.getView().findViewById(R.id.errorView).performClick();
        assertEquals(Arrays.asList("d"), fragment.shown);
        assertEquals(View.VISIBLE, visibility(fragment, R.id.contentView));
    }

    @Test
    public void recreatedScreenShowsTheKeptDataWithoutLoadingAgain() {
        PagePresenter.source = Observable.just(Arrays.asList("a"));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        PageFragment fragment = start(controller);

        // recreate destroys and rebuilds the activity; the fragment found again by its tag must be
        // the same object.
        controller.recreate();
        PageFragment after = (PageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        assertSame(fragment, after);
        // loads stays 1, so no new load ran, while sets is 2 because the kept data was handed to
        // setData once more.
        assertEquals(1, after.loads);
        assertEquals(2, after.sets);
        assertEquals(Arrays.asList("a"), after.shown);
        assertEquals(View.VISIBLE, visibility(after, R.id.contentView));
    }
}
