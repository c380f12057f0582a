package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.ui.fragment.RidesharingpassengerFragment;

import j.c_2;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PassengerRidePresenter extends BasePresenter<RidesharingpassengerFragment> {

    public void loadSlideshow(int type) {
        requestHelper.a(RidesharingApi.getInstance().getSlideshow(type)
                .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .a(new c_2<SlideshowBean>() {

                    @Override
                    public void a() {

                    }


                    @Override
                    public void a(SlideshowBean bean) {
                        if (bean.getStatus()== 200){
                            view.showSlideshow(bean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void loadRecommend(){
        requestHelper.a(
                ApiManager.getInstance().getRecommendList()
                        .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                        .a(new c_2<RecommendBean>() {


                            @Override
                            public void a() {

                            }

                            @Override
                            public void a(Throwable e) {
                                e.printStackTrace();

                            }

                            @Override
                            public void a(RecommendBean bean) {
                                if (bean.getStatus()== 200){
                                    view.showRecommend(bean.getData());
                                }
                            }
                        }));

    }

    public void loadCommonRoutes() {
        requestHelper.a(RidesharingApi.getInstance()
                .getCommonRoutes((Integer) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),0,1)
                .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .a(new c_2<CommonrouteBean>() {


                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(CommonrouteBean bean) {
                        if (bean.getStatus()== 200){
                            view.showCommonRoutes(bean.getData().getRoute());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void loadPublishedStrokes() {
        requestHelper.a(RidesharingApi.getInstance()
                .getPublishStrokeList((Integer) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
                        2, 0, 20, 1)
                .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .a(new c_2<PublishStrokeListBean>() {

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(PublishStrokeListBean bean) {
                        if (bean.getStatus()== 200){
                            view.showPublishedStrokes(bean.getData().getStroke());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }


}
