/*
 * Rejects null and any text that fails Android's e-mail pattern.
 */
package net.lanranor.util;

import android.util.Patterns;

public class EmailValidator {

    public static boolean isInvalid(String email) {
        return email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
