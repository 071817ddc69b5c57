/*
 * Dialog fragment that hosts either the room's online user list or its contribution list in
 * fl_container. The factories put a title and a type into the arguments, and onCreate reads them
 * back. onCreateView inflates the dialog and sets up its window, and onViewCreated adds the child
 * fragment that matches the type. Showing and closing both use commits that tolerate saved state,
 * so they do not throw after the host has saved its state.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.fragment.OnlineUserFragment;
import com.dratavan.cutesound.avroom.fragment.RoomContributeFragment;

/**
 * 在线用户和贡献榜公用对话框, 可扩展
 */

public class ListDataDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Argument keys for the title and the type.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * The type values also serve as fragment tags, for the child fragment and for the dialog
     * itself.
     */
    public static final String TYPE_ONLINE_USER = "ONLINE_USER";
    public static final String TYPE_CONTRIBUTION = "ROOM_CONTRIBUTION";


    private String title;
    private String type;

    public static ListDataDialog newOnlineUserListInstance(Context context) {

        return newInstance(context.getString(R.string.online_user_text), TYPE_ONLINE_USER);
    }

    public static ListDataDialog newContributionListInstance(Context context) {
        return newInstance(context.getString(R.string.contribution_list_text), TYPE_CONTRIBUTION);
    }


    /**
     * The values travel in the arguments bundle, so the fragment can be rebuilt with them after
     * recreation.
     */
    public static ListDataDialog newInstance(String title, String type) {
        ListDataDialog dialog = new ListDataDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(KEY_TITLE);
            // Null values become empty strings, since a switch on a null String throws
            // NullPointerException.
            title = title == null ? "" : title;
            type = arguments.getString(KEY_TYPE);
            type = type == null ? "" : type;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed only for layout parameters; the view is not attached
        // here.
        View holder = inflater.inflate(R.layout.dialog_list_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window background lets the layout's own shape show. The window takes the
        // screen's width and wraps the content's height.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCancelable(true);
        holder.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        return holder;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No child fragment is added when the host activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        Fragment fragment;
        switch (type) {
            case TYPE_CONTRIBUTION:
                fragment = new RoomContributeFragment();
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container, fragment, TYPE_CONTRIBUTION)
                        .commitAllowingStateLoss();
                break;
            case TYPE_ONLINE_USER:
                fragment = new OnlineUserFragment();
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container, fragment, TYPE_ONLINE_USER)
                        .commitAllowingStateLoss();
                break;
            // Any other type leaves the container empty.
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void show(FragmentManager fragmentManager) {
        // The type doubles as the tag, so the dialog can be found by TYPE_ONLINE_USER or
        // TYPE_CONTRIBUTION.
        show(fragmentManager, type);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog directly, with a commit that tolerates saved state, instead of going
        // through the base class's show.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            // Dismissal also tolerates saved state, matching how the dialog was shown.
            dismissAllowingStateLoss();
        }
    }
}
