/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for the two NewUserInfo lists
 * and the TabInfo page tags.
 */
package com.dratavan.xchat_android_core.find_ta;

import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;

import java.util.List;

import lombok.Data;

@Data
public class FindTaInfo {
      private List<NewUserInfo> UserFindVos;
      private List<NewUserInfo> interesteds;
      private List<TabInfo> pageTags;
}
