package cn.seldenor.sanqincustomer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.SystemMessagePresenter;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;
import cn.seldenor.sanqincustomer.ui.activity.MessageDetailedAty;
import cn.seldenor.sanqincustomer.ui.activity.MyMessageAty;
import cn.seldenor.yueyun.ridesharing.adapter.SystemAdapter;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean.DataBean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.common.listener.OnItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.OnItemInnerClickListener;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.CommonUtils;

/**
 * Paged list of system messages. The presenter loads pages and answers with showMessages or
 * onLoadError. A reply for page 1 replaces the list and later pages append to it.
 */
public class SystemMessageFragment extends BaseFragment<SystemMessageFragment, SystemMessagePresenter, MyMessageAty> {
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    private SystemAdapter adapter;
    /**
     * Page last requested. A value of 1 makes finishRefresh clear the list before the reply is
     * added.
     */
    private int pageNumber = 1;
    /**
     * Created once in onCreateView and kept across view recreation. The adapter is built on this
     * same list, so it must not be replaced, only changed in place.
     */
    private List<MessagessBean.DataBean.MessagesBean> messages;
    Intent routeIntent;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    /**
     * pos must be a valid index into messages. The whole list is redrawn afterwards.
     */
    public void removeMessage(int pos) {
        messages.remove(pos);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        super.initData();

        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Reset before loading so the reply is treated as a full reload.
                pageNumber = 1;
                presenter.loadMessages(pageNumber);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // only move on to the next page once something has been loaded
                if (messages.size() > 0)
                    pageNumber++;
                presenter.loadMessages(pageNumber);
            }
        });
    }

    @Override
    protected SystemMessagePresenter createPresenter() {
        return new SystemMessagePresenter();
    }


    /**
     * position indexes messages. A message with a URL opens AboutAty on that URL. Without a URL,
     * types 4 and 5 open a route detail screen and finish the hosting activity. Any other type
     * opens MessageDetailedAty.
     */
    public void handleMessageClick(int position, String content, long create_at, int type) {
        if (CommonUtils.isEmpty(messages.get(position).getUrl())) {
            if (type == 4) {
                MessagessBean.DataBean.MessagesBean.StrokeInfoBean strokeInfo
                        = messages.get(position).getStroke_info();
                // An is_order of 0 opens the passenger view with the stroke copied in. Any other
                // value opens the driver view without it.
                if (strokeInfo.getIs_order() == 0) {
                    StrokeBean strokebean = convertToStrokeBean(strokeInfo);
                    routeIntent = new Intent(getActivity(), PassengerRouteDetailedAty.class);
                    routeIntent.putExtra("stroke", strokebean);
                    routeIntent.putExtra("from", "driverMain");
                } else {
                    routeIntent = new Intent(getActivity(), DriverRouteDatailedAty.class);
                }
                // Added to whichever route screen was chosen above.
                routeIntent.putExtra("driver_store_id", strokeInfo.getSj_stroke_id());
            } else if (type == 5) {
                MessagessBean.DataBean.MessagesBean.StrokeInfoBean strokeInfo
                        = messages.get(position).getStroke_info();
                Log.i("SystemMessageFragment", "========getIs_order2==: " +strokeInfo.getIs_order());
                if (strokeInfo.getIs_order() == 0) {
                    StrokeBean strokebean = convertToStrokeBean(strokeInfo);
                    routeIntent = new Intent(getActivity(), PassengerRouteDetailedAty.class);
                    routeIntent.putExtra("stroke", strokebean);
                    // Same as type 4 except the "from" extra and no driver_store_id.
                    routeIntent.putExtra("from", "nearby");
                } else {
                    routeIntent = new Intent(getActivity(), DriverRouteDatailedAty.class);
                }

            } else {
                Intent intent = new Intent(getActivity(), MessageDetailedAty.class);
                intent.putExtra("content", content);
                intent.putExtra("time", create_at);
                intent.putExtra("imageurl", messages.get(position).getImgurl());
                startActivity(intent);
                // Returning here keeps the hosting activity open. Only the route branches finish
                // it.
                return;
            }
            // routeIntent is always assigned in the type 4 or 5 branch above before it is used
            // here.
            getActivity().startActivity(routeIntent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), AboutAty.class);
            intent.putExtra("url", messages.get(position).getUrl());
            intent.putExtra("type", 200);
            startActivity(intent);
        }
    }

    // copies the stroke info of a message into the bean the route detail screen expects
    private StrokeBean convertToStrokeBean(MessagessBean.DataBean.MessagesBean.StrokeInfoBean strokeInfo) {
        StrokeBean strokebean = new StrokeBean();
        strokebean.setMobile(strokeInfo.getMobile());
        strokebean.setDecade(strokeInfo.getDecade());
        strokebean.setGender(strokeInfo.getGender());
        strokebean.setOrigin_lon(strokeInfo.getOrigin_lon());
        strokebean.setOrigin(strokeInfo.getOrigin());
        strokebean.setDestination(strokeInfo.getDestination());
        strokebean.setIs_transregional(strokeInfo.getIs_transregional());
        strokebean.setCreated_at(strokeInfo.getCreated_at());
        strokebean.setRemark(strokeInfo.getRemark());
        strokebean.setThank_fee(strokeInfo.getThank_fee());
        strokebean.setPrice(strokeInfo.getPrice());
        strokebean.setSimilarity(strokeInfo.getSimilarity());
        strokebean.setNickname(strokeInfo.getNickname());
        strokebean.setDestination_lat(strokeInfo.getDestination_lat());
        strokebean.setId(strokeInfo.getId());
        strokebean.setCredit(strokeInfo.getCredit());
        strokebean.setCar_id(strokeInfo.getCar_id());
        strokebean.setSeat_num(strokeInfo.getSeat_num());
        strokebean.setOrigin_district(strokeInfo.getOrigin_district());
        strokebean.setDestination_distance(strokeInfo.getDestination_distance());
        strokebean.setAvatar(strokeInfo.getAvatar());
        strokebean.setDestination_lon(strokeInfo.getDestination_lon());
        strokebean.setDestination_city(strokeInfo.getDestination_city());
        strokebean.setIs_pooling(strokeInfo.getIs_pooling());
        strokebean.setOrigin_lat(strokeInfo.getOrigin_lat());
        strokebean.setStart_time(strokeInfo.getStart_time());
        strokebean.setOrigin_city(strokeInfo.getOrigin_city());
        strokebean.setService_type(strokeInfo.getService_type());
        strokebean.setUser_id(strokeInfo.getUser_id());
        strokebean.setDestination_district(strokeInfo.getDestination_district());
        strokebean.setLatest_time(strokeInfo.getLatest_time());
        strokebean.setOrigin_distance(strokeInfo.getOrigin_distance());
        return strokebean;
    }

    public void onLoadError() {
        finishRefresh();
    }

    /**
     * finishRefresh runs first. On page 1 it empties the list, so the new page replaces the old
     * contents instead of being appended. A null reply adds nothing and turns load-more off.
     */
    public void showMessages(MessagessBean.DataBean message) {
        finishRefresh();
        if(message!=null){
            messages.addAll(message.getMessages());
        }
        // The adapter and its listeners are set up only on the first reply. Later replies just
        // redraw, because the adapter shares the messages list.
        if (adapter == null) {
            adapter = new SystemAdapter(getActivity(), messages);
            rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOrder.setAdapter(adapter);
            adapter.setOnHomeMessage(new OnItemInnerClickListener() {
                @Override
                public void onItemInnerClick(int position) {
                    // Unread messages go through the presenter. Read ones open directly:
                    // MessageDetailedAty without a URL, AboutAty with one.
                    if (messages.get(position).getIs_readed() == 0)
                        presenter.showMessageDetail(position, messages.get(position).getId(), messages.get(position).getContent(),
                                messages.get(position).getCreated_at(), messages.get(position).getType());
                    else {
                        Intent intent;
                        if (CommonUtils.isEmpty(messages.get(position).getUrl())) {
                            intent = new Intent(getActivity(), MessageDetailedAty.class);
                            intent.putExtra("content", messages.get(position).getContent());
                            intent.putExtra("time", messages.get(position).getCreated_at());
                            intent.putExtra("imageurl", messages.get(position).getImgurl());
                        } else {
                            intent = new Intent(getActivity(), AboutAty.class);
                            intent.putExtra("url", messages.get(position).getUrl());
                            intent.putExtra("type", 200);
                        }
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnSystemMessage(new OnItemInnerClickListener() {
                @Override
                public void onItemInnerClick(int position) {
                    // Unread messages go through the presenter. For read messages without a URL,
                    // only types 4 and 5 navigate, and other types do nothing.
                    if (messages.get(position).getIs_readed() == 0)
                        presenter.showMessageDetail(position, messages.get(position).getId(), messages.get(position).getContent(),
                                messages.get(position).getCreated_at(), messages.get(position).getType());
                    else {
                        if (CommonUtils.isEmpty(messages.get(position).getUrl())) {
                            if (messages.get(position).getType() == 4) {
                                MessagessBean.DataBean.MessagesBean.StrokeInfoBean strokeInfo = messages.get(position).getStroke_info();
                                if (strokeInfo.getIs_order() == 0) {
                                    StrokeBean strokebean = convertToStrokeBean(strokeInfo);
                                    routeIntent = new Intent(getActivity(), PassengerRouteDetailedAty.class);
                                    routeIntent.putExtra("stroke", strokebean);
                                    routeIntent.putExtra("from", "driverMain");
                                } else {
                                    routeIntent = new Intent(getActivity(), DriverRouteDatailedAty.class);
                                }
                                routeIntent.putExtra("driver_store_id", strokeInfo.getSj_stroke_id());
                            } else if (messages.get(position).getType() == 5) {
                                MessagessBean.DataBean.MessagesBean.StrokeInfoBean strokeInfo = messages.get(position).getStroke_info();
                                if (strokeInfo.getIs_order() == 0) {
                                    StrokeBean strokebean = convertToStrokeBean(strokeInfo);
                                    routeIntent = new Intent(getActivity(), PassengerRouteDetailedAty.class);
                                    routeIntent.putExtra("stroke", strokebean);
                                    routeIntent.putExtra("from", "nearby");
                                } else {
                                    routeIntent = new Intent(getActivity(), DriverRouteDatailedAty.class);
                                }
                            } else
                                return;
                            getActivity().startActivity(routeIntent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), AboutAty.class);
                            intent.putExtra("url", messages.get(position).getUrl());
                            intent.putExtra("type", 200);
                            startActivity(intent);
                        }
                    }
                }
            });

            // These OnItemClickListener variants pass the row and its type to markRead.
            adapter.setOnSystemMessage(new OnItemClickListener() {
                @Override
                public void onItemClick(int positon, int type) {
                    presenter.markRead(positon, type);
                }
            });

            adapter.setOnHomeMessage(new OnItemClickListener() {
                @Override
                public void onItemClick(int positon, int type) {
                    presenter.markRead(positon, type);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        loadFinish(message);
    }

    /**
     * Stops the spinner that matches the request: the pull refresh for page 1, load-more
     * otherwise. Does nothing while the view is unbound, e.g. for a reply after onDestroyView.
     */
    private void finishRefresh() {
        if (mrlRefresh != null) {
            if (pageNumber == 1) {
                mrlRefresh.finishRefresh();
                messages.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else {
                mrlRefresh.finishRefreshLoadMore();
            }
        }
    }

    private void loadFinish(MessagessBean.DataBean message) {
        // Load-more stays enabled only while the reply reports more as non-zero.
        mrlRefresh.setLoadMore(message != null && message.getMore() != 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Only the first creation makes a new list, so loaded messages survive view recreation.
        if (messages == null)
            messages = new ArrayList<>();
        // A recreated view has a new RecyclerView, so the existing adapter is attached again.
        if (adapter != null) {
            rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOrder.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, replacing what is shown.
        pageNumber = 1;
        presenter.loadMessages(pageNumber);
    }
}
