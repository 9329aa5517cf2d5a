// Stand-in for Facebook's LoginResult (never produced: the login stand-in signs nobody in).
package com.facebook.login;

public class LoginResult {
}
