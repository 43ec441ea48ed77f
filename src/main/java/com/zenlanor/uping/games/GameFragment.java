/*
 * Shows one either-or question page of a picking game and records which of the two sides the user
 * taps. The question comes from newInstance or from saved state. One of two layouts is inflated by
 * the source type. initDate then fills the question text, both images and labels, and the shown
 * choice, drawing missing contact names from the local contact list. A tap on a side writes the
 * choice into the GameProblem, greys both images, posts a QuXuanEvent and sends a user id and tag
 * text to QuXuanPresenter. The adapter calls refreshView to redraw a page that already has a view.
 */
package com.zenlanor.uping.games;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.game.GameProblem;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.zenlanor.uping.util.ScreenUtils;
import com.zenlanor.uping.util.StringUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GameFragment extends Fragment {
    /**
     * MORE selects the game_quxuan_more layout and a 23 sp question font. EVERYDAY and REGISTER
     * share the game_quxuan_everyday layout and a 20 sp font.
     */
    public static final int QUXUAN_TYPE_MORE = 0;
    public static final int QUXUAN_TYPE_EVERYDAY = 1;
    public static final int QUXUAN_TYPE_REGISTER = 2;

    /**
     * Stays null until onCreateView runs, and refreshView checks it to tell whether the page has
     * been drawn yet.
     */
    protected View root = null;

    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String KEY_ISLASTPIC = "TestFragment:IsLastPic";
    private static final String KEY_FROMTYPE = "TestFragment:FromType";
    /**
     * initDate and the click listener write filled-in names, ids and the choice into this object,
     * so those values stay with it.
     */
    private GameProblem gameProblem;
    private boolean mIsLastView;
    /**
     * Set to true by the first tap and read through ismIsSelect.
     */
    private boolean mIsSelect;
    private int fromType;

    protected Picasso picasso;

    /**
     * The id handed to the presenter. For type 1 it comes from the question's contact; for type 2
     * it comes from the tag on the tapped side's label.
     */
    private String userId;
    /**
     * For a type 2 question, the text between the first and the last "$". It is sent as the tag
     * text when a side is tapped.
     */
    String tag;

    public GameFragment() {
    }

    /**
     * Values are kept in fields, and onSaveInstanceState keeps them for a fragment that the system
     * creates again. gameProblem must be non-null before onCreateView, because initDate reads it
     * straight away.
     */
    public static GameFragment newInstance(GameProblem gameProblem, boolean isLastView, int fromType) {
        GameFragment fragment = new GameFragment();
        fragment.gameProblem = gameProblem;
        fragment.mIsLastView = isLastView;
        fragment.mIsSelect = false;
        fragment.fromType = fromType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picasso = AppProvide.picasso();
        // Saved values replace the fields before the layout is chosen, so a recreated fragment
        // picks its layout from the saved fromType.
        if (savedInstanceState != null) {
            gameProblem = (GameProblem) savedInstanceState.getSerializable(KEY_CONTENT);
            mIsLastView = savedInstanceState.getBoolean(KEY_ISLASTPIC);
            fromType = savedInstanceState.getInt(KEY_FROMTYPE);
        }
        switch (fromType) {
            case QUXUAN_TYPE_MORE:
                root = inflater.inflate(R.layout.game_quxuan_more, container, false);
                break;
            case QUXUAN_TYPE_EVERYDAY:
                root = inflater.inflate(R.layout.game_quxuan_everyday, container, false);
                break;
            case QUXUAN_TYPE_REGISTER:
                root = inflater.inflate(R.layout.game_quxuan_everyday, container, false);
                break;
        }
        initDate(root);
        return root;
    }

    /**
     * Before onCreateView, root is null and this does nothing; the new problem is not kept, so the
     * page later draws the one given to newInstance.
     */
    public void refreshView(GameProblem gameProblem) {
        if (root != null) {
            this.gameProblem = gameProblem;
            initDate(root);
        }
    }

    /**
     * Each call builds a new ViewHolder and binds the views again. The type (1 or 2) decides the
     * content, and isSelect decides the shown choice.
     */
    private void initDate(View view) {
        LogUtils.i("Tag_QuXuan", "-------------- gameProblem.isSelect =" + gameProblem.isSelect);
        ViewHolder viewHolder = new ViewHolder(view);
        String problem;
        // 1,问题中拼接联系人名字
        if (gameProblem.getType() == 1) {
            //如果没有传用户名,调用随机方法
            if (TextUtils.isEmpty(gameProblem.nameProblem)) {
                // params holds the contact's name, its remote id and its list position as text.
                String[] params = randomContactFromLocal();
                gameProblem.nameProblem = params[0];
                gameProblem.idProblem = params[1];
            }
            problem = OperatorName(gameProblem.nameProblem, gameProblem.problem);
            userId = gameProblem.idProblem;
            //2,"$   $"之间为标签
        } else {
            problem = gameProblem.problem;
            int start = problem.indexOf("$");
            int end = problem.lastIndexOf("$");
            // For example, "Who is $funny$?" gives start 7 and end 13, so tag becomes "funny" and
            // the shown text becomes "Who is "funny"?".
            tag = problem.substring(start + 1, end);
            problem = problem.replace("$", "\"");
        }
        viewHolder.btnProblem.setText(problem);
        // Both sides share one listener. tag_first lets it reach the holder from whichever side
        // was tapped, and tag_second ("1" left, "2" right) tells it which side that was.
        viewHolder.layoutLeft.setTag(R.id.tag_first, viewHolder);
        viewHolder.layoutLeft.setTag(R.id.tag_second, "1");
        viewHolder.layoutLeft.setOnClickListener(listener);
        viewHolder.layoutRight.setTag(R.id.tag_first, viewHolder);
        viewHolder.layoutRight.setTag(R.id.tag_second, "2");
        viewHolder.layoutRight.setOnClickListener(listener);
        if (gameProblem.getType() == 1) {
            // Type 1 loads both pictures from their URLs and shows a plain grey color while
            // loading and on error.
            picasso.load(gameProblem.imgUrlLeft)
                    .placeholder(R.color.color_e4e4e4)
                    .error(R.color.color_e4e4e4)
                    .into(viewHolder.imgLeft);
            picasso.load(gameProblem.imgUrlRight)
                    .placeholder(R.color.color_e4e4e4)
                    .error(R.color.color_e4e4e4)
                    .into(viewHolder.imgRight);
            viewHolder.textLeft.setText(gameProblem.textLeft);
            viewHolder.textRight.setText(gameProblem.textRight);
        }

        if (gameProblem.getType() == 2) {
            // Type 2 shows the same select_label picture on both sides; the two contact names
            // carry the choice.
            picasso.load(R.mipmap.select_label)
                    .placeholder(R.mipmap.select_label)
                    .error(R.mipmap.select_label)
                    .into(viewHolder.imgLeft);
            picasso.load(R.mipmap.select_label)
                    .placeholder(R.mipmap.select_label)
                    .error(R.mipmap.select_label)
                    .into(viewHolder.imgRight);
            // If either name is missing, both sides are refilled. The left side gets a random
            // contact, and the right side gets the contact next to it in the list. With 5
            // contacts, left position 2 gives right position 3, while left position 4, the last
            // one, gives right position 3.
            if (TextUtils.isEmpty(gameProblem.nameLeft) || (TextUtils.isEmpty(gameProblem.nameRight))) {
                String[] randomArr = randomContactFromLocal();
                gameProblem.nameLeft = randomArr[0];
                gameProblem.idLeft = randomArr[1];
                // The third element is the position written as text by randomContactFromLocal,
                // parsed back here.
                int index = Integer.parseInt(randomArr[2]);
                int maxSize = AppProvide.dataCenter().getContacts().size();
                String[] randomArr2;
                if (index < maxSize - 1) {
                    index = index + 1;
                    randomArr2 = new String[]{
                            StringUtils.subNameLimit(AppProvide.dataCenter().getContacts().get(index).name)
                            , AppProvide.dataCenter().getContacts().get(index).remoteId, index + ""};
                } else {
                    index = index - 1;
                    randomArr2 = new String[]{
                            StringUtils.subNameLimit(AppProvide.dataCenter().getContacts().get(index).name)
                            , AppProvide.dataCenter().getContacts().get(index).remoteId, index + ""};
                }
                gameProblem.nameRight = randomArr2[0];
                gameProblem.idRight = randomArr2[1];
            }

            viewHolder.textLeft.setText(gameProblem.nameLeft);
            // The contact id is stored as the label's tag, and the listener reads it back as
            // userId for type 2.
            viewHolder.textLeft.setTag(gameProblem.idLeft);
            viewHolder.textRight.setText(gameProblem.nameRight);
            viewHolder.textRight.setTag(gameProblem.idRight);
            LogUtils.i("Tag_QuXuan", " QUXUAN_TYPT_TAG =" + gameProblem.getType());
        }

        // Restores a stored choice so a redrawn page looks the same: "0" means nothing chosen, "1"
        // marks the left side, and any other value marks the right side. Both sides then go
        // through interruptOnClick, as after a tap.
        if (gameProblem.isSelect.equals("0")) {
            LogUtils.i("Tag_QuXuan", " gameProblem.isSelect ====" + gameProblem.isSelect);
            viewHolder.imgLeft.clearColorFilter();
            viewHolder.imgRight.clearColorFilter();
            viewHolder.selectLeft.setVisibility(View.GONE);
            viewHolder.selectRight.setVisibility(View.GONE);
        } else if (gameProblem.isSelect.equals("1")) {
            setImageFitter(viewHolder.imgLeft);
            setImageFitter(viewHolder.imgRight);
            viewHolder.selectLeft.setVisibility(View.VISIBLE);
            viewHolder.selectRight.setVisibility(View.GONE);
            ViewUtils.interruptOnClick(viewHolder.layoutLeft);
            ViewUtils.interruptOnClick(viewHolder.layoutRight);
        } else {
            setImageFitter(viewHolder.imgLeft);
            setImageFitter(viewHolder.imgRight);
            viewHolder.selectLeft.setVisibility(View.GONE);
            viewHolder.selectRight.setVisibility(View.VISIBLE);
            ViewUtils.interruptOnClick(viewHolder.layoutLeft);
            ViewUtils.interruptOnClick(viewHolder.layoutRight);
        }
    }

    // 拼接选出xxx   并计算xxx的长度
    private String OperatorName(String nameProblem, String problem) {
        // The font size is in sp and is converted to pixels for the current display before the
        // text is measured.
        int size = 20;
        if (fromType == QUXUAN_TYPE_MORE) {
            size = 23;
        }
        Paint p = new Paint();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, dm);//字体信息
        p.setTextSize(fontSize);
        p.setTypeface(TypefaceUtil.getTypeface());
        int wWidth = ScreenUtils.getScreenWidth();

        float nameWidth = p.measureText(nameProblem + problem);//用户名加问题的px值
        float width2 = p.measureText(problem);//选出、谁是最xx的人,的px
        float width3 = p.measureText("A");
        // Text up to twice the screen width uses the whole name; only wider text gets a shortened
        // name.
        if (nameWidth > wWidth * 2) {
            char[] name = nameProblem.toCharArray();
            int index = 0;
            // The pixel budget for the shortened name. For example, with a 1080 px screen, a 900
            // px question and a 30 px "A", it is 2160 - 900 - 116 - 60 = 1084 px.
            float maxSubWidth = wWidth * 2 - width2 - 116.0F - 2.0F * width3;
            float width4 = p.measureText("...");
            // Adds the widths of the name's characters, after the width of "...", until the budget
            // is passed, and drops the character that passed it. With "..." at 40 px, a budget of
            // 100 px and 30 px characters, the sum goes 70, then 100, and the loop stops with
            // index 2.
            while (width4 < maxSubWidth) {
                String subText = String.valueOf(name[index]);
                float subWidth = p.measureText(subText);
                width4 = width4 + subWidth;
                index += 1;
                if (width4 > maxSubWidth) {
                    index = index - 1;
                    break;
                }
            }

            // The kept characters plus "..." take the place of the "$" in the question.
            String needString = nameProblem.substring(0, index) + "...";
            Log.i("test", "needString : " + needString);
            return problem.replace("$", needString);
        } else {
            return problem.replace("$", nameProblem);
        }
    }

    /**
     * gameProblem carries the choice in isSelect. mIsSelect is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CONTENT, gameProblem);
        outState.putBoolean(KEY_ISLASTPIC, mIsLastView);
        outState.putInt(KEY_FROMTYPE, fromType);
    }

    /**
     * Handles taps on both sides. It reads the side from tag_second and does the same work
     * mirrored for left and right.
     */
    protected View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag_first);
            mIsSelect = true;
            String tagText = "";
            setImageFitter(viewHolder.imgLeft);
            setImageFitter(viewHolder.imgRight);
            if (v.getTag(R.id.tag_second).equals("1")) {
                viewHolder.selectLeft.setVisibility(View.VISIBLE);
                viewHolder.selectRight.setVisibility(View.GONE);
                // The choice is written into the GameProblem, so a later initDate on the same
                // object shows it again.
                gameProblem.isSelect = "1";
                if (gameProblem.getType() == 1) {
                    // For type 1, the tag text is the tapped label, and userId stays the one set
                    // from the question's contact in initDate. For type 2, userId comes from the
                    // label's tag and the tag text from the "$"-marked tag, or stays empty if
                    // there is none.
                    tagText = viewHolder.textLeft.getText().toString().trim();
                } else {
                    userId = viewHolder.textLeft.getTag().toString();
                    if (!TextUtils.isEmpty(tag)) {
                        tagText = tag;
                    }
                }
                ViewUtils.interruptOnClick(viewHolder.layoutRight);
            } else {
                viewHolder.selectLeft.setVisibility(View.GONE);
                viewHolder.selectRight.setVisibility(View.VISIBLE);
                gameProblem.isSelect = "2";
                if (gameProblem.getType() == 1) {
                    tagText = viewHolder.textRight.getText().toString().trim();
                } else {
                    userId = viewHolder.textRight.getTag().toString();
                    if (!TextUtils.isEmpty(tag)) {
                        tagText = tag;
                    }
                }
                ViewUtils.interruptOnClick(viewHolder.layoutLeft);
            }
            // Together with the branch above, both layouts end up passed to interruptOnClick: the
            // other side there, and the tapped one here.
            ViewUtils.interruptOnClick(v);
            // The event is posted before the choice goes to the presenter, and the tracking call
            // comes last.
            AppProvide.eventBus().post(new QuXuanEvent());
            LogUtils.i("Tag_QuXuan", "pasteTag params" + " userId=" + userId + " tagText=" + tagText);
            pasteTagAfterSelect(userId, tagText);
            AppProvide.trackUtils().onEvent("Choice");
        }
    };

    /**
     * A new presenter is made for each choice, so nothing is carried over from one tap to the
     * next.
     */
    private void pasteTagAfterSelect(String userId, String tagText) {
        QuXuanPresenter presenter = new QuXuanPresenter();
        presenter.pasteTag(userId, tagText);
    }

    /**
     * Its fields are filled by the generated binder. The constructor then gives the question and
     * both labels the app's typeface.
     */
    class ViewHolder {
        @Bind(R.id.btn_broblem)
        protected TextView btnProblem;
        @Bind(R.id.fl_game_left)
        protected RelativeLayout layoutLeft;
        @Bind(R.id.iv_game_img_left)
        protected ImageView imgLeft;
        @Bind(R.id.tv_game_text_left)
        protected TextView textLeft;
        @Bind(R.id.percent_Left)
        protected GamePercentView percentViewLeft;
        @Bind(R.id.iv_game_select_left)
        protected ImageView selectLeft;
        @Bind(R.id.fl_game_right)
        protected RelativeLayout layoutRight;
        @Bind(R.id.iv_game_img_right)
        protected ImageView imgRight;
        @Bind(R.id.tv_game_text_right)
        protected TextView textRight;
        @Bind(R.id.percent_right)
        protected GamePercentView percentViewRight;
        @Bind(R.id.iv_game_select_right)
        protected ImageView selectRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            btnProblem.setTypeface(TypefaceUtil.getTypeface());
            textLeft.setTypeface(TypefaceUtil.getTypeface());
            textRight.setTypeface(TypefaceUtil.getTypeface());
        }
    }

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    /**
     * Picks a contact at a position from MathUtils.createRandomValue over the list size. It
     * returns the name, the remote id and that position as decimal text; initDate uses the
     * position to find a neighbouring contact.
     */
    protected String[] randomContactFromLocal() {
        List<Contact> contactList = AppProvide.dataCenter().getContacts();
        int randomPosition = MathUtils.createRandomValue(contactList.size());
        String name = contactList.get(randomPosition).name;
        String[] param = new String[]{name, contactList.get(randomPosition).remoteId, randomPosition + ""};
        return param;
    }

    /**
     * The filter is set on the ImageView, so it also applies to images loaded later. Multiplying by grey dims the image.
     */
    protected void setImageFitter(ImageView mImageView) {
        mImageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }
}
