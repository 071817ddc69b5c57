/*
 * Carries the payload that FindModel fetches: a list of FindPanelInfo panels and a list of
 * FindAdvInfo entries, both null until they are set.
 */
package com.dratavan.xchat_android_core.find;

import java.util.List;

public class FindInfo {
    private List<FindPanelInfo> panelList;
    private List<FindAdvInfo> advList;

    public List<FindPanelInfo> getPanelList() {
        return panelList;
    }

    public void setPanelList(List<FindPanelInfo> panelList) {
        this.panelList = panelList;
    }

    public List<FindAdvInfo> getAdvList() {
        return advList;
    }

    public void setAdvList(List<FindAdvInfo> advList) {
        this.advList = advList;
    }
}
