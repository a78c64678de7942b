package com.dorletro.platform.model;

import java.util.List;

/**
 * Pull-stream net nodes of the CC room: the node in use (loc) and the nodes to switch to.
 */
public class CCNetNodeModel {
    public String loc;
    public List<NodeDefaultModel> data;

    public static class NodeDefaultModel {
        public String area_code;
        public String loc;

        public NodeDefaultModel(String area_code, String loc) {
            this.area_code = area_code;
            this.loc = loc;
        }
    }
}
