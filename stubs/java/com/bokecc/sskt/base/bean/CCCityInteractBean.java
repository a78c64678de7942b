// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): one network node: its area code and its place name.
package com.bokecc.sskt.base.bean;

public class CCCityInteractBean {
    private final String dataareacode;
    private final String dataloc;

    public CCCityInteractBean(String dataareacode, String dataloc) {
        this.dataareacode = dataareacode;
        this.dataloc = dataloc;
    }

    public String getdataareacode() {
        return dataareacode;
    }

    public String getdataloc() {
        return dataloc;
    }
}
