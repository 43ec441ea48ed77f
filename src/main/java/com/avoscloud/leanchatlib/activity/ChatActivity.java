/*
 * Builds the chat screen from its intent extras and keeps a list of the conversation's text
 * messages in step with it. onCreate looks up the conversation through the signed-in user's
 * AVIMClient, wires the send and location buttons, fills the list, and only then joins EventBus.
 * send() trims the input and sends it through the conversation. When the send succeeds, it clears
 * the field, reloads the list and posts an event. onEvent reloads the list when an incoming
 * message belongs to this conversation, and onResume zeroes that conversation's unread count in
 * RoomsTable.
 */
package com.avoscloud.leanchatlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.RoomsTable;
import com.avoscloud.leanchatlib.model.ReceiveMessageEvent;
import com.avoscloud.leanchatlib.model.SendMessageEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The chat with one other person in the conversation of the CONVERSATION_ID extra: its messages,
 * and a line to write a new one. A sent message also goes out as a SendMessageEvent. The screen
 * is registered on the event bus while it exists.
 */
public class ChatActivity extends Activity {

    /**
     * Intent extra keys. CONVERSATION_ID selects the conversation from the user's AVIMClient.
     * OTHER_ID names the other member, whose name becomes the title and whose id goes into each
     * SendMessageEvent.
     */
    public static final String CONVERSATION_ID = "conversationId";
    public static final String OTHER_ID = "otherId";

    protected com.avos.avoscloud.im.v2.AVIMConversation conversation;
    protected View addLocationBtn;
    protected View mBackView;
    protected View mMoreView;

    private String otherId;
    private EditText input;
    /**
     * Holds only the text messages. showMessages rebuilds it from scratch each time, and the
     * adapter reads it directly, so any change must be followed by notifyDataSetChanged.
     */
    private final List<AVIMTextMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reusing convertView as a TextView works because every row this adapter creates is a
            // bare TextView.
            TextView row = convertView == null ? new TextView(ChatActivity.this) : (TextView) convertView;
            AVIMTextMessage message = messages.get(position);
            // Chooses the side by sender. If the self id is "a", a message from "a" sits on the
            // right and one from "b" sits on the left.
            boolean mine = message.getFrom().equals(ChatManager.getInstance().getSelfId());
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            // These padding values are in pixels, not dp.
            row.setPadding(24, 12, 24, 12);
            row.setText(message.getText());
            return row;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room);
        String selfId = ChatManager.getInstance().getSelfId();
        // Relies on ChatManager already holding the user's id from setupManagerWithUserId, because
        // the client is looked up by that id.
        conversation = AVIMClient.getInstance(selfId).getConversation(getIntent().getStringExtra(CONVERSATION_ID));
        otherId = getIntent().getStringExtra(OTHER_ID);
        mBackView = findViewById(R.id.iv_back);
        mMoreView = findViewById(R.id.iv_more);
        addLocationBtn = findViewById(R.id.chat_location);
        input = (EditText) findViewById(R.id.chat_input);
        ((TextView) findViewById(R.id.tv_title)).setText(
                ChatManager.getInstance().getUserInfo(conversation, otherId).getUsername());
        ((ListView) findViewById(R.id.chat_message_list)).setAdapter(adapter);
        // The send button is the only path to send(). Pressing Enter in the input does not send
        // anything.
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        addLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A location tap is passed on only when a subclass implements
                // ChatActivityEventListener. A plain ChatActivity ignores the tap.
                if (ChatActivity.this instanceof ChatActivityEventListener) {
                    ((ChatActivityEventListener) ChatActivity.this).onAddLocationButtonClicked(v);
                }
            }
        });
        // Fills the list once before registering, so later reloads come only from
        // ReceiveMessageEvent or a successful send.
        showMessages();
        EventBus.getDefault().register(this);
    }

    private void showMessages() {
        // Clears and rebuilds rather than appending, so image or location messages in the
        // conversation never reach the list. For example, 3 text messages and 1 image give 3 rows.
        messages.clear();
        for (AVIMTypedMessage message : conversation.getMessages()) {
            if (message instanceof AVIMTextMessage) {
                messages.add((AVIMTextMessage) message);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void send() {
        // Trimmed input that is empty, such as "   ", sends nothing and leaves the field as it
        // was.
        final String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        message.setFrom(ChatManager.getInstance().getSelfId());
        message.setText(text);
        // On a failed send (non-null exception), the text stays in the field and no event is
        // posted, so the user can press send again.
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    return;
                }
                input.setText("");
                showMessages();
                SendMessageEvent event = new SendMessageEvent();
                // The event carries the trimmed text, not the raw input, along with the other
                // member's id and this conversation's id.
                event.setMessage(text);
                event.setReceiveMsgUserId(otherId);
                event.setConversationId(conversation.getConversationId());
                EventBus.getDefault().post(event);
            }
        });
    }

    public void onEvent(ReceiveMessageEvent event) {
        // Matches by conversation id, so messages arriving for other conversations leave this
        // screen unchanged.
        if (event.getConversation().getConversationId().equals(conversation.getConversationId())) {
            showMessages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, so messages counted as unread while it
        // was hidden are cleared once the user sees them.
        RoomsTable.getInstanceByUserId(ChatManager.getInstance().getSelfId()).clearUnread(conversation.getConversationId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering onEvent to this
        // activity and stops holding it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
