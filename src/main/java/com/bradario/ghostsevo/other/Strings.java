/*
 * Shared constant keys and asset names; yes_btn_png is the region name that the rainbow window
 * uses to build its FREE button's nine-patch.
 */
package com.bradario.ghostsevo.other;

public class Strings {
    static public final String privacy_policy_text = "privacy_policy_text";
    static public final String privacy_policy_url = "privacy_policy_url";

    static public final String consent_window = "consent_window";

    static public final String accept = "accept";
    static public final String confidentiality = "confidentiality";

    static public final String yes_btn_png = "yes_btn.png";
}
