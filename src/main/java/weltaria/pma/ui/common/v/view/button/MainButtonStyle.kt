/*
 * Two styles for a main button, each a singleton object.
 */
package weltaria.pma.ui.common.v.view.button

sealed class MainButtonStyle {
    object Solid : MainButtonStyle()
    object Outline : MainButtonStyle()
}
