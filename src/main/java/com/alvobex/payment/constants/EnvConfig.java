package com.alvobex.payment.constants;

/**
 * Which payment hosts the cashier calls: the online (production) ones.
 */
public class EnvConfig {
    public static boolean isOnline = true;
    public static boolean isH5Online = true;
}
