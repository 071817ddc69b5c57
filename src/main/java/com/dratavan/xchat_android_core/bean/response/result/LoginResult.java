package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * On a ban (407/408) reason and date (end of the ban, epoch ms) come beside the code.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LoginResult extends ServiceResult<AccountInfo> {
    private String reason;
    private long date;
}
