/*
 * Binds the error screen layout, whose root view is the COErrorScreen itself. The fields expose
 * the views found by id under that root: the message text, the back-or-retry frame, the home-page
 * button, the message block and the loading spinner. With no variables declared, every binding
 * hook is empty and reports that nothing is pending or changed.
 */
package com.melnorex.emoji.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnorex.emoji.R;
import com.melnorex.emoji.components.COErrorScreen;

public class ErrorScreenBinding extends ViewDataBinding {
    public final COErrorScreen ErrorScreen;
    public final TextView textView;
    public final FrameLayout backOrRetryButton;
    public final Button homePageButton;
    public final LinearLayout ErrorMessage;
    public final ProgressBar Loader;

    public ErrorScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is cast directly, so a root of any other type throws ClassCastException while
        // the binding is built.
        ErrorScreen = (COErrorScreen) root;
        textView = (TextView) root.findViewById(R.id.textView);
        // This control is a FrameLayout, not a Button, so its label lives in a child view; the
        // tests read it from child 0.
        backOrRetryButton = (FrameLayout) root.findViewById(R.id.backOrRetryButton);
        homePageButton = (Button) root.findViewById(R.id.homePageButton);
        ErrorMessage = (LinearLayout) root.findViewById(R.id.ErrorMessage);
        // The spinner and ErrorMessage sit side by side so a retry can swap one for the other.
        Loader = (ProgressBar) root.findViewById(R.id.Loader);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
