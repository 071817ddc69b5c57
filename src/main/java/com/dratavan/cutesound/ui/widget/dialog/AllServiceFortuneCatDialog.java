/*
 * Shows a full-screen, transparent, non-dimming overlay that binds the gift data bean to its
 * layout and plays a looping SVGA animation fetched from the bean's URL. The parent constructor
 * stores the bean. onCreate here builds its own layout and window settings and does not run the
 * parent's onCreate. An eight-second timer and the close icon both end the dialog through
 * dismisDialog. The dismiss listener disposes the timer so it cannot fire after the dialog has
 * been closed some other way.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ViewNobleGiftBinding;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.URL;
import java.util.concurrent.TimeUnit;

public class AllServiceFortuneCatDialog extends AllServiceGiftDialog {
    /**
     * Created in onCreate and used once to fetch and decode the animation at the bean's SVGA URL.
     */
    private SVGAParser mSVGAParser;
    /**
     * Binding for the fortune-cat layout; it holds the gift data and the svgaImage view that the
     * parse callback fills.
     */
    private ViewNobleGiftBinding mBinding;

    public AllServiceFortuneCatDialog(Context context, AllServiceGiftProtocol.DataBean dataBean) {
        super(context, dataBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //构建View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_service_fortune_cat, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mBinding = DataBindingUtil.bind(view);

        Window attributesWindow = getWindow();
        if (attributesWindow != null) {
            // A colour of 0 is fully transparent, so only the layout's own drawn content is
            // visible.
            attributesWindow.setBackgroundDrawable(new ColorDrawable(0));
            //设置宽高等属性
            WindowManager.LayoutParams params = attributesWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // With no dimming, the room behind stays fully visible under the overlay.
            params.dimAmount = 0f;
            //设置dialog的位置
            //采用Gravity对其方式
            params.gravity = Gravity.TOP;
            //设置的是坐标
            params.x = 0;
            params.y = 0;
            // NOT_TOUCH_MODAL lets touches outside this window reach the window behind it, and
            // NOT_FOCUSABLE leaves key input with the underlying screen.
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //将属性设置给窗体
            attributesWindow.setAttributes(params);
            //设置dialog的进入退出动画
            attributesWindow.setWindowAnimations(R.style.anim_left);
        }

        mSVGAParser = new SVGAParser(getContext());

        // With a null bean, no data is bound and no animation is loaded, but the timer and the
        // close icon are still set up below.
        if (dataBean != null) {
            mBinding.setGiftData(dataBean);
            try {
                // new URL throws MalformedURLException for a null or malformed string; the catch
                // below only logs it, so the dialog stays up without animation.
                mSVGAParser.parse(new URL(dataBean.getSvgaImgUrl()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                        // The drawable is built from the parsed entity and set on the view before
                        // playback settings are applied.
                        mBinding.svgaImage.setLoops(-1);
                        mBinding.svgaImage.setImageDrawable(svgaDrawable);
                        mBinding.svgaImage.b();
                        mBinding.svgaImage.setClearsAfterStop(true);
                    }

                    @Override
                    public void onError() {
                        // A parse failure shows a network-error toast and leaves the animation
                        // view empty.
                        ToastUtils.show("网络异常");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Observable.timer emits a single value on RxJava's computation scheduler after 8 seconds.
        Disposable startCusorAnimSubscribe = Observable.timer(8, TimeUnit.SECONDS).subscribe(aLong -> dismisDialog());

        // Disposing on any dismissal, whether by timer, close icon or outside touch, stops a
        // pending timer from calling dismisDialog again later.
        setOnDismissListener(dialog -> {
            if (startCusorAnimSubscribe != null) {
                startCusorAnimSubscribe.dispose();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v-> dismisDialog());
    }
}
