/*
 * Holds the int identifiers of the app's XML resources, for code that loads or parses one of them
 * through the resources API.
 */
package com.dramevan.voicedirector;

public final class R$xml {
    public static final int accessibility_service_config = 2131820544;
    public static final int backup_rules = 2131820545;
    public static final int data_extraction_rules = 2131820546;
    public static final int file_path = 2131820547;
    public static final int network_security_config = 2131820548;
    private R$xml() {
    }
}
