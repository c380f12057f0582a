/*
 * Finds the web view and the progress bar that AboutAty needs in the given source and stores them
 * in its fields. unbind clears both fields, so the activity no longer holds the views.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class AboutAty$$ViewBinder<T extends AboutAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131298169, "");
        target.webview = finder.castView(view, 2131298169, "");
        view = finder.findRequiredView(source, 2131297231, "field 'progressBar'");
        target.progressBar = finder.castView(view, 2131297231, "field 'progressBar'");
    }

    /**
     * Sets the fields back to null, which is why AboutAty's callbacks check progressBar for null.
     */
    @Override public void unbind(T target) {
        target.webview = null;
        target.progressBar = null;
    }
}
