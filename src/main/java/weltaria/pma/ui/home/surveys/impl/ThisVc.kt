/*
 * Gives lambdas and nested objects an explicit name for the controller.
 */
package weltaria.pma.ui.home.surveys.impl

import weltaria.pma.ui.home.surveys.SurveysBlockViewController

val SurveysBlockViewController.thisVc: SurveysBlockViewController get() = this
