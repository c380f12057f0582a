/*
 * Assembles the message list from two item delegates, one for system messages and one for home
 * messages, added to RecyclerMultiAdapter in the constructor with the system one first. The setter
 * pairs let callers attach either an inner-click or an item-click listener to each delegate.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.adapter.message.HomeMessageDelegate;
import cn.seldenor.yueyun.ridesharing.adapter.message.SystemMessageReceiverDelegate;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.common.listener.OnItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.OnItemInnerClickListener;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;

/**
 *  消息系统的装配 需要
 *  HomeMessageDelegate
 *  SystemMessageReceiverDelegate
 */
public class SystemAdapter extends RecyclerMultiAdapter<MessagessBean.DataBean.MessagesBean>{

    /**
     * Created once with the adapter, so listeners set later reach the same delegates that render
     * rows.
     */
    HomeMessageDelegate homeMessageAdapter = new HomeMessageDelegate();
    SystemMessageReceiverDelegate systemMessageAdapter = new SystemMessageReceiverDelegate();

    public SystemAdapter(Context context, List<MessagessBean.DataBean.MessagesBean> list) {
        super(context, list);
        addItemViewDelegate(systemMessageAdapter);
        addItemViewDelegate(homeMessageAdapter);
    }

    /**
     * The OnItemInnerClickListener overloads go to setOnItemClickListener2 on each delegate; the
     * OnItemClickListener overloads use setOnItemClickListener for home and setOnClickListener for
     * system.
     */
    public void setOnHomeMessage(OnItemInnerClickListener onClickListener) {
        homeMessageAdapter.setOnItemClickListener2(onClickListener);
    }
    public void setOnHomeMessage(vellanix.ezcx.net.apublic.common.listener.OnItemClickListener onClickListener) {
        homeMessageAdapter.setOnItemClickListener(onClickListener);
    }

    public void setOnSystemMessage(OnItemInnerClickListener onClickListener) {
        systemMessageAdapter.setOnItemClickListener2(onClickListener);
    }
    public void setOnSystemMessage(vellanix.ezcx.net.apublic.common.listener.OnItemClickListener onClickListener) {
        systemMessageAdapter.setOnClickListener(onClickListener);
    }


}
