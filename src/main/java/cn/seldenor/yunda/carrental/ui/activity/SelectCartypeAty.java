/*
 * Lets the user pick a car brand and then a model, and returns the choice as a ClassifyBean
 * result. onVehiclesLoaded fills a sorted brand list with a hot subset, and a side letter bar
 * jumps through it using the adapter's letter-to-row map. A brand click, or selectBrand, starts
 * selectedClassify and asks the presenter for that brand's models. showClassifyDrawer puts them in
 * a right-hand drawer, and a model click finishes with RESULT_OK. A window-level overlay briefly
 * shows the letter being touched.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.CarTypeAdapter;
import cn.seldenor.yunda.carrental.adapter.TextView3Adapter;
import cn.seldenor.yunda.carrental.presenter.CarTypePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.jalrenix.cityselectlibrary.weiget.LetterView;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean;

public class SelectCartypeAty extends BaseActivity<SelectCartypeAty, CarTypePresenter> implements DrawerLayout.DrawerListener {
	/**
	 * Labels for the index bar, set on letterView in initData; a tap jumps only when
	 * letterPositions has an entry for the label.
	 */
	private String[]                                         letters            = {"热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	ListView                                                 cartypeListView;

	LetterView                                               letterView;
	RecyclerView                                             classifyRecycler;
	DrawerLayout                                             drawerLayout;
	private TextView                                         overlayText;
	private boolean                                          scrolling;
	/**
	 * Label-to-row map taken from the brand adapter in showBrandList; it stays null until the
	 * first brand list is shown, and the letter listener checks for that.
	 */
	private HashMap<String, Integer>                         letterPositions;
	private Handler                                          handler;
	private HideOverlayTask                                  hideOverlayTask;
	private ArrayList<CartypeBean.DataBean.VehiclesBean>     allVehicles;
	private ArrayList<CartypeBean.DataBean.VehiclesBean>     hotVehicles;
	private CarTypeAdapter                                   cartypeAdapter;
	private TextView3Adapter                                 classifyAdapter;
	private ArrayList<CartypeBean.DataBean.VehiclesBean>     classifyVehicles;

	/**
	 * Holds the choice being built: the brand comes from a brand click or selectBrand, the model
	 * from a drawer click; the model click handler needs it non-null.
	 */
	ClassifyBean selectedClassify;
	Comparator vehicleComparator = new Comparator<CartypeBean.DataBean.VehiclesBean>() {
		@Override
		public int compare(CartypeBean.DataBean.VehiclesBean o1, CartypeBean.DataBean.VehiclesBean o2) {
			// Orders by the first character of each initial only, so both initials must be
			// non-empty, since substring(0, 1) throws on an empty string.
			return o1.getInitial().substring(0, 1).compareTo(o2.getInitial().substring(0, 1));
		}
	};
	// Letter overlay shown while picking from the index bar
	private void addOverlayView() {
		// The overlay starts invisible and is shown only while letters are being picked.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.city_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Adding through WindowManager puts the overlay above the whole activity, so onDestroy
		// must remove it.
		mWindowManager.addView(overlayText, params);
	}
	/**
	 * Reacts to index bar changes by scrolling the brand list and flashing the chosen label.
	 */
	private class LetterTouchListener implements LetterView.OnLetterChangedListener {

		@Override
		public void onLetterChanged(String letter) {
			scrolling = false;
			// Labels with no row in the map are ignored, so nothing scrolls and no overlay
			// appears.
			if (letterPositions != null && letterPositions.get(letter) != null) {
				Integer position = letterPositions.get(letter);
				cartypeListView.setSelection(position);
				overlayText.setText(letter);
				overlayText.setVisibility(View.VISIBLE);
				// Cancelling before reposting restarts the timer: touching A at 0 ms and then B at
				// 600 ms hides the overlay at 1600 ms, not 1000 ms.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}
		}
	}
	/**
	 * Builds the brand list and takes its letter map; a row click starts a new selectedClassify
	 * and requests that brand's models.
	 */
	private void showBrandList(List<CartypeBean.DataBean.VehiclesBean> vehicles, List<CartypeBean.DataBean.VehiclesBean> hotVehicles) {
		cartypeAdapter = new CarTypeAdapter(this, vehicles, hotVehicles);
		letterPositions = cartypeAdapter.getLetterPositions();
		cartypeListView.setAdapter(cartypeAdapter);
		cartypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks at position 0 are ignored; other positions index straight into vehicles,
				// the list the adapter was built from.
				if (position > 0) {
					// Clears every flag before setting the clicked one, so at most one brand is
					// marked.
					for (int i = 0; i < vehicles.size(); i++) {
						vehicles.get(i).setSelect(false);
					}
					vehicles.get(position).setSelect(true);
					// A fresh bean on each brand click drops any model picked earlier.
					selectedClassify = new ClassifyBean();
					selectedClassify.setBrandName(vehicles.get(position).getName());
					Log.i("qjb", "onItemClick:BrandName== " + selectedClassify.getBrandName());
					cartypeAdapter.notifyDataSetChanged();
					presenter.loadCarTypes(vehicles.get(position).getId());
				}
			}
		});
	}
	/**
	 * Binds the model list in the drawer; a model click completes selectedClassify and ends the
	 * activity with it.
	 */
	private void showClassifyList(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
		classifyRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
		classifyRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
		classifyAdapter = new TextView3Adapter(this, vehicles, R.layout.carrental_item_pop_area);
		classifyRecycler.setAdapter(classifyAdapter);
		classifyRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(classifyRecycler) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				for (int i = 0; i < vehicles.size(); i++) {
					vehicles.get(i).setSelect(false);
				}
				vehicles.get(vh.getLayoutPosition()).setSelect(true);
				// selectedClassify must already exist, from a brand click or selectBrand, or this
				// line throws.
				selectedClassify.setModelName(vehicles.get(vh.getLayoutPosition()).getName());
				selectedClassify.setModelId(vehicles.get(vh.getLayoutPosition()).getId());
				Log.i("qjb", "onItemClick:ModelName== " + selectedClassify.getModelName());
				classifyAdapter.notifyDataSetChanged();
				// The caller gets the finished bean under the "bean" extra with RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("bean", selectedClassify);
				setResult(RESULT_OK, intent);
				finish();
			}
			@Override
			public void onItemLongClick(RecyclerView.ViewHolder vh) {
			}
		});
	}
	@Override
	protected int getLayoutId() {
		return R.layout.carrental_activity_vehicle_brand;
	}
	@Override
	protected void clearFirstResume() {
		super.clearFirstResume();
		// These lists are created here and filled later by onVehiclesLoaded and
		// showClassifyDrawer.
		allVehicles = new ArrayList<>();
		hotVehicles = new ArrayList<>();
		classifyVehicles = new ArrayList<>();
		new ArrayList<>();
		// The handler and hide task must exist before any letter tap, because the letter listener
		// uses both.
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		cartypeListView.setAdapter(cartypeAdapter);
		addOverlayView();
		// Asks the presenter for the brand data right after setup.
		presenter.loadHotCarTypes();
	}
	@Override
	protected CarTypePresenter createPresenter() {
		return new CarTypePresenter();
	}
	@Override
	protected void initData() {
		super.initData();
		cartypeListView = (ListView) findViewById(R.id.lv_cartype);
		letterView = (LetterView) findViewById(R.id.lv_letter);
		classifyRecycler = (RecyclerView) findViewById(R.id.lv_carclassify);
		RecyclerView colorRecycler = (RecyclerView) findViewById(R.id.lv_carcolor);
		drawerLayout = (DrawerLayout) findViewById(R.id.dl_brand);
		// Locked closed so a swipe cannot open the drawer; it opens only through
		// showClassifyDrawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerLayout.addDrawerListener(this);
		letterView.setLetters(letters);
		cartypeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		letterView.setOnTouchingLetterChangedListener(new LetterTouchListener());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	@Override
	public void onDestroy() {
		// Drops a pending hide so it cannot run after the activity is gone.
		if (handler != null) {
			handler.removeCallbacks(hideOverlayTask);
		}
		// Removes the overlay only if it is still attached, since removing a view that is not
		// attached would throw.
		if (overlayText != null && overlayText.getParent() != null) {
			WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			mWindowManager.removeView(overlayText);
		}
		super.onDestroy();
	}
	@Override
	public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
	}
	@Override
	public void onDrawerOpened(@NonNull View drawerView) {
		// Unlocks while open so the user can swipe the drawer shut.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	@Override
	public void onDrawerClosed(@NonNull View drawerView) {
		// Locks it again, so it opens only from code.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
	@Override
	public void onDrawerStateChanged(int newState) {
	}
	/**
	 * Hides the letter overlay; posted by the letter listener with a 1000 ms delay.
	 */
	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}
	/**
	 * Starts a selection from a brand name and id without touching the brand list flags, then
	 * requests that brand's models.
	 */
	public void selectBrand(String brandName, int brandId) {
		selectedClassify = new ClassifyBean();
		selectedClassify.setBrandName(brandName);
		presenter.loadCarTypes(brandId);
	}
	/**
	 * Builds the brand list from the loaded vehicles, adding one placeholder entry to the full
	 * list before sorting.
	 */
	public void onVehiclesLoaded(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
		// Placeholder item for the header row of the brand list
		CartypeBean.DataBean.VehiclesBean vehiclesBean = new CartypeBean.DataBean.VehiclesBean("2", "", "", 0, false);
		// The lists are appended to and not cleared, so each call adds to what is already there.
		allVehicles.add(vehiclesBean);
		allVehicles.addAll(vehicles);

		// The hot list takes the first ten vehicles in received order: 25 vehicles give 10, and 4
		// give 4.
		hotVehicles.addAll(vehicles.subList(0, Math.min(10, vehicles.size())));
		// Collections.sort is stable, so brands sharing a first letter keep their received order.
		Collections.sort(allVehicles, vehicleComparator);
		showBrandList(allVehicles, hotVehicles);
	}
	/**
	 * Copies the models into the field list, opens the drawer and rebinds the model list.
	 */
	public void showClassifyDrawer(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
		classifyVehicles.clear();
		classifyVehicles.addAll(vehicles);
		drawerLayout.openDrawer(Gravity.RIGHT);
		showClassifyList(classifyVehicles);
	}
}
