/*
 * Connects MainActivity's layout to its fields and its click handling. bind looks up each required
 * view in source by id, casts it to the type of the matching field and stores it on target. For
 * most of those views it also attaches a listener that forwards the click to target.onWClick.
 * unbind later nulls every field that bind filled, but it leaves the listeners attached to their
 * views, and those listeners still hold target.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import cn.seldenor.sanqincustomer.R;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;

/**
 * The type parameter lets one binder serve MainActivity or a subclass of it. Every field it writes
 * must be non-private on MainActivity, or the direct assignments below would not compile from this
 * class.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs from top to bottom and reuses one local. The description strings only feed the message
	 * ButterKnife throws when a view is missing or has the wrong type. A failure partway through
	 * therefore leaves the earlier fields set and the later ones null.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws instead of returning null. A layout without fl_head fails here,
		// at bind time, not later with a NullPointerException. castView then casts the view to
		// flHead's declared type and throws if the types do not match.
		view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
		target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
		view = finder.findRequiredView(source, R.id.title_bar_leftMenu, "field 'titleBarLeftMenu' and method 'onWClick'");
		target.titleBarLeftMenu = finder.castView(view, R.id.title_bar_leftMenu, "field 'titleBarLeftMenu'");
		// Every clickable view in this method routes to the same onWClick, and the clicked view
		// arrives as p0. That view is all onWClick has to tell the sources apart.
		// DebouncingOnClickListener shares one enabled flag across all of its instances. After one
		// click, any further click on these views is dropped until the main looper has run the
		// reset that the listener posts.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onWClick'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.title_bar_rightMenu, "field 'titleBarRightMenu' and method 'onWClick'");
		target.titleBarRightMenu = finder.castView(view, R.id.title_bar_rightMenu, "field 'titleBarRightMenu'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_ridesharing, "field 'mainRidesharing' and method 'onWClick'");
		target.mainRidesharing = finder.castView(view, R.id.main_ridesharing, "field 'mainRidesharing'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_expressbus, "field 'mainExpressbus' and method 'onWClick'");
		target.mainExpressbus = finder.castView(view, R.id.main_expressbus, "field 'mainExpressbus'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_carrental, "field 'mainCarrental' and method 'onWClick'");
		target.mainCarrental = finder.castView(view, R.id.main_carrental, "field 'mainCarrental'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_expressage, "field 'mainExpressage' and method 'onWClick'");
		target.mainExpressage = finder.castView(view, R.id.main_expressage, "field 'mainExpressage'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		// container gets a field but no listener, so clicks on it never reach onWClick.
		view = finder.findRequiredView(source, R.id.container, "field 'container'");
		target.container = finder.castView(view, R.id.container, "field 'container'");
		view = finder.findRequiredView(source, R.id.left_avatar, "field 'leftAvatar' and method 'onWClick'");
		target.leftAvatar = finder.castView(view, R.id.left_avatar, "field 'leftAvatar'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		// leftName3 and leftLevel are looked up by literal ids rather than R.id constants. The
		// lookup and the cast work the same way, and the view is found only if the id matches one
		// in the inflated layout.
		view = finder.findRequiredView(source, 2131296915, "field 'leftName3'");
		target.leftName3 = finder.castView(view, 2131296915, "field 'leftName3'");
		view = finder.findRequiredView(source, 2131296913, "field 'leftLevel'");
		target.leftLevel = finder.castView(view, 2131296913, "field 'leftLevel'");
		view = finder.findRequiredView(source, R.id.left_order, "field 'leftOrder' and method 'onWClick'");
		target.leftOrder = finder.castView(view, R.id.left_order, "field 'leftOrder'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_wallet, "field 'leftWallet' and method 'onWClick'");
		target.leftWallet = finder.castView(view, R.id.left_wallet, "field 'leftWallet'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_person, "field 'leftPerson' and method 'onWClick'");
		target.leftPerson = finder.castView(view, R.id.left_person, "field 'leftPerson'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_service, "field 'leftService' and method 'onWClick'");
		target.leftService = finder.castView(view, R.id.left_service, "field 'leftService'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_setting, "field 'leftSetting' and method 'onWClick'");
		target.leftSetting = finder.castView(view, R.id.left_setting, "field 'leftSetting'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		// These six lookups also use literal ids and only fill fields. Of this group, only the
		// three container views bound next get click listeners.
		view = finder.findRequiredView(source, 2131296918, "field 'leftRecommend'");
		target.leftRecommend = finder.castView(view, 2131296918, "field 'leftRecommend'");
		view = finder.findRequiredView(source, 2131296921, "field 'leftRecruitment'");
		target.leftRecruitment = finder.castView(view, 2131296921, "field 'leftRecruitment'");
		view = finder.findRequiredView(source, 2131296905, "field 'leftAboutus'");
		target.leftAboutus = finder.castView(view, 2131296905, "field 'leftAboutus'");
		view = finder.findRequiredView(source, 2131296920, "field 'leftRecommendIcon'");
		target.leftRecommendIcon = finder.castView(view, 2131296920, "field 'leftRecommendIcon'");
		view = finder.findRequiredView(source, 2131296923, "field 'leftRecruitmentIcon'");
		target.leftRecruitmentIcon = finder.castView(view, 2131296923, "field 'leftRecruitmentIcon'");
		view = finder.findRequiredView(source, 2131296907, "field 'leftAboutusIcon'");
		target.leftAboutusIcon = finder.castView(view, 2131296907, "field 'leftAboutusIcon'");
		view = finder.findRequiredView(source, R.id.left_recommend_container, "field 'leftRecommendContainer' and method 'onWClick'");
		target.leftRecommendContainer = finder.castView(view, R.id.left_recommend_container, "field 'leftRecommendContainer'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_recruitment_container, "field 'leftRecruitmentContainer' and method 'onWClick'");
		target.leftRecruitmentContainer = finder.castView(view, R.id.left_recruitment_container, "field 'leftRecruitmentContainer'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.left_aboutus_container, "field 'leftAboutusContainer' and method 'onWClick'");
		target.leftAboutusContainer = finder.castView(view, R.id.left_aboutus_container, "field 'leftAboutusContainer'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		// activityMain and mTvUnreadMsgCount are field-only bindings with no click handler.
		view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
		target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
		view = finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'");
		target.mTvUnreadMsgCount = finder.castView(view, R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'");
		view = finder.findRequiredView(source, R.id.main_bus, "field 'mainBus' and method 'onWClick'");
		target.mainBus = finder.castView(view, R.id.main_bus, "field 'mainBus'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_dring, "field 'mainDring' and method 'onWClick'");
		target.mainDring = finder.castView(view, R.id.main_dring, "field 'mainDring'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_taxi, "field 'mainTaxi' and method 'onWClick'");
		target.mainTaxi = finder.castView(view, R.id.main_taxi, "field 'mainTaxi'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.main_specializecar, "field 'mainSpecializecar' and method 'onWClick'");
		target.mainSpecializecar = finder.castView(view, R.id.main_specializecar, "field 'mainSpecializecar'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
		// tabstrip uses a literal id and gets no listener.
		view = finder.findRequiredView(source, 2131297522, "field 'tabstrip'");
		target.tabstrip = finder.castView(view, 2131297522, "field 'tabstrip'");
		// This view gets a listener but no field, so the binder keeps no reference to it and
		// unbind has nothing to clear for it. Its clicks still reach onWClick as long as the view
		// exists.
		view = finder.findRequiredView(source, 2131296829, "method 'onWClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onWClick(p0);
				}
			}
		);
	}

	/**
	 * Sets back to null each field that bind assigned, so that once unbind has run, any read of
	 * these fields gives null. Nothing here detaches the click listeners set in bind.
	 */
	@Override
	public void unbind(T target) {
		target.flHead = null;
		target.titleBarLeftMenu = null;
		target.tvTitle = null;
		target.titleBarRightMenu = null;
		target.mainRidesharing = null;
		target.mainExpressbus = null;
		target.mainCarrental = null;
		target.mainExpressage = null;
		target.container = null;
		target.leftAvatar = null;
		target.leftName3 = null;
		target.leftLevel = null;
		target.leftOrder = null;
		target.leftWallet = null;
		target.leftPerson = null;
		target.leftService = null;
		target.leftSetting = null;
		target.leftRecommend = null;
		target.leftRecruitment = null;
		target.leftAboutus = null;
		target.leftRecommendIcon = null;
		target.leftRecruitmentIcon = null;
		target.leftAboutusIcon = null;
		target.leftRecommendContainer = null;
		target.leftRecruitmentContainer = null;
		target.leftAboutusContainer = null;
		target.activityMain = null;
		target.mTvUnreadMsgCount = null;
		target.mainBus = null;
		target.mainDring = null;
		target.mainTaxi = null;
		target.mainSpecializecar = null;
		target.tabstrip = null;
	}
}
