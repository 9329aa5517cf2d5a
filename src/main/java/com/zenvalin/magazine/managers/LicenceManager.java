package com.zenvalin.magazine.managers;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.StrictPolicy;

/**
 * Checks the application licence with Google Play and tells the delegate the outcome.
 */
public class LicenceManager implements LicenseCheckerCallback {

  private final LicenseChecker licenseChecker;
  private LicenceManagerDelegate delegate;

  public LicenceManager() {
    ApplicationManager application = ApplicationManager.getInstance();
    // StrictPolicy allows access only on a licensed answer from the server and keeps no earlier
    // result.
    licenseChecker = new LicenseChecker(application, new StrictPolicy(),
        application.getSettings().googlePlayLicenseKey);
  }

  public void setDelegate(LicenceManagerDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * setDelegate has to come first, because the callbacks call the delegate without a null check.
   */
  public void checkAccess() {
    licenseChecker.checkAccess(this);
  }

  @Override
  public void allow(int reason) {
    delegate.onLicenceValid(reason);
  }

  @Override
  public void dontAllow(int reason) {
    // RETRY is passed on separately, so the delegate can try again instead of treating the licence
    // as invalid.
    if (reason == Policy.RETRY) {
      delegate.onLicenceRetry(reason);
    } else {
      delegate.onLicenceInvalid(reason);
    }
  }

  @Override
  public void applicationError(int errorCode) {
    // An application error is reported to the delegate the same way as an unlicensed answer.
    delegate.onLicenceInvalid(errorCode);
  }
}
