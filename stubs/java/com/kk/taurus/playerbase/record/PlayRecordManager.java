// Stand-in for playerbase (com.kk.taurus.playerbase): keeps the play-record settings.
package com.kk.taurus.playerbase.record;

/**
 * Only holds the config; unlike playerbase, it saves and restores no play positions.
 */
public final class PlayRecordManager {
    private static RecordConfig sRecordConfig = new RecordConfig.Builder().build();

    private PlayRecordManager() {
    }

    public static void setRecordConfig(RecordConfig config) {
        sRecordConfig = config;
    }

    public static RecordConfig getConfig() {
        return sRecordConfig;
    }

    public static final class RecordConfig {
        private final int maxRecordCount;

        private RecordConfig(Builder builder) {
            this.maxRecordCount = builder.maxRecordCount;
        }

        public int getMaxRecordCount() {
            return maxRecordCount;
        }

        public static final class Builder {
            private int maxRecordCount = 200;

            public Builder setMaxRecordCount(int maxRecordCount) {
                this.maxRecordCount = maxRecordCount;
                return this;
            }

            public RecordConfig build() {
                return new RecordConfig(this);
            }
        }
    }
}
