/*
 * Static setters that store an ads manager and a purchase manager into a MainActivity;
 * injectDependency writes the purchase manager into appRouter.
 */
package com.pribevel.activities;

import com.pribevel.managers.adsManager.AdsManager;

import app.data.PurchaseManager;

public final class MainActivityFieldInjectors {
  public static void injectAdsManager(MainActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectDependency(MainActivity instance, PurchaseManager dependency) {
    instance.appRouter = dependency;
  }
}
