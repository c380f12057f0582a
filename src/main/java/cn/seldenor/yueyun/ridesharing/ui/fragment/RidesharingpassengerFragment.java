/*
 * Passenger home screen for ride sharing: it binds the layout's views, wires click handling, and
 * hands all data loading to a PassengerRidePresenter. The presenter reports back through
 * showSlideshow, showCommonRoutes, showRecommend and showPublishedStrokes, which fill the banner,
 * the slogan and two non-scrolling lists. The presenter is created in onCreate before the views
 * exist, because initViews immediately asks it for the slideshow. Each resume restarts the banner
 * and, unless the fragment is hidden, reloads strokes and routes. Destroying the view drops both
 * adapters, so the next data callback rebuilds them against the new views.
 */
package cn.seldenor.yueyun.ridesharing.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.CommonRouteAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.PublishedStrokeAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.PassengerRidePresenter;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.AddCommonRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.CommonRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonDriverRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.WaitAcceptOrderActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.common.manager.NotSlideLinearLayoutManager;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class RidesharingpassengerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Page data comes only from bannerList, which is set in showSlideshow before initBanner binds
	 * it.
	 */
	ConvenientBanner banner;
	TextView passengerName;

	TextView slogan;

	TextView localButton;
	TextView transRegionalButton;

	RecyclerView publishedScheduleList;
	FrameLayout publishedStrokeLayout;
	RecyclerView commonRouteList;
	TextView addCommonRouteView;
	TextView commonRouteView;
	ImageView tjyjIcon;
	ImageView czfcIcon;

	LinearLayout authLayout;
	LinearLayout driverNoAuthLayout;
	LinearLayout authNopassInvisLayout;
	LinearLayout authPassLayout;
	TextView  authNopassText;
	FrameLayout driverFindLayout;
	/**
	 * Attached to this fragment in onCreate; its results arrive through the public show methods
	 * below.
	 */
	private PassengerRidePresenter presenter;
	private PublishedStrokeAdapter publishedStrokeAdapter;
	/**
	 * One list instance shared with the adapter and refilled in place (clear, then addAll), so
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private List<StrokeBean> strokeList;
	private CommonRouteAdapter commonRouteAdapter;
	/**
	 * Shared with the route adapter in the same way; it holds at most two routes.
	 */
	private List<CommonrouteBean.DataBean.RouteBean> routeList;
	List<SlideshowBean.DataBean.BannerBean> bannerList;
	String indexSlogan = "";
	/**
	 * Mirrors the last onHiddenChanged value so that onResume can skip reloading while the
	 * fragment is hidden.
	 */
	boolean hidden = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to UMShareAPI so that share flows started from showRecommend can
		// finish.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_ride_passenger, container, false);
		initViews(view);
		return view;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the presenter already exists when initViews calls
		// loadSlideshow.
		presenter = new PassengerRidePresenter();
		presenter.attachView(this);
	}

	private void initViews(View view) {
		authLayout = (LinearLayout) view.findViewById(R.id.auth);
		driverNoAuthLayout = (LinearLayout) view.findViewById(R.id.driver_noauth);
		authNopassInvisLayout = (LinearLayout) view.findViewById(R.id.auth_nopass_invisi);
		authPassLayout = (LinearLayout) view.findViewById(R.id.auth_pass);
		authNopassText = (TextView) view.findViewById(R.id.auth_nopass);
		driverFindLayout = (FrameLayout) view.findViewById(R.id.driver_find);
		banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		passengerName = (TextView) view.findViewById(R.id.passenger_name);
		slogan = (TextView) view.findViewById(R.id.ridesharing_slogan);
		localButton = (TextView) view.findViewById(R.id.ridesharing_local);
		transRegionalButton = (TextView) view.findViewById(R.id.ridesharing_trans_regional);
		publishedScheduleList = (RecyclerView) view.findViewById(R.id.rv_published_schedule);
		publishedStrokeLayout = (FrameLayout) view.findViewById(R.id.fl_published_stroke);
		TextView publishedScheduleTitle = (TextView) view.findViewById(R.id.published_schedule);
		commonRouteList = (RecyclerView) view.findViewById(R.id.rv_common_route);
		addCommonRouteView = (TextView) view.findViewById(R.id.add_common_route);
		commonRouteView = (TextView) view.findViewById(R.id.common_route);
		tjyjIcon = (ImageView) view.findViewById(R.id.ridesharing_tjyj);
		czfcIcon = (ImageView) view.findViewById(R.id.ridesharing_czfc);
		// The greeting uses the stored nickname, defaulting to an empty string when none is saved.
		passengerName.setText(SpUtils.get(getActivity(), "nickname", (Object) "") + "  您好！");
		tjyjIcon.setOnClickListener(this);
		czfcIcon.setOnClickListener(this);
		// The auth-related sections get a fixed visibility on every view creation, whatever their
		// layout defaults are.
		authLayout.setVisibility(View.VISIBLE);
		driverNoAuthLayout.setVisibility(View.GONE);
		authNopassInvisLayout.setVisibility(View.VISIBLE);
		authPassLayout.setVisibility(View.VISIBLE);
		authNopassText.setVisibility(View.GONE);
		driverFindLayout.setVisibility(View.GONE);

		localButton.setOnClickListener(this);
		transRegionalButton.setOnClickListener(this);
		addCommonRouteView.setOnClickListener(this);
		commonRouteView.setOnClickListener(this);
		// The result arrives asynchronously in showSlideshow, which is what populates the banner
		// and slogan.
		presenter.loadSlideshow(1);
	}

	/**
	 * Each banner page gets its own holder: createView builds a stretched ImageView, and UpdateUI
	 * loads that page's image path into it.
	 */
	public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<SlideshowBean.DataBean.BannerBean> {

		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(final Context context, final int position, SlideshowBean.DataBean.BannerBean drawable) {
			DrawableRequestBuilder imageRequest = Glide.with(RidesharingpassengerFragment.this.getActivity())
				.load("https://api.rideshare.example/" + drawable.getImg());
			// The same banner drawable serves as both placeholder and error image, so a failed
			// load still fills the page.
			imageRequest.placeholder(R.mipmap.banner_n);
			imageRequest.error(R.mipmap.banner_n);
			imageRequest.into(imageView);
		}

	}

	/**
	 * This must run after bannerList is assigned, because setPages binds that list to the pages.
	 */
	private void initBanner() {
		banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerHolder>() {
			@Override
			public BannerHolder createHolder() {
				return new BannerHolder();
			}
		}, bannerList)
			  .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
			  .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
			  .setOnItemClickListener(new OnItemClickListener() {
				  @Override
				  public void onItemClick(int position) {
					  // Only items with is_redirect equal to 1 react to a tap; they open the
					  // routed web page with type 100 and the item's url, and any other value
					  // ignores the tap.
					  if (bannerList.get(position).getIs_redirect() == 1) {
						  Intent intent = (Intent) Router.navigate(getActivity(), "activity://app.AboutAty");
						  intent.putExtra("type", 100);
						  intent.putExtra("url", bannerList.get(position).getUrl());
						  startActivity(intent);
					  }
				  }
			  });

	}

	@Override
	public void onClick(View v) {
		// The local button and the trans-regional button both open PublishStrokeActivity, passing
		// mode 1 and mode 2 respectively.
		if (v.getId() == R.id.ridesharing_local) {
			PublishStrokeActivity.start(getActivity(), 1, null, null);
		} else if (v.getId() == R.id.ridesharing_trans_regional) {
			PublishStrokeActivity.start(getActivity(), 2, null, null);
		} else if (v.getId() == R.id.add_common_route) {
			startActivity(new Intent(getActivity(), AddCommonRouteAty.class));
		} else if (v.getId() == R.id.common_route) {
			startActivity(new Intent(getActivity(), CommonRouteAty.class));
		} else if (v.getId() == R.id.ridesharing_tjyj) {
			// The result is delivered asynchronously to showRecommend, which opens the share
			// sheet.
			presenter.loadRecommend();
		} else if (v.getId() == R.id.ridesharing_czfc) {
			Intent intent = (Intent) Router.navigate(getActivity(), "activity://app.AboutAty");
			// The route target is the same as for banner redirects, but with type 24 and no url
			// extra.
			intent.putExtra("type", 24);
			startActivity(intent);
		}
	}

	public void showSlideshow(SlideshowBean.DataBean dataBean) {
		// A fresh list replaces the old one on each call before initBanner rebinds the pages.
		bannerList = new ArrayList<>();
		bannerList.addAll(dataBean.getBanner());
		indexSlogan = dataBean.getIndex_slogan();
		slogan.setText(indexSlogan);
		initBanner();
	}

	/**
	 * Shows at most two routes. With one route the add-route entry stays visible; with more routes
	 * only the first two are shown and the entry is hidden.
	 */
	public void showCommonRoutes(List<CommonrouteBean.DataBean.RouteBean> routes) {
		if (routeList == null) {
			routeList = new ArrayList<>();
		}
		routeList.clear();
		if (routes != null && routes.size() > 0) {
			commonRouteList.setVisibility(View.VISIBLE);
			//如果routes只有一个的话展示底部的“添加常跑路线”
			if (routes != null && routes.size() < 2) {
				routeList.addAll(routes.subList(0, 1));
				addCommonRouteView.setVisibility(View.VISIBLE);
			} else {
				routeList.addAll(routes.subList(0, 2));
				addCommonRouteView.setVisibility(View.GONE);
			}
			// The first call after each view creation sets up the layout manager, divider, adapter
			// and touch listener; later calls only notify.
			if (commonRouteAdapter == null) {
				NotSlideLinearLayoutManager layoutManager = new NotSlideLinearLayoutManager(getActivity());
				layoutManager.setScrollEnabled(false);
				commonRouteList.setLayoutManager(layoutManager);
				commonRouteList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
				commonRouteAdapter = new CommonRouteAdapter(getActivity(), routeList, R.layout.item_ride_common_route);
				commonRouteList.setAdapter(commonRouteAdapter);
				commonRouteList.addOnItemTouchListener(new OnRecyclerItemClickListener(commonRouteList) {
					@Override
					public void onItemClick(RecyclerView.ViewHolder vh) {
						Intent intent = new Intent(getActivity(), SearchCommonDriverRouteAty.class);
						// The layout position indexes routeList directly, which works because the
						// adapter displays that same list instance.
						intent.putExtra("routeBean", (Serializable) routeList.get(vh.getLayoutPosition()));
						startActivity(intent);
					}

					@Override
					public void onItemLongClick(RecyclerView.ViewHolder vh) {
					}
				});
			} else {
				commonRouteAdapter.notifyDataSetChanged();
			}
		} else {
			// On null or empty input routeList has already been cleared, so notifying the adapter
			// leaves it with no rows. The list's visibility is not changed here.
			addCommonRouteView.setVisibility(View.VISIBLE);
			// If no adapter has been built yet, there is nothing to refresh.
			if (commonRouteAdapter == null) return;
			commonRouteAdapter.notifyDataSetChanged();
		}

	}

	public void showRecommend(RecommendBean.DataBean shareInfo) {
		Log.i("qjb", "GetRecommentSuccess:成功了吗 ");
		// The title, content and url from the presenter's result are passed straight to the
		// web-page share.
		ShareHelper.shareWebPageWithUid(getActivity(), shareInfo.getShare_title(), shareInfo.getShare_content(),
			shareInfo.getShare_url());
	}

	/**
	 * Same in-place refill pattern as showCommonRoutes, but every stroke is kept and the whole
	 * section is hidden when none remain.
	 */
	public void showPublishedStrokes(List<StrokeBean> strokes) {
		if (strokeList == null) {
			strokeList = new ArrayList<>();
		}
		strokeList.clear();
		if (strokes != null && strokes.size() > 0) {
			strokeList.addAll(strokes);
		}
		if (strokeList.size() > 0) {
			publishedStrokeLayout.setVisibility(View.VISIBLE);
		} else {
			publishedStrokeLayout.setVisibility(View.GONE);
		}
		if (publishedStrokeAdapter == null) {
			NotSlideLinearLayoutManager layoutManager = new NotSlideLinearLayoutManager(getActivity());
			layoutManager.setScrollEnabled(false);
			publishedScheduleList.setLayoutManager(layoutManager);
			publishedScheduleList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
			publishedStrokeAdapter = new PublishedStrokeAdapter(getActivity(), strokeList);
			publishedScheduleList.setAdapter(publishedStrokeAdapter);
			publishedStrokeAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
				@Override
				public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
					return false;
				}

				@Override
				public void onItemClick(View view, RecyclerViewHolder holder, int position) {
					// is_start 0 opens the waiting-for-acceptance screen, 1 and 2 open stroke
					// detail, and any other value ignores the tap.
					int i = strokeList.get(position).getIs_start();
					switch (i) {
						case 0:
							WaitAcceptOrderActivity.start(getActivity(), strokeList.get(position));
							break;
						case 1:
							StrokeDetailActivity.startForStroke(getActivity(), strokeList.get(position));
							break;
						case 2:
							StrokeDetailActivity.startForStroke(getActivity(), strokeList.get(position));
							break;
					}

				}
			});
		} else {
			publishedStrokeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner advances every 5000 ms while resumed; onPause stops it.
		banner.startTurning(5000L);
		if (!hidden) {
			// Both lists are reloaded on each visible resume, so changes made in the activities
			// started from this screen show up on return.
			presenter.loadPublishedStrokes();
			presenter.loadCommonRoutes();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		banner.stopTurning();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapters are tied to the destroyed RecyclerViews; nulling them makes the next show
		// call build new ones, with fresh decorations, for the new views.
		publishedStrokeAdapter = null;
		commonRouteAdapter = null;
	}

	@Override
	public void onDestroy() {
		Log.e("onDestroy", "执行了");
		publishedStrokeAdapter = null;
		commonRouteAdapter = null;
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The flag is stored so the next onResume knows whether to reload.
		this.hidden = hidden;
		super.onHiddenChanged(hidden);
	}
}
