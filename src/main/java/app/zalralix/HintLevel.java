/*
 * Three hint settings, from NEVER through ONLY_SINGLE_VALUES to ALL_VALUES; nothing in this enum
 * acts on them.
 */
package app.zalralix;

public enum HintLevel {
    NEVER,
    ONLY_SINGLE_VALUES,
    ALL_VALUES
}
