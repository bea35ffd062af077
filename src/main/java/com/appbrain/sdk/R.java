package com.appbrain.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int appbrain_job_service_enabled = 0x7f030007;

        private bool() {
        }
    }
}
