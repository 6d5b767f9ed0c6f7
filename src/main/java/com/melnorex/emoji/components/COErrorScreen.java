/*
 * Full-screen error overlay over the WebView with two modes. handleError shows the offline message
 * and makes the whole overlay a retry button: a tap hides the message, shows the loader, waits
 * four seconds, then asks the listener to retry and either hides the overlay or restores the
 * message. handleOtherErrors shows a page-failure message with a back button that only hides the
 * overlay and a home button that also loads the home page. Both reuse one overlay, so each call
 * resets its click listener and the message and loader visibility the other left.
 */
package com.melnorex.emoji.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnorex.emoji.databinding.ActivityMainBinding;

public class COErrorScreen extends RelativeLayout
{
    public COErrorScreen(Context context) { super(context); }
    public COErrorScreen(Context context, AttributeSet attrs) { super(context, attrs); }
    public COErrorScreen(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public COErrorScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }

    /**
     * Assigned at the start of each handle method; the click listeners read it later, so neither
     * method may be given a null binding.
     */
    private ActivityMainBinding binding; //Current layout binding.

    public void handleError(ActivityMainBinding binding_, final COErrorListener listener)
    {
        setVisibility(VISIBLE);
        binding = binding_;
        binding.ErrorScreen.textView.setText("İnternet bağlantınızda bir sorun var. Lütfen internete bağlandığınızdan emin olup tekrar deneyin."); //Set the main text.
        ((TextView)binding.ErrorScreen.backOrRetryButton.getChildAt(0)).setText("Tekrar denemek için ekrana dokunun"); //Set the button text.
        binding.ErrorScreen.homePageButton.setVisibility(GONE); //Set the visibility of home page button.
        binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
        binding.ErrorScreen.Loader.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled during the wait so repeated taps cannot queue more retries; both
                // outcomes in onAnimationEnd enable it again.
                setEnabled(false);
                // Alpha stays at 1, so this changes nothing on screen and only acts as a 4000 ms
                // timer whose end triggers the retry.
                AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
                anim.setDuration(4000);
                startAnimation(anim);
                binding.ErrorScreen.ErrorMessage.setVisibility(GONE);
                binding.ErrorScreen.Loader.setVisibility(VISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // True means the listener started a load, so the overlay goes away; false
                        // brings the message back for another tap.
                        if (listener.onRetry()) {
                            setVisibility(GONE);
                            setEnabled(true);
                        } else {
                            setEnabled(true);
                            binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
                            binding.ErrorScreen.Loader.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }); //Set the retry action.
    }

    public void handleOtherErrors(ActivityMainBinding binding_)
    {
        setVisibility(VISIBLE);
        binding = binding_;
        binding.ErrorScreen.homePageButton.setVisibility(VISIBLE); //Set the visibility of home page button.
        binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
        binding.ErrorScreen.Loader.setVisibility(GONE);
        // An empty listener keeps the overlay clickable so taps do not reach the page behind it,
        // and it replaces any retry action set by handleError.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        binding.ErrorScreen.textView.setText("Ziyaret etmek istediğiniz sayfa herhangi bir sebepten dolayı açılamamaktadır. Lütfen seçeneklerden birini seçiniz."); //Set the main text.
        ((TextView)binding.ErrorScreen.backOrRetryButton.getChildAt(0)).setText("Geri Dön"); //Set the button text.
        // Back only hides the overlay, leaving the asset error page that COWebview.handleError
        // loaded in the WebView.
        binding.ErrorScreen.backOrRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
        // Home hides the overlay and loads the page stored in the WebView's homePage field.
        binding.ErrorScreen.homePageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                binding.WebView.loadHomepage();
            }
        }); //Set the home page action.
    }

    /**
     * Retry callback for handleError: return true when a load was started, false to stay on the
     * error message.
     */
    public interface COErrorListener
    {
        public boolean onRetry();
    }
}
