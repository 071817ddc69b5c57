/*
 * Shows six sound-effect names in a three-column grid, and a tap asks the RTC engine to mix the
 * matching asset file into the audio. The tapped position indexes both soundNames and soundPaths,
 * so the two arrays must keep the same length and the same order.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingBtsDialog;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.databinding.DialogHelpVoiceBinding;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.Arrays;

@ContentLayout(R.layout.dialog_help_voice)
public class HelpVoiceDialog extends BaseBindingBtsDialog<DialogHelpVoiceBinding> {

    private String[] soundNames = new String[]{"尴尬", "观众大笑", "观众鼓掌", "嘉宾登场", "哇", "转折"};
    private String soundPaths[] = new String[]{"/assets/awkward.mp3", "/assets/laugh.mp3", "/assets/handclap.mp3", "/assets/guestAppearance.mp3", "/assets/wow.mp3", "/assets/transition.mp3"};

    public HelpVoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Three columns, so the six entries fill two rows.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 17: data binding variable id of the item layout
        BaseAdapter adapter = new BaseAdapter(R.layout.item_help_voice, 17);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(soundNames));
        // The position comes from the list built from soundNames, so a name with no matching path
        // would index past the end of soundPaths and throw.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RtcEngineManager.get().startAudioMixing(soundPaths[position],false,1);
        });

    }
}
