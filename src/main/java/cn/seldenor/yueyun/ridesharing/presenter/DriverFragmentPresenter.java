/*
 * Loads what a driver home fragment shows: slideshow, certification status, recommendations,
 * common routes, published strokes and system configuration. Each loader runs on its own and sends
 * the stored uid and token where the API takes them. ResponseDecryptor decrypts every reply, and
 * data reaches the fragment only on status 200. Except for loadCertification, the loaders show no
 * progress and on failure only print the stack trace, so the fragment keeps what it had.
 * loadCertification alone keeps state, a loading dialog held in a field until its request ends.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.ui.fragment.DriverFragment;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class DriverFragmentPresenter extends BasePresenter<DriverFragment> {
	/**
	 * Set by loadCertification and cleared to null once that request completes or fails; the null
	 * checks stop a second dismiss from running.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * flag is passed straight to getSlideshow; no uid or token is sent for this request.
	 */
	public void loadSlideshow(int flag) {
		subscriptions.add(RidesharingApi.getInstance().getSlideshow(flag)
				.compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
				.subscribe(new rx.Subscriber<SlideshowBean>() {
					@Override
					public void onNext(SlideshowBean slideshowBean) {
						if (slideshowBean.getStatus() == 200) {
							view.showSlideshow(slideshowBean.getData());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();
					}

					@Override
					public void onCompleted() {
					}
				}));
	}

	public void loadCertification() {
		// Each call builds a new dialog with the fragment's context and stores it in the field,
		// and the callbacks below dismiss it.
		loadingDialog = new LoadingDialog(view.getContext());
		loadingDialog.show();
		subscriptions.add(RidesharingApi.getInstance().getCertificationStatus(
				(int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""))
				.compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
				.subscribe(new rx.Subscriber<CertificationstatusBean>() {
					// In RxJava 1 a stream ends with either onCompleted or onError, so the dialog
					// is dismissed on both paths; a non-200 reply also ends here and simply closes
					// it.
					@Override
					public void onCompleted() {
						if(loadingDialog!=null){
							loadingDialog.dismiss();
							loadingDialog = null;
						}

					}

					@Override
					public void onNext(CertificationstatusBean certificationstatusBean) {
						if (certificationstatusBean.getStatus() == 200) {
							view.handleCertifyStatus(certificationstatusBean.getData());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();
						if(loadingDialog!=null){
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}
				}));

	}

	/**
	 * The recommendation list is requested without user credentials.
	 */
	public void loadRecommend() {
		subscriptions.add(ApiManager.getInstance().getRecommendList()
				.compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
				.subscribe(new rx.Subscriber<RecommendBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();
					}

					@Override
					public void onNext(RecommendBean recommendBean) {
						if (recommendBean.getStatus() == 200) {
							view.showRecommend(recommendBean.getData());
						}
					}
				}));
	}

	public void loadCommonRoute() {
		subscriptions.add(RidesharingApi.getInstance().getCommonRoutes(
				(int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
		1, 1)
				.compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
				.subscribe(new rx.Subscriber<CommonrouteBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(CommonrouteBean commonrouteBean) {
						if (commonrouteBean.getStatus() == 200) {
							// Only the route list inside the data object reaches the fragment; the
							// fixed arguments 1 and 1 go out with every request.
							view.showCommonRoutes(commonrouteBean.getData().getRoute());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();
					}
				}));
	}

	public void loadPublishStrokes() {
		// The fixed arguments 2, 1, 20 and 1 go out with every call, so this loader always sends
		// the same query.
		subscriptions.add(RidesharingApi.getInstance().getPublishStrokeList(
				(int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
				2, 1, 20, 1)
				.compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
				.subscribe(new rx.Subscriber<PublishStrokeListBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(PublishStrokeListBean publishStrokeListBean) {
						if (publishStrokeListBean.getStatus() == 200) {
							// Only the stroke list inside the data object is forwarded to the
							// fragment.
							view.showPublishedStrokes(publishStrokeListBean.getData().getStroke());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();

					}
				}));
	}

	public void loadSystemConfig() {
		// Unlike the other loaders, this one passes the fragment's own context, not the activity's
		// application context, to SpUtils and the decryptor.
		subscriptions.add(RidesharingApi.getInstance().getSystemConfiguration(
				(int) SpUtils.get(view.getContext(), "uid", 0),
				(String) SpUtils.get(view.getContext(), "token", ""))
				.compose(new ResponseDecryptor(view.getContext()))
				.subscribe(new rx.Subscriber<SystemconfigurationBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();

					}

					@Override
					public void onNext(SystemconfigurationBean systemconfigurationBean) {
						if (systemconfigurationBean.getStatus() == 200) {
							// The whole configuration data object goes to setSystemTime.
							view.setSystemTime(systemconfigurationBean.getData());
						}
					}
				}));
	}
}
