/*
 * Full screen activity shown as a level up dialog, started through start with a level name and a
 * flag. init spins the light icon once, wires the close button and shows the level name. It
 * finishes the activity on the first timer tick, five seconds after it opens.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LevelUpBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@ContentLayout(layout = R.layout.dialog_level_up)
public class LevelUpDialog extends BaseBindingActivity<LevelUpBinding> {
    private Observer<Long> subscribeWith;

    /**
     * NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(Context context, String levelName, boolean isExper) {
        Intent it = new Intent(context, LevelUpDialog.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("name", levelName);
        it.putExtra("isExper", isExper);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mBinding.levelUpLightIcon.animate().rotation(360).setDuration(3000).start();
        mBinding.ivClose.setOnClickListener((v) -> {
            finish();
        });
        // A missing extra counts as true.
        boolean isExper = getIntent().getBooleanExtra("isExper", true);
        mBinding.setLevelUp(isExper);
        String levelName = getIntent().getStringExtra("name");
        if (isExper) {
            mBinding.tvLevel.setText(levelName);
        } else {
            try {
                // Without the flag, the name is split after its first four characters, so ABCDEFG
                // becomes ABCD and EFG on two lines. A null name or one shorter than four
                // characters throws, the exception is caught, and the text is left unset.
                mBinding.tvLevel.setText(levelName.substring(0, 4) + "\n" + levelName.substring(4, levelName.length()));
            } catch (Exception e) {

            }
        }

        // closes the dialog automatically after five seconds
        Observable.interval(5000, 1000, TimeUnit.MILLISECONDS)
                .take(1)
                .compose(bindToLifecycle())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in mCompositeDisposable along with the
                        // activity's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // take(1) passes only the first tick, so the one second period never
                        // produces a second call.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
