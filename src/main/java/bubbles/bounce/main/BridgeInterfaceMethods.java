/*
 * Implements the ad-reporting callback interface with empty bodies, so every interstitial, banner
 * and video report passed to it is accepted and ignored.
 */
package bubbles.bounce.main;

import com.nortarix.monetization.ads.BridgeInterfaceHeader;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader {

  @Override
  public void reportEventInterstitialShown(String type) {}

  @Override
  public void reportEventInterstitialTap(String type) {}

  @Override
  public void reportEventBannerTap(String type) {}

  @Override
  public void reportEventBannerShown(String type) {}

  @Override
  public void reportVideoStarted() {}

  @Override
  public void reportViudeoEnded() {}
}
