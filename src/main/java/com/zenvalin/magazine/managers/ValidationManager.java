package com.zenvalin.magazine.managers;

import android.util.Patterns;

/**
 * Checks of the values readers type in.
 */
public class ValidationManager {

  /**
   * email must not be null, because the matcher throws on null.
   */
  public static boolean isValidEmail(String email) {
    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  /**
   * The minimum is inclusive, for example "abc" passes with 3. text must not be null.
   */
  public static boolean isValidLength(String text, int minimumLength) {
    return text.length() >= minimumLength;
  }
}
