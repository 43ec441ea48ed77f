/*
 * Turns a list of contacts into list rows and acts as a SectionIndexer. A row shows a letter
 * header only when it is the first row of its section, where a section is the first character of
 * sortLetters. Each row shows a photo or the last character of the name, optional label and
 * comment counts, an optional invite button and a talk button. Button clicks go to the
 * ContactsPresenter passed in. The name's width is set by hand: row-wide pixel sizes are computed
 * once in measureFirst, and each row subtracts its visible extras from the screen width.
 */
package com.zenlanor.uping.main.contacts;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Holds the caller's list itself, not a copy. addContactes also changes this same list.
     */
    private List<Contact> mList;
    private Picasso picasso = AppProvide.picasso();
    LayoutInflater mInflater;
    ContactsPresenter contactsPresenter;

    /**
     * dip_1 is one dp in pixels. The other widths are derived from it once, in measureFirst.
     * tvLabelNumberWidth and tvCommentNumberWidth are recomputed for every row.
     */
    int dip_1;
    int marginUse;
    int btnInviteWidth;
    int btnTalkWidth;
    int tvLabelNumberWidth;
    int tvCommentNumberWidth;
    int screenWidth;

    public ContactsSortAdapter(ContactsPresenter contactsPresenter) {
        mInflater = LayoutInflater.from(AppProvide.applicationContext());
        this.contactsPresenter = contactsPresenter;
        mList = new ArrayList<Contact>();
    }

    /**
     * A null list becomes an empty one, so getCount and getView have a list to read.
     */
    public void setContacts(List<Contact> list) {
        if (list == null) {
            this.mList = new ArrayList<Contact>();
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Contact getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Guards measureFirst so the display metrics are read only once.
     */
    boolean mMesasured;
    /**
     * One listener is shared by all rows. It finds the Contact through the button's tag, which
     * getView sets on every bind.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_invite:
                    ContactsSortAdapter.this.contactsPresenter.invite((Contact) v.getTag());
                    AppProvide.trackUtils().onEvent("Contacts_invite");
                    break;
                case R.id.btn_talk:
                    ContactsSortAdapter.this.contactsPresenter.talk((Contact) v.getTag());
                    AppProvide.trackUtils().onEvent("Chatlist_send_click");
                    break;
            }
        }
    };

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        final Contact mContent = mList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_contact, viewGroup, false);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
            viewHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_contact_name);
            viewHolder.tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
            viewHolder.tvLabelNumber = (TextView) view.findViewById(R.id.tv_label_number);
            viewHolder.tvCommentNumber = (TextView) view.findViewById(R.id.tv_comment_number);
            viewHolder.tvAvatar = (TextView) view.findViewById(R.id.tv_avatar);
            viewHolder.btnInvite = (Button) view.findViewById(R.id.btn_invite);
            viewHolder.btnTalk = (Button) view.findViewById(R.id.btn_talk);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The same layout-params object is given a width further down and set back at the end of
        // getView.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.tvName.getLayoutParams();
        lp.weight = -2;
        viewHolder.tvName.setLayoutParams(lp);

        measureFirst(viewHolder);

        // The header appears only on the first row whose section matches this row's section. All
        // "★" rows map to row 0, so only the top row gets that header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        String name = mContent.getName();
        // Recycled rows keep the previous contact's visibility, so everything optional is hidden
        // first and then shown again if needed.
        viewHolder.ivAvatar.setVisibility(View.GONE);
        viewHolder.tvAvatar.setVisibility(View.GONE);

        String avatar = mContent.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            viewHolder.tvAvatar.setVisibility(View.VISIBLE);
            // Uses the last character of the name, which therefore must be non-empty.
            viewHolder.tvAvatar.setText(name.substring(name.length() - 1));
        } else {
            viewHolder.ivAvatar.setVisibility(View.VISIBLE);
            picasso.load(avatar).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(viewHolder.ivAvatar);
        }

        boolean isLableShow = false;
        boolean isCommentShow = false;
        boolean isInviteShow = false;

        viewHolder.tvName.setText(name);
        viewHolder.tvPhoneNumber.setText(mContent.getNumber());

        viewHolder.tvLabelNumber.setVisibility(View.GONE);
        // A missing count or the string "0" hides the badge.
        if (!TextUtils.isEmpty(mContent.tagNum) && !mContent.tagNum.equals("0")) {
            viewHolder.tvLabelNumber.setVisibility(View.VISIBLE);
            viewHolder.tvLabelNumber.setText(mContent.tagNum);

            isLableShow = true;
        }

        viewHolder.tvCommentNumber.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mContent.commentNum) && !mContent.commentNum.equals("0")) {
            viewHolder.tvCommentNumber.setVisibility(View.VISIBLE);
            viewHolder.tvCommentNumber.setText(mContent.commentNum);

            isCommentShow = true;
        }

        viewHolder.btnInvite.setVisibility(View.GONE);
        if (mContent.getIsInvite()) {
            viewHolder.btnInvite.setVisibility(View.VISIBLE);
            viewHolder.btnInvite.setTag(mContent);
            viewHolder.btnInvite.setOnClickListener(clickListener);
            isInviteShow = true;
        }

        // Talk is bound on every row; invite is bound only when getIsInvite is true.
        viewHolder.btnTalk.setTag(mContent);
        viewHolder.btnTalk.setOnClickListener(clickListener);

        // UNSPECIFIED specs let each view report its natural width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        if (isCommentShow) {
            viewHolder.tvCommentNumber.measure(w, h);
            tvCommentNumberWidth = viewHolder.tvCommentNumber.getMeasuredWidth();
        } else {
            tvCommentNumberWidth = 0;
        }

        if (isLableShow) {
            viewHolder.tvLabelNumber.measure(w, h);
            tvLabelNumberWidth = viewHolder.tvLabelNumber.getMeasuredWidth();
        } else {
            tvLabelNumberWidth = 0;
        }

        // With dip_1 = 3, marginUse is 228 and btnTalkWidth is 150. A visible 30px comment badge
        // adds 45 and a visible invite button adds 192, so useWidth is 615. On a 1080px screen
        // that leaves leftWidth = 465. Without the invite button only dip_1 * 7 = 21 is added for
        // it.
        int useWidth = btnTalkWidth + marginUse;

        useWidth += isCommentShow ? tvCommentNumberWidth + dip_1 * 5 : 0;
        useWidth += isLableShow ? tvLabelNumberWidth + dip_1 * 5 : 0;
        useWidth += isInviteShow ? btnInviteWidth + dip_1 * 14 : dip_1 * 7;

        int leftWidth = screenWidth - useWidth;

        viewHolder.tvName.measure(w, h);
        int tvNameWidth = viewHolder.tvName.getMeasuredWidth();

        // A name wider than the space left is clamped to leftWidth; a shorter one keeps its
        // natural width.
        if (tvNameWidth > leftWidth) {
            lp.width = leftWidth;
        } else {
            lp.width = tvNameWidth;
        }

        viewHolder.tvName.setLayoutParams(lp);

        return view;

    }

    private void measureFirst(ViewHolder viewHolder) {

        if (!mMesasured) {
            mMesasured = true;

            DisplayMetrics metrics = AppProvide.application().getResources().getDisplayMetrics();
            dip_1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);

            // Fixed allowances in dp: 76 for margins, and 50 each for the invite and talk buttons.
            marginUse = dip_1 * 76;
            Log.i("test", "marginUse :" + marginUse);

            btnInviteWidth = dip_1 * 50;
            btnTalkWidth = dip_1 * 50;
            screenWidth = ScreenUtils.getScreenWidth();
        }
    }

    /**
     * Puts the given contacts at the front and refreshes the list.
     */
    public void addContactes(List<Contact> firends) {
        if (mList == null) {
            mList = new ArrayList<Contact>();
        }
        mList.addAll(0, firends);
        notifyDataSetChanged();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character of sortLetters, for example 'A' gives 65.
        // It is not upper-cased here.
        return mList == null ? 0 : mList.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // "★" always maps to position 0, because intimate friends are placed at the front.
        if (section == "★".charAt(0)) {
            return 0;
        }

        // Compares the upper-cased first letter of each row and returns the first row that
        // matches, or -1 if none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tvLetter;
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvPhoneNumber;
        public TextView tvLabelNumber;
        public TextView tvCommentNumber;
        public TextView tvAvatar;
        public Button btnInvite;
        public Button btnTalk;
    }
}
