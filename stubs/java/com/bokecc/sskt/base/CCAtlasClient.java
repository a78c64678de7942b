// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base).
package com.bokecc.sskt.base;

public class CCAtlasClient {
}
