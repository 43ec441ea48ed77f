package com.zenlanor.quick.mvp.lce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.quick.R;

/**
 * A fragment whose layout holds three views, R.id.loadingView, R.id.contentView (of type CV) and
 * R.id.errorView (a TextView), of which one is visible at a time. A tap on the error view loads
 * again.
 */
public abstract class MvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpFragment<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loadingView);
        contentView = (CV) view.findViewById(R.id.contentView);
        errorView = (TextView) view.findViewById(R.id.errorView);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    /**
     * The text shown for an error; pullToRefresh tells whether it goes to a toast or the error
     * view.
     */
    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);

    /**
     * Shows a message without leaving the content, as a toast.
     */
    public void showLightError(String msg) {
        if (getActivity() != null && msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A pull-to-refresh already shows its own progress over the content.
        if (!pullToRefresh) {
            show(loadingView);
        }
    }

    @Override
    public void showContent() {
        show(contentView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        String message = getErrorMessage(e, pullToRefresh);
        if (pullToRefresh) {
            showLightError(message);
        } else {
            errorView.setText(message);
            show(errorView);
        }
    }

    private void show(View visible) {
        loadingView.setVisibility(visible == loadingView ? View.VISIBLE : View.GONE);
        contentView.setVisibility(visible == contentView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(visible == errorView ? View.VISIBLE : View.GONE);
    }
}
