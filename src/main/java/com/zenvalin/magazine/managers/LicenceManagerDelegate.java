package com.zenvalin.magazine.managers;

/**
 * Receives the outcome of a LicenceManager check.
 */
public interface LicenceManagerDelegate {
  /**
   * The code is the Policy reason, except that onLicenceInvalid may also get an application error
   * code.
   */
  void onLicenceValid(int responseCode);

  void onLicenceInvalid(int responseCode);

  void onLicenceRetry(int responseCode);
}
