/*
 * Shows the user's blacklist in a searchable list, with loading and error states inherited from
 * MvpLoadActivity. onCreate sets the layout, builds the adapter and listeners, then asks
 * BlackListPresenter for the list. The presenter pushes results back through setData, removeItem
 * and showHint. Typing in the search box filters through the presenter, and each row's remove
 * button uses a listener the presenter supplies.
 */
package com.zenlanor.uping.main.blacklist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.model.contact.BlackUserList;
import com.zenlanor.uping.mvp.MvpLoadActivity;

import java.util.List;

public class BlackListActivity extends MvpLoadActivity<LinearLayout, BlackUserList, BlackListView, BlackListPresenter> implements BlackListView {

    BlackListSortAdapter adapter;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ivClearText)
    ImageView ivClearText;
    @Bind(R.id.lv_blacklist)
    ListView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blacklist);

        // init must run before loadData, because setData dereferences adapter and initView is
        // where adapter is created.
        init();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end events are paired in onResume and onPause under the same page name.
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("BlackListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("BlackListActivity");
    }

    @Override
    public void loadData() {
        presenter.getBlackUserList();
    }

    @Override
    protected String getErrorMessage(Throwable e) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public BlackListPresenter createPresenter() {
        return new BlackListPresenter();
    }

    @Override
    public void setData(BlackUserList data) {

        // A null list is turned into an empty one by setContacts, so the list simply clears.
        List<BlackUser> contactList = data.getBlackUserList();
        adapter.setContacts(contactList);
    }

    private void init() {
        initView();
        initListener();
    }

    @Override
    public void removeItem(BlackUser blackUser) {
        adapter.removeItem(blackUser);
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
    }

    @Override
    public void showHint(String message) {
        // Hints, such as the result of removing a user, use the light error display rather than
        // the full error state.
        showLightError(message);
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        finish();
    }

    private void initListener() {
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tapping ivClearText sets the text to empty, which lands here: the clear icon
                // hides and doSearch("") restores the full cached list. Typing "13" instead shows
                // the icon and filters to the matching entries.
                String searchTxt = etSearch.getText().toString();
                if ("".equals(searchTxt)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }

                AppProvide.trackUtils().onEvent("Blacklist_search");
                getPresenter().doSearch(searchTxt);
                // Each text change resets the scroll position to the top of the newly filtered
                // list.
                mListView.setSelection(0);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BlackUser blackUser = adapter.getItem(position);
            }
        });
    }

    private void initView() {

        tvTitle.setText(R.string.label_blacklist);

        // The adapter gets the presenter so every row's remove button can use the presenter's
        // shared listener.
        adapter = new BlackListSortAdapter(presenter);
        mListView.setAdapter(adapter);
    }
}
