/*
 * Adapts the current blacklist entries to ListView rows. setContacts replaces the backing list and
 * removeItem drops one entry, and both refresh the list. getView recycles row views through a
 * ViewHolder kept in the row's tag, then fills in the avatar, name and number. Each row's remove
 * button carries its BlackUser as a tag and uses the presenter's shared listener, which reports
 * the removal back through the view.
 */
package com.zenlanor.uping.main.blacklist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.BlackUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BlackListSortAdapter extends BaseAdapter {
    /**
     * Null until the first setContacts call; getCount treats that as zero rows.
     */
    private List<BlackUser> mList;
    private Picasso picasso = AppProvide.picasso();
    private LayoutInflater inflater;
    BlackListPresenter presenter;

    public BlackListSortAdapter(BlackListPresenter presenter) {
        this.presenter = presenter;
        inflater = LayoutInflater.from(AppProvide.applicationContext());
    }

    public void setContacts(List<BlackUser> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            // The given list is kept as is, not copied, so later changes to it show after the next
            // refresh.
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BlackUser getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an entry is removed.
        return position;
    }

    public void removeItem(BlackUser blackUser){
        mList.remove(blackUser);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            view = inflater.inflate(R.layout.item_blacklist, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        BlackUser contact = this.getItem(position);
        String name = contact.getName();
        // Recycled rows keep their old visibility, so both avatar views are hidden first and
        // exactly one is shown again below.
        vh.ivAvatar.setVisibility(View.GONE);
        vh.tvAvatar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(contact.getAvatar())) {
            vh.tvAvatar.setVisibility(View.VISIBLE);
            // Uses the last character of the name as a text avatar. An empty name gives an empty text avatar.
            vh.tvAvatar.setText(TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1));
        } else {
            vh.ivAvatar.setVisibility(View.VISIBLE);
            // Picasso shows grey while loading and the default head image if the load fails.
            picasso.load(contact.getAvatar()).placeholder(R.color.grey).error(R.mipmap.head_default).into(vh.ivAvatar);
        }
        vh.tvName.setText(contact.getName());

        // The number row is hidden unless this contact has a non-empty number, which again resets
        // recycled state.
        vh.tvPhoneNumber.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(contact.getNumber())) {
            vh.tvPhoneNumber.setVisibility(View.VISIBLE);
            vh.tvPhoneNumber.setText(contact.getNumber());
        }
        // The tag is reset on every bind so a recycled button removes the contact now shown, not
        // the one it showed before.
        vh.btnRemove.setTag(contact);
        vh.btnRemove.setOnClickListener(presenter.getRemoveBlackListListener());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_avatar)
        TextView tvAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @Bind(R.id.btn_remove)
        Button btnRemove;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
