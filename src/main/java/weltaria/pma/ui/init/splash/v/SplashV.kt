/*
 * Splash view contract: an object whose SplashVState can be read and replaced.
 */
package weltaria.pma.ui.init.splash.v

import ic.ifaces.stateful.SetState

interface SplashV : SetState<SplashVState>
