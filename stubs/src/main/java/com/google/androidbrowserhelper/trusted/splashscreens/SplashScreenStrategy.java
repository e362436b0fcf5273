// Stand-in for Android Browser Helper (com.google.androidbrowserhelper), which no registry here
// serves: the type of the splash screen argument of TwaLauncher.launch. The app passes none, and
// no splash screen is shown.
package com.google.androidbrowserhelper.trusted.splashscreens;

/**
 * Declares none of the library interface's methods.
 */
public interface SplashScreenStrategy {
}
