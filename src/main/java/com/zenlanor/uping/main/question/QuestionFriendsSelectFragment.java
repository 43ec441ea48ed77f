/*
 * Lets the user pick contacts for a question, comment or tag screen hosted by QuestionActivity.
 * Typing in the search box filters a cloned contact list by number, name or spelling keys. Tapping
 * a list row or a friend tag changes the selection, which lives in the activity and is redrawn by
 * updateSelectFriendsView as removable tags in a horizontal strip ahead of the input. The
 * presenter's loadIntimateFriends call answers through setFrinds, which fills the flow of friend
 * tags, and a successful submit posts an event and leaves the screen.
 */
package com.zenlanor.uping.main.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.hotask.HotAskContactsSortAdapter;
import com.zenlanor.uping.hotask.HotAskPresenter;
import com.zenlanor.uping.hotask.HotAskView;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.PublicHotAskEvent;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class QuestionFriendsSelectFragment extends MvpFragment<HotAskView,HotAskPresenter>
        implements HotAskView {

    /**
     * Titles from QuestionActivity.getTitleName are compared with these constants to choose the
     * search hint and to decide whether the user's own entry is offered, and ME is the display
     * name given to that entry.
     */
    public static final String COMMNET = "写评论";
    public static final String ME = "我";
    public static final String QUESTION = "主动提问";
    public static final String ADDTAG = "加标签";



    @Bind(R.id.ll_tag_selected)
    LinearLayout llTagSelected;

    @Bind(R.id.hsv_names)
    HorizontalScrollView hsvNames;
    @Bind(R.id.et_names)
    EditText etSearch;
    @Bind(R.id.lv_question_select)
    ListView mListView;
    @Bind(R.id.et_flow) EditText et_flow;
    @Bind(R.id.fl_friends) FlowLayout flFriend;



    /**
     * Shared with the activity: onAttach replaces it with questionActivity.selectContact, and
     * whether it is empty decides the submit label colour.
     */
    List<Contact> selectContact;
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    List<Contact> mAllContactsList;
    QuestionActivity questionActivity;
    Context mContext;
    HotAskContactsSortAdapter adapter;
    /**
     * Screen width in pixels, read once in onCreate and used to clamp the search box margin.
     */
    int mWidth_win;

    /**
     * Takes a snapshot copy of all contacts through cloneContacts, and a non-null mContext that is
     * not a QuestionActivity makes the cast throw ClassCastException.
     */
    public QuestionFriendsSelectFragment(Context mContext,List<Contact> selectContact){
        this.mContext = mContext;
        questionActivity = (QuestionActivity) mContext;
        this.selectContact = selectContact;
        mAllContactsList = AppProvide.dataCenter().cloneContacts();
        LogUtils.d("sort list  == " + mAllContactsList);
    }

    /**
     * Passes nulls, leaving the context, activity and selection to be filled in by onAttach.
     */
    public QuestionFriendsSelectFragment(){
        this(null, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebinds to whichever activity the fragment is attached to, which matters for instances
        // built by the no-argument constructor and for a retained instance after its activity is
        // recreated.
        mContext = activity;
        questionActivity = (QuestionActivity) activity;
        selectContact = questionActivity.selectContact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mAllContactsList and the adapter across activity
        // recreation, while onAttach points the fragment at the new activity.
        setRetainInstance(true);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mWidth_win = wm.getDefaultDisplay().getWidth();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the focus request until after the queued layout pass, so the newly shown
        // field can take focus.
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
            }
        });
        AppProvide.trackUtils().onPageStart("SelectFriendsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("SelectFriendsFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.interruptOnClick(view);
        // The friend list arrives later through setFrinds, while initView and initListener run at
        // once against the bound views.
        presenter.loadIntimateFriends();
        initView();
        initListener();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_select_friends;
    }


    public void initView(){
        KeyboardUtils.showKeyboard(etSearch);
        adapter = new HotAskContactsSortAdapter(mAllContactsList,selectContact);
        mListView.setAdapter(adapter);
        String title = questionActivity.getTitleName();
        // Titles other than these three keep the hint set in the layout.
        switch (title){
            case QUESTION:
                etSearch.setHint(R.string.label_friend_question);
                break;
            case COMMNET:
                etSearch.setHint(R.string.label_friend_comment);
                break;
            case ADDTAG:
                etSearch.setHint(R.string.label_friend_tag);
                break;
        }
        // Removed again in onDestroyView so the listener does not outlive the view.
        et_flow.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the list still scroll and take clicks after the keyboard is
                // hidden.
                KeyboardUtils.hideKeyboard(etSearch);
                return false;
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                String text = etSearch.getText().toString();
                // Backspace on an empty box removes the newest selected tag. The last child of
                // llTagSelected is the input container, so a count above one means at least one
                // tag exists and index count-2 is the newest one; with three children, child 1 is
                // removed.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(text)&&llTagSelected.getChildCount()>1) {
                    View childView = llTagSelected.getChildAt(llTagSelected.getChildCount()-2);
                    Contact sort = (Contact) childView.getTag();
                    adapter.removeSelectedContact(sort);
                    llTagSelected.removeView(childView);
                } else {
                    return false;
                }
                // Consuming the key stops the EditText from handling the same backspace.
                return true;
            }
        });
        updateSelectFriendsView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        et_flow.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Aligns the search box with et_flow's left edge, but never further right than the window
     * width minus et_flow's width minus the parent's side padding. With a width of 1080, et_flow
     * 200 wide and 30 padding on each side the limit is 820, so a left of 900 becomes 820 and a
     * left of 400 stays 400.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout(){
            int parentPaddingLeft = ((ViewGroup)hsvNames.getParent()).getPaddingLeft();
            int parentPaddingRight = ((ViewGroup)hsvNames.getParent()).getPaddingRight();
            int mFlowWidth = et_flow.getWidth();
            int left = et_flow.getLeft();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etSearch.getLayoutParams();
            if((mWidth_win - mFlowWidth - parentPaddingLeft - parentPaddingRight) < left){
                left = (mWidth_win - mFlowWidth - parentPaddingLeft - parentPaddingRight);
            }
            lp.leftMargin = left;
            etSearch.setLayoutParams(lp);
        }
    };

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query restores the full list, and any other text replaces the adapter's
                // contacts with a newly filtered list.
                String content = etSearch.getText().toString();
                if (content.length() > 0) {
                    List<Contact> fileterList  = search(content);
                    adapter.setContacts(fileterList);

                } else {
                    adapter.setContacts(mAllContactsList);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clearing the text afterwards fires afterTextChanged with an empty string, which
                // puts the full list back.
                adapter.toggleChecked(position);
                updateSelectFriendsView();
                etSearch.setText("");
            }
        });
    }


    /**
     * Returns matches in mAllContactsList order. It skips contacts lacking a name or a number, and
     * any equal contact already added.
     */
    private List<Contact>search(String keyword){
        List<Contact> filterList  = new ArrayList<>();
        // A keyword starting with a digit, '/' or '+' is treated as a phone number.
        if(keyword.matches("^([0-9]|[/+]).*")){
            // numbers are matched without dashes and whitespace, names with the raw keyword
            String simpleStr = keyword.replaceAll("\\-|\\s","");
            for (Contact contact : mAllContactsList) {
                if (contact.number != null && contact.name != null
                        && (contact.number.contains(simpleStr) || contact.name.contains(keyword))
                        && !filterList.contains(contact)) {
                    filterList.add(contact);
                }
            }
        }else {
            for (Contact contact : mAllContactsList) {
                // Other keywords match case-insensitively against the name, the sort key with its
                // spaces removed, and both spelling forms of the sort token.
                if (contact.number != null && contact.name != null
                        && (contact.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) ||
                        contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE)) ||
                        contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)) ||
                        contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))) &&
                        !filterList.contains(contact)) {
                    filterList.add(contact);
                }
            }
        }

        return  filterList;

    }

    /**
     * Tapping a selected tag removes it from the adapter's selection and from the strip, then
     * resets the matching flow tag to the unselected background.
     */
    View.OnClickListener removeContactListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            Contact contact = (Contact)v.getTag();
            adapter.removeSelectedContact(contact);
            llTagSelected.removeView(v);
            ViewUtils.unmarkFlowTag(flFriend, contact, ResManager.TAG_DRAWABLE_BGS[0]);
        }
    };
    /**
     * Rebuilds the tag strip from the activity's current selection. The last child, the input
     * container, is set aside, all other children are removed, and one tag per contact is inserted
     * before it, so the input always stays last.
     */
    public void updateSelectFriendsView() {

        View flowView = llTagSelected.getChildAt(llTagSelected.getChildCount()-1);
        llTagSelected.removeAllViews();
        llTagSelected.addView(flowView);

        try{
            Iterator<Contact> ir =  questionActivity.getContentIterator();
            while(ir.hasNext()){
                Contact sort = ir.next();
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_friend_select_tag,null);
                TextView selectTagView = (TextView)ll.findViewById(R.id.tag);
                selectTagView.setText(sort.getName());
                selectTagView.setTag(sort);
                // The TextView has to be detached from its inflated wrapper, because a view that
                // already has a parent cannot be added to another ViewGroup.
                ll.removeView(selectTagView);
                selectTagView.setOnClickListener(removeContactListener);
                llTagSelected.addView(selectTagView, llTagSelected.getChildCount()-1);
            }

            // Posting the scroll lets the new tags be laid out first, so scrolling right reveals
            // the newest tag and the input.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hsvNames.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 0);

            // The submit label is greyed when nothing is selected and dark otherwise.
            if(selectContact.isEmpty()){
                Log.d("hotask" , "dododododdodo");
                questionActivity.tvSubmit.setTextColor(getResources().getColor(R.color.color_d2d2d2));
            }else{
                questionActivity.tvSubmit.setTextColor(getResources().getColor(R.color.color_181b1d));
            }
        }catch(NullPointerException e){

        }

    }





    /**
     * This screen shows no loading or error state.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable e) {

    }

    /**
     * Shows a confirmation, posts an event of type 2 on the event bus for other listeners, then
     * asks the activity to leave the screen.
     */
    @Override
    public void submitSucceed() {
        Toast.makeText(AppProvide.applicationContext(),"提交成功！",Toast.LENGTH_LONG).show();
        PublicHotAskEvent event = new PublicHotAskEvent();
        event.setEventType((byte) 2);
        AppProvide.eventBus().post(event);
        questionActivity.goBack();
    }

    @Override
    public HotAskPresenter createPresenter() {
        return new HotAskPresenter();
    }

    /**
     * Contacts currently shown as friend tags, rebuilt on each setFrinds call.
     */
    List<Contact> mFlowResult;
    /**
     * Toggles a friend tag. An unselected tag gets background index 1 and is added to the
     * activity's selection, while a selected one gets index 0 and is removed. The handler then
     * flips isSelect and redraws the strip.
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
            Contact sort = (Contact) view.getTag();
            if(sort.isSelect){
                view.setBackgroundResource(tagBackgroundResource[0]);
                questionActivity.removeContact(sort);
            }else {
                view.setBackgroundResource(tagBackgroundResource[1]);
                questionActivity.addContent(sort);
            }
           sort.isSelect = !sort.isSelect;
           updateSelectFriendsView();
        }
    };

    /**
     * Maps each friend from the presenter onto the equal instance in a fresh clone of all contacts
     * through indexOf, dropping any that are not found. When the title contains the question
     * label, an entry for the user with their mobile number and id comes first. All tags start
     * with the unselected background.
     */
    @Override
    public void setFrinds(List<Contact> contacts) {
        List<Contact> allContacts = AppProvide.dataCenter().cloneContacts();
        mFlowResult = new ArrayList<>(contacts.size());
        String title = questionActivity.getTitleName();
        if( title.contains(QUESTION)){
            Contact me = new Contact(ME,AppProvide.dataCenter().getUserMobile());
            me.remoteId = AppProvide.dataCenter().getUserID();
            mFlowResult.add(me);
        }
        for (int i=0;i<contacts.size();i++){
            Contact sort = contacts.get(i);
            int index = allContacts.indexOf(sort);
            if(index!=-1){
                mFlowResult.add(allContacts.get(index));
            }
        }
        int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
        Log.d("hotask" , "QuestionFriendsSelectFragment flow size is " + mFlowResult.size());
        ViewUtils.fillFlowView(flFriend, mFlowResult, viewOnClickListener, tagBackgroundResource[0]);
    }
}
