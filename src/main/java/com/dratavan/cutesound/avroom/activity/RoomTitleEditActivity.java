/*
 * Lets the user edit the current room's title and description, sends them to the server and
 * returns the saved values to the caller. start opens it for a result, passing the old values as
 * extras. init fills the fields, wires the length counters and adds a finish action that calls
 * submitRoomInfo. That method picks the owner or the admin request by the user's role, and
 * subscribes this activity as the result callback that closes the loading dialog and either shows
 * a toast or finishes with the result.
 */
package com.dratavan.cutesound.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.EditTitleDescBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/**
 * 设置房间标题
 */
@ContentLayout(layout = R.layout.activity_room_title_edit)
public class RoomTitleEditActivity extends BaseBindingActivity<EditTitleDescBinding> implements BiConsumer<RoomInfo, Throwable> {
    /**
     * Holds the pending update subscriptions so that onDestroy can cancel a request still in
     * flight.
     */
    private CompositeDisposable disposables;

    /**
     * loading dialog
     */
    private ConfirmDialog loadingDialog;

    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 15 on every change, including the first setText in
            // init, so 7 characters read "7/15".
            mBinding.tvTitleCount.setText(s.length() + "/" + 15);
        }
    };

    private TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same counter for the description, measured against 300; for example, 42 characters
            // read "42/300".
            mBinding.tvDescCount.setText(s.length() + "/" + 300);
        }
    };

    /**
     * The caller gets the result under request code 9999, and the title and desc extras seed the
     * two fields.
     */
    public static void start(Activity context, String title, String desc) {
        Intent intent = new Intent(context, RoomTitleEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        context.startActivityForResult(intent, 9999);
    }


    @Override
    protected void init() {
        initTitleBar(getResources().getString(R.string.title_room_title_edit));
        mBinding.setClickListener(this);
        // The watchers are added before setText, so the counters already match the passed-in text
        // when the screen opens.
        mBinding.etTitle.addTextChangedListener(titleWatcher);
        mBinding.etDesc.addTextChangedListener(descWatcher);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");
        mBinding.etTitle.setText(title);
        mBinding.etDesc.setText(desc);
        disposables = new CompositeDisposable();
        loadingDialog = new ConfirmDialog(this);
        mBinding.titleBar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        mBinding.titleBar.addAction(new TitleBar.TextAction(getResources().getString(R.string.label_finish)) {
            @Override
            public void performAction(View view) {
                // Both values are trimmed, so input made only of spaces counts as empty in
                // submitRoomInfo.
                submitRoomInfo(mBinding.etTitle.getText().toString().trim(), mBinding.etDesc.getText().toString().trim());
            }
        });
    }

    /**
     * An empty field shows a toast and sends nothing, and a missing current room ends the method
     * silently.
     */
    private void submitRoomInfo(String title, String desc) {
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "介绍不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        RoomSettingModel roomSettingModel = new RoomSettingModel();
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Only the owner or an admin sends a request; for any other user the method ends with no
        // dialog and no message.
        if (AvRoomDataManager.get().isRoomOwner()) {
            loadingDialog.show(this);
            // Sends the room's stored title, then the new title and description, and copies the
            // password, tag, tag id, animation flag and audio quality unchanged from the current
            // RoomInfo.
            Disposable disposable = roomSettingModel.updateRoomInfo(roomInfo.title, title, desc, roomInfo.roomPwd,
                    roomInfo.getRoomTag(), roomInfo.tagId, uid, ticket, roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality())
                    .subscribe(this);
            disposables.add(disposable);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            loadingDialog.show(this);
            Disposable disposable = roomSettingModel.updateByAdmin(roomInfo.getUid(), roomInfo.title, title, desc, roomInfo.roomPwd,
                    roomInfo.getRoomTag(), roomInfo.tagId, uid, ticket, roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality())
                    .subscribe(this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
        onRoomInfoUpdated(roomInfo, throwable);
    }

    /**
     * The stream delivers either a RoomInfo or a Throwable, so the branch rests on the throwable
     * alone.
     */
    public void onRoomInfoUpdated(RoomInfo roomInfo, Throwable throwable) throws Exception {
        // The dialog closes on both outcomes, so after a failure the screen stays open for another
        // try.
        loadingDialog.dismiss();
        if (throwable != null) {
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The returned values come from the server's RoomInfo, not from the typed text.
            intent.putExtra("introduction", roomInfo.getIntroduction());
            intent.putExtra("room_desc", roomInfo.getRoomDesc());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // Disposing cancels a request still running, so the callback is not reached after the
        // activity is gone.
        disposables.dispose();
    }
}
