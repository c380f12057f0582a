/*
 * Fills the passenger ridesharing fragment with four independent lists: slideshow images,
 * recommendations, the user's common routes and published strokes. Each loader sends one request,
 * passes the response through a ResponseDecryptor built from the fragment's activity application
 * context, and hands the data to a matching show method only on status 200. None of them shows a
 * loading indicator, and failures are only printed, so the fragment keeps whatever it showed
 * before.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.ui.fragment.RidesharingpassengerFragment;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PassengerRidePresenter extends BasePresenter<RidesharingpassengerFragment> {

    /**
     * type is forwarded unchanged to getSlideshow. Like loadRecommend, this call sends no uid or
     * token.
     */
    public void loadSlideshow(int type) {
        // view.getActivity() must be non-null when this runs, since the ResponseDecryptor context
        // is taken from it before subscribing.
        subscriptions.add(RidesharingApi.getInstance().getSlideshow(type)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<SlideshowBean>() {

                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onNext(SlideshowBean bean) {
                        if (bean.getStatus()== 200){
                            view.showSlideshow(bean.getData());
                        }
                    }

                    // Errors are printed and nothing else happens. onCompleted is empty as well,
                    // since none of these requests shows a loading state.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Goes through ApiManager rather than RidesharingApi. On status 200 the whole data object goes
     * to showRecommend.
     */
    public void loadRecommend(){
        subscriptions.add(
                ApiManager.getInstance().getRecommendList()
                        .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                        .subscribe(new Subscriber<RecommendBean>() {


                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                            }

                            @Override
                            public void onNext(RecommendBean bean) {
                                if (bean.getStatus()== 200){
                                    view.showRecommend(bean.getData());
                                }
                            }
                        }));

    }

    /**
     * Reads uid and token from SpUtils through the activity context and passes the fixed values 0
     * and 1 after them. Only the route list inside the data reaches showCommonRoutes.
     */
    public void loadCommonRoutes() {
        subscriptions.add(RidesharingApi.getInstance()
                .getCommonRoutes((Integer) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),0,1)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<CommonrouteBean>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(CommonrouteBean bean) {
                        if (bean.getStatus()== 200){
                            view.showCommonRoutes(bean.getData().getRoute());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sends 2, 0, 20 and 1 after the credentials as fixed arguments. Only the stroke list from the
     * data is passed to showPublishedStrokes.
     */
    public void loadPublishedStrokes() {
        subscriptions.add(RidesharingApi.getInstance()
                .getPublishStrokeList((Integer) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
                        2, 0, 20, 1)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<PublishStrokeListBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PublishStrokeListBean bean) {
                        if (bean.getStatus()== 200){
                            view.showPublishedStrokes(bean.getData().getStroke());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }


}
