/*
 * Switches among three views of the layout. onContentChanged binds them by id, and showLoading,
 * showContent and showError each pass one of them to show, which makes that one VISIBLE and the
 * other two GONE. showError takes its text from the subclass through getErrorMessage.
 * showLightError only toasts and leaves the visible view as it is.
 */
package com.zenlanor.uping.mvp;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.uping.R;

/**
 * An activity whose layout holds R.id.loadingView, R.id.contentView (of type CV) and
 * R.id.errorView (a TextView), of which one is visible at a time. A tap on the error view loads
 * again.
 */
public abstract class MvpLoadActivity<CV extends View, M, V extends MvpLoadView<M>, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> implements MvpLoadView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @SuppressWarnings("unchecked")
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after setContentView, so the ids resolve here; before it the
        // fields are null.
        loadingView = findViewById(R.id.loadingView);
        // Unchecked: the cast is erased, so a view of another type fails only where the subclass
        // uses it as CV.
        contentView = (CV) findViewById(R.id.contentView);
        errorView = (TextView) findViewById(R.id.errorView);
        // The layout must contain R.id.errorView; otherwise findViewById returns null and this
        // call throws.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    protected abstract String getErrorMessage(Throwable e);

    public void showLightError(String message) {
        // A null message shows nothing.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        show(loadingView);
    }

    @Override
    public void showContent() {
        show(contentView);
    }

    @Override
    public void showError(Throwable e) {
        errorView.setText(getErrorMessage(e));
        show(errorView);
    }

    private void show(View visible) {
        // Views are compared by identity, so exactly the one passed in becomes visible.
        loadingView.setVisibility(visible == loadingView ? View.VISIBLE : View.GONE);
        contentView.setVisibility(visible == contentView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(visible == errorView ? View.VISIBLE : View.GONE);
    }
}
