// Stand-in for playerbase (com.kk.taurus.playerbase): names a decoder class under an id.
package com.kk.taurus.playerbase.entity;

/**
 * Holds a fixed id, decoder class path and description; toString joins all three.
 */
public class DecoderPlan {
    private final int idNumber;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int idNumber, String classPath, String desc) {
        this.idNumber = idNumber;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getIdNumber() {
        return idNumber;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "id = " + idNumber + ", classPath = " + classPath + ", desc = " + desc;
    }
}
