/*
 * Shows the shared-car message list in a RecyclerView whose adapter is built once, over a list
 * owned by this activity. showMessages refills that list in place and then notifies the adapter.
 * Row clicks and delete actions go to the presenter. Both result callbacks, markMessageRead and
 * removeMessage, ask the presenter for the whole list again with loadMessages(1), and the answer
 * comes back through showMessages.
 */
package cn.seldenor.share.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.MessagessBean;
import cn.seldenor.share.presenter.MessagePresenter;
import cn.seldenor.share.ui.adapter.MessageAdapter;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 消息 (共享汽车): 点击标为已读, 长按删除
 */
public class MessageActivity extends BaseActivity<MessageActivity, MessagePresenter> {
    /**
     * The adapter is given this same list by reference, so clearing and refilling it here is what
     * changes the rows on screen.
     */
    private final List<MessagessBean.DataBean.MessagesBean> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_message;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBarRes(R.string.message, null, false, 0, null);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_share_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this, R.layout.share_app_item_message, messages);
        adapter.setOnClickListener(new MessageAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClick(int id, int position) {
                presenter.deleteMessage(position, id);
            }

            @Override
            public void onItemClick(int position) {
                // The id is read from the shared list at the clicked position, so this depends on
                // the list still matching the rows on screen.
                presenter.markMessageRead(messages.get(position).getId(), position);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void clearFirstResume() {
        // The first load is requested here, and the reply arrives in showMessages.
        presenter.loadMessages(1);
    }

    public void showMessages(MessagessBean.DataBean data) {
        // The list is cleared first, so a null reply or a null message list leaves an empty screen
        // and no stale rows.
        messages.clear();
        if (data != null && data.getMessages() != null) {
            messages.addAll(data.getMessages());
        }
        adapter.notifyDataSetChanged();
    }

    /** 删除之后 (presenter.deleteMessage): 重新读取列表 */
    public void markMessageRead(int position) {
        presenter.loadMessages(1);
    }

    /** 标为已读之后 (presenter.markMessageRead): 重新读取列表 */
    public void removeMessage(int position) {
        presenter.loadMessages(1);
    }
}
