/*
 * Connects RelanameAuthAty's seven view fields to the layout and sends taps on the commit button
 * to its parameterless onClick. Each view is found with findRequiredView, which fails with an
 * error naming the field when the ID is missing, and is then cast to the field's type. unbind
 * clears the same seven fields.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class RelanameAuthAty$$ViewBinder<T extends cn.seldenor.sanqincustomer.ui.activity.RelanameAuthAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.relanameAuthenticationRelaname = finder.castView((View) finder.findRequiredView(source, R.id.relaname_authentication_relaname, "field 'relanameAuthenticationRelaname'"), R.id.relaname_authentication_relaname, "field 'relanameAuthenticationRelaname'");
        target.relanameAuthenticationCardid = finder.castView((View) finder.findRequiredView(source, R.id.relaname_authentication_cardid, "field 'relanameAuthenticationCardid'"), R.id.relaname_authentication_cardid, "field 'relanameAuthenticationCardid'");
        view = finder.findRequiredView(source, R.id.relaname_authentication_commit, "field 'relanameAuthenticationCommit' and method 'onClick'");
        target.relanameAuthenticationCommit = finder.castView(view, R.id.relaname_authentication_commit, "field 'relanameAuthenticationCommit'");
        // The debouncing listener ignores a second tap that follows right after the first. The
        // view argument is dropped because the target's onClick takes none.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // onResume switches the two panels and tvAudit between visible and gone, and
        // authInformation shows the masked identity once verified.
        target.llUnverified = finder.castView((View) finder.findRequiredView(source, R.id.ll_unverified, "field 'llUnverified'"), R.id.ll_unverified, "field 'llUnverified'");
        target.authInformation = finder.castView((View) finder.findRequiredView(source, R.id.auth_information, "field 'authInformation'"), R.id.auth_information, "field 'authInformation'");
        target.llVerified = finder.castView((View) finder.findRequiredView(source, R.id.ll_verified, "field 'llVerified'"), R.id.ll_verified, "field 'llVerified'");
        target.tvAudit = finder.castView((View) finder.findRequiredView(source, R.id.tv_audit, "field 'tvAudit'"), R.id.tv_audit, "field 'tvAudit'");
    }

    @Override
    public void unbind(T target) {
        // Clears all seven references assigned in bind, so the activity holds no views after
        // unbinding.
        target.relanameAuthenticationRelaname = null;
        target.relanameAuthenticationCardid = null;
        target.relanameAuthenticationCommit = null;
        target.llUnverified = null;
        target.authInformation = null;
        target.llVerified = null;
        target.tvAudit = null;
    }


}
