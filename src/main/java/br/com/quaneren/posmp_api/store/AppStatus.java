/*
 * Pairs each status with a three-letter wire code and maps back by an exact, case-sensitive match;
 * for example fromStatus("INT") gives INACTIVE, while "int" or an unknown code throws.
 */
package br.com.quaneren.posmp_api.store;

/**
 * Status of this app as reported to the store. getStatus is the value sent in the status extra.
 */
public enum AppStatus {
    ACTIVE("ATV"),
    INACTIVE("INT"),
    DEMO("DEM");

    private final String status;

    AppStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status whose wire value is the given one; throws IllegalArgumentException for any other.
     */
    public static AppStatus fromStatus(String status) {
        for (AppStatus appStatus : values()) {
            // The comparison runs on the stored code, so a null argument is simply unequal and
            // ends in the exception, never in a NullPointerException.
            if (appStatus.status.equals(status)) {
                return appStatus;
            }
        }
        throw new IllegalArgumentException("Unknown status: " + status);
    }
}
