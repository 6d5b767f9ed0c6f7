/*
 * Binds the splash screen layout, whose root is the COSplashScreen itself, and finds the logo
 * image beneath it. No variables are declared, so every binding hook does nothing and reports no
 * change.
 */
package com.melnorex.emoji.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.melnorex.emoji.R;
import com.melnorex.emoji.components.COSplashScreen;

public class SplashScreenBinding extends ViewDataBinding {
    public final COSplashScreen SplashScreen;
    public final ImageView logo;

    public SplashScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root cast fails with ClassCastException unless the view handed in is a
        // COSplashScreen.
        SplashScreen = (COSplashScreen) root;
        logo = (ImageView) root.findViewById(R.id.logo);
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
