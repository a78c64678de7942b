// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean).
package com.bokecc.sskt.base.bean;

public class ChatMsg {
}
