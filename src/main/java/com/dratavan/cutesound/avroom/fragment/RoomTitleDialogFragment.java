/*
 * Dialog that shows a room's topic and introduction, with an edit button visible only to the room
 * owner or an admin. newInstance stores both strings in the arguments, onCreate reads them back,
 * and onCreateView binds the views and fills the text. The edit button opens RoomTitleEditActivity
 * for a result, and onActivityResult writes the returned text back into both views and fields, so
 * a later edit starts from the new values.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.RoomTitleEditActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

public class RoomTitleDialogFragment extends DialogFragment {

    @BindView(R.id.tv_dialog_desc)
    TextView tvDialogDesc;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView needs onCreateView to
     * have run.
     */
    Unbinder unbinder;
    String desc;
    String introduction;


    public static RoomTitleDialogFragment newInstance(String roomDesc, String introduction) {
        RoomTitleDialogFragment fragment = new RoomTitleDialogFragment();
        Bundle args = new Bundle();
        args.putString("desc", roomDesc);
        args.putString("introduction", introduction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null value becomes an empty string.
            desc = bundle.getString("desc", "");
            introduction = bundle.getString("introduction", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View topicView = inflater.inflate(R.layout.fragment_dialog_room_title, container);
        unbinder = ButterKnife.bind(this, topicView);
        // The owner or admin check runs on each view creation, not when the text changes.
        tvEdit.setVisibility(AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin() ? View.VISIBLE : View.GONE);
        tvDialogDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An empty or null introduction is shown as a fixed placeholder text; the field itself
        // keeps its value.
        if (TextUtils.isEmpty(introduction)) {
            tvDialogDesc.setText("这个房主很懒哟...");
        } else {
            tvDialogDesc.setText(introduction);
        }
        // An empty topic leaves the layout's own text in place.
        if (!TextUtils.isEmpty(desc)) {
            tvTopic.setText(desc);
        }
        return topicView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 9999 updates the text and the desc and
        // introduction fields.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra yields null, which TextView shows as empty and which also clears
                // the field.
                String introduction = data.getStringExtra("introduction");
                tvDialogDesc.setText(introduction);
                // this. is needed because the local variable of the same name hides the field.
                this.introduction = introduction;

                String roomDesc = data.getStringExtra("room_desc");
                tvTopic.setText(roomDesc);
                desc = roomDesc;
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the dialog without touching the fields.
                dismiss();
                break;
            case R.id.tv_edit:
                // Opens the editor with the current desc and introduction. An empty introduction
                // is passed as is, without the placeholder. Started from this fragment, as
                // RoomTitleEditActivity.start does from an activity, so that the result comes back
                // to onActivityResult here.
                startActivityForResult(new Intent(getContext(), RoomTitleEditActivity.class)
                        .putExtra("title", desc).putExtra("desc", introduction), 9999);
                break;
            default:
                break;
        }
    }
}
