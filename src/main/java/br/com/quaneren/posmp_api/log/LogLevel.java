/*
 * Six severities, ordered by ordinal from least to most severe.
 */
package br.com.quaneren.posmp_api.log;

/**
 * Level of a log entry. The ordinal is stored and sent, so the order must not change.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    CRASH
}
