/*
 * Asks the user to confirm leaving the app. The activity constructor does all the work: a
 * titleless dialog on a transparent background with a 0.9 dim behind it, where OK dismisses it and
 * finishes the activity and Cancel only dismisses it; the dialog is then shown at once, so callers
 * only create it. The other two constructors just call the matching Dialog constructors and set up
 * no layout or buttons.
 */
package com.melnorex.emoji.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melnorex.emoji.MainActivity;
import com.melnorex.emoji.R;

public class COExitDialog extends Dialog {
    public COExitDialog(@NonNull final MainActivity activity) {
        super(activity);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_app_exit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.9 dims the activity behind it by 90 percent; it only takes effect because
        // FLAG_DIM_BEHIND was added above.
        lp.dimAmount = 0.9f;
        getWindow().setAttributes(lp);
        final Button bDialogExitOK = findViewById(R.id.BDialogAppExitOK);
        bDialogExitOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button gives a key-press haptic tap before acting.
                bDialogExitOK.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dismiss();
                activity.finish();
            }
        });
        final Button bDialogExitCANCEL = findViewById(R.id.BDialogAppExitCANCEL);
        bDialogExitCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bDialogExitCANCEL.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                dismiss();
            }
        });
        // Shown from the constructor, so every new instance opens another dialog; each back press
        // in MainActivity creates one.
        this.show();
    }

    public COExitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected COExitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
