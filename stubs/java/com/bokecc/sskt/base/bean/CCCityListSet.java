// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): the network nodes on offer and the one in use.
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class CCCityListSet {
    private final String loc;
    private final List<CCCityInteractBean> liveListSet;

    public CCCityListSet(String loc, List<CCCityInteractBean> liveListSet) {
        this.loc = loc;
        this.liveListSet = liveListSet == null ? new ArrayList<CCCityInteractBean>() : liveListSet;
    }

    public String getloc() {
        return loc;
    }

    public List<CCCityInteractBean> getLiveListSet() {
        return liveListSet;
    }
}
