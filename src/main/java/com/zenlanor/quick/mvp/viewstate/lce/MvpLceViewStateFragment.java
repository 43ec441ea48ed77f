package com.zenlanor.quick.mvp.viewstate.lce;

import android.os.Bundle;
import android.view.View;

import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.quick.mvp.lce.MvpLceFragment;
import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.RestoreableViewState;

/**
 * An LCE fragment that records what it shows in a view state. When its view is created again (a
 * retained fragment after a configuration change, or from the saved instance state) the state is
 * applied instead of loading again; the first time, onNewViewStateInstance loads the data.
 */
public abstract class MvpLceViewStateFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P> {

    protected LceViewState<M, V> viewState;
    private boolean restoringViewState;

    public abstract LceViewState<M, V> createViewState();

    /**
     * The data shown now, kept by the view state for the content state.
     */
    public abstract M getData();

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewState != null) {
            applyViewState(true);
            onViewStateInstanceRestored(true);
            return;
        }
        viewState = createViewState();
        if (savedInstanceState != null && viewState instanceof RestoreableViewState) {
            RestoreableViewState<V> restored = ((RestoreableViewState<V>) viewState).restoreInstanceState(savedInstanceState);
            if (restored != null) {
                viewState = (LceViewState<M, V>) restored;
                applyViewState(false);
                onViewStateInstanceRestored(false);
                return;
            }
        }
        onNewViewStateInstance();
    }

    @SuppressWarnings("unchecked")
    private void applyViewState(boolean retained) {
        restoringViewState = true;
        viewState.apply((V) this, retained);
        restoringViewState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewState instanceof RestoreableViewState) {
            ((RestoreableViewState) viewState).saveInstanceState(outState);
        }
    }

    /**
     * No earlier state: the first load.
     */
    public void onNewViewStateInstance() {
        loadData(false);
    }

    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (!restoringViewState) {
            viewState.setStateShowLoading(pullToRefresh);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        if (!restoringViewState) {
            viewState.setStateShowContent(getData());
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (!restoringViewState) {
            viewState.setStateShowError(e, pullToRefresh);
        }
    }
}
