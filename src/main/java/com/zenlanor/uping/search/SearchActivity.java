/*
 * Hosts the contact search screen and owns the list of selected contacts. It hands that list by
 * reference to the SearchFragment it creates, and the fragment edits it through addContent and
 * removeContact. Submitting logs the selection and has the fragment's presenter send invites for
 * it under the appealId taken from the launching intent. It then leaves through goBack, the same
 * path the back key and the back button take.
 */
package com.zenlanor.uping.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends QuickActivity {
    /**
     * Created in onCreate and set to null by cleanSelectContact, so add, remove and iterate calls
     * only work between those two points.
     */
    private List<Contact> selectContact;
    String appealId;
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    @Bind(R.id.tv_title)
    TextView tv_title;

    SearchFragment searchFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        selectContact = new LinkedList<>();
        // May be null when the intent carries no such extra; it is passed unchanged to doSubmit.
        appealId = getIntent().getStringExtra("appealId");
        this.initView();
        this.showHotaskView(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);

    }

    private void showHotaskView(Bundle savedInstanceState) {
        getIntent();
        // On recreation the fragment manager restores its own fragment, which still holds the
        // old activity's list, so a new fragment bound to this activity replaces it.
        searchFragment = new SearchFragment(this, selectContact);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, searchFragment).commit();
    }

    public void initView() {
        tv_title.setText(getResources().getString(R.string.search_title));
        // setSubmitEnabled only logs the flag; no view is changed.
        setSubmitEnabled(false);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("onConfigurationChanged == " + newConfig);
    }

    /**
     * Only the back key is acted on. Every key, back included, returns false, and super.onKeyDown
     * is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evnet) {
        LogUtils.d("keyCode == " + keyCode + "evnet == " + evnet);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                break;
        }
        return false;
    }


    public void goBack() {
        // This activity adds no back stack entries itself. When entries exist, back pops one and
        // keeps the selection; otherwise the selection is reset and the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            cleanSelectContact();
            this.finish();
        }
    }

    /**
     * Clears isSelect on each selected contact, then empties and drops the list. The null check
     * lets a second call pass through without touching the list.
     */
    private void cleanSelectContact() {
        Iterator<Contact> ir;
        if (selectContact != null) {
            ir = selectContact.iterator();

            while (ir.hasNext()) {
                Contact contact = ir.next();
                contact.isSelect = false;
            }
            selectContact.clear();
        }
        selectContact = null;
    }

    public void removeContact(Contact contact) {
        selectContact.remove(contact);
    }

    /**
     * Appends without a duplicate check; the fragment's friend tags choose between add and remove
     * by the contact's isSelect flag.
     */
    public void addContent(Contact contact) {
        selectContact.add(contact);
    }

    public Iterator<Contact> getContentIterator() {
        return selectContact.iterator();
    }

    public void setSubmitEnabled(boolean enabled) {
        LogUtils.d("submit enabled = " + enabled);
    }

    @OnClick(R.id.tv_submit)
    void onSumbitClick() {
        LogUtils.d("sumbit click");
        for (int i = 0; i < selectContact.size(); i++) {
            LogUtils.d(selectContact.get(i).toString());
        }
        // Without a fragment nothing is submitted and the screen stays open. doSubmit builds its
        // id string before it returns, so goBack clearing the list right after does not change the
        // request.
        if (searchFragment != null) {
            SearchPresenter presenter = searchFragment.getPresenter();
            presenter.doSubmit(selectContact, appealId);
        }
        if (searchFragment != null) {
            this.goBack();
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        this.goBack();
    }


}
