/*
 * Hosts the ride-sharing home screen. Two tabs swap a passenger fragment and a DriverFragment in
 * one child container, and three icons open orders, the user's homepage and customer service. The
 * child fragments are kept in fragments, indexed by tab position. selectTab replaces the container
 * content and updates the tab states, and each tab click also stores is_driver in preferences (0
 * for the passenger tab, 1 for the driver tab).
 */
package cn.seldenor.yueyun.ridesharing.ui.fragment;


import vellanix.ezcx.net.apublic.utils.SpUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerAndDriverOrderAty;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.List;


/*
 *目的：顺风车主界面
 */
public class RidesharingFragment extends Fragment implements View.OnClickListener {
    TextView mainRidesharingTab;    //顺风乘客
    TextView expressbusTab;         //顺风车主

    ImageView serviceIcon;   //客服
    ImageView homepageIcon;     //我的主页
    ImageView orderIcon;     //订单

    RidesharingpassengerFragment passengerFragment;     //顺风乘客fragment
    DriverFragment driverFragment;      //顺风车主fragment
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    /**
     * Index 0 is the passenger fragment and index 1 the driver fragment. selectTab uses the tab
     * index directly as the list index.
     */
    private List<Fragment> fragments = new ArrayList<>(2);  //fragment集合
    private List<TextView> tabs = new ArrayList<>(2);  //标签集合
    /**
     * The tab shown now. Together with initialSelection it lets selectTab skip repeated
     * selections.
     */
    private int currentIndex = 0;
    private boolean initialSelection = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_ride_main, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        mainRidesharingTab = (TextView) rootView.findViewById(R.id.main_ridesharing);
        expressbusTab = (TextView) rootView.findViewById(R.id.main_expressbus);
        serviceIcon = (ImageView) rootView.findViewById(R.id.ridesharing_service);
        homepageIcon = (ImageView) rootView.findViewById(R.id.ridesharing_my_homepage);
        orderIcon = (ImageView) rootView.findViewById(R.id.ridesharing_order);
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
        mainRidesharingTab.setOnClickListener(this);
        expressbusTab.setOnClickListener(this);
        homepageIcon.setOnClickListener(this);
        orderIcon.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);
        tabs.add(mainRidesharingTab);
        tabs.add(expressbusTab);
        passengerFragment = new RidesharingpassengerFragment();
        driverFragment = new DriverFragment();
        fragments.add(passengerFragment);
        fragments.add(driverFragment);
        // The driver tab is selected first, then the passenger tab. Both transactions run and the
        // passenger fragment ends up in the container. is_driver starts at 0 to match.
        selectTab(1);
        selectTab(0);
        SpUtils.put(getActivity(), "is_driver", 0);
        Log.e("---", "onCreateView");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.main_ridesharing) {
            selectTab(0);
            SpUtils.put(getActivity(), "is_driver", 0);
        } else if (v.getId() == R.id.main_expressbus) {
            selectTab(1);
            SpUtils.put(getActivity(), "is_driver", 1);
        } else if (v.getId() == R.id.ridesharing_order) {
            intent = new Intent(getActivity(), PassengerAndDriverOrderAty.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ridesharing_my_homepage) {
            MyHomepageAty.start(getActivity(), 0, 0);
        } else if (v.getId() == R.id.ridesharing_service) {
            intent = (Intent) Router.navigate(getActivity(), "activity://app.CustomerServiceAty");
            startActivity(intent);
        }

    }

    private void selectTab(int index) {
        // Selecting the tab already shown returns early. The very first call always runs.
        if (index == currentIndex && !initialSelection) {
            return;
        }
        initialSelection = false;
        // The selected tab is disabled so it cannot be clicked again, and the other tab is
        // enabled.
        if (index == 0) {
            mainRidesharingTab.setSelected(true);
            expressbusTab.setSelected(false);
            mainRidesharingTab.setEnabled(false);
            expressbusTab.setEnabled(true);
        } else {
            mainRidesharingTab.setSelected(false);
            mainRidesharingTab.setEnabled(true);
            expressbusTab.setEnabled(false);
            expressbusTab.setSelected(true);
        }
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        currentFragment = fragments.get(index);
        // replace removes the fragment shown before and destroys its view, so DriverFragment sets
        // up its adapters again when it is shown next.
        fragmentTransaction.replace(R.id.container, currentFragment);
        // The commit is allowed even after the state has been saved; the change can then be lost
        // if that saved state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentIndex = index;
    }


}
