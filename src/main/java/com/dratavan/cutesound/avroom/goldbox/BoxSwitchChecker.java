/*
 * Decides whether the treasure box feature is closed for the current user. It returns false (open)
 * only when the init config and the cached user's level info exist, the check flag is off, the box
 * switch is on and the user's experience level reaches the configured minimum.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class BoxSwitchChecker {
    /**
     * 判断宝箱开关是否关闭
     */
    public static boolean isBoxClosed() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo == null || UserSessionUtils.getCacheLoginUser() == null
                || UserSessionUtils.getCacheLoginUser().getUserLevelVo() == null) {
            return true;
        }

        if (BasicConfig.INSTANCE.isCheck() || !initInfo.isOpenBoxSwitch()) {
            return true;
        }

        // For example, level 5 against a minimum of 10 reports closed, while level 10 reports
        // open.
        int userLevel = UserSessionUtils.getCacheLoginUser().getUserLevelVo().getExperLevelSeq();
        if (userLevel < initInfo.getOpenBoxSwitchLevelNo()) {
            return true;
        }

        return false;
    }
}
