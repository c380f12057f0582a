/*
 * Connects PersonnalMessageAty's ten view fields to the layout and routes the clicks of six of
 * those views into its single onClick(View) method. bind looks up each ID with findRequiredView,
 * which fails with an error naming the described field if the view is absent. castView then
 * converts the view to the field's declared type. unbind clears the same ten fields, so bind must
 * run before the activity touches them, and nothing should read them after unbind.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class PersonnalMessageAty$$ViewBinder<T extends cn.seldenor.sanqincustomer.ui.activity.PersonnalMessageAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the listener can be attached after the field has been
        // assigned.
        View view;
        view = finder.findRequiredView(source, R.id.person_avator, "field 'personAvator' and method 'onClick'");
        target.personAvator = finder.castView(view, R.id.person_avator, "field 'personAvator'");
        // DebouncingOnClickListener drops a tap that comes right after another, so a double tap on
        // the avatar opens the popup once. Every listener passes the view on so that onClick can
        // branch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Nickname, signature and hobby are bound without a listener because they are edit fields
        // the user types into.
        target.personNickname = finder.castView((View) finder.findRequiredView(source, R.id.person_nickname, "field 'personNickname'"), R.id.person_nickname, "field 'personNickname'");
        view = finder.findRequiredView(source, R.id.person_gender, "field 'personGender' and method 'onClick'");
        target.personGender = finder.castView(view, R.id.person_gender, "field 'personGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.person_age, "field 'personAge' and method 'onClick'");
        target.personAge = finder.castView(view, R.id.person_age, "field 'personAge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.personSignature = finder.castView((View) finder.findRequiredView(source, R.id.person_signature, "field 'personSignature'"), R.id.person_signature, "field 'personSignature'");
        view = finder.findRequiredView(source, R.id.person_profession, "field 'personProfession' and method 'onClick'");
        target.personProfession = finder.castView(view, R.id.person_profession, "field 'personProfession'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.person_hometown, "field 'personHometown' and method 'onClick'");
        target.personHometown = finder.castView(view, R.id.person_hometown, "field 'personHometown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.personHobby = finder.castView((View) finder.findRequiredView(source, R.id.person_hobby, "field 'personHobby'"), R.id.person_hobby, "field 'personHobby'");
        view = finder.findRequiredView(source, R.id.personal_commit, "field 'personalCommit' and method 'onClick'");
        target.personalCommit = finder.castView(view, R.id.personal_commit, "field 'personalCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description string is empty here, so a missing ll_fd view gives an error message
        // without a field name. The activity uses this layout as the parent of its avatar popup.
        target.ll_fd = finder.castView((View) finder.findRequiredView(source, R.id.ll_fd, ""), R.id.ll_fd, "");
    }

    @Override
    public void unbind(T target) {
        // Releases every view reference set in bind, the same ten fields in the same order.
        target.personAvator = null;
        target.personNickname = null;
        target.personGender = null;
        target.personAge = null;
        target.personSignature = null;
        target.personProfession = null;
        target.personHometown = null;
        target.personHobby = null;
        target.personalCommit = null;
        target.ll_fd = null;
    }


}
