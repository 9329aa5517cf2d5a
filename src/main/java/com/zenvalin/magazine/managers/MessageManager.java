package com.zenvalin.magazine.managers;

/**
 * Texts of the messages the reader screens show.
 */
public class MessageManager {

  /**
   * For example, "Email" gives "Please check the Email field."
   */
  public static String messageCheckField(String fieldName) {
    return "Please check the " + fieldName + " field.";
  }
}
