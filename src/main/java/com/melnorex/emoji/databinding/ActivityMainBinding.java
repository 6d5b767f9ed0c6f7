/*
 * Binds the main activity's root view. It finds the web view and the full-screen video container
 * by id, and wraps each of the two included screens in its own binding, built on the child view
 * found under that id. The layout declares no variables, so the overrides do nothing and report no
 * pending work or change.
 */
package com.melnorex.emoji.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.melnorex.emoji.R;
import com.melnorex.emoji.components.COWebview;

public class ActivityMainBinding extends ViewDataBinding {
    public final ErrorScreenBinding ErrorScreen;
    public final SplashScreenBinding SplashScreen;
    public final COWebview WebView;
    public final FrameLayout WebviewCustomView;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The view found under R.id.ErrorScreen must be a COErrorScreen, because
        // ErrorScreenBinding casts its root to that type; the same holds for the splash include.
        ErrorScreen = new ErrorScreenBinding(bindingComponent, root.findViewById(R.id.ErrorScreen));
        SplashScreen = new SplashScreenBinding(bindingComponent, root.findViewById(R.id.SplashScreen));
        WebView = (COWebview) root.findViewById(R.id.WebView);
        WebviewCustomView = (FrameLayout) root.findViewById(R.id.WebviewCustomView);
        // Called last, so the root is tagged with this binding only after every field has been
        // set.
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
        // Every variable id is refused with false, because there are no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
