// Stand-in for playerbase (com.kk.taurus.playerbase): keeps the player settings. The stand-in's BaseVideoView always
// plays through the platform MediaPlayer, whatever decoder plan is chosen.
package com.kk.taurus.playerbase.config;

import android.util.SparseArray;

import com.kk.taurus.playerbase.entity.DecoderPlan;

/**
 * Only stores plans and flags; unlike playerbase, turning on play record or the network event
 * producer here starts nothing.
 */
public final class PlayerConfig {
    private static final SparseArray<DecoderPlan> sPlans = new SparseArray<>();
    private static int sDefaultPlanId = 0;
    private static boolean sUseDefaultNetworkEventProducer = false;
    private static boolean sPlayRecord = false;

    private PlayerConfig() {
    }

    public static void addDecoderPlan(DecoderPlan plan) {
        sPlans.put(plan.getIdNumber(), plan);
    }

    public static DecoderPlan getPlan(int planId) {
        return sPlans.get(planId);
    }

    public static void setDefaultPlanId(int planId) {
        sDefaultPlanId = planId;
    }

    public static int getDefaultPlanId() {
        return sDefaultPlanId;
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
        sUseDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return sUseDefaultNetworkEventProducer;
    }

    public static void playRecord(boolean open) {
        sPlayRecord = open;
    }

    public static boolean isPlayRecordOpen() {
        return sPlayRecord;
    }
}
