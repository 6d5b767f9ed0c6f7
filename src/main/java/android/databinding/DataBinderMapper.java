/*
 * Maps a layout resource id to a binding object built on the given view. Only the main activity
 * layout is known; any other id gives null.
 */
package android.databinding;

import com.melnorex.emoji.R;
import com.melnorex.emoji.databinding.ActivityMainBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
        }
        return null;
    }
}
