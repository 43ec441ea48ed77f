/*
 * Backs a list widget with question strings, one platform simple_list_item_1 row per string. The
 * list is kept as given, so changes to it appear after notifyDataSetChanged.
 */
package com.zenlanor.uping.main.question;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The ready-made questions to pick from.
 */
public class QuestionAdapter extends BaseAdapter {

    private final FragmentActivity context;
    private final List<String> questions;

    public QuestionAdapter(FragmentActivity context, List<String> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public String getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated. The cast below holds
        // because the root of simple_list_item_1 is a TextView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(questions.get(position));
        return view;
    }
}
