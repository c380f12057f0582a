/*
 * One-to-one chat screen. onCreate reads the peer id and conversation type from the Intent, opens
 * the conversation, registers for live messages and loads recent history into a shared list that a
 * simple adapter renders. Sent messages are appended on success, and incoming messages from the
 * same peer arrive through update. The static chattingPeer is set while the screen is resumed, so
 * the notification helper can skip messages already on screen. The observer is removed in
 * onDestroy, which keeps it from outliving the screen.
 */
package cn.seldenor.sanqincustomer.tim.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 与司机（车主、乘客）的单聊界面
 * <p>
 * Intent 参数：identify 对方 id（手机号），nickName 对方昵称，type 会话类型（TIMConversationType）
 */
public class ChatActivity extends BaseActivity<ChatActivity, BasePresenter<ChatActivity>> implements Observer {

    /**
     * Shared with ImPushHelper through getChattingPeer; written only in onResume and onPause.
     */
    private static String chattingPeer;

    private String identify;
    private TIMConversation conversation;
    /**
     * Backing list for MessageAdapter; every change is followed by notifyDataSetChanged on the
     * adapter.
     */
    private final List<TIMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;

    /** 当前正在聊天的对方 id（不在聊天界面时为 null） */
    public static String getChattingPeer() {
        return chattingPeer;
    }

    /** 消息中的文字 */
    public static String textOf(TIMMessage message) {
        // Joins the text of TIMTextElem elements in element order and ignores all other element
        // types, so a message with no text element yields "".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected BasePresenter<ChatActivity> createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identify = getIntent().getStringExtra("identify");
        String nickName = getIntent().getStringExtra("nickName");
        // Falls back to C2C when no type extra is given, which matches what ImPushHelper puts in
        // its Intent.
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(nickName) ? identify : nickName);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        input = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        adapter = new MessageAdapter();
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);

        conversation = TIMManager.getInstance().getConversation(type, identify);
        // Registered before history is requested, so messages arriving while the history loads are
        // still appended.
        MessageEvent.getInstance().addObserver(this);
        // Requests up to 20 recent messages with no anchor message. A failure leaves the list as
        // it is.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                // Inserted at index 0 so the history sits ahead of any live messages that update
                // appended while the request was pending.
                messages.addAll(0, list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendText() {
        // Trimmed, so input made only of spaces is not sent.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The input is not cleared on failure, so the user can retry with the same text.
                ToastUtil.showShortToast(ChatActivity.this, getString(R.string.chat_send_failed));
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // Cleared only after the server accepts the message. The message returned by the
                // SDK is the one appended to the list.
                input.setText("");
                messages.add(sent);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 收到新消息：只显示与当前对方的 */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            TIMMessage message = (TIMMessage) data;
            // Own messages are skipped here because sendText already appends them when sending
            // succeeds.
            if (!message.isSelf() && message.getSender().equals(identify)) {
                messages.add(message);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        chattingPeer = identify;
    }

    @Override
    protected void onPause() {
        super.onPause();
        chattingPeer = null;
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public TIMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when it is a TextView and creates one otherwise.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(ChatActivity.this);
            // 12dp converted to pixels; at a density of 2.0 this gives 24px horizontal and 12px
            // vertical padding.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            TIMMessage message = getItem(position);
            // Own messages align to the end and the peer's to the start, which is the only way
            // sender is shown.
            view.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            view.setText(textOf(message));
            return view;
        }
    }
}
