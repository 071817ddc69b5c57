/*
 * Binds family members into list rows showing avatar, gender icon, name, ID, two level badges and
 * the patriarch tag, then wires click behaviour chosen by listMode. Clicks are forwarded to the
 * MemberActionListener given to setMemberActionListener. Each handler reads the field at tap time,
 * so taps made before a listener is set are ignored, and a listener set later also applies to rows
 * already bound. The avatar click is wired in every mode, while the row click or remove button
 * depends on the mode.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

import java.util.List;

public class FamilyMemberListAdapter extends BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder> {

    private Context context;
    //1只查看 2可点击条目 3可移除成员(族长除外) 4可点击条目(名片)
    private int listMode;
    /**
     * Null until setMemberActionListener is called; every click handler checks it before calling.
     */
    private MemberActionListener memberListener;

    public FamilyMemberListAdapter(Context context, @Nullable List<FamilyMemberInfo> data, int listMode) {
        super(R.layout.item_family_member_list, data);
        this.context = context;
        this.listMode = listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMemberInfo item) {

        CircleImageView imgAvatar = helper.getView(R.id.civ_avatar);
        ImageView imgPatriarch = helper.getView(R.id.iv_patriarch_tag);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvErbanId = helper.getView(R.id.tv_erban_id);
        ImageView imgRemove = helper.getView(R.id.iv_member_remove);

        // Only gender 1 gets the man icon; any other value shows the women icon.
        if (item.getGender() == 1) {
            //男
            helper.setImageResource(R.id.iv_gender, R.drawable.icon_man);
        } else {
            helper.setImageResource(R.id.iv_gender, R.drawable.icon_women);
        }

        // 无头像时加载默认头像资源
        Object avatar = TextUtils.isEmpty(item.getIcon()) ? Integer.valueOf(R.drawable.default_avatar) : item.getIcon();
        // An empty icon string falls back to the default_avatar resource as the load model, so the
        // default image appears without a failed request.
        GlideApp.with(context).load(avatar).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imgAvatar);

        tvName.setText(item.getName());
        String erbanIdStr = context.getResources().getString(R.string.family_member_erban_id);
        // The string resource is used as a format pattern with erbanNo already turned into a
        // String, so it must hold exactly one string-compatible placeholder such as %s.
        tvErbanId.setText(String.format(erbanIdStr, String.valueOf(item.getErbanNo())));

        ImageView imgLevel = helper.getView(R.id.iv_level);
        ImageView imgCharmLevel = helper.getView(R.id.iv_charm_level);
        // When there is no level info or no URL, the pending Glide load is cleared and the
        // drawable set to null, so a recycled row does not keep the previous member's badge; the
        // charm badge below follows the same rule.
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getExperUrl())) {
            GlideApp.with(context).load(item.getUserLevelVo().getExperUrl()).into(imgLevel);
        } else {
            GlideApp.with(context).clear(imgLevel);
            imgLevel.setImageDrawable(null);
        }
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getCharmUrl())) {
            GlideApp.with(context).load(item.getUserLevelVo().getCharmUrl()).into(imgCharmLevel);
        } else {
            GlideApp.with(context).clear(imgCharmLevel);
            imgCharmLevel.setImageDrawable(null);
        }
        // Set in both branches because rows are recycled between patriarch and ordinary members.
        if (item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH) {
            imgPatriarch.setVisibility(View.VISIBLE);
        } else {
            imgPatriarch.setVisibility(View.GONE);
        }

        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberListener != null)
                    memberListener.onAvatarClick(item);

            }
        });

        // Modes 2 and 4 both make the whole row clickable but report to onItemClick and
        // onCardClick respectively. Mode 1 and any unlisted value set no row listener here.
        if (listMode == 2) {
            imgRemove.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberListener != null)
                        memberListener.onItemClick(item);

                }
            });

        } else if (listMode == 3) {
            // In mode 3 the patriarch never gets a remove button, so onRemoveClick is reached only
            // for other members.
            if (item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH) {
                imgRemove.setVisibility(View.GONE);
            } else {
                //移除操作
                imgRemove.setVisibility(View.VISIBLE);
                imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberListener != null)
                            memberListener.onRemoveClick(item);

                    }
                });
            }
        } else if (listMode == 1) {
            //只查看
            imgRemove.setVisibility(View.GONE);
        } else if (listMode == 4) {
            imgRemove.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberListener != null)
                        memberListener.onCardClick(item);
                }
            });
        }

    }


    public void setMemberActionListener(MemberActionListener memberActionListener) {
        this.memberListener = memberActionListener;
    }

    public interface MemberActionListener {
        public void onAvatarClick(FamilyMemberInfo info);

        public void onItemClick(FamilyMemberInfo info);

        public void onRemoveClick(FamilyMemberInfo info);

        public void onCardClick(FamilyMemberInfo info);
    }
}
